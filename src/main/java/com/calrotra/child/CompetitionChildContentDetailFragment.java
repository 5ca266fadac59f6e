/*
 * Shows the detail of one match, fetched by the matchId that newInstance stores in the fragment
 * arguments. initView binds the views, and initData shows a loading dialog and calls getData,
 * which requests the match detail JSON with OkHttp. onResponse runs on the OkHttp callback thread:
 * it stores the team, event and stats objects in fields and fills datalist and datalist2. It then
 * posts runnable through handler, and the runnable reads those same fields to fill the header, the
 * per-map list and the two player lists. A failed request or a JSONException goes to handler
 * instead, which closes the dialog and shows the reason.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.base.CommRvAdapter;
import com.calrotra.base.CommRvHolder;
import com.calrotra.home.R;
import com.calrotra.personal.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionChildContentDetailFragment extends BaseSupportFragment {
    /**
     * Per-map row adapter created in initView over datalist; runnable sets it on recy again after
     * the lists are filled.
     */
    CommRvAdapter<Map<String, Object>> adapter = null;
    CommRvAdapter<Map<String, Object>> digitDataAdapter = null;
    CommRvAdapter<Map<String, Object>> digitDataAdapter2 = null;
    JSONObject jsonObject = null;
    JSONObject team1DTO = null;
    JSONObject team2DTO = null;
    JSONObject csgoEventDTO = null;
    RecyclerView recy;
    RecyclerView recy_data;
    RecyclerView recy_data2;
    JSONArray jsonArray;
    RelativeLayout blank;
    LinearLayout data;
    ImageView team1_img, team2_img;
    TextView team1_name, data_team1_name, data_team2_name, team2_name, score_txt, csgoEventDTO_txt, startTime, startTime2;
    TextView teamrating, teamfirstkills, teamclutcheswon;
    TextView total1, total2;
    LinearLayout data_title, data_title2, data_title3;
    /**
     * Per-map entries, taken from statsDTOList index 1 onward; onResponse appends to it without
     * clearing it first.
     */
    List<Map<String, Object>> datalist = new ArrayList<>();
    /**
     * Holds at most statsDTOList entry 0, whose two player arrays runnable turns into the per-team
     * player lists below.
     */
    List<Map<String, Object>> datalist2 = new ArrayList<>();
    /**
     * Starts empty and is replaced in runnable only when datalist2 has an entry; digitDataAdapter
     * is built over whichever list is current then.
     */
    List<Map<String, Object>> team1PlayerStatsDTOList = new ArrayList<>();
    List<Map<String, Object>> team2PlayerStatsDTOList = new ArrayList<>();
    private LoadDialog dialog;
    private String matchId;
    /**
     * Kept so onDestroyView can cancel the request that getData started.
     */
    private Call call;

    /**
     * Message 1 tells of a failed request, with the reason in obj: it closes the dialog and shows
     * the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handleMessage does not check what, so any message sent here closes the dialog and
            // shows obj as the failure reason.
            dialog.dialogCancel();
            toastView("加载失败：" + msg.obj);
        }
    };

    /**
     * initData reads the id back under the same "matchId" key, so the two keys must stay equal.
     */
    public static CompetitionChildContentDetailFragment newInstance(String matchId) {
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        CompetitionChildContentDetailFragment fragment = new CompetitionChildContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called at the end of runnable, so the totals and section titles only appear once data has
     * been filled in.
     */
    public void setVisibility() {
        total1.setVisibility(View.VISIBLE);
        total2.setVisibility(View.VISIBLE);
        data_title.setVisibility(View.VISIBLE);
        data_title2.setVisibility(View.VISIBLE);
        data_title3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_scheduledetail;
    }

    @Override
    public void initView(View view) {


        LinearLayout bt = view.findViewById(R.id.bt_back);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button and onBackPressedSupport both pop this fragment off the back
                // stack.
                getFragmentManager().popBackStack();
            }
        });
        blank = view.findViewById(R.id.blank);
        data = view.findViewById(R.id.data);
        team1_img = view.findViewById(R.id.team1_img);
        team2_img = view.findViewById(R.id.team2_img);
        team1_name = view.findViewById(R.id.team1_name);
        data_team1_name = view.findViewById(R.id.data_team1_name);
        data_team2_name = view.findViewById(R.id.data_team2_name);
        team2_name = view.findViewById(R.id.team2_name);
        score_txt = view.findViewById(R.id.score_txt);
        startTime = view.findViewById(R.id.startTime);
        startTime2 = view.findViewById(R.id.startTime2);
        recy = view.findViewById(R.id.recy);
        recy_data = view.findViewById(R.id.recy_data);
        recy_data2 = view.findViewById(R.id.recy_data2);
        csgoEventDTO_txt = view.findViewById(R.id.csgoEventDTO);
        teamrating = view.findViewById(R.id.teamrating);
        teamfirstkills = view.findViewById(R.id.teamfirstkills);
        teamclutcheswon = view.findViewById(R.id.teamclutcheswon);
        total1 = view.findViewById(R.id.total1);
        total2 = view.findViewById(R.id.total2);
        data_title = view.findViewById(R.id.data_title);
        data_title2 = view.findViewById(R.id.data_title2);
        data_title3 = view.findViewById(R.id.data_title3);
/**
 * 赛程的详情头部数据
 */
        adapter = new CommRvAdapter<Map<String, Object>>(getContext(), datalist, R.layout.session_item) {
            @Override
            public void bindData(CommRvHolder holder, Map<String, Object> item, int position) {
                initCommonRecItemview(holder, item, position);
            }
        };
        // The adapter is attached here while datalist is still empty; rows only appear after
        // runnable adds a layout manager and sets it again.
        recy.setAdapter(adapter);
        // Always logs 0 here, since the player lists are only filled later in runnable.
        Log.d("TAG", "initView: " + team1PlayerStatsDTOList.size());


    }

    /**
     * Binds one player row. playerDTO is nested JSON; its string form is parsed again with
     * json2map on each use, for the name and for the image. Any missing key throws, and the catch
     * below then leaves the remaining views of that row unset.
     */
    public void initCommonRecItemview2(CommRvHolder holder, Map<String, Object> datainfo, final int position) {
        try {

            ImageView image = holder.getView(R.id.image);
            TextView name = holder.getView(R.id.name);
            TextView kills_deaths = holder.getView(R.id.kills_deaths);
            TextView kast = holder.getView(R.id.kast);
            TextView adr = holder.getView(R.id.adr);
            TextView rating = holder.getView(R.id.rating);

            kast.setText(datainfo.get("kast").toString());
            rating.setText(datainfo.get("rating").toString());
            adr.setText(datainfo.get("adr").toString());
            // For example kills 20 and deaths 15 show as "20-15".
            kills_deaths.setText(datainfo.get("kills").toString() + "-" + datainfo.get("deaths"));
            name.setText(json2map(datainfo.get("playerDTO").toString()).get("name").toString());
            Glide.with(mContext).load(json2map(datainfo.get("playerDTO").toString()).get("image")).into(image);
            Log.d("TAG", "initCommonRecItemview2: " + json2map(datainfo.get("playerDTO").toString()));


        } catch (Exception e) {
            // Failures are only printed, so a bad player entry shows as a partly filled row and
            // does not stop the list.
            e.printStackTrace();
        }

    }

    /**
     * 赛程的详情子数据
     */
    public void initCommonRecItemview(CommRvHolder holder, Map<String, Object> datainfo, final int position) {
        ImageView mapdto_img = holder.getView(R.id.mapdto_img);
        TextView nameZh = holder.getView(R.id.nameZh);
        TextView score1 = holder.getView(R.id.score1);
        TextView score2 = holder.getView(R.id.score2);
        TextView order = holder.getView(R.id.order);
        // The label uses position + 1, so position 0 reads "第一场". From position 9 on,
        // toChineseNumeral returns "" and the label becomes "第场".
        order.setText("第" + toChineseNumeral(position + 1) + "场");
        ImageView team1_img = holder.getView(R.id.team1_img);
        ImageView team2_img = holder.getView(R.id.team2_img);


        // mapDTO carries the map's image and Chinese name. The team logos come from team1DTO and
        // team2DTO, which onResponse sets before runnable attaches the rows.
        Map<String, Object> mapdto = json2map(datainfo.get("mapDTO").toString());
        Glide.with(mContext).load(mapdto.get("image")).into(mapdto_img);
        Glide.with(mContext).load(team1DTO.optString("logoWhite")).into(team1_img);
        Glide.with(mContext).load(team2DTO.optString("logoWhite")).into(team2_img);

        nameZh.setText(mapdto.get("nameZh").toString());
        score1.setText(datainfo.get("score1").toString());
        score2.setText(datainfo.get("score2").toString());
    }


    /**
     * Converts JSON object text into a map with Gson. On a JsonSyntaxException it returns null,
     * and callers here call get on the result without a check.
     */
    public static Map<String, Object> json2map(String json_str) {
        Map<String, Object> map = null;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(json_str, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
        }
        return map;
    }

    /**
     * Parses a JSON array with fastjson and copies its elements into a new list. Each element is
     * cast to Map, so the array must hold objects.
     */
    public List<Map<String, Object>> toListMap(String jsonStr) {
        List jsonMapList = JSON.parseArray(jsonStr);
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (Map m : (List<Map>) jsonMapList) {
            mapList.add(m);
        }
        return mapList;
    }

    @Override
    public void initData() {

        // This dialog stays up until runnable or handler calls dialogCancel.
        dialog = new LoadDialog(mContext);
        dialog.dialogShow();
        // The matchId must be read before getData, which puts it into the request URL.
        matchId = getArguments().getString("matchId");
        Log.d("fay222245345", "initData: " + matchId);
        getData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean onBackPressedSupport() {

        // Returning true marks the back press as handled after popping this fragment.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply or a post still pending would fill views that are gone.
        call.cancel();
        // Drops the delayed runnable as well as any pending failure message, so neither touches
        // views after they are gone.
        handler.removeCallbacksAndMessages(null);
    }


    /*
     * 時間戳轉日期
     * */
    public static String stampToDate(String s) {
        // The text must be a millisecond timestamp. It is formatted in the device's default time
        // zone, so "0" gives "1970年01月01日 00:00" only in UTC. Text that is not a whole number
        // makes Long.parseLong throw NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return simpleDateFormat.format(new Date(Long.parseLong(s)));
    }

    /**
     * Same as stampToDate but date only, used for the event start date.
     */
    public static String stampToDate2(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(Long.parseLong(s)));
    }

    //判断是否开赛 true 未开赛
    public static Boolean isStart(String timestamp_start) {
        // The timestamp is in milliseconds; for example a value one hour ahead of now returns true
        // (not started), and one in the past returns false.
        Date date1 = new Date(Long.parseLong(timestamp_start));
        Date date2 = new Date();
        Boolean isStart = date1.after(date2);
        Log.d("isStart", "isStart: " + isStart);

        return isStart;


    }

    public void getData() {
        // The host can be replaced through the "appactivity.host" system property, and matchId is
        // appended as it stands to the query string.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/csgo/event/getMatchDetail?matchId=" + matchId;
        showTAG(url);
        // The read timeout is fifteen seconds; a slower response ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        // Stored in the field before enqueue so onDestroyView can cancel this request.
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fay33", "onFailure: " + e.getMessage());
                // Sent unless the screen cancelled the call on leaving.
                Message message = Message.obtain();
                // Type 1 is the only type handleMessage receives; obj carries the IOException
                // message shown in the toast.
                message.what = 1;
                message.obj = e.getMessage();
                if (!call.isCanceled()) {
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can only be read once, so it is turned into a string and parsed a
                    // single time here.
                    jsonObject = new JSONObject(response.body().string());
                    // getJSONObject throws JSONException when a key is missing, which goes to the
                    // catch below and ends in a failure toast.
                    team1DTO = jsonObject.getJSONObject("result").getJSONObject("match").getJSONObject("team1DTO");
                    team2DTO = jsonObject.optJSONObject("result").optJSONObject("match").getJSONObject("team2DTO");
                    csgoEventDTO = jsonObject.optJSONObject("result").optJSONObject("match").getJSONObject("csgoEventDTO");
                    // optJSONArray gives null when statsDTOList is missing, which skips both
                    // loops. runnable then shows the blank view instead of the data.
                    jsonArray = jsonObject.optJSONObject("result").optJSONObject("match").optJSONArray("statsDTOList");
                    if (jsonArray != null) {
                        /**
                         *团队的数据
                         */
                        for (int i = 1; i < jsonArray.length(); i++) {
                            Map<String, Object> map = CompetitionChildContentFragment.JsonToMap(jsonArray.optJSONObject(i));
                            datalist.add(map);
                        }
                        /**
                         *
                         *选手的数据
                         */
                        for (int i = 0; i < 1; i++) {
                            Map<String, Object> map = CompetitionChildContentFragment.JsonToMap(jsonArray.optJSONObject(i));
                            datalist2.add(map);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, e.getMessage()).sendToTarget();
                    return;
                }
                // The UI is filled two seconds after the response, on the Handler built when the
                // fragment was created, so the runnable runs on that thread and not on the OkHttp
                // callback thread. An answer without result, match, teams or event is reported
                // above instead.
                handler.postDelayed(runnable, 2000);
                Log.d("TAG", "onResponse: " + team1PlayerStatsDTOList.size());
                Log.d("fay33", "ddddd1: " + datalist.size());
            }
        });
    }

    /**
     * Fills every view from the fields set in onResponse, which posts it only once jsonObject,
     * team1DTO, team2DTO and csgoEventDTO are read.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The layout manager is set here and not in initView, so the per-map list only lays
            // out once the data has arrived.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);

            // Without entry 0 both player lists stay empty, and the two player adapters are built
            // over empty lists.
            if (datalist2.size() != 0) {
                // The stored value is turned back into JSON text and reparsed with toListMap to
                // get a list of row maps.
                team1PlayerStatsDTOList = toListMap(datalist2.get(0).get("team1PlayerStatsDTOList").toString());
                team2PlayerStatsDTOList = toListMap(datalist2.get(0).get("team2PlayerStatsDTOList").toString());
            }


            // Both player lists share initCommonRecItemview2 and the schedule_data_item layout;
            // only the backing list differs.
            digitDataAdapter = new CommRvAdapter<Map<String, Object>>(getContext(), team1PlayerStatsDTOList, R.layout.schedule_data_item) {
                @Override
                public void bindData(CommRvHolder holder, Map<String, Object> item, int position) {
                    initCommonRecItemview2(holder, item, position);
                }
            };

            //创建布局管理
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
            layoutManager2.setOrientation(RecyclerView.VERTICAL);
            //设置布局管理器
            recy_data.setLayoutManager(layoutManager2);
            //设置适配器
            recy_data.setAdapter(digitDataAdapter);

            digitDataAdapter2 = new CommRvAdapter<Map<String, Object>>(getContext(), team2PlayerStatsDTOList, R.layout.schedule_data_item) {
                @Override
                public void bindData(CommRvHolder holder, Map<String, Object> item, int position) {
                    initCommonRecItemview2(holder, item, position);
                }
            };

            //创建布局管理
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
            layoutManager3.setOrientation(RecyclerView.VERTICAL);
            //设置布局管理器
            recy_data2.setLayoutManager(layoutManager3);
            //设置适配器
            recy_data2.setAdapter(digitDataAdapter2);


            // Header views are filled from the fields onResponse set before posting this runnable.
            Glide.with(mContext).load(team1DTO.optString("logoWhite")).into(team1_img);
            Glide.with(mContext).load(team2DTO.optString("logoWhite")).into(team2_img);
            team1_name.setText(team1DTO.optString("name"));
            data_team1_name.setText(team1DTO.optString("name"));
            data_team2_name.setText(team2DTO.optString("name"));
            team2_name.setText(team2DTO.optString("name"));
            Log.d("fay2222453452", "run: " + jsonObject.optJSONObject("result").optJSONObject("match").optString("score1") + "   :   " + jsonObject.optJSONObject("result").optJSONObject("match").optString("score1"));
            // Android's optString gives the text "null" for a JSON null score, and the score text
            // then keeps its layout value. A missing score1 gives "" instead, which passes the
            // test and shows "   :   ".
            if (!jsonObject.optJSONObject("result").optJSONObject("match").optString("score1").equals("null")) {
                Log.d("fay222245345", "run: " + jsonObject.optJSONObject("result").optJSONObject("match").optString("score1") + "   :   " + jsonObject.optJSONObject("result").optJSONObject("match").optString("score1"));
                score_txt.setText(jsonObject.optJSONObject("result").optJSONObject("match").optString("score1") + "   :   " + jsonObject.optJSONObject("result").optJSONObject("match").optString("score2"));


            }
            csgoEventDTO_txt.setText(csgoEventDTO.optString("nameZh"));
            // bo is upper-cased, so for example "bo3" shows as "BO3" after the start time.
            startTime.setText(stampToDate(jsonObject.optJSONObject("result").optJSONObject("match").optString("startTime")) + "   " + jsonObject.optJSONObject("result").optJSONObject("match").optString("bo").toUpperCase());
            startTime2.setText(stampToDate2(csgoEventDTO.optString("startTime")));
            // Match data shows only when the start time has passed and statsDTOList exists; a
            // future match or missing stats shows the blank view.
            if (!isStart(jsonObject.optJSONObject("result").optJSONObject("match").optString("startTime")) && jsonArray != null) {
                data.setVisibility(View.VISIBLE);
                blank.setVisibility(View.GONE);
            } else {
                data.setVisibility(View.GONE);
                blank.setVisibility(View.VISIBLE);

            }
            // Team totals come from the first per-map entry, for example team1rating 1.10 and
            // team2rating 0.95 show as "1.10:0.95".
            if (datalist.size() > 0) {
                teamrating.setText(datalist.get(0).get("team1rating") + ":" + datalist.get(0).get("team2rating"));
                teamfirstkills.setText(datalist.get(0).get("team1firstkills") + ":" + datalist.get(0).get("team2firstkills"));
                teamclutcheswon.setText(datalist.get(0).get("team1clutcheswon") + ":" + datalist.get(0).get("team2clutcheswon"));

            }
            setVisibility();

            // The loading dialog shown in initData is dismissed here, or by handler on a failure.
            dialog.dialogCancel();

        }
    };

    /**
     * Maps 1 to 9 to a Chinese numeral character; any other value falls through the switch and
     * returns "".
     */
    private static String toChineseNumeral(int d) {
        String ret = "";
        switch (d) {
            case 1:
                ret = "一";
                break;
            case 2:
                ret = "二";
                break;
            case 3:
                ret = "三";
                break;
            case 4:
                ret = "四";
                break;
            case 5:
                ret = "五";
                break;
            case 6:
                ret = "六";
                break;
            case 7:
                ret = "七";
                break;
            case 8:
                ret = "八";
                break;
            case 9:
                ret = "九";
                break;
        }
        return ret;

    }


}
