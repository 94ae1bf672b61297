/*
 * Shows a caller-supplied view in a PopupWindow placed relative to an anchor view, with size,
 * offset, modality and outside-touch behaviour set through setters beforehand. Each call to show()
 * first runs buildDropDown(), which sets the width and height caps and returns the content height.
 * show() then either resizes and moves a popup that is already showing, or opens a new one above
 * the anchor's top edge. setView() and setAnchorView() must both have been called before show(),
 * because show() reads the view and the anchor's width and position. dismiss() drops the content
 * view, so setView() is needed again before the next show().
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import ng.jiji.views.R;

public class PopupView {

    /**
     * Scratch rectangle that receives the background padding; it is overwritten on every read and
     * shared by all methods that read padding.
     */
    private final Rect mTempRect = new Rect();
    private Context mContext;
    private PopupWindow mPopup;
    private ViewGroup mView;
    private int mHeight = LayoutParams.WRAP_CONTENT;
    private int mWidth = LayoutParams.WRAP_CONTENT;
    /**
     * Caps that buildDropDown() recomputes on every show(); they start at Integer.MAX_VALUE, so
     * nothing is capped before the first build.
     */
    private int mMaxHeight = 0x7fffffff;
    private int mMaxWidth = 0x7fffffff;
    /**
     * Caps supplied by the caller; they stay at Integer.MAX_VALUE until a positive value is set.
     */
    private int mUserMaxHeight = 0x7fffffff;
    private int mUserMaxWidth = 0x7fffffff;
    private int mHorizontalOffset = 0;
    private int mVerticalOffset = 0;
    private boolean mAlwaysVisible = false;
    private boolean mOutsideTouchable = true;
    private View mAnchorView;
    /**
     * Records that the caller chose a vertical offset, so buildDropDown() keeps it even when it is
     * 0 instead of deriving one from the background padding.
     */
    private boolean mVerticalOffsetSet;
    private boolean mModal;

    PopupView(@NonNull Context context) {

        mContext = context;
        mPopup = new PopupWindow(context);
    }

    boolean isModal() {

        return mModal;
    }

    /**
     * A modal popup is made focusable, so the window can take key input.
     */
    void setModal(boolean modal) {

        this.mModal = modal;
        this.mPopup.setFocusable(modal);
    }

    void setElevation(float elevation) {

        // PopupWindow.setElevation exists only from API 21, so older devices ignore the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopup.setElevation(elevation);
        }
    }

    boolean isDropDownAlwaysVisible() {

        return mAlwaysVisible;
    }

    void setDropDownAlwaysVisible(boolean dropDownAlwaysVisible) {

        mAlwaysVisible = dropDownAlwaysVisible;
    }

    private boolean isOutsideTouchable() {

        // An always-visible popup is never outside-touchable, whatever setOutsideTouchable() was
        // given.
        return mOutsideTouchable && !mAlwaysVisible;
    }

    void setOutsideTouchable(boolean outsideTouchable) {

        mOutsideTouchable = outsideTouchable;
    }

    @SuppressWarnings("unused")
    private int getSoftInputMode() {

        return mPopup.getSoftInputMode();
    }

    void setSoftInputMode(int mode) {

        mPopup.setSoftInputMode(mode);
    }

    @SuppressWarnings("unused")
    @Nullable
    Drawable getBackground() {

        return mPopup.getBackground();
    }

    void setBackgroundDrawable(@Nullable Drawable d) {

        mPopup.setBackgroundDrawable(d);
    }

    @StyleRes
    int getAnimationStyle() {

        return mPopup.getAnimationStyle();
    }

    void setAnimationStyle(@StyleRes int animationStyle) {

        mPopup.setAnimationStyle(animationStyle);
    }

    @Nullable
    View getAnchorView() {

        return mAnchorView;
    }

    void setAnchorView(@Nullable View anchor) {

        mAnchorView = anchor;
    }

    void setHorizontalOffset(int offset) {

        mHorizontalOffset = offset;
    }

    void setVerticalOffset(int offset) {

        mVerticalOffset = offset;
        mVerticalOffsetSet = true;
    }

    void setGravity(int g) {
    }

    int getWidth() {

        return mWidth;
    }

    void setWidth(int width) {

        mWidth = width;
    }

    /**
     * Adds the horizontal padding of the current background, for example 200 + 8 + 8 = 216, so the
     * background must be set before this call for its padding to count.
     */
    void setContentWidth(int width) {

        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            width += mTempRect.left + mTempRect.right;
        }
        setWidth(width);
    }

    void setMaxWidth(int maxWidth) {

        // Values of zero or less are ignored and leave the previous cap in place.
        if (maxWidth > 0)
            mUserMaxWidth = maxWidth;
    }

    int getHeight() {

        return mHeight;
    }

    void setHeight(int height) {

        mHeight = height;
    }

    /**
     * Adds the background's top and bottom padding in the same way as setContentWidth().
     */
    void setContentHeight(int height) {

        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            height += mTempRect.top + mTempRect.bottom;
        }
        setHeight(height);
    }

    void setMaxHeight(int maxHeight) {

        if (maxHeight > 0)
            this.mUserMaxHeight = maxHeight;
    }

    void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {

        mPopup.setOnDismissListener(onDismissListener);
    }

    void show() {

        int height = buildDropDown();

        boolean noInputMethod = isInputMethodNotNeeded();

        // Makes the popup an application sub-panel window attached to the anchor's window.
        PopupWindowCompat.setWindowLayoutType(
                mPopup,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        // An open popup is resized and moved in place with update() instead of being shown again.
        if (mPopup.isShowing()) {
            // With MATCH_PARENT height, the window's width and height are set before update(). The
            // height is 0 when no input method is needed and MATCH_PARENT when one is.
            if (this.mHeight == LayoutParams.MATCH_PARENT) {
                int wMode = this.mWidth == LayoutParams.MATCH_PARENT
                        ? LayoutParams.MATCH_PARENT
                        : 0;
                if (noInputMethod) {
                    mPopup.setWidth(wMode);
                    mPopup.setHeight(0);
                } else {
                    mPopup.setWidth(wMode);
                    mPopup.setHeight(LayoutParams.MATCH_PARENT);
                }
            }

            int w;
            if (this.mWidth == LayoutParams.MATCH_PARENT)
                w = LayoutParams.MATCH_PARENT;
            else if (this.mWidth == LayoutParams.WRAP_CONTENT)
                w = getAnchorView().getWidth();
            else
                w = this.mWidth;

            // For example, an anchor 1080 wide with mMaxWidth 700 gives 700.
            w = Math.min(w, mMaxWidth);

            // min(-1, cap) keeps MATCH_PARENT as -1, and any other negative width is turned into
            // MATCH_PARENT as well.
            if (w < 0)
                w = ViewGroup.LayoutParams.MATCH_PARENT;

            int h;
            if (this.mHeight == LayoutParams.MATCH_PARENT) {
                // For MATCH_PARENT height, the measured content height is used when no input
                // method is needed; otherwise the window fills the height.
                h = noInputMethod ? height : LayoutParams.MATCH_PARENT;
            } else {
                h = this.mHeight == LayoutParams.WRAP_CONTENT ? height : this.mHeight;
            }

            h = Math.min(h, mMaxHeight);
            if (h < 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            mPopup.setOutsideTouchable(isOutsideTouchable());
            mPopup.update(getAnchorView(), mHorizontalOffset, mVerticalOffset, w, h);
        } else {
            // First showing: the sizes are computed without mapping negatives, so MATCH_PARENT
            // (-1) passes through min() unchanged.
            int w;
            if (this.mWidth == LayoutParams.MATCH_PARENT)
                w = LayoutParams.MATCH_PARENT;
            else if (this.mWidth == LayoutParams.WRAP_CONTENT)
                w = getAnchorView().getWidth();
            else
                w = this.mWidth;

            w = Math.min(w, mMaxWidth);
            int h;
            if (this.mHeight == LayoutParams.MATCH_PARENT)
                h = LayoutParams.MATCH_PARENT;
            else if (this.mHeight == LayoutParams.WRAP_CONTENT)
                h = height;
            else
                h = this.mHeight;

            h = Math.min(h, mMaxHeight);

            mPopup.setWidth(w);
            mPopup.setHeight(h);

            // Clipping keeps the window within the screen bounds.
            mPopup.setClippingEnabled(true);
            mPopup.setOutsideTouchable(isOutsideTouchable());

            try {
                int[] location = new int[2];
                // location[1] is the anchor's top y in its window.
                getAnchorView().getLocationInWindow(location);

                int topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dy);
                int horMargin = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dx);
                // With TOP|RIGHT gravity, x is measured from the window's right edge. y places the
                // popup's bottom at the anchor's top plus topMargin: an anchor top of 600, height
                // 200 and margin 10 give y = 410, so the popup spans 410 to 610.
                mPopup.showAtLocation(
                        getAnchorView(), // anchor
                        Gravity.TOP | Gravity.RIGHT, // gravity
                        horMargin, // xOffset
                        location[1] - height + topMargin    // yOffset
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void dismiss() {

        mPopup.dismiss();
        mPopup.setContentView(null);
        mView = null;
    }

    void setInputMethodMode(int inputMethodMode) {

        mPopup.setInputMethodMode(inputMethodMode);
    }

    boolean isShowing() {

        return mPopup.isShowing();
    }

    private boolean isInputMethodNotNeeded() {

        return mPopup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }

    /**
     * The view is made focusable, and only positive sizes from its LayoutParams are adopted, so
     * WRAP_CONTENT and MATCH_PARENT there leave mWidth and mHeight unchanged.
     */
    void setView(ViewGroup view) {

        mView = view;
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);

        ViewGroup dropDownView = mView;
        mPopup.setContentView(dropDownView);

        // use the specified height on the LayoutParams
        // (usually from XML android:height)
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height > 0) {
                setHeight(layoutParams.height);
            }
            if (layoutParams.width > 0) {
                setWidth(layoutParams.width);
            }
        }
    }

    /**
     * Sets mMaxHeight and mMaxWidth, and possibly mVerticalOffset. It returns the content's
     * measured height plus vertical padding, capped by mMaxHeight, or the cap itself for
     * always-visible or MATCH_PARENT popups.
     */
    private int buildDropDown() {

        int otherHeights;

        Drawable popupBackground = mPopup.getBackground();
        int paddingV = 0, paddingH = 0;
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            paddingV = mTempRect.top + mTempRect.bottom;
            paddingH = mTempRect.left + mTempRect.right;

            // If we don't have an explicit vertical offset, determine one from the window
            // background so that content will line up.
            if (!mVerticalOffsetSet) {
                // A top padding of 12 gives an offset of -12, pulling the popup up by its
                // background's top padding.
                mVerticalOffset = -mTempRect.top;
            }
        } else {
            // With no background both paddings stay 0, and the shared rectangle is cleared of
            // older values.
            mTempRect.setEmpty();
        }

        final boolean ignoreBottomDecorations = mPopup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;

        int maxHeight;
        // The overload with ignoreBottomDecorations exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(), mVerticalOffset, ignoreBottomDecorations);
        } else {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(), mVerticalOffset);
        }
        // For example, 900 available plus 24 padding gives 924; a user cap of 500 then gives 500.
        mMaxHeight = Math.min(maxHeight + paddingV, mUserMaxHeight);

        // A width of 0 (not laid out yet), or one at least the screen width, triggers a measure
        // bounded AT_MOST by the label's maximum width.
        int maxWidth = mView.getWidth();
        int wP = mContext.getResources().getDisplayMetrics().widthPixels;
        if (maxWidth <= 0 || maxWidth >= wP) {
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_max_width),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(
                            100000,
                            View.MeasureSpec.AT_MOST)
            );
            maxWidth = mView.getMeasuredWidth();
        }

        // Fallback width is the screen width less padding and the minimum offset, for example 1080
        // - 16 - 48 = 1016.
        if (maxWidth <= 0 || maxWidth >= wP) {
            maxWidth = wP - paddingH - mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_min_offset);
        }

        // Padding is added back before the user cap applies.
        mMaxWidth = Math.min(maxWidth + paddingH, mUserMaxWidth);

        // These cases skip measuring and return the full cap.
        if (mAlwaysVisible || mHeight == LayoutParams.MATCH_PARENT) {
            return mMaxHeight;
        }

        // For example, an anchor 300 wide with 16 horizontal padding gives AT_MOST 284, unless
        // maxWidth is smaller.
        int widthSpec;
        if (mWidth == LayoutParams.WRAP_CONTENT) {
            // The window of a wrap-content popup is no wider than its anchor.
            widthSpec = View.MeasureSpec.makeMeasureSpec(
                    Math.min(maxWidth, getAnchorView().getWidth() - paddingH), View.MeasureSpec.AT_MOST);
        } else {
            switch (mWidth) {
                case LayoutParams.MATCH_PARENT:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                    break;
                default:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
            }
        }

        // The height bound is the available height without padding, since the padding is added
        // after measuring.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

        mView.measure(widthSpec, heightSpec);
        otherHeights = mView.getMeasuredHeight();
        // Padding is added only to non-zero content, so empty content yields 0.
        if (otherHeights > 0) {
            otherHeights += paddingV;
        }

        // For example, 300 measured + 24 padding = 324, which is below a cap of 500, so 324 is
        // returned.
        return Math.min(otherHeights, mMaxHeight);
    }
}
