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

/**
 * Paged event list with pull-to-refresh and load-more. page decides whether a response replaces or
 * extends the list.
 */
public class saishi_CompetitionChildContentFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    SaishiAdapter adapter=null;
    JSONObject jsonObject = null;
    JSONArray jsonArray;
    List<Map<String, Object>> datalist = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore raises it, and the runnable branches on
     * it.
     */
    private int page = 1;
    private LoadDialog dialog;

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
    public void initView(View _view) {
        mRefreshLayout = (SmartRefreshLayout) _view.findViewById(R.id.refresh_layout);
        recy =  (RecyclerView) _view.findViewById(R.id.recy);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recy.addItemDecoration(dividerItemDecoration);
        // The adapter gets its own empty list, and rows arrive later through setData or addData
        // with datalist.
        adapter = new SaishiAdapter(mContext,this,new ArrayList<Map<String,Object>>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);

    }

    @Override
    public void initData() {
        dialog = new LoadDialog(mContext);
        dialog.LoadDialoging();
        getData();
    }

    @Override
    public void initPresenter() {
        // Listeners are set here, so refresh and load-more only respond once initPresenter has
        // run.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }
    public void getData() {

        // Ten rows per page. pageNum follows page, e.g. a second load-more asks for pageNum=3.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getEventList?pageNum="+page+"&pageSize=10&type=1";
        showTAG(url);
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.SECONDS)//设置读取超时时间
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
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    jsonObject = new JSONObject(response.body().string());

                    // A missing "result", "eventResponse" or "dtoList" leaves a null and throws
                    // NullPointerException, which this catch does not handle.
                    jsonArray = jsonObject.optJSONObject("result").optJSONObject("eventResponse").optJSONArray("dtoList");
                    // The list is cleared before each page, so datalist holds only the newest
                    // page. The runnable then decides whether it replaces the adapter's rows or is
                    // appended to them.
                    datalist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> map = JsonToMap(jsonArray.optJSONObject(i));
                        datalist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted even after a JSONException, so the runnable may finish the refresh with a
                // stale or empty datalist.
                handler.postDelayed(runnable, 1000);
            }
        });
    }
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Page 1 replaces the rows and closes the first-load dialog. Later pages append, and
            // only finishLoadMore is called.
            if(page == 1){
                if(mRefreshLayout != null){
                    mRefreshLayout.finishRefresh();
                }
                adapter.setData(datalist);
                dialog.dialogCancel();
            }else {
                if(mRefreshLayout != null){
                    mRefreshLayout.finishLoadMore();
                }
                adapter.addData(datalist);
                // addData is followed by a full notify so appended rows redraw.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Shallow conversion: only top-level keys are copied, and a null object gives an empty map.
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
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }
}
