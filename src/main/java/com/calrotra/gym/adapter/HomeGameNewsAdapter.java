/*
 * Shows news entries with a title, a tag-and-date line, a view count and a thumbnail, and opens an
 * article page on tap. The list is held by reference, and setData and addData edit it in place
 * before redrawing all rows. A tap takes one of two paths. Entries with a recommended-news object
 * trigger a lookup through getHttpRequest, whose callback opens the post URL. Other entries open a
 * page address built from mGameTypeId and the entry's news id. Both paths push a WebViewFragment
 * onto the parent SupportFragment.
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
import com.calrotra.gym.bean.HomeGameNewsListBean;
import com.calrotra.gym.bean.NewsVideoDetailBean;
import com.calrotra.gym.child.WebViewFragment;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.utils.TimeUtil;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeGameNewsAdapter extends RecyclerView.Adapter<HomeGameNewsAdapter.MyViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    private List<HomeGameNewsListBean.ResultBean.NewsBean> mDataList;
    /**
     * The game type id comes from the caller. It is used only in the page address for entries that
     * have no recommended-news object.
     */
    private String mGameTypeId;

    public HomeGameNewsAdapter(Context mContext, Fragment mFragment, List<HomeGameNewsListBean.ResultBean.NewsBean> mDataList, String gameTypeId) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mDataList = mDataList;
        this.mGameTypeId = gameTypeId;
    }

    public void setData(List<HomeGameNewsListBean.ResultBean.NewsBean> data) {
        // Clearing first means passing this same list as data leaves no rows. A null data throws
        // from addAll after the clear, without a redraw.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HomeGameNewsListBean.ResultBean.NewsBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeGameNewsListBean.ResultBean.NewsBean listBean = mDataList.get(position);
        holder.mNewsTitle.setText(listBean.getTitle());
        // The tag prefix needs a non-null, non-empty tag list, and only the first tag is shown. It
        // is joined to the date by a full-width colon, so tag "Patch" with date text D gives
        // "Patch：D".
        if (listBean.getTagDTOList() != null && listBean.getTagDTOList().size() > 0) {
            holder.mNewsTime.setText(listBean.getTagDTOList().get(0).getName() + "：" + TimeUtil.timestampToDate(listBean.getPublishTime(), "MM-dd"));
        } else {
            holder.mNewsTime.setText(TimeUtil.timestampToDate(listBean.getPublishTime(), "MM-dd"));
        }
        // Building a String here makes setText use its text overload; a bare int would be read as
        // a resource id.
        holder.mNewsNum.setText("" + listBean.getPageViewCount());
        Glide.with(mContext).load(listBean.getThumbnail()).into(holder.mNewsImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network path runs only when the recommended-news object exists. Its id, not
                // the news id, names the post to look up.
                if (listBean.getRecommendNewsDTO() != null) {
                    getHttpRequest(listBean.getRecommendNewsDTO().getId());
                } else {
                    ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance("新闻", "https://news.wmpvp.com/news.html?gameTypeStr=" + mGameTypeId + "&id=" + listBean.getNewsId()));
                }
            }
        });
    }

    // Looks up the post to get the URL of the article page
    private void getHttpRequest(int id) {
        // The host is read from the appengine.host system property, falling back to the fixed
        // default when the property is unset. The post id is appended as a query value.
        String requestUrl = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/post/getPostById?postId=" + id + "&token=YOUR_API_TOKEN&isForShare=true";
        HttpRequestUtil.sendGetRequest(mContext, requestUrl, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String response) {
                // The callback parses the reply into NewsVideoDetailBean and assumes both result
                // and post are present; if either is missing, the next line throws. Navigation
                // runs whenever the reply arrives, so the fragment must still have its
                // SupportFragment parent at that time.
                NewsVideoDetailBean bean = JsonUtil.jsonStrToBean(response, NewsVideoDetailBean.class);
                NewsVideoDetailBean.ResultBean.PostBean post = bean.getResult().getPost();
                ((SupportFragment) mFragment.getParentFragment()).start(WebViewFragment.newInstance("新闻", post.getPostUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mNewsTitle;
        public TextView mNewsTime;
        public TextView mNewsNum;
        public ImageView mNewsImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNewsTitle = itemView.findViewById(R.id.news_title);
            mNewsTime = itemView.findViewById(R.id.news_time);
            mNewsNum = itemView.findViewById(R.id.news_num);
            mNewsImg = itemView.findViewById(R.id.news_img);
        }
    }
}
