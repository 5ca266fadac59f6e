/*
 * Shows a list of score-detail beans as name buttons. The button at the selected index gets white
 * text on bg_blue, and all others get grey text on bg_gray. A tap hands the position and the bean
 * itself to the registered listener. The selection changes only through setSelectIndex, which does
 * not refresh the views, so the caller redraws after calling it.
 */
package com.calrotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.bean.CompetitionDataBean;
import com.calrotra.home.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX> mDataList;
    private Context mContext;
    private Fragment mFragment;
    /**
     * -1 matches no row, so no button is highlighted at first.
     */
    private int mSelectedIndex = -1;


    public RankAdapter(Context mContext, Fragment fragment, List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX> dataList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Empties and refills the caller's list in place, then redraws every row.
     */
    public void setData(List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the index only; nothing is redrawn until the caller notifies the adapter.
     */
    public void setSelectIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root's XML layout params, so RecyclerView applies its own.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_date_left, null);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RankAdapter.MyViewHolder holder, int position) {

        holder.mLeftBtn.setText(mDataList.get(position).getName());

        // Both branches set the text colour and the background, so a recycled button never keeps
        // the other state.
        if (mSelectedIndex == position) {
            holder.mLeftBtn.setTextColor(Color.parseColor("#ffffff"));
            holder.mLeftBtn.setBackground(mContext.getDrawable(R.drawable.bg_blue));

        } else {
            holder.mLeftBtn.setTextColor(Color.parseColor("#666666"));
            holder.mLeftBtn.setBackground(mContext.getDrawable(R.drawable.bg_gray));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Hands over the bean object held in the list, not a copy, so edits the
                    // listener makes appear on the next bind.
                    onItemClickListener.onItemClick(position, mDataList.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mLeftBtn;


        public MyViewHolder(View view) {
            super(view);
            mLeftBtn = view.findViewById(R.id.left_btn);
        }
    }

    /**
     * Receives the tapped position and its bean.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX dataBean);
    }
}
