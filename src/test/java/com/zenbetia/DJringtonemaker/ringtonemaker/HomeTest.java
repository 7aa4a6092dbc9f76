/*
 * Robolectric tests for the home screen's buttons, its saved-ringtone list, the rate prompt's
 * timing and outcomes, and the back path through ThankYouActivity. Prompt timing is set by writing
 * the first-launch time and the launch count into shared preferences before each start. A prompt
 * counts as shown when ShadowDialog's list of shown dialogs grows.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.util.StarRatePromptBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** Stores LaunchTracker's first launch as so many days back, and so many launches counted. */
    private static void launched(long daysAgo, long launches) {
        // commit writes synchronously, so the values are stored before the next activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("setringtone.prefs", 0).edit()
                .putLong("setringtone.days", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo))
                .putLong("setringtone.launches", launches).commit();
    }

    private static boolean promptShowsOnStart() {
        // Counting dialogs before and after keeps prompts from earlier starts in the same test
        // from being counted.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getShownDialogs().size() > before;
    }

    private static MainActivity homeWithPrompt() {
        // Three days with five launches is a history that
        // ratePromptWaitsForThreeDaysAndFiveLaunchesThenEverySecond shows the prompt accepting.
        launched(3, 5);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView saved = home.findViewById(R.id.rcSavedRingtones);
        // With no saved files the list still gets an adapter, with zero rows.
        assertEquals(0, saved.getAdapter().getItemCount());

        home.findViewById(R.id.btnMyNameRingTone).performClick();
        assertEquals(MyNameRingToneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnBestRingTone).performClick();
        assertEquals(BestRingToneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedRingtoneShowsAndOpensItsDetail() throws Exception {
        // The file is created empty under external storage in SetMyNameRingTone; only its name and
        // path are used.
        File folder = new File(Environment.getExternalStorageDirectory(), "SetMyNameRingTone");
        folder.mkdirs();
        File ringtone = new File(folder, "Bob.mp3");
        ringtone.createNewFile();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the RecyclerView lay out its rows after onResume sets the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = home.findViewById(R.id.rcSavedRingtones);
        View row = saved.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob.mp3", ((TextView) row.findViewById(R.id.txtName)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RingToneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A saved file's detail receives its full path as datasource and its file name as name.
        assertEquals(ringtone.getPath(), detail.getStringExtra("datasource"));
        assertEquals("Bob.mp3", detail.getStringExtra("name"));
    }

    @Test
    public void ratePromptWaitsForThreeDaysAndFiveLaunchesThenEverySecond() {
        // Two days with five launches fails, as does three days with four or six. Three days with
        // seven shows the prompt, so past five only every second count qualifies.
        launched(2, 5);
        assertEquals(false, promptShowsOnStart());
        launched(3, 4);
        assertEquals(false, promptShowsOnStart());
        launched(3, 6);
        assertEquals(false, promptShowsOnStart());
        launched(3, 7);
        assertEquals(true, promptShowsOnStart());
    }

    @Test
    public void threeStarsOpenTheStorePageAndEndThePrompts() {
        MainActivity home = homeWithPrompt();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.star_title), shadowOf(prompt).getTitle().toString());
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(3);
        Host.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        launched(3, 7);
        assertEquals(false, promptShowsOnStart());
    }

    /** Rates the shown prompt with two stars and takes the feedback dialog's mail button. */
    private static Intent feedbackMail(MainActivity home) {
        // With two stars the positive button leads to the feedback dialog instead, and that
        // dialog's positive button starts an ACTION_SEND mail.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(2);
        Host.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));

        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.star_title_improve_app), shadowOf(feedback).getTitle().toString());
        Host.click(feedback.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void fewerStarsOfferTheFeedbackMailToTheSetAddress() {
        MainActivity home = homeWithPrompt();
        // The first mail goes to the address MainActivity sets on its builder.
        assertArrayEquals(new String[]{"support@app.example"}, feedbackMail(home).getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A fresh builder with another address, shown with tryShow(true), must put its own address
        // in the mail; no earlier builder's address carries over.
        new StarRatePromptBuilder(home, home.getPackageName()).applyStarDefaults()
                .setFeedbackEmail("bob@example.org").tryShow(true);
        assertArrayEquals(new String[]{"bob@example.org"}, feedbackMail(home).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void neverStopsLaterPrompts() {
        homeWithPrompt();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button alone ends the prompts, so a later start at three days and seven
        // launches shows none.
        Host.click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));

        launched(3, 7);
        assertEquals(false, promptShowsOnStart());
    }

    @Test
    public void backOpensThankYouWhichClosesTheApp() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling onBackPressed directly starts ThankYouActivity instead of finishing the home
        // screen.
        home.onBackPressed();
        Intent thankYou = shadowOf(home).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thankYou.getComponent().getClassName());

        ThankYouActivity closing = Robolectric.buildActivity(ThankYouActivity.class, thankYou).setup().get();
        // ThankYouActivity finishes without any user action, so the test polls until isFinishing
        // turns true.
        assertTrue(Host.idleUntil(closing::isFinishing));
    }
}
