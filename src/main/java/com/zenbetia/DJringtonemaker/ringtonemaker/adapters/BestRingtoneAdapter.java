/*
 * Lists online ringtones, lets the user preview one at a time and opens a detail screen for the
 * tapped row. Playback goes through the static BestRingToneActivity.mediaPlayer, so this adapter
 * and that activity share a single player. playRingtone calls stopPlayback first, which releases
 * the old player, clears every isPlaying flag and rebinds; only then does it flag the new row.
 * onBindViewHolder turns each row's flag into a play or pause icon. Opening a row stops playback,
 * may show a cached interstitial ad, then starts RingToneDetailActivity with the ring link, the
 * title and "online".
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.adapters;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.BestRingToneActivity;
import com.zenbetia.DJringtonemaker.ringtonemaker.R;
import com.zenbetia.DJringtonemaker.ringtonemaker.RingToneDetailActivity;
import com.zenbetia.DJringtonemaker.ringtonemaker.SplashActivity;
import com.zenbetia.DJringtonemaker.ringtonemaker.beans.DataBeans;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import java.util.ArrayList;

/**
 * Adapter for the best ringtones list
 */
public class BestRingtoneAdapter extends RecyclerView.Adapter<BestRingtoneAdapter.BestRingtoneViewHolder> {

    private LayoutInflater inflater;

    /**
     * Rows shared by reference with the caller. The isPlaying flags on these beans are the only
     * record here of which row is playing.
     */
    private ArrayList<DataBeans> ringtones;

    private final Activity activity;

    /**
     * Constructor
     */
    public BestRingtoneAdapter(Activity activity, ArrayList<DataBeans> ringtones) {
        inflater = LayoutInflater.from(activity);
        this.ringtones = ringtones;
        this.activity = activity;
    }

    /**
     * playRingtone
     */
    private void playRingtone(final BestRingtoneViewHolder holder, final int position, View view) {

        // The order matters: the previous player is released and all flags are cleared before the
        // new row is flagged, so at most one row shows pause. If setDataSource throws on an
        // unusable link, the catch frees the half-built player and warns the user.
        try {
            stopPlayback(holder);
            BestRingToneActivity.mediaPlayer = new MediaPlayer();

            BestRingToneActivity.mediaPlayer.setDataSource(ringtones.get(position).getRinglink());

            // prepareAsync() buffers a network source without blocking the caller, and playback
            // starts once it is prepared. A failure frees the player and is told to the user.
            BestRingToneActivity.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            BestRingToneActivity.mediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
                Toast.makeText(activity, "Unable to play this ringtone", Toast.LENGTH_SHORT).show();
                // false hands on to the completion listener, which frees the player.
                return false;
            });
            BestRingToneActivity.mediaPlayer.prepareAsync();

            // The flag is set as soon as preparation starts, so the pause icon appears while the
            // stream is still buffering. The following rebind redraws every row.
            ringtones.get(position).setPlaying(true);

            notifyDataSetChanged();

            // When playback finishes, stopPlayback frees the player, clears the flags and
            // refreshes the rows.
            BestRingToneActivity.mediaPlayer.setOnCompletionListener(mediaPlayer ->
                    onPlaybackCompleted(holder, mediaPlayer));

        } catch (Exception e) {

            e.printStackTrace();
            stopPlayback(holder);
            Toast.makeText(activity, "Unable to play this ringtone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no player exists. Otherwise, reset and release free the player, and the
     * null tells the next call that none exists. Every row is then unflagged and rebound so all
     * icons return to play.
     */
    private void stopPlayback(BestRingtoneViewHolder holder){

        if (BestRingToneActivity.mediaPlayer != null) {

            try {

                BestRingToneActivity.mediaPlayer.reset();
                BestRingToneActivity.mediaPlayer.release();

                BestRingToneActivity.mediaPlayer = null;

                resetPlayingState();
                notifyDataSetChanged();

            } catch (Exception exception) {

                exception.printStackTrace();
            }
        }

    }

    /**
     * Completion, including the one that follows an error, ends playback the same way a tap on
     * pause does.
     */
    private void onPlaybackCompleted(BestRingtoneViewHolder holder, MediaPlayer mp){
        stopPlayback(holder);
    }

    /**
     * Any preview is stopped before leaving the list, whether or not an ad follows.
     */
    private void openRingtoneDetail(BestRingtoneViewHolder holder, int position, View view) {

        stopPlayback(holder);

        try {

            // The tap counter picks which taps show an ad. With a count of "3", counter values 3,
            // 6 and 9 leave remainder 0. A count that does not parse, or is zero, throws; the
            // outer catch prints it and the detail screen does not open.
            AppUtils.nextCounter();
            if (SplashActivity.config != null
                    && AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount()) == 0) {

                if (AppUtils.interstitialAd != null) {

                    // The callback decides when the detail screen opens, so it is set before
                    // show() is called.
                    AppUtils.interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Starts loading the next interstitial so that a later qualifying tap
                            // has one ready.
                            AppUtils.loadInterstitialAd(activity);

                            try {

                                Intent intent = new Intent(activity, RingToneDetailActivity.class);
                                intent.putExtra("datasource", ringtones.get(position).getRinglink());
                                intent.putExtra("from", "online");
                                intent.putExtra("name", ringtones.get(position).getRingtitle());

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
                            // Drops the ad that could not show and reuses the dismissal path, so
                            // the user still reaches the detail screen.
                            AppUtils.interstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }
                    });

                    // The detail screen opens from the dismissal callback, which an ad that fails
                    // to show calls too.
                    AppUtils.interstitialAd.show(activity);

                } else {

                    // No ad is cached: one is requested for a later tap and the detail screen
                    // opens at once.
                    AppUtils.loadInterstitialAd(activity);

                    Intent intent = new Intent(activity, RingToneDetailActivity.class);
                    intent.putExtra("datasource", ringtones.get(position).getRinglink());
                    intent.putExtra("from", "online");
                    intent.putExtra("name", ringtones.get(position).getRingtitle());
                    activity.startActivity(intent);
                }

            } else {

                // Config is missing or this tap is not a multiple of the count: the screen opens
                // directly and ads are not touched.
                Intent intent = new Intent(activity, RingToneDetailActivity.class);
                intent.putExtra("datasource", ringtones.get(position).getRinglink());
                intent.putExtra("from", "online");
                intent.putExtra("name", ringtones.get(position).getRingtitle());
                activity.startActivity(intent);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind data here to the view widgets
     *
     * @param holder   recyclerview view holder
     * @param position position to access data
     */
    @Override
    public void onBindViewHolder(final BestRingtoneViewHolder holder, final int position) {
        try {

            holder.title.setText(ringtones.get(position).getRingtitle());

            holder.mainLayout.setOnClickListener((view) -> {

                openRingtoneDetail(holder, position, view);
            });

            // The icon follows the row's flag, so each rebind after playRingtone or stopPlayback
            // shows the current state.
            if (ringtones.get(position).isPlaying()) {
                holder.icon.setImageResource(R.drawable.icon_pause);
            } else {
                holder.icon.setImageResource(R.drawable.icon_play);
            }

            // The icon of the playing row stops it; any other starts that row.
            holder.icon.setOnClickListener((view) -> {
                if (ringtones.get(position).isPlaying()) {
                    stopPlayback(holder);
                } else {
                    playRingtone(holder, position, view);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Create view holder
     */
    @Override
    public BestRingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.lout_best_ringtone, parent, false);

        return new BestRingtoneViewHolder(view);
    }

    class BestRingtoneViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;

        private final TextView title;

        private final RelativeLayout mainLayout;

        BestRingtoneViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgringtone);
            title = view.findViewById(R.id.txtName);
            mainLayout = view.findViewById(R.id.loutMain);
        }
    }


    /**
     * Called to reset ringtone's playing state
     */
    public void resetPlayingState() {
        // Clears the flag on every row. The caller must rebind afterwards for the icons to change,
        // as stopPlayback does.
        for (int i = 0; i < ringtones.size(); i++) {
            ringtones.get(i).setPlaying(false);
        }
    }

    /**
     * @return ArrayList size
     */
    @Override
    public int getItemCount() {
        return ringtones.size();
    }
}
