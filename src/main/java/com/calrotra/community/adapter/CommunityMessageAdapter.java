/*
 * Binds community posts to list rows. Each row shows the poster's avatar, name, grade badge and
 * date, the title and an HTML summary, then a video player, an image grid or no media, plus an
 * optional circle name. The adapter edits the list it was given in place through setData and
 * addData, so the owning fragment and the adapter share one list. Tapping a thumbnail opens a
 * full-screen image viewer held by the adapter. Tapping the row pushes a web page fragment through
 * the hosting fragment's start.
 */
package com.calrotra.community.adapter;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.calrotra.community.R;
import com.calrotra.community.bean.CommunityListBean;
import com.calrotra.community.child.WebViewFragment;
import com.calrotra.community.utils.TimeUtil;
import com.calrotra.personal.adapter.ImageAdapter;
import com.calrotra.personal.view.SimpleLoader;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CommunityMessageAdapter extends RecyclerView.Adapter<CommunityMessageAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list shared with the caller; it is cleared and extended in place, never replaced.
     */
    private List<CommunityListBean.ResultBean> mDataList;
    /**
     * Hosting fragment: its start pushes the post page, and its activity owns the image viewer.
     */
    private SupportFragment mFragment;
    private ImageWatcherHelper iwHelper;

    public CommunityMessageAdapter(Context context, SupportFragment fragment, List<CommunityListBean.ResultBean> dataList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDataList = dataList;
        // The image viewer is bound to the fragment's activity, so getActivity must be non-null
        // when the adapter is built, as it is from the fragment's initData.
        iwHelper = ImageWatcherHelper.with(fragment.getActivity(), new SimpleLoader());
    }

    /**
     * Replaces every row with the given list and redraws them all; the fragment uses it for the
     * first page and for refresh.
     */
    public void setData(List<CommunityListBean.ResultBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows; the whole list is redrawn rather than only the new
     * range.
     */
    public void addData(List<CommunityListBean.ResultBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Not a pure query: each call passes a back press to the image viewer through
     * handleBackPressed. Returns true only when the helper exists and that call returned false.
     */
    public boolean isFullScreen() {
        if (iwHelper != null
                && !iwHelper.handleBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_community_message, null);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The post is final so the click listeners below read the item bound now, even though they
        // run later.
        final CommunityListBean.ResultBean.PostBean post = mDataList.get(position).getPost();
        Glide.with(mContext).load(post.getCommunityUserItem().getAvatar()).into(holder.mPublisherAvatar);
        holder.mPublisherName.setText(post.getCommunityUserItem().getNickname());
        // Three badge bands: any grade up to 3, then 4 to 6, then 7 and above. Grade 5, for
        // example, takes the middle colour and shows as Lv.5.
        int grade = post.getCommunityUserItem().getGrade();
        if (grade <= 3) {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#7D570E"));
        } else if (grade <= 6) {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#71f261"));
        } else {
            holder.mPublisherGrade.setBackgroundColor(Color.parseColor("#7573ff"));
        }
        holder.mPublisherGrade.setText("Lv."+ grade);
        // Creation time formatted as month and day, followed by a fixed label.
        holder.mPublisherDate.setText(TimeUtil.timestampToDate(post.getGmtCreate(),"MM-dd") + "  发布视频");
        holder.mMessageTitle.setText(post.getTitle());
        // The summary is HTML, so it is rendered in a WebView with no base URL instead of being
        // set as text.
        holder.mMessageSummary.loadDataWithBaseURL(null, post.getSummary(), "text/html", "utf-8", null);
        // Video wins over images when a post has both. Every branch sets the visibility of both
        // media views because holders are reused, and a recycled row would otherwise keep the
        // previous post's player or grid.
        if (post.getVideoInfo() != null) {
            holder.mVideoPlayer.setVisibility(View.VISIBLE);
            holder.mRecy.setVisibility(View.GONE);
            // Only the first play URL is used, so a video post needs at least one entry in its
            // play list.
            holder.mVideoPlayer.setUp(post.getVideoInfo().getPlayInfoList().get(0).getPlayURL()
                    , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL
                    , "");
            Glide.with(mContext).load(post.getVideoInfo().getVideoBase().getCoverURL()).into(holder.mVideoPlayer.thumbImageView);
            // The player's own full-screen control is hidden.
            holder.mVideoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
        } else if (post.getImageList() != null) {
            holder.mVideoPlayer.setVisibility(View.GONE);
            holder.mRecy.setVisibility(View.VISIBLE);
            ImageAdapter adapter = new ImageAdapter(mContext, post.getImageList());
            // A new adapter and layout manager are made on every bind. The grid has three columns,
            // and vertical scrolling is turned off so the grid does not scroll inside the outer
            // list.
            holder.mRecy.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.mRecy.setAdapter(adapter);
            adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ImageView itemView, int position) {
                    // Only the tapped position is mapped to its thumbnail view, which the viewer
                    // opens from. The Uri list holds every image of the post.
                    SparseArray<ImageView> array = new SparseArray<>();
                    array.put(position, itemView);
                    List<Uri> list = new ArrayList<>();
                    for (int i = 0; i < post.getImageList().size(); i++) {
                        list.add(Uri.parse(post.getImageList().get(i)));
                    }
                    iwHelper.show(itemView, array, list);
                }
            });
        } else {
            holder.mRecy.setVisibility(View.GONE);
            holder.mVideoPlayer.setVisibility(View.GONE);
        }
        // The circle row appears only when the post belongs to a circle.
        if (post.getCommunityCircle() == null) {
            holder.mFromGameCircleLayout.setVisibility(View.GONE);
        } else {
            holder.mFromGameCircleLayout.setVisibility(View.VISIBLE);
            holder.mFromGameCircle.setText(post.getCommunityCircle().getName());
        }

        // A fresh listener on each bind; it opens the post's page under a fixed title in a new
        // WebViewFragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.start(WebViewFragment.newInstance("正文",
                        post.getPostUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does no searching.
     */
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

        public MyViewHolder(View itemView) {
            super(itemView);
            this.mPublisherAvatar = itemView.findViewById(R.id.publisher_avatar);
            this.mPublisherName = itemView.findViewById(R.id.publisher_name);
            this.mPublisherGrade = itemView.findViewById(R.id.publisher_grade);
            this.mPublisherDate = itemView.findViewById(R.id.publisher_date);
            this.mMessageTitle = itemView.findViewById(R.id.message_title);
            this.mMessageSummary = itemView.findViewById(R.id.message_summary);
            this.mRecy = itemView.findViewById(R.id.recy);
            this.mVideoPlayer = itemView.findViewById(R.id.videoplayer);
            this.mFromGameCircleLayout = itemView.findViewById(R.id.from_game_circle_layout);
            this.mFromGameCircle = itemView.findViewById(R.id.from_game_circle);
        }
    }
}
