/*
 * Bottom navigation bar that inflates five tab views and forwards their clicks to one external
 * listener. The override of setOnClickListener stores that listener instead of attaching it to the
 * bar. The messages badge follows the "unread_messages_count" preference: it is read once during
 * init, kept current by registering for preference changes, and unregistered on detach. show
 * slides the bar in or out and detaches the tab click listeners while hidden; onClick also checks
 * the flag. setupIcons relabels tabs for agent profiles, and decorateSudoSu replaces the
 * background with a BottomBarDrawable.
 */
package ng.jiji.app.views.bars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.ui.splash.SplashActivity;
import ng.jiji.app.views.popups.PopupList;
import ng.jiji.utils.collections.Lists;

/**
 * Custom view for main tab bar in app.
 */
public class BottomTabBar extends LinearLayout implements
        View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnLongClickListener {

    /**
     * Public flag read by show and onClick; it starts true, so a newly built bar counts as shown.
     */
    public boolean isVisible = true;
    private View.OnClickListener listener;

    private View home;
    private View msg;
    private View postad;
    private ImageView postAdImage;
    private TextView postAdText;
    private View fav;
    private View user;

    private TextView msgUnread;

    private View backgroundView;

    public BottomTabBar(Context context) {
        super(context);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Not passed to super: the stored listener receives clicks on the tab views relayed
        // through onClick, not clicks on the bar itself.
        this.listener = l;
    }

    private void init(Context context) {
        inflate(context, R.layout.tabbar_bottom_plain, this);

        home = findViewById(R.id.tab_home);
        // Home starts highlighted until highlightTab picks another tab.
        home.setActivated(true);
        msg = findViewById(R.id.tab_msg);
        postad = findViewById(R.id.tab_postad);
        postAdImage = (ImageView) postad.findViewById(R.id.tab_postad_image);
        postAdText = (TextView) postad.findViewById(R.id.tab_postad_text);
        fav = findViewById(R.id.tab_saved);
        user = findViewById(R.id.tab_user);
        msgUnread = (TextView) findViewById(R.id.tab_msg_unread);

        backgroundView = findViewById(R.id.tabs_layout);

        isVisible = true;

        try {
            final SharedPreferences prefs = Prefs.settings();
            // Calling the handler directly syncs the badge with a count stored before this view
            // existed. Any exception from Prefs only skips badge updates.
            onSharedPreferenceChanged(prefs, "unread_messages_count");
            prefs.registerOnSharedPreferenceChangeListener(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        home.setOnClickListener(this);
        msg.setOnClickListener(this);
        postad.setOnClickListener(this);
        fav.setOnClickListener(this);
        user.setOnClickListener(this);

        try {
            Profile profile = ProfileManager.instance.getProfile();
            // A null profile yields the non-agent labels. If ProfileManager throws, setupIcons is
            // skipped and the layout's own labels stay.
            setupIcons(profile != null && profile.isAgent());
        }catch (Exception e) {
            e.printStackTrace();
        }

        setAsDebugTab(home);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Stops preference changes from updating a view that has left the window.
            Prefs.settings().unregisterOnSharedPreferenceChangeListener(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Passing this re-wires every tab. Passing null detaches every tab, makes it non-clickable and
     * turns off home's long click, so a hidden bar ignores touches.
     */
    private void setTabsOnClickListener(OnClickListener clickListener) {
        home.setOnClickListener(clickListener);
        if (clickListener != null) {
            setAsDebugTab(home);
            home.setLongClickable(true);
        }else {
            home.setOnLongClickListener(null);
            home.setLongClickable(false);
        }
        msg.setOnClickListener(clickListener);
        postad.setOnClickListener(clickListener);
        fav.setOnClickListener(clickListener);
        user.setOnClickListener(clickListener);

        home.setClickable(clickListener != null);
        msg.setClickable(clickListener != null);
        postad.setClickable(clickListener != null);
        fav.setClickable(clickListener != null);
        user.setClickable(clickListener != null);
    }

    public void show(boolean show) {
        // A repeated call with the current state returns early and does not restart the animation.
        if (show == isVisible) {
            return;
        }
        isVisible = show;

        Animation anim;
        if (isVisible) {
            setTabsOnClickListener(this);
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.show_tabbar);
        } else {
            setTabsOnClickListener(null);
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.hide_tabbar);
        }
        if (isVisible) {
            // Showing makes the view visible before the animation starts. Hiding keeps it visible
            // until the animation ends.
            setVisibility(VISIBLE);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is read when the animation ends, so a show(true) during a hide
                // animation keeps the bar visible.
                if (!isVisible) {
                    setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    public void decorateSudoSu(boolean val) {
        float height = getResources().getDimension(R.dimen.default_menu_height);
        float lineWidth = 4 * getResources().getDisplayMetrics().density;
        @ColorInt int color = ContextCompat.getColor(getContext(), val ? R.color.sudo_su1 : R.color.neutral5);
        // holeRadius 0 gives a flat top edge with no notch. Example: at density 2 the line is 8
        // pixels, and the shadow is offset by 2 and blurred by 8.
        BottomBarDrawable d = new BottomBarDrawable(
                height,
                0,
                lineWidth,
                color
        );
        d.setShadow(
                1 * getResources().getDisplayMetrics().density,
                1 * getResources().getDisplayMetrics().density,
                4 * getResources().getDisplayMetrics().density,
                ContextCompat.getColor(getContext(), R.color.tabbar_shadow),
                ContextCompat.getColor(getContext(), R.color.tabbar_button_shadow)
        );
        // Renders the background through a software layer using the drawable's own paint.
        backgroundView.setLayerType(d.getLayerType(), d.getPaint());
        backgroundView.setBackground(d);
    }

    private void activateTab(int tabId) {
        View[] tabs = {home, msg, postad, fav, user};
        for (View v : tabs) {
            // Matching is by view id. AppTab's agent entries share ids with the plain tabs, so
            // AGENT_REPORTS activates the saved tab. An id that no tab has, such as 0 passed for a
            // null tab, activates none.
            v.setActivated(v.getId() == tabId);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the bar is hidden are dropped.
        if (!isVisible) {
            return;
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void highlightTab(AppTab tab) {
        if (tab == null) {
            activateTab(0);
        } else {
            activateTab(tab.getId());
        }
    }

    public void setupIcons (boolean forAgent) {
        TextView fav_title = (TextView)fav.findViewById(R.id.tab_fav_text);
        // Title views are looked up inside each tab and may be absent, so each one is
        // null-checked.
        if (fav_title != null) {
            fav_title.setText(forAgent ? R.string.kpi : R.string.saved);
        }

        TextView home_title = (TextView)home.findViewById(R.id.tab_home_text);
        if (home_title != null) {
            home_title.setText(forAgent ? R.string.companies : R.string.home_title);
        }

        // Agents see the appointments label with the visit icon. The other branch restores the
        // sell label, clears the label's background and makes the image visible.
        if (forAgent) {
            postAdText.setVisibility(View.VISIBLE);
            postAdText.setText(R.string.appointments);
            postAdImage.setImageResource(R.drawable.tab_visit_sel);
        }else {
            postAdText.setVisibility(View.VISIBLE);
            postAdText.setText(R.string.sell);
            postAdText.setBackground(null);
            postAdImage.setVisibility(View.VISIBLE);
            postAdImage.setImageResource(R.drawable.selector_tab_post_ad);
        }
    }

    public View getFav() {
        return fav;
    }

    public View tabMsg() {
        return msg;
    }

    public View getPostad() {
        return postad;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Example: a count of 150 shows "99". A count of 0 or less hides the badge and leaves its
        // old text.
        if (msgUnread != null && "unread_messages_count".equals(key)) {
            int count = sp.getInt("unread_messages_count", 0);
            if (count > 0) {
                msgUnread.setText(String.valueOf(count > 99 ? 99 : count));
            }
            msgUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // DEBUG_HOST, when set, overrides API_HOST. An item is checked when the current host
        // contains that item's text.
        final String currentHost = ApiPrefs.DEBUG_HOST == null ? ApiPrefs.API_HOST : ApiPrefs.DEBUG_HOST;
        final Context ctx = getContext();
        List<String> hosts = Lists.newArrayList(ctx.getResources().getStringArray(R.array.debug_hosts));
        PopupList.withItems(ctx, hosts)
                .defaultItemListAdapter(new PopupList.IItemResolver<String>() {
                    @Override
                    public int getItemIcon(String item) {
                        return currentHost.contains(item) ? R.drawable.checked : 0;
                    }

                    @Override
                    public CharSequence getItemText(String item) {
                        return item;
                    }
                })
                .listener(item -> {
                    Intent intent = new Intent(ctx, SplashActivity.class);
                    intent.putExtra("host", "https://api." + item);
                    ((Activity) ctx).finish();
                    ctx.startActivity(intent);
        })
        .show(home);
        // Returning true consumes the long press.
        return true;
    }

    private void setAsDebugTab(View tab) {
    }
}
