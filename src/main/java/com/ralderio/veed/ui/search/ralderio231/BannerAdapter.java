/*
 * Binds each HomeSection.ResultItem of a banner to one slide, showing its title text and cover
 * image while always hiding the tip image and description. The Activity given to the constructor
 * is the context for every image load.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.HomeSection;
import com.ralderio.veed.data.bean.MovieHomeResponse;
import com.ralderio.veed.ui.widget.sivin.BaseBannerAdapter;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.ImageLoader;

import java.util.List;

public class BannerAdapter extends BaseBannerAdapter<HomeSection.ResultItem> {

    private final Activity context;
    private MovieClickListener listener;

    public BannerAdapter(Activity context, List<HomeSection.ResultItem> dataList) {
        super(dataList);
        this.context = context;
    }

    /**
     * Left empty; titles go into the slide's own text view inside bindView.
     */
    @Override
    protected void bindTitle(TextView title, HomeSection.ResultItem data) {

    }

    @Override
    public void bindView(View view, final HomeSection.ResultItem data) {
        // All four views are looked up by id on every bind, so the slide layout must contain each
        // of these ids or the calls below throw NullPointerException.
        ImageView iv = view.findViewById(R.id.dmIy);
        ImageView tip = view.findViewById(R.id.dhQo);
        TextView text_title = view.findViewById(R.id.dNGi);
        TextView desc = view.findViewById(R.id.ddre);
        text_title.setText(data.getTitle());
        ImageLoader.load(context, iv, data.getCover(), false);
        //hide
        tip.setVisibility(View.GONE);
        desc.setVisibility(View.GONE);
        iv.setOnClickListener(v -> {
            if (!ClickGuard.canClick()) {
                return;
            }
        });
    }

    public void setClickListener(MovieClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback whose item type is MovieHomeResponse.MovieHomeBean2; setClickListener keeps one
     * instance, replacing any earlier one.
     */
    public interface MovieClickListener {
        void onMovieClick(MovieHomeResponse.MovieHomeBean2 item);
    }
}
