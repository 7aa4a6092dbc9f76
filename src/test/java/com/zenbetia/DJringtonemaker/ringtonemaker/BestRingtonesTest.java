/*
 * Robolectric tests for the best-ringtone list, its preview player and the detail screen. setUp
 * registers media info for two server links and one saved file so that ShadowMediaPlayer can
 * handle them. The tests then wait for the list, tap rows and icons, and check the static
 * BestRingToneActivity.mediaPlayer, the row icons, the toasts and the started intents. The list is
 * expected to show Low Bell, then High Bell.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class BestRingtonesTest {

    /**
     * Full links that the server's list should carry; the detail intent must pass them on
     * unchanged.
     */
    private String lowBell;
    private String highBell;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.useServer();
        String folder = "http://" + AppUtils.getInstance().getServerDomain() + "/ExampleStudio/SetRingTone/";
        lowBell = folder + "low_bell.wav";
        highBell = folder + "high_bell.wav";
        for (String link : new String[]{lowBell, highBell, "/sdcard/SetMyNameRingTone/Bob.mp3"}) {
            // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Returns null while the row at that position is not laid out, which is why the tests poll
     * with idleUntil before using it.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the drawable resource the row's icon was created from, so icons compare as R.drawable
     * ids.
     */
    private static int icon(RecyclerView list, int position) {
        ImageView icon = row(list, position).itemView.findViewById(R.id.imgringtone);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Throws NullPointerException when no preview is held, so call it only while one plays.
     */
    private static String playing() {
        return shadowOf(BestRingToneActivity.mediaPlayer).getDataSource().toString();
    }

    @Test
    public void listPlaysOnePreviewAtATimeAndOpensTheDetail() throws Exception {
        ActivityController<BestRingToneActivity> controller = Robolectric.buildActivity(BestRingToneActivity.class).setup();
        BestRingToneActivity best = controller.get();
        RecyclerView list = best.findViewById(R.id.rcBestRingtones);
        // The list fills only after the asynchronous fetch answers, so the test waits until the
        // second row is bound.
        assertTrue(Host.idleUntil(() -> row(list, 1) != null));
        assertEquals("Low Bell", ((TextView) row(list, 0).itemView.findViewById(R.id.txtName)).getText().toString());
        assertEquals("High Bell", ((TextView) row(list, 1).itemView.findViewById(R.id.txtName)).getText().toString());

        // The preview buffers without holding up the list, and plays once it is prepared.
        row(list, 0).itemView.findViewById(R.id.imgringtone).performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(BestRingToneActivity.mediaPlayer).getState());
        // Idling the main looper lets the prepared preview start; only row 0 should then show the
        // pause icon.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(lowBell).toString(), playing());
        assertTrue(BestRingToneActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_pause, icon(list, 0));
        assertEquals(R.drawable.icon_play, icon(list, 1));

        // Tapping another row's icon must switch the shared player to that link and move the pause
        // icon, leaving a single preview.
        Host.click(row(list, 1).itemView.findViewById(R.id.imgringtone));
        assertEquals(DataSource.toDataSource(highBell).toString(), playing());
        assertEquals(R.drawable.icon_play, icon(list, 0));
        assertEquals(R.drawable.icon_pause, icon(list, 1));

        // The pause icon stops the preview.
        Host.click(row(list, 1).itemView.findViewById(R.id.imgringtone));
        assertNull(BestRingToneActivity.mediaPlayer);
        assertEquals(R.drawable.icon_play, icon(list, 1));

        // A tap on the row itself, not on its icon, opens the detail with the datasource, from and
        // name extras, and leaves no preview running.
        Host.click(row(list, 0).itemView);
        Intent detail = shadowOf(best).getNextStartedActivity();
        assertEquals(RingToneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lowBell, detail.getStringExtra("datasource"));
        assertEquals("online", detail.getStringExtra("from"));
        assertEquals("Low Bell", detail.getStringExtra("name"));
        assertNull(BestRingToneActivity.mediaPlayer);
    }

    @Test
    public void unplayableLinkFreesThePlayerAndTellsTheUser() throws Exception {
        // The shadow throws IOException when this link is used, so the adapter must release the
        // player, show its toast and keep the play icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lowBell), new IOException("unreachable"));
        RecyclerView list = Robolectric.buildActivity(BestRingToneActivity.class).setup().get().findViewById(R.id.rcBestRingtones);
        assertTrue(Host.idleUntil(() -> row(list, 0) != null));

        Host.click(row(list, 0).itemView.findViewById(R.id.imgringtone));
        assertNull(BestRingToneActivity.mediaPlayer);
        assertEquals("Unable to play this ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_play, icon(list, 0));
    }

    @Test
    @Config(shadows = Host.ShadowAdFailingToShow.class)
    public void countedTapWithAnAdThatFailsToShowStillOpensTheDetail() throws Exception {
        Host.loadConfig();
        AppUtils.counter = 2;
        AppUtils.interstitialAd = new AdManagerInterstitialAd();
        BestRingToneActivity best = Robolectric.buildActivity(BestRingToneActivity.class).setup().get();
        RecyclerView list = best.findViewById(R.id.rcBestRingtones);
        assertTrue(Host.idleUntil(() -> row(list, 0) != null));

        row(list, 0).itemView.performClick();
        assertEquals(lowBell, Host.nextStarted(best).getStringExtra("datasource"));
    }

    @Test
    public void leavingTheListStopsThePreview() throws Exception {
        ActivityController<BestRingToneActivity> controller = Robolectric.buildActivity(BestRingToneActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rcBestRingtones);
        assertTrue(Host.idleUntil(() -> row(list, 0) != null));
        Host.click(row(list, 0).itemView.findViewById(R.id.imgringtone));
        MediaPlayer preview = BestRingToneActivity.mediaPlayer;

        // pause then stop follows the real lifecycle order. Afterwards the shared field is null
        // and the old player is in END, so it was released.
        controller.pause().stop();
        assertNull(BestRingToneActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    @Test
    public void serverErrorShowsToast() throws Exception {
        // The list path answers with a plain error body, and the test expects the onFailure toast
        // rather than a silent empty list. The server is stopped in finally so it does not outlive
        // the test.
        ConfigServer server = Host.serve("bestringtone.php", "Internal error");
        try {
            Robolectric.buildActivity(BestRingToneActivity.class).setup();
            assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Something went wrong Please Try again or Restart the app.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void detailShowsTheNameAndPlaysThenStopsTheSource() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records each new player's shadow, because the detail screen keeps
        // its player private.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneDetailActivity.class)
                .putExtra("datasource", "/sdcard/SetMyNameRingTone/Bob.mp3").putExtra("name", "Bob.mp3");
        RingToneDetailActivity detail = Robolectric.buildActivity(RingToneDetailActivity.class, intent).setup().get();
        assertEquals("Bob.mp3", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        Button play = detail.findViewById(R.id.btnPlay);

        play.performClick();
        // The saved-file path goes straight to setDataSource, and prepare is synchronous, so the
        // player is STARTED right after the click.
        assertEquals(DataSource.toDataSource("/sdcard/SetMyNameRingTone/Bob.mp3"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("Stop", play.getText().toString());
        // The second click releases the player, putting it in END, and resets the label.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals("Play", play.getText().toString());
    }
}
