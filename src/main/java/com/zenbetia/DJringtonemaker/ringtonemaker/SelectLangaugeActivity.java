/*
 * Middle step of making a ringtone. It receives the name and the text line as extras and shows
 * AppUtils.languages through LanguageAdapter. On Next it forwards those two values unchanged to
 * MakeRingToneActivity. The chosen language is not put in the intent.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.LanguageAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

/**
 * Screen where the user picks the speech language (AppUtils.index), then moves on to making the
 * ringtone with the name and text line it received.
 */
public class SelectLangaugeActivity extends AppCompatActivity {

    /**
     * Both default to empty so Next still sends strings when no extras arrive. A missing key in
     * present extras gives null instead.
     */
    private String toneName = "";
    private String textLines = "";

    private void onNextClicked(View view) {
        try {
            // Next performs no check, so the user can go on without touching the list.
            Intent intent = new Intent(SelectLangaugeActivity.this, MakeRingToneActivity.class);
            intent.putExtra("name", toneName);
            intent.putExtra("textlines", textLines);
            startActivity(intent);
            // finish drops this screen, so back from the maker skips it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_langauge);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                toneName = getIntent().getExtras().getString("name");
                textLines = getIntent().getExtras().getString("textlines");
            }
            RecyclerView recyclerView = findViewById(R.id.rcLanguageList);
            recyclerView.setLayoutManager(new GridLayoutManager(SelectLangaugeActivity.this, 1));
            // A one-column grid shows one language per row.
            recyclerView.setAdapter(new LanguageAdapter(SelectLangaugeActivity.this, AppUtils.languages));
            findViewById(R.id.btnNext).setOnClickListener(v -> onNextClicked(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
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
