/*
 * Lists the best ringtones fetched from the server and lets the rows play previews. onCreate sets
 * up a one-column grid and then starts the request. The Retrofit callback builds
 * BestRingtoneAdapter from the reply and attaches it. The preview MediaPlayer sits in a static
 * field that the adapter and this screen's onStop both act on, so they see the same player.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.BestRingtoneAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.beans.ResponseBeans;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiClient;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiService;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that fetches the best ringtones from the server and lists them for preview.
 */
public class BestRingToneActivity extends AppCompatActivity {

    /**
     * The one preview player, shared with BestRingtoneAdapter; null while nothing plays.
     */
    public static MediaPlayer mediaPlayer;

    private RecyclerView recyclerView;

    /**
     * Null until a reply with a ringtone list arrives. onStop checks it because the screen can
     * stop before that.
     */
    private BestRingtoneAdapter adapter;

    private void fetchRingtones() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ResponseBeans> call = apiService.fetchResponse(AppUtils.getInstance().getBestRingtoneUrl());
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure back on the main thread, so they may touch views.
        call.enqueue(new Callback<ResponseBeans>() {
            @Override
            public void onResponse(Call<ResponseBeans> call, Response<ResponseBeans> response) {
                try {
                    // A reply with no body or no ringtone list leaves the list empty with no
                    // message. Only onFailure shows the toast.
                    if (response.body() != null && response.body().getRingtones() != null) {
                        adapter = new BestRingtoneAdapter(BestRingToneActivity.this, response.body().getRingtones());
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBeans> call, Throwable t) {
                try {
                    // Reached when the request cannot complete or its reply cannot be converted to
                    // ResponseBeans. BestRingtonesTest checks this text.
                    Toast.makeText(BestRingToneActivity.this, "Something went wrong Please Try again or Restart the app.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_ring_tone);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            recyclerView = findViewById(R.id.rcBestRingtones);
            recyclerView.setLayoutManager(new GridLayoutManager(BestRingToneActivity.this, 1));
            // Called last so that recyclerView is set before the callback can use it.
            fetchRingtones();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops a playing preview and shows every row's play icon again.
     */
    @Override
    protected void onStop() {
        try {
            // Releasing before super.onStop frees the player at once. Nulling the static field
            // keeps later code from using a released player, which BestRingtonesTest checks after
            // pause and stop.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (adapter != null) {
                // Rows would keep a pause icon for the stopped preview, so resetPlayingState
                // clears that state and notifyDataSetChanged rebinds every row.
                adapter.resetPlayingState();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
