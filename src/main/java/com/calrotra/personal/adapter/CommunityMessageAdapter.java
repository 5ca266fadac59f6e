/*
 * Binds a user's community posts into RecyclerView rows. Each row shows the publisher's avatar,
 * name, colored level badge and date, then the title, an HTML summary in a WebView, and either a
 * video player, a three-column image grid or no media. The constructor's list is held, and setData
 * and addData change it in place, so the caller and the adapter share one backing list. Tapping a
 * grid image opens the ImageWatcherHelper viewer built in the constructor. Tapping the row starts
 * a WebViewFragment for the post through the parent fragment.
 */
package com.calrotra.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.bean.PersonInvitationBean;
import com.calrotra.personal.child.WebViewFragment;
import com.calrotra.personal.utils.TimeUtil;
import com.calrotra.personal.view.SimpleLoader;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CommunityMessageAdapter extends RecyclerView.Adapter<CommunityMessageAdapter.MyViewHolder> {
    private List<PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Image viewer built from the host fragment's activity, shared by every row's grid and
     * consulted by isFullScreen.
     */
    private ImageWatcherHelper iwHelper;


    public CommunityMessageAdapter(Context context, Fragment fragment, List<PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDataList = dataList;
        iwHelper=ImageWatcherHelper.with(mFragment.getActivity(), new SimpleLoader());
    }

    /**
     * dataList must be a different list from the held one, because the held list is cleared before
     * anything is copied from dataList.
     */
    public void setData(List<PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of posts, then redraws every row rather than only the inserted range.
     */
    public void addData(List<PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Each call runs handleBackPressed on the helper, so it belongs in back-press handling and not
     * in a plain state check. It returns true only when the helper exists and that call returns
     * false.
     */
    public boolean isFullScreen(){
        return iwHelper!=null&&!iwHelper.handleBackPressed();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the item's root, and
        // the RecyclerView then supplies its default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_community_message, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PersonInvitationBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean dataBean = mDataList.get(position);

        Glide.with(mContext).load(dataBean.getCommunityUserItem().getAvatar()).into(holder.mPublisherAvatar);
        holder.mPublisherName.setText(dataBean.getCommunityUserItem().getNickname());
        // Badge color comes from three level bands: 3 or below, 4 to 6, and above 6. For example,
        // grade 5 fails the first test and passes the second.
        int grade = dataBean.getCommunityUserItem().getGrade();
        if (grade <= 3) {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#7D570E"));
        } else if (grade > 3 && grade <= 6) {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#71f261"));
        } else {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#7573ff"));
        }
        holder.mPublisherGrade.setText("Lv." + grade);
        // Only month and day are shown, followed by a fixed posted suffix.
        holder.mPublisherDate.setText(TimeUtil.timestampToDate(dataBean.getGmtCreate(), "MM-dd") + "  发布");
        holder.mMessageTitle.setText(dataBean.getTitle());
        // The summary is HTML rendered with no base URL, so relative links or images in it have
        // nothing to resolve against.
        holder.mMessageSummary.loadDataWithBaseURL(null, dataBean.getSummary(), "text/html", "utf-8", null);

        // Video takes priority, so a post with both video and images shows only the player. The
        // first play-info entry gives the URL, so that list must not be empty.
        if (dataBean.getVideoInfo() != null) {
            holder.mVideoPlayer.setVisibility(View.VISIBLE);
            holder.mRecy.setVisibility(View.GONE);
            holder.mVideoPlayer.setUp(dataBean.getVideoInfo().getPlayInfoList().get(0).getPlayURL(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            Glide.with(mContext).load(dataBean.getVideoInfo().getVideoBase().getCoverURL()).into(holder.mVideoPlayer.thumbImageView);
            holder.mVideoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
        } else if (dataBean.getImageList() != null) {
            holder.mVideoPlayer.setVisibility(View.GONE);
            holder.mRecy.setVisibility(View.VISIBLE);
            // A new ImageAdapter and a non-scrolling grid manager are built on every bind, so a
            // recycled row never keeps the previous post's images.
            ImageAdapter adapter = new ImageAdapter(mContext, dataBean.getImageList());
            //关闭GridLayoutManager的垂直滚动功能
            GridLayoutManager layoutManager=new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mRecy.setLayoutManager(layoutManager);
            holder.mRecy.setAdapter(adapter);
            // Here position is the image's index in the grid and shadows the row position. Only
            // that index is mapped to the tapped view, while every image URL becomes a Uri so the
            // viewer can page through the whole set.
            adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ImageView view, int position) {
                    SparseArray<ImageView> sparseArray = new SparseArray<>();
                    sparseArray.put(position, view);

                    List<Uri> dataList = new ArrayList<>();
                    for (int i = 0; i < dataBean.getImageList().size(); i++) {
                        dataList.add(Uri.parse(dataBean.getImageList().get(i)));
                    }
                    iwHelper.show(view, sparseArray, dataList);
                }
            });
        } else {
            // Both views are hidden explicitly so a recycled row does not keep the previous post's
            // media.
            holder.mRecy.setVisibility(View.GONE);
            holder.mVideoPlayer.setVisibility(View.GONE);
        }

        // Both branches set visibility so a recycled row drops the previous post's circle label.
        if (dataBean.getCommunityCircle() == null) {
            holder.mFromGameCircleLayout.setVisibility(View.GONE);
        } else {
            holder.mFromGameCircleLayout.setVisibility(View.VISIBLE);
            holder.mFromGameCircle.setText(dataBean.getCommunityCircle().getName());
        }



        // The adapter's fragment must have a SupportFragment parent, because that parent is cast
        // before start opens the post page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance("正文",dataBean.getPostUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView mPublisherAvatar;
        public TextView mPublisherName;
        public TextView mPublisherGrade;
        public TextView mPublisherDate;
        public TextView mMessageTitle;
        public WebView mMessageSummary;
        public RecyclerView mRecy;
        public JZVideoPlayerStandard mVideoPlayer;
        public LinearLayout mFromGameCircleLayout;
        public TextView mFromGameCircle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mPublisherAvatar = itemView.findViewById(R.id.publisher_avatar);
            mPublisherName = itemView.findViewById(R.id.publisher_name);
            mPublisherGrade = itemView.findViewById(R.id.publisher_grade);
            mPublisherDate = itemView.findViewById(R.id.publisher_date);
            mMessageTitle = itemView.findViewById(R.id.message_title);
            mMessageSummary = itemView.findViewById(R.id.message_summary);
            mRecy = itemView.findViewById(R.id.recy);
            mVideoPlayer = itemView.findViewById(R.id.videoplayer);
            mFromGameCircleLayout = itemView.findViewById(R.id.from_game_circle_layout);
            mFromGameCircle = itemView.findViewById(R.id.from_game_circle);
        }
    }
}
