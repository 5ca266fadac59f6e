/*
 * Lists followed users. Each row shows the avatar, the nickname and the description, with a fixed
 * fallback line when the description is null. Tapping a row starts PersonAllDataFragment for that
 * user's id through the parent of the SupportFragment given to the constructor. setData replaces
 * and addData appends to the list held from the constructor, and each then redraws every row.
 */
package com.calrotra.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.bean.PeopleBean;
import com.calrotra.personal.child.PersonAllDataFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.MyViewHolder> {
    private List<PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean> mDataList;
    private Context mContext;
    /**
     * Read only for its parent fragment, which receives the start call when a row is tapped.
     */
    private SupportFragment mFragment;


    public PeopleAdapter(Context context,SupportFragment fragment, List<PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean> dataList) {
        this.mContext=context;
        this.mDataList=dataList;
        this.mFragment=fragment;
    }

    /**
     * The held list is cleared before copying, so dataList must not be that same list or nothing
     * would be left to copy.
     */
    public void setData(List<PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean> dataList){
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void addData(List<PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean> dataList){
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent on inflate drops the item root's layout params, and RecyclerView then
        // gives the row its default params.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_people,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean dataBean=mDataList.get(position);

        Glide.with(mContext).load(dataBean.getAvatar()).into(holder.mPublisherAvatar);
        holder.mPublisherName.setText(dataBean.getNickname());
        // Only null falls back to the placeholder, so an empty description shows as blank. Both
        // branches set text so a recycled row drops the previous user's description.
        if (dataBean.getDescription()==null){
            holder.mPublisherInfo.setText("这个人有点懒，什么都没有留下");
        }else{
            holder.mPublisherInfo.setText(dataBean.getDescription());
        }

        // The click captures this row's dataBean, so the id opened is the one bound here. The
        // fragment's parent must be a SupportFragment because it is cast before start.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) mFragment.getParentFragment()).start(PersonAllDataFragment.newInstance( dataBean.getUserId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView mPublisherAvatar;
        public TextView mPublisherName;
        public TextView mPublisherInfo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mPublisherAvatar = itemView.findViewById(R.id.publisher_avatar);
            mPublisherName = itemView.findViewById(R.id.publisher_name);
            mPublisherInfo = itemView.findViewById(R.id.publisher_info);

        }
    }
}
