/*
 * Specialises the rate prompt into a star-rating dialog: createDialog copies the inherited texts
 * plus star-specific settings into a RatingFeedbackDialog. Its positive button compares the chosen
 * stars with minRating, opening the store page when high enough and otherwise offering a feedback
 * email if one is set.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import android.content.Context;

import com.zenbetia.DJringtonemaker.ringtonemaker.R;

public class StarRatePromptBuilder extends RatePromptBuilder {
    private int minRating;
    private String feedbackEmail;
    private String feedbackTitle;
    private String feedbackMessage;
    private String mailButtonText;
    private String cancelButtonText;
    private boolean showRatingBar = true;

    public StarRatePromptBuilder(Context context, String packageName) {
        super(context, packageName);
    }

    /**
     * Overrides RatePromptBuilder.createDialog() so that a RatingFeedbackDialog can be returned
     *
     * @return RatingFeedbackDialog
     */
    @Override
    protected RatingFeedbackDialog createDialog() {
        try {
            final RatingFeedbackDialog dialog = new RatingFeedbackDialog(context);

            dialog.setPackageName(packageName);
            // Each setting is copied only when set, so a null text leaves the dialog's own default
            // and a null button text adds no button.
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (rateButtonText != null) {
                dialog.setPositiveButtonText(rateButtonText);
            }
            if (notNowButtonText != null) {
                dialog.setNeutralButtonText(notNowButtonText);
            }
            if (neverButtonText != null) {
                dialog.setNegativeButtonText(neverButtonText);
            }
            // Zero is skipped; the dialog's own minRating then stays 0, so any rating reaches the
            // store page.
            if (minRating != 0) {
                dialog.setMinRating(minRating);
            }
            // Without the inflated view the dialog has no rating bar, and its positive button
            // opens the store page directly.
            if (showRatingBar) {
                dialog.inflateRatingView();
            }
            if (feedbackEmail != null) {
                dialog.setFeedbackEmail(feedbackEmail);
            }
            if (feedbackTitle != null) {
                dialog.setFeedbackTitle(feedbackTitle);
            }
            if (feedbackMessage != null) {
                dialog.setFeedbackMessage(feedbackMessage);
            }
            if (mailButtonText != null) {
                dialog.setMailButtonText(mailButtonText);
            }
            if (cancelButtonText != null) {
                dialog.setCancelButtonText(cancelButtonText);
            }

            dialog.setCancelable(cancelable);
            return dialog;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception: a dialog with no title, message or buttons, holding
        // only its resource feedback texts.
        return new RatingFeedbackDialog(context);
    }

    public StarRatePromptBuilder setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
        return this;
    }

    public StarRatePromptBuilder setMinRating(int minRating) {
        this.minRating = minRating;
        return this;
    }

    /**
     * Applies base defaults first so timing and cancelable settings are kept, then replaces texts
     * with star versions; with a minimum of 3, ratings of 3 or more open the store.
     */
    public StarRatePromptBuilder applyStarDefaults() {
        super.applyDefaults();
        this.setTitle(context.getString(R.string.star_title));
        this.setMessage(context.getString(R.string.star_message));
        this.setRateButtonText(context.getString(R.string.star_rate_button_text));
        this.setNotNowButtonText(context.getString(R.string.star_not_now_button_text));
        this.setNeverButtonText(context.getString(R.string.star_never_button_text));
        this.setMinRating(3);

        return this;
    }
}
