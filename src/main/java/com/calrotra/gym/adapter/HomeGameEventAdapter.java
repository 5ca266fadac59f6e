/*
 * Binds a list of activity entries into cards that show a picture and a two-state status label,
 * and opens a web page for the tapped entry. The list is kept by reference and changed in place by
 * setData and addData, which then redraw every row with notifyDataSetChanged. Each bind reads the
 * entry at its position and sets a click listener. On a tap, the listener shortens the name for
 * the page title and pushes a WebViewFragment onto the parent SupportFragment's stack.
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
import com.calrotra.gym.bean.HomeGameEventListBean;
import com.calrotra.gym.child.WebViewFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeGameEventAdapter extends RecyclerView.Adapter<HomeGameEventAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * This is the same list object the constructor received, so edits made by setData and addData
     * are also seen by the caller.
     */
    private List<HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean> mDataList;

    public HomeGameEventAdapter(Context mContext, Fragment mFragment, List<HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    public void setData(List<HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean> data) {
        // Clearing comes first, so passing this same list in as data empties it before addAll
        // copies it, leaving no rows. A null data throws from addAll after the clear, and no
        // redraw happens.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_event2, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean listBean = mDataList.get(position);
        // Only status 1 picks the first label; any other value, including unknown codes, shows the
        // second. Both branches set the text, so a recycled holder never keeps an earlier label.
        if (listBean.getStatus() == 1) {
            holder.mCampaignStatus.setText("● 进行中");
        } else {
            holder.mCampaignStatus.setText("● 已结束");
        }
        Glide.with(mContext).load(listBean.getPicUrl()).into(holder.mCampaignImg);
        // The listener reads listBean only when tapped. The page push needs mFragment to sit
        // inside a SupportFragment parent; otherwise the cast or a null parent throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                // Names longer than 12 characters are cut to 12 and get "..." added.
                if (listBean.getName().length() > 12) {
                    // A 20-character name shows as its first 12 characters plus the three dots, 15
                    // in all. A name of exactly 12 characters is kept whole.
                    title = listBean.getName().substring(0, 12) + "...";
                } else {
                    title = listBean.getName();
                }
                ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance(title, listBean.getRedirectUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mCampaignImg;
        public TextView mCampaignStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCampaignImg = itemView.findViewById(R.id.img);
            mCampaignStatus = itemView.findViewById(R.id.status);
        }
    }
}
