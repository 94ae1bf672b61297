/*
 * Builds a row of contact buttons, one ContactButton per AdButton, each taking an equal share of
 * the width. buttonViews keeps them so later calls can find a button by its type. That lookup is
 * used to disable a button, to show the phone number, or to run arbitrary updates. CALL_ME_BACK
 * buttons get special text and enabled state both at creation and when disabled.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.ad_buttons.AdButtonType;
import ng.jiji.app.views.contact.ContactButton;

public class AdSellerContactButtonsViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_ad_contact_buttons;

    /**
     * Mirrors the children added to parentView, and all type lookups go through it.
     */
    private final List<ContactButton> buttonViews = new ArrayList<>();
    private final View.OnClickListener clickListener;
    private final ViewGroup parentView;

    AdSellerContactButtonsViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, LAYOUT);
        this.clickListener = clickListener;
        parentView = itemView.findViewById(R.id.contact_buttons_container);
    }

    public void disableContactButton(AdButtonType buttonType) {
        getContactButton(buttonType).executeIfPresent(button -> {
            button.setEnabled(false);
            // A call-back button also switches to the wait_for_call text.
            if (buttonType == AdButtonType.CALL_ME_BACK) {
                button.setText(R.string.wait_for_call);
                button.setEnabled(false);
            }
        });
    }

    public void showPhoneNumber(String text) {
        getContactButton(AdButtonType.SHOW_PHONE).executeIfPresent(button -> button.setText(text));
    }

    /**
     * Returns the first button whose AdButton matches the type. It is empty before
     * setContactButtons or when no such button exists, so actions on it do nothing.
     */
    Optional<ContactButton> getContactButton(AdButtonType buttonType) {
        return Stream.of(buttonViews)
                .filter(contactButton -> contactButton.getAdButton().isType(buttonType))
                .findFirst();
    }

    /**
     * Runs consumer on the first matching button, if any, and returns the same Optional so callers
     * can see whether one was found.
     */
    public Optional<ContactButton> updateContactButton(AdButtonType buttonType, Consumer<ContactButton> consumer) {
        return Stream.of(buttonViews)
                .filter(contactButton -> contactButton.getAdButton().isType(buttonType))
                .findFirst()
                .executeIfPresent(consumer);
    }

    public void setContactButtons(Context context, List<AdButton> adButtons) {
        // A null or empty list leaves the previous buttons and views untouched.
        if (adButtons != null && !adButtons.isEmpty()) {
            parentView.removeAllViews();
            buttonViews.clear();
            for (AdButton adButton : adButtons) {
                ContactButton contactButton = new ContactButton(context);
                contactButton.setup(adButton, clickListener);

                // Zero width with weight 1 splits the row equally, so three buttons each get a
                // third.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                contactButton.setLayoutParams(layoutParams);

                if (adButton.isType((AdButtonType.CALL_ME_BACK))) {
                    // A disabled call-back shows the waiting text. Otherwise it shows the server
                    // text, or the enum's default when that text is null.
                    if (adButton.getDisabled()) {
                        contactButton.setText(R.string.wait_for_call);
                        contactButton.setEnabled(false);
                    } else {
                        contactButton.setText(adButton.getText() == null ? AdButtonType.CALL_ME_BACK.getText() : adButton.getText());
                        contactButton.setEnabled(true);
                    }
                }

                buttonViews.add(contactButton);
                parentView.addView(contactButton);
            }
        }
    }
}
