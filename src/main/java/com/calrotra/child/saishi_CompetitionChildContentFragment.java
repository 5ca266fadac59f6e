/*
 * Shows a paged list of events with pull-to-refresh and load-more. initData opens the loading
 * dialog and asks for page 1; onRefresh and onLoadMore set page before calling getData, which
 * fetches ten events for that page and flattens each into a map. A parsed page reaches the main
 * thread when the runnable is posted through handler, and the runnable replaces the adapter's rows
 * on page 1 or appends them on later pages. Failures reach handler as message 1, which closes
 * whichever spinner is open. page is state shared by the callbacks, the runnable and handler.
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

import com.calrotra.adapter.SaishiAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.home.R;
import com.calrotra.personal.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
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

public class saishi_CompetitionChildContentFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Starts with an empty list; rows arrive only through setData and addData in the runnable.
     */
    SaishiAdapter adapter=null;
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    List<Map<String, Object>> datalist = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at 1. onRefresh resets it to 1, onLoadMore raises it and a failed load-more lowers it
     * again, and the runnable branches on it.
     */
    private int page = 1;
    private LoadDialog dialog;

    /**
     * No arguments are stored; the Bundle stays empty.
     */
    public static saishi_CompetitionChildContentFragment newInstance() {

        Bundle args = new Bundle();

        saishi_CompetitionChildContentFragment fragment = new saishi_CompetitionChildContentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.layout_saishi_fragment;
    }
    RecyclerView recy;
    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        recy =  view.findViewById(R.id.recy);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recy.addItemDecoration(dividerItemDecoration);
        adapter = new SaishiAdapter(mContext,this,new ArrayList<Map<String,Object>>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);

    }

    @Override
    public void initData() {
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        getData();
    }

    @Override
    public void initPresenter() {
        // Uses mRefreshLayout as found in initView, so that field must already be set.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }
    public void getData() {

        // Snapshot of page when the request is sent. If a load-more sets page to 2 and a refresh
        // resets it to 1 before the reply comes, onResponse sees 2 against 1 and drops the reply,
        // so old rows are not appended to the refreshed list.
        final int requestPage = page;
        // Page size 10 and type 1 are fixed; only pageNum changes between requests.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getEventList?pageNum="+page+"&pageSize=10&type=1";
        showTAG(url);
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("saishi", "onFailure: " + e.getMessage());

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = e.getMessage();
                // Sent whatever the page; handler decides what to close from the value page has
                // when it runs.
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply to a page that a refresh has since replaced is dropped.
                if (requestPage != page) {
                    return;
                }
                try {
                    jsonObject = new JSONObject(response.body().string());

                    // A missing "result", "eventResponse" or "dtoList" throws JSONException.
                    jsonArray = jsonObject.getJSONObject("result").getJSONObject("eventResponse").getJSONArray("dtoList");
                    // Each page is read into a new list, so datalist holds only the newest page.
                    // The runnable then decides whether it replaces the adapter's rows or is
                    // appended to them.
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> map = JsonToMap(jsonArray.optJSONObject(i));
                        list.add(map);
                    }
                    // Assigned on the callback thread and read by the runnable one second later on
                    // the main thread.
                    datalist = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }
                // The runnable reads page when it runs, not requestPage, to choose between
                // replacing and appending.
                handler.postDelayed(runnable, 1000);
            }
        });
    }
    /**
     * Message 1 tells of a failed request, with the reason in obj: it closes the refresh and the
     * dialog, or the load-more, whose page is then asked for again next time, and shows the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Page 1 means the first load or a refresh, so the refresh spinner and the loading
            // dialog are the ones to close.
            if (page == 1) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                dialog.dialogCancel();
            } else {
                // Lowering page makes the next load-more ask for the same page again: a failure
                // while on page 3 leaves 2, and the next onLoadMore requests 3.
                page--;
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }
            toastView("加载失败：" + msg.obj);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if(page == 1){
                if(mRefreshLayout != null){
                    mRefreshLayout.finishRefresh();
                }
                // A first page or refresh replaces all rows; the dialog shown by initData closes
                // here.
                adapter.setData(datalist);
                dialog.dialogCancel();
            }else {
                if(mRefreshLayout != null){
                    mRefreshLayout.finishLoadMore();
                }
                adapter.addData(datalist);
                // addData is followed by a full redraw rather than an insert of only the new rows.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Same flattening as in the detail screen: top-level keys only, nested values kept as JSON
     * objects, and a null object gives an empty map.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so getData builds its URL with the next page number.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply replace the rows, and it also makes any load-more reply
        // still in flight stale.
        page = 1;
        getData();
    }
}
