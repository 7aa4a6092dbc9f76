/*
 * Shows a list of text lines and lets the user pick one, marking it with a check and copying its
 * text into the static SelectRingToneTextActivity.editTextLine field. The chosen row lives only in
 * selectedPosition inside this adapter. Each bind shows the check where the position equals it,
 * and a tap updates it and rebinds every row.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;
import com.zenbetia.DJringtonemaker.ringtonemaker.SelectRingToneTextActivity;

public class TextLineAdapter extends RecyclerView.Adapter<TextLineAdapter.TextLineViewHolder> {

    private LayoutInflater inflater;

    /**
     * -1 matches no position, so no row is checked until the first tap.
     */
    private int selectedPosition = -1;

    private String[] lines;

    public TextLineAdapter(Activity activity, String[] lines) {

        inflater = LayoutInflater.from(activity);
        this.lines = lines;
    }

    /**
     * selectedPosition comes from the row tag and the text from the captured position. Both are
     * set in the same bind, so they name the same row. For example, tapping the first row sets
     * selectedPosition to 0 and fills the edit field with lines[0].
     */
    private void onLineSelected(final TextLineViewHolder holder, final int position, final View view) {

        try {
            selectedPosition = (int) holder.rowLayout.getTag();

            // This replaces whatever the edit field holds. If it throws, selectedPosition has
            // already changed but the rows are not rebound, so the check stays where it was until
            // the next bind.
            SelectRingToneTextActivity.editTextLine.setText(lines[position]);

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
        return lines.length;
    }

    @Override
    public void onBindViewHolder(final TextLineViewHolder holder, final int position) {
        try {
            holder.label.setText(lines[position]);

            // The tag is reset on each bind so a recycled row view always reports its current
            // position.
            holder.rowLayout.setTag(position);

            if (selectedPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            holder.rowLayout.setOnClickListener((view) -> onLineSelected(holder, position, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.item_select_textline, parent, false);

        return new TextLineViewHolder(view);
    }

    /**
     * View holder class
     */
    class TextLineViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;

        private final ImageView checkIcon;

        private final LinearLayout rowLayout;

        TextLineViewHolder(View view) {
            super(view);

            label = view.findViewById(R.id.txtLines);
            checkIcon = view.findViewById(R.id.imgRight);
            rowLayout = view.findViewById(R.id.louMain);
        }
    }
}
