/*
 * Turns a name and some text from the launching Intent into speech, which the user can play, save
 * as an mp3 and make the phone's default ringtone. The text-to-speech engine is created in
 * onResume and shut down in onPause. Play and Save both use the speechText built once in onCreate.
 * Setting depends on saving first: saveRingtone records savedFilePath, and the set path checks it,
 * then passes the write-settings check and reaches saveAndSetRingtone, which registers the file in
 * the media store. Leaving the screen, through the success dialog or through back, goes through a
 * shared counter in AppUtils that decides whether an interstitial ad is shown before finish().
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.AppsListAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class MakeRingToneActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Recreated in every onResume and shut down in every onPause, so it can only speak or
     * synthesize while the screen is in the foreground.
     */
    private TextToSpeech tts;
    /**
     * Base name of the saved mp3 and the first part of the spoken text, replaced from the "name"
     * extra in onCreate.
     */
    private String ringtoneName = "";
    /**
     * Spoken after the name with one space between them. It comes from the "textlines" extra.
     */
    private String textLines = "";
    /**
     * Built once in onCreate and never updated. With no extras Bundle at all, both parts stay
     * empty and the text is a single space.
     */
    private String speechText;
    /**
     * The three buttons are looked up in initViews and must be assigned before onCreate attaches
     * their touch and click listeners.
     */
    private Button saveButton;
    private Button setButton;
    private Button playButton;

    /**
     * Empty until saveRingtone succeeds, and the set button refuses to act while it holds only
     * whitespace, so saving must happen before setting.
     */
    private String savedFilePath = "";

    /**
     * Only onSaveClick calls this, and only on Android M and higher, where storage access is a
     * runtime permission.
     */
    private boolean hasStoragePermission() {
        try {
            // A result other than PERMISSION_GRANTED counts as not granted, and any exception also
            // ends in false.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                return false;
            } else {
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /*Checks the WRITE_SETTINGS permission. If it is granted the audio file is set as ringtone,
    * otherwise a dialog asks the user to allow it through openWriteSettings()
    * */
    private void checkWriteSettingsAndSet(final String path, final String filename) {
        try{
            boolean hasPermission;
            // On M and higher, write-settings is a special access that the ordinary permission
            // check does not report, so canWrite is used there instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                hasPermission = Settings.System.canWrite(this);
            else
                hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission){
                // Only the file name is passed on, and saveAndSetRingtone rebuilds the full path
                // from the external storage folder and that name.
                saveAndSetRingtone(filename);
            }else{
                // Nothing is set on this branch. After the user allows access in the system
                // screen, they must tap Set again, because nothing in this class continues the
                // flow when they return.
                new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage("Allow write setting permission for setting up ringtone in your phone")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            openWriteSettings(dialog, which);
                        })
                        .setNegativeButton("No", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /*Opens the system screen for the WRITE_SETTINGS permission on android sdk 23 and higher,
    * on lower versions the permission is requested directly
    * */
    private void openWriteSettings(DialogInterface dialog, int which) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the toggle for this app directly instead of the list of all
            // apps.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivityForResult(intent, 1);
        }else{
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_SETTINGS }, 1);
        }
    }

    /*This just applies the selected language to the Tts. not language text of apps
     * */
    private void applyTtsLanguage(int status) {
        if (status != TextToSpeech.ERROR) {
            try {

                // Index values 0 to 6 each select one locale. Any other value matches no case and
                // leaves the engine on its default language.
                switch (AppUtils.index){
                    case 0:
                        tts.setLanguage(Locale.UK);
                        break;
                    case 1:
                        tts.setLanguage(Locale.CHINESE);
                        break;
                    case 2:
                        tts.setLanguage(Locale.FRENCH);
                        break;
                    case 3:
                        tts.setLanguage(Locale.GERMAN);
                        break;
                    case 4:
                        tts.setLanguage(Locale.ITALIAN);
                        break;
                    case 5:
                        tts.setLanguage(Locale.JAPANESE);
                        break;
                    case 6:
                        tts.setLanguage(Locale.KOREAN);
                        break;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }


        }
    }

    /*Method for playing the speech text with the android text-to-speech in the selected language
     * */
    private void speakText(View view) {
        // QUEUE_FLUSH drops speech that is still queued or playing, so a second tap on Play
        // restarts the text instead of queueing another copy.
        tts.speak(speechText,TextToSpeech.QUEUE_FLUSH, null);

    }
    /*On set ringtone click. Sets the previously saved file from the SetMyNameRingTone folder as ringtone,
     * or asks the user to save it first
     * */
    private void onSetRingtoneClick(View view) {
        try{
            // Example: before the first accepted save the field still holds its initial value, its
            // trimmed length is 0, and only the alert runs.
            if (savedFilePath.trim().length() > 0){
                trySetRingtone(savedFilePath, ringtoneName);
            }else{
                AppUtils.showAlert(MakeRingToneActivity.this, "Please Save RingTone First then You can Set as RingTone");

            }



        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
     /*
     * OnSave click method for saving the speech to an mp3 file, asking for the storage permission first on sdk 23 and higher
     *
     * */
    private void onSaveClick(View view) {
        try{


            // Below M, storage access is granted at install time, so the save runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    saveRingtone();
                }else{
                    // When the user grants the request, onRequestPermissionsResult runs the save.
                    // This tap itself saves nothing.
                    requestStoragePermission();
                }
            } else {
                saveRingtone();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Closes the screen after the success dialog, sometimes showing an interstitial first. An ad
     * is tried only when the counter is a multiple of the configured count. With a count of "3", a
     * counter of 6 tries an ad and a counter of 7 finishes at once.
     */
    private void finishWithAd(DialogInterface dialog, int which) {
        try{


                AppUtils.nextCounter();

                // The count is a string parsed on every call. If it is not a number or is "0",
                // parsing or the modulo throws, the catch below swallows the exception, and the
                // screen stays open with only the dialog dismissed.
                if (SplashActivity.config != null && (AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount())) == 0)

                {


                    // When no ad is loaded, loading starts for a later turn and the screen closes
                    // without waiting.
                    if(AppUtils.interstitialAd != null){
                        // The callback onAdDismissedFullScreenContent() finishes the screen after the ad and preloads the next
                        // one; onAdShowedFullScreenContent() clears the shared ad so it is not shown twice.
                        AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AppUtils.loadInterstitialAd(MakeRingToneActivity.this);
                                try{
                                    finish();
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                AppUtils.interstitialAd = null;
                                // A failed show is handled like a dismissal, so the screen still
                                // closes and a new ad is requested.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppUtils.interstitialAd = null;
                            }

                        });
                        // finish() waits for the callback, so the screen stays under the ad until
                        // the ad closes.
                        AppUtils.interstitialAd.show(MakeRingToneActivity.this);


                    }else{
                        AppUtils.loadInterstitialAd(MakeRingToneActivity.this);

                        finish();

                    }


                } else {
                    try {
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }


        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Runs whether or not finish() ran, including after a swallowed exception.
        dialog.dismiss();
    }

    private void requestStoragePermission() {
        try{
            // This returns true after an earlier denial. In that case only the toast is shown and
            // no request is made, so the user has to grant storage access in the app settings.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                Toast.makeText(this,"Write External Storage permission allows us to do store your Ringtones. Please allow this permission in App Settings.",Toast.LENGTH_LONG).show();
            }else {
                // Request code 1 is the value onRequestPermissionsResult tests before it saves.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /*Registers the mp3 file from the SetMyNameRingTone folder in the media store
    * and then sets it as the current ringtone of the phone. if the phone does not support ringtone then popup a message regarding this
    *
    * */
    private void saveAndSetRingtone(String fileName) {
        try{
            // Rebuilt from the same folder and name that saveRingtone wrote to. Example: a
            // ringtoneName of "bell" gives SetMyNameRingTone/bell.mp3 under external storage.
            File ringtoneFile = new File (Environment.getExternalStorageDirectory()+"/SetMyNameRingTone", fileName+".mp3");
            if ( ! ringtoneFile.getParentFile().exists())
                ringtoneFile.getParentFile().mkdirs();
            // If synthesis has not produced the file yet, an empty file is created so the
            // media-store row points at a real path. The recorded size is then 0.
            if (!ringtoneFile.exists()) {
                try {
                    ringtoneFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //Insert it into the database

            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            // DATA holds the absolute path, which links the new media-store row to the file on
            // disk.
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "nkDroid ringtone");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // The length is read at this moment. If synthesis is still writing, the stored size
            // can be smaller than the finished file.
            values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            // These four flags list the entry as a ringtone only, not as a notification, alarm or
            // music track.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            //Insert it into the database
            try{
                // getContentUriForPath chooses the internal or external audio table from the
                // file's path.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                Uri newUri = cr.insert(uri, values);
                // A refused insert leaves the ringtone as it was instead of setting it to silent.
                if (newUri == null) {
                    Toast.makeText(MakeRingToneActivity.this, "Ringtone feature is not working", Toast.LENGTH_LONG).show();
                    return;
                }
                // Changing the default ringtone needs the write-settings access checked in
                // checkWriteSettingsAndSet. A SecurityException here falls to the Throwable catch
                // and shows the toast.
                RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_RINGTONE, newUri);



                // Only the Ok button leads to finishWithAd, so the screen stays open until the
                // user taps it.
                new AlertDialog.Builder(MakeRingToneActivity.this)
                        .setTitle("Success")
                        .setMessage("Ringtone set successfully!")
                        .setPositiveButton("Ok", (dialog, which) -> {
                            finishWithAd(dialog, which);

                        })
                        .show();


            }catch (Throwable t){
                // Catching Throwable also covers errors from the provider and the settings call,
                // so any failure ends in the same toast.
                Toast.makeText(MakeRingToneActivity.this, "Ringtone feature is not working", Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /*This method finds the buttons and fills the apps list from the splash configuration
    * */
    private void initViews() {
        // These assignments must happen before onCreate attaches listeners to the three fields.
        playButton = findViewById(R.id.btnPlayRingTone);
        saveButton = findViewById(R.id.btnSaveRingTone);
        setButton = findViewById(R.id.btnSetRingTone);


        TextView txtAppsLabel = findViewById(R.id.txtAppsLabel);
        try {
            RecyclerView recyclerView = findViewById(R.id.rcAppsList);
            // Lays the app entries out in three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


            // The label shows and the adapter is set only when the splash config holds at least
            // one entry. A null config, null data or an empty list hides the label and leaves the
            // grid without an adapter.
            if (SplashActivity.config != null) {
                if(SplashActivity.config.getData() != null){
                    if(SplashActivity.config.getData().size() > 0){
                        txtAppsLabel.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new AppsListAdapter(this, SplashActivity.config.getData()));
                    }else {
                        txtAppsLabel.setVisibility(View.GONE);
                    }
                }else{
                    txtAppsLabel.setVisibility(View.GONE);
                }
            }else{
                txtAppsLabel.setVisibility(View.GONE);
            }



        }catch(Exception ex){
            ex.printStackTrace();
        }




    }

    /*Synthesizes the speech text into an mp3 file in the SetMyNameRingTone folder
    * and remembers its path for setting it as ringtone later
    * */
    public void saveRingtone() {
        try{

            HashMap<String, String> myHashRender = new HashMap();

            // Must match the folder saveAndSetRingtone rebuilds, or the set step would register a
            // different file than the one saved.
            File path = new File(Environment.getExternalStorageDirectory()+"/SetMyNameRingTone");

            if(!path.exists()) {
                path.mkdirs();
            }
            // Example: a ringtoneName of "bell" gives bell.mp3 inside the folder above.
            String ringtoneFileName = ringtoneName + ".mp3";
            // Kept as savedFilePath only once synthesis is accepted, so a failed save does not let
            // the set button proceed.
            String filePath = path.getAbsolutePath()+"/"+ringtoneFileName;
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, speechText);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Sdk 21 and higher take a File and a Bundle, older versions use the deprecated
                // String-path overload below.
                // Success here only means the request was queued, since synthesis runs
                // asynchronously and the file may not be complete yet when the alert shows.
                if(tts.synthesizeToFile(speechText, null, new File(filePath), null) == TextToSpeech.SUCCESS){
                    savedFilePath = filePath;

                    AppUtils.showAlert(MakeRingToneActivity.this,"Ringtone saved at SetMyNameRingTone Folder. Now you can set this ringtone ");

                }

            }else{
                if(tts.synthesizeToFile(speechText, null, filePath) == TextToSpeech.SUCCESS){
                    savedFilePath = filePath;

                    AppUtils.showAlert(MakeRingToneActivity.this,"Ringtone saved at SetMyNameRingTone Folder. Now you can set this ringtone ");

                }
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /*Set the ringtone as default or shows a message if the android device doesnt support this feature
    * */
    public void trySetRingtone(String path, String filename) {
        try{
            // Only forwards its arguments. The permission check and the setting itself happen in
            // checkWriteSettingsAndSet.
            checkWriteSettingsAndSet(path, filename);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs before the counter test, so the default back handling has
        // already started by the time an ad is considered.
        super.onBackPressed();
        try{
            AppUtils.nextCounter();

            // Uses the same test as finishWithAd: an ad is tried only when the counter is a
            // multiple of the parsed count, and a bad count string is swallowed by the catch.
            if (SplashActivity.config  != null && (AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount())) == 0)

            {


                if(AppUtils.interstitialAd != null){
                    AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppUtils.loadInterstitialAd(MakeRingToneActivity.this);
                            try{
                                finish();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppUtils.interstitialAd = null;
                        }

                    });
                    AppUtils.interstitialAd.show(MakeRingToneActivity.this);


                }else{
                    AppUtils.loadInterstitialAd(MakeRingToneActivity.this);

                    finish();

                }


            } else {
                finish();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_ring_tone);
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }


            // The extras are read only when a Bundle exists. A key missing from a present Bundle
            // gives null, which string concatenation below turns into the word null.
            if (getIntent() != null) {
                if(getIntent().getExtras() != null) {
                    ringtoneName =  getIntent().getExtras().getString("name");
                    textLines =  getIntent().getExtras().getString("textlines");
                }
            }


            // Built once here, so Play and Save always use the values from the launching Intent,
            // even after the screen resumes.
            speechText = ringtoneName+" "+textLines;

         initViews();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Each touch listener only tints its button while it is pressed. The filter is set on
        // ACTION_DOWN and cleared on up, cancel or button release. Returning false leaves the
        // event unconsumed, so the click listeners below still fire.
        playButton.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // 0x77000000 is black with alpha 0x77, which is 119 of 255, about 47
                        // percent. SRC_ATOP darkens only the pixels the background already draws.
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });

        // Uses the same pressed tint as the Play button.
        setButton.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });



        // Uses the same pressed tint as the Play button.
        saveButton.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });

        // Clicks lead to the three flows: speak now, save to file, or set the saved file as
        // ringtone.
        playButton.setOnClickListener(view -> {
            speakText(view);
        });
        setButton.setOnClickListener(view -> {
            onSetRingtoneClick(view);
        });
        saveButton.setOnClickListener(view -> {
            onSaveClick(view);
        });



    }

    @Override
    public void onInit(int status) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so it goes through the same ad
        // counter as the back key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The engine is made here because onPause shuts it down, so Play and Save work again once the
     * screen is back, for example from the write-settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        tts = new TextToSpeech(getApplicationContext(),  status -> applyTtsLanguage(status));
    }

    @Override
    public void onPause() {

       try {
           if(tts != null){
               // stop() ends any speech in progress and shutdown() releases the engine. The field
               // still points at the closed engine until the next onResume replaces it.
               tts.stop();

               // shutdown TTS engine
               tts.shutdown();
           }

       }catch (Exception ex){
            ex.printStackTrace();
       }

        super.onPause();
    }

    /*This method checks if the write storage permission is allowed or not. if it is granted the ringtone is saved,
    * otherwise the user is told that the ringtone cannot be saved
    *
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches requestStoragePermission. Only one permission was requested, so the first
        // result decides.
        if (requestCode == 1) {
            try{
                 // An empty results array means the request was interrupted, and it is treated
                 // like a denial.
                 if ((grantResults.length > 0)
                          && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                     saveRingtone();

               } else {
                      Toast.makeText(this, "Permission denied. Please allow permission to save your ringtone.", Toast.LENGTH_SHORT).show();
               }

            }catch (Exception ex){
                ex.printStackTrace();
            }




        }
    }
}
