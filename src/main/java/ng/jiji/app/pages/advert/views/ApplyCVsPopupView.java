/*
 * Popup that lists up to five of the user's CVs, each row with title, apply and edit controls,
 * plus a create-CV control. The constructor inflates the content, looks up both containers,
 * configures the window and then fills the rows. Every control shares one click listener, wrapped
 * so that a click first dismisses the popup and then forwards to the caller's listener. Dismissing
 * also removes the CV rows.
 */
package ng.jiji.app.pages.advert.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

class ApplyCVsPopupView extends PopupWindow {

    private static final int LAYOUT = R.layout.block_choose_cv;
    /**
     * Cap on rows; reaching it hides the create-CV control.
     */
    private static final int QUICK_CVS_COUNT = 5;

    private View createCV;
    private ViewGroup quickCVs;

    ApplyCVsPopupView(Context context, int width, int height, JSONArray cvList, View.OnClickListener onCVAction) {
        // The content view must exist before the superclass constructor runs, which is why it
        // comes from a static helper rather than an instance method.
        super(createContentView(context), width, height, true);

        this.quickCVs = getContentView().findViewById(R.id.quick_cvs);
        this.createCV = getContentView().findViewById(R.id.create_cv);

        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        createCVItemViews(context, cvList, onCVAction);
    }

    private static View createContentView(Context context) {
        View v = LayoutInflater.from(context).inflate(LAYOUT, null, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return v;
    }

    private void createCVItemViews(Context context, JSONArray cvList, View.OnClickListener onClick) {
        // All controls share this one wrapper, so any click both closes the popup and reaches the
        // caller.
        onClick = new SafePopupClickListenerWrapper(onClick, this);

        LayoutInflater inflater = LayoutInflater.from(context);
        TextView cvTitle;
        View cvView, applyCV, editCV;
        JSONObject cv;
        String title;
        int id;
        int count = 0;

        createCV.setOnClickListener(onClick);

        // The title, apply and edit views of a row all carry the CV id as a tag, so the caller's
        // listener can tell which CV was picked and use the view id for the action.
        for (int i = 0; i < cvList.length(); i++) {
            try {
                // A non-object entry gives null and a missing title or id throws; the catch skips
                // that entry, and it does not count toward the cap.
                cv = cvList.optJSONObject(i);

                title = cv.getString("title");
                id = cv.getInt("id");

                cvView = inflater.inflate(R.layout.quick_cv_item_edit, quickCVs, false);
                cvTitle = cvView.findViewById(R.id.cv_title);
                cvTitle.setText(title);
                cvTitle.setOnClickListener(onClick);
                cvTitle.setTag(id);

                applyCV = cvView.findViewById(R.id.apply_cv);
                applyCV.setOnClickListener(onClick);
                applyCV.setTag(id);

                editCV = cvView.findViewById(R.id.edit_cv);
                editCV.setOnClickListener(onClick);
                editCV.setTag(id);

                quickCVs.addView(cvView);

                // The count rises only for rows actually added. With 7 valid CVs, five rows are
                // added, the loop stops and create-CV is hidden; with 4 valid CVs, create-CV stays
                // visible.
                if (++count >= QUICK_CVS_COUNT) {
                    createCV.setVisibility(View.GONE);
                    break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show(View anchor, int gravity, int x, int y) {
        // The layout mode is applied again before every showing, not only in the constructor.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtLocation(anchor, gravity, x, y);
    }

    @Override
    public void dismiss() {
        try {
            // show does not rebuild the rows, so an instance shown again after dismissal has no CV
            // rows.
            quickCVs.removeAllViews();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        super.dismiss();
    }

    /**
     * Holds the popup weakly so the listener does not keep it alive. If the popup is gone, dismiss
     * fails inside the first catch and the caller's listener still runs.
     */
    private static class SafePopupClickListenerWrapper implements View.OnClickListener {

        private View.OnClickListener l;
        private WeakReference<PopupWindow> ref;

        private SafePopupClickListenerWrapper(View.OnClickListener l, PopupWindow p) {
            this.l = l;
            this.ref = new WeakReference<>(p);
        }

        @Override
        public void onClick(View v) {
            try {
                // Dismissal comes before forwarding, and each step has its own catch so a failure
                // in one does not stop the other.
                ref.get().dismiss();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                l.onClick(v);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
