/*
 * Robolectric tests of the home screen and of the name-ringtone flow: home, name entry, text pick,
 * language pick, then MakeRingToneActivity's play, save and set buttons. Saving is checked through
 * ShadowTextToSpeech's synthesize-to-file record. Setting is checked through the row that
 * MediaStoreProvider captures and the default ringtone in Settings.System. The helpers check each
 * launched intent before building its screen, tap list rows, open the maker directly with name
 * "Bob" and the first call message, and control the storage permission and the write-settings app
 * op. Host.reset clears shared static state before each test.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NameRingtoneTest {

    /**
     * The flow test expects row 0 of the text list to give this same line, since it asserts "Bob "
     * + LINE as the spoken text.
     */
    private static final String LINE = AppUtils.callMessages[0];

    /** The phone's media store, as far as the Set button reaches it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The values from the last insert call, kept so tests can read the DATA and ARTIST
         * columns; getType also answers from it.
         */
        ContentValues inserted;
        /**
         * When true, insert still records the values but returns null, which the refused-row case
         * uses.
         */
        boolean refusing;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Id 7 is appended to the given URI; the flow test then expects the default ringtone
            // URI to parse to 7.
            return refusing ? null : ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public String getType(Uri uri) {
            return inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        /**
         * Only insert and getType carry data; query, update and delete answer with nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Checking the class name first gives a clear failure when the app opened a different screen;
     * a null intent fails here with NullPointerException.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tapRow(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition only returns a holder for rows that have been laid out,
        // so position must be one that setup has shown.
        Host.click(((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    private static ActivityController<MakeRingToneActivity> maker() {
        // The extras use the same "name" and "textlines" keys whose values the flow test shows
        // being spoken.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeRingToneActivity.class)
                .putExtra("name", "Bob").putExtra("textlines", LINE);
        // The controller is returned rather than the activity, so a test can drive pause and
        // resume itself.
        ActivityController<MakeRingToneActivity> controller = Robolectric.buildActivity(MakeRingToneActivity.class, intent).setup();
        Host.click(controller.get().findViewById(R.id.btnPlayRingTone));
        return controller;
    }

    private static String latestAlert() {
        // Casts the latest dialog to AlertDialog, so a different kind of dialog makes this throw
        // ClassCastException.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Registers a new media store for the media authority, also under the user's prefix. */
    private static MediaStoreProvider mediaStore() {
        // A new provider on each call replaces any earlier registration, so inserted starts null
        // and refusing starts false.
        MediaStoreProvider mediaStore = new MediaStoreProvider();
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        // The insert is checked whichever of the two authority forms the app's URI uses.
        ShadowContentResolver.registerProviderInternal("0@media", mediaStore);
        return mediaStore;
    }

    private static void grant(String permission) {
        // Only the application is granted the permission; tests call this before the button press
        // whose check it should pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private static void writeSettings(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the WRITE_SETTINGS app op for this app's uid and package; the tests use
        // MODE_ALLOWED and MODE_ERRORED to take the two set branches.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void homeShowsAppsBannerAndOpensItsScreens() throws Exception {
        // Fills SplashActivity.config from the server, so home has the apps list and the banner.
        Host.loadConfig();
        MyNameRingToneActivity home = Robolectric.buildActivity(MyNameRingToneActivity.class).setup().get();
        LinearLayout adContainer = home.findViewById(R.id.ad_container);
        // The banner view is expected only after loadAd posts onAdLoaded to the main looper, so
        // the test idles until it appears.
        assertTrue(Host.idleUntil(() -> adContainer.getChildCount() == 1));
        assertTrue(adContainer.getChildAt(0) instanceof AdManagerAdView);

        RecyclerView apps = home.findViewById(R.id.rcAppsList);
        // The two rows are the two config data entries, and row 1's packName is the link both its
        // taps must open.
        assertEquals(2, apps.getAdapter().getItemCount());
        String link = SplashActivity.config.getData().get(1).getPackName();
        View row = apps.findViewHolderForAdapterPosition(1).itemView;
        // No idle is needed here, because the started activity is expected to be recorded during
        // the click.
        row.performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
        row.findViewById(R.id.btnDownload).performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());

        // admobCount is "3": taps one and two move on, three has no ad loaded yet, so it loads one
        // and moves on at once.
        Host.click(home.findViewById(R.id.btnCreateRingTone));
        assertNotNull(open(EnterNameActivity.class, shadowOf(home).getNextStartedActivity()));
        Host.click(home.findViewById(R.id.btnRecordAudio));
        assertNotNull(open(BatteryPercentageActivity.class, shadowOf(home).getNextStartedActivity()));
        // Third counted tap; per the comment above, it starts the ad load and opens its screen at
        // once.
        home.findViewById(R.id.btnFlashLight).performClick();
        assertNotNull(open(FlashLightActivity.class, shadowOf(home).getNextStartedActivity()));
        // The interstitial arrives through a posted load callback, so the test idles until the
        // field is set.
        assertTrue(Host.idleUntil(() -> AppUtils.interstitialAd != null));

        // The sixth counted tap shows the loaded ad and moves on once it is dismissed.
        AppUtils.counter = 5;
        // Counter 5 makes this tap the sixth, which shows the loaded ad.
        home.findViewById(R.id.btnCreateRingTone).performClick();
        // Nothing has started yet, because the move waits for the ad to close.
        assertNull(shadowOf(home).getNextStartedActivity());
        // nextStarted idles the looper until the screen opens after the ad closes.
        assertNotNull(open(EnterNameActivity.class, Host.nextStarted(home)));
    }

    @Test
    public void flowMakesPlaysSavesAndSetsTheRingtone() throws Exception {
        // No loadConfig here, so config stays null and the flow is checked without server data.
        MyNameRingToneActivity home = Robolectric.buildActivity(MyNameRingToneActivity.class).setup().get();
        Host.click(home.findViewById(R.id.btnCreateRingTone));
        EnterNameActivity enterName = open(EnterNameActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) enterName.findViewById(R.id.edtName)).setText("Bob");
        Host.click(enterName.findViewById(R.id.btnNext));
        SelectRingToneTextActivity pickText = open(SelectRingToneTextActivity.class, shadowOf(enterName).getNextStartedActivity());
        tapRow(pickText, R.id.rcRingToneTextList, 0);
        Host.click(pickText.findViewById(R.id.btnNext));
        SelectLangaugeActivity pickLanguage = open(SelectLangaugeActivity.class, shadowOf(pickText).getNextStartedActivity());
        // Row 2 of the language list is the row this test expects to make the engine speak French.
        tapRow(pickLanguage, R.id.rcLanguageList, 2);
        Host.click(pickLanguage.findViewById(R.id.btnNext));
        MakeRingToneActivity maker = open(MakeRingToneActivity.class, shadowOf(pickLanguage).getNextStartedActivity());

        // The test fires onInit with SUCCESS itself before pressing Play.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Host.click(maker.findViewById(R.id.btnPlayRingTone));
        // The spoken text is the entered name, a space, then the chosen line.
        assertEquals("Bob " + LINE, speech.getLastSpokenText());
        assertEquals(Locale.FRENCH, speech.getCurrentLanguage());

        // Granted before Save, so the save runs at once with no permission request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(maker.findViewById(R.id.btnSaveRingTone));
        File saved = new File(Environment.getExternalStorageDirectory(), "SetMyNameRingTone/Bob.mp3");
        // The target file is named after the entered name, inside SetMyNameRingTone on external
        // storage.
        assertEquals(saved.getAbsolutePath(), speech.getLastSynthesizeToFile().getAbsolutePath());
        assertEquals("Bob " + LINE, speech.getLastSynthesizeToFileText());
        assertTrue(latestAlert().startsWith("Ringtone saved at SetMyNameRingTone Folder."));

        // Registered before Set so the insert reaches this provider instead of failing.
        MediaStoreProvider mediaStore = mediaStore();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        Host.click(maker.findViewById(R.id.btnSetRingTone));
        // The row points DATA at the saved file and ARTIST at the app name.
        assertEquals(saved.getAbsolutePath(), mediaStore.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(maker.getString(R.string.app_name), mediaStore.inserted.getAsString(MediaStore.Audio.Media.ARTIST));
        // Reads the default ringtone from system settings, which Set wrote using the provider's id
        // 7.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(maker, RingtoneManager.TYPE_RINGTONE);
        assertEquals(7, ContentUris.parseId(ringtone));
        assertEquals("Ringtone set successfully!", latestAlert());
        // Pressing OK on the success alert finishes the maker screen.
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(maker.isFinishing());
    }

    @Test
    public void blankNameAndBlankLineShowAlertsAndGoNowhere() {
        EnterNameActivity enterName = Robolectric.buildActivity(EnterNameActivity.class).setup().get();
        // An empty name field gives an alert and starts nothing.
        Host.click(enterName.findViewById(R.id.btnNext));
        assertEquals("Please enter your name", latestAlert());
        assertNull(shadowOf(enterName).getNextStartedActivity());

        SelectRingToneTextActivity pickText = Robolectric.buildActivity(SelectRingToneTextActivity.class).setup().get();
        ((EditText) pickText.findViewById(R.id.edtTextLine)).setText("   ");
        // A line of only spaces counts as blank, the same as an empty one.
        Host.click(pickText.findViewById(R.id.btnNext));
        assertEquals("Please select below text or Enter text you want", latestAlert());
        assertNull(shadowOf(pickText).getNextStartedActivity());
    }

    @Test
    public void speechEngineWorksAgainAfterThePauseOfTheWriteSettingsScreen() {
        ActivityController<MakeRingToneActivity> controller = maker();
        // Pause then resume matches leaving for the write-settings screen and coming back; the
        // engine must not be shut down by it.
        controller.pause().resume();
        Host.click(controller.get().findViewById(R.id.btnPlayRingTone));

        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(shadowOf(engine).isShutdown());
        assertEquals("Bob " + LINE, shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void setNeedsASavedRingtoneAndWriteSettingsPermissionAndAMediaStoreRow() {
        MakeRingToneActivity maker = maker().get();
        // Set before any save is refused with an alert.
        Host.click(maker.findViewById(R.id.btnSetRingTone));
        assertEquals("Please Save RingTone First then You can Set as RingTone", latestAlert());

        // A folder where the file should go makes the synthesis fail, and that is no save.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ERRORED makes the later successful save stop at the permission alert, not at setting the
        // ringtone.
        writeSettings(AppOpsManager.MODE_ERRORED);
        File blocked = new File(Environment.getExternalStorageDirectory(), "SetMyNameRingTone/Bob.mp3");
        // A directory at the target path makes the synthesis to that file fail.
        assertTrue(blocked.mkdirs());
        Host.click(maker.findViewById(R.id.btnSaveRingTone));
        Host.click(maker.findViewById(R.id.btnSetRingTone));
        assertEquals("Please Save RingTone First then You can Set as RingTone", latestAlert());

        // With the directory removed, the next save succeeds.
        assertTrue(blocked.delete());
        Host.click(maker.findViewById(R.id.btnSaveRingTone));
        Host.click(maker.findViewById(R.id.btnSetRingTone));
        assertEquals("Allow write setting permission for setting up ringtone in your phone", latestAlert());
        // The alert's positive button opens the system's write-settings screen for this package.
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(maker).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + maker.getPackageName(), settings.getDataString());

        // A media store that refuses the row leaves the phone's ringtone as it was.
        mediaStore().refusing = true;
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // A known ringtone is set first so the test can show it is left unchanged.
        Settings.System.putString(maker.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
        Host.click(maker.findViewById(R.id.btnSetRingTone));
        // The refused insert gives a toast instead of an alert.
        assertEquals("Ringtone feature is not working", ShadowToast.getTextOfLatestToast());
        assertEquals("content://media/internal/audio/media/1",
                RingtoneManager.getActualDefaultRingtoneUri(maker, RingtoneManager.TYPE_RINGTONE).toString());
        // The latest dialog is still the earlier permission alert, so no new alert opened after
        // the refused insert.
        assertEquals("Allow write setting permission for setting up ringtone in your phone", latestAlert());
    }

    @Test
    public void saveAsksForStoragePermissionThenSavesOrTellsOfTheDenial() {
        MakeRingToneActivity maker = maker().get();
        // Without the permission, Save asks for it and does not synthesize yet.
        Host.click(maker.findViewById(R.id.btnSaveRingTone));
        String[] asked = shadowOf(maker).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSynthesizeToFile());

        // The result is delivered by calling the callback with request code 1; a denial only shows
        // a toast.
        maker.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied. Please allow permission to save your ringtone.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSynthesizeToFile());

        // The permission is granted before the GRANTED result is delivered, so the save that
        // follows passes its permission check and synthesizes the file.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        maker.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSynthesizeToFile().getPath().endsWith("SetMyNameRingTone/Bob.mp3"));
    }
}
