/*
 * Runs the sign-up form. onViewCreated prefills the name, phone and password fields from the first
 * object of request.mData and wires the e-mail field's suggestion dropdown and the buttons. Apart
 * from Facebook login, clicks are dispatched by the view's numeric tag, and tag 1 calls register.
 * register gathers the fields into JSON, attaches any device accounts matching the e-mail, shows a
 * progress dialog and posts to Api.profileRegisterByEmailOrPhone. Its callback either marks the
 * first failing field, or saves the auth settings, logs analytics and checks the session before
 * sending the registered invitation with the first name.
 */
package ng.jiji.app.fragments.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Session;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.Profile;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.EmailsTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class Register extends Base implements View.OnClickListener {

	public Register() {
		layout = R.layout.fragment_user_register;
	}
	
    @Override
    public String getPageName() {
        return "Registration";
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		mLayout = view;
        trackUserPageView();
        mLayout.findViewById(R.id.fb_login).setOnClickListener(this);

		EditText text = (EditText) mLayout.findViewById(R.id.first_name);
		text.setText(getS("first_name"));

		text = (EditText) mLayout.findViewById(R.id.last_name);
		text.setText(getS("last_name"));

		final EmailsTextView email = (EmailsTextView) mLayout.findViewById(R.id.email);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { email.showDropDown(); }
        });
        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {try {
            	// The dropdown is shown only when mCallbacks is set and isClosed is false;
            	// anything thrown is printed and ignored.
            	if(hasFocus && mCallbacks != null && !isClosed)
            		email.showDropDown();
			} catch(Exception ex) { ex.printStackTrace(); }
            }});
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {try {
                mLayout.findViewById(R.id.password).requestFocus();
			} catch(Exception ex) {}
                // Returning true consumes every editor action, so the keyboard action on the
                // e-mail field moves focus to the password field.
                return true;
            }
        });

		text = (EditText) mLayout.findViewById(R.id.phone);
		text.setText(getS("phone"));

		text = (EditText) mLayout.findViewById(R.id.password);
		text.setText(getS("password"));

		Button tmp = (Button) mLayout.findViewById(R.id.save);
		if (tmp != null) {
			tmp.setOnClickListener(this);
		}
	}

	@Override
	protected String getTitle() {
		return getString(R.string.register);
	}

	View mLayout;
	/**
	 * Shown by register; the request callback dismisses it and clears the field.
	 */
	Dialog progressDialog;

	/**
	 * Returns the named field of the first object in request.mData, or "" when the list is null or
	 * empty, the key is missing or null, or reading it throws. For example, a first object
	 * {"phone":"0801"} gives "0801" for "phone" and "" for "email".
	 */
	private String getS(String key) {
		if (request.mData != null
				&& request.mData.size() != 0
				&& !request.mData.get(0).isNull(key))
			try
			{
				return request.mData.get(0).getString(key);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

		return "";
	}

	/**
	 * Same fallback to "" for a single JSON object; used to read values back out of the params
	 * built by register.
	 */
	private String getS(JSONObject obj, String key) {
		try {
			if (!obj.isNull(key))
				return obj.getString(key);
		} catch (Exception ex) {
		}

		return "";
	}

	@Override
	public void onClick(View v) {
		mCallbacks.hideSoftKeyboard();

		switch (v.getId())
		{
			case R.id.fb_login:
				mCallbacks.getSocialNetworks().loginFB(null);
				return;


			default:
				// 1 registers, 2 refreshes the page, 3 and 4 go back, and other numbers do
				// nothing; a missing or non-numeric tag makes this line throw.
				switch (Integer.parseInt(v.getTag().toString())) {
					case 1:
						register();
						return;

					case 2:
						mCallbacks.getRouter().refreshPage(true);
						return;

					case 3:
					case 4:
						back();
						return;
				}

				return;
		}
	}

	/**
	 * If err holds an array under name, its first message is set as the EditText's error and shown
	 * in a long warning toast, and the layout scrolls to 20 pixels above the field. Returns true
	 * whenever the key is present, even if showing fails, and false when the key is absent or the
	 * view is not found.
	 */
	public boolean showError(JSONObject err, String name, int viewId) {
		if (err.has(name)) {
			try {
				final EditText tv = (EditText) mLayout.findViewById(viewId);
				if (tv == null)
					return false;

				tv.setError(err.getJSONArray(name).getString(0));

				toast(err.getJSONArray(name).getString(0),
						MessageType.WARNING_LONG);

				try {
					mLayout.scrollTo(0, tv.getTop() - 20);
				} catch (Exception ex) {
                	ex.printStackTrace();
                }
			} catch (Exception ex) {
			}
			return true;
		}

		return false;
	}

	public void showErrors(JSONObject err) {
		String[] fields = { "email", "password", "first_name",
				"last_name", "phone" };
		int[] field_ids = { R.id.email, R.id.password, R.id.first_name,
				R.id.last_name, R.id.phone };

		// Stops at the first field with an error, so with errors on both "password" and "phone"
		// only the password error appears.
		for (int i = 0; i < fields.length; ++i)
			if (showError(err, fields[i], field_ids[i]))
				break;
	}

	private void register() {
		final JSONObject params = new JSONObject(); 

		try {
			params.put("first_name", ((EditText) mLayout.findViewById(R.id.first_name))
					.getText().toString());
		} catch(Exception ex) {}

		try {
			params.put("last_name", ((EditText) mLayout.findViewById(R.id.last_name))
					.getText().toString());
		} catch(Exception ex) {}

		try {
			params.put("email", ((EditText) mLayout.findViewById(R.id.email))
					.getText().toString());
		} catch(Exception ex) {}

		try {
			params.put("phone", ((EditText) mLayout.findViewById(R.id.phone))
					.getText().toString());
		} catch(Exception ex) {}

		try {
			params.put("password", ((EditText) mLayout.findViewById(R.id.password))
					.getText().toString());
		} catch(Exception ex) {}

		try {
			// Reads the e-mail just put into params; email_sources is added only when accounts are
			// found, and if the lookup throws, the request still goes out without it.
			JSONArray array = SystemAccounts.accountsForSystemEmail((Context) mCallbacks, params.getString("email"));
			if(array.length() > 0)
			{
				params.put("email_sources", array);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		progressDialog = mCallbacks.progressDlg(R.string.registration_dlg);

		Api.profileRegisterByEmailOrPhone(mCallbacks, params, new OnFinish() {
			@Override
			public void onFinish(JSONObject result, Status status) {
				
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch(Exception ex) {}

				// Once the dialog is gone, the callback ends here if the fragment has no callbacks
				// or handleError returns true for the status.
				if (mCallbacks == null || mCallbacks.handleError(status)) 
					return;

				try {
					// Only a response whose status is "error" counts as a failure. Any other
					// response saves the e-mail login with the current cookies, the full params
					// JSON, the e-mail and the password, then logs the Firebase event.
					if (result.has("status")
							&& result.getString("status").equalsIgnoreCase(
									"error")) {
						JSONObject errResult;
						try  {
							errResult = result.getJSONObject("result");
						} catch(Exception ex) {
							errResult = new JSONObject();
						}

						// Joins the error keys into a comma-separated list, such as "email,phone",
						// for the analytics call.
						String fields = "";
						Iterator<String> keys = errResult.keys();
						while(keys.hasNext())
						{
							if(!fields.isEmpty())fields += ",";
							fields += keys.next();
						}
						Analytics.registerWithEmailErrors(mCallbacks, fields);
						
						Register.this.showErrors(errResult);
						return;

					} else
						Profile.saveAuthSettings((JijiActivity) mCallbacks,
								"email", Session.getCookiesAsString(),
								params.toString(), getS(params, "email"),
								getS(params, "password"), "");
					try
					{
						FirebaseEventLogger.registerEmail(mCallbacks.analytics());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				try {
					// Reports the first account in email_sources when register attached any;
					// otherwise it logs the plain e-mail registration event.
					if(!params.isNull("email_sources") && params.getJSONArray("email_sources").length() > 0)
					{
						Analytics.registerWithSystemEmail(mCallbacks, params.getJSONArray("email_sources").getString(0));
					}
					else
					{
						Analytics.registerWithEmail(mCallbacks);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// Reached on success, and also when reading the response throws, but not after an
				// "error" status, which returned above. Only an S_OK session check leads to
				// registeredInvitation with the entered first name.
				Profile.checkSession((JijiActivity) mCallbacks,
						new OnFinish() {
							@Override
							public void onFinish(JSONObject result, Status status) {
								if (status != Status.S_OK)
									return;

								try {
									if (mCallbacks != null)
										mCallbacks.registeredInvitation(
												getS(params, "first_name"));
								} catch (Exception ex) {
                                    ex.printStackTrace();
								}
							}
						});
			}
		});
	}

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }
}
