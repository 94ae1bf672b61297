/*
 * Shows a full-screen, transparent five-page walkthrough dialog over the running app and moves the
 * app's router in step with it. start creates and shows the dialog, and dismissing it re-enables
 * hints. The adapter supplies the page texts. onPageSelected opens a demo page behind the dialog
 * for each position and switches the bottom button between Facebook sign-in and a finish action.
 * onClick dispatches button clicks by their numeric view tag.
 */
package ng.jiji.app.presentation;

import android.app.Dialog;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.pager.indicators.SimpleViewPageIndicator;

public final class Presentation {

	/**
	 * Returns the dialog even if show throws, in which case the failure is only logged.
	 */
	public static PresentationDialog start(final JijiActivity ma) {
		PresentationDialog dialog = new PresentationDialog(ma);
		// Runs on every dismissal, whether from a button in onClick or a back press, so hints end
		// up enabled either way.
		dialog.setOnDismissListener(dialog12 -> {
            try {
                JijiApp.app().getHintsPrefs().enableHints(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
		try {
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dialog;
	}

	/* Это экран из 5 страниц-подсказок поверх страниц приложения. */
	@SuppressWarnings("ConstantConditions")
	public static class PresentationDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {
		/**
		 * Last page handled by onPageSelected; starts at 0 because the pager opens on the first
		 * page, so reselecting page 0 does nothing.
		 */
		int oldposition;
		/**
		 * Advert-list request for page 2, built on the first visit and reused on later ones.
		 */
		private PageRequest demoList;
		/**
		 * Last advert request built for page 3, reused when the current page cannot supply an
		 * advert.
		 */
		private PageRequest demoAd;
        JijiActivity activity;

		PresentationDialog(JijiActivity a) {
			super(a);
            activity = a;
			oldposition = 0;
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Makes the window match its parent in both directions, copying the existing
			// attributes so only width and height change.
			Window window = getWindow();
			if (window != null) {
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.copyFrom(window.getAttributes());
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				window.setAttributes(params);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView below, since window features cannot be requested
			// once content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            try {
                Window window = getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                    // Clears FLAG_DIM_BEHIND so the app pages opened behind the dialog stay
                    // visible, undimmed, through the transparent background.
                    window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawableResource(R.drawable.dialog_transparent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.presentation_dialog, null, false);

			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

			PresentationAdapter adapter = new PresentationAdapter(inflater);
			pager.setAdapter(adapter);

			// The indicator may be absent; when present it follows the pager and highlights the
			// current page.
			SimpleViewPageIndicator indicator = (SimpleViewPageIndicator) view.findViewById(R.id.page_indicator);
			if (indicator != null) {
				indicator.setActiveBulb(R.drawable.bulb_orange);
				indicator.setViewPager(pager);
				indicator.notifyDataSetChanged();
			}

			setContentView(view);

			findViewById(R.id.skip).setOnClickListener(this);
			findViewById(R.id.fb_login).setOnClickListener(this);
			findViewById(R.id.privacy_policy).setOnClickListener(this);

			pager.addOnPageChangeListener(this);
		}

		/**
		 * Sets the bottom button's look and its tag: tag 1 makes onClick start Facebook login, tag
		 * 2 makes it simply finish.
		 */
		void setupLoginButton(boolean facebook) {
			TextView fb_login = (TextView) findViewById(R.id.fb_login);
			if (facebook) {
				fb_login.setBackgroundColor(activity.getResources().getColor(R.color.com_facebook_blue));
				fb_login.setText(R.string.presentation_sign_in_fb);
				fb_login.setTag("1");
			} else {
				fb_login.setBackgroundColor(activity.getResources().getColor(R.color.green));
				fb_login.setText(R.string.presentation_done);
				fb_login.setTag("2");
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (oldposition == position) {
				return;
			}
			// Only the last page (4) shows the finish button; every other page offers Facebook
			// sign-in.
			setupLoginButton((position != 4));
			if (0 == position) {
				activity.getRouter().goHome();
			}
			else if (1 == position) {
				// Page 1 turns off the demo flag on whatever request is current; if that throws,
				// the error is only logged.
				try {
					PageRequest r = activity.getRouter().currentRequest();
					r.setDemo(false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (2 == position) {
				PageRequest r = demoList;
				if (r == null) {
					r = RequestBuilder.makeAdvertList(29, -1);
					demoList = r;
				}
				r.setDemo(true);
				activity.getRouter().openWithAnim(
						r, NavigationParams.PRESENTATION());
			} else if (3 == position) {
				// Asks the current page for an advert. With none, it falls back to the previous
				// demoAd, and on a first visit with no advert, to a plain advert list.
				BasePage f = activity.getCurrentFragment();
				PageRequest r = null;
				if (f != null && f instanceof IPresentationPageControl) {
					AdItem ad = ((IPresentationPageControl) f)
							.getRandomAdvert();
					if (ad != null) {
						r = RequestBuilder
								.makeAdvert(
										ad,
										new AdItemListInfo(
												AdItemReferral.PRESENTATION,
												ad.getListPosition()));
						demoAd = r;
					}
				}
				if (r == null) {
					r = demoAd;
					if (r == null) {
						r = RequestBuilder.makeAdvertList(9, -1, null);
					}
				}
				r.setDemo(true);
				activity.getRouter().openWithAnim(r,
						NavigationParams.PRESENTATION());
			} else if (4 == position) {
				PageRequest r = RequestBuilder.makeAdvertList(
						14, -1, null);
				r.setDemo(true);
				activity.getRouter().openWithAnim(
						r, NavigationParams.PRESENTATION());
			}
			oldposition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onClick(View view) {
			try {
				// A view with no tag or a non-numeric one throws here, and the click is ignored
				// after logging; tags with no case below, such as 3, do nothing.
				int tag = Integer.parseInt(view.getTag().toString());
				switch (tag) {
					case 0:
						JijiApp.app().getHintsPrefs().enableHints(true);
						activity.getRouter().goHome();
						dismiss();
						break;
					case 1:
						activity.getRouter().goHome();
						activity.getSocialNetworks().loginFB(activity.getRouter().getPageRedirectApiCallback(null), false);
						JijiApp.app().getHintsPrefs().enableHints(true);
						dismiss();
						break;
					case 2:
						JijiApp.app().getHintsPrefs().enableHints(true);
						activity.getRouter().goHome();
						dismiss();
						break;

					// Tag 4 opens the privacy policy with history cleared instead of going home.
					case 4:
						JijiApp.app().getHintsPrefs().enableHints(true);
						activity.getRouter().openWithAnim(RequestBuilder.makePrivacyPolicy(),
								NavigationParams.CLEAR_HISTORY());
						dismiss();
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
