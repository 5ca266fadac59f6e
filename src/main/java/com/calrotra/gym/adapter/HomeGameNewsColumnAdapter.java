/*
 * Binds topic entries into column cards that show a background image, a title, a summary and a
 * round avatar. The list is held by reference, and setData and addData change it in place before a
 * full redraw.
 */
package com.calrotra.gym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.bean.HomeGameNewsListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeGameNewsColumnAdapter extends RecyclerView.Adapter<HomeGameNewsColumnAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * This is the same list object the caller passed in, so both sides share every change made
     * through setData and addData.
     */
    private List<HomeGameNewsListBean.ResultBean.TopicBean> mDataList;

    public HomeGameNewsColumnAdapter(Context mContext, Fragment mFragment, List<HomeGameNewsListBean.ResultBean.TopicBean> mDataList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
    }

    public void setData(List<HomeGameNewsListBean.ResultBean.TopicBean> data) {
        // If data is this same list, clear empties it before addAll and no rows remain. A null
        // data throws after the clear, and notifyDataSetChanged is not reached.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameNewsListBean.ResultBean.TopicBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_news_column, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameNewsListBean.ResultBean.TopicBean bean = mDataList.get(position);
        // Both the card background and the round avatar load from getThumbnail, each through its
        // own Glide request tied to mContext.
        Glide.with(mContext).load(bean.getThumbnail()).into(holder.mNewsColumnCardBg);
        // Title and summary are set on every bind, so a recycled card always shows the current
        // topic's text.
        holder.mNewsColumnTitle.setText(bean.getTitle());
        holder.mNewsColumnInfo.setText(bean.getSummary());
        Glide.with(mContext).load(bean.getThumbnail()).into(holder.mNewsColumnAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "111", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list. A caller that edits that list directly must call
        // a notify method itself for the rows to match.
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mNewsColumnCardBg;
        public TextView mNewsColumnTitle;
        public TextView mNewsColumnInfo;
        public CircleImageView mNewsColumnAvatar;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNewsColumnCardBg = itemView.findViewById(R.id.news_column_card_bg);
            mNewsColumnTitle = itemView.findViewById(R.id.news_column_title);
            mNewsColumnInfo = itemView.findViewById(R.id.news_column_info);
            mNewsColumnAvatar = itemView.findViewById(R.id.news_column_avatar);
        }
    }
}
