package ng.jiji.views.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hides the keyboard when a user touches outside an editable text view.
 * Note that the set of touchable views shall be defined or the whole view hierarchy of target activity will intercept touches.
 */
public class HideTouchOutsideManager implements View.OnTouchListener {
    /**
     * Weak keys so registered views can be collected with their activity; the stored id is never
     * read, only key membership matters.
     */
    private final Map<View, Integer> touchableViews = new WeakHashMap<>();
    private boolean clickHandled = false;
    private boolean isDisabled = false;
    private Activity targetActivity;
    /** For a dialog: the focus is looked up in its window, the keyboard through the context. */
    private Dialog targetDialog;
    private Context context;
    /**
     * Holds the parent that last took focus away from an edit field, so a later touch while it is
     * focused is ignored.
     */
    private WeakReference<ViewGroup> anyViewToGetFocus;

    public HideTouchOutsideManager(Activity targetActivity) {
        this.targetActivity = targetActivity;
        this.context = targetActivity;
        anyViewToGetFocus = new WeakReference<>(null);
    }

    /** Hides the keyboard on touches outside the edit fields of a dialog. */
    public HideTouchOutsideManager(Context context, Dialog targetDialog) {
        this.targetDialog = targetDialog;
        this.context = context;
        anyViewToGetFocus = new WeakReference<>(null);
    }

    private View currentFocus() {
        return targetDialog != null ? targetDialog.getCurrentFocus() : targetActivity.getCurrentFocus();
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    /**
     * Set list of touchable views
     * @param views - list of views on a hosted view hierarchy, which SHALL NOT intercept a touch
     */
    public void setTouchableViews(View... views) {
        touchableViews.clear();
        if (views != null && views.length > 0) {
            for (View v : views) {
                touchableViews.put(v, v.getId());
            }
        }
    }

    public void hideKeyboardOnTouchOutsideEditText(View view) {
        interceptTouchesOnSubviews(view);
    }

    /**
     * Walks the whole subtree and sets this as touch listener on every view except editable
     * EditTexts, replacing any touch listener they already had.
     */
    private void interceptTouchesOnSubviews(View v) {
        // An EditText with input type 0 is not editable, so it is treated like any other view and
        // hides the keyboard when touched.
        if (v instanceof EditText && ((EditText)v).getInputType() != InputType.TYPE_NULL) {
            return;
        }
        v.setOnTouchListener(this);

        if (v instanceof ViewGroup) {
            // The first ViewGroup visited, normally the root passed in, becomes the fallback focus
            // holder.
            if (anyViewToGetFocus == null || anyViewToGetFocus.get() == null) {
                anyViewToGetFocus = new WeakReference<>((ViewGroup) v);
            }
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                interceptTouchesOnSubviews(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Undoes hideKeyboardOnTouchOutsideEditText: the subtree's views lose this touch listener. */
    public void finishInterceptTouches(View v) {
        if (v == null || (v instanceof EditText && ((EditText) v).getInputType() != InputType.TYPE_NULL)) {
            return;
        }
        v.setOnTouchListener(null);
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                finishInterceptTouches(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isDisabled) {
            return false;
        }

        // Consuming DOWN alone would still let UP reach the view and fire a click, so UP is
        // consumed too when DOWN hid the keyboard.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                clickHandled = false;
                try {
                    View focusedView = currentFocus();
                    if (focusedView == null) {
                        return false;
                    }
                    // The focus holder itself is focused, nothing to unfocus
                    if (focusedView == anyViewToGetFocus.get()){
                        return false;
                    }

                    // A focused ViewGroup is taken as a focus holder rather than a text field, so
                    // no keyboard is assumed to be open.
                    if (focusedView instanceof ViewGroup) {
                        return false;
                    }

                    // Views passed to setTouchableViews keep their normal touch handling and leave
                    // focus and keyboard alone.
                    if (touchableViews.containsKey(v)) {
                        return false;
                    }

                    if (unfocusViewAndHideKeyboard(focusedView)) {
                        clickHandled = true;
                        // We don't want this event to go further.
                        return true;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_UP : {
                if (clickHandled) {
                    clickHandled = false;
                    // We don't want this event to go further.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Passing null acts on the current focus. Returns false when nothing is focused, the parent is
     * not a ViewGroup, or the input method service is missing.
     */
    public boolean unfocusViewAndHideKeyboard(View v) {
        if (v == null) {
            v = currentFocus();
        }
        if (v != null && v.getParent() instanceof ViewGroup) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
            	return false;
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            // The parent is made focusable in touch mode so requestFocus can pull focus off the
            // edit field; otherwise the field would keep focus and could reopen the keyboard.
            viewGroup.setFocusable(true);
            viewGroup.setClickable(true);
            viewGroup.setFocusableInTouchMode(true);
            viewGroup.requestFocus();
            anyViewToGetFocus = new WeakReference<>(viewGroup);
            return true;
        }
        return false;
    }
}
