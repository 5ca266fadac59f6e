/*
 * Shows video posts as RecyclerView rows. Each row gets a title, a cover loaded by Glide and a
 * duration formatted as mm:ss, and a tap opens VideoPlayActivity with the first play URL and the
 * cover URL as extras. setData and addData change the one list handed to the constructor and then
 * redraw. getItemCount and onBindViewHolder read that same list, so the caller's list and the rows
 * stay in step.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.HomeGameVideoMoreListBean;
import com.calrotra.gym.child.VideoPlayActivity;
import com.calrotra.gym.utils.TimeUtil;

import java.util.List;

public class HomeGameVideoMoreAdapter extends RecyclerView.Adapter<HomeGameVideoMoreAdapter.MyViewHolder> {

    private Context mContext;
    private Fragment mFragment;
    /**
     * Held by reference, not copied: setData and addData change the caller's list in place.
     */
    private List<HomeGameVideoMoreListBean.ResultBean.VideoPostListBean> mDataList;

    public HomeGameVideoMoreAdapter(Context mContext, Fragment mFragment, List<HomeGameVideoMoreListBean.ResultBean.VideoPostListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    /**
     * Replaces every row: the held list is cleared before data is appended, then the whole list is
     * redrawn.
     */
    public void setData(List<HomeGameVideoMoreListBean.ResultBean.VideoPostListBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends data after the existing rows. notifyDataSetChanged rebinds every row, not only the
     * new ones.
     */
    public void addData(List<HomeGameVideoMoreListBean.ResultBean.VideoPostListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position is always below mDataList.size(), the count that getItemCount reports.
        HomeGameVideoMoreListBean.ResultBean.VideoPostListBean listBean = mDataList.get(position);
        holder.mVideoDesc.setText(listBean.getTitle());
        // Each item needs a non-null videoInfo and videoBase, because the getter chain
        // dereferences both here and again in the duration and click code.
        Glide.with(mContext).load(listBean.getVideoInfo().getVideoBase().getCoverURL()).into(holder.mVideoCoverImg);
        holder.mVideoDuration.setText(TimeUtil.millisecondToTime(listBean.getVideoInfo().getVideoBase().getDuration(), "mm:ss"));
        // A new listener is set on every bind, so a recycled row replaces the previous item's
        // listener and the listBean it captured.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // Only the first entry of playInfoList is used, and an empty list makes get(0)
                // throw when the row is tapped.
                intent.putExtra(VideoPlayActivity.VIDEO_URL, listBean.getVideoInfo().getPlayInfoList().get(0).getPlayURL());
                intent.putExtra(VideoPlayActivity.VIDEO_THUMB, listBean.getVideoInfo().getVideoBase().getCoverURL());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the three child views once per inflated row so that later binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mVideoDesc;
        public ImageView mVideoCoverImg;
        public TextView mVideoDuration;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mVideoDesc = itemView.findViewById(R.id.video_desc);
            mVideoCoverImg = itemView.findViewById(R.id.video_cover_img);
            mVideoDuration = itemView.findViewById(R.id.video_duration);
        }
    }
}
