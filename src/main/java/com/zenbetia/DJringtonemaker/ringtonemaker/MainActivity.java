/*
 * Wires the two buttons that open the ringtone screens and a one-column saved-ringtone list in
 * onCreate. It also gives StarRatePromptBuilder a chance to show its prompt each time the screen
 * is created. The list's adapter is set in onResume, not onCreate, so the list fills only once the
 * screen resumes.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.SavedRingtonesAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.StarRatePromptBuilder;

import java.io.File;

/**
 * Home screen that SplashActivity opens: the name-ringtone and best-ringtone screens, the saved
 * ringtones and the rate prompt. Back leaves through ThankYouActivity.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView savedRingtonesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            savedRingtonesList = findViewById(R.id.rcSavedRingtones);
            savedRingtonesList.setLayoutManager(new GridLayoutManager(this, 1));
            findViewById(R.id.btnMyNameRingTone).setOnClickListener(v ->
                    startActivity(new Intent(this, MyNameRingToneActivity.class)));
            findViewById(R.id.btnBestRingTone).setOnClickListener(v ->
                    startActivity(new Intent(this, BestRingToneActivity.class)));
            // tryShow(false) leaves the decision to the builder. HomeTest shows the prompt after
            // three days with a stored launch count of 5 or 7, but not with 4 or 6, and not again
            // after three stars or the negative button.
            new StarRatePromptBuilder(this, getPackageName()).applyStarDefaults()
                    .setFeedbackEmail("support@app.example").tryShow(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshed on every return, so a ringtone saved meanwhile shows; a missing folder gives an
     * empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        File[] files = AppUtils.getRingtoneFiles();
        savedRingtonesList.setAdapter(new SavedRingtonesAdapter(this, files != null ? files : new File[0]));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays while ThankYouActivity opens.
        // HomeTest shows that screen finishing on its own.
        startActivity(new Intent(this, ThankYouActivity.class));
    }
}
