/*
 * Runs a checkout web page in a WebView and turns its close and success URLs into app navigation.
 * onViewCreated reads the close and success URL prefixes, with fallbacks, and starts
 * PrepareAndOpenWebPageTask. That task logs the checkout, reads the device ID and push token off
 * the main thread, and hands them to loadUrlWithCookies, which configures the WebView, copies
 * stored cookies into it and loads the extra URL with custom headers. The WebViewClient checks
 * every URL: a close match goes back, and a success match marks the payment done and runs
 * CallSuccessPageTask, which logs the purchase, credits tops or shows an alert, and opens the next
 * page. initialPageLoaded and the top-bar views are shared between loading, reloading and
 * page-finished handling.
 */
package ng.jiji.app.pages.user.premium;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.web.BaseHttpGetTask;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.collections.Triple;
import ng.jiji.views.loaders.LoadingCircle;

import org.json.JSONObject;

public class BuyWebPage extends BasePage {

    private WebView web;
    private View reload;
    private View progress;
    private LoadingCircle loading;

    /**
     * URL prefixes that every navigated or requested URL is checked against; onViewCreated always
     * assigns both, from the params or from the fallbacks.
     */
    private String closeUrl;
    private String successUrl;
    private boolean isSuccess = false;

    /**
     * Cleared before each load or reload so that only the first onPageFinished hides the spinner;
     * later finishes from in-page navigation leave the bar alone.
     */
    private boolean initialPageLoaded = false;

    public BuyWebPage() {
        layout_2 = R.layout.fragment_user_buy_web;
    }

    @Override
    public String getPageName() {
        // A request with an extra title is treated as a purchase page; one without it is a plain
        // site view.
        return request.getExtra() != null ? "BuyWebview" : "WebSite";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window is neither resized nor panned when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        Api.clearPremiumServicesCache();
        try {
            JSONObject args = request.getParams();
            // getString throws when the key is missing or null, and a null params object throws
            // too; both fall through to the fallback below.
            String value = args.getString("close_url");
            closeUrl = value;
        } catch (Exception e) {
            e.printStackTrace();
            closeUrl = "/sc/premium-services";
        }
        try {
            JSONObject args = request.getParams();
            String value = args.getString("success_url");
            successUrl = value;
        } catch (Exception e) {
            e.printStackTrace();
            successUrl = "/sc/success";
        }

        web = (WebView) view.findViewById(R.id.webview);

        initialPageLoaded = false;
        setLoading(true);

        initWebPage();

        // Starts as not paid, so the premium services page behind is told to present the invoice
        // again until a success URL is reached.
        setPaymentSuccessful(false);
    }

    private void initWebPage() {
        new PrepareAndOpenWebPageTask(this)
                .execute(request.getExtraUrl());
    }

    /**
     * Holds the page weakly so a closed page can be collected while the task runs. onPreExecute
     * logs the checkout on the main thread, doInBackground reads the IDs, and onPostExecute loads
     * the URL.
     */
    private static class PrepareAndOpenWebPageTask extends AsyncTask<String, Void, String[]> {

        private WeakReference<BuyWebPage> ref;

        PrepareAndOpenWebPageTask(BuyWebPage page) {
            ref = new WeakReference<>(page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BuyWebPage page = ref.get();
            if (page != null && page.request != null) {
                Triple<PageRequest, PremiumServiceItem, PickerOrigin> params = page.getRequestParameters(page.request);
                // Triple's middle is the product and right is the origin; no event is logged when
                // the product is null.
                page.trackPremiumServiceCheckout(params.middle, params.right);
            }
        }

        @Override
        protected String[] doInBackground(String... strings) {
            String id = null;
            String push = null;
            try {
                IDeviceIDProvider idProvider
                        = JijiApp.app().getDeviceIDProvider();
                // device id is only passed on when the push token was read as well
                String deviceId = idProvider.getDeviceID();
                push = idProvider.getPushToken();
                id = deviceId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Order is url, device id, push token, matching loadUrlWithCookies; either id is null
            // when reading failed.
            return new String[] { strings[0], id, push };
        }

        @Override
        protected void onPostExecute(String[] values) {
            BuyWebPage page = ref.get();
            // Loads nothing if the page was collected or is closing.
            if (page != null && !page.isFinishing())
                page.loadUrlWithCookies(values[0], values[1], values[2]);
        }

    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back_loading;
    }
    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        // Any of these views may be missing from the bar, which is why setLoading and
        // updateProgress check for null.
        reload = bar.findViewById(R.id.reload);
        progress = bar.findViewById(R.id.progressBar);

        if (reload != null)
            reload.setOnClickListener(this);

        loading = (LoadingCircle) bar.findViewById(R.id.loading);
    }

    /**
     * While loading, the spinner and progress bar show and the reload button hides; otherwise the
     * reverse.
     */
    public void setLoading(boolean isLoading) {
        if (loading != null) loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (reload != null) reload.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (progress != null) progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.reload);
    }
    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }


    @Override
    protected CharSequence getTitle() {
        // Examples: extra "Order 12" is kept as is (the prefix check ignores case), extra "Boost"
        // becomes "Buy Boost", and no extra gives the default title.
        return request.getExtra() == null
                ? "Jiji - Buy Cheap and Safe"
                : request.getExtra().toLowerCase().startsWith("order")
                    ? request.getExtra()
                    : "Buy " + request.getExtra();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload) {
            reloadPage();
        } else {
            super.onClick(view);
        }
    }

    private void reloadPage() {
        // Without an extra URL only the current page is reloaded; with one, the whole preparation
        // runs again, so the IDs, cookies and headers are applied anew.
        if (request == null || request.getExtraUrl() == null) {

            if (web != null) {
                initialPageLoaded = false;
                setLoading(true);
                web.reload();
            }

        } else {

            initialPageLoaded = false;
            setLoading(true);

            initWebPage();
        }
    }

    /**
     * Must run on the main thread, as it does from onPostExecute, because it touches the WebView.
     * The network load starts at the end, while the cookie writes below finish asynchronously.
     */
    public void loadUrlWithCookies(String url, String deviceId, String pushId) {

        WebSettings settings = web.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
            settings.setPluginState(WebSettings.PluginState.ON);

            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Passes 0 to 100 on to the progress bar's layout weight.
                    updateProgress(newProgress);
                }
            });

            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Session cookies from an earlier visit are dropped before the new set is written.
            cookieManager.removeSessionCookie();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(web, true);
            }

            // Builds one cookie string from the stored cookies and an extra hide-app=1. For
            // example, stored "a=1" becomes "a=1;hide-app=1;".
            StringBuilder cookies = new StringBuilder();
            String storedCookies = JijiApp.app().getCookieStore().getCookiesString();
            if (storedCookies != null && !storedCookies.isEmpty()) {
                cookies.append(storedCookies);
                // Adds a separator so hide-app is not glued onto the last stored value.
                if (!cookies.toString().endsWith(";")) cookies.append(";");
            }

            cookies.append("hide-app").append("=1;");

            // Java's split drops the trailing empty piece, so "a=1;hide-app=1;" gives "a=1" and
            // "hide-app=1"; empty pieces from ";;" are skipped below.
            String[] eachCookie = cookies.toString().split(";");
            // removal is asynchronous, so the cookies are set once it has finished
            cookieManager.removeAllCookies(object -> {
                for (String value : eachCookie) {
                    if (!value.isEmpty()) {
                        // Each pair is written for the bare root domain, its dot-prefixed form and
                        // a wildcard form, with the ";" that split removed added back.
                        cookieManager.setCookie(ApiPrefs.ROOT_DOMAIN, value + ";");
                        cookieManager.setCookie("." + ApiPrefs.ROOT_DOMAIN, value + ";");
                        cookieManager.setCookie("*." + ApiPrefs.ROOT_DOMAIN, value + ";");
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // flush persists the cookies on API 21 and above, and the CookieSyncManager
                    // sync covers older versions.
                    cookieManager.flush();
                }
                CookieSyncManager.getInstance().sync();
            });

        // Installed before loadUrl so that the first navigation is already checked for close and
        // success URLs.
        web.setWebViewClient(getWebViewClient());

        Map<String, String> headers = new HashMap<>();
        // The Cookie header carries the same string, so the first request has its cookies even if
        // the asynchronous CookieManager update has not finished yet.
        headers.put("Cookie", cookies.toString());
        headers.put("User-Agent", "Android/JiJi/4.2.2.2");
        // Device-ID is added only when known, while Android-Push-ID is put even when null, which a
        // HashMap accepts.
        if (deviceId != null) try { headers.put("Device-ID", deviceId); } catch (Exception e) { e.printStackTrace(); }
        try { headers.put("Android-Push-ID", pushId); } catch (Exception e) { e.printStackTrace(); }

        web.loadUrl(url, headers);
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Each version is checked by one overload: this one on API 21 and above, the
                // String one below it. A matching URL gets a one-space HTML body in place of the
                // network response.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                        return new WebResourceResponse("text/html", "UTF-8",
                                new ByteArrayInputStream(new byte[]{' '}));
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (shouldOverrideUrlLoading(view, url)) {
                        return new WebResourceResponse("text/html", "UTF-8",
                                new ByteArrayInputStream(new byte[]{' '}));
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isClosePage(url)) {
                    // Posted because shouldInterceptRequest runs off the main thread, and back()
                    // must run on it.
                    view.post(() -> {
                        if (!isFinishing()) {
                            back();
                        }
                    });
                    // Returning true keeps the WebView from loading the URL.
                    return true;
                } else  if (isSuccessPage(url)) {
                    // The flag is set before the success call, so the page behind stops presenting
                    // the invoice even if that call fails.
                    view.post(() -> {
                        setPaymentSuccessful(true);
                        callSuccessPage(url);
                    });
                    return true;
                } else {
                    return false;
                }
            }

            // A URL that starts with successUrl matches even when longer, but the difference is
            // logged as a non-fatal event. Otherwise any URL containing /sc/success/ matches only
            // when it is on the root domain.
            private boolean isSuccessPage(String url) {
                if (successUrl != null) {
                    if (url.startsWith(successUrl)) {
                        if (!url.equals(successUrl)) {
                            JijiApp.app()
                                    .getEventsManager()
                                    .log(new Event.NonFatal(
                                            new RuntimeException("success_url not equals to current url, "
                                                + successUrl + ", " + url)));
                        }
                        return true;
                    }
                }
                if (url.contains("/sc/success/")) {
                    return isRootDomainSuccessUrl(url);
                }
                return false;
            }

            private boolean isRootDomainSuccessUrl(String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (host == null || path == null || !path.contains("/sc/success/"))
                        return false;
                    String root = ApiPrefs.ROOT_DOMAIN.toLowerCase();
                    host = host.toLowerCase();
                    // Host match ignores case: a host equal to the root domain or ending in "."
                    // plus the root matches, but a host that simply ends with the root's letters,
                    // with no dot before them, does not.
                    return host.equals(root) || host.endsWith("." + root);
                } catch (Exception e) {
                    // A URL that fails to parse counts as no match.
                    return false;
                }
            }

            private boolean isClosePage(String url) {
                // Same prefix rule as the success check: a longer URL still closes the page but is
                // logged.
                if (url.startsWith(closeUrl)) {
                    if (!url.equals(closeUrl)) {
                        JijiApp.app()
                                .getEventsManager()
                                .log(new Event.NonFatal(
                                        new RuntimeException("close_url not equals to current url, "
                                                + closeUrl + ", " + url)));
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Returns early when callbacks is null or no view is passed, so no bar or script
                // work is done.
                if (callbacks == null || view == null) return;
                super.onPageFinished(view, url);

                if (!initialPageLoaded) {
                    initialPageLoaded = true;
                    setLoading(false);
                }

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Needs API 19 or above; the script's own try/catch swallows errors when
                        // jQuery or the widget is not on the page, and no result callback is used.
                        view.evaluateJavascript(
                                "try{$.find(\"#solid__modal .solid-widget\")[0]" +
                                        ".style.setProperty(\"border-radius\", \"0px\");}catch(e){}",
                                null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Writes the inverse of isSuccess as invoice_presentation on the back request, but only when
     * it is the premium services page, creating its params if needed. A missing router or a JSON
     * error is printed and ignored.
     */
    private void setPaymentSuccessful(boolean isSuccess) {
        this.isSuccess = isSuccess;

        try {
            // Tell the premium services page behind whether to present the invoice again
            final PageRequest previous = callbacks.getRouter().backRequest();
            if (previous != null && previous.layout_2 == R.layout.fragment_cat_premium_services) {
                if (previous.getParams() == null)
                    previous.setParams(new JSONObject());
                previous.getParams().put("invoice_presentation", !isSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void back() {
        super.back();
    }

    private void callSuccessPage(String url) {
        new CallSuccessPageTask(this).execute(url);
    }
    /**
     * GETs the success URL behind a progress dialog; parseResponse returns the response unchanged
     * and onPostExecute does not read it.
     */
    private static class CallSuccessPageTask extends BaseHttpGetTask<JSONResponse> {

        private WeakReference<BuyWebPage> ref;

        CallSuccessPageTask(BuyWebPage page) {
            ref = new WeakReference<>(page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A collected page gives a NullPointerException here, which the catch swallows.
            try { ref.get().callbacks.progressShow(R.string.loading); }
            catch (Exception e) { e.printStackTrace(); }
        }

        @Override
        protected JSONResponse parseResponse(JSONResponse response) {
            return response;
        }

        @Override
        protected void onPostExecute(JSONResponse response) {
            BuyWebPage page = ref.get();
            if (page == null || page.isFinishing()) return;

            try { page.callbacks.progressHide(); }
            catch (Exception e) { e.printStackTrace(); }

            final PageRequest request = page.request;
            final Triple<PageRequest, PremiumServiceItem, PickerOrigin> params
                    = page.getRequestParameters(request);

            page.trackPremiumServicePurchase(params.middle, params.right);

            // add additional tops balance
            if (request.getExtraUrl() != null && request.getExtraUrl().contains("page_top")) {

                int tops = request.getPage();
                if (tops > 0)
                    JijiApp.app().getProfileManager().addTops(page.getApplicationContext(), tops);

            } else {

                BaseDialogFragment.alert(page.getContext(), "Congratulations!",
                        "Your payment has been successfully proceeded.", 0);
            }

            // The redirect replaces the history; without one the user's ads page is opened on top.
            if (params.left != null) {
                page.getRouter()
                    .openWithAnim(params.left, NavigationParams.CLEAR_HISTORY());
            } else {
                page.getRouter()
                    .open(RequestBuilder.makeUserAds());
            }
        }

    }

    private void updateProgress(int progress) {
        if (this.progress != null) {
            try {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) this.progress.getLayoutParams();
                // The progress value becomes the view's LinearLayout weight, so 40 gives weight
                // 40; a layout that is not a LinearLayout makes the cast throw, which is caught.
                params.weight = progress;
                this.progress.setLayoutParams(params);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    @NonNull
    private Triple<PageRequest, PremiumServiceItem, PickerOrigin> getRequestParameters(@NonNull final PageRequest req) {
        PageRequest redirect = null;
        PremiumServiceItem product = null;
        PickerOrigin origin = null;
        if (req.getExtraData() instanceof Map) {
            Map o = (Map) req.getExtraData();
            redirect = Utils.safeCast(o.get(Parameters.REDIRECT), PageRequest.class);
            product = Utils.safeCast(o.get(Parameters.PREMIUM_PACKAGE), PremiumServiceItem.class);
            origin = Utils.safeCast(o.get(Parameters.PREMIUM_ORIGIN), PickerOrigin.class);
        } else if (req.getExtraData() instanceof PageRequest) {
            redirect = (PageRequest) req.getExtraData();
        }
        return Triple.of(redirect, product, origin);
    }

    /**
     * Identifies the product by its payment URL, or by its id when that is null. The origin is
     * lowercased and defaults to "premium_packages" when null.
     */
    protected void trackPremiumServiceCheckout(@Nullable final PremiumServiceItem product, @Nullable final PickerOrigin origin) {
        if (product == null)
            return;
        JijiApp.app()
                .getEventsManager()
                .log(new Event.InitiatedPremiumServices(
                        product.getPaymentUrl() != null ? product.getPaymentUrl() : product.getId(),
                        origin != null ? origin.name().toLowerCase() : PickerOrigin.PREMIUM_PACKAGES.name().toLowerCase()
                ));
    }

    /**
     * Same identity and origin rules as the checkout event, plus whether the product type is TOP.
     */
    protected void trackPremiumServicePurchase(@Nullable final PremiumServiceItem product, @Nullable final PickerOrigin origin) {
        if (product == null)
            return;
        JijiApp.app()
                .getEventsManager()
                .log(new Event.PurchasedPremiumServices(
                        product.getPaymentUrl() != null ? product.getPaymentUrl() : product.getId(),
                        product.getType() == PremiumServiceType.TOP,
                        origin != null ? origin.name().toLowerCase() : PickerOrigin.PREMIUM_PACKAGES.name().toLowerCase()
                ));
    }

    /**
     * Keys of the extra-data map that getRequestParameters reads.
     */
    public static class Parameters {
        public static final String REDIRECT = "redirect";
        public static final String PREMIUM_PACKAGE = "package";
        public static final String PREMIUM_ORIGIN = "origin";
    }

}
