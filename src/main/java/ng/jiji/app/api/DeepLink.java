/*
 * Turns incoming links and launch intents into PageRequest objects that the app's router can open,
 * and runs the asynchronous follow-ups that some of those requests need. requestFromIntent checks
 * notification actions, the "link" and "content" extras, and the intent data. It hands any link to
 * the String parseDeepLink, which normalizes it into a Uri for the Uri parseDeepLink. That method
 * records campaign parameters in the view's SharedPreferences, then matches the first path
 * segment, path prefixes, an advert id or hash in a ".html" suffix, a search, and site-host rules,
 * in that order. The process* and confirmEmail methods show progress on the IMainContainerView,
 * call the API and open the result when the callback arrives.
 */
package ng.jiji.app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.net.requests.HttpRequest;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeepLink {

	/**
	 * Scheme and host used by the String parseDeepLink to turn bare query strings into absolute
	 * links.
	 */
	public static final String PREFIX = "jiji://content";

	public static final String DEFAULT_DYNAMIC_ADS_LINK = URL.RECOMMENDED;
	/**
	 * Builds the similar-ads endpoint for one advert; "similar" deep links use it with a GET
	 * request.
	 */
	public static String SIMILAR_ADS_LINK(long advertId) { return URL.SIMILAR_ADS(advertId); }
	public static final String SIMILAR_RECOMMENDED_ADS_LINK = URL.SIMILAR_RECOMMENDED_ADS;

	/**
	 * Returns null when nothing matches; every parse failure inside is caught and either falls
	 * through to the next rule or uses a fallback request.
	 */
	public static PageRequest parseDeepLink(final IMainContainerView view, Uri uri) {
		String path = uri.getPath();
		// A link carrying "event" stores its full URL as the campaign URL, valid for 30 minutes
		// (30 * 60 * 1000 ms), and tracks that event.
		if (uri.getQueryParameter("event") != null) {
			final SharedPreferences sp = view.getSharedPreferences();
			final SharedPreferences.Editor edit = sp.edit();
			edit.putLong("utm_campaign_sure_time", System.currentTimeMillis() + 30 * 60 * 1000);
			edit.putString("utm_campaign_url", uri.toString());
			edit.apply();
			UserEvents.trackEvent(uri.getQueryParameter("event"), 0);
		} else if (uri.getQueryParameter("utm_campaign") != null ||
				uri.getQueryParameter("campaign") != null ||
				uri.getQueryParameter("utm_source") != null ||
				uri.getQueryParameter("source") != null ||
				uri.getQueryParameter("utm_medium") != null ||
				uri.getQueryParameter("medium") != null ||
				uri.getQueryParameter("utm_term") != null ||
				uri.getQueryParameter("utm_content") != null) {
			final SharedPreferences sp = view.getSharedPreferences();
			final SharedPreferences.Editor edit = sp.edit();
			edit.putLong("utm_campaign_sure_time", System.currentTimeMillis() + 30 * 60 * 1000);
			edit.putString("utm_campaign_url", uri.toString());
			edit.apply();
		} else {
			// Links with no campaign parameters clear a stored campaign URL once its expiry has
			// passed. A missing expiry reads as 0, so an orphaned URL is always removed.
			try {
				final SharedPreferences sp = view.getSharedPreferences();
				if (System.currentTimeMillis() > sp.getLong("utm_campaign_sure_time", 0)) {
					if (sp.contains("utm_campaign_url")) {
						final SharedPreferences.Editor edit = sp.edit();
						edit.remove("utm_campaign_sure_time");
						edit.remove("utm_campaign_url");
						edit.apply();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Links flagged with open_in_app, or on the blog host, open in the web view before any
			// path matching; a null host throws and is only logged.
			if (uri.getQueryParameter("open_in_app") != null || uri.getHost().equals("blog.marketplace.example")) {
				return RequestBuilder.makeWebSite(uri.toString(), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The segment list is copied so it can be edited without touching the Uri.
		final List<String> paths = new ArrayList<>(uri.getPathSegments());
		if (!paths.isEmpty()) {
			// Drops ".html" from the last segment so commands match, e.g. "/postad.html" gives
			// "postad". The path string itself keeps the suffix for the checks further down.
			if (paths.get(paths.size() - 1).endsWith(".html")) {
				paths.add(paths.remove(paths.size() - 1).replace(".html", ""));
			}
		}
		// With no segments the command is empty and matches no case, so the prefix rules below
		// decide.
		final String command = paths.size() > 0 ? paths.get(0) : "";
		switch (command) {
			case "similar":
				// Takes the number between the last hyphen and ".html", e.g.
				// "/similar/red-car-42.html" gives 42. Non-numeric or non-positive ids fall
				// through to the generic rules.
				if (path.endsWith(".html") && path.contains("-")) {
					try {
						path = path.substring(path.lastIndexOf("-") + 1, path.lastIndexOf(".html"));
						final int id = Integer.parseInt(path);
						if (id > 0) {
							final String hint = view.getApplicationContext().getString(R.string.reboost_ad_redirect);
							return RequestBuilder.makeDynamicAdvertList(new JSONObject()
									.put("method", "GET")
									.put("link", SIMILAR_ADS_LINK(id))
									.put("hint", hint)
									.put("title", "Similar ads"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case "lp":
				// Strips the leading "/lp/" (4 characters) and passes the rest as the landing page
				// path.
				return RequestBuilder.makeLandingPage(path.substring(4));

			case "recommendations":
				try {
					// A missing or non-numeric second segment throws, and the handler falls back
					// to endless recommendations for the saved region.
					final int key = Integer.parseInt(paths.get(1));
					return RequestBuilder.makeRecommendation(key);
				} catch (Exception e) {
					e.printStackTrace();
					return RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(view.getApplicationContext()));
				}

			case "hotdeals":
				try {
					final int key = Integer.parseInt(paths.get(1));
					final String query = uri.getQuery();
					// Price filters from the query are merged into the list request, here and in
					// the fallback.
					return applyDeepLinkParams(
							RequestBuilder.makeAdvertList(key,
									Prefs.getRegion(view.getApplicationContext()),
									query),
							uri
					);
				} catch (Exception e) {
					e.printStackTrace();
					return applyDeepLinkParams(
							RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(view.getApplicationContext())),
							uri
					);
				}

			case "cat":
				try {
                    // A positive category with a third segment opens that tag's ads, e.g.
                    // "/cat/5/sale". A positive category alone opens the plain list. A zero or
                    // negative key passes the raw query on to the list builder.
                    final int key = Integer.parseInt(paths.get(1));
                    final String query = uri.getQuery();
                    if (key > 0) {
                        if (paths.size() >= 3) {
                            final String code = paths.get(2);
                            return applyDeepLinkParams(
                                    RequestBuilder.makeTagAds(code,
                                            Prefs.getRegion(view.getApplicationContext()),
                                            key),
                                    uri
                            );
                        } else
                            return applyDeepLinkParams(
                                    RequestBuilder.makeAdvertList(key,
                                            Prefs.getRegion(view.getApplicationContext())),
                                    uri
                            );
                    } else
                        return applyDeepLinkParams(
                                RequestBuilder.makeAdvertList(key,
                                        Prefs.getRegion(view.getApplicationContext()),
                                        query),
                                uri
                        );
				} catch (Exception e) {
					e.printStackTrace();
					return applyDeepLinkParams(
                            RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(view.getApplicationContext())),
                            uri
                    );
				}

			case "delivery-order":
			case "delivery-orders":
				return RequestBuilder.makeDeliveryHome(false);
			case "delivery":
				return RequestBuilder.makeDeliveryHome(true);

			case "postad":
			case "add-free-ad":
			case "post-ad":
			case "post_ad":
				return RequestBuilder.makePostAd(null);
			case "create_cv":
				return RequestBuilder.makeCreateCV(null);

			case "profile-favorites":
				return RequestBuilder.makeFavorites();

			case "profile-settings":
				return RequestBuilder.makeSettingsList();

			case "compare-ad-types":
				return RequestBuilder.makeComparePremiumServices();

			case "followers":
			case "profile-followers":
				return RequestBuilder.makeFollowers();
			case "following":
			case "profile-following":
				return RequestBuilder.makeFollowing();

			case "profile-adverts":
			case "profile":
				return RequestBuilder.makeUserAds();

			case "profile-messages":
				return RequestBuilder.makeUserMessages();

			case "my-subscription":
				return RequestBuilder.makeMySubscription();

			case "cv_to_my_ads":
				return RequestBuilder.makeNotifications();

			// Only "agent/company/<id>" is handled; any other shape returns null and stops all
			// further matching.
			case "agent":
				try {
					if (paths.get(1).equals("company")) {
						return RequestBuilder.makeAgentCarCompany(Long.parseLong(paths.get(2)), null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;

			case "sc":
				try {
					// A missing second segment throws and returns null; unknown sub-pages fall out
					// of this switch to the landing page.
					switch (paths.get(1)) {
						case "top-services":
							return RequestBuilder.makeAboutTop(null);

						case "buy_top":
							try {
								// A buy_top link opens the advert by numeric id; a bad id falls
								// back to the user's own ads.
								final int itemId = Integer.parseInt(paths.get(2));
								return RequestBuilder.makeAdvert(itemId, new AdItemListInfo(AdItemReferral.DIRECT, 0));
							} catch (Exception e) {
								e.printStackTrace();
								return RequestBuilder.makeUserAds();
							}

						case "premium-services":
							return RequestBuilder.makeAboutBoost(null);
					}
				} catch (Exception e) {
					return null;
				}
				// any other sub-page is opened as a landing page
				return RequestBuilder.makeLandingPage(path.substring(4));
		}

		if (path.startsWith("/sellerpage-")) {
			try {
				// Skips the 12 characters of "/sellerpage-" and cuts at a dot or question mark,
				// e.g. "/sellerpage-123.html" gives 123. A parse failure falls through to the
				// rules below.
				String idStr = path.substring(12);
				if (idStr.indexOf('.') > 0) idStr = idStr.substring(0, idStr.indexOf('.'));
				if (idStr.indexOf('?') > 0) idStr = idStr.substring(0, idStr.indexOf('?'));
				final int userId = Integer.parseInt(idStr);
				return RequestBuilder.makeProfileAds(userId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (path.startsWith("/profile-adverts-")) {
			// Skips the 17 characters of "/profile-adverts-". When new_ads_from_date is present it
			// is placed both in the request params and in the extra.
			final String idPart = path.substring(17);
			final String userIdStr = idPart.indexOf('.') > 0 ? idPart.substring(0, idPart.indexOf('.')) : idPart;
			try {
				PageRequest request = RequestBuilder.makeProfileAds(Integer.parseInt(userIdStr), null);
				final String newAdsFromDate = uri.getQueryParameter("new_ads_from_date");
				if (newAdsFromDate != null) {
					request.setParams(new JSONObject().put("new_ads_from_date", newAdsFromDate));
					request.setExtra(newAdsFromDate);
				}
				return request;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (path.startsWith("/profile-messages-")) {
			if (path.indexOf(".") > 0) {
				path = path.substring(0, path.indexOf("."));
			}
			// For "/profile-messages-12-34" the split gives ["/profile","messages","12","34"], so
			// the chat is opened with 34 first and 12 second.
			final String[] vars = path.split("-");
			if (vars.length >= 4) {
				try {
					final int thirdPartId = Integer.parseInt(vars[2]);
					final int fourthPartId = Integer.parseInt(vars[3]);
					return RequestBuilder.makeAdvertChat(fourthPartId, thirdPartId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (path.startsWith("/pwd")) {
			// Everything after "/pwd" is passed on as the auto-login code.
			return RequestBuilder.makeAutoLoginTask(path.substring(4));
		} else if (!path.startsWith("/")) {
			// Paths that are not rooted stop here, so the advert, search and host rules only ever
			// see absolute paths.
			return null;
		}

		// Requires at least two segments, so a single "/name-1.html" page is not taken as an
		// advert.
		if (path.endsWith(".html") && paths.size() >= 2) {
			// The code after the final hyphen picks the target. "/cars/toyota-ab12.html" contains
			// a letter, so it becomes a hash lookup; "/cars/toyota-456.html" is all digits and
			// opens advert 456 when positive.
			final Pattern p = Pattern.compile("-([a-zA-Z0-9]+).html$");
			final Matcher m = p.matcher(path);
			if (m.find()) {
				final String code = m.group(1);
				if (!code.matches("[0-9]+")) {
					return RequestBuilder.makeAdvertByHashTask(code);
				} else try {
					final int advertId = Integer.parseInt(code);
					if (advertId > 0) {
						return RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.DIRECT, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// When the Uri builds a search request, that search is opened; errors are logged and
			// matching goes on.
			final SearchRequest request = SearchRequest.fromDeepLink(view.getApplicationContext(), uri);
			if (request != null) {
				return request.makeRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String host = uri.getHost();
		if (host != null) {
			// The rules below apply only to the root domain and its subdomains.
			if (isSiteHost(host)) {
				String command2 = uri.getLastPathSegment();
				if (command2 != null) {
					switch (command2) {
						case "link":
						case "click":
						case "autologin.html":
							String q = uri.getQuery();
							String url = uri.toString();
							// Tracking-style endpoints open in the web view, unless they are on
							// the n. or tracking. subdomain or the query mentions email
							// confirmation. Those cases go to the email confirmation task instead.
							if (!host.equals("n." + ApiPrefs.ROOT_DOMAIN) &&
									!host.equals("tracking." + ApiPrefs.ROOT_DOMAIN) &&
									(q == null || (!q.contains("confirm_email") &&
									!q.contains("confirm-email")))) {
								return RequestBuilder.makeWebSite(url, null);
							} else {
								return RequestBuilder.makeConfirmEmailTask(uri);
							}
					}
				}

				// One-time login links are checked by fetching the URL itself; see
				// processAutoLoginByUrl.
				if (path.startsWith("/otl/")) {
					return RequestBuilder.makeAutoLoginByURLTask(uri);
				}

				// A single-label subdomain such as "shop.<root>" may belong to a company page, so
				// its owner is looked up asynchronously.
				if (isProbableUserDomain(uri)) {
					return RequestBuilder.makeCheckCompanySubdomainTask(uri);
				}
			}
		}

		return null;
	}

	/**
	 * Progress is shown before the call and hidden first in the callback, even when the view is
	 * finishing, so the indicator is never left on.
	 */
	public static void processAutoLogin(final IMainContainerView view, String code) {
		view.progressShow(R.string.checking_autologin_code);
		ng.jiji.app.api.Api.autoLoginByCode(code, (object, code1) -> {
			try {
				view.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (view.isFinishing()) {
				return;
			}

			if (code1 != Status.S_OK) {
				view.getInstantMessageManager().showInstantMessage(MessageType.SHORT, R.string.connection_error);
				return;
			}

			try {
				// A response without a "status" field counts as success; only an explicit non-"ok"
				// status is reported as an invalid code.
				if (object.has("status") && !object.getString("status").equals("ok")) {
					view.getInstantMessageManager().showInstantMessage(MessageType.LONG, R.string.invalid_autologin_code);
				} else {
					// After a valid code the session is reloaded, and only a successful reload
					// greets the user and opens the change-password page.
					JijiApp.app().getProfileManager().checkSession(view, (object1, code2) -> {
						if (code2 != Status.S_OK) {
							return;
						}
						String userName = "guest";
						// Uses first_name when present and not null, otherwise last_name. Any JSON
						// error keeps the default "guest".
						if (object1.has("settings")) try {
							final JSONObject data = object1.getJSONObject("settings");
							userName =
									data.has("first_name") &&
									!data.isNull("first_name") ?
									data.getString("first_name") :
									data.getString("last_name");
						} catch (Exception ignored) { }
						view.getInstantMessageManager().showInstantMessage(MessageType.LONG, R.string.change_password_invitation_tmpl, userName);
						view.getRouter().open(RequestBuilder.makeSettingsChangePassword());
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

	}

	/**
	 * Two-step flow for links from the n. subdomain. The "o" parameter holds the Base64-encoded
	 * real confirmation URL, and the original URL is requested only for its side effect, so its
	 * response is closed and failures are ignored.
	 */
	public static void confirmEmail(final IMainContainerView view, Uri uri) {
		try {
			if (uri.getHost().equals("n." + ApiPrefs.ROOT_DOMAIN) && uri.getQueryParameter("o") != null) {
				byte[] data = Base64.decode(uri.getQueryParameter("o"), Base64.DEFAULT);
				OkHttpClient client = new OkHttpClient.Builder()
						.followRedirects(true)
						.followSslRedirects(true)
						.build();
				Request clickRequest = new Request.Builder()
						.url(uri.toString())
						.get()
						.build();
				client.newCall(clickRequest).enqueue(new Callback() {
					@Override
					public void onFailure(@NonNull Call call, @NonNull IOException e) {

					}

					@Override
					public void onResponse(@NonNull Call call, @NonNull Response response) {
						try {
							response.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// The decoded URL is handled by a recursive call only when it is on a site host;
				// either way this branch returns without using the original link.
				uri = Uri.parse(new String(data));
				if (isSiteHost(uri.getHost())) {
					confirmEmail(view, uri);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!view.isFinishing())
			view.progressShow(R.string.email_confirmation_in_progress);
		// Later callbacks read the view through a weak reference and skip all UI work once it is
		// gone or finishing.
		final WeakReference<IMainContainerView> rview = new WeakReference<>(view);
		ng.jiji.app.api.Api.getSiteUrl(uri.toString(), response -> {
			final IMainContainerView rv = rview.get();
			if (rv == null || rv.isFinishing()) return;
			try {
				rv.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (response.isSuccess()) {
					BaseDialogFragment.alert((Context) rv, "Email has been confirmed successfully!", R.drawable.email);

					JijiApp.app().getProfileManager().checkSession(rv, (object, code) -> {
						final IMainContainerView rv1 = rview.get();
						if (rv1 == null || rv1.isFinishing()) return;
						try {
							if (code == Status.S_OK) {
								// After confirmation the current page is reopened in place only on
								// the my-ads and settings screens, so they show the refreshed
								// profile.
								int layout = rv1.manager().currentRequest().layout_2;
								switch (layout) {
									case R.layout.fragment_my_ads:
									case R.layout.fragment_user_settings:
									case R.layout.fragment_user_settings_list:
										rv1.getRouter().openWithAnim(rv1.getRouter().currentRequest(), NavigationParams.REPLACE());
										break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					});
				} else {
					BaseDialogFragment.alert((Context) rv, "Connection error! Email confirmation has been cancelled.", R.drawable.email);
				}
			} catch (Exception e) {
				// UI failures in the callback are reported to the events manager as non-fatal, not
				// just printed.
				JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
			}

		});
	}

	/**
	 * Turns relative links into absolute ones before parsing: "/api/x" and "api/x" get the API
	 * host, "/?q=1" and "?q=1" get PREFIX, and other rooted paths go through URL.apiV1. Other
	 * strings are parsed as they are.
	 */
	public static PageRequest parseDeepLink(final IMainContainerView view, String url) {
		if (!url.startsWith("http://") && !url.startsWith("jiji://") && !url.startsWith("https://")) {
			if (url.startsWith("/api")) {
				url = ApiPrefs.API_HOST + url;
			} else if (url.startsWith("api/")) {
				url = ApiPrefs.API_HOST + "/" + url;
			} else if (url.startsWith("/?")) {
				url = PREFIX + url;
			} else if (url.startsWith("?")) {
				url = PREFIX + "/" + url;
			} else if (url.startsWith("/")) {
				url = URL.apiV1(url);
			}
		}

		Uri uri;
		try {
			uri = Uri.parse(url);
		} catch (Exception e) {
			return null;
		}

		return parseDeepLink(view, uri);
	}

	@Nullable
	public static PageRequest requestFromIntent(final IMainContainerView view, final Intent start) {
		if (start == null) return null;
		PageRequest request = null;
		final String action = start.getAction();
		if (action != null) {
			if (action.startsWith("REPLY_MESSAGE")) {
				UserEvents.trackOfflineNotification("301", "open_app");
				return RequestBuilder.makeUserJijiNotifications();

			} else if (action.startsWith("CREATE_CV")) {
				return RequestBuilder.makeCreateCV(null);

			} else if (action.startsWith("AGENT_")) {
				return RequestBuilder.makeAgent();

			} else if ("CHAT_MESSAGE".equalsIgnoreCase(action)) {
				UserEvents.trackOfflineNotification("300", "open_app");
				return RequestBuilder.makeUserMessages();

			} else if (action.equals("Notification_finish_ad")) {
				FinishPostAdNotificationJob.trackEvent("open_app");
				return RequestBuilder.makePostAd(null);

			} else if (action.equals("Renew_notification")) {
				RenewNotificationJob.trackEvent("open_app");
				return RequestBuilder.makeUserAds();

			} else if (action.equals("CV_to_my_ads")) {
				// A CV_to_my_ads link that cannot be parsed falls through to the generic link
				// handling below.
				if (start.hasExtra("link")) {
					PageRequest request1 = parseDeepLink(view, start.getStringExtra("link"));
					if (request1 != null)
						return request1;
				}

			} else if (action.equals("Fav_advert_removed")) {
				try {
					UserEvents.trackEventWithStrictUTMs("open_app", Uri.parse(start.getStringExtra("link")), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The id defaults to 0 when absent, and non-positive ids skip the advert,
					// leaving the generic handling to decide.
					final int advertId = start.getIntExtra("advert_id", 0);
					if (advertId > 0) {
						return RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals("Notification_recommended")) {
				RecommendationsNotificationJob.trackEvent("open_app");
				return RequestBuilder.makeRecommendation(start.getIntExtra("key", -1));

			} else if (action.equals("Notification_similar")) {
				SimilarAdsNotificationJob.trackEvent("open_app");
				try {
					// Similar-ads notifications post the stored payload to the similar-recommended
					// endpoint; a missing or malformed payload falls back to endless
					// recommendations.
					return RequestBuilder.makeDynamicAdvertList(new JSONObject()
							.put("data", new JSONObject(start.getStringExtra("post_data")))
							.put("method", "POST")
							.put("link", SIMILAR_RECOMMENDED_ADS_LINK)
							.put("title", "Ads you may be interested in"));
				} catch (Exception e) {
					return RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(view.getApplicationContext()));
				}

			} else if (action.equals("Notification_search")) {
				try {
					SearchNotificationJob.trackEvent("open_app");
					final JSONObject json = new JSONObject(start.getStringExtra("search"));
					return SearchRequest.fromSubscription(json).makeRequest();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (start.hasExtra("link")) {
			final String link = start.getStringExtra("link");
			// Every link extra starts a campaign session and counts an app open before it is
			// routed.
			UserEvents.startUtmCampaignSession(link);
			UserEvents.trackEvent("open_app", 0);
			if (
					link.contains("open_in_app=") ||
							link.contains("blog.marketplace.example") ||
							(action != null && action.equals("open_link"))
			) {
				// With open_content, a price_drop_ad payload that has an advert id opens that
				// advert, and any other payload is shown as a dynamic list. Only a parse failure
				// falls back to opening the link as a web page.
				if (start.hasExtra("open_content") && start.hasExtra("content")) {
					try {
						final JSONObject data = new JSONObject(start.getStringExtra("content"));
						final String style = JSON.optString(data, "style", "");
						switch (style) {
							case "price_drop_ad":
								if (!data.isNull("advert_id")) {
									return RequestBuilder.makeAdvert(data.getInt("advert_id"),
											new AdItemListInfo(AdItemReferral.DIRECT, 0));
								}
						}
						return RequestBuilder.makeDynamicAdvertList(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				request = RequestBuilder.makeWebSite(link, null);
			} else {
				request = parseDeepLink(view, link);
			}
		}

		// The content payload takes over unless a request was already built for an "open_link"
		// action.
		if (start.hasExtra("content") && (request == null || action == null || !"open_link".equals(action))) {
			try {
				final JSONObject json = new JSONObject(start.getStringExtra("content"));
				return RequestBuilder.makeDynamicAdvertList(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (request == null) {
			try {
				final Uri uri = start.getData();
				if (uri != null) {
					request = parseDeepLink(view, uri);
					if (request == null) {
						// When the intent data matches nothing and the intent is browsable, the
						// referrer Uri is parsed instead.
						if ((start.getCategories() != null) & start.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
							final Uri link = start.getParcelableExtra(Intent.EXTRA_REFERRER);
							request = parseDeepLink(view, link);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return request;
	}

	/**
	 * Accepts the root domain itself or any subdomain of it; null returns false.
	 */
	private static boolean isSiteHost(String host) {
		return host != null && (host.equals(ApiPrefs.ROOT_DOMAIN) || host.endsWith("." + ApiPrefs.ROOT_DOMAIN));
	}

	/**
	 * Dots in the root domain are escaped so they match literally. Exactly one label of letters,
	 * digits or hyphens may come before it, so "a.b.<root>" is rejected.
	 */
	private static boolean verifyUserDomain(String host) {
		final String domain = ApiPrefs.ROOT_DOMAIN.replace(".", "\\.");
		return host != null && host.matches("^[a-zA-Z0-9-]+\\." + domain + "$");
	}

	private static boolean isProbableUserDomain(Uri uri) {
		return verifyUserDomain(uri.getHost());
	}

	/**
	 * The first result's positive user_id opens that user's ads; empty results or JSON errors open
	 * nothing and only hide the progress indicator.
	 */
	public static void processPossibleCompanySubdomain(final IMainContainerView view, String host) {
		view.progressShow(R.string.loading);
		Api.findUserDomain(host, (object, code) -> {
			try {
				view.progressHide();
				if (object != null) {
					final JSONArray array = object.getJSONArray("results");
					if (array != null && array.length() > 0) {
						final JSONObject subdomain = array.getJSONObject(0);
						if (subdomain != null) {
							final int userId = subdomain.getInt("user_id");
							if (userId > 0) {
								final PageRequest request = RequestBuilder.makeProfileAds(userId, null);
								if (request != null) {
									view.getRouter().open(request);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
	}

	/**
	 * Adds price_min and price_max as integers, creating the params object if needed. Each value
	 * is tried on its own, and a non-numeric value is dropped without error.
	 */
	private static PageRequest applyDeepLinkParams(PageRequest request, Uri uri) {
		try {
			final String priceMin = uri.getQueryParameter("price_min");
			if (priceMin != null) {
				if (request.getParams() == null) request.setParams(new JSONObject());
				request.getParams().put("price_min", Integer.parseInt(priceMin));
			}
		} catch (Exception e) { }
		try {
			final String priceMax = uri.getQueryParameter("price_max");
			if (priceMax != null) {
				if (request.getParams() == null) request.setParams(new JSONObject());
				request.getParams().put("price_max", Integer.parseInt(priceMax));
			}
		} catch (Exception e) { }
		return request;
	}

	/**
	 * The view's own error handling runs first. The advert opens only when the response status is
	 * "ok" and advert_id is positive; a missing id reads as -1.
	 */
	public static void processAdvertHash(final IMainContainerView view, String hash) {
		view.progressShow(R.string.loading);
		Api.advertIdByHash(hash, (object, status) -> {
			if (!view.isFinishing())
				view.progressHide();
			if (view.handleError(status, object)) return;
			if (object != null && "ok".equals(JSON.optString(object, "status"))) {
				final int advertId = object.optInt("advert_id", -1);
				if (advertId > 0) {
					view.getRouter().open(RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.DIRECT, 0)));
				}
			}
		});
	}

	public static void processAutoLoginByUrl(final IMainContainerView view, final Uri uri) {
		final WeakReference<IMainContainerView> rview = new WeakReference<>(view);
		view.progressShow(R.string.verifiing_autologin_code);
		// The GET result is not inspected; success is judged only by the session check that
		// follows.
		HttpRequest.get(uri.toString()).start((object, status) -> {
			JijiApp.app().getProfileManager().checkSession(rview.get(), (object1, status1) -> {
				final IMainContainerView v = rview.get();
				if (v == null || v.isFinishing()) return;

				v.progressHide();
				if (v.handleError(status1, object1)) return;

				v.showAlert(v.getApplicationContext().getString(R.string.autologin_code_verified));

				// History is cleared before the user's ads are opened, so back navigation cannot
				// return to pages from before the login.
				v.getRouter().clearHistoryAfterLogin();
				v.getRouter().open(RequestBuilder.makeUserAds());
			});
		});
	}

}
