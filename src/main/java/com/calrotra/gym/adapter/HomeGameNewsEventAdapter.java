/*
 * Shows activity entries from the news response with a picture, a name and a two-state status
 * text. A tap opens the entry's redirect URL in a WebViewFragment. The list passed in is kept by
 * reference, and setData and addData change it and then redraw every row.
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
import com.calrotra.gym.bean.HomeGameNewsListBean;
import com.calrotra.gym.child.WebViewFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeGameNewsEventAdapter extends RecyclerView.Adapter<HomeGameNewsEventAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * This list is shared with the caller, not copied, so the caller's list changes whenever
     * setData or addData runs.
     */
    private List<HomeGameNewsListBean.ResultBean.ActivityBean> mDataList;

    public HomeGameNewsEventAdapter(Context mContext, Fragment mFragment, List<HomeGameNewsListBean.ResultBean.ActivityBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    public void setData(List<HomeGameNewsListBean.ResultBean.ActivityBean> data) {
        // If the same list is passed as data, clear empties it before addAll copies it, leaving no
        // rows. A null data throws after the clear.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameNewsListBean.ResultBean.ActivityBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_news_event, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameNewsListBean.ResultBean.ActivityBean listBean = mDataList.get(position);
        Glide.with(mContext).load(listBean.getPicUrl()).into(holder.mEventImg);
        holder.mEventDesc.setText(listBean.getName());
        // Only status 1 gets the first text; every other value, including unknown codes, gets the
        // second. Both branches set the text, so recycled holders are always overwritten.
        if (listBean.getStatus() == 1) {
            holder.mEventStatus.setText("正在进行");
        } else {
            holder.mEventStatus.setText("已结束");
        }
        // The full name becomes the page title with no shortening, unlike the 12-character cut in
        // HomeGameEventAdapter. The push needs mFragment to have a SupportFragment parent, or the
        // cast throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance(listBean.getName(), listBean.getRedirectUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mEventImg;
        public TextView mEventDesc;
        public TextView mEventStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            mEventImg = itemView.findViewById(R.id.event_img);
            mEventDesc = itemView.findViewById(R.id.event_desc);
            mEventStatus = itemView.findViewById(R.id.event_status);
        }
    }
}
