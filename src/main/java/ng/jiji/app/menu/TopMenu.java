/*
 * Static helpers drive the activity's top bar: which items are visible, how the bar slides in and
 * out, and how the search panel opens and closes. Visibility goes through showHideItems, which
 * shows a given set of ids and hides every other id listed in all_items. The shared search_state
 * field gates the search animations: animateToSearchPanel moves it from 0 to 1,
 * animateFromSearchPanel runs only from 1 and resets it to 0, and showSearchPanel jumps straight
 * to 2. itemClick maps a numeric tag to an action such as toggling search, choosing a region or
 * opening a post-ad request.
 */
package ng.jiji.app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.utils.Utils;

import org.json.JSONObject;

/**
 * Declared abstract and made only of static members, so it is used without an instance and its
 * search state is shared across every caller.
 */
public abstract class TopMenu {

    /**
     * Menu state codes for callers; the values are fixed ids rather than a range, and none of them
     * is read within this class.
     */
    public static final int MENU_STATE_FILTERED_LIST = 2;

    public static final int MENU_STATE_SEARCH = 4;

    public static final int MENU_STATE_TITLED_LIST = 7;

    public static final int MENU_STATE_IMAGE_PREVIEW = 8;

    //0=non-edit, 1=appear, 2=edit
    static int search_state = 0;

    /**
     * Every id that showHideItems may hide: an id here that is not in the visible list is set to
     * GONE, so a new top bar item must be added here or it keeps whatever visibility it last had.
     */
    public static final int[] all_items = new int[] {
            R.id.title,
            R.id.menu_location,
            R.id.menu_menu,
            R.id.menu_postad,
            R.id.menu_search,
            R.id.menu_postad_home,
            R.id.menu_save_post,
            R.id.search_panel,
            R.id.menu_photo,
            R.id.menu_publishall,
            R.id.menu_call,
            R.id.menu_preview_next,
            R.id.menu_preview_prev,
            R.id.menu_title,
            R.id.menu_share,
            R.id.menu_fav,
            R.id.menu_menu2,
            R.id.menu_home_title,
            R.id.menu_manage
    };

    /**
     * How much of the top bar is showing; animateMenuTransition reacts only to a move into BIT,
     * HALF or FULL, so INITIAL as a target does nothing.
     */
    public enum Appearance {
        INITIAL, FULL, HALF, BIT
    }

    /**
     * Scroll thresholds for callers; neither is read within this class.
     */
    public static final int SCROLL_BARRIER1 = 10;
    public static final int SCROLL_BARRIER2 = 500;

    /**
     * Swaps the menu button icon to the alert drawable when cnt is positive and back otherwise,
     * e.g. cnt 3 shows the alert while 0 or a negative count restores the plain icon; any failure,
     * such as a missing button, is ignored.
     */
    public static void setMenuAlert(SpiceActivity activity, int cnt) {
        try {
            ImageButton button = (ImageButton) (activity.menu()).findViewById(R.id.menu_menu);
            button.setImageResource(cnt > 0 ? R.drawable.menu_menu_alert : R.drawable.menu_menu);
        } catch (Exception e) {
        }
    }

    /**
     * Slides the top_menu view vertically by its own height over 300 ms, in or out by show; the
     * shadow gets a second Animation object so each view runs its own instance, and if top_menu is
     * absent the shadow is not animated either.
     */
    public static void animateMenu(View menu, boolean show) {
        View sub = menu.findViewById(R.id.top_menu);
        if (sub != null) {
            Animation anim = Utils.animationY(sub, sub.getHeight(), 300, show, show);
            View shadow = menu.findViewById(R.id.top_shadow);
            if (shadow != null) {
                Animation anim2 = Utils.animationY(sub, sub.getHeight(), 300, show, show);
                shadow.startAnimation(anim2);
            }
            sub.startAnimation(anim);
        }
    }

    /**
     * Only transitions that change what is visible animate: BIT always hides, HALF shows only when
     * coming from BIT, and FULL resets the vertical offset only when coming from BIT or HALF; for
     * example HALF to HALF or FULL to HALF runs nothing.
     */
    public static void animateMenuTransition(View menu, Appearance state, Appearance newstate) {
        switch (newstate) {
            case BIT:
                animateMenu(menu, false);
                break;
            case HALF:
                if (state == Appearance.BIT) {
                    animateMenu(menu, true);
                }
                break;
            case FULL:
                if (state == Appearance.BIT || state == Appearance.HALF) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // A missing top_menu or top_shadow throws here and is ignored; when
                        // top_menu is missing the shadow line is never reached.
                        try {
                            menu.findViewById(R.id.top_menu).startAnimation(Utils.animationYZero(500));
                            menu.findViewById(R.id.top_shadow).startAnimation(Utils.animationYZero(500));
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            menu.findViewById(R.id.top_menu).startAnimation(Utils.animationYZero(500));
                            menu.findViewById(R.id.top_shadow).startAnimation(Utils.animationYZero(500));
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs only when search_state is 1, i.e. after animateToSearchPanel; state 2 from
     * showSearchPanel is not animated out here. The state is reset before the animation starts, so
     * a repeated call during the 300 ms hide does nothing. mCallbacks is cast to Context to load
     * the animation, so it must also be a Context.
     */
    public static void animateFromSearchPanel(final NavigateCallbacks mCallbacks, View par) {
        if (search_state == 1) {
            search_state = 0;
            mCallbacks.hideSoftKeyboard();
            final View search = par.findViewById(R.id.search_panel);
            Animation anim = AnimationUtils.loadAnimation((Context) mCallbacks, R.anim.hide_search);
            anim.setDuration(300);
            // Fill-after holds the hidden end frame until onAnimationEnd makes the panel GONE.
            anim.setFillAfter(true);
            anim.setFillBefore(false);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Clearing first removes the held end transform before the view is set
                        // GONE.
                        search.clearAnimation();
                        search.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                    mCallbacks.hideSoftKeyboard();
                }
            });
            search.startAnimation(anim);
        }
    }

    /**
     * Starts only from a state below 1 and sets it to 1 at once, so repeated calls do nothing; the
     * panel is made visible with its back button hidden, then animated in over 400 ms. If a view
     * is missing the error is logged but search_state stays 1, so animateFromSearchPanel can still
     * run.
     */
    public static void animateToSearchPanel(final View par) {
        if (search_state < 1) {
            search_state = 1;
            try {
                View searchPanel = par.findViewById(R.id.search_panel);
                searchPanel.setVisibility(View.VISIBLE);
                searchPanel.findViewById(R.id.menu_back).setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(par.getContext(), R.anim.appear_search);
                anim.setDuration(400);
                anim.setFillAfter(true);
                anim.setFillBefore(true);
                anim.setInterpolator(new DecelerateInterpolator());
                searchPanel.startAnimation(anim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * State 1 is animated out; any other non-zero state, such as 2, is only reset to 0 without
     * touching the views; state 0 does nothing.
     */
    public static void hideSearch(final NavigateCallbacks mCallbacks, View menu) {
        if (search_state == 1) {
            animateFromSearchPanel(mCallbacks, menu);
        } else if (search_state != 0) {
            search_state = 0;
        }
    }

    /**
     * Shows each id in visible, then hides every id of all_items not in that list; ids outside
     * all_items are shown and are never hidden by later calls. For example visible {search_panel}
     * leaves search_panel VISIBLE and sets title, menu_menu and the rest GONE. Missing views are
     * skipped, and views already GONE are left untouched.
     */
    public static void showHideItems(View par, int[] visible) {
        Set<Integer> vis = new HashSet<>();
        for (int v : visible) {
            try {
                View view = par.findViewById(v);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            // Added even when the view is missing, so the second pass will not try to hide that
            // id.
            vis.add(v);
        }
        for (int v : all_items) {
            if (!vis.contains(v)) {
                try {
                    View view = par.findViewById(v);
                    if (view != null && view.getVisibility() != View.GONE) {
                        view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        }
        vis.clear();
    }

    /**
     * Does not hide views itself: it calls AdManager.defaultPoolForSearch, asks the current
     * fragment to rebuild the top bar through updateTopMenu, then hides the keyboard. search_state
     * is left unchanged.
     */
    public static void hideSearchPanel(final SpiceActivity activity) {
        try {
            AdManager.defaultPoolForSearch(activity);
        } catch (Exception e) {
        }

        try {
            activity.getCurrentFragment().updateTopMenu(activity.menu());
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.hideSoftKeyboard();
    }

    /**
     * Puts the bar into edit mode (search_state 2) without animation: showHideItems leaves only
     * search_panel visible, running animations on the panel and the search bar are cleared so they
     * appear at once, and the back button is shown. With setFocus the search bar takes focus and
     * the soft keyboard is requested. The cursor goes to the end of any existing text, e.g. for
     * "car" the selection is set to 3.
     */
    public static void showSearchPanel(final SpiceActivity activity, boolean setFocus) {
        search_state = 2;
        int[] vis = {R.id.search_panel};
        showHideItems(activity.menu(), vis);

        try {
            View tmp = activity.menu().findViewById(R.id.search_panel);
            // Clearing drops the fill-after frame left by the hide animation, which would
            // otherwise keep the panel drawn in its hidden position.
            tmp.clearAnimation();
            tmp.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // menu_back lives inside search_panel; animateToSearchPanel hides it, while this mode
            // shows it.
            activity.menu().findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View sb = activity.menu().findViewById(R.id.search_bar);
            try {
                sb.clearAnimation();
                sb.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (setFocus) {
                    sb.requestFocus();
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(sb, InputMethodManager.SHOW_IMPLICIT);
                }
                ((EditText) sb).getText();
                ((EditText) sb).setSelection(((EditText) sb).getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the search button's visibility as the state: if it is VISIBLE the panel opens with
     * focus, otherwise, including when the button is missing, the fragment restores its own top
     * bar.
     */
    public static void toggleSearch(final SpiceActivity activity) {
        View search = activity.menu().findViewById(R.id.menu_search);
        if (search != null && search.getVisibility() == View.VISIBLE) {
            showSearchPanel(activity, true);
        } else {
            hideSearchPanel(activity);
        }
    }

    /**
     * Shows a region name on the location button; a negative region means the saved region from
     * Prefs is used, and "Nigeria" is passed to RegionsCache as the default title. Nothing happens
     * if top_menu or a Button with the menu_location id is absent.
     */
    public static void setLocation(SpiceActivity activity, int region) {
        View menu = activity.findViewById(R.id.top_menu);
        try {
            if (menu != null) {
                View tmp = menu.findViewById(R.id.menu_location);
                if (tmp instanceof Button) {
                    ((Button) tmp).setText(RegionsCache.regionTitleDef(region < 0 ? Prefs.getRegion(activity) : region, "Nigeria"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a clicked item by its numeric tag; a tag with no case is ignored.
     */
    public static void itemClick(SpiceActivity activity, int tag) {
        switch (tag) {
            case 102:
                activity.chooseRegion(true, 0);
                Analytics.topMenuLocation(activity);
                break;
            case 101:
                toggleSearch(activity);
                break;
            case 100: {
                    // The post-ad request always gets at least one JSONObject in mData before its
                    // category and saved region are filled in; each of those two lookups may fail,
                    // which leaves the builder's own value in place.
                    Request req = RequestBuilder.makePostAd(null);
                    if (req.mData == null) {
                        req.mData = new ArrayList<JSONObject>();
                    }
                    if (req.mData.size() == 0) {
                        req.mData.add(new JSONObject());
                    }
                    try {
                        req.mId = activity.getCategory();
                    } catch (Exception e) {
                    }
                    try {
                        req.regionId = Prefs.getRegion(activity);
                    } catch (Exception e) {
                    }
                    activity.getRouter().open(req);
                }
                break;
            case 104:
                activity.showUserMenu(null);
                break;
            case 103:
                activity.getRouter().goHome(null);
                break;
            case 105:
                activity.getRouter().goBack(null);
                break;
            case 51: {
                    try {
                        // Sets the agent_requested_publish flag once; reading it first skips the
                        // write when it is already true, and commit writes synchronously.
                        SharedPreferences sp = activity.getSharedPreferences();
                        if (!sp.getBoolean("agent_requested_publish", false)) {
                            sp.edit().putBoolean("agent_requested_publish", true).commit();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
