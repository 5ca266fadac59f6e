/*
 * Renders a row of date cells, each showing the number of matches that day, the day of month, and
 * either "今天" or a weekday name. One cell, chosen by index, is highlighted. Match times go through
 * DateUtil with a different pattern for each use. The caller moves the highlight with
 * setSelectIndex and must refresh afterwards, because that setter does not notify. A tap hands the
 * position and the cell's time, formatted as yyyy-MM-dd+HH:mm:ss, to the registered listener.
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

import com.calrotra.bean.CompetitionBottomDateBean;
import com.calrotra.home.R;
import com.calrotra.utils.DateUtil;

import java.util.List;

public class CompetitionBottomDateAdapter extends RecyclerView.Adapter<CompetitionBottomDateAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> mDataList;
    private Context mContext;
    private Fragment mFragment;
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * -1 matches no position, so nothing is highlighted until setSelectIndex is called.
     */
    private int mSelectedIndex = -1;


    public CompetitionBottomDateAdapter(Context mContext, Fragment fragment, List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> dataList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Clears and refills the caller's own list, so passing that same list leaves it empty.
     */
    public void setData(List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CompetitionBottomDateBean.ResultBean.MatchCountListBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the caller must notify the old and new positions, or the whole set,
     * for the colours to change.
     */
    public void setSelectIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are dropped
        // and RecyclerView supplies its own layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_competition_bottom_date, null);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CompetitionBottomDateAdapter.MyViewHolder holder, int position) {

        // Concatenating with "" turns the count into text; an int passed to setText would be read
        // as a string resource id.
        holder.mCompetitionNum.setText(mDataList.get(position).getMatchCount() + "");
        // Only the day of month is shown, two digits wide, so the fifth shows "05".
        holder.mCompetitionDate.setText(DateUtil.timestampToDate(mDataList.get(position).getMatchTime(),"dd"));
        // The cell whose day is today's reads "今天", wherever the list puts it.
        if (DateUtil.timestampToDate(mDataList.get(position).getMatchTime(),"yyyy-MM-dd").equals(DateUtil.getTodayDateStr("yyyy-MM-dd"))) {
            holder.mCompetitionWeek.setText("今天");
        } else {
            // The pattern "E" asks for a weekday name for the match day.
            holder.mCompetitionWeek.setText(DateUtil.timestampToDate(mDataList.get(position).getMatchTime(),"E"));
        }


        // Both branches set both text colours and the bottom bar, so a recycled holder never keeps
        // an old highlight.
        if (mSelectedIndex == position) {
            holder.mCompetitionDate.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.mCompetitionWeek.setTextColor(Color.parseColor("#F47336"));
            holder.mBottomView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mCompetitionDate.setTextColor(Color.parseColor("#333333"));
            holder.mCompetitionWeek.setTextColor(Color.parseColor("#666666"));
            holder.mBottomView.setBackgroundColor(Color.WHITE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the one captured at bind time. The time is sent with a + between
                    // date and time, in the form yyyy-MM-dd+HH:mm:ss.
                    onItemClickListener.onItemClick(position, DateUtil.timestampToDate(mDataList.get(position).getMatchTime(),"yyyy-MM-dd+HH:mm:ss"));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mCompetitionNum;
        public TextView mCompetitionDate;
        public TextView mCompetitionWeek;
        public View mBottomView;

        public MyViewHolder(View view) {
            super(view);
            mCompetitionNum = view.findViewById(R.id.competition_num);
            mCompetitionDate = view.findViewById(R.id.competition_date);
            mCompetitionWeek = view.findViewById(R.id.competition_week);
            mBottomView = view.findViewById(R.id.bottom_view);
        }
    }

    /**
     * Receives the tapped position and that cell's match time as yyyy-MM-dd+HH:mm:ss text.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String matchTime);
    }
}
