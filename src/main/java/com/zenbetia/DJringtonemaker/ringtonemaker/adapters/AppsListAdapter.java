/*
 * Shows a list of apps as rows, each with an icon loaded through Glide and a download button. The
 * constructor takes the host activity and the list of DataBeans. getItemCount sizes the list from
 * it, and onCreateViewHolder inflates item_appslist. onBindViewHolder loads the icon and wires
 * both the row and the button. Each tap builds an ACTION_VIEW intent from the row's pack-name
 * string parsed as a URI, and starts it from the held activity.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbetia.DJringtonemaker.ringtonemaker.R;
import com.zenbetia.DJringtonemaker.ringtonemaker.beans.DataBeans;

import java.util.List;

/**
 * Adapter for the apps list
 */
public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.AppViewHolder> {

    /**
     * Backing rows, stored by reference from the constructor and read by index on every bind and
     * tap.
     */
    private List<DataBeans> beans;

    private LayoutInflater inflater;

    /**
     * Serves both as the Glide context for icons and as the starter of the view intents.
     */
    private Activity activity;

    public AppsListAdapter(final Activity activity, final List<DataBeans> beans) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.beans = beans;
    }

    /**
     * The pack-name string must parse into a URI that some installed app can open. If none can,
     * startActivity throws, the exception is printed and the tap does nothing.
     */
    private void openAppLink(int position, View view) {
        try {

            activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(beans.get(position).getPackName()))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the same ACTION_VIEW intent as openAppLink, from the download button instead of the
     * row. A failure is printed and ignored.
     */
    private void openAppDownload(int position, View view) {
        try {

            activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,Uri.parse(beans.get(position).getPackName()))
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return list size
     */
    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Both click listeners capture the position passed at bind time, which the lint suppression on
     * the parameter permits.
     */
    @Override
    public void onBindViewHolder(final AppViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            Glide.with(activity).load(beans.get(position).getIcon()).into(holder.icon);

            holder.mainLayout.setOnClickListener((view) -> {

                openAppLink(position, view);
            });

            holder.downloadButton.setOnClickListener((view) -> {

                openAppDownload(position, view);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_appslist, parent, false);
        return new AppViewHolder(view);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private final Button downloadButton;

        private final ImageView icon;

        private final LinearLayout mainLayout;


        AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgApps);
            downloadButton = view.findViewById(R.id.btnDownload);
            mainLayout = view.findViewById(R.id.louMain);

        }
    }
}
