/*
 * Shows another user's profile: avatar, nickname, grade badge, signature, follow and fan counts,
 * and three tabbed lists of that user's content. newInstance stores the user id in the arguments,
 * and initData reads it back and requests the user's basic info. The reply callback passes the
 * community user to drawPage, which fills the header and builds the ViewPager with one child
 * fragment per tab. Clicks on the follow and fan counts open a list screen for the same id. The
 * back button and the system back press both pop this fragment off the back stack.
 */
package com.calrotra.personal.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calrotra.gym.base.BaseTabFragmentAdapter;
import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.MyPersonInfoBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonAllDataFragment extends BaseSupportFragment implements View.OnClickListener {
    private ImageView mBackBtn;
    public CircleImageView mPublisherAvatar;
    public TextView mPublisherName;
    public TextView mPublisherGrade;
    public TextView mPublisherInfo;
    public LinearLayout mFollowLayout;
    public TextView mFollowNum;
    public LinearLayout mFansLayout;
    public TextView mFansNum;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private List<String> mTitleList;//页卡标题集合
    private List<Fragment> mFragmentList;
    /**
     * Set in initData from the arguments and read again by onClick, so the follow and fan screens
     * open for the same user whose profile is shown.
     */
    private int toUserId;

    /**
     * Argument key shared by newInstance and initData; Fragment arguments are kept when the
     * fragment is re-created, unlike constructor parameters.
     */
    public static String USER_ID = "user_id";

    public static PersonAllDataFragment newInstance(int user_id) {
        Bundle args = new Bundle();
        PersonAllDataFragment fragment = new PersonAllDataFragment();
        args.putInt(USER_ID, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public void initView(View view) {
        mBackBtn = view.findViewById(R.id.back_btn);
        mPublisherAvatar = view.findViewById(R.id.publisher_avatar);
        mPublisherName = view.findViewById(R.id.publisher_name);
        mPublisherGrade = view.findViewById(R.id.publisher_grade);
        mPublisherInfo = view.findViewById(R.id.publisher_info);
        mFollowLayout = view.findViewById(R.id.follow_layout);
        mFollowNum = view.findViewById(R.id.follow_num);
        mFansLayout = view.findViewById(R.id.fans_layout);
        mFansNum = view.findViewById(R.id.fans_num);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // Requires construction through newInstance, because getArguments() returns null when no
        // arguments were set.
        toUserId = getArguments().getInt(USER_ID);
        getHttpRequest(toUserId);
    }

    @Override
    public void initPresenter() {
        // Uses the views found in initView, so it must run after initView.
        mFollowLayout.setOnClickListener(this);
        mFansLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

    }

    private void getHttpRequest(int user_id) {
        // The host can be overridden with the appengine.host system property, and the int user id
        // is appended as the toUserId query parameter.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/user/getUserBasicInfo?toUserId=" + user_id + "&token=YOUR_TOKEN";
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String jsonStr) {
                // Parses the raw JSON, and the guard below stops before any view is touched when
                // the reply lacks the expected nesting.
                MyPersonInfoBean bean = JsonUtil.jsonStrToBean(jsonStr, MyPersonInfoBean.class);
                // A reply without result or communityUser leaves the page empty.
                if (bean == null || bean.getResult() == null || bean.getResult().getCommunityUser() == null) return;
                MyPersonInfoBean.ResultBean.CommunityUserBean communityUser = bean.getResult().getCommunityUser();
                drawPage(communityUser, user_id);
            }
        });
    }

    /**
     * Fills the header and builds the tabs; the user id is passed separately because the first two
     * tabs are keyed by it, while the third uses the steam id from the reply.
     */
    private void drawPage(MyPersonInfoBean.ResultBean.CommunityUserBean user, int user_id) {
        // Avatar and nickname come from the nested item object, not from the user object itself.
        Glide.with(mContext).load(user.getCommunityUserItem().getAvatar()).into(mPublisherAvatar);
        mPublisherName.setText(user.getCommunityUserItem().getNickname());
        // Badge colour by grade band: up to 3 gets the first colour, 4 to 6 the second, and 7 or
        // more the third. For example, grade 5 fails the first test and stops at the second; zero
        // or negative grades fall into the first band.
        int grade = user.getGrade();
        if (grade <= 3) {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#7D570E"));
        } else if (grade <= 6) {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#71f261"));
        } else {
            mPublisherGrade.setBackgroundColor(Color.parseColor("#7573ff"));
        }
        // For example, grade 5 is shown as Lv.5.
        mPublisherGrade.setText("Lv." + grade);
        // Only null triggers the fallback text, so an empty signature is shown as an empty line.
        if (user.getSignature() == null) {
            mPublisherInfo.setText("这个人有点懒，什么都没有留下");
        } else {
            mPublisherInfo.setText(user.getSignature());
        }
        // Appending an empty string turns the count into text; passing a bare int to setText would
        // instead be read as a string resource id.
        mFollowNum.setText(user.getFollowCount() + "");
        mFansNum.setText(user.getFansCount() + "");
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        // 1.满屏幕默认能显示几个tab页卡
        mTab.setTabMode(TabLayout.MODE_FIXED);
        // 2.给tabLayout添加标题
        mTitleList = new ArrayList<>();
        // Titles, fragments and tab positions are matched by index, so these lists must keep the
        // same order and length.
        mTitleList.add("帖子");
        mTitleList.add("完美时刻");
        mTitleList.add("ROLL房");

        // 3.每个tab对应的页面
        mFragmentList = new ArrayList<>();
        mFragmentList.add(PersonInvitationFragment.newInstance(user_id));
        mFragmentList.add(PersonMomentFragment.newInstance(user_id));
        // The roll-room tab is keyed by the steam id string, not by the int user id.
        mFragmentList.add(PersonRollRoomFragment.newInstance(user.getSteamId()));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        BaseTabFragmentAdapter adapter = new BaseTabFragmentAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        // 4.给ViewPager设置适配器
        mViewPager.setAdapter(adapter);
        // 5.将TabLayout和ViewPager关联起来
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true after popping, so the back press counts as handled here.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.follow_layout) {
            // Index 0 opens the follow list and index 1 (below) the fan list, both for toUserId.
            start(MineViewPagerFragment.newInstance(0, toUserId, false));
        } else if (v.getId() == R.id.fans_layout) {
            start(MineViewPagerFragment.newInstance(1, toUserId, false));
        }
    }
}
