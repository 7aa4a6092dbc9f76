/*
 * Shows a list of language names with a check mark on the chosen one, keeping the choice in the
 * static AppUtils.index so other code can read it. Each bind tags the row with its position and
 * shows the check only where that position equals AppUtils.index. A tap copies the tag into
 * AppUtils.index and rebinds every row, so the check moves to the tapped row.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

/**
 * Language list selector adapter
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private LayoutInflater inflater;

    /**
     * Labels are shown in array order, and a row's position in this array is also the value stored
     * as the selection.
     */
    private String[] languages;

    public LanguageAdapter(Activity activity, String[] languages) {

        inflater = LayoutInflater.from(activity);
        this.languages = languages;
    }

    /**
     * Reads the position from the row tag set in onBindViewHolder. For example, tapping the third
     * row stores 2, and the rebind then shows the check on that row alone.
     */
    private void onLanguageSelected(final LanguageViewHolder holder, final View view) {

        try {
            // The cast unboxes the Integer tag. A row not yet bound has no tag, so the cast throws
            // and the catch leaves the selection unchanged.
            AppUtils.index = (int) holder.rowLayout.getTag();

            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return number of view items
     */
    @Override
    public int getItemCount() {
        return languages.length;
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            holder.label.setText(languages[position]);

            // The tag is rewritten on every bind, so a recycled row view always carries its
            // current position.
            holder.rowLayout.setTag(position);

            // If AppUtils.index matches no position, no row shows a check.
            if (AppUtils.index == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            holder.rowLayout.setOnClickListener((view) -> onLanguageSelected(holder, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.item_select_lang, parent, false);

        return new LanguageViewHolder(view);
    }

    /**
     * View holder class
     */
    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;

        private final ImageView checkIcon;

        private final LinearLayout rowLayout;


        LanguageViewHolder(View view) {
            super(view);

            label = view.findViewById(R.id.txtLines);
            checkIcon = view.findViewById(R.id.imgRight);
            rowLayout = view.findViewById(R.id.louMain);
        }
    }
}
