/*
 * Shows the matches for one day, plus a horizontal strip of the dates around today that have
 * matches. initData shows a loading dialog and starts two OkHttp requests: getBottomDate fetches
 * the match counts for the strip, and getData fetches the matches for dateStr. Both callbacks run
 * off the main thread and touch views only through handler, one second later, where the list or
 * strip is set and the dialog closed. Picking a date or pulling to refresh calls getData again,
 * and failures reach handler as message 1.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.adapter.CompetitionAdapter;
import com.calrotra.adapter.CompetitionBottomDateAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.bean.CompetitionBottomDateBean;
import com.calrotra.home.R;
import com.calrotra.utils.DateUtil;
import com.calrotra.view.CenterLinearLayoutManager;
import com.calrotra.personal.view.LoadDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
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

public class CompetitionChildContentFragment extends BaseSupportFragment implements OnRefreshListener {
    private SmartRefreshLayout mRefreshLayout;
    RecyclerView recy;
    RecyclerView recyDate;
    private LoadDialog dialog;
    CompetitionAdapter adapter = null;                  //比赛竞猜列表数据适配器
    CompetitionBottomDateAdapter dateAdapter = null;       //比赛排期时间加载数据
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    /**
     * Replaced as a whole by each getData response and read by runnable on the main thread; it is
     * never changed in place.
     */
    List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
    private String dateStr;
    CenterLinearLayoutManager centerLinearLayoutManager;
    /**
     * Starts empty and is handed to dateAdapter, which later gets the filtered list through
     * setData.
     */
    private List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> mDateList;
    /**
     * True until runnable first runs and false from then on.
     */
    private boolean isDefault = true;
    /**
     * Created with the fragment on the main thread, so posted runnables run there and may touch
     * views and adapters. Message 1 tells of a failed request, with the reason in obj: it closes
     * the refresh and the dialog and shows the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            dialog.dialogCancel();
            toastView("加载失败：" + msg.obj);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            // Shows whatever the last response left in datalist, so after an unreadable answer the
            // list is cleared.
            adapter.setData(datalist);
            if (isDefault) {
                isDefault = false;
            }
            // Runs even when handler has already closed the dialog for a parse error, because
            // getData posts this runnable in both cases.
            dialog.dialogCancel();
        }
    };

    public static CompetitionChildContentFragment newInstance() {
        Bundle bundle = new Bundle();
        CompetitionChildContentFragment fragment = new CompetitionChildContentFragment();
        // The bundle is empty; the fragment takes no arguments.
        fragment.setArguments(bundle);     //设置参数
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.competition_fragment;
    }

    @Override
    public void initView(View view) {
        // 下拉刷新
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        recy = view.findViewById(R.id.recy);
        recyDate = view.findViewById(R.id.recy_date);
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recy.addItemDecoration(decor);
        // The adapter starts with an empty list and must exist before runnable calls setData on
        // it.
        adapter = new CompetitionAdapter(mContext,this,new ArrayList<Map<String, Object>>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Shown before both requests start; it is closed by runnable or by handler, whichever
        // runs.
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        //获取当前时间
        dateStr = DateUtil.getTodayDateStr("yyyy-MM-dd+HH:mm:ss");
        mDateList = new ArrayList<>();
        //初始化 RecyclerView
        dateAdapter = new CompetitionBottomDateAdapter(mContext,this,mDateList);
        //设置默认选中的日期 15表示今天（日期条到达后改为今天在其中的位置）
        dateAdapter.setSelectIndex(15);
        // centerLinearLayoutManager is read when a click happens, so assigning it just below is
        // early enough.
        dateAdapter.setOnItemClickListener(new CompetitionBottomDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String date) {
                dateAdapter.setSelectIndex(position);
                dateAdapter.notifyDataSetChanged();
                //当前选中的item 居中
                centerLinearLayoutManager.smoothScrollToPosition(recyDate, new RecyclerView.State(), position);
                // dateStr must be set before getData, which reads it to build the URL.
                dialog.dialogShow();
                dateStr = date;
                getData();
            }
        });
        centerLinearLayoutManager = new CenterLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyDate.setLayoutManager(centerLinearLayoutManager);
        recyDate.setAdapter(dateAdapter);
        // The two requests run in parallel, and either response may arrive first.
        getBottomDate();
        getData();
    }

    @Override
    public void initPresenter() {
        // Refresh reloads only the match list for the current dateStr, not the date strip.
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void getBottomDate() {
        String startTime = null;
        String endTime = null;
        try {
            // The window runs from -15 to +15 around the current time, which is why 15 is the
            // first guess for today's index.
            endTime = DateUtil.getAfterDateStr(DateUtil.getTodayDateStr("yyyy-MM-dd+HH:mm:ss"),"yyyy-MM-dd+HH:mm:ss",15);
            startTime = DateUtil.getAfterDateStr(DateUtil.getTodayDateStr("yyyy-MM-dd+HH:mm:ss"),"yyyy-MM-dd+HH:mm:ss",-15);

            showTAG("startTime="+startTime+"&endTime="+endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // With no request sent, the strip stays empty; getData still closes the dialog.
            return;
        }

        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getMatchCountByPeriod?startTime="+startTime+"&endTime="+endTime ;
        showTAG(url);
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
        //创建一个Request
        final Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so all view work goes through
        // handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fay33", "onFailure: " + e.getMessage());
                Message message = Message.obtain();
                message.what = 1;
                // The error text becomes the reason that handler shows.
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // A missing result or match list counts as a failure; handler then shows the HTTP
                // status code, for example 500, as the reason.
                CompetitionBottomDateBean competitionBottomDateBean = gson.fromJson(response.body().string(), CompetitionBottomDateBean.class);
                if (competitionBottomDateBean.getResult() == null || competitionBottomDateBean.getResult().getMatchCountList() == null) {
                    handler.obtainMessage(1, response.code()).sendToTarget();
                    return;
                }
                // Runs on the main thread after 1000 ms, where dateAdapter and the strip can be
                // changed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> matchCountListBeans = new ArrayList<>();
                        // Today's place once the days without matches are left out, -1 if today has none.
                        int today = -1;
                        // Days with zero matches are dropped, so today's index is taken in the
                        // filtered list: counts 0,3,0,5(today),2 become 3,5,2 with today = 1.
                        for (CompetitionBottomDateBean.ResultBean.MatchCountListBean bean : competitionBottomDateBean.getResult().getMatchCountList()) {
                            //如果未包含零，直接添加
                            if (bean.getMatchCount()!= 0){
                                // Compares only the day part of the match timestamp with today's
                                // date.
                                if (DateUtil.timestampToDate(bean.getMatchTime(), "yyyy-MM-dd").equals(DateUtil.getTodayDateStr("yyyy-MM-dd"))) {
                                    today = matchCountListBeans.size();
                                }
                                matchCountListBeans.add(bean);
                            }
                        }
                        // The index is set before the data so the redraw from setData shows it; -1
                        // leaves no day selected.
                        dateAdapter.setSelectIndex(today);
                        dateAdapter.setData(matchCountListBeans);
                        // 定位到选中的时间
                        if (today >= 0) {
                            centerLinearLayoutManager.smoothScrollToPosition(recyDate, new RecyclerView.State(), today);
                        }
                    }
                },1000);
            }
        });
    }

    /**
     * Called from initData, from a date click and from refresh; it always asks for the day in
     * dateStr.
     */
    public void getData() {
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getMatchList?token=YOUR_API_TOKEN&matchTime=" + dateStr;
        showTAG("matchTime=" + dateStr);
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
        //创建一个Request
        final Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fay33", "onFailure: " + e.getMessage());
                Message message = Message.obtain();
                message.what = 1;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A new list is filled on the network thread and only then put in datalist, which
                    // runnable hands to the adapter on the main thread.
                    jsonObject = new JSONObject(response.body().string());
                    // Any missing level of result, matchResponse or dtoList throws JSONException
                    // and lands in the catch below.
                    jsonArray = jsonObject.getJSONObject("result").getJSONObject("matchResponse").getJSONArray("dtoList");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject gives null for an entry that is not an object, and
                        // JsonToMap turns that into an empty map.
                        Map<String, Object> map = JsonToMap(jsonArray.optJSONObject(i));
                        list.add(map);
                    }
                    datalist = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An answer that can't be read leaves the day empty and says so.
                    datalist = new ArrayList<>();
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                }
                // Posted even after a parse error, so the refresh spinner stops and the emptied
                // list is shown.
                handler.postDelayed(runnable,1000);
            }
        });
    }

    //转换为Map
    public static Map<String, Object> JsonToMap(JSONObject jsonObject) throws JSONException {
        // Copies only one level: nested values stay JSONObject or JSONArray, and JSON null stays
        // JSONObject.NULL.
        Map<String, Object> keyvalue = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                keyvalue.put(key, value);
            }
        }
        return keyvalue;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The same day is fetched again, and runnable ends the refresh animation when the answer
        // arrives.
        getData();
    }
}
