/*
 * Runs the new-ad form on top of the inherited edit form: it restores a draft kept in shared
 * preferences, and when the user posts it checks their profile before sending the ad. post() saves
 * the draft, waits for image uploads to finish and requires a photo for category 29, then fetches
 * the profile. A blocked user is routed away; an unconfirmed, invalid email may be swapped for a
 * system account email; a profile without a phone goes through a phone dialog and a profile edit
 * before postUnchecked() sends the ad. The shared last_dlg progress dialog is dismissed and
 * replaced at each step, and the email field carries the result of the profile check into the post
 * request and the opened ad.
 */
package ng.jiji.app.fragments.adform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class PostAd extends EditAd {

	/**
	 * Draft storage keys: the ad fields without images are stored as a JSON object string, and the
	 * images as a separate JSON array string. save() writes both, onViewCreated reads them back
	 * and postedOk removes them.
	 */
	final String PREF_LAST_POST_PARAMS = "user_post_data";
	final String PREF_LAST_POST_IMAGES = "user_post_images";
	/**
	 * Set during the profile check in post(): null when the email is confirmed or no check ran,
	 * otherwise the profile email or a system account email. postUnchecked() uses it to pick the
	 * endpoint, and postedOk() passes it to the opened ad.
	 */
	String email = null;
	
	/* Override generic ad view and editor layout */
	
	public PostAd() {
		super();
		layout = R.layout.fragment_user_postad;
	}
	
	@Override
	protected String getTitle() {
		return getString(R.string.post_ad);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void updateTopMenu(View layout) {
		super.updateTopMenu(layout);
		// The posting layout may lack this button, so a missing view is skipped.
		Button post = (Button) layout.findViewById(R.id.menu_save_post);
		if(post != null)
			post.setText("Save & Post");
	}

	@Override
	public String getPageName() {
		return "PostAd";
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Stored before setupFields() and the later findViewById calls that read mLayout.
		mLayout = view;

		trackUserPageView();
		// An analytics failure must not stop the form from opening.
		try {FirebaseEventLogger.postAdStarted(mCallbacks.analytics());} catch (Exception ignored) {}
		
		/* System for loading ad images */
		imageLoader = new ImageLoader((Context)mCallbacks, 1, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);
		setupFields();
		
		// An empty string means no draft was saved, and an empty JSON object is skipped. Malformed
		// JSON is only logged, and the form keeps the request's own data.
		String params = mCallbacks.getSharedPreferences().getString(PREF_LAST_POST_PARAMS, "");
		if(!params.isEmpty()) {
			try {
				JSONObject data = new JSONObject(params);
				if(data.length() > 0)
					request.fillData(data);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		/* Category and region come from the request; copy them
		 * into the ad data when it has none */
		try {
			// The request's region is copied only when the ad has no region_id or one that is 0 or
			// less. For example, a draft region_id of 0 with request.regionId 12 becomes 12. An
			// exception such as empty mData or a non-integer value is logged and the step is
			// skipped.
			if(request.regionId > 0 &&
					(!request.mData.get(0).has("region_id") ||
							request.mData.get(0).getInt("region_id") <= 0)) {
				request.mData.get(0).put("region_id", request.regionId);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Same rule for the category: request.mId replaces a missing category_id or one that
			// is 0 or less.
			if(request.mId > 0 &&
					(!request.mData.get(0).has("category_id") ||
							request.mData.get(0).getInt("category_id") <= 0)) {
				request.mData.get(0).put("category_id", request.mId);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Images are restored separately into the ad's "images" key, and then the inherited
		// pending-upload routine is started for them.
		String images = mCallbacks.getSharedPreferences().getString(PREF_LAST_POST_IMAGES, "");
		if(!images.isEmpty()) {
			try {
				JSONArray data = new JSONArray(images);
				if(data.length() > 0){
					request.mData.get(0).put("images", data);
					performAllPendingUploads();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// mark the form as being checked while it is refreshed
		if(request.userExtra == null)	
			request.userExtra = "checking";
		
		// The "checking" marker is set only while notifyRequestChanged() runs and is reset right
		// after. reloadDataFromServer() shows the loading view only when it reads this marker.
		notifyRequestChanged();
		request.userExtra = null;
		delayedRefresh(1000);

		try {
			// -5 means the key was never stored. The first visit writes 5 and shows the invite
			// dialog, so it appears only while the key is absent.
			int launches = mCallbacks.getSharedPreferences().getInt("app_launches_until_rate", -5);
			if(launches == -5) {
				mCallbacks.getSharedPreferences().edit().putInt("app_launches_until_rate", 5).commit();
				SmallDialogs.alertWithLayout((Context)mCallbacks, R.layout.post_ad_invite);
			}
		} catch(Exception ignored) {}

		try {
			// Resizing keeps the keyboard from covering the form fields. A failure, such as a
			// detached fragment with no activity, is ignored.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception ignored){}
	}

	@Override
	void save() {
		try {
			/* User edits just one ad at time, and it has index 0 */
			JSONObject tmp = new JSONObject();
			for(Iterator<String> it = request.mData.get(0).keys(); it.hasNext(); ) {
				String key = it.next();
				if(key.equalsIgnoreCase("images"))
					continue;
				tmp.put(key, request.mData.get(0).get(key));
			}

			JSONArray imgs = new JSONArray();
			if(request.mData.get(0).has("images")){
				JSONArray cur_imgs = request.mData.get(0).getJSONArray("images");
				for(int i = 0; i < cur_imgs.length(); i++){
					JSONObject im = cur_imgs.getJSONObject(i);
					imgs.put(im);
				}
			}

			if(mCallbacks != null)
				mCallbacks.getSharedPreferences().edit()
					.putString(PREF_LAST_POST_PARAMS, tmp.toString())
					.putString(PREF_LAST_POST_IMAGES, imgs.toString())
					.commit();
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void postAdConnectionError() {
		if(mCallbacks != null) {
			SmallDialogs.alert((Context)mCallbacks,
					mCallbacks.getString(R.string.post_ad_no_conn_title),
					mCallbacks.getString(R.string.post_ad_no_connection),
					R.drawable.no_internet);
		}
	}

	@Override
	void post() {
		// Edits are read into the request and saved as a draft before any check, so a post that is
		// rejected or abandoned still leaves the draft stored.
		readTextEditParams();
		save();
		hideAllErrors();

		// While uploads are pending, only a toast is shown and nothing is sent.
		if(pendingUploadImages()) { // can't upload ad when images still not uploaded
			if(mCallbacks != null)
				mCallbacks.toast(R.string.wait_for_upload, Base.MessageType.INFO);
		} else {

			try { // cars have a special case: require at least one image to be posted
				// Category 29 needs at least one image whose "id" is present and non-null. For
				// example, two images that both lack an id give hasImages false: the photo error
				// is shown, the view scrolls and the method returns. A missing category_id throws,
				// which skips this check and lets the post go ahead.
				if (request.mData.get(0).getInt("category_id") == 29) {
					boolean hasImages = false;
					JSONArray images;
					try {
						images = request.mData.get(0).getJSONArray("images");
					} catch (Exception ignored){
						images = null;
					}
					if (images != null && images.length() > 0) {
						for (int i = 0; i < images.length(); i++) {
							if (!images.getJSONObject(i).isNull("id")) {
								hasImages = true;
								break;
							}
						}
					}
					if (!hasImages) {
						Analytics.postAdNoCarPhoto(mCallbacks);
						photoError(true);
						toast("Please add at least one photo and sell 5x faster!", Base.MessageType.INFO_LONG);
						View tv = mLayout.findViewById(R.id.imageGrid);
						try {
							// Scrolls so the image grid sits 20 px below the top of the view.
							mLayout.scrollTo(0, tv.getTop() - 20);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
			} catch (Exception ignored){}


			// Reset so an email from an earlier attempt is not reused.
			email = null;
			last_dlg = mCallbacks.progressDlg(R.string.sending_data);
			Api.profileGet(mCallbacks, new OnFinish() {
				@Override
				public void onFinish(JSONObject object, Status status) {
					// On a non-OK status the progress dialog closes: S_ERROR shows the
					// no-connection dialog, and any other status goes to handleError().
					if (mCallbacks == null || status != Status.S_OK) {
						try {
							if (last_dlg != null)
								last_dlg.dismiss();
							if (status == Status.S_ERROR)
								postAdConnectionError();
							else if (mCallbacks != null)
								mCallbacks.handleError(status);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							// The checks run only when settings carries a user_id. Otherwise the
							// ad is posted directly.
							if (object.has("settings") && object.getJSONObject("settings").has("user_id")) {
								JSONObject set = null;
								try {
									set = object.getJSONObject("settings");
									// A blocked user gets the blocked page with history cleared,
									// and nothing is posted.
									if (!set.isNull("status")) {
										if (set.getString("status").equals("blocked")) {
											if (last_dlg != null)
												last_dlg.dismiss();
											mCallbacks.getRouter().openWithAnim(RequestBuilder.makeBlocked(),
													RequestManager.NavigationAnimation.CLEAR_HISTORY);
											return;
										}
									}
								} catch (Exception ignored){
									// A parse failure here leaves set null. That skips the email
									// check and leads to postNoPhone(), because the phone check
									// needs set.
									set = null;
								}

								// For an unconfirmed email, a missing or null value becomes "". If
								// it is not a valid email, a preferred system email replaces it,
								// and the profile is updated asynchronously. Posting does not wait
								// for that update, whose result is only logged.
								if (set != null && set.has("email_confirmed") && !set.getBoolean("email_confirmed")) {
									email = (set.has("email") && !set.isNull("email")) ? set.getString("email") : "";

									if (!SystemAccounts.isEmail(email)) { // not a valid email => replace with a system account email
										String prevemail = email;
										email = SystemAccounts.getPreferableSystemEmail((Context) mCallbacks);
										if (email != null) {
											// analytics
											Analytics.profileInitWithSystemEmail(mCallbacks, prevemail);
											Api.profileFixEmailWithSystemEmail(mCallbacks, email, new OnFinish() {
												@Override
												public void onFinish(JSONObject result, Status status) {
													if (status == Status.S_OK) {
														Analytics.profileInitWithSystemEmailSuccess(mCallbacks);
													}
												}
											});
										}
									}
								} else {
									email = null;
								}

								// A non-empty profile phone allows posting. A missing, null or
								// empty one opens the phone dialog.
								if (set != null && set.has("phone") &&
										!set.isNull("phone") &&
										!set.getString("phone").isEmpty()) {
									postUnchecked();
								} else {
									postNoPhone();
								}

							} else { // no user id in the profile: post without the checks
								postUnchecked();
							}

						} catch (Exception ex) {
							// Any JSON error during the checks falls back to posting without them.
							postUnchecked();
						}
					}
				}
			});
		}
	}

	/* Method is for phone in user settings, not this ad */
	private void postNoPhone() {
		// The progress dialog is closed so it does not sit over the phone dialog.
		if(last_dlg != null) {
			try {
				last_dlg.dismiss();
				last_dlg = null;
			} catch(Exception ignored){}
		}

		if(mCallbacks != null) {
			Analytics.postAdNoPhone(mCallbacks);

			final Dialog dialog = new Dialog((Context) mCallbacks);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View dialogView = ((LayoutInflater) ((Context) mCallbacks).getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.dialog_enter_phone, null);
			dialog.setContentView(dialogView);

			final TextView phone = (TextView) dialogView.findViewById(R.id.phone);

			final Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any non-empty trimmed text is accepted. Empty input only changes the hint,
					// and the dialog stays open.
					if (phone != null && !phone.getText().toString().trim().isEmpty()) {
						dialog.dismiss();
						changePhone(phone.getText().toString().trim());
					} else {
						if (phone != null)
							phone.setHint("Enter valid phone number");
					}
				}
			});

			final Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling closes the dialog without posting, and the draft stays stored.
					dialog.dismiss();
				}
			});


			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void changePhone(String phone) {
		// Builds the body {"settings":{"phone":...}} for the profile edit.
		JSONObject set = new JSONObject();
		try {
			set.put("phone", phone);
		} catch (Exception ignored){}

		JSONObject params = new JSONObject();
		try {
			params.put("settings", set);
		} catch (Exception ignored){}

		if(last_dlg != null) {
			try {
				last_dlg.dismiss();
				last_dlg = null;
			} catch(Exception ignored){}
		}

		// show the new progress dialog blocking user input
		if(mCallbacks != null)
			last_dlg = mCallbacks.progressDlg(R.string.saving_settings_dlg);

		// now, try to post the settings
		Api.profileEdit(mCallbacks, params, new OnFinish() {
			@Override
			public void onFinish(JSONObject object, Status status) {
				// A failed request closes the progress dialog and reports the status without
				// posting.
				if(status != Status.S_OK) {
					try {
						last_dlg.dismiss();
						last_dlg = null;
					} catch(Exception ignored){}
					if(mCallbacks != null)
						mCallbacks.handleError(status);
				} else if(mCallbacks != null) {
					try {
						// For a body status of "error", the first key of "result" is shown
						// capitalised with its first message. For example, {"result":{"phone":["is
						// invalid"]}} shows "Phone: is invalid". If parsing fails, a generic
						// warning is shown instead, and the method returns without posting.
						if(object.has("status") && object.getString("status").equalsIgnoreCase("error")) {
							try {
								JSONObject errs = object.getJSONObject("result");
								String k = errs.keys().next();
								toast(k.substring(0,1).toUpperCase() + k.substring(1) + ": " + errs.getJSONArray(k).getString(0),
										Base.MessageType.WARNING);
							} catch(Exception ignored2){
								toast("Phone have not been saved.", Base.MessageType.WARNING);
							}
							if(last_dlg != null) {
								try {
									last_dlg.dismiss();
									last_dlg = null;
								} catch(Exception ignored2){}
							}
							return;
						}
					} catch(Exception ignored){}
					
					// postUnchecked() replaces the still-open progress dialog with its own.
					if(object != null) {
						postUnchecked();
					} else {
						if(last_dlg != null) {
							try {
								last_dlg.dismiss();
								last_dlg = null;
							} catch(Exception ignored){}
						}
					}
				}
			}
		});
	}
	
	private void postUnchecked() {
		if(mCallbacks != null) {
			if(last_dlg != null) {
				try {
					last_dlg.dismiss();
				} catch(Exception ignored){}
			}
			// The previous dialog is dismissed above; its reference is simply overwritten here.
			last_dlg = mCallbacks.progressDlg(R.string.sending_data);
			// Fixed when the call starts, so the callback knows which endpoint was used even if
			// email changes later.
			final boolean usedSystemEmail =
					email != null && SystemAccounts.isSystemEmail((Context) mCallbacks, email);
			OnFinish onFinish = new OnFinish() {
				@Override
				public void onFinish(JSONObject object, Status status) {
					try {
						last_dlg.dismiss();
						last_dlg = null;
					} catch (Exception ignored) {
					}
					// Clearing email after a system-email post makes postedOk() pass "" as the
					// ad's extra.
					if (usedSystemEmail) {
						email = null;
					}
					if (mCallbacks != null) {
						if (status == Status.S_OK) {
							try {
								// A body status of "ok" shows a toast, runs the optional
								// ThreatMetrix check and opens the ad. Any other body with a
								// result object shows field errors through showErrors(), and a
								// non-object result is shown as raw JSON.
								if (object.has("status") &&
										object.getString("status").equalsIgnoreCase("ok")) {
									mCallbacks.toast(R.string.ad_posted, Base.MessageType.INFO_LONG);
									if (!object.isNull("tm_push_params")) {
										try {
											JSONObject params = object.getJSONObject("tm_push_params");
											// Each missing key falls back to its default; the
											// session id falls back to Session.uid().
											mCallbacks.checkUserWithThreatMetrix(
													params.optString("org_id", "YOUR_TM_ORG_ID"),
													params.optString("session_id", Session.uid()),
													params.optString("page_id", ""));
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									// If result.id is missing, the exception is only logged: the
									// success toast has already shown, but the ad is not opened.
									postedOk(object.getJSONObject("result").getInt("id"),
											usedSystemEmail);

								} else if (object.has("result")) {
									if (object.get("result") instanceof JSONObject)
										showErrors(object.getJSONObject("result"));
									else
										toast(object.toString(), Base.MessageType.WARNING_LONG);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if(status == Status.S_ERROR) {
							postAdConnectionError();
						}
						else if(mCallbacks != null)
							mCallbacks.handleError(status);
					}
				}
			};
			// Unconfirmed system emails go through a separate endpoint that also receives the
			// email.
			if(usedSystemEmail) {
				Api.userAdvertPostWithUnconfirmedSystemEmail(mCallbacks, request.mData.get(0), email, onFinish);
			} else {
				Api.userAdvertPost(mCallbacks, request.mData.get(0), onFinish);
			}
		}
	}

	// slug of the ad's top-level category, empty if unknown
	String topCategorySlug(JSONObject ad) {
        // Stays "" when parent_category_id is missing or the lookup throws.
        String s = "";
	    try {
		    s = CategoriesCache.getSlug(ad.getInt("parent_category_id"));
	    } catch (Exception ignored){}
	    return s;
    }
	
	@Override
	void postedOk(int id, boolean xAdvertHash) {
		if(request == null || mCallbacks == null)
			return;

		// The slug and the Firebase log read the ad data, so they must run before mData is cleared
		// below.
		String topSlug = topCategorySlug(request.mData.get(0));


		// set property for analytics
		try {
			if (request.mData.get(0).getInt("parent_category_id") == 110) {
				Analytics.jobEvent(mCallbacks, "post_cv_success");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// log post ad to Firebase Log
		try {
			FirebaseEventLogger.postAdSuccess(mCallbacks.analytics(),
					request.mData.get(0));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The list is cleared here and a blank object is added further down, so index 0 stays
		// valid for code that reads the form afterwards.
		request.mData.clear();

		Analytics.postAdFinishedSuccessfully(mCallbacks, topSlug);
		
		try {
			Map<String, Object> eventValue = new HashMap<>();
			// add our specific event params
			eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, topSlug);
			// The content id is request.mId, not the id of the posted ad.
			eventValue.put(AFInAppEventParameterName.CONTENT_ID, "" + request.mId);
			eventValue.put("af_revenue", 1);
			eventValue.put("af_currency", "USD");
			eventValue.put(AFInAppEventParameterName.QUANTITY, 1);
			eventValue.put(AFInAppEventParameterName.PAYMENT_INFO_AVAILABLE, false);
			AppsFlyerLib.getInstance().trackEvent(mCallbacks.getApplicationContext(), "af_initiated_checkout", eventValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// start blank form for posting new ad
		request.mData.add(new JSONObject());
		
		// remove from local storage if posted ok
		mCallbacks.getSharedPreferences().edit()
				.remove(PREF_LAST_POST_PARAMS)
				.remove(PREF_LAST_POST_IMAGES)
				.commit();
		
		// open the posted ad
		if(mCallbacks != null) {
			mCallbacks.getSharedPreferences().edit()
					.remove(PREF_LAST_POST_PARAMS)
					.remove(PREF_LAST_POST_PARAMS)
					.commit();

			// The extra carries a non-system unconfirmed email, or "" when there is none.
			Request r = RequestBuilder.makeAdvert(id);
			if(email != null) { // will be nullified if system account was used
				r.extra = email;
			} else {
				r.extra = "";
			}
			
			// Clearing history keeps back navigation from returning to the posting form.
			mCallbacks.getRouter().openWithAnim(r, RequestManager.NavigationAnimation.CLEAR_HISTORY);
			if(mCallbacks != null)
				mCallbacks.rateApp(2);
		}
	}
	
	@Override
	public void reloadDataFromServer() {

		// With no host, only the progress dialog is closed and no request is made.
		if(mCallbacks == null) {

			try {
				if (last_dlg != null) {
					last_dlg.dismiss();
					last_dlg = null;
				}
			} catch (Exception ignored) {
			}

			return;

		}

		Api.userAdvertPostGet(mCallbacks, new OnFinish() {

			@Override
			public void onFinish(JSONObject object, Status status) {

				try {

					if(last_dlg != null) {
						last_dlg.dismiss();
						last_dlg = null;
					}

					// The loading view is shown only while userExtra holds "checking", and hidden
					// otherwise.
					View t = mLayout.findViewById(R.id.loading);
					if(t != null) {
						if(request.userExtra != null &&
								"checking".equalsIgnoreCase(request.userExtra))
							t.setVisibility(View.VISIBLE);
						else
							t.setVisibility(View.GONE);
					}

				} catch (Exception ignored) {}

				// handleError() runs only when the host, body and request are all present, because
				// of short-circuiting. If it reports an error or any of them is missing, the
				// method returns without refreshing the form.
				if (mCallbacks != null &&
						object != null && request != null &&
						!mCallbacks.handleError(status)) {
					request.fillUnnecessaryData(object);
				}
				else {
					return;
				}

				notifyRequestChanged();

			}

		});

	}

}
