/*
 * Lists a person's video moments. Each row shows the publisher's avatar, nickname and month-day
 * date, then the title, the video cover and its duration as mm:ss. Every row relies on videoInfo
 * being present, with a videoBase and at least one play-info entry. A tap starts VideoPlayActivity
 * with the first play URL and the cover URL as extras, and setData and addData change the
 * constructor's list in place.
 */
package com.calrotra.personal.adapter;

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
import com.calrotra.gym.child.VideoPlayActivity;
import com.calrotra.personal.R;
import com.calrotra.personal.bean.PersonMomentBean;
import com.calrotra.personal.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonExcitingMomentAdapter extends RecyclerView.Adapter<PersonExcitingMomentAdapter.MyViewHolder> {
    private List<PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;
    private Context mContext;
    private Fragment mFragment;

    public PersonExcitingMomentAdapter(Context context, Fragment fragment, List<PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * The held list is cleared before copying, so dataList must not be that same list.
     */
    public void setData(List<PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_exciting_moment, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // dataBean is captured by the click listener below, so a tap always uses the post bound to
        // this row.
        PersonMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean dataBean = mDataList.get(position);

        Glide.with(mContext).load(dataBean.getCommunityUserItem().getAvatar()).into(holder.mPublisherAvatar);
        holder.publisher_name.setText(dataBean.getCommunityUserItem().getNickname());
        // gmtCreate is formatted with a month-day pattern only, so no year is shown.
        holder.publisher_date.setText(TimeUtil.timestampToDate(dataBean.getGmtCreate(),"MM-dd"));

        holder.mVideoDesc.setText(dataBean.getTitle());

        Glide.with(mContext).load(dataBean.getVideoInfo().getVideoBase().getCoverURL()).into(holder.mVideoCoverImg);
        // The duration is formatted with an mm:ss pattern, so there is no hour field.
        holder.mVideoDuration.setText(TimeUtil.millisecondToTime(dataBean.getVideoInfo().getVideoBase().getDuration(),"mm:ss"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from mContext without a new-task flag, so the adapter
                // needs an activity context. Starting an activity from a non-activity context
                // requires that flag.
                Intent intent=new Intent(mContext, VideoPlayActivity.class);
                // The extras use VideoPlayActivity's own key constants, so sender and receiver
                // agree on the names. Only the first play-info entry is sent.
                intent.putExtra(VideoPlayActivity.VIDEO_URL,dataBean.getVideoInfo().getPlayInfoList().get(0).getPlayURL());
                intent.putExtra(VideoPlayActivity.VIDEO_THUMB,dataBean.getVideoInfo().getVideoBase().getCoverURL());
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

        public MyViewHolder(@NonNull View itemView) {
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
