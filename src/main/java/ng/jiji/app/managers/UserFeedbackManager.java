/*
 * Counts app launches down to a rating prompt and then runs a short chain of dialogs. rateApp
 * subtracts launches from a counter kept in app preferences under app_launches_until_rate. When
 * the counter runs out, rateApp stores -1 and rateAppOrContactUs asks whether the user enjoys the
 * app. Yes leads to a rating offer that can call openPlayMarketApp; no leads to a feedback offer
 * that can open the leaveFeedback form, which sends its text through the app API. The answers
 * write new counter values that either re-arm or disable later prompts.
 */
package ng.jiji.app.managers;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.app.views.form.FieldTextAreaAttr;
import ng.jiji.app.windows.SmallDialogs;

public class UserFeedbackManager {

	private static void rateAppOrContactUs(final JijiActivity activity) {

		activity.getApplicationContext();

		SmallDialogs.simpleConfirm(activity, 0, R.string.enjoying_jiji_app, new SmallDialogs.IQuestionDialogDelegate() {
			@Override
			public int yesButtonTitle() { return R.string.yes_exclamation; }
			@Override
			public int noButtonTitle() { return R.string.not_really; }
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				// Negative goes to the feedback offer and positive goes to the rating offer. Any
				// other button code does nothing beyond the dismiss.
				if (which == DialogInterface.BUTTON_NEGATIVE) {

					SmallDialogs.simpleConfirm(activity, 0, R.string.give_us_feedback_request, new SmallDialogs.IQuestionDialogDelegate() {
						@Override
						public int yesButtonTitle() { return R.string.ok_sure; }
						@Override
						public int noButtonTitle() { return R.string.no_thanks; }
						@Override
						public void onClick(DialogInterface dialog, int which) {

							try {
								// Either answer to the feedback offer stores 100, which re-arms
								// the prompt for 100 more counted launches.
								JijiApp.app().getAppPreferences().storeInteger("app_launches_until_rate", 100);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (which == DialogInterface.BUTTON_POSITIVE) {
								leaveFeedback(activity);
							}
						}
					});

				} else if (which == DialogInterface.BUTTON_POSITIVE) {

					SmallDialogs.simpleConfirm(activity, 0, R.string.how_about_rating, new SmallDialogs.IQuestionDialogDelegate() {
						@Override
						public int yesButtonTitle() { return R.string.ok_sure; }
						@Override
						public int noButtonTitle() { return R.string.no_thanks; }
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (which == DialogInterface.BUTTON_NEGATIVE) {

								try {
									// Declining to rate re-arms the prompt 20 launches out.
									JijiApp.app().getAppPreferences().storeInteger("app_launches_until_rate", 20);
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (which == DialogInterface.BUTTON_POSITIVE) {

								try {
									// Accepting stores -1, so every later rateApp call returns at
									// once and the prompt does not show again.
									JijiApp.app().getAppPreferences().storeInteger("app_launches_until_rate", -1);
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}

								ContextKt.openPlayMarketApp(activity);
							}
						}
					});
				}
			}
		});
	}

	private static void leaveFeedback(final JijiActivity activity) {

		AlertDialog.Builder feedbackDialogBuilder = new AlertDialog.Builder(activity);
		feedbackDialogBuilder.setMessage(R.string.feedback_title);
		View feedbackFormView = LayoutInflater.from(activity).inflate(R.layout.block_leave_feedback, null, false);
		// The cast assumes the view with id feedback in block_leave_feedback is a
		// FieldTextAreaAttr.
		final FieldTextAreaAttr feedbackField = (FieldTextAreaAttr) feedbackFormView.findViewById(R.id.feedback);
		feedbackDialogBuilder.setView(feedbackFormView);
		// The callback runs when the request completes. dismiss is skipped when handleError
		// returns true or throws.
		feedbackDialogBuilder.setPositiveButton(R.string.send, (dialog, id) -> JijiApp.app().getApi().sendAppFeedback(feedbackField.getValue(), (jsonObject, status) -> {
            try {
                if (activity.handleError(status, jsonObject)) return;
            } catch (Exception ex) {
                return;
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
		feedbackDialogBuilder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
		feedbackDialogBuilder.create().show();
	}

	public static void rateApp(final JijiActivity activity, int times) {

		// The default of 6 applies while nothing is stored yet, so a first call with times 1
		// stores 5.
		int timesLeft = JijiApp.app().getAppPreferences().restoreInteger("app_launches_until_rate", 6);
		// A negative counter means prompting is disabled or a prompt is already in progress, so
		// nothing is counted or shown.
		if (timesLeft < 0) return;

		timesLeft -= times;
		// Zero or below is clamped to -1. For example, a stored 2 with times 3 gives -1, which is
		// saved as the disabled state and also triggers the prompt on this call.
		if (timesLeft <= 0) timesLeft = -1;

		JijiApp.app().getAppPreferences().storeInteger("app_launches_until_rate", timesLeft);

		// A positive remainder has just been saved, so no prompt is shown yet.
		if (timesLeft > 0) return;

		rateAppOrContactUs(activity);
	}

}
