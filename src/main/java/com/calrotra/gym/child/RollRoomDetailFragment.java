/*
 * Shows the detail page of one roll room: the publisher, the description, a prize grid with its
 * summed value, the draw details and a participant grid. newInstance stores the room id, and
 * initView looks up every view. initData sets up both grids over empty lists and requests the
 * detail by id. The response callback passes the result to drawContent, which fills all the views.
 * Back navigation from the header or from the system pops this fragment off the fragment back
 * stack.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.adapter.RollRoomParticipaterAdapter;
import com.calrotra.gym.adapter.RollRoomPrizeAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.RollRoomDetailBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.utils.TimeUtil;
import com.calrotra.gym.view.HeadTitleLinearView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RollRoomDetailFragment extends BaseSupportFragment {
    //view相关
    private HeadTitleLinearView mHeadView;

    /**
     * Bundle key for the int room id, written by newInstance and read by initData.
     */
    public static String ROLL_ID = "roll_id";

    private CircleImageView mPublisherAvatar;
    private TextView mPublisherName;
    private TextView mPublisherDate;
    private TextView mRoomContent;//房间简介

    //房间奖品内容
    private TextView mRoomInfo;
    private RecyclerView mPrizeRecy;
    //中奖方式
    private TextView mRoomId;
    private TextView mWinMethod;
    private TextView mWinTime;
    private TextView mWinPeople;
    private TextView mWinCondition;
    //参与人数
    private TextView mParticipatePeopleLimit;
    private TextView mParticipatePeopleNum;
    private RecyclerView mParticipantRecy;
    private TextView mParticipatePeopleTip;

    //奖品适配器
    private RollRoomPrizeAdapter prizeAdapter;
    //奖品数据
    private List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> mPrizeList;
    //Roll适配器
    private RollRoomParticipaterAdapter participantAdapter;
    //Roll数据
    private List<RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean> mParticipantList;


    /**
     * Stores the room id so that initData can put it into the detail request.
     */
    public static RollRoomDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        RollRoomDetailFragment fragment = new RollRoomDetailFragment();
        args.putInt(ROLL_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_roll_room_detail;
    }

    @Override
    public void initView(View parent) {
        mHeadView = parent.findViewById(R.id.mHeadView);
        mPublisherAvatar = parent.findViewById(R.id.publisher_avatar);
        mPublisherName = parent.findViewById(R.id.publisher_name);
        mPublisherDate = parent.findViewById(R.id.publisher_date);
        mRoomContent = parent.findViewById(R.id.room_content);
        mRoomInfo = parent.findViewById(R.id.room_info);
        mPrizeRecy = parent.findViewById(R.id.recy1);
        mRoomId = parent.findViewById(R.id.room_id);
        mWinMethod = parent.findViewById(R.id.win_method);
        mWinTime = parent.findViewById(R.id.win_time);
        mWinPeople = parent.findViewById(R.id.win_people);
        mWinCondition = parent.findViewById(R.id.win_condition);
        mParticipatePeopleLimit = parent.findViewById(R.id.participate_people_limit);
        mParticipatePeopleNum = parent.findViewById(R.id.participate_people_num);
        mParticipantRecy = parent.findViewById(R.id.recy2);
        mParticipatePeopleTip = parent.findViewById(R.id.participate_people_tip);
    }

    @Override
    public void initData() {
        // getInt yields 0 when the arguments lack the key, and in that case room 0 is requested.
        int rollId = getArguments().getInt(ROLL_ID);
        mHeadView.setTitle("详情");
        //设置礼品适配器
        mPrizeList = new ArrayList<>();
        // The prize adapter starts from an empty list, and drawContent fills it.
        prizeAdapter = new RollRoomPrizeAdapter(mContext, this, mPrizeList);
        // Three prizes per row; vertical scrolling is turned off so that the grid does not scroll
        // on its own inside the page.
        mPrizeRecy.setLayoutManager(new GridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mPrizeRecy.setAdapter(prizeAdapter);
        //设置参与人适配器
        mParticipantList = new ArrayList<>();
        participantAdapter = new RollRoomParticipaterAdapter(mContext, this, mParticipantList);

        // Eight participants per row, also with vertical scrolling disabled.
        mParticipantRecy.setLayoutManager(new GridLayoutManager(_mActivity, 8, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mParticipantRecy.setAdapter(participantAdapter);


        //获取数据
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/app/roll/detail?rollId=" + rollId
                + "&token=YOUR_ROLL_TOKEN";
        // One request per initData call, with the host taken from the appactivity.host system
        // property or its default; this page has no paging or refresh.
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String result) {
                RollRoomDetailBean bean = JsonUtil.jsonStrToBean(result, RollRoomDetailBean.class);
                drawContent(bean.getResult());
            }
        });
    }

    @Override
    public void initPresenter() {
        // The header back button pops the back stack, the same as the system back key.
        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Returning true marks the back press as handled once this fragment is popped, so the press is
     * not passed on.
     */
    @Override
    public boolean onBackPressedSupport() {
        getFragmentManager().popBackStack();
        return true;
    }

    /**
     * Fills every view from one detail result and is called once per response.
     */
    private void drawContent(RollRoomDetailBean.ResultBean bean) {
        // Glide loads the avatar asynchronously into the circular image view.
        Glide.with(mContext).load(bean.getAvatar()).into(mPublisherAvatar);
        mPublisherName.setText(bean.getNickName());
        // Only the hour and minute of the start time are shown.
        mPublisherDate.setText(TimeUtil.timestampToDate(bean.getStartTime(), "HH:mm"));
        mRoomContent.setText(bean.getTitle());

        // The same award list feeds the count and the total in the summary line as well as the
        // prize grid.
        List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> listBeans = bean.getRollAwardRelationVOList();
        // Sums item prices exactly as decimals; a price string that is not a number throws
        // NumberFormatException. For example, prices "1.5" and "2" give a total of 3.5.
        BigDecimal total = BigDecimal.ZERO;
        for (RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean award : listBeans) {
            total = total.add(new BigDecimal(award.getItemPrice()));
        }
        // The exact total is printed as a double, so 3.5 shows as "3.5" and 3 shows as "3.0",
        // with no rounding artifacts.
        mRoomInfo.setText("已选择 " + listBeans.size() + "件商品，总价值¥" + total.doubleValue());
        prizeAdapter.setData(listBeans);

        // Concatenating with an empty string turns the id into text for setText.
        mRoomId.setText(bean.getId() + "");
        // The draw method, winner count and condition are fixed texts, not values read from the
        // result.
        mWinMethod.setText("按时间进行开奖");
        mWinTime.setText(TimeUtil.timestampToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
        mWinPeople.setText("多人中奖");
        mWinCondition.setText("Roll给关注我的粉丝");

        // A null limit means there is no cap and shows the unlimited text; otherwise the limit is
        // shown with the count, e.g. 50 gives "上限50人".
        if (bean.getLimitNum() == null)
            mParticipatePeopleLimit.setText("无上限");
        else
            mParticipatePeopleLimit.setText("上限" + bean.getLimitNum() + "人");

        // The tip below the grid is hidden for up to 40 participants and shown from 41 on; e.g. 40
        // hides it and 41 shows it.
        mParticipatePeopleNum.setText(bean.getRollParticipantRelationNum() + "人正在参与");
        // A null participant list leaves the adapter on the empty list that initData gave it.
        if (bean.getRollParticipantRelationVOList() != null)
            participantAdapter.setData(bean.getRollParticipantRelationVOList());
        //设置底下的提示框
        if (bean.getRollParticipantRelationNum() <= 40)
            mParticipatePeopleTip.setVisibility(View.GONE);
        else
            mParticipatePeopleTip.setVisibility(View.VISIBLE);
    }

}
