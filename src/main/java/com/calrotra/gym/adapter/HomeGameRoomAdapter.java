/*
 * Lists roll rooms with a prize image, participant count, total prize, publisher avatar and name,
 * a pinned badge and the draw time. A tap opens RollRoomDetailFragment for the tapped room's id.
 * The list is kept by reference, edited in place by setData and addData, and then all rows are
 * redrawn. The click goes through the parent SupportFragment's stack, so the adapter must be given
 * a fragment nested inside one.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.HomeGameRollRoomListBean;
import com.calrotra.gym.child.RollRoomDetailFragment;
import com.calrotra.gym.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeGameRoomAdapter extends RecyclerView.Adapter<HomeGameRoomAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * This is the caller's list object itself; setData and addData mutate it, so the caller sees
     * the same contents.
     */
    private List<HomeGameRollRoomListBean.ResultBean.ListBean> mDataList;

    public HomeGameRoomAdapter(Context mContext, Fragment mFragment, List<HomeGameRollRoomListBean.ResultBean.ListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    public void setData(List<HomeGameRollRoomListBean.ResultBean.ListBean> data) {
        // Passing this same list as data empties it at clear, so addAll copies nothing and no
        // rooms show. A null data throws after the clear, without a redraw.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameRollRoomListBean.ResultBean.ListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_roll_room, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameRollRoomListBean.ResultBean.ListBean listBean = mDataList.get(position);
        Glide.with(mContext).load(listBean.getPrizeImg()).into(holder.mRoomWeapon);
        // Building a String makes setText use its text overload rather than treating a number as a
        // resource id.
        holder.mRoomPeople.setText("" + listBean.getParticipantRelationNum());
        // The total is printed as string concatenation turns getTotalPrize into text after the
        // currency prefix, with no rounding or formatting here.
        holder.mRoomPrice.setText("总价值 ¥" + listBean.getTotalPrize());
        Glide.with(mContext).load(listBean.getAvatar()).into(holder.mRoomPublisherAvatar);
        holder.mRoomPublisherName.setText(listBean.getNickName());
        // Only isTop equal to 1 shows the badge. Other values use GONE, which also frees the
        // badge's space. Setting visibility in both branches stops a recycled holder from keeping
        // a badge left by an earlier room.
        if (listBean.getIsTop() == 1) {
            holder.mRoomIsTop.setVisibility(View.VISIBLE);
        } else {
            holder.mRoomIsTop.setVisibility(View.GONE);
        }
        // The end time is formatted with month, day, hour and minute, and a fixed suffix is
        // appended, so the line reads as the automatic draw time.
        holder.mRoomInfo.setText(TimeUtil.timestampToDate(listBean.getEndTime(), "MM-dd HH:mm") + "自动开奖");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) mFragment.getParentFragment()).start(RollRoomDetailFragment.newInstance(listBean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mRoomWeapon;
        public TextView mRoomPeople;
        public TextView mRoomPrice;
        public ImageView mRoomTip;
        public CircleImageView mRoomPublisherAvatar;
        public TextView mRoomPublisherName;
        public TextView mRoomIsTop;
        public TextView mRoomInfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRoomWeapon = itemView.findViewById(R.id.room_weapon);
            mRoomPeople = itemView.findViewById(R.id.room_people);
            mRoomPrice = itemView.findViewById(R.id.room_price);
            mRoomTip = itemView.findViewById(R.id.room_tip);
            mRoomPublisherAvatar = itemView.findViewById(R.id.room_publisher_avatar);
            mRoomPublisherName = itemView.findViewById(R.id.room_publisher_name);
            mRoomIsTop = itemView.findViewById(R.id.room_is_top);
            mRoomInfo = itemView.findViewById(R.id.room_info);
        }
    }
}
