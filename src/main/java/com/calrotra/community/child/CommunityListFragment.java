/*
 * Loads a paged list of community posts for one game type and shows them through
 * CommunityMessageAdapter. The first page is fetched as soon as the view is set up. Pull to
 * refresh goes back to page 1 and replaces the rows, while load more fetches the next page and
 * appends it. The page counter is the state shared by the request, its answer and the two
 * listeners, and the answer uses its value to tell a refresh from a load more.
 */
package com.calrotra.community.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.community.R;
import com.calrotra.community.adapter.CommunityMessageAdapter;
import com.calrotra.community.base.BaseSupportFragment;
import com.calrotra.community.bean.CommunityListBean;
import com.calrotra.community.utils.HttpRequestUtil;
import com.calrotra.community.utils.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityListFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    public static String GAME_TYPE_ID = "game_type_id";
    private List<CommunityListBean.ResultBean> mDataList;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private CommunityMessageAdapter adapter;
    /**
     * Number of the page last asked for, starting at 1.
     */
    private int page = 1;
    private String gameTypeId;

    public static CommunityListFragment newInstance(String gameTypeId) {
        Bundle args = new Bundle();
        CommunityListFragment fragment = new CommunityListFragment();
        args.putString(GAME_TYPE_ID, gameTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecy = view.findViewById(R.id.recy);
    }

    @Override
    public void initData() {
        // The game type comes only from the arguments set by newInstance.
        gameTypeId = getArguments().getString(GAME_TYPE_ID);
        // This list is handed to the adapter, which fills it in place.
        mDataList = new ArrayList<>();
        adapter = new CommunityMessageAdapter(mContext, CommunityListFragment.this, mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // The host comes from a system property, with a default. Example: game type "1" on page 3
        // asks for gameTypeStr=1%2C2 with pageSize=20 and pageNum=3.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/moments/getSquareMoments?gameTypeStr=" + gameTypeId + "%2C2&token=YOUR_TOKEN&pageSize=20&pageNum=" + page;
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String result) {
                // A failed request or parse, or a missing result, keeps the current list; a failed
                // load more steps the page back so the next load asks for it again.
                CommunityListBean communityListBean = JsonUtil.jsonStrToBean(result, CommunityListBean.class);
                boolean ok = communityListBean != null && communityListBean.getResult() != null;
                // Page 1 means a first load or a refresh, which replaces the rows; any other page
                // is appended.
                if (page == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (ok) {
                        adapter.setData(communityListBean.getResult());
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (ok) {
                        adapter.addData(communityListBean.getResult());
                    } else {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Listeners are attached after initData has already started the first request.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Bumped before the request; the answer steps it back if the load fails.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from the first page.
        page = 1;
        getHttpRequest();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The check also passes the press to the image viewer. Returns false while the adapter
        // reports full screen, letting the press go on; otherwise the press is consumed here.
        if (adapter.isFullScreen()) {
            return false;
        }
        return true;
    }
}
