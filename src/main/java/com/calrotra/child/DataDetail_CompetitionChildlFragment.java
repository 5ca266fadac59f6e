/*
 * Loads and shows one player's stats for an event in two chained HTTP steps. getEventId asks for
 * the player's event list and keeps the first event's id, and its response calls getData, which
 * asks for the player's detail in that event. getData's response copies the basic, weapon and map
 * arrays into the shared lists on OkHttp's callback thread, then posts runnable through handler,
 * which fills the header and attaches the adapters. Failures at either step reach handler as
 * message 1. jsonObject, eventId and the lists are shared across these threads, and initData needs
 * the dialog that initView creates.
 */
package com.calrotra.child;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.base.CommRvAdapter;
import com.calrotra.base.CommRvHolder;
import com.calrotra.home.R;
import com.calrotra.personal.view.LoadDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataDetail_CompetitionChildlFragment extends BaseSupportFragment {
    TextView gun_title,map_title,rank,score,playerName;
    CircleImageView logoUrl_img;
    RecyclerView recy_data,recy_gun,recy_mapdata;
    TableLayout gun_title2,map_title2;
    private LoadDialog dialog;
    /**
     * mapData_adapter is created only inside runnable, when mapBehaviorDTOSlist holds entries;
     * otherwise it stays null and the map list gets no adapter.
     */
    CommRvAdapter<Map<String, Object>> gunData_adapter=null,basicData_adapter=null,mapData_adapter=null;
    /**
     * Assigned by both responses in turn: first the event list, then the player detail, which is
     * the one runnable reads.
     */
    JSONObject jsonObject=null;
    JSONArray jsonArray;
    String playerId,eventId,teamId;
    List<Map<String, Object>> datalist = new ArrayList<>();
    List<Map<String,Object>> weaponDataDTOlist = new ArrayList<>();
    List<Map<String,Object>>  basicDataDTOlist = new ArrayList<>();
    List<Map<String,Object>> mapBehaviorDTOSlist = new ArrayList<>();
    /**
     * The player id travels in the arguments Bundle and is read back by initData for both request
     * URLs.
     */
    public static DataDetail_CompetitionChildlFragment newInstance(String playerId) {
        Bundle args = new Bundle();
        args.putString("playerId",playerId);
        DataDetail_CompetitionChildlFragment fragment = new DataDetail_CompetitionChildlFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.data_detail_fragment;
    }

    @Override
    public void initView(View view) {
        dialog = new LoadDialog(mContext);
        LinearLayout bt_back= view.findViewById(R.id.bt_back);
        logoUrl_img = view.findViewById(R.id.logoUrl_img);
        playerName=view.findViewById(R.id.playerName);
        recy_data=view.findViewById(R.id.recy_data);
        recy_gun=view.findViewById(R.id.recy_gun);
        recy_mapdata=view.findViewById(R.id.recy_mapdata);
        gun_title=view.findViewById(R.id.gun_title);
        gun_title2=view.findViewById(R.id.gun_title2);
        map_title=view.findViewById(R.id.map_title);
        map_title2=view.findViewById(R.id.map_title2);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Bound to weaponDataDTOlist by reference, so rows appear once the detail response has
        // filled that list and runnable attaches the adapter to recy_gun.
        gunData_adapter = new CommRvAdapter<Map<String, Object>>(getContext(), weaponDataDTOlist,R.layout.gun_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int position) {
                initCommonRecItemview_gunData(holder,data,position);
            }
        };

        basicData_adapter = new CommRvAdapter<Map<String, Object>>(getContext(), basicDataDTOlist,R.layout.basicdatadto_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int position) {
                initCommonRecItemview_basicData(holder,data,position);
            }
        };
        Log.d("TAG", "initCommonRecItemview_mapData: "+mapBehaviorDTOSlist);

    }
    /**
     * Fills one weapon row. A row with a name makes the whole weapon section visible, and a row
     * without one hides both titles and the list, so the last row bound decides the section's
     * visibility.
     */
    public void initCommonRecItemview_gunData( CommRvHolder holder, Map<String,Object> bean, int idx) {
        Log.d("TAG", "initCommonRecItemview_gunData1: "+bean);
        if (bean.containsKey("name")){
            gun_title.setVisibility(View.VISIBLE);
            gun_title2.setVisibility(View.VISIBLE);
            recy_gun.setVisibility(View.VISIBLE);
            Log.d("TAG", "initCommonRecItemview_gunData: "+bean);
            ImageView gun_logoUrl = holder.getView(R.id.logoUrl);
            TextView name = holder.getView(R.id.name);
            TextView killNum = holder.getView(R.id.killNum);
            TextView killRate = holder.getView(R.id.killRate);
            name.setText(bean.get("name").toString());
            killNum.setText(bean.get("killNum").toString());
            killRate.setText(bean.get("killRate").toString());
            // The icon is tinted black through a colour filter, and Glide then loads the image at
            // logoUrl into it.
            gun_logoUrl.setColorFilter(Color.BLACK);
            Glide.with(mContext).load(bean.get("logoUrl")).into(gun_logoUrl);
        }else{
            gun_title.setVisibility(View.GONE);
            gun_title2.setVisibility(View.GONE);
            recy_gun.setVisibility(View.GONE);
        }

    }
    /**
     * Fills one cell of the four-column basic-stat grid; a map without a name key leaves the
     * reused cell's views as they were.
     */
    public void initCommonRecItemview_basicData( CommRvHolder holder, Map<String,Object> bean, int idx) {
        Log.d("TAG", "initCommonRecItemview_gunData2: "+bean);
        if (bean.containsKey("name")){
            TextView score = holder.getView(R.id.score);
            TextView rank = holder.getView(R.id.rank);
            TextView name = holder.getView(R.id.name);
            score.setText(bean.get("score").toString());
            name.setText(bean.get("name").toString());
            // A rank containing 胜 is shown as sent; any other rank, such as 3, is shown as 联赛第3.
            if (bean.get("rank").toString().contains("胜")){
                rank.setText(bean.get("rank").toString());
            }else{
                rank.setText("联赛第"+bean.get("rank").toString());
            }
        }




    }
    /**
     * Fills one map row, and hides map_title when the row has no count key.
     */
    public void initCommonRecItemview_mapData( CommRvHolder holder, Map<String,Object> bean, int idx) {
        Log.d("TAG", "initCommonRecItemview_mapData3: "+bean);
        if (bean.containsKey("count")){
            map_title.setVisibility(View.VISIBLE);
            TextView mapNameZh = holder.getView(R.id.mapNameZh);
            TextView winRate = holder.getView(R.id.winRate);
            TextView count = holder.getView(R.id.count);
            TextView kd = holder.getView(R.id.kd);
            TextView rating = holder.getView(R.id.rating);
            mapNameZh.setText(bean.get("mapNameZh").toString());
            winRate.setText(bean.get("winRate").toString());
            kd.setText(bean.get("kd").toString());
            count.setText(bean.get("count").toString());
            // rating is parsed from its string form and rounded to two places, so 1.056 shows as
            // 1.06; a non-numeric value throws NumberFormatException.
            rating.setText(String.format("%.2f", Double.parseDouble(bean.get("rating").toString())));
        }else{
            map_title.setVisibility(View.GONE);
        }



    }
    /**
     * Turns a millisecond timestamp string into hours and minutes in the device's time zone; for
     * example, 3600000 gives 01:00 when that zone is UTC. A non-numeric string throws
     * NumberFormatException.
     */
    public static String stampToDate(String timeInMillis) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");//可以方便地修改日期格式
        return simpleDateFormat.format(new Date(Long.parseLong(timeInMillis)));
    }
    @Override
    public void initData() {
        // The dialog stays up until handler reports a failure or runnable finishes binding.
        dialog.dialogShow();
        playerId=getArguments().getString("playerId");
        getEventId();
    }
    /**
     * Message 1 tells of a failed request, with the reason in obj: it closes the dialog and shows
     * the reason.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so every message that arrives here is handled as a failure.
            dialog.dialogCancel();
            toastView("加载失败："+msg.obj);
        }
    };
    /**
     * Needs eventId from getEventId; it is called only from that request's response, so eventId is
     * already assigned when the URL is built.
     */
    public void getData(){
        //请求地址
        String URL=System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/new/playerDetail?eventId="+eventId+"&playerId="+playerId;
        // eventId and playerId are appended to the query without URL encoding, and the host can be
        // overridden through the appactivity.host system property. Each call builds its own
        // OkHttpClient with a 15-second read timeout.
        showTAG(URL);
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        //创建Request
        final Request request = new Request.Builder().url(URL).get()
                .build();
        //得到Call对象
        Call call = mOkHttpClient.newCall(request);
        //执行异步线程，
        call.enqueue(new Callback() {


            // Runs on OkHttp's callback thread, so the error is passed to handler instead of
            // touching the dialog or views here.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("netlog", "onFailure: "+e.getMessage());
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj= e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. result must be an object, or getJSONObject
                    // throws JSONException, which ends up at handler.
                    jsonObject=new JSONObject(response.body().string());
                    JSONArray basicDataDTO=jsonObject.getJSONObject("result").optJSONArray("basicDataDTO");
                    JSONArray weaponDataDTO=jsonObject.optJSONObject("result").optJSONArray("weaponDataDTO");
                    JSONArray mapBehaviorDTO=jsonObject.optJSONObject("result").optJSONArray("mapBehaviorDTO");

                    // Entries are appended to the shared lists in the order the server sends them,
                    // each converted by JsonToMap.
                    for (int j=0;j<basicDataDTO.length();j++){
                        basicDataDTOlist.add(JsonToMap(basicDataDTO.optJSONObject(j)));
                    }
                    // At most five weapon entries are read.
                    for (int k=0;k<Math.min(5,weaponDataDTO.length());k++){
                        weaponDataDTOlist.add(JsonToMap(weaponDataDTO.optJSONObject(k)));
                    }
                    // An empty map array leaves mapBehaviorDTOSlist empty, which makes runnable
                    // hide both map titles.
                    if (mapBehaviorDTO.length()==0){

                    }else{
                        for (int m=0;m<mapBehaviorDTO.length();m++){
                            mapBehaviorDTOSlist.add(JsonToMap(mapBehaviorDTO.optJSONObject(m)));
                        }
                    }



                    Log.d("TAG", "onResponse123: "+mapBehaviorDTO);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning here skips posting runnable, so this failure message is what
                    // closes the dialog.
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }

                // Two seconds of delay are given for this response.
                handler.postDelayed(runnable,2000);

            }
        });
    }
    /**
     * Runs on the main thread through handler, after the player detail response; it reads the
     * shared jsonObject and lists.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Header values come from the detail response's result object; optString gives no text
            // rather than throwing when a key is missing.
            Glide.with(mContext).load(jsonObject.optJSONObject("result").optString("logoUrl")).into(logoUrl_img);
            playerName.setText(jsonObject.optJSONObject("result").optString("playerName"));
            //武器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
            // The manager above has reverseLayout set, so weapon rows stack from the bottom and
            // the last entry read appears at the top.
            recy_gun.setLayoutManager(linearLayoutManager);
            recy_gun.setAdapter(gunData_adapter);
            //战绩
            GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),4,RecyclerView.VERTICAL,true);//表格布局
            // Four columns, also laid out in reverse, so the basic stats fill from the bottom row
            // upward.
            recy_data.setLayoutManager(gridLayoutManager);
            recy_data.setAdapter(basicData_adapter);
            //地图
            if (!mapBehaviorDTOSlist.toString().equals("[]")&&getActivity()!=null) {
                mapData_adapter = new CommRvAdapter<Map<String, Object>>(getContext(), mapBehaviorDTOSlist, R.layout.map_perform_item) {
                    @Override
                    public void bindData(CommRvHolder holder, Map<String, Object> data, int position) {
                        initCommonRecItemview_mapData(holder, data, position);
                    }
                    };
            }else {
                   map_title.setVisibility(View.GONE);
                    map_title2.setVisibility(View.GONE);
            }
            LinearLayoutManager mapDataLayoutManager = new LinearLayoutManager(getContext());
            mapDataLayoutManager.setOrientation(RecyclerView.VERTICAL);//垂直展示
            recy_mapdata.setLayoutManager(mapDataLayoutManager);
            // When no map adapter was made, this passes null and the map list stays blank.
            recy_mapdata.setAdapter(mapData_adapter);
            // Closing the dialog last keeps the loading state up until all three lists are
            // attached.
            dialog.dialogCancel();

        }
    };


    /**
     * First of the two requests; getData is started only from its successful response.
     */
    public void getEventId(){
        //请求地址
        String URL=System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/new/eventList?playerId="+playerId;
        showTAG(URL);
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        //创建Request
        final Request request = new Request.Builder().url(URL).get()
                .build();
        //得到Call对象
        Call call = mOkHttpClient.newCall(request);
        //执行异步线程，
        call.enqueue(new Callback() {


            // A network failure here means getData is never called, and handler closes the dialog.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("netlog", "onFailure: "+e.getMessage());
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj= e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // getData's response overwrites jsonObject again before runnable reads it.
                    jsonObject=new JSONObject(response.body().string());
                    // Only index 0 is used; a missing or empty result throws JSONException.
                    eventId=jsonObject.getJSONArray("result").getJSONObject(0).optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }

                // runnable is posted only by getData's response, which holds the player's data.
                getData();
                Log.d("netlog", "ddddd2: "+eventId);
            }
        });
    }


    /**
     * Json转Map
     */
    public static Map<String, Object> JsonToMap(JSONObject json) throws JSONException {
        // Copies only the top level: nested objects and arrays stay as JSONObject or JSONArray
        // values, and a null json gives an empty map. For {"name":"AK","killNum":12} the map holds
        // name → AK and killNum → the number 12, which the binders turn into text with toString.
        Map<String, Object> result = new HashMap<String, Object>();
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                result.put(key, json.get(key));
            }
        }
        return result;
    }


    @Override
    public void initPresenter() {

    }
    @Override
    public boolean onBackPressedSupport() {
        // Pops the back stack like bt_back does and returns true, so the back press goes no
        // further.
        getFragmentManager().popBackStack();
        return true;
    }
}
