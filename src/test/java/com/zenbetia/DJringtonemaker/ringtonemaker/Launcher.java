/*
 * Runs the app screen by screen as a JUnit test. Each pass resolves the intent's target class by
 * name, builds and sets it up, prints the visible text depth-first, then follows the activity it
 * starts. The walk ends at MainActivity or when nothing is started within Host.nextStarted's wait.
 * In the second case, the latest toast is printed to show why.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of starting the app (README): launches the manifest's launcher activity with
 * the server replacement up, and prints each screen that the app reaches until MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Host.useServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launch intent names an explicit component, so getComponent below is not null on
            // the first pass.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            while (intent != null) {
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("== " + screen.getSimpleName());
                print(activity.getWindow().getDecorView());
                // MainActivity ends the walk without waiting; any other screen waits up to about
                // 10 s for its next launch.
                intent = activity instanceof MainActivity ? null : Host.nextStarted(activity);
                // The latest toast is printed only when the chain stops early, for example after a
                // failed config fetch.
                if (intent == null && ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            // In finally, so the shared server is stopped even when a screen throws during setup.
            Host.stopServer();
        }
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so text in hidden parts of the
        // layout and empty labels are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the text prints in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
