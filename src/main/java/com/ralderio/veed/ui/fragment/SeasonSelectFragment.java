/*
 * Lists the seasons of a series passed in its arguments and hands the tapped season to the host
 * activity's showSeason. The detail travels serialized in the argument bundle, is read back in
 * onViewCreated, and feeds a private adapter whose rows show each season's title.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.ui.activity.SeasonHostActivity;
import com.ralderio.veed.ui.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The seasons of a series; picking one shows its episodes to download. */
public class SeasonSelectFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onViewCreated.
     */
    private static final String ARG_DETAIL = "season_select_detail";

    /**
     * Not assigned in this class; all three must be set before setViewText and onViewCreated use
     * them.
     */
    CustomRecyclerView rv_data;
    LinearLayout ly_season_select;
    TextView tv_Season_now;

    public static SeasonSelectFragment newInstance(MovieDetailBean detail) {
        Bundle args = new Bundle();
        // Stored in the arguments, so the detail comes back when the fragment is recreated from
        // its saved state.
        args.putSerializable(ARG_DETAIL, detail);
        SeasonSelectFragment fragment = new SeasonSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_season_select;
    }

    @Override
    protected void setViewText() {
        tv_Season_now.setText(R.string.download_pick_season);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without newInstance's bundle.
        MovieDetailBean detail = (MovieDetailBean) requireArguments().getSerializable(ARG_DETAIL);
        // A null detail, data block or season list all give an empty list, so the screen shows no
        // rows instead of failing.
        List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons = detail != null && detail.data != null
                && detail.data.ssn_list != null ? detail.data.ssn_list : new ArrayList<>();
        rv_data.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_data.setAdapter(new SeasonListAdapter(seasons));
    }

    /**
     * Inner rather than static, so that row clicks can reach requireActivity.
     */
    private class SeasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons;

        SeasonListAdapter(List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons) {
            this.seasons = seasons;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough; rows are read
            // through itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener can capture the season for this position.
            final MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season = seasons.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_season_title)).setText(season.title);
            // The host must be a SeasonHostActivity; with any other activity, the cast inside the
            // click throws.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SeasonHostActivity) requireActivity()).showSeason(season);
                }
            });
        }

        @Override
        public int getItemCount() {
            return seasons.size();
        }
    }
}
