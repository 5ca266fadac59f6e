/*
 * Shows participant avatars in a RecyclerView, one row per participant, each a circular image
 * loaded by Glide from the item's avatar value. setData and addData change the list passed to the
 * constructor in place and then redraw every row. onBindViewHolder and getItemCount read that same
 * list.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.RollRoomDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RollRoomParticipaterAdapter extends RecyclerView.Adapter<RollRoomParticipaterAdapter.MyViewHolder> {
    private Context mContext;
    private SupportFragment mFragment;
    /**
     * Shared with the caller: the adapter changes this list rather than keeping its own copy.
     */
    private List<RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean> mDataList;

    public RollRoomParticipaterAdapter(Context mContext, SupportFragment mFragment, List<RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    /**
     * Clears the held list, appends data, then redraws every row.
     */
    public void setData(List<RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows without clearing, then rebinds every row, not only the
     * appended ones.
     */
    public void addData(List<RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roll_room_participater, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RollRoomDetailBean.ResultBean.RollParticipantRelationVOListBean bean = mDataList.get(position);
        // Glide ties the load to mContext, and loading into the same view again on rebind replaces
        // the earlier request for that recycled row.
        Glide.with(mContext).load(bean.getAvatar()).into(holder.mParticipaterAvatar);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the avatar view once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mParticipaterAvatar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mParticipaterAvatar = itemView.findViewById(R.id.participater_avatar);
        }
    }
}
