/*
 * Fills a RecyclerView with room entries: each row shows the prize image, participant count, total
 * prize and a formatted end time, and a tap opens the detail screen for that entry's id. The
 * adapter keeps the very list passed to its constructor, so setData and addData change the
 * caller's list in place before asking for a full redraw.
 */
package com.calrotra.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.child.RollRoomDetailFragment;
import com.calrotra.personal.R;
import com.calrotra.personal.bean.PersonRollRoomBean;
import com.calrotra.personal.utils.TimeUtil;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RollRoomAdapter extends RecyclerView.Adapter<RollRoomAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    private List<PersonRollRoomBean.ResultBean.ListBean> mDataList;

    public RollRoomAdapter(Context context, Fragment fragment, List<PersonRollRoomBean.ResultBean.ListBean> dataList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * Replaces all rows by clearing and refilling the shared list; data must not be null, since
     * addAll throws NullPointerException on null.
     */
    public void setData(List<PersonRollRoomBean.ResultBean.ListBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, then redraws every row instead of notifying only the
     * inserted range.
     */
    public void addData(List<PersonRollRoomBean.ResultBean.ListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent still supplies
        // the layout params for the row's root view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_person_roll_room, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PersonRollRoomBean.ResultBean.ListBean bean = mDataList.get(position);
        Glide.with(mContext).load(bean.getPrizeImg()).into(holder.mRoomWeapon);
        // Concatenating an empty string hands setText a String; a bare int would select the
        // overload that treats the number as a resource id.
        holder.mRoomPeople.setText(bean.getParticipantRelationNum() + "");
        holder.mRoomPrice.setText("总价值 ¥" + bean.getTotalPrize());
        holder.mRoomInfo.setText(TimeUtil.timestampToDate(bean.getEndTime(), "MM-dd HH:mm") + "自动开奖");
        // A fresh listener on every bind makes a recycled row open the entry it currently shows.
        // The hosting fragment's parent must be a SupportFragment, or the cast in the click
        // handler fails.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment)mFragment.getParentFragment()).start(RollRoomDetailFragment.newInstance(bean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mRoomWeapon, mRoomTip;
        public TextView mRoomPeople, mRoomPrice, mRoomInfo;
        public MyViewHolder(View itemView) {
            super(itemView);
            mRoomWeapon = itemView.findViewById(R.id.room_weapon);
            mRoomPeople = itemView.findViewById(R.id.room_people);
            mRoomPrice = itemView.findViewById(R.id.room_price);
            mRoomTip = itemView.findViewById(R.id.room_tip);
            mRoomInfo = itemView.findViewById(R.id.room_info);
        }
    }
}
