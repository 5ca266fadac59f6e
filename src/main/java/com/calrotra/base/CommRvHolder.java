package com.calrotra.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of CommRvAdapter: finds views of the item by id and reports item clicks by position.
 */
public class CommRvHolder extends RecyclerView.ViewHolder {

    public CommRvHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Each call replaces the item view's previous click listener.
     */
    public void setCommRvOnItemClickListener(final CommRvOnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so a moved row reports its current index; it is NO_POSITION
                // (-1) while the item is being removed.
                listener.onItemClickListener(getAdapterPosition());
            }
        });
    }

    public interface CommRvOnItemClickListener {
        void onItemClickListener(int position);
    }
}
