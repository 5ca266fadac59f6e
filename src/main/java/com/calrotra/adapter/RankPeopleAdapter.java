/*
 * Lists ranked entries, each with a circular logo loaded by Glide, a rank number, a name and a
 * score. The rank comes only from list position, so callers must pass entries already in ranking
 * order. A tap asks the host fragment's parent, which must be a SupportFragment, to start the
 * detail screen for that entry's id. setData and addData change the caller's list in place and
 * redraw all rows.
 */
package com.calrotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.bean.MyCompetitionDataBean;
import com.calrotra.child.DataDetail_CompetitionChildlFragment;
import com.calrotra.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RankPeopleAdapter extends RecyclerView.Adapter<RankPeopleAdapter.MyViewHolder> {


    /**
     * Shared with the caller by reference; its order is the displayed ranking.
     */
    private List<MyCompetitionDataBean> mDataList;
    private Context mContext;
    private Fragment mFragment;
    private int mSelectedIndex = -1;


    public RankPeopleAdapter(Context mContext, Fragment fragment, List<MyCompetitionDataBean> dataList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * Clears first, so passing the backing list itself leaves the ranking empty.
     */
    public void setData(List<MyCompetitionDataBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<MyCompetitionDataBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView supplies the layout params instead of the XML
        // root.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ranking_item2, null);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RankPeopleAdapter.MyViewHolder holder, int position) {

        Glide.with(mContext).load(mDataList.get(position).getLogoUrl()).into(holder.teamlogo);
        // position+1 is added before the string concatenation, so row 0 shows "1", not "01".
        holder.rank.setText(position+1+"");
        holder.teamName.setText(mDataList.get(position).getName());
        holder.score.setText(mDataList.get(position).getScore());





        // The id goes through String.valueOf, so a numeric id 42 reaches the detail screen as
        // "42". The listener reads the list when tapped, using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SupportFragment) mFragment.getParentFragment()).start(DataDetail_CompetitionChildlFragment.newInstance(String.valueOf(mDataList.get(position).getId())));
            }
        });


    }



    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Child views are looked up once here so that binding only assigns values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView teamlogo;
        public TextView rank;
        public TextView teamName;
        public TextView score;


        public MyViewHolder(View view) {
            super(view);
            teamlogo = view.findViewById(R.id.teamlogo);
            rank = view.findViewById(R.id.rank);
            teamName = view.findViewById(R.id.teamName);
            score = view.findViewById(R.id.score);
        }
    }
}
