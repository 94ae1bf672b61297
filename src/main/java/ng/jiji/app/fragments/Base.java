/*
 * Base fragment for the app's screens: it holds the Request to display, inflates the subclass's
 * layout only once a request is set, and, through the host activity's NavigateCallbacks,
 * configures the shared top menu, post-ad button and filter panel each time a view is created.
 * Scrolling drives a small state machine whose current TopMenu.Appearance is stored in the menu
 * view's tag rather than in the fragment. The request is saved to and restored from instance
 * state, and the navigation helpers call onClose before handing control to the Router. Subclasses
 * supply the page name and visible menu items and may override hooks that default to off.
 */
package ng.jiji.app.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.fragments.lists.AdsHelper;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.interfaces.Router;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.menu.TopMenu;
import ng.jiji.app.menu.TopMenu.Appearance;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.Utils;

public abstract class Base extends Fragment implements View.OnClickListener {

    final String PREF_CURRENT_REQUEST = "current_request";
    protected NavigateCallbacks mCallbacks;
    /**
     * Layout resource inflated by onCreateView; subclasses replace it in their constructors.
     */
    protected int layout;

    /**
     * Must be set, via setRequest or restored state, before the view is created, or onCreateView
     * returns no view.
     */
    public Request request;
    AdsHelper helper;

    public Base() {
        layout = R.layout.noconnection_fragment;
    }

    public boolean canBeFiltered() {
        return false;
    }

    public Analytics.AnalyticsContext getAnalyticsContext() {
        return mCallbacks;
    }

    public NavigateCallbacks getCallbacks() {
        return mCallbacks;
    }

    protected AdsHelper getAdsHelper() {
        // Created lazily as an anonymous subclass and then reused for every call and message
        // click.
        if(helper==null)
            helper = new AdsHelper(this) {};
        return helper;
    }

    public abstract String getPageName();

    public String getAdvertReferral() {
        return "direct";
    }

    public void trackUserPageView() {
        Analytics.screenView(mCallbacks, getPageName(), null, null);
    }

    public boolean changesOrientation = false;
    public boolean isClosed = false;
    public int prevScroll = 0;

    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        if(request!=null) {
            v = inflater.inflate(layout, container, false);

            if(mCallbacks!=null) {
                updateTopMenu(mCallbacks.menu());
                updateFiltersMenu(mCallbacks.filterPanel());
            }
        }
        return v;
    }

    public void updateTopMenu(View menu) {
        // Setting prevScroll to 11 makes scrollChanged(0) pass its equality check and read as
        // scrolling up with 0 <= 10, which resets the menu to FULL unless its tag already says
        // FULL.
        prevScroll = 11;
        scrollChanged(0);

        TopMenu.hideSearch(mCallbacks, menu);
        TopMenu.showHideItems(menu, visibleMenuItems());
        try {
            mCallbacks.updateMenuLocation(request.regionId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // A fragment that handles the button gets its clicks itself; otherwise the button is
            // hidden and its clicks go to the host.
            if(canHandlePostAdButton())
                mCallbacks.postAdButton().setOnClickListener(this);
            else {
                mCallbacks.postAdButton().setVisibility(View.GONE);
                mCallbacks.postAdButton().setOnClickListener(mCallbacks);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            TextView tmp = (TextView) menu.findViewById(R.id.title);
            if(tmp!=null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The title may use up to half the screen width less 20dp; for example 1080px at
                // density 3 gives 540 - 60 = 480px.
                float maxTextWidth = dm.widthPixels/2 - 20 * dm.density;
                Utils.setSizedText(tmp, Html.fromHtml(getTitle()), 18, maxTextWidth);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        try {
            View bg = menu.findViewById(R.id.top_menu_bg);
            // Falls back to the top_menu view when the layout has no separate background view;
            // errors here are ignored.
            if(bg == null) bg = menu.findViewById(R.id.top_menu);
            if(request!=null && request.isShakable()) {
                bg.setBackgroundResource(R.drawable.friday_menu_bg);
            } else {
                bg.setBackgroundResource(R.drawable.top_menu_background);
            }
        }catch(Exception e) {}
    }

    protected abstract int[] visibleMenuItems();

    protected String getTitle() {
        return request.getTitle(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // All post-ad style buttons open the same post-ad request with no prefilled data.
            case R.id.flying_post_ad_button:
            case R.id.post_ad_button:
            case R.id.menu_postad:
            case R.id.menu_postad_home:
            case R.id.menu_save_post:
                mCallbacks.getRouter().open(RequestBuilder.makePostAd(null));
                break;
            case R.id.advert_call:
                getAdsHelper().itemCall(mCallbacks, v);
                break;
            case R.id.advert_msg:
                getAdsHelper().itemMessage(mCallbacks, v);
                break;
            default:
                // Any other id reaching here was registered to this listener without a case above.
                Log.e("jiji", "You should never see this menu click: "+v.getId());
        }
    }

    /*
        Handler for tasks performed in a delay.
    */
    private Handler handler;

    protected void delayedTask() {};

    /**
     * onClose runs first, with detached true when no host is attached; the router is then used
     * only if a host exists.
     */
    public void open(Request req) {
        onClose(mCallbacks==null, false);
        if(mCallbacks!=null)
            mCallbacks.getRouter().open(req);
    }

    public void back() {
        // Unlike open, back asks onClose to clear request data.
        onClose(mCallbacks==null, true);
        if(mCallbacks!=null)
            mCallbacks.getRouter().goBack(null);
    }

    public void performDelayedTask(final int msec) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread only schedules the post; delayedTask itself runs on the handler's
                // thread after msec. Must not be called before onCreate, which creates the
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayedTask();
                    }
                }, msec);
            }
        });
        t.start();
    }

    public int getWidthDP() {
        // Falls back to 300 when the fragment has no context; otherwise 1080px at density 3.0
        // gives 360.
        if(getContext()==null) return 300;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return Math.round(dm.widthPixels/dm.density);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A request set before creation takes priority over the saved one.
        if (request == null && savedInstanceState != null
                && savedInstanceState.containsKey(PREF_CURRENT_REQUEST)) {
            try {
                request = savedInstanceState.getParcelable(PREF_CURRENT_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler = new Handler();
        // Resets the closed flag, since onClose set it when the fragment was last left.
        isClosed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the fragment handles orientation itself, it rebuilds its view inside the existing
        // root and runs onViewCreated with no saved state instead of letting the framework handle
        // the change.
        if(changesOrientation) {
            // recreate the layout
            ViewGroup root = (ViewGroup)getView();
            if(root!=null) {
                root.removeAllViewsInLayout();
                View v = onCreateView(LayoutInflater.from(getContext()), root, null);
                if(v!=null) {
                    root.addView(v);
                    onViewCreated(v, null);
                }
            }
        } else super.onConfigurationChanged(newConfig);
    }

    public void prepareToLeave() {}

    public void onClose(boolean detached, boolean clearRequestData) {
        isClosed = true;
    }

    public void onPermissionsGranted(int requestCode) {}

    protected boolean canHandlePostAdButton() {
        return false;
    }

    protected boolean showSearchBarOnScroll() {
        return false;
    }

    protected void menuStateChanged(View menu, TopMenu.Appearance state, TopMenu.Appearance newstate) {
        TopMenu.animateMenuTransition(menu, state, newstate);

        // The search panel appears only in the BIT state; HALF and FULL both animate back from it.
        if(showSearchBarOnScroll()) {
            if(newstate== TopMenu.Appearance.BIT)
                TopMenu.animateToSearchPanel(menu);
            else if(newstate== TopMenu.Appearance.HALF)
                TopMenu.animateFromSearchPanel(mCallbacks, menu);
            else
                TopMenu.animateFromSearchPanel(mCallbacks, menu);
        }

        // The post-ad button is visible only in BIT and only for fragments that handle it; in
        // every other case it is hidden.
        if(newstate == Appearance.BIT && canHandlePostAdButton())
            try{
                mCallbacks.postAdButton().setVisibility(View.VISIBLE);
            }catch(Exception e) {
                e.printStackTrace();
            }
        else
            try{
                mCallbacks.postAdButton().setVisibility(View.GONE);
            }catch(Exception e) {
                e.printStackTrace();
            }
    }

    public void scrollChanged(int activePageX) {
        // Needs an attached host, because the menu view comes from mCallbacks.
        if(activePageX==prevScroll) return;
        boolean down = activePageX>prevScroll;
        prevScroll = activePageX;
        View menu = mCallbacks.menu();

        Appearance state = Appearance.INITIAL;
        // The tag may hold an Appearance or its ordinal as an Integer; with no tag the menu counts
        // as INITIAL.
        Object tag = menu.getTag();
        if(tag!=null) {
            if(tag instanceof Appearance)
                state = (Appearance) tag;
            else if(tag instanceof Integer)
                state = Appearance.values()[(int)tag];
        }

        Appearance newstate;
        // Thresholds: scrolling up gives HALF above 10 and FULL otherwise; scrolling down gives
        // BIT above 500, HALF above 10 and FULL otherwise. For example, going from 300 to 600
        // gives BIT, and then back to 550 gives HALF.
        if(down==false)
            if(activePageX>10)
                newstate = Appearance.HALF;
            else
                newstate = Appearance.FULL;
        else if(activePageX>500)
            newstate = Appearance.BIT;
        else if(activePageX>10)
                newstate = Appearance.HALF;
        else
            newstate = Appearance.FULL;

        // The tag is updated and an animation run only when the state actually changes.
        if(state==newstate) return;
        menu.setTag(newstate);
        menuStateChanged(menu, state, newstate);
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public void notifyRequestChanged() {}

    public void setRequest(Request req) {
        this.request = req;
    }

		/*
	Hooks to invoke appropriate methods at the mCallbacks interface
	 */

    public void updateFiltersMenu(RightFilters menu) {
        // The filter panel is enabled only for fragments whose canBeFiltered returns true.
        menu.setEnabled(canBeFiltered());
    }

    public enum MessageType {
        ERROR, ERROR_LONG,
        WARNING, WARNING_LONG,
        INFO, INFO_LONG,
        INFO_CHAT
    }

    public void toast(CharSequence message, MessageType type) {
        // Does nothing while no host is attached.
        if (mCallbacks != null) {
            mCallbacks.toast(message, type);
        }
    }

    public void toast(int resId, MessageType type) {
        if (mCallbacks != null) {
            mCallbacks.toast(resId, type);
        }
    }

    public Router getRouter() {
        return mCallbacks.getRouter();
    }

		/*
	Common android lifecycle-related things
	 */

    @Override
    public final Context getContext() {
        // Returns the attached host activity itself when present, so callers see the same context
        // as mCallbacks.
        return mCallbacks != null ? (Context) mCallbacks : super.getContext();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The request may be null here; onCreate then restores nothing.
        bundle.putParcelable(PREF_CURRENT_REQUEST, request);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement NavigateCallbacks, or attaching fails with a
            // ClassCastException.
            mCallbacks = (NavigateCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Context must implement CategoryCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Once cleared, toast, open and back skip any host calls.
        mCallbacks = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        mCallbacks = null;
        super.onDestroy();
    }
}
