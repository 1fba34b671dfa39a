/*
 * Lists countries as plain TextViews built in code: setDatas stores the server's rows, each bind
 * writes a row's name and calling code, and a tap passes the whole row to the
 * CountryItemClickListener.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The country-code list of the log-in and sign-up screens. Each row is the server's list for a country
 * (index 2: its name, index 3: its calling code); a tap hands the row to the listener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {

    public interface CountryItemClickListener {
        void onItemClick(List<String> strList);
    }

    private final Context context;
    /**
     * Every row needs at least four entries, since binding reads indices 2 and 3.
     */
    private List<List<String>> datas = new ArrayList<>();
    private CountryItemClickListener listener;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<List<String>> datas) {
        // Null becomes an empty list so that getItemCount and binding never see null; a non-null
        // list is kept by reference and no notify is made.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setItemClickLister(CountryItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12 dp in pixels: at density 2.0 this is 24 px, at 3.0 it is 36; the cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT width makes the whole width of the row tappable.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A row whose index 2 is a name N and index 3 a code +44 reads as N +44.
        List<String> country = datas.get(position);
        ((TextView) holder.itemView).setText(country.get(2) + " " + country.get(3));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
