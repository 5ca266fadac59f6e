/*
 * Shows one match's player statistics in two lists: a left list of score categories and a right
 * list of the players in the selected category. initData builds both adapters and then calls
 * getData. getData fetches the census JSON, parses it with Gson, indexes each player's personal
 * details by id in mPeopleMap, and after a one-second delay selects the first category. Tapping a
 * category rebuilds the right list through sortPeopleById, which joins that category's per-player
 * scores with mPeopleMap. onDestroyView cancels the request and drops any pending posts.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.adapter.RankAdapter;
import com.calrotra.adapter.RankPeopleAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.bean.CompetitionDataBean;
import com.calrotra.bean.MyCompetitionDataBean;
import com.calrotra.home.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 比赛人员数据
 */
public class PeopleDataFragment extends BaseSupportFragment {

    private TextView mDataTitle;
    private RecyclerView mRecyLeft;
    private RecyclerView mRecyRight;

    private RankAdapter categoryAdapter;
    /**
     * Starts empty when handed to peopleAdapter; later player lists reach the adapter through
     * setData.
     */
    private List<MyCompetitionDataBean> mPeopleList;
    private RankPeopleAdapter peopleAdapter = null;
    /**
     * Replaced by a new empty list in initData, which RankAdapter receives before the response
     * supplies the categories.
     */
    private List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX> mCategoryList = new ArrayList<>();

    //键是人物ID,值是人员名字和头像等详情
    private Map<Integer, CompetitionDataBean.ResultBean.PlayersBean.PersonalDetailBeanX> mPeopleMap = new HashMap<>();

    /**
     * The arguments are empty because the match to load is fixed in the request URL.
     */
    public static PeopleDataFragment newInstance() {

        Bundle args = new Bundle();

        PeopleDataFragment fragment = new PeopleDataFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.people_data_fragment;
    }

    @Override
    public void initView(View view) {
        mDataTitle=view.findViewById(R.id.data_title);
        mRecyLeft=view.findViewById(R.id.recy_left);
        mRecyRight=view.findViewById(R.id.recy_right);
    }

    @Override
    public void initData() {
        mPeopleList = new ArrayList<>();
        // Both adapters are built before getData runs, since the click listener and the posted
        // runnable use them.
        peopleAdapter = new RankPeopleAdapter(mContext, PeopleDataFragment.this,mPeopleList);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), OrientationHelper.VERTICAL);
        mRecyRight.addItemDecoration(dividerItemDecoration);
        mRecyRight.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyRight.setAdapter(peopleAdapter);

        mCategoryList = new ArrayList<>();
        // The category adapter is given the parent fragment rather than this one.
        categoryAdapter = new RankAdapter(mContext, this.getParentFragment(),mCategoryList);
        categoryAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX mScoreDetailsBeanX) {

                // Marks the tapped row and redraws the whole list, so the old highlight is
                // cleared.
                categoryAdapter.setSelectIndex(position);
                categoryAdapter.notifyDataSetChanged();

                mDataTitle.setText(mScoreDetailsBeanX.getName());
                // The rows keep the order of the category's detail list.
                List<MyCompetitionDataBean> people = sortPeopleById(mScoreDetailsBeanX.getDetail());
                peopleAdapter.setData(people);

            }
        });
        mRecyLeft.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyLeft.setAdapter(categoryAdapter);
        // Called last, so the response finds both adapters in place.
        getData();
    }
    /**
     * Kept so that onDestroyView can cancel the request.
     */
    private Call call;
    /**
     * Message 1 tells of a failed request, with the reason in obj, and shows the reason.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            toastView("加载失败："+msg.obj);
        }
    };
    public void getData(){
        //请求地址
        String URL=System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/new/eventCensusData?matchId=6001";
        // matchId is fixed in the URL, so every instance loads the same match.
        showTAG(URL);
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        //创建Request
        final Request request = new Request.Builder().url(URL).get()
                .build();
        //得到Call对象
        call = mOkHttpClient.newCall(request);
        //执行异步线程，
        call.enqueue(new Callback() {


            // Runs on OkHttp's callback thread; the message is posted to handler, which shows the
            // toast.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("netlog", "onFailure: "+e.getMessage());
                // Sent unless the screen cancelled the call on leaving.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj= e.getMessage();
                if (!call.isCanceled()) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // An error status, or an answer without players, is told to handler instead of read.
                if (!response.isSuccessful()) {
                    // Closing releases the connection because the body is not read on this path.
                    // obj carries the status, so a 404 shows as 加载失败：404.
                    response.close();
                    handler.obtainMessage(1, response.code()).sendToTarget();
                    return;
                }
                final CompetitionDataBean competitionDataBean = new Gson().fromJson(response.body().string(), CompetitionDataBean.class);
                CompetitionDataBean.ResultBean result = competitionDataBean.getResult();
                if (result == null || result.getPlayers() == null || result.getPlayers().getPersonalDetail() == null
                        || result.getPlayers().getScoreDetails() == null || result.getPlayers().getScoreDetails().isEmpty()) {
                    handler.obtainMessage(1, response.code()).sendToTarget();
                    return;
                }
                // Built on the callback thread before the delayed post; when an id repeats, the
                // last entry is kept.
                for (CompetitionDataBean.ResultBean.PlayersBean.PersonalDetailBeanX personalDetailBeanX : competitionDataBean.getResult().getPlayers().getPersonalDetail()) {
                    mPeopleMap.put(personalDetailBeanX.getId(), personalDetailBeanX);
                }
                // Runs through handler one second later and replaces both the category list and
                // the right-hand players.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Selects the first category and shows its name and players, so
                        // scoreDetails must be non-empty or get(0) throws.
                        categoryAdapter.setSelectIndex(0);
                        categoryAdapter.setData(competitionDataBean.getResult().getPlayers().getScoreDetails());
                        mDataTitle.setText(competitionDataBean.getResult().getPlayers().getScoreDetails().get(0).getName());

                        List<MyCompetitionDataBean> people = sortPeopleById(competitionDataBean.getResult().getPlayers().getScoreDetails().get(0).getDetail());
                        peopleAdapter.setData(people);
                    }
                },1000);
            }
        });
    }


    /**
     * 按照人员ID查找，把详情集合转成个人信息
     */
    private List<MyCompetitionDataBean> sortPeopleById(List<CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX.DetailBeanX> data) {
        // Looks up each detail entry in mPeopleMap by id and pairs that person's id, name and logo
        // with the entry's score, keeping the input order. For a detail entry with id 7 and score
        // 30, where map entry 7 is named A, the result holds one bean (7, A, A's logo, 30).
        List<MyCompetitionDataBean> tempList = new ArrayList<>();
        for (CompetitionDataBean.ResultBean.PlayersBean.ScoreDetailsBeanX.DetailBeanX detailBeanX : data) {
            CompetitionDataBean.ResultBean.PlayersBean.PersonalDetailBeanX personDetail = mPeopleMap.get(detailBeanX.getId());
            tempList.add(new MyCompetitionDataBean(personDetail.getId(), personDetail.getName(),
                    personDetail.getLogoUrl(), detailBeanX.getScore()));
        }
        showTAG("----------------------------" + tempList.size());
        return tempList;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply or a post still pending would fill views that are gone.
        call.cancel();
        // Passing null removes every pending message here, including the delayed runnable posted
        // by getData.
        handler.removeCallbacksAndMessages(null);
    }

}
