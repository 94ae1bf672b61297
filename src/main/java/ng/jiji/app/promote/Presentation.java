/*
 * Shows a five-page onboarding dialog over a JijiActivity and drives the activity behind it to
 * match each page. start shows the dialog and logs tutorialComplete when it is dismissed.
 * PresentationDialog fills the screen and pages through views built by PresentationAdapter. On
 * each page change it moves the activity's router, side menu and filter panel, and it turns the
 * login button into DONE on the last page. Clicks are routed by the clicked view's numeric tag;
 * every handled case sends the activity home and dismisses the dialog.
 */
package ng.jiji.app.promote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.views.pager.indicators.SimpleViewPageIndicator;

public abstract class Presentation {

    /**
     * The dismiss listener is attached after show even if show threw, so any later dismiss logs
     * the event. Failures inside logging are printed, not thrown.
     */
    public static PresentationDialog start(JijiActivity activity) {

        PresentationDialog dialog = new PresentationDialog(activity);
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    FirebaseEventLogger.tutorialComplete(activity.analytics());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        return dialog;
    }

    public static class PresentationDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

        /**
         * Must be a JijiActivity: onPageSelected casts it without a check, and onClick's casts
         * would throw into its catch.
         */
        Context mContext;
        /**
         * Last page handled by onPageSelected. Because it starts at 0, the first selection of page
         * 0 triggers no navigation. onClick reports it as the page the user left from.
         */
        int oldposition = 0;

        public PresentationDialog(Context context) {
            super(context);
            mContext = context;
            oldposition = 0;
        } // constructor

        /**
         * Copies the current attributes so that only width and height change, both set to
         * MATCH_PARENT.
         */
        protected void onStart() {
            super.onStart();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        } // onStart

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // Must come before setContentView, which runs later in this method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            try {
                // The second call passes 0 with the FLAG_DIM_BEHIND mask, clearing that flag so
                // the activity behind is not dimmed.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                getWindow().setFlags(0,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setBackgroundDrawableResource(R.drawable.dialog_transparent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the root's layout params are not applied; onStart
            // sizes the window instead.
            View dialogView = inflater.inflate(R.layout.presentation_dialog, null);
            ViewPager pager = (ViewPager)dialogView.findViewById(R.id.pager);
            pager.setAdapter(new PresentationAdapter(inflater));

            // The indicator is optional in the layout; when present, its bulbs follow the pager.
            SimpleViewPageIndicator indicator = (SimpleViewPageIndicator)dialogView.findViewById(R.id.page_indicator);
            if (indicator != null) {
                indicator.setActiveBulb(R.drawable.bulb_orange);
                indicator.setViewPager(pager);
                indicator.notifyDataSetChanged();
            }

            setContentView(dialogView);
            // Set only after setContentView, because the dialog's findViewById searches its
            // content view.
            findViewById(R.id.skip).setOnClickListener(this);
            findViewById(R.id.fb_login).setOnClickListener(this);

            pager.addOnPageChangeListener(this);
        }

        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Tag "1" routes a click to the Facebook login case in onClick and "2" to the finish case.
         * The tag is a string that onClick parses back to an int.
         */
        public void setupLoginButton(boolean fb) {
            TextView b = (TextView)findViewById(R.id.fb_login);
            if (fb) {
                b.setBackgroundColor(mContext.getResources().getColor(R.color.com_facebook_blue));
                b.setText("Sign in with Facebook");
                b.setTag("1");
            } else {
                b.setBackgroundColor(mContext.getResources().getColor(R.color.jiji_greenbutton));
                b.setText("DONE");
                b.setTag("2");
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Position 4, the last page, gets the DONE button; pages 0–3 keep Facebook sign-in.
            if (oldposition != position) {
                setupLoginButton(position != 4);
                RequestManager.NavigationAnimation anim = RequestManager.NavigationAnimation.FADE;
                JijiActivity activity = ((JijiActivity)mContext);
                if (activity != null) {
                    // Page 0 returns home and closes the menu. Page 1 clears demo on the current
                    // request and opens the side menu.
                    if (position == 0) {
                        activity.getRouter().goHome(null);
                        activity.leftMenu().closeDrawer();
                    } else if (position == 1) {
                        try {
                            activity.manager().currentRequest().demo = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        activity.leftMenu().openDrawer();
                    } else if (position == 2) {
                        activity.leftMenu().closeDrawer();
                        // The demo list is cached on the manager, so later visits reuse it and
                        // page 3 can pick an advert from its loaded data. Its style and mExtraUrl
                        // are reset before each reuse.
                        Request r = activity.manager().demoList;
                        if (r == null) {
                            r = RequestBuilder.makeAdList(29, 0, Request.ListStyle.LIST);
                            activity.manager().demoList = r;
                        }
                        r.style = Request.ListStyle.LIST;
                        r.mExtraUrl = null;
                        r.demo = true;
                        activity.getRouter().openWithAnim(r, anim);
                    } else if (position == 3) {
                        activity.leftMenu().closeDrawer();
                        Request r;
                        try {
                            // Picks a random loaded item: with 20 items, a Math.random() of 0.42
                            // gives index 8. If demoList is null, empty or its item has no id, the
                            // catch reuses the last demo advert or builds one from a fixed id.
                            int i = (int)(Math.random() * activity.manager().demoList.mData.size());
                            int advert_id = activity.manager().demoList.mData.get(i).getInt("id");
                            r = RequestBuilder.makeAdvert(advert_id);
                            activity.manager().demoAd = r;
                        } catch (Exception ex) {
                            if (activity.manager().demoAd != null) {
                                r = activity.manager().demoAd;
                            } else {
                                r = RequestBuilder.makeAdvert(1048740);
                                activity.manager().demoAd = r;
                            }
                        }
                        r.demo = true;
                        activity.getRouter().openWithAnim(r, anim);
                        activity.filterPanel().closeDrawer();
                    } else if (position == 4) {
                        // The last page opens a new grid list carrying the open_filters extra.
                        Request r = RequestBuilder.makeAdList(14, 0, Request.ListStyle.GRID);
                        r.mExtraUrl = "open_filters";
                        r.demo = true;
                        activity.getRouter().openWithAnim(r, anim);
                    }
                    // Records the page, both for the next comparison and for the click analytics.
                    oldposition = position;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onClick(View v) {
            try {
                // A view without a numeric tag throws here; the exception is printed and the click
                // ignored. Tags outside 0–2 match no case and do nothing.
                switch (Integer.parseInt(v.getTag().toString())) {
                    // Skip: analytics record the page the user was on. The dialog closes before
                    // the region chooser opens.
                    case 0:
                        Analytics.demoSkip(((JijiActivity)mContext), oldposition);
                        Analytics.screenView((JijiActivity)mContext, "PresentationSkip", "" + oldposition, null);
                        ((JijiActivity)mContext).getRouter().goHome(v);
                        dismiss();
                        ((JijiActivity)mContext).chooseRegion(true, 0);
                        break;

                    case 1:
                        // Login from any of pages 0–3. The Facebook login starts before dismiss,
                        // unlike the two skip cases.
                        Analytics.demoLogin(((JijiActivity)mContext), oldposition);
                        Analytics.screenView((JijiActivity)mContext, "PresentationLogin", "" + oldposition, null);
                        ((JijiActivity)mContext).getRouter().goHome(v);
                        ((JijiActivity)mContext).getSocialNetworks().loginFB(null);
                        dismiss();
                        break;

                    case 2:
                        // DONE on page 4 reports a fixed page value of 6 instead of oldposition.
                        Analytics.demoSkip(((JijiActivity)mContext), 6);
                        Analytics.screenView((JijiActivity)mContext, "PresentationSkip", "6", null);
                        ((JijiActivity)mContext).getRouter().goHome(v);
                        dismiss();
                        ((JijiActivity)mContext).chooseRegion(true, 0);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the five pages from one layout, differing only in title and subtitle strings. The
     * count must stay in step with the cases in onPageSelected and its last-page check.
     */
    public static class PresentationAdapter extends PagerAdapter {

        LayoutInflater  mInflater;

        PresentationAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        } // constructor

        @Override
        public int getCount() {
            return 5;
        }

        /**
         * Removes the view that instantiateItem returned, since that returned object is the page
         * view itself.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            int rid = R.layout.presentation_pager_item;

            View v  = mInflater.inflate(rid, container, false);
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView subtitle = (TextView) v.findViewById(R.id.subtitle);

            // Positions outside 0–4 would keep the layout's default text, though getCount never
            // yields them.
            switch (position) {
                case 0:
                    title.setText(R.string.welcome1_tit);
                    subtitle.setText(R.string.welcome1_sub);
                    break;

                case 1:
                    title.setText(R.string.welcome2_tit);
                    subtitle.setText(R.string.welcome2_sub);
                    break;

                case 2:
                    title.setText(R.string.welcome3_tit);
                    subtitle.setText(R.string.welcome3_sub);
                    break;

                case 3:
                    title.setText(R.string.welcome4_tit);
                    subtitle.setText(R.string.welcome4_sub);
                    break;

                case 4:
                    title.setText(R.string.welcome5_tit);
                    subtitle.setText(R.string.welcome5_sub);
                    break;
            }

            (container).addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so equality with the view decides ownership.
            return view.equals(object);
        }

    }
}
