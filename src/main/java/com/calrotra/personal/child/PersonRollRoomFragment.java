/*
 * Shows the roll rooms a user created, keyed by steam id, in a two-column grid with refresh and
 * load-more. newInstance stores the steam id string, and initData reads it, attaches the adapter
 * and fetches page 1 from the activity host. onRefresh resets the page counter to 1 and onLoadMore
 * advances it before refetching. The reply goes to setData for page 1 and to addData for later
 * pages. An empty first page shows a blank-page message in place of the list.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.personal.R;
import com.calrotra.personal.adapter.RollRoomAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.PersonRollRoomBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonRollRoomFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private RelativeLayout mBlankPageLayout;
    private TextView mNoDataTxt;
    private RollRoomAdapter adapter;
    private List<PersonRollRoomBean.ResultBean.ListBean> mDataList;
    /**
     * Page to request next, starting at 1 and shared by the two listeners and getHttpRequest.
     */
    private int page = 1;

    private String toSteamId;

    /**
     * Argument key for the steam id string, written by newInstance and read by initData.
     */
    public static String STEAM_ID = "steam_id";

    public static PersonRollRoomFragment newInstance(String steam_id) {
        Bundle args = new Bundle();
        PersonRollRoomFragment fragment = new PersonRollRoomFragment();
        args.putString(STEAM_ID, steam_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list1;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecy = view.findViewById(R.id.recy);
        mBlankPageLayout = view.findViewById(R.id.blank_page_layout);
        mNoDataTxt = view.findViewById(R.id.no_data_txt);

    }

    @Override
    public void initData() {
        // Unlike the other two tabs, this one reads a String argument.
        toSteamId = getArguments().getString(STEAM_ID);
        mDataList = new ArrayList<>();
        adapter = new RollRoomAdapter(mContext, this, mDataList);
        // Two columns, so 20 rooms lay out as 10 rows.
        mRecy.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the grid from scrolling on its own, so vertical scrolling
                // is left to whatever contains it.
                return false;
            }
        });
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // Uses its own host property, appactivity.host, and passes the steam id and the current
        // page; pageSize stays fixed at 20.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/app/roll/personalList?steamId=" + toSteamId + "&token=YOUR_TOKEN&pageSize=20&pageNum=" + page;
        // Page number at send time; it picks the branch below even if the counter has changed
        // since.
        final int sentPage = page;
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String jsonStr) {
                PersonRollRoomBean bean = JsonUtil.jsonStrToBean(jsonStr, PersonRollRoomBean.class);
                if (sentPage == 1) {
                    if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                    // For page 1, no result, no list or an empty list all lead to the blank page.
                    if (bean.getResult() == null || bean.getResult().getList() == null || bean.getResult().getList().size() == 0) {
                        //拉取数据为空,显示空白占位页
                        mRefreshLayout.setVisibility(View.GONE);
                        // The refresh layout is not made visible again anywhere in this class.
                        mBlankPageLayout.setVisibility(View.VISIBLE);
                        mNoDataTxt.setText("没有创建过ROLL房");
                    } else {
                        adapter.setData(bean.getResult().getList());
                    }
                } else {
                    if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                    // An empty later page adds nothing and leaves the grid as it was.
                    if (bean.getResult() != null && bean.getResult().getList() != null && bean.getResult().getList().size() != 0) {
                        adapter.addData(bean.getResult().getList());
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // For example, 1 becomes 2 before the request is built.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 replies go to setData rather than addData.
        page = 1;
        getHttpRequest();
    }
}
