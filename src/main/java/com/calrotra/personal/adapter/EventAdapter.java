/*
 * Shows events as image rows. Each row loads the event's background with Glide, and a tap starts a
 * WebViewFragment for the event's URL through the parent of the given fragment. setData and
 * addData change the constructor's list in place and then redraw all rows.
 */
package com.calrotra.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.bean.EventBean;
import com.calrotra.personal.child.WebViewFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {

    private List<EventBean.ResultBean.ActivityBean> mDataList;
    private Context mContext;
    private Fragment mFragment;

    public EventAdapter(Context context, Fragment fragment, List<EventBean.ResultBean.ActivityBean> dataList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * The held list is cleared before copying, so passing that same list here would leave nothing
     * to copy.
     */
    public void setData(List<EventBean.ResultBean.ActivityBean> dataList) {
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<EventBean.ResultBean.ActivityBean> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent on inflate drops the item root's layout params, and RecyclerView gives the
        // row its defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(mContext).load(mDataList.get(position).getBackground()).into(holder.mCampaignImg);

        // The click reads mDataList at the position captured when the row was bound, so the list
        // should change only through setData or addData, whose full redraw rebinds rows. The
        // parent fragment must be a SupportFragment because it is cast before start.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance("活动", mDataList.get(position).getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mCampaignImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mCampaignImg = itemView.findViewById(R.id.img);
        }
    }
}
