package ng.jiji.fluentsnackbar;

import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.utils.texts.TextUtils;

/**
 * A Snackbar analog implemented in build-in facilities.
 */
public final class InstantMessageManager {
    private final View containerView;
    private final MessageQueueHandler snackbarHandler;

    public InstantMessageManager(View containerView) {
        this.containerView = containerView;
        snackbarHandler = new MessageQueueHandler(this);
    }

    /**
     * Puts to message queue handler for later display
     *
     * @param builder The builder object reference
     */
    private void putToMessageQueue(Builder builder) {
        // The builder goes through the handler, so queue changes happen in order on the handler's
        // thread.
        snackbarHandler.sendMessage(snackbarHandler.obtainMessage(MessageQueueHandler.MESSAGE_NEW, builder));
    }

    /**
     * Sends message to queue, to clean currently collected message from Queue
     */
    public void clearMessageQueue() {
        snackbarHandler.sendMessage(snackbarHandler.obtainMessage(MessageQueueHandler.MESSAGE_CLEAR));
    }

    /**
     * Sends message to queue, to clean message with this builder id
     *
     * @param builder The builder object reference
     */
    private void removeFromMessageQueue(Builder builder) {
        snackbarHandler.sendMessage(snackbarHandler.obtainMessage(MessageQueueHandler.MESSAGE_DISMISSED, builder));
    }


    /**
     * Shows actual snackbar after checks in message queue.
     *
     * @param builder The builder object reference
     */
    void showSnackbar(final Builder builder) {
        FloatingSnackbarView floatingSnackbarView;
        try {
            floatingSnackbarView = FloatingSnackbarView.make(
                    containerView,
                    builder.getText(),
                    builder.getDuration(),
                    () -> removeFromMessageQueue(builder),
                    !builder.hasAction()
            );
        } catch (Exception e) {
            e.printStackTrace();
            removeFromMessageQueue(builder);
            return;
        }
        if(floatingSnackbarView == null) {
            removeFromMessageQueue(builder);
            return;
        }

        floatingSnackbarView.setMaxLines(builder.getMaxLines());
        if (builder.getIconRes() != 0)
            floatingSnackbarView.setIcon(builder.getIconRes(), builder.getCompoundDrawablePadding());
        if (builder.getDurationMs() >= 0)
            floatingSnackbarView.setDurationMs(builder.getDurationMs());

        // Add action button always if set
        if (builder.hasAction())
            floatingSnackbarView.setAction(builder.getActionText(), builder.getActionListener());

        // Check if user required to display this message
        OnSnackbarShownListener onSnackbarShownListener = builder.getOnSnackbarShownListener();
        // When the listener declines, the view is dismissed unshown, which takes it off its parent
        // and moves the queue on to the next message.
        if (onSnackbarShownListener != null && !onSnackbarShownListener.shouldDisplay(floatingSnackbarView)) {
            floatingSnackbarView.dismiss();
            return;
        }

        // If so, just display.
        floatingSnackbarView.show();

        // Set the known reference
        builder.displayedMessageView = floatingSnackbarView;
    }


    /**
     * Returns parent snackbar view, which used for display messages on top
     *
     * @return parent snackbar view
     */
    public View getView()
    {
        return containerView;
    }

    public Builder newMessage(@StringRes int stringResource) {
        return newMessage(containerView.getContext().getString(stringResource));
    }

    public Builder newMessage(CharSequence message) {
        return new Builder(message);
    }

    public void showInstantMessage(MessageType messageType, String message, Object... args) {
        newMessage(TextUtils.htmlFormat(message, args))
                .type(messageType)
                .show();
    }

    public void showInstantMessage(MessageType messageType, int resId, Object... args) {
        showInstantMessage(
                messageType,
                getView().getResources().getString(resId),
                args);
    }

    /**
     * Shows a message for the given time in ms (Integer.MAX_VALUE keeps it until dismissed).
     */
    public void showInstantMessage(int durationMs, String message, Object... args) {
        newMessage(TextUtils.htmlFormat(message, args))
                .duration(durationMs)
                .show();
    }

    public void showInstantMessage(int durationMs, @StringRes int resId, Object... args) {
        showInstantMessage(
                durationMs,
                getView().getResources().getString(resId),
                args);
    }

    /**
     * Bypasses the queue, so it can overlap queued messages. The layout params cast relies on
     * make() having set FrameLayout params.
     */
    @Deprecated
    public static void showMessageWithAction(
            View parentView,
            String message,
            String buttonText,
            int marginBottom,
            View.OnClickListener listener) {
        final FloatingSnackbarView fsv = FloatingSnackbarView.make(parentView, message, MessageType.LONG, () -> {
        }, false);
        if (fsv != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fsv.getLayoutParams();
            lp.bottomMargin = marginBottom;
            fsv.setLayoutParams(lp);
            fsv.setAction(buttonText, (v) -> {
                if (listener != null) listener.onClick(v);
                fsv.dismiss();
            });
            fsv.show();
        }
    }

    @Deprecated
    public static void showMessage(View parentView, String message, int marginBottom) {
        final FloatingSnackbarView fsv = FloatingSnackbarView.make(parentView, message, MessageType.LONG, () -> {
        }, false);
        if (fsv != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fsv.getLayoutParams();
            lp.bottomMargin = marginBottom;
            fsv.setLayoutParams(lp);
            fsv.show();
        }
    }

    /**
     * This listener allows us to check if current view can display snackbar now
     */
    public interface OnSnackbarShownListener {
        /**
         * Decides whether the prepared snackbar should be shown.
         *
         * @param view Prepared snackbar to display instantly
         * @return true to display it now, false to skip showing it
         */
        boolean shouldDisplay(FloatingSnackbarView view);
    }

    public class Builder {
        private CharSequence text;
        private MessageType messageType;
        private int maxLines;
        private int durationMs = -1;
        private @DrawableRes int iconRes;
        private int compoundDrawablePadding;
        private @ColorInt
        int textColor;

        // Keep reference to displayed snackbar, to dismiss it when the queue is cleared
        private FloatingSnackbarView displayedMessageView;
        private OnSnackbarShownListener onSnackbarShownListener;

        private Builder(CharSequence message) {
            this.text = message;
            this.maxLines = 1;
            this.textColor = Color.WHITE;
            this.messageType = MessageType.LONG;
            // Reads a resource, so creating a builder needs a containerView with Resources.
            this.actionText = containerView.getResources().getString(R.string.default_action);
        }

        public Builder maxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /**
         * Time in ms the message stays before it hides; Integer.MAX_VALUE keeps it until
         * dismissed. Overrides the hide delay of the message type.
         */
        public Builder duration(int durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        /**
         * Icon drawn at the start of the message text.
         */
        public Builder icon(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * Gap in px between the icon and the text.
         */
        public Builder compoundDrawablePadding(int padding) {
            this.compoundDrawablePadding = padding;
            return this;
        }

        public Builder textColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder type(MessageType type) {
            this.messageType = type;
            return this;
        }

        /**
         * Sets the listener of the action button. Leave null for no button.
         *
         * @param listener Listener for clicks on the action button
         * @return The builder instance to allow chaining configurations.
         */
        public Builder action(View.OnClickListener listener) {
            this.actionListener = listener;
            return this;
        }


        /**
         * Requires to set {@link Builder#action(View.OnClickListener)} to be set. Otherwise will be ignored.
         *
         * @param actionText Text for displayed button
         * @return The builder instance to allow chaining configurations.
         */
        public Builder actionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        /**
         * Requires to set {@link Builder#action(View.OnClickListener)} to be set. Otherwise will be ignored.
         *
         * @param actionTextResId Text resource for displayed button
         * @return The builder instance to allow chaining configurations.
         */
        public Builder actionText(@StringRes int actionTextResId) {
            this.actionText = containerView.getResources().getString(actionTextResId);
            return this;
        }

        public void show() {
            putToMessageQueue(this);
        }

        /**
         * The listener is set after queueing. The message is handled later, so it is normally in
         * place before showSnackbar reads it.
         */
        public void show(OnSnackbarShownListener l) {
            this.show();
            this.onSnackbarShownListener = l;
        }


        CharSequence getText() {
            return text;
        }

        int getMaxLines() {
            return maxLines;
        }

        int getDurationMs() {
            return durationMs;
        }

        int getIconRes() {
            return iconRes;
        }

        int getCompoundDrawablePadding() {
            return compoundDrawablePadding;
        }

        MessageType getDuration() {
            return messageType;
        }

        OnSnackbarShownListener getOnSnackbarShownListener() {
            return onSnackbarShownListener;
        }

        @ColorInt
        int getTextColor() {
            return textColor;
        }

        private View.OnClickListener actionListener; // Listens for onClicks on the action button.
        /**
         * A default text comes from the constructor, but the button appears only when an action
         * listener is set.
         */
        private CharSequence actionText; // The text to show on the action button.

        CharSequence getActionText() {
            return actionText;
        }

        View.OnClickListener getActionListener() {
            return actionListener;
        }

        boolean hasAction()
        {
            return this.actionListener != null;
        }

        FloatingSnackbarView getDisplayedView() {
            return displayedMessageView;
        }
    }
}
