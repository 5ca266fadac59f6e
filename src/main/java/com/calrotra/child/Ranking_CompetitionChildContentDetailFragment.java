/*
 * Shows one team's detail for one event: a header with logo, name, score and rank, plus lists of
 * players, basic data and map results. initData opens the loading dialog, turns the clicked row
 * position into an event number and calls getData. getData fetches the team detail on OkHttp's
 * background thread and parses "result" into jsonObject and the three row lists. Those fields are
 * shared with the main thread: runnable, posted through handler after parsing, attaches the
 * adapters built in initView and fills the header from jsonObject. A failed request or parse
 * instead sends message 1, which closes the dialog and shows a toast.
 */
package com.calrotra.child;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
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

public class Ranking_CompetitionChildContentDetailFragment extends BaseSupportFragment {


    ImageView logoUrl_img;
    TextView teamName;
    TextView score;
    TextView rank;
    RecyclerView recy;
    RecyclerView recy_data;
    RecyclerView recy_mapdata;
    CommRvAdapter<Map<String, Object>> adapter = null;
    CommRvAdapter<Map<String, Object>> basicData_adapter = null;
    CommRvAdapter<Map<String, Object>> mapData_adapter = null;
    /**
     * Holds the whole parsed answer; it is written in onResponse and read by runnable for the
     * header fields.
     */
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    List<Map<String, Object>> datalist = new ArrayList<>();
    /**
     * Each of these three row lists is filled only in onResponse and is the data of one adapter
     * made in initView; a row is one JSON object from the answer turned into a map by JsonToMap.
     */
    List<Map<String, Object>> playersDTOlist = new ArrayList<>();
    List<Map<String, Object>> basicDataDTOlist = new ArrayList<>();
    List<Map<String, Object>> mapBehaviorDTOSlist = new ArrayList<>();
    private LoadDialog dialog;
    /**
     * Set by getData so that onDestroyView can cancel the request if it is still running.
     */
    private Call call;
    /**
     * 创建属于主线程的handler. Message 1 tells of a failed request, with the reason in obj: it
     * closes the dialog and shows the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dialogCancel();
            toastView("加载失败：" + msg.obj);
        }
    };
    String teamId;
    /**
     * The event number from getEventId, not the position passed in the arguments; it is 0 when the
     * position is not in that table.
     */
    int eventId;
    /**
     * Runs on the main thread through handler once the network callback has filled the three
     * lists. Adapters are attached only here, so the lists must be complete before this posts. It
     * is posted only for an answer with "result".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Layout managers and adapters are set only once the data is in, so until then the
            // three RecyclerViews show no rows.
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);

            // 每行4个item
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, true);
            // The grid has 4 columns, and its last argument reverses the layout, so items are laid
            // out from the bottom end instead of the top.
            recy_data.setLayoutManager(gridLayoutManager);
            recy_data.setAdapter(basicData_adapter);

            LinearLayoutManager mapDataLayoutManager = new LinearLayoutManager(getContext());
            mapDataLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy_mapdata.setLayoutManager(mapDataLayoutManager);


            recy_mapdata.setAdapter(mapData_adapter);

            // optJSONObject("result") is not null here, because onResponse would have failed at
            // getJSONObject("result") without it; optString gives an empty string for a missing
            // key.
            teamName.setText(jsonObject.optJSONObject("result").optString("teamName"));
            score.setText(jsonObject.optJSONObject("result").optString("score"));
            rank.setText(jsonObject.optJSONObject("result").optString("rank"));
            // The logo loads with mContext, while the map backgrounds load with
            // the fragment itself; which lifecycle a load follows depends on the argument passed
            // to Glide.with.
            Glide.with(mContext).load(jsonObject.optJSONObject("result").optString("logoUrl")).into(logoUrl_img);
            // The loading dialog opened in initData closes here, or in handler on a failure.
            dialog.dialogCancel();

        }
    };
    /**
     * eventId is the clicked row position from the list screen, not an event number; initData
     * turns it into one through getEventId.
     */
    public static Ranking_CompetitionChildContentDetailFragment newInstance(String teamId,int eventId) {

        // 用来传递参数
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putInt("eventId",eventId);

        Ranking_CompetitionChildContentDetailFragment fragment = new Ranking_CompetitionChildContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_rankingdetail;
    }

    @Override
    public void initView(View view) {
        LinearLayout bt_back = view.findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this screen off the fragment back stack, as onBackPressedSupport also
                // does.
                getFragmentManager().popBackStack();
            }
        });
        recy = view.findViewById(R.id.recy);
        recy_data = view.findViewById(R.id.recy_data);
        recy_mapdata = view.findViewById(R.id.recy_mapdata);

        logoUrl_img = view.findViewById(R.id.logoUrl_img);
        teamName = view.findViewById(R.id.teamName);
        rank = view.findViewById(R.id.rank);
        score = view.findViewById(R.id.score);
        // Each adapter is built over one of the three row lists; it is attached to its
        // RecyclerView only in runnable, after the lists are filled.
        adapter = new CommRvAdapter<Map<String, Object>>(getContext(), playersDTOlist, R.layout.playersdto_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int i) {

                initCommonRecItemview(holder, data, i);

            }
        };
        basicData_adapter = new CommRvAdapter<Map<String, Object>>(getContext(), basicDataDTOlist, R.layout.basicdatadto_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int i) {

                initCommonRecItemview_basicData(holder, data, i);

            }
        };
        mapData_adapter = new CommRvAdapter<Map<String, Object>>(getContext(), mapBehaviorDTOSlist, R.layout.layout_mapbehaviordtos_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int i) {

                initCommonRecItemview_mapData(holder, data, i);

            }
        };
    }

    public void initCommonRecItemview(CommRvHolder holder, Map<String, Object> data, int i) {
        CircleImageView logoUrl = holder.getView(R.id.logoUrl);
        Glide.with(mContext).load(data.get("logoUrl")).into(logoUrl);
        // Each key read with toString in these binders must be in the row map, or binding throws
        // NullPointerException.
        TextView name = holder.getView(R.id.name);
        name.setText(data.get("name").toString());
    }

    public void initCommonRecItemview_basicData(CommRvHolder holder, Map<String, Object> data, int i) {
        TextView score = holder.getView(R.id.score);
        TextView rank = holder.getView(R.id.rank);
        TextView name = holder.getView(R.id.name);
        score.setText(data.get("score").toString());
        name.setText(data.get("name").toString());
        // A rank that already contains 胜 is shown as it is; any other value gets a prefix, so a
        // rank of 3 shows as 联赛第3.
        if (data.get("rank").toString().contains("胜")) {
            rank.setText(data.get("rank").toString());
        } else {
            rank.setText("联赛第" + data.get("rank").toString());
        }
    }

    public void initCommonRecItemview_mapData(CommRvHolder holder, Map<String, Object> data, int i) {
        TextView mapNameZh = holder.getView(R.id.mapNameZh);
        TextView times = holder.getView(R.id.times);
        TextView winRate = holder.getView(R.id.winRate);
        TextView roundNum = holder.getView(R.id.roundNum);
        mapNameZh.setText(data.get("mapNameZh").toString());
        roundNum.setText(data.get("roundNum").toString());
        winRate.setText(data.get("winRate").toString());
        // Both counts go through toString and parseInt, so they must be whole numbers in the JSON,
        // either numbers or digit strings; a value such as 2.5 throws NumberFormatException.
        int winTimes = Integer.parseInt(data.get("winTimes").toString());
        int failTimes = Integer.parseInt(data.get("failTimes").toString());

        // The two ints are added before any string joins in, so winTimes 3 and failTimes 2 show as
        // 5(3-2).
        times.setText(winTimes + failTimes + "(" + winTimes + "-" + failTimes + ")");

        LinearLayout mapBackground = holder.getView(R.id.mapUrl);

        // A view target is used because the image becomes the background of a LinearLayout, not
        // the content of an ImageView; tied to the row's view, a load for its earlier row is
        // cancelled when the row is bound again. The image keeps its own size.
        ViewTarget target = new ViewTarget<LinearLayout, Drawable>(mapBackground) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                //图片加载完成后设为布局背景
                mapBackground.setBackground(resource);
            }
        };

        Glide.with(this).load(data.get("mapUrl")).override(Target.SIZE_ORIGINAL).into(target);
    }

    //返回所需要的转换形式

    public static String stampToDate(String stamp) {

        // Only the hour and minute are kept, in the device's default time zone; stamp must be
        // epoch milliseconds as a decimal string, or Long.parseLong throws NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        return simpleDateFormat.format(new Date(Long.parseLong(stamp)));
    }

    @Override
    public void initData() {
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        // Both values come from the arguments set in newInstance; without a teamId argument,
        // toString on the null value throws here.
        teamId = getArguments().get("teamId").toString();
        // The stored position becomes an event number here, before getData builds the URL from it.
        eventId = getEventId(getArguments().getInt("eventId"));
        //进行网络请求
        getData();
    }

    @Override
    public void initPresenter() {

    }

    public void getData() {
        // eventId is 0 for positions getEventId does not list, and that 0 is still sent in the
        // request.
        String URL = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/new/teamDetail?eventId=" + eventId + "&teamId=" + teamId;

        // The host is the system property appactivity.host when it is set, otherwise the default
        // given, and teamId goes into the query as passed in.
        showTAG(URL);
        // A new client is built for each request. A response slower than the 15-second read
        // timeout goes to onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS) // 设置读取超时时间
                .build();
        Request request = new Request.Builder()//创建Request 对象。
                .url(URL).get()
                .build();
        call = okHttpClient.newCall(request);//得到Call对象
        // Both callbacks run on an OkHttp background thread, so they only fill fields and lists
        // and leave all view work to handler and runnable.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rank_net", "onFailure: " + e.getMessage());

                // Sent unless the screen cancelled the call on leaving.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = e.getMessage();
                if (!call.isCanceled()) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // string() reads the whole body; a body that is not a JSON object throws
                    // JSONException and ends in the catch below.
                    jsonObject = new JSONObject(response.body().string());
                    // getJSONObject throws when "result" is absent, which also sends the failure
                    // message; the arrays are read with optJSONArray, so an absent one yields
                    // null.
                    jsonArray = jsonObject.getJSONObject("result").optJSONArray("playersDTO");
                    JSONArray basicDataDTOArray = jsonObject.optJSONObject("result").optJSONArray("basicDataDTO");
                    JSONArray mapBehaviorDTOSArray = jsonObject.optJSONObject("result").optJSONArray("mapBehaviorDTOS");
                    // A missing array leaves its list empty.
                    if (mapBehaviorDTOSArray!=null){
                        for (int i = 0; i < mapBehaviorDTOSArray.length(); i++) {
                            // optJSONObject gives null for an element that is not an object, and
                            // JsonToMap then returns an empty map, which is still added as a row.
                            Map<String, Object> data = JsonToMap(mapBehaviorDTOSArray.optJSONObject(i));
                            mapBehaviorDTOSlist.add(data);
                        }

                    }

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> data = JsonToMap(jsonArray.optJSONObject(i));
                            playersDTOlist.add(data);
                        }
                    }
                    if (basicDataDTOArray != null) {
                        for (int i = 0; i < basicDataDTOArray.length(); i++) {
                            Map<String, Object> data = JsonToMap(basicDataDTOArray.optJSONObject(i));
                            basicDataDTOlist.add(data);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // The same message 1 as in onFailure; return skips posting runnable, so no
                    // adapter is attached and the header is not filled.
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }
                // The 2-second delay is added on top of the network time.
                handler.postDelayed(runnable, 2000);
                Log.d("rank_net", "ddddd2: " + mapBehaviorDTOSlist);
            }


        });
    }

    /**
     * 解析json串
     */
    public static Map<String, Object> JsonToMap(JSONObject object) throws JSONException {
        // Copies each top-level key of the object into a new HashMap, keeping values as org.json
        // gives them, so nested objects stay JSONObject or JSONArray and a JSON null becomes
        // JSONObject.NULL; a null object gives an empty map. For {"name":"a","score":3} the map
        // holds name to "a" and score to 3.
        Map<String, Object> data = new HashMap<String, Object>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, object.get(key));
            }
        }
        return data;
    }

    @Override
    public boolean onBackPressedSupport() {

        // Returning true marks the back press as handled after this screen is popped.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply or a post still pending would fill views that are gone.
        call.cancel();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Maps a row position from 0 to 29 to an event number, with several positions sharing one
     * number; any other position returns 0. For example, position 3 returns 5851 and position 30
     * returns 0.
     */
    public int getEventId(int index) {
        switch (index) {
            case 0:
            case 1:
                return 5879;
            case 2:
            case 3:
                return 5851;
            case 4:
                return 5879;
            case 5:
            case 6:
                return 5912;
            case 7:
                return 5851;
            case 8:
                return 5877;
            case 9:
                return 5912;
            case 10:
            case 11:
                return 5910;
            case 12:
                return 5861;
            case 13:
                return 5877;
            case 14:
                return 5912;
            case 15:
                return 5891;
            case 16:
                return 5995;
            case 17:
                return 5937;
            case 18:
                return 5851;
            case 19:
                return 5916;
            case 20:
                return 5877;
            case 21:
                return 6000;
            case 22:
                return 5995;
            case 23:
                return 5910;
            case 24:
                return 6008;
            case 25:
                return 6039;
            case 26:
                return 6017;
            case 27:
                return 6046;
            case 28:
                return 6049;
            case 29:
                return 6041;
        }
        return 0;
    }
}
