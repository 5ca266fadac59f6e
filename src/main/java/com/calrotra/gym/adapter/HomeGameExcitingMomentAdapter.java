/*
 * Turns short-video posts into rows showing the publisher's avatar, nickname and creation date,
 * the post title, the cover and the duration. A tap starts VideoPlayActivity. The list is held by
 * reference, and setData and addData edit it in place and redraw all rows. Binding walks several
 * nested objects of each post. The click builds an Intent carrying the first play URL and the
 * cover URL as extras.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.HomeGameExcitingMomentBean;
import com.calrotra.gym.child.VideoPlayActivity;
import com.calrotra.gym.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeGameExcitingMomentAdapter extends RecyclerView.Adapter<HomeGameExcitingMomentAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * This is the caller's own list object, not a copy, so changes made here also show up in the
     * caller's list.
     */
    private List<HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;

    public HomeGameExcitingMomentAdapter(Context mContext, Fragment mFragment, List<HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    public void setData(List<HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> data) {
        // If data is this same list, clear empties it first and the adapter ends with no rows. A
        // null data throws from addAll after the clear, with no redraw.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_exciting_moment, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean listBean = mDataList.get(position);
        // Every nested getter used here and in the click must return an object. A post without its
        // user item or video info throws while binding.
        Glide.with(mContext).load(listBean.getCommunityUserItem().getAvatar()).into(holder.mPublisherAvatar);
        holder.publisher_name.setText(listBean.getCommunityUserItem().getNickname());
        // TimeUtil formats the creation time with a month-day pattern, so the year is not shown.
        holder.publisher_date.setText(TimeUtil.timestampToDate(listBean.getGmtCreate(), "MM-dd"));
        holder.mVideoDesc.setText(listBean.getTitle());
        Glide.with(mContext).load(listBean.getVideoInfo().getVideoBase().getCoverURL()).into(holder.mVideoCoverImg);
        // The duration goes through TimeUtil with the pattern mm:ss, so only minutes and seconds
        // appear in the row.
        holder.mVideoDuration.setText(TimeUtil.millisecondToTime(listBean.getVideoInfo().getVideoBase().getDuration(), "mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // Only the first entry of the play list is used. An empty list makes get(0) throw
                // when the row is tapped, not when it is bound.
                intent.putExtra(VideoPlayActivity.VIDEO_URL, listBean.getVideoInfo().getPlayInfoList().get(0).getPlayURL());
                intent.putExtra(VideoPlayActivity.VIDEO_THUMB, listBean.getVideoInfo().getVideoBase().getCoverURL());
                // The Intent carries no new-task flag, so mContext is expected to be an Activity
                // that can start another activity directly.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mPublisherAvatar;
        public TextView publisher_name;
        public TextView publisher_date;
        public TextView mVideoDesc;
        public ImageView mVideoCoverImg;
        public TextView mVideoDuration;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPublisherAvatar = itemView.findViewById(R.id.publisher_avatar);
            publisher_name = itemView.findViewById(R.id.publisher_name);
            publisher_date = itemView.findViewById(R.id.publisher_date);
            mVideoDesc = itemView.findViewById(R.id.video_desc);
            mVideoCoverImg = itemView.findViewById(R.id.video_cover_img);
            mVideoDuration = itemView.findViewById(R.id.video_duration);
        }
    }
}
