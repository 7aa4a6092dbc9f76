/*
 * Plays one ringtone named by the "datasource" and "name" extras through a MediaPlayer this screen
 * owns, with one button that starts and stops it. A non-null player field means a player is held.
 * stopPlayback releases the player, nulls the field and resets the label, and it runs from the
 * button, on completion and in onDestroy.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Screen that shows one ringtone's name and plays or stops its source, a link or a file path.
 */
public class RingToneDetailActivity extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    /**
     * Stays empty when the intent has no extras. If extras exist but lack the key, getString sets
     * it to null.
     */
    private String dataSource = "";
    private Button playButton;

    private void togglePlayback(View view) {
        try {
            if (mediaPlayer != null) {
                stopPlayback();
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                // prepare is synchronous, so for a link the main thread waits while the source
                // loads.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // When the clip ends the player is freed and the label goes back to Play, so the
                // next tap starts over with a new player.
                mediaPlayer.setOnCompletionListener(mp -> stopPlayback());
                playButton.setText("Stop");
            }
        } catch (Exception e) {
            // If setDataSource or prepare throws, the player stays assigned and the label is
            // unchanged. The next tap then takes the stop branch and releases it.
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setText("Play");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_tone_detail);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                dataSource = getIntent().getExtras().getString("datasource");
                TextView txtName = findViewById(R.id.txtName);
                txtName.setText(getIntent().getExtras().getString("name"));
            }
            playButton = findViewById(R.id.btnPlay);
            playButton.setOnClickListener(v -> togglePlayback(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player so the sound does not outlive the screen.
        stopPlayback();
        super.onDestroy();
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
