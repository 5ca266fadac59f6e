package com.calrotra.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over one item layout. The list is kept by reference, so rows the caller
 * adds to it show on the next notify or setAdapter.
 */
public abstract class CommRvAdapter<T> extends RecyclerView.Adapter<CommRvHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;

    public CommRvAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * Called on every bind, including rebinds of recycled holders, so it must set every view it
     * touches, not only those that differ.
     */
    public abstract void bindData(CommRvHolder holder, T data, int position);

    @Override
    public CommRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the item layout's own size params; RecyclerView adds
        // the view itself.
        return new CommRvHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommRvHolder holder, int position) {
        bindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
