/*
 * Builds the user's own page: a profile header, follow and fan counts, an activity list and
 * shortcut entries. initData binds the activity adapter and requests its list, then calls
 * checkLogin. checkLogin reads the stored login flag into is_login and either fetches and draws
 * the profile or shows a default avatar and hides the grade and logout views. checkLogin runs
 * again whenever this fragment becomes visible and when a started fragment returns a result, so
 * the header follows the stored flag. onClick checks is_login before any shortcut and opens the
 * login screen for a result when it is false.
 */
package com.calrotra.personal.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.adapter.EventAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.EventBean;
import com.calrotra.personal.bean.MyPersonInfoBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.calrotra.personal.utils.SPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineHomeFragment extends BaseSupportFragment implements View.OnClickListener {

    public CircleImageView mPublisherAvatar;
    public TextView mPublisherName;
    public TextView mPublisherGrade;
    public TextView mMineMainPage;
    public LinearLayout mFollowLayout;
    public TextView mFollowNum;
    public LinearLayout mFansLayout;
    public TextView mFansNum;
    public LinearLayout mCollectLayout;
    public LinearLayout mBagLayout;
    public LinearLayout mEventLayout;
    private RecyclerView mRecy;
    public TextView mLogoutButton;

    private List<EventBean.ResultBean.ActivityBean> mDataList;
    private EventAdapter adapter;

    /**
     * Fixed user id used in the profile request and passed to every detail page opened from
     * onClick.
     */
    public int toUserId = 1002127924;

    private static final String IS_LOGIN = "is_login";
    /**
     * Cached copy of the stored flag, updated only by checkLogin; onClick reads this copy rather
     * than preferences.
     */
    private boolean is_login ;


    public static MineHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        MineHomeFragment fragment = new MineHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine_home;
    }

    @Override
    public void initView(View view) {
        mPublisherAvatar = view.findViewById(R.id.publisher_avatar);
        mPublisherName = view.findViewById(R.id.publisher_name);
        mPublisherGrade = view.findViewById(R.id.publisher_grade);
        mMineMainPage = view.findViewById(R.id.mine_main_page);
        mFollowLayout = view.findViewById(R.id.follow_layout);
        mFollowNum = view.findViewById(R.id.follow_num);
        mFansLayout = view.findViewById(R.id.fans_layout);
        mFansNum = view.findViewById(R.id.fans_num);
        mCollectLayout = view.findViewById(R.id.collect_layout);
        mBagLayout = view.findViewById(R.id.bag_layout);
        mEventLayout = view.findViewById(R.id.event_layout);
        mRecy = view.findViewById(R.id.recy);
        mLogoutButton = view.findViewById(R.id.mLogoutButton);
    }



    @Override
    public void initData() {
        mDataList = new ArrayList<>();
        adapter = new EventAdapter(mContext, this, mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        // The activity list is requested whatever the login state.
        getEventHttpRequest();

        checkLogin();
    }

    private void checkLogin(){
        // A missing key defaults to false, so state after logout or before any login counts as
        // logged out.
        is_login = SPUtil.getBoolean(IS_LOGIN, false);
        if(is_login) {
            //登陆后展示 ：头像，个人信息，退出登录
            getHttpRequest();
            mPublisherGrade.setVisibility(View.VISIBLE);
            mLogoutButton.setVisibility(View.VISIBLE);
        }else{
            //未登录展示 ：一般头像，点击跳转到登陆，隐藏个人信息，退出登录
            mPublisherAvatar.setImageResource(R.drawable.icon_default_user_avatar);
            mPublisherName.setText("请登录");
            mPublisherGrade.setVisibility(View.GONE);
            mLogoutButton.setVisibility(View.GONE);
        }
    }

    private void getHttpRequest() {


        // The host comes from the system property appengine.host when it is set, otherwise the
        // default; toUserId and the token follow as query parameters.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/user/getUserBasicInfo?toUserId="+toUserId+"&token=YOUR_TOKEN";

        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String json) {
                MyPersonInfoBean bean = JsonUtil.jsonStrToBean(json, MyPersonInfoBean.class);
                // If any level of the response is missing, drawing is skipped and the header keeps
                // its previous content.
                if (bean == null || bean.getResult() == null || bean.getResult().getCommunityUser() == null) return;
                MyPersonInfoBean.ResultBean.CommunityUserBean communityUser = bean.getResult().getCommunityUser();
                drawPage(communityUser);
            }
        });
    }

    private void getEventHttpRequest() {

        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/app/common/getMyTabConfigs";

        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String json) {
                EventBean bean = JsonUtil.jsonStrToBean(json, EventBean.class);
                // Hands the activity entries from the response to the adapter.
                adapter.setData(bean.getResult().getActivity());
            }
        });
    }

    private void drawPage(MyPersonInfoBean.ResultBean.CommunityUserBean bean) {
        Glide.with(mContext).load(bean.getCommunityUserItem().getAvatar()).into(mPublisherAvatar);

        mPublisherName.setText(bean.getCommunityUserItem().getNickname());

        int grade = bean.getGrade();
        // The grade picks one of three backgrounds: up to 3, 4 to 6, or above 6. For example,
        // grade 5 fails the first test, takes the second colour and shows "Lv.5".
        if (grade <= 3) {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#7D570E"));
        } else if (grade > 3 && grade <= 6) {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#71f261"));
        } else {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#7573ff"));
        }
        mPublisherGrade.setText("Lv." + grade);

        // Concatenating with "" turns the counts into text; an int passed directly to setText
        // would be taken as a string resource id.
        mFollowNum.setText("" + bean.getFollowCount());
        mFansNum.setText("" + bean.getFansCount());

    }

    @Override
    public void initPresenter() {
        mPublisherAvatar.setOnClickListener(this);
        mPublisherName.setOnClickListener(this);
        mMineMainPage.setOnClickListener(this);
        mFollowLayout.setOnClickListener(this);
        mFansLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mBagLayout.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // While logged out, any clicked view, including the avatar and name, opens the login
        // screen with request code 0 instead of its own action.
        if(!is_login){
            toastView("请先登录！");
            startForResult(LoginFragment.newInstance(),0);
            return;
        }

        if (view.getId() == R.id.mine_main_page) {
            start(PersonAllDataFragment.newInstance(toUserId));
        }else if (view.getId() == R.id.follow_layout) {
            // Positions 1 and 2 are the follow and fan tabs of MineViewPagerFragment, whose tab 0
            // is the recommend list when needRecommend is true.
            start(MineViewPagerFragment.newInstance(1,toUserId,true));
        }else if (view.getId() == R.id.fans_layout) {
            start(MineViewPagerFragment.newInstance(2,toUserId,true));
        }else if (view.getId() == R.id.collect_layout) {
            start(NoDataFragment.newInstance("我的收藏","暂无内容"));
        }else if (view.getId() == R.id.bag_layout) {
            start(NoDataFragment.newInstance("我的背包","快去完美竞技平台赢取掉落饰品吧"));
        }else if (view.getId() == R.id.mLogoutButton) {
            // Removing the key and re-checking sets is_login to false and puts the header back in
            // its logged-out form.
            SPUtil.remove(IS_LOGIN);
            checkLogin();
        }

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Ignores requestCode and resultCode and only re-reads the stored flag.
        checkLogin();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        checkLogin();
    }
}
