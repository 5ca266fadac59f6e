/*
 * Shows prize rows for a roll room: an image loaded by Glide, a short tag cut from the item type,
 * the item name, and a price prefixed with ¥. setData replaces and addData appends to the
 * constructor's list in place, then every row is redrawn. Binding and the item count read that
 * same list.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.RollRoomDetailBean;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RollRoomPrizeAdapter extends RecyclerView.Adapter<RollRoomPrizeAdapter.MyViewHolder> {
    private Context mContext;
    private SupportFragment mFragment;
    private List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> mDataList;

    public RollRoomPrizeAdapter(Context mContext, SupportFragment mFragment, List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    /**
     * Clears the held list, appends data, then redraws every row.
     */
    public void setData(List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows without clearing anything, so calling it twice with the same
     * list shows those prizes twice.
     */
    public void addData(List<RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roll_room_prize, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RollRoomDetailBean.ResultBean.RollAwardRelationVOListBean bean = mDataList.get(position);
        Glide.with(mContext).load(bean.getItemImg()).into(holder.mPrizeImg);
        // Only the text before the first space is shown. An item type of "A B" gives "A", one with
        // no space is shown whole, and one that starts with a space gives an empty tag.
        holder.mPrizeTip.setText(bean.getItemType().split(" ")[0]);
        holder.mPrizeTitle.setText(bean.getItem());
        // The price is shown as returned, with a ¥ prefix, so 12.5 becomes ¥12.5 and no rounding
        // is applied.
        holder.mPrizePrice.setText("¥" + bean.getItemPrice());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPrizeImg;
        public TextView mPrizeTip;
        public TextView mPrizeTitle;
        public TextView mPrizePrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mPrizeImg = itemView.findViewById(R.id.prize_img);
            mPrizeTip = itemView.findViewById(R.id.prize_tip);
            mPrizeTitle = itemView.findViewById(R.id.prize_title);
            mPrizePrice = itemView.findViewById(R.id.prize_price);
        }
    }
}
