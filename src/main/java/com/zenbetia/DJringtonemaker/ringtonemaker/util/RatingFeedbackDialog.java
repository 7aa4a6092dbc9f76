package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;

import java.util.List;

/**
 * Class that handles star-ratings.
 */
class RatingFeedbackDialog extends AlertDialog.Builder {

    private String packageName;

    private final Context context;

    private String feedbackEmail;
    private String feedbackTitle;
    private String feedbackMessage;
    private String mailButtonText;
    private String cancelButtonText;

    private int minRating;
    private RatingBar ratingBar;

    /**
     * Handles star-rating
     *
     * @param context The context that will show this Dialog
     */
    RatingFeedbackDialog(Context context) {
        super(context);

        this.context = context;
        // Feedback texts get resource defaults so that the low-rating dialog always has a title,
        // message and buttons.
        this.feedbackTitle = context.getString(R.string.star_title_improve_app);
        this.feedbackMessage = context.getString(R.string.star_message_improve_app);
        this.mailButtonText = context.getString(R.string.star_mail_improve_app);
        this.cancelButtonText = context.getString(R.string.star_cancel_improve_app);
    }

    /**
     * The parameters are required by the OnClickListener signature and ignored.
     */
    private void disablePrompt(DialogInterface dialog, int which) {
        new LaunchTracker(this.context).disablePrompt();
    }

    /**
     * Sets the feedback email; when set, low ratings open the feedback dialog.
     *
     * @param email The feedback email.
     */
    void setFeedbackEmail(String email) {
        feedbackEmail = email;
    }

    /**
     * Sets the text for the negative button on the feedback dialog.
     *
     * @param buttonText The text to put on the feedback button.
     */
    void setCancelButtonText(String buttonText) {
        cancelButtonText = buttonText;
    }

    /**
     * Sets the text for the positive button on the feedback dialog.
     *
     * @param buttonText The text to put on the feedback button.
     */
    void setMailButtonText(String buttonText) {
        mailButtonText = buttonText;
    }

    /**
     * Sets the message to be shown on the feedback dialog.
     *
     * @param message The message to be shown on the feedback dialog.
     */
    void setFeedbackMessage(String message) {
        feedbackMessage = message;
    }

    /**
     * Sets the title to be shown with the feedback dialog.
     *
     * @param title The title to be shown with the feedback dialog.
     */
    void setFeedbackTitle(String title) {
        feedbackTitle = title;
    }

    /**
     * Sets the minimum star rating that redirects to the google play store for the app rather
     * than to the feeback dialog.
     *
     * @param numStars The minimum number of stars
     */
    void setMinRating(int numStars) {
        minRating = numStars;
    }


    /**
     * The negative button stops all future prompts.
     */
    void setNegativeButtonText(String text) {
        this.setNegativeButton(text, this::disablePrompt);
    }

    void setNeutralButtonText(String text) {
        // The neutral button only closes the dialog, leaving the prompt enabled for a later
        // launch.
        this.setNeutralButton(text, (dialog, which) -> {
        });
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setPositiveButtonText(String text) {
        this.setPositiveButton(text, new RatingClickListener());
    }

    /**
     * Inflated with a null parent since the view is handed to the dialog through setView.
     */
    void inflateRatingView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.lout_star, null);
        ratingBar = view.findViewById(R.id.ratingBar);
        this.setView(view);
    }

    private class RatingClickListener implements DialogInterface.OnClickListener {

        private void onSendFeedbackClick(DialogInterface dialog, int which) {
            sendFeedbackEmail();
        }

        /**
         * Sends to the configured feedbackEmail, which also decides whether this dialog is offered.
         */
        private void sendFeedbackEmail() {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail});

            List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // Prefers the last matching Gmail activity; without one the system chooser or default
            // handler is used.
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;

            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName,
                        best.activityInfo.name);

            try {
                context.startActivity(emailIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * A null package name yields a URL ending in "id=null".
         */
        private void openStorePage(String pName) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play" +
                        ".google" + ".com/store/apps/details?id=" + pName)));
            }
            catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (ratingBar != null) {
                    // Ratings equal to minRating count as high, so with minRating 3 a 3-star
                    // rating goes to the store.
                    if (ratingBar.getRating() >= minRating) {
                        // Uses the same preferences file as LaunchTracker; "isRated" is written
                        // only on the store path.
                        SharedPreferences prefs = context.getSharedPreferences("setringtone" +
                                ".prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("isRated", true);
                        editor.apply();
                        openStorePage(packageName);
                    }
                    else if (feedbackEmail != null) {
                        new AlertDialog.Builder(context).setTitle(feedbackTitle).setMessage
                                (feedbackMessage).setPositiveButton(mailButtonText, (feedbackDialog
                                , feedbackButton) -> this.onSendFeedbackClick(feedbackDialog, feedbackButton)).setNegativeButton(cancelButtonText, (cancelDialog,
                                                                                                                                  cancelButton) -> {
                        }).show();
                    }
                } // Without a rating bar, go straight to the store page.
                else {
                    openStorePage(packageName);
                }
                // Runs after every positive click, whatever the rating, so the prompt never
                // appears again.
                new LaunchTracker(context).disablePrompt();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
