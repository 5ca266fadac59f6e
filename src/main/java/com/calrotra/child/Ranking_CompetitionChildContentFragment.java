/*
 * Shows the team ranking list and opens a team's detail screen when a row is tapped. initData
 * opens the loading dialog and calls getData, which fetches the ranking on OkHttp's background
 * thread, parses the "result" array into maps and stores them in rows. runnable, posted through
 * handler one second later, finishes any pull-to-refresh, copies rows into datalist and attaches
 * the adapter; a failure sends message 1 instead. Pulling to refresh runs getData again, while
 * loading more only changes page and closes its indicator.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.base.CommRvAdapter;
import com.calrotra.base.CommRvHolder;
import com.calrotra.home.R;
import com.calrotra.personal.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ranking_CompetitionChildContentFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Built in initView over datalist, and set on recy each time runnable runs.
     */
    CommRvAdapter<Map<String, Object>> adapter = null;
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    List<Map<String, Object>> datalist = new ArrayList<>();
    RecyclerView recy;
    /**
     * Reset to 1 on refresh and raised by one on each load more.
     */
    private int page = 1;
    private LoadDialog dialog;
    private SmartRefreshLayout mRefreshLayout;
    private Call call;
    /**
     * 创建属于主线程的handler. Message 1 tells of a failed request, with the reason in obj: it
     * closes the refresh and the dialog and shows the reason.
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
    /**
     * The rows of the last answer, read on the network thread and put in datalist here.
     */
    private List<Map<String, Object>> rows = new ArrayList<>();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            // 刷新时替换旧数据，避免重复
            datalist.clear();
            datalist.addAll(rows);
            // A new layout manager is made and the adapter set on every run, including each
            // refresh.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);
            dialog.dialogCancel();
        }
    };
    public static Ranking_CompetitionChildContentFragment newInstance() {

        // 用来传递参数
        Bundle args = new Bundle();
        Ranking_CompetitionChildContentFragment fragment = new Ranking_CompetitionChildContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ranking_fragment;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        recy = view.findViewById(R.id.recy);
        //recyclerview 设置item分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recy.addItemDecoration(divider);
        adapter = new CommRvAdapter<Map<String, Object>>(getContext(), datalist, R.layout.ranking_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> data, int i) {

                initCommonRecItemview(holder, data, i);
                // The listener is set again on each bind, so it captures the map of the row being
                // bound, and a tap opens that row's team.
                holder.setCommRvOnItemClickListener(new CommRvHolder.CommRvOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // position is passed where the detail screen expects eventId, so the row
                        // order must match the table in getEventId.
                        Log.d("TAG", "onItemClickListener: " + data.get("teamId"));
                        ((SupportFragment) getParentFragment()).start(Ranking_CompetitionChildContentDetailFragment.newInstance(data.get("teamId").toString(), position));
                    }
                });

            }
        };

    }

    public void initCommonRecItemview(CommRvHolder holder, Map<String, Object> data, int i) {

        TextView rank = holder.getView(R.id.rank);
        TextView teamName = holder.getView(R.id.teamName);
        TextView score = holder.getView(R.id.score);
        // The shown rank is the row position plus one, so the first row reads 1; no rank field
        // from the answer is used.
        rank.setText("" + (i + 1));
        score.setText(data.get("score").toString());
        teamName.setText(data.get("teamName").toString());
        ImageView teamlogo = holder.getView(R.id.teamlogo);
        Glide.with(mContext).load(data.get("teamLogo")).into(teamlogo);
    }


    //返回所需要的转换形式

    public static String stampToDate(String stamp) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        return simpleDateFormat.format(new Date(Long.parseLong(stamp)));
    }

    @Override
    public void initData() {
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        //进行网络请求
        getData();
    }

    @Override
    public void initPresenter() {
        // The listeners need mRefreshLayout, which initView sets, so this must run after initView.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    public void getData() {
        // The id parameter is sent with no value, and the host is the system property
        // appactivity.host when it is set.
        String URL = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/new/teamsRankList?id=";

        showTAG(URL);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS) // 设置读取超时时间
                .build();
        Request request = new Request.Builder()//创建Request 对象。
                .url(URL).get()
                .build();
        call = okHttpClient.newCall(request);//得到Call对象
        // Callbacks run on an OkHttp background thread; views are touched only through handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rank_net", "onFailure: " + e.getMessage());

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
                    jsonObject = new JSONObject(response.body().string());
                    // getJSONArray throws if "result" is missing or not an array, which sends
                    // message 1 and keeps the old rows.
                    jsonArray = jsonObject.getJSONArray("result");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> data = JsonToMap(jsonArray.optJSONObject(i));
                        list.add(data);
                    }
                    // rows is assigned only after every element is parsed, so a failure part way
                    // through leaves the previous rows unchanged.
                    rows = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }
                // The one-second delay comes on top of the network time.
                handler.postDelayed(runnable, 1000);

            }
        });
    }

    /**
     * 解析json串
     */
    public static Map<String, Object> JsonToMap(JSONObject object) throws JSONException {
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No request is made here; finishLoadMore(2000) closes the loading indicator after 2000
        // milliseconds.
        page = page + 1;

        mRefreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh fetches the same list again, and runnable then replaces datalist rather than
        // adding to it.
        page = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply or a post still pending would fill views that are gone.
        call.cancel();
        handler.removeCallbacksAndMessages(null);
    }
}
