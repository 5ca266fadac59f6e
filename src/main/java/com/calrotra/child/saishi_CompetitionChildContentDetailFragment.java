/*
 * Shows one event's detail: initData opens a loading dialog, reads eventId from the arguments and
 * calls getData, which fetches the event detail with OkHttp off the main thread. The reply is kept
 * in jsonObject, and each entry of its team list is flattened into a map in datalist. The runnable
 * is then posted through the main-thread handler; it fills the header views from "result" and
 * attaches the grid adapter built over datalist. A failed request or unparsable reply reaches
 * handler as message 1 instead. The runnable relies on the views and adapter that initView stores.
 */
package com.calrotra.child;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.base.CommRvAdapter;
import com.calrotra.base.CommRvHolder;
import com.calrotra.home.R;
import com.calrotra.personal.view.LoadDialog;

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

public class saishi_CompetitionChildContentDetailFragment extends BaseSupportFragment {
    CommRvAdapter<Map<String, Object>> adapter = null;
    /**
     * Written on the OkHttp callback thread in onResponse and read on the main thread by the
     * runnable, which is posted only after the write.
     */
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    List<Map<String, Object>> datalist = new ArrayList<>();
    TextView name;
    TextView nameZh;
    TextView prize;
    TextView location;
    TextView time;
    String eventId;
    private LoadDialog dialog;
    private Call call;

    /**
     * eventId travels in the arguments Bundle; initData reads it back, and getData appends it
     * as-is to the query string.
     */
    public static saishi_CompetitionChildContentDetailFragment newInstance(String eventId) {

        Bundle args = new Bundle();
        args.putString("eventId",eventId);
        saishi_CompetitionChildContentDetailFragment fragment = new saishi_CompetitionChildContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_saishidetail;
    }

    RecyclerView recy;
    RelativeLayout thumbnail;

    @Override
    public void initView(View view) {
        RelativeLayout btBack = view.findViewById(R.id.bt_back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        this.recy = view.findViewById(R.id.recy);
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.name = view.findViewById(R.id.name);
        this.nameZh = view.findViewById(R.id.nameZh);
        this.time = view.findViewById(R.id.time);
        this.prize = view.findViewById(R.id.prize);
        this.location = view.findViewById(R.id.location);

        // The adapter is handed datalist, the list onResponse fills; bindData hands each row's map
        // to initCommonRecItemview.
        adapter = new CommRvAdapter<Map<String, Object>>(getContext(),datalist, R.layout.layout_saishidetail_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int position) {
                initCommonRecItemview(holder,data,position);
            }
        };
    }

    /**
     * s must be epoch milliseconds as a decimal string; an empty or non-numeric string, such as
     * the "" optString returns for a missing key, makes Long.parseLong throw
     * NumberFormatException. The pattern gives year, month and day joined by dots, in the device's
     * default time zone.
     */
    public static String stampToDate2(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(new Date(Long.parseLong(s)));
    }

    /**
     * "logoBlack" goes to Glide as whatever object the map holds; "name" is shown through
     * toString, so a row map without "name" throws NullPointerException here.
     */
    public void initCommonRecItemview(final CommRvHolder holder, Map<String,Object> map, int position){
        TextView name = holder.getView(R.id.name);
        ImageView logoBlack= holder.getView(R.id.logoBlack);
        Glide.with(mContext).load(map.get("logoBlack")).into(logoBlack);
        name.setText(map.get("name").toString());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // The dialog is closed either by the runnable after a good reply or by handler after a
        // failure.
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        eventId = getArguments().getString("eventId");
        getData();
    }

    public void getData() {

        // The host comes from the "appactivity.host" system property and falls back to the
        // built-in default when it is unset.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getEventDetail?eventId=" + eventId;
        showTAG(url);
        // A server slower than the 15-second read timeout lands in onFailure, which tells handler.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // Kept in a field so onDestroyView can cancel the request while it is still in flight.
        call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("saishi", "onFailure: " + e.getMessage());

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = e.getMessage();
                // Sent unless the screen cancelled the call on leaving.
                if (!call.isCanceled()) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. A non-JSON body, including one sent with an
                    // HTTP error status, throws JSONException and ends in message 1.
                    jsonObject = new JSONObject(response.body().string());

                    // If "result" is absent, this line throws JSONException.
                    jsonArray = jsonObject.getJSONObject("result").optJSONArray("teamDTOList");

                    // optJSONArray gives null when "teamDTOList" is missing or not an array; the
                    // header is still filled, and the grid stays empty.
                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject gives null for an entry that is not an object, and
                            // JsonToMap turns that into an empty map.
                            Map<String, Object> map = JsonToMap(jsonArray.optJSONObject(i));
                            datalist.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Builds the same what-1 message that onFailure assembles by hand, with the
                    // parse error's text as obj.
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }
                // The view update is delayed one second and posted through the main-thread
                // handler, only for an answer with "result".
                handler.postDelayed(runnable, 1000);
                Log.d("saishi", "ddddd7: " + datalist);
            }
        });
    }

    /**
     * Created on the main thread at construction, so the runnable runs where views may be touched.
     * Message 1 tells of a failed request, with the reason in obj: it closes the dialog and shows
     * the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is handled the same way, whatever its what value.
            dialog.dialogCancel();
            toastView("加载失败：" + msg.obj);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A plain target is used because the image becomes the background of a RelativeLayout,
            // which Glide's into cannot take as an ImageView.
            SimpleTarget target= new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    //定义一个SimpleTarget类，回调override public void onResourceReady()方法同样能接收到drawable。
                    thumbnail.setBackground(resource);
                }
            };
            // onResponse has already checked that "result" exists, so the repeated
            // optJSONObject("result") calls find it.
            Glide.with(getContext()).load(jsonObject.optJSONObject("result").optString("thumbnail"))
                    .into(target);
            name.setText(jsonObject.optJSONObject("result").optString("name"));
            nameZh.setText(jsonObject.optJSONObject("result").optString("nameZh"));
            prize.setText(jsonObject.optJSONObject("result").optString("prize"));
            // A missing "regionDTO" makes optJSONObject return null, and the optString call on it
            // then throws.
            location.setText(jsonObject.optJSONObject("result").optJSONObject("regionDTO").optString("location"));
            // Start and end are each formatted by stampToDate2 and joined with "-".
            time.setText(stampToDate2(jsonObject.optJSONObject("result").optString("startTime")) +"-"+ stampToDate2(jsonObject.optJSONObject("result").optString("endTime")));
            // Four columns, vertical, with reverseLayout true, so the first team is laid out from
            // the bottom end of the grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, true);
            recy.setLayoutManager(gridLayoutManager);
            recy.setAdapter(adapter);
            // The loading dialog opened in initData closes here, or in handler on a failure.
            dialog.dialogCancel();

        }
    };

    /**
     * Copies only the top-level keys: nested objects and arrays stay as JSONObject and JSONArray
     * values, and JSON null stays as JSONObject.NULL. A null object gives an empty map.
     */
    public static Map<String, Object> JsonToMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        if (object != null) {

            Iterator<String> nameItr = object.keys();
            while (nameItr.hasNext()) {
                String key = nameItr.next();
                map.put(key, object.get(key));
            }
        }
        return map;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled after popping this screen.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply or a post still pending would fill views that are gone.
        call.cancel();
        // The null token removes every pending runnable and message, so neither the delayed
        // runnable nor a queued failure runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
