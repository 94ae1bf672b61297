/*
 * Handles contact, call, message and apply actions for an ad item and reports each to several
 * analytics services. itemCall reveals the phone number on the first tap and dials on the next.
 * itemMessage opens a chat with the ad's owner, or asks the user to sign in. showMyCVs loads the
 * user's CVs and shows a chooser, or opens CV creation when no chooser can be built. Three lazily
 * created sets make the contact-shown, call and apply-click events fire once per ad id for the
 * lifetime of a helper.
 */
package ng.jiji.app.fragments.lists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.fragments.user.UserChat;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public abstract class AdsHelper {
    /**
     * Ad ids already reported for each event type. Each set is created on first use.
     */
    private Set<Long> applyClicked;
    private Set<Long> contactShown;
    private Set<Long> called;
    /**
     * Cached on the first non-null result of referalInfo(). Slot 0 holds the referral source and
     * slot 1 the list position, and both are overwritten on every reported contact view.
     */
    private String[] referal;
    private Base fragment;

    protected AdsHelper(Base f) {
        fragment = f;
    }

    public void itemCall(final NavigateCallbacks mCallbacks, View view) {
        View tmp = view.findViewById(R.id.phone_number);
        if (tmp != null) {
            // Only the part before the first comma is used, e.g. "0801,0802" becomes "0801".
            final AdItem ad = (AdItem) view.getTag();
            String phone = ad.getUserPhone();
            if (phone.contains(",")) {
                phone = phone.substring(0, phone.indexOf(','));
            }
            // The phone view's tag records whether the number has been revealed. An untagged view
            // gets the number and is tagged, and a tagged view dials.
            if (tmp.getTag() == null) {
                tmp.setTag("show_contact");
                ((TextView) tmp).setText(phone);

                trackShowContact(mCallbacks, ad);

            } else {
                call(mCallbacks, phone);

                trackCallContact(mCallbacks, ad);
            }
        }
    }

    /**
     * Opens the dialer with the number rather than placing the call. If no activity can handle the
     * intent, a toast is shown instead, and a SecurityException from the query is only logged.
     */
    public void call(NavigateCallbacks mCallbacks, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:" + phone));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<ResolveInfo> packages = ((Context) mCallbacks).getPackageManager().queryIntentActivities(intent, 0);

            if (packages.size() > 0) {
                mCallbacks.modalActivity(intent, 10);

            } else {
                mCallbacks.toast("Your device can not make calls without specific app", Base.MessageType.INFO_LONG);
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    void showMyCVs(final AdItem job, final Base fragment, final View.OnClickListener listener) {
        final NavigateCallbacks mCallbacks = fragment.getCallbacks();
        trackApplyClickedOnce(mCallbacks, job.getId());

        final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
        Api.userCVs(mCallbacks, new OnFinish() {
            @Override
            public void onFinish(JSONObject tag, Status status) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed before the status is checked, so it closes on failure
                // too.
                if (status != Status.S_OK) {
                    mCallbacks.handleError(status);
                } else {
                    try {
                        JSONArray cvList;
                        // The response may carry the list under "results" or "result". If both are
                        // missing the exception is logged and nothing is shown.
                        if (tag.has("results")) {
                            cvList = tag.getJSONArray("results");
                        } else {
                            cvList = tag.getJSONArray("result");
                        }
                        View choser = SmallDialogs.myCVList((Context) mCallbacks, cvList, listener);
                        if (choser != null) {
                            mCallbacks.previews().showDialogContainer(choser);
                        } else {
                            // A null chooser sends the user to create a CV for this job.
                            mCallbacks.getRouter().open(RequestBuilder.makeCreateCV(job, mCallbacks.getProfile()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void trackApplyClickedOnce(Analytics.AnalyticsContext mCallbacks, long adid) {
        if (applyClicked == null) {
            applyClicked = new HashSet<>();
        } else if (applyClicked.contains(adid)) {
            return;
        }
        applyClicked.add(adid);
        Analytics.jobEvent(mCallbacks, "click_apply");
    }

    private void trackShowContact(NavigateCallbacks mCallbacks, AdItem ad) {
        if (contactShown == null) {
            contactShown = new HashSet<>();
        } else if (contactShown.contains(ad.getId())) {
            return;
        }
        contactShown.add(ad.getId());
        // Category is the slug of the ad's top-level category. If that lookup fails, it falls back
        // to the ad's raw category id. Each report below has its own try block, so one failing
        // service does not stop the others.
        try {
            String category;
            try {
                category = CategoriesCache.getSlug(CategoriesCache.topCategoryOf(ad.getCategoryId()));
            } catch (Exception e) {
                category = ad.getCategoryId() + "";
            }
            Analytics.showContact(mCallbacks, category, (int) ad.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            Analytics.fbAdvertEventShowContact(mCallbacks, ad.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            trackIfReferalIsCVRobot(mCallbacks, "robot_cv_show_contact");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // In a UserChat fragment, a contact reveal also counts as a job event.
        if (fragment != null && fragment instanceof UserChat) {
            Analytics.jobEvent(mCallbacks, "cv_message_sp");
        }

        try {
            if (referal == null) referal = mCallbacks.referalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server-side contact view and the list-style conversion are sent only when referral
        // info is available.
        if (referal != null) {
            referal[1] = "" + ad.listPosition;
            if (fragment != null) {
                try {
                    referal[0] = fragment.getAdvertReferral();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                Api.advertContactView(mCallbacks, (int) ad.getId(), referal[0], referal[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Analytics.listStyleByCategoryConversionShowContact(mCallbacks, referal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            FirebaseEventLogger.showContact(mCallbacks.analytics(), ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackIfReferalIsCVRobot(NavigateCallbacks mCallbacks, String event) {
        try {
            Request r = mCallbacks.backRequest();
            // Fires only when the previous screen was a user chat whose extra contains "/1.json".
            // A null extra throws and is caught here.
            if (r != null && r.mLayout == R.layout.fragment_user_chat && r.extra.contains("/1.json")) {
                Analytics.jobEvent(mCallbacks, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a dial once per ad id to the general and the advert-specific trackers.
     */
    private void trackCallContact(NavigateCallbacks mCallbacks, AdItem ad) {
        if (called == null) {
            called = new HashSet<>();
        } else if (called.contains(ad.getId())) {
            return;
        }
        called.add(ad.getId());
        Analytics.callContact(mCallbacks);
        Analytics.fbAdvertEventCall(mCallbacks, ad.getId());
    }

    public void itemMessage(final NavigateCallbacks mCallbacks,final View view) {
        int userId =mCallbacks.getUserId();
        // A user id of zero or less means nobody is signed in, so auth is resolved and no chat
        // opens.
        if ( userId <= 0) { // not signed in
            mCallbacks.resolveAuthErrorForRequest(null);
        } else {
            // Views without an AdItem tag are ignored.
            if (view.getTag() instanceof AdItem) {
                AdItem ad = (AdItem) view.getTag();
                try {
                    JSONObject chat = new JSONObject();
                    chat.put("advert_id", (int) ad.getId());
                    chat.put("from_user_id", userId);
                    chat.put("to_user_id", ad.getUserId());
                    chat.put("text", "");
                    chat.put("reply", "true");
                    chat.put("status", "seen");

                    // The chat request starts with a single seeded message entry. Its extra is set
                    // to the chat URL with the ad owner, and its region is taken from the ad.
                    Request req = RequestBuilder.makeChat(chat);
                    req.mDataCount = 1;
                    req.extra = URL.CHAT(ad.getUserId(), 0L);
                    req.regionId = ad.getRegionId();

                    // Analytics failures are logged, and the chat still opens afterwards.
                    try {
                        Analytics.fbAdvertEventSendMessage(mCallbacks, (int) ad.getId());
                        Analytics.chatOpenedFromAd(mCallbacks);
                        if (fragment != null && fragment instanceof UserChat) {
                            Analytics.jobEvent(mCallbacks, "cv_send_message");
                        }
                        FirebaseEventLogger.sendMessage(mCallbacks.analytics(), ad.getJSONForAnalytics());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mCallbacks.getRouter().open(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
