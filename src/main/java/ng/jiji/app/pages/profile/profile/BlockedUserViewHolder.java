/*
 * Binds the blocked-user info cell. The constructor looks up the submit button, form header, hint
 * and message views once and attaches the click listener to the button. fill() then writes the
 * texts and sets whether the button is shown.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.views.layouts.FormLayout;
import ng.jiji.utils.texts.TextUtils;

class BlockedUserViewHolder extends TypedViewHolder {

    public final static int LAYOUT = R.layout.block_user_blocked_info;

    private final View submitButton;
    private final FormLayout formHeader;
    private final TextView hintView;
    private final TextView messageView;

    private final TextUtils.ILinkClickListener linkListener;

    BlockedUserViewHolder(View itemView, View.OnClickListener clickListener,
                          TextUtils.ILinkClickListener linkListener) {
        super(itemView, LAYOUT);

        submitButton = itemView.findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);

        formHeader = itemView.findViewById(R.id.form_header);
        hintView = itemView.findViewById(R.id.hint);
        messageView = itemView.findViewById(R.id.message);

        this.linkListener = linkListener;
    }

    /**
     * The hint always comes from the same string resource. Only the header label, the message and
     * the button's visibility change between calls. Both HTML texts send link taps to the listener
     * kept from construction.
     */
    public void fill(String message, String hintText, boolean onSubmitVisible) {
        TextUtils.setTextViewHTMLWithLinks(hintView,
                hintView.getResources().getString(R.string.user_blocked_hint), linkListener);
        formHeader.setLabel(hintText);

        TextUtils.setTextViewHTMLWithLinks(messageView, message, linkListener);

        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        submitButton.setVisibility(onSubmitVisible ? View.VISIBLE : View.GONE);
    }
}
