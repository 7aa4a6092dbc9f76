/*
 * Collects the name the ringtone will speak and hands it on. Next trims the text and refuses an
 * empty result with an alert. Otherwise it starts SelectRingToneTextActivity with the trimmed name
 * as the "name" extra and closes this screen.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

/**
 * Screen where the user enters the name that the ringtone speaks, then moves on to picking the
 * text line.
 */
public class EnterNameActivity extends AppCompatActivity {

    private EditText editName;

    private void onNextClicked(View view) {
        try {
            // Trimming comes first, so an entry of only spaces counts as empty and brings the
            // alert, while "  Bob " goes on as "Bob".
            if (editName.getText().toString().trim().length() > 0) {
                Intent intent = new Intent(EnterNameActivity.this, SelectRingToneTextActivity.class);
                intent.putExtra("name", editName.getText().toString().trim());
                startActivity(intent);
                // finish removes this screen from the back stack, so back from the text screen
                // does not return here.
                finish();
            } else {
                AppUtils.showAlert(EnterNameActivity.this, "Please enter your name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_name);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            editName = findViewById(R.id.edtName);
            // The listener is wired only after editName is found, so onNextClicked can rely on it.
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
