/*
 * Collects prompt texts and timing rules, decides through LaunchTracker whether to show a rating
 * dialog, and shows whatever createDialog returns. Subclasses such as StarRatePromptBuilder supply
 * the dialog, and applyDefaults fills timing and texts from string resources. Fields are
 * package-visible so subclasses read them directly when building the dialog.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import android.app.AlertDialog;
import android.content.Context;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;

import java.util.concurrent.TimeUnit;

public class RatePromptBuilder {

    boolean cancelable;
    int daysUntilPrompt;
    TimeUnit timeUnit;
    long timeValue;
    int launchesUntilPrompt;
    /**
     * Divisor in the launch-count modulo check; 1 means every launch past the threshold qualifies.
     */
    int repeatInterval = 1;
    String message;
    String title;
    String rateButtonText;
    String notNowButtonText;
    String neverButtonText;
    final Context context;
    final String packageName;

    RatePromptBuilder(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Returns true when show was called. The counter is read before it is incremented, so the very
     * first call sees 0, and forced skips every check. Both paths increment; any exception is
     * printed and reported as false.
     */
    public boolean tryShow(boolean forced) {
        try {
            final LaunchTracker launchTracker = new LaunchTracker(context);
            if (forced || launchTracker.shouldShowPrompt(daysUntilPrompt, timeUnit, timeValue, launchesUntilPrompt, repeatInterval)) {

                show();
                launchTracker.incrementLaunches();
                return true;
            }
            else {
                launchTracker.incrementLaunches();
                return false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public RatePromptBuilder setNeverButtonText(String neverButtonText) {
        this.neverButtonText = neverButtonText;
        return this;
    }

    void setNotNowButtonText(String notNowButtonText) {
        this.notNowButtonText = notNowButtonText;
    }

    void setRateButtonText(String rateButtonText) {
        this.rateButtonText = rateButtonText;
    }

    /**
     * Exceptions, including any from a subclass dialog, are printed rather than thrown, so tryShow
     * still returns true after a failed show.
     */
    void show() {
        try {


            final AlertDialog.Builder dialog = createDialog();
            dialog.create();
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is for children of RatePromptBuilder to implement
     *
     * @return AlertDialog.Builder
     */
    protected RatingFeedbackDialog createDialog() {
        return null;
    }

    /**
     * Sets a 3-unit delay in AppUtils.intervalUnit, a prompt from the 5th counted launch on every
     * 2nd launch, resource texts and a cancelable dialog. Because the time unit is non-null,
     * daysUntilPrompt is then ignored.
     */
    public RatePromptBuilder applyDefaults() {
        this.setInterval(AppUtils.intervalUnit, 3);
        this.setLaunchesUntilPrompt(5);
        this.setTitle(context.getString(R.string.default_title));
        this.setMessage(context.getString(R.string.default_message));
        this.setRateButtonText(context.getString(R.string.default_rate_button_text));
        this.setNotNowButtonText(context.getString(R.string.default_not_now_button_text));
        this.setNeverButtonText(context.getString(R.string.default_never_button_text));
        this.setRepeatInterval(2);
        this.setCancelable(true);

        return this;
    }

    public RatePromptBuilder setInterval(TimeUnit timeUnit, long timeValue) {
        this.timeUnit = timeUnit;
        this.timeValue = timeValue;
        return this;
    }

    public RatePromptBuilder setLaunchesUntilPrompt(int launchesUntilPrompt) {
        this.launchesUntilPrompt = launchesUntilPrompt;
        return this;
    }

    void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    void setTitle(String title) {
        this.title = title;
    }
}
