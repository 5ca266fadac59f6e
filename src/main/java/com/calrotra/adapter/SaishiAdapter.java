/*
 * Binds event rows, each a map with startTime, endTime, prize, nameZh, logo, regionDTO JSON text
 * and eventId, into layout_saishi_item cards. The date range comes from formatting both timestamps
 * with stampToDate2. The location is read from the regionDTO map built by JsonToMap. A tap asks
 * the host fragment's parent to start the event detail screen for eventId. setData and addData
 * edit the caller's list in place and redraw every row.
 */
package com.calrotra.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrotra.child.saishi_CompetitionChildContentDetailFragment;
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

public class SaishiAdapter extends RecyclerView.Adapter<SaishiAdapter.MyViewHolder> {


    /**
     * The caller's list, held by reference; every map needs all the keys read in onBindViewHolder.
     */
    private List<Map<String, Object>> mDataList;
    private Context mContext;
    private SupportFragment mFragment;


    public SaishiAdapter(Context mContext, SupportFragment fragment, List<Map<String, Object>> dataList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    /**
     * Clears before adding, so handing in the backing list itself leaves it empty.
     */
    public void setData(List<Map<String, Object>> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<Map<String, Object>> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given, so the root's XML layout params are ignored and RecyclerView
        // supplies its own.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_saishi_item, null);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(SaishiAdapter.MyViewHolder holder, int position) {


        Map<String, Object> data = mDataList.get(position);


        // Both epoch-millisecond values are formatted the same way and joined by " - ", giving two
        // month-day stamps.
        holder.time.setText(stampToDate2(data.get("startTime").toString()) + " - " + stampToDate2(data.get("endTime").toString()));
        holder.prize.setText(data.get("prize").toString());
        holder.nameZh.setText(data.get("nameZh").toString());
        // Glide gets the raw map value rather than its text form.
        Glide.with(mContext).load(data.get("logo")).into(holder.logo);
        Map<String, Object> regionDTO = null;
        try {
            // If regionDTO fails to parse, the location is left blank.
            regionDTO = JsonToMap(new JSONObject(data.get("regionDTO").toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The else branch blanks text a recycled holder kept from an earlier row.
        if (regionDTO!=null){
            holder.location.setText(regionDTO.get("location").toString());
        } else {
            holder.location.setText("");
        }


        // The listener captures this row's map; only eventId is passed to the detail screen, and
        // the parent fragment must be a SupportFragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onItemClickListener: " + data.get("teamId"));
                ((SupportFragment) mFragment.getParentFragment()).start(saishi_CompetitionChildContentDetailFragment.newInstance(data.get("eventId").toString()));
            }
        });


    }

    /**
     * Formats the epoch-millisecond string as two-digit month and day with the 月 and 日 suffixes,
     * in the default time zone, dropping year and time. Non-numeric text makes Long.parseLong
     * throw NumberFormatException.
     */
    public static String stampToDate2(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月-dd日");
        return simpleDateFormat.format(new Date(Long.parseLong(s)));
    }

    /**
     * Copies top-level entries into a new HashMap, leaving nested values as JSON types; a null
     * argument returns an empty map.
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
     * Holds the five card views found once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView prize;
        public TextView location;
        public TextView nameZh;
        public TextView time;
        public ImageView logo;


        public MyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.logo);
            prize = view.findViewById(R.id.prize);
            nameZh = view.findViewById(R.id.nameZh);
            time = view.findViewById(R.id.time);
            location = view.findViewById(R.id.location);
        }
    }
}
