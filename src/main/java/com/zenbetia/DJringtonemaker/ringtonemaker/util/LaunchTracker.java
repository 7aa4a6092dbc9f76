/*
 * Persists rate-prompt state in a private preferences file: a first-launch timestamp written once,
 * a launch counter and a show flag. RatePromptBuilder creates one per attempt, asks
 * shouldShowPrompt, then calls incrementLaunches; RatingFeedbackDialog calls disablePrompt once
 * the user rates or declines.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

class LaunchTracker {

    private final Context context;

    /**
     * Constructing records the first launch if none is stored, so elapsed time counts from the
     * first tracker ever created.
     */
    LaunchTracker(Context context) {
        this.context = context;
        recordFirstLaunch();
    }

    @Deprecated
    private boolean hasDaysElapsed(int days) {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        long applaunch = pref.getLong("setringtone.days", -1);
        return applaunch != -1 && System.currentTimeMillis() >= applaunch + (24 * 60 * 60 * 1000 * days);
    }

    private void recordFirstLaunch() {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        // -1 marks that no timestamp is stored; an existing one is never overwritten.
        if (pref.getLong("setringtone.days", -1) == -1) {
            pref.edit().putLong("setringtone.days", System.currentTimeMillis()).apply();
        }
    }

    private boolean isPromptEnabled() {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        return pref.getBoolean("setringtone.show", true);
    }

    private boolean hasTimeElapsed(TimeUnit timeUnit, long timeValue) {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        long applaunch = pref.getLong("setringtone.days", -1);
        // E.g. 3 DAYS converts to 259,200,000 ms; the check passes once that long has passed since
        // the first launch.
        return applaunch != -1 && System.currentTimeMillis() >= applaunch + TimeUnit.MILLISECONDS.convert(timeValue, timeUnit);
    }

    private boolean isLaunchCountMet(int launchesUntilPrompt, int repeatInterval) {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        long launches = pref.getLong("setringtone.launches", 0);
        // With 5 launches until prompt and a repeat interval of 2, counts 5, 7, 9 and so on pass;
        // counts below 5, or 6 and 8, fail.
        return launches >= launchesUntilPrompt && ((launches - launchesUntilPrompt) % repeatInterval == 0);
    }

    boolean shouldShowPrompt(int daysUntilPrompt, TimeUnit timeUnit, long timeValue,
                             int launchesUntilPrompt, int repeatInterval) {
        // A non-null time unit selects the TimeUnit check, otherwise the day count is used; all
        // three conditions must hold.
        if (timeUnit != null) {
            return hasTimeElapsed(timeUnit, timeValue) &&
                    isLaunchCountMet(launchesUntilPrompt, repeatInterval) && isPromptEnabled();
        }
        else {
            return hasDaysElapsed(daysUntilPrompt) &&
                    isLaunchCountMet(launchesUntilPrompt, repeatInterval) && isPromptEnabled();
        }
    }

    void disablePrompt() {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        pref.edit().putBoolean("setringtone.show", false).apply();
    }

    void incrementLaunches() {
        SharedPreferences pref = context.getSharedPreferences("setringtone.prefs", Context.MODE_PRIVATE);
        long launches = pref.getLong("setringtone.launches", 0);
        pref.edit().putLong("setringtone.launches", launches + 1).apply();
    }

}
