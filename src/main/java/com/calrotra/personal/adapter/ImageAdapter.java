/*
 * Shows a list of image URLs, each loaded by Glide into a rounded image view. Taps are reported
 * through an optional listener with the tapped view and its index. Callers such as
 * CommunityMessageAdapter set the listener after construction, and setData and addData change the
 * constructor's list in place.
 */
package com.calrotra.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.view.RoundCornersImageView;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    private List<String> mDataList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Public, so that the community module's CommunityMessageAdapter can implement it too.
     */
    public interface OnItemClickListener{
        /**
         * img is the row's rounded image view, and position is that row's index in this adapter's
         * URL list.
         */
        void onItemClick(ImageView img,int position);
    }

    public ImageAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * The held list is cleared before copying, so dataList must not be that same list.
     */
    public void setData(List<String> dataList) {
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<String> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_image, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(mContext).load(mDataList.get(position)).into(holder.mImg);
        // The index captured at bind time is passed with the view, so a listener can match the
        // tapped view to the same index in its own URL list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(holder.mImg,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public RoundCornersImageView mImg;
        public TextView mCampaignStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
        }
    }
}
