/*
 * Wraps a PopupWindow that shows a caller-supplied view group next to an anchor, with sizes that
 * follow layout-param rules. Package-level setters store size, offset and behaviour flags, and
 * setView installs the content. show calls buildDropDown to compute the available bounds and the
 * content height, then either updates a visible window or opens a new one above the anchor.
 * buildDropDown writes mMaxWidth, mMaxHeight and, unless an offset was set, mVerticalOffset, all
 * of which show then reads. dismiss drops the content, so setView must be called again before the
 * next show.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Px;
import androidx.core.widget.PopupWindowCompat;

import ng.jiji.app.R;

public class PopupView {

    /**
     * Scratch rect reused each time the background padding is read.
     */
    private final Rect mTempRect = new Rect();
    private Context mContext;
    private PopupWindow mPopup;
    private ViewGroup mView;

    private boolean mModal;

    private View mAnchorView;

    /**
     * Width and height hold either a pixel size, MATCH_PARENT or WRAP_CONTENT; show resolves the
     * two special values.
     */
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Bounds computed by the last buildDropDown; the user limits below cap them.
     */
    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMaxWidth = Integer.MAX_VALUE;

    private int mUserMaxHeight = Integer.MAX_VALUE;
    private int mUserMaxWidth = Integer.MAX_VALUE;

    private int mHorizontalOffset = 0;

    private int mVerticalOffset = 0;
    /**
     * Tells buildDropDown whether to keep the caller's offset or derive one from the background
     * padding.
     */
    private boolean mVerticalOffsetSet;

    private boolean mAlwaysVisible = false;

    private boolean mOutsideTouchable = true;

    PopupView(Context context) {
        mContext = context;
        mPopup = new PopupWindow(mContext);
    }

    boolean isModal() {
        return mModal;
    }

    /**
     * A modal popup takes focus, so it receives key events.
     */
    void setModal(boolean modal) {
        mModal = modal;
        mPopup.setFocusable(modal);
    }

    void setGravity(int gravity) {
    }

    void setElevation(float elevation) {
        mPopup.setElevation(elevation);
    }


    boolean isDropDownAlwaysVisible() {
        return mAlwaysVisible;
    }

    void setDropDownAlwaysVisible(boolean alwaysVisible) {
        mAlwaysVisible = alwaysVisible;
    }


    /**
     * An always-visible popup never reacts to outside touches, whatever setOutsideTouchable
     * stored.
     */
    private boolean isOutsideTouchable() {
        return mOutsideTouchable && !mAlwaysVisible;
    }

    void setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
    }

    
    private int getSoftInputMode() {
        return mPopup.getSoftInputMode();
    }

    void setSoftInputMode(int softInputMode) {
        mPopup.setSoftInputMode(softInputMode);
    }


    Drawable getBackground() {
        return mPopup.getBackground();
    }

    void setBackgroundDrawable(Drawable d) {
        mPopup.setBackgroundDrawable(d);
    }


    int getAnimationStyle() {
        return mPopup.getAnimationStyle();
    }

    void setAnimationStyle(int animationStyle) {
        mPopup.setAnimationStyle(animationStyle);
    }


    View getAnchorView() {
        return mAnchorView;
    }

    void setAnchorView(View anchor) {
        mAnchorView = anchor;
    }


    void setHorizontalOffset(int offset) {
        mHorizontalOffset = offset;
    }

    void setVerticalOffset(int offset) {
        mVerticalOffset = offset;
        mVerticalOffsetSet = true;
    }


    int getWidth() {
        return mWidth;
    }

    void setWidth(@Px int width) {
        mWidth = width;
    }

    /**
     * Adds the background's horizontal padding so that the content itself gets the given width.
     * Example: 200px content with 8px padding on each side gives a 216px window. Set the
     * background first, since its padding is read at this point.
     */
    void setContentWidth(@Px int width) {
        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            width += mTempRect.left + mTempRect.right;
        }
        setWidth(width);
    }

    /**
     * Non-positive values are ignored and leave the previous limit in place.
     */
    void setMaxWidth(@Px int maxWidth) {
        if (maxWidth > 0) {
            mUserMaxWidth = maxWidth;
        }
    }


    int getHeight() {
        return mHeight;
    }

    void setHeight(@Px int height) {
        mHeight = height;
    }

    void setContentHeight(@Px int height) {
        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            height += mTempRect.top + mTempRect.bottom;
        }
        setHeight(height);
    }

    void setMaxHeight(@Px int maxHeight) {
        if (maxHeight > 0) {
            mUserMaxHeight = maxHeight;
        }
    }


    void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }


    /**
     * buildDropDown must run first, because it sets the max bounds and the vertical offset used
     * below.
     */
    void show() {
        int dropDownHeight = buildDropDown();

        final boolean noInputMethod = isInputMethodNotNeeded();

        PopupWindowCompat.setWindowLayoutType(mPopup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        if (mPopup.isShowing()) {
            // For a full-height popup the window size is reset before update. Without an input
            // method the height is set to 0 and the real height then comes from update.
            if (mHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                final int widthSpec = (mWidth == ViewGroup.LayoutParams.MATCH_PARENT)
                        ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
                if (!noInputMethod) {
                    mPopup.setWidth(widthSpec);
                    mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    mPopup.setWidth(widthSpec);
                    mPopup.setHeight(0);
                }
            }

            // A WRAP_CONTENT width follows the anchor width. The result is capped by mMaxWidth,
            // and any negative value is turned into MATCH_PARENT.
            int mDropDownWidth =
                    (mWidth == ViewGroup.LayoutParams.MATCH_PARENT) ? ViewGroup.LayoutParams.MATCH_PARENT
                            : (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) ? getAnchorView().getWidth()
                            : mWidth;
            mDropDownWidth = Math.min(mDropDownWidth, mMaxWidth);
            if (mDropDownWidth < 0) {
                mDropDownWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // WRAP_CONTENT resolves to the measured content height; MATCH_PARENT uses the measured
            // height only when no input method is needed.
            int tempHeight =
                    (mHeight == ViewGroup.LayoutParams.MATCH_PARENT) ? (noInputMethod
                            ? dropDownHeight : ViewGroup.LayoutParams.MATCH_PARENT)
                            : (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? dropDownHeight : mHeight);
            tempHeight = Math.min(tempHeight, mMaxHeight);
            if (tempHeight < 0) {
                tempHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            
            mPopup.setOutsideTouchable(isOutsideTouchable());
            mPopup.update(getAnchorView(), mHorizontalOffset, mVerticalOffset,
                    mDropDownWidth, tempHeight);

        } else {
            int width = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : (mWidth ==
                    ViewGroup.LayoutParams.WRAP_CONTENT ? getAnchorView().getWidth() : mWidth);
            // min leaves MATCH_PARENT (-1) unchanged whenever the cap is positive.
            mPopup.setWidth(Math.min(width, mMaxWidth));
            int height = mHeight == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : mHeight
                    == ViewGroup.LayoutParams.WRAP_CONTENT ? dropDownHeight : mHeight;
            mPopup.setHeight(Math.min(height, mMaxHeight));
            mPopup.setClippingEnabled(true);
            
            // With RIGHT gravity the x offset counts in from the window's right edge.
            int gravity = Gravity.TOP|Gravity.RIGHT;

            mPopup.setOutsideTouchable(isOutsideTouchable());

            try {
                int[] anchorPos = new int[2];
                getAnchorView().getLocationInWindow(anchorPos);
                // Example: anchor top at y=400, dropDownHeight 216 and dy 8 give offsetY 192, so
                // the popup ends 8px below the anchor's top.
                int dy = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dy);
                int offsetX = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dx);
                // place the popup so that its bottom lines up with the anchor's top
                int offsetY = anchorPos[1] - dropDownHeight + dy;
                mPopup.showAtLocation(getAnchorView(), gravity, offsetX, offsetY);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void dismiss() {
        mPopup.dismiss();
        // After this mView is null, so setView has to be called again before show.
        mPopup.setContentView(null);
        mView = null;
    }

    void setInputMethodMode(int mode) {
        mPopup.setInputMethodMode(mode);
    }

    boolean isShowing() {
        return mPopup.isShowing();
    }

    private boolean isInputMethodNotNeeded() {
        return mPopup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }


    /**
     * Makes the content focusable so it can take input when the popup is modal.
     */
    void setView(ViewGroup view) {
        mView = view;
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mPopup.setContentView(mView);

        // take size from root layout params, if necessary
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Only positive params count, so MATCH_PARENT or WRAP_CONTENT in the root params leave the
        // current sizes unchanged; positive ones override earlier setWidth/setHeight calls.
        if (params != null) {
            if (params.height > 0)
                setHeight(params.height);
            if (params.width > 0)
                setWidth(params.width );
        }
    }

    private int buildDropDown() {
        int otherHeights = 0;
        int otherWidth = 0;

        // getMaxAvailableHeight() subtracts the padding, so we put it back
        // to get the available height for the whole window.
        int padding = 0;

        Drawable background = mPopup.getBackground();
        if (background != null) {
            background.getPadding(mTempRect);
            padding = mTempRect.top + mTempRect.bottom;
            otherWidth = mTempRect.left + mTempRect.right;

            // If we don't have an explicit vertical offset, determine one from
            // the window background so that content will line up.
            if (!mVerticalOffsetSet) {
                // The negative top padding shifts the window up, so the content rather than the
                // background edge lines up with the anchor.
                mVerticalOffset = -mTempRect.top;
            }
        } else {
            mTempRect.setEmpty();
        }

        final int inputMethodMode = mPopup.getInputMethodMode();
        // When no input method is needed, the available height may ignore the bottom decorations.
        final boolean ignoreBottomDecorations = inputMethodMode == PopupWindow.INPUT_METHOD_NOT_NEEDED;

        int maxHeight;
        // The three-argument form is available from API 24.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(),
                                                              mVerticalOffset, ignoreBottomDecorations);
        } else {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(),
                    mVerticalOffset);
        }

        // fall back to measuring the content, then to the screen width minus an offset
        int spaceOnRight = mView.getWidth();
        int screenWith = mContext.getResources().getDisplayMetrics().widthPixels;
        // A width of zero means the content is not laid out yet, and a width at or beyond the
        // screen width is treated as unusable; both cases fall back to measuring up to
        // popup_label_max_width.
        if(spaceOnRight <= 0 || spaceOnRight >= screenWith) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_max_width),
                    View.MeasureSpec.AT_MOST
            );
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(100000,
                    View.MeasureSpec.AT_MOST);
            mView.measure(widthMeasureSpec, heightMeasureSpec);
            spaceOnRight = mView.getMeasuredWidth();
        }
        // The last fallback is the screen width minus the background's horizontal padding and a
        // minimum margin.
        if(spaceOnRight <= 0 || spaceOnRight >= screenWith) {
            spaceOnRight = screenWith - otherWidth - mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_min_offset);
        }


        // Example: available height 500 and padding 16 give mMaxHeight 516 unless the user limit
        // is smaller; spaceOnRight 300 plus otherWidth 8 gives mMaxWidth 308.
        mMaxHeight = Math.min(maxHeight + padding, mUserMaxHeight);
        mMaxWidth = Math.min(spaceOnRight + otherWidth , mUserMaxWidth);

         int heightSpec;
         int widthSpec = 0;

        // No measuring is needed here, since these popups take the whole available height.
        if (mAlwaysVisible || mHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            return mMaxHeight;
        }

        // Measure the content within the available bounds.
        switch (mWidth) {
            // WRAP_CONTENT content may be no wider than the anchor minus the background padding,
            // and no wider than spaceOnRight.
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                widthSpec = View.MeasureSpec.makeMeasureSpec(
                        Math.min(spaceOnRight, getAnchorView().getWidth() - otherWidth),
                        View.MeasureSpec.AT_MOST);
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT:
                widthSpec = View.MeasureSpec.makeMeasureSpec(spaceOnRight,
                        View.MeasureSpec.EXACTLY);
                break;
            default:
                widthSpec = View.MeasureSpec.makeMeasureSpec(mWidth,
                        View.MeasureSpec.EXACTLY);
                break;
        }

        mView.measure(widthSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        // heightSpec holds the measured pixel height here. Padding is added only when the content
        // has some height, and the sum is capped at mMaxHeight; for example, 200 + 16 = 216 stays
        // below 516.
        heightSpec = mView.getMeasuredHeight();
        if (heightSpec > 0) {
            otherHeights += padding;
        }
        return Math.min(heightSpec + otherHeights, mMaxHeight);
    }
}
