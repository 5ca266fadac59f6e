/*
 * Shows a user's posts in a list with pull-to-refresh and load-more. initData reads the user id,
 * attaches an adapter over an empty list and fetches page 1. onRefresh resets the page counter to
 * 1 and onLoadMore advances it, and both then call getHttpRequest. Its reply goes to setData for
 * page 1 and to addData for later pages. An empty first page hides the list and shows a blank-page
 * message instead.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.personal.R;
import com.calrotra.personal.adapter.CommunityMessageAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.PersonInvitationBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonInvitationFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private RelativeLayout mBlankPageLayout;
    private TextView mNoDataTxt;
    private int toUserId;
    private CommunityMessageAdapter adapter;
    private List<PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;
    /**
     * Next page to request, starting at 1, shared by onRefresh, onLoadMore and getHttpRequest. It
     * is not rolled back when a load-more reply comes back empty, so the next load-more asks for
     * the page after that one.
     */
    private int page = 1;

    public static String USER_ID = "user_id";

    public static PersonInvitationFragment newInstance(int user_id) {
        Bundle args = new Bundle();
        PersonInvitationFragment fragment = new PersonInvitationFragment();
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
        // Requires arguments from newInstance, and the views from initView must already be found
        // before the adapter is attached.
        toUserId = getArguments().getInt(USER_ID);
        mDataList = new ArrayList<>();
        // The adapter receives this fragment along with the list, and it is asked again through
        // isFullScreen when back is pressed.
        adapter = new CommunityMessageAdapter(mContext, this, mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // pageNum carries the current counter, for example 3 after two load-mores from a fresh
        // start; pageSize stays fixed at 20.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/moments/getPersonalMoments?toUserId=" + toUserId + "&token=YOUR_TOKEN&type=1&pageSize=20&pageNum=" + page;
        // Snapshot of the counter at send time, because onRefresh or onLoadMore may change page
        // before the reply arrives.
        final int sentPage = page;
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String jsonStr) {
                PersonInvitationBean bean = JsonUtil.jsonStrToBean(jsonStr, PersonInvitationBean.class);
                // The branch is chosen by the page the request was sent for, so a refresh during a
                // pending load-more cannot make the two replies swap branches.
                if (sentPage == 1) {
                    // Ends the refresh spinner whether or not any data came back.
                    if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                    // Empty means no result, no post list, or a list of size zero; any of these on
                    // page 1 switches to the blank page.
                    if (bean.getResult() == null || bean.getResult().getMomentsResponse().getMomentsPostDTOList() == null || bean.getResult().getMomentsResponse().getMomentsPostDTOList().size() == 0) {
                        //拉取数据为空,显示空白占位页
                        mRefreshLayout.setVisibility(View.GONE);
                        // Nothing in this class makes the refresh layout visible again, so the
                        // list stays hidden from then on.
                        mBlankPageLayout.setVisibility(View.VISIBLE);
                        mNoDataTxt.setText("没有发表过帖子");
                    } else {
                        adapter.setData(bean.getResult().getMomentsResponse().getMomentsPostDTOList());
                    }
                } else {
                    // For later pages, an empty reply only ends the load-more spinner and leaves
                    // the shown items as they are.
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
        // Advance first so the request asks for the next page; for example, page 1 becomes 2.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset to 1 so the reply takes the page-1 branch and goes to setData.
        page = 1;
        getHttpRequest();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns false while the adapter reports full screen, and true otherwise.
        return !adapter.isFullScreen();
    }
}
