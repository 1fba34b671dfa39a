/*
 * Feeds MovieSectionAdapter from DetailItems: setDatas turns each item into a MovieSectionBean,
 * with secname as its title and featureData as its titles, and hands the list to the superclass.
 */
package com.ralderio.veed.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import com.ralderio.veed.data.bean.DetailItem;
import com.ralderio.veed.data.bean.MovieSectionBean;

import java.util.ArrayList;
import java.util.List;

/** The sections under a title's detail (its recommendations): each a name and its titles. */
public class DetailAdapter extends MovieSectionAdapter {

    public DetailAdapter(FragmentActivity activity) {
        super(activity, true);
    }

    public void setDatas(ArrayList<DetailItem> items) {
        List<MovieSectionBean> sections = new ArrayList<>();
        // One section per item, in the same order; an empty list gives no sections.
        for (DetailItem item : items) {
            MovieSectionBean section = new MovieSectionBean();
            section.title = item.secname;
            section.data = item.featureData;
            sections.add(section);
        }
        setDatas(sections);
    }
}
