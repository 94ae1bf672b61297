/*
 * Drives one ViewFlipper that shows one of three children at a time: a text label, an action
 * button, or a price button. Each show method fills its target child, attaches the shared click
 * listener and the caller's data as the tag on the button being shown, detaches the listener from
 * the other button and makes it non-clickable and non-focusable, then flips to the target. The tag
 * lets the listener read the caller's data from the clicked view.
 */
package ng.jiji.app.pages.user.premium.services.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ng.jiji.app.R;
import ng.jiji.views.flipview.AnimationFactory;

public class ActionButtonFlipperViewHolder {
    private final TextView actionButton;
    private final TextView priceBtnText;
    private final TextView priceBtnPrice;
    private final View priceButton;
    private final TextView textLabel;
    final private ViewFlipper viewAnimator;
    private final View.OnClickListener listener;

    ActionButtonFlipperViewHolder(ViewFlipper flipper, View.OnClickListener listener) {
        this.listener = listener;
        viewAnimator = flipper;
        textLabel = (TextView) flipper.findViewById(R.id.flip_label);
        actionButton = (TextView) flipper.findViewById(R.id.flip_action_btn);
        priceButton = flipper.findViewById(R.id.flip_price_btn);
        priceBtnPrice = (TextView) priceButton.findViewById(R.id.flip_btn_price);
        priceBtnText = (TextView) priceButton.findViewById(R.id.flip_btn_text);
    }

    void setVisible(boolean visible) {
        viewAnimator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A label takes no clicks, so both buttons lose their listeners and are made non-clickable and
     * non-focusable.
     */
    void showLabel(CharSequence label) {
        textLabel.setText(label);
        actionButton.setOnClickListener(null);
        actionButton.setClickable(false);
        actionButton.setFocusable(false);
        actionButton.setFocusableInTouchMode(false);
        priceButton.setOnClickListener(null);
        priceButton.setClickable(false);
        priceButton.setFocusable(false);
        priceButton.setFocusableInTouchMode(false);

        flipToView(textLabel);
    }

    /**
     * Attaching the listener makes the action button clickable again, which undoes an earlier
     * showLabel or showPriceButton.
     */
    void showActionButton(CharSequence text, Object data) {
        actionButton.setText(text);
        actionButton.setTag(data);
        actionButton.setOnClickListener(listener);
        priceButton.setOnClickListener(null);
        priceButton.setClickable(false);
        priceButton.setFocusable(false);
        priceButton.setFocusableInTouchMode(false);

        flipToView(actionButton);
    }

    void showPriceButton(CharSequence titleText, CharSequence priceText, Object data) {
        priceBtnPrice.setText(priceText);
        priceBtnText.setText(titleText);
        priceButton.setTag(data);
        priceButton.setOnClickListener(listener);
        actionButton.setOnClickListener(null);
        actionButton.setClickable(false);
        actionButton.setFocusable(false);
        actionButton.setFocusableInTouchMode(false);

        flipToView(priceButton);
    }

    /**
     * Does nothing when the target is already shown. Otherwise it scans children from last to
     * first for the target's index and picks the flip direction from it: showing child 0 while
     * child 2 is displayed gives RIGHT_LEFT, and showing child 2 from 0 gives LEFT_RIGHT. The two
     * returned animations are set as the out and in animations, with a duration argument of 500,
     * before switching the displayed child.
     */
    private void flipToView(View view) {
        final View currentView = viewAnimator.getCurrentView();

        if (view == currentView) return;

        final int prevIndex = viewAnimator.getDisplayedChild();
        int curIndex = viewAnimator.getChildCount() - 1;
        while (curIndex >= 0) {
            if (viewAnimator.getChildAt(curIndex) == view) break;
            curIndex--;
        }

        final AnimationFactory.FlipDirection flipDirection = curIndex < prevIndex
                ? AnimationFactory.FlipDirection.RIGHT_LEFT
                : AnimationFactory.FlipDirection.LEFT_RIGHT;

        final Animation[] animations = AnimationFactory.flipAnimation(currentView, viewAnimator.getChildAt(curIndex), flipDirection, 500, null);
        viewAnimator.setOutAnimation(animations[0]);
        viewAnimator.setInAnimation(animations[1]);
        viewAnimator.setDisplayedChild(curIndex);
    }
}
