/*
 * Lists ringtone files by name and opens RingToneDetailActivity for the tapped file, passing its
 * path as "datasource" and its file name as "name", with no "from" extra. Every tap first advances
 * the shared AppUtils counter. When config is present and the counter is a multiple of the
 * configured count, a cached interstitial is shown first and the screen opens from its callbacks.
 * If no interstitial is cached, a new one is requested and the screen opens at once.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;
import com.zenbetia.DJringtonemaker.ringtonemaker.RingToneDetailActivity;
import com.zenbetia.DJringtonemaker.ringtonemaker.SplashActivity;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import java.io.File;

/**
 * Adapter for the saved ringtones list
 */
public class SavedRingtonesAdapter extends RecyclerView.Adapter<SavedRingtonesAdapter.SavedRingtoneViewHolder> {

    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Files are shown in array order; a row's position indexes this array both on bind and on tap.
     */
    private File[] files;


    public SavedRingtonesAdapter(Activity activity, File[] files) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.files = files;
    }

    /**
     * With a count of "2", counter 4 leaves remainder 0 and shows the ad, while counter 5 opens
     * the file directly. A count that fails to parse, or is zero, throws; the catch prints it and
     * the tap opens nothing.
     */
    private void openSavedRingtone(int position, final View view) {
        try {

            AppUtils.nextCounter();
            if (SplashActivity.config != null
                    && AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount()) == 0) {

                if (AppUtils.interstitialAd != null) {

                    // The callback is set before show(), so both dismissal and a failure to show
                    // lead to the detail screen.
                    AppUtils.interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // The detail screen opens after the ad is dismissed, or once it fails
                            // to show.
                            AppUtils.loadInterstitialAd(activity);

                            try {

                                Intent intent = new Intent(activity, RingToneDetailActivity.class);
                                // String.valueOf on a File yields its path, which the detail
                                // screen receives as its data source.
                                intent.putExtra("datasource", String.valueOf(files[position]));
                                intent.putExtra("name", files[position].getName());

                                activity.startActivity(intent);

                            } catch (Exception exception) {

                                exception.printStackTrace();
                            }
                        }

                        // clear the cached interstitial
                        @Override
                        public void onAdShowedFullScreenContent() {

                            AppUtils.interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Drops the ad that could not show and takes the dismissal path, so
                            // the file still opens.
                            AppUtils.interstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }
                    });

                    AppUtils.interstitialAd.show(activity);

                } else {
                    // No ad is ready: one is requested for a later tap and the file opens now.
                    AppUtils.loadInterstitialAd(activity);

                    Intent intent = new Intent(activity, RingToneDetailActivity.class);
                    intent.putExtra("datasource", String.valueOf(files[position]));
                    intent.putExtra("name", files[position].getName());

                    activity.startActivity(intent);
                }

            } else {

                // Ads are off, or it is not this tap's turn: the file opens straight away.
                Intent intent = new Intent(activity, RingToneDetailActivity.class);
                intent.putExtra("datasource", String.valueOf(files[position]));
                intent.putExtra("name", files[position].getName());

                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return size
     */
    @Override
    public int getItemCount() {
        return files.length;
    }

    /**
     * The click listener captures the bind-time position, which the lint suppression on the
     * parameter permits.
     */
    @Override
    public void onBindViewHolder(final SavedRingtoneViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            holder.nameText.setText(files[position].getName());

            holder.mainLayout.setOnClickListener((view) -> {

                openSavedRingtone(position, view);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SavedRingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_saved_ringtones, parent, false);

        return new SavedRingtoneViewHolder(view);
    }

    class SavedRingtoneViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        private final RelativeLayout mainLayout;

        SavedRingtoneViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtName);
            mainLayout = view.findViewById(R.id.loutMain);
        }
    }
}
