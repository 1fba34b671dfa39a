/*
 * Feeds a BaseAdapter list in the season pop-up, one text row per season showing its title.
 * setSeasons swaps in the caller's list and notifies so the pop-up redraws, and getCount treats a
 * null list as empty.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieDetailBean;

import java.util.ArrayList;
import java.util.List;

/** The seasons in the season pop-up of the episode download list. */
public class SeasonAdapter extends BaseAdapter {
    private final Context context;
    private List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons = new ArrayList<>();

    public SeasonAdapter(Context context) {
        this.context = context;
    }

    public void setSeasons(List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons) {
        this.seasons = seasons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    public Object getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setSeasons reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, so only the title text is reset on each
        // call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_season, parent, false);
        ((TextView) view.findViewById(R.id.tv_season_title)).setText(seasons.get(position).title);
        return view;
    }
}
