/*
 * Binds a list of match rows, each a map whose team and event entries hold JSON text, into
 * competition_item cards. Each card shows the start time, the event name and logo, both teams, and
 * a status that switches between a score and a "vs" marker. setData and addData change the
 * caller's own list in place and redraw everything. onBindViewHolder re-parses the nested JSON on
 * each bind and formats the start time with stampToDate. A tap asks the host fragment's parent to
 * start the match detail screen for the row's matchId.
 */
package com.calrotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.child.CompetitionChildContentDetailFragment;
import com.calrotra.home.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.MyViewHolder> {


    /**
     * Held by reference, so the caller's list and this adapter share rows. Each map needs
     * startTime, status, team1DTO, team2DTO, csgoEventDTO and matchId, plus score1 and score2 when
     * status is "3".
     */
    private List<Map<String, Object>> mDataList;
    private Context mContext;
    /**
     * Only its parent fragment is used, cast to SupportFragment, to push the detail screen.
     */
    private SupportFragment mFragment;


    public CompetitionAdapter(Context mContext, SupportFragment fragment, List<Map<String, Object>> dataList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * Clears before adding, so passing the backing list itself empties it and then adds nothing.
     * An empty argument shows an empty list.
     */
    public void setData(List<Map<String, Object>> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, which keep their positions, but the whole list is redrawn
     * rather than only the new range.
     */
    public void addData(List<Map<String, Object>> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the item root's XML layout params,
        // while RecyclerView attaches the view itself later.
        View v = LayoutInflater.from(mContext).inflate(R.layout.competition_item, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CompetitionAdapter.MyViewHolder holder, int position) {


        // The DTO values are turned into text with toString and parsed as JSONObject each time a
        // row is bound.
        Map<String, Object> data = mDataList.get(position);
        Log.d("tag111", "initCommonRecItemview: " + data.toString());

        Map<String, Object> team1 = null;
        JSONObject team1DTO = null;
        JSONObject team2DTO = null;
        JSONObject csgoEventDTO = null;
        // All four parses share one try block, so a failure part way leaves the later DTOs unset
        // and only prints the stack trace.
        try {
            team1DTO = new JSONObject(data.get("team1DTO").toString());
            team2DTO = new JSONObject(data.get("team2DTO").toString());
            csgoEventDTO = new JSONObject(data.get("csgoEventDTO").toString());
            team1 = JsonToMap(team1DTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // startTime is epoch milliseconds as text; for example 90061000 is shown as 01:01 in a UTC
        // zone.
        holder.time.setText(stampToDate(data.get("startTime").toString()));
        // optString returns its default for a missing key instead of throwing, so an absent name
        // or logo only blanks that view.
        holder.nameZh.setText(csgoEventDTO.optString("nameZh"));
        Glide.with(mContext).load(team1DTO.optString("logoWhite")).into(holder.hometeam);
        Glide.with(mContext).load(csgoEventDTO.optString("logo")).into(holder.cslogo);
        Glide.with(mContext).load(team2DTO.optString("logoWhite")).into(holder.awayteam);


        // Status "3" shows the score and "2" shows "vs"; any other value shows "vs" with no status
        // text, so a recycled holder keeps nothing of its last row.
        if (data.get("status").toString().equals("3")) {
            holder.status.setText("已结束");
            holder.status.setTextColor(Color.parseColor("#222222"));
            holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray));
            holder.score.setVisibility(View.VISIBLE);
            holder.vs.setVisibility(View.GONE);
            // Joins the two scores with a spaced colon, so score1 2 and score2 1 read "2 : 1".
            holder.score.setText(data.get("score1").toString() + " : " + data.get("score2").toString());
        } else if (data.get("status").toString().equals("2")) {
            holder.score.setVisibility(View.GONE);
            holder.status.setText("未开始");
            holder.vs.setVisibility(View.VISIBLE);
            holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray));
        } else {
            holder.score.setVisibility(View.GONE);
            holder.status.setText("");
            holder.vs.setVisibility(View.VISIBLE);
        }


        holder.hometeam_name.setText(team1DTO.optString("name"));
        holder.awayteam_name.setText(team2DTO.optString("name"));

        // team1 is null if parsing failed, so this log line throws in that case.
        Log.d("tag1111", "initCommonRecItemview: " + team1.get("logoWhite") + team2DTO.optString("logoWhite"));
        // The listener captures the map bound here, so a tap opens the matchId of the row this
        // holder last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onItemClickListener: " + data.get("matchId"));
                ((SupportFragment) mFragment.getParentFragment()).start(CompetitionChildContentDetailFragment.newInstance(data.get("matchId").toString()));
            }
        });


    }

    /**
     * Formats the epoch-millisecond string as 24-hour HH:mm in the default time zone and drops the
     * date. A new SimpleDateFormat per call keeps that non-thread-safe class unshared. Non-numeric
     * text makes Long.parseLong throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(Long.parseLong(s)));
    }

    /**
     * Copies only the top-level entries into a new HashMap, so nested objects and arrays stay
     * JSONObject or JSONArray values. A null argument gives an empty map.
     */
    public static Map<String, Object> JsonToMap(JSONObject jb) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        if (jb != null) {
            Iterator<String> it = jb.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = jb.get(key);
                map.put(key, value);
            }
        }
        return map;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the child views once per holder so that each bind only sets values. An id missing
     * from the layout leaves its field null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView nameZh;
        public TextView hometeam_name;
        public TextView awayteam_name;
        public TextView status;
        public TextView score;
        public TextView vs;
        public ImageView hometeam;
        public ImageView cslogo;
        public ImageView awayteam;


        public MyViewHolder(View view) {
            super(view);
            hometeam_name = view.findViewById(R.id.hometeam_name);
            awayteam_name = view.findViewById(R.id.awayteam_name);

            time = view.findViewById(R.id.time);
            nameZh = view.findViewById(R.id.nameZh);

            hometeam = view.findViewById(R.id.hometeam_img);
            awayteam = view.findViewById(R.id.awayteam_img);
            cslogo = view.findViewById(R.id.cslogo);

            status = view.findViewById(R.id.status);

            score = view.findViewById(R.id.score);
            vs = view.findViewById(R.id.vs);

        }
    }
}
