/*
 * Shows a user's "moments" in a list with pull-to-refresh and load-more. The request is sent with
 * type=3 to the same moments endpoint the posts list uses. initData reads the user id, attaches
 * the adapter over an empty list and fetches page 1. onRefresh and onLoadMore set the page counter
 * and refetch. The reply callback passes page 1 to setData and later pages to addData. An empty
 * first page replaces the list with a blank-page message.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.personal.R;
import com.calrotra.personal.adapter.PersonExcitingMomentAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.PersonMomentBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonMomentFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private RelativeLayout mBlankPageLayout;
    private TextView mNoDataTxt;
    private int toUserId;
    private PersonExcitingMomentAdapter adapter;
    private List<PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;
    /**
     * Next page number to send, starting at 1; it is changed only by onRefresh and onLoadMore and
     * read by getHttpRequest.
     */
    private int page = 1;

    public static String USER_ID = "user_id";

    public static PersonMomentFragment newInstance(int user_id) {
        Bundle args = new Bundle();
        PersonMomentFragment fragment = new PersonMomentFragment();
        args.putInt(USER_ID, user_id);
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
        // Requires arguments set by newInstance; mRecy must already be found by initView.
        toUserId = getArguments().getInt(USER_ID);
        mDataList = new ArrayList<>();
        adapter = new PersonExcitingMomentAdapter(mContext, this, mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // Host taken from the appengine.host system property when set. pageNum is the live
        // counter, for example 2 after the first load-more.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/moments/getPersonalMoments?toUserId=" + toUserId + "&token=YOUR_TOKEN&type=3&pageSize=20&pageNum=" + page;
        // Captured so the reply is handled by the page it asked for, not by whatever page is
        // current when it arrives.
        final int sentPage = page;
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String jsonStr) {
                PersonMomentBean bean = JsonUtil.jsonStrToBean(jsonStr, PersonMomentBean.class);
                // The reply is filed by the page it was sent for, so a late load-more reply is not
                // taken for a refresh.
                if (sentPage == 1) {
                    // Stops the refresh spinner before the data is checked.
                    if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                    // On page 1, a missing result, a missing list or an empty list all count as
                    // "no moments".
                    if (bean.getResult() == null || bean.getResult().getMomentsResponse().getMomentsPostDTOList() == null || bean.getResult().getMomentsResponse().getMomentsPostDTOList().size() == 0) {
                        //拉取数据为空,显示空白占位页
                        mRefreshLayout.setVisibility(View.GONE);
                        // The refresh layout stays GONE after this, since no code here shows it
                        // again.
                        mBlankPageLayout.setVisibility(View.VISIBLE);
                        mNoDataTxt.setText("没有发表过完美时刻");
                    } else {
                        adapter.setData(bean.getResult().getMomentsResponse().getMomentsPostDTOList());
                    }
                } else {
                    // Later pages only append; when the reply is empty, the spinner stops and the
                    // list is unchanged.
                    if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                    if (bean.getResult() != null && bean.getResult().getMomentsResponse().getMomentsPostDTOList() != null && bean.getResult().getMomentsResponse().getMomentsPostDTOList().size() != 0) {
                        adapter.addData(bean.getResult().getMomentsResponse().getMomentsPostDTOList());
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
        // The counter is not lowered if this page turns out empty, so the next load-more goes one
        // page further.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starting over at 1 sends the reply to setData instead of addData.
        page = 1;
        getHttpRequest();
    }
}
