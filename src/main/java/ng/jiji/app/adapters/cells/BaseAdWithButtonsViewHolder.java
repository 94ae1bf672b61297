/*
 * Extends the plain ad cell with up to six contact buttons, which are looked up by id once and all
 * wired to one listener. On each fill the base cell is filled first. Then every button the layout
 * has is shown or hidden by searching the ad's button list for its type, and takes that button's
 * label. The show-phone label is also written into the phone number view.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.managers.BaseContactButtonsManager;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;

/**
 * An ad cell with contact buttons under it (chat, show phone, apply...). A button is shown when
 * the ad's contact buttons (or the cell's defaults, when the ad brings none) hold its type. Each
 * button carries the ad as its tag and reports to the list's click listener, which tells them
 * apart by view id.
 */
public class BaseAdWithButtonsViewHolder extends BaseAdViewHolder {

    /**
     * This array runs in parallel with BUTTON_IDS: the type at index i belongs to the view whose
     * id is at index i, so both arrays must keep the same length and order.
     */
    private static final AdButtonType[] BUTTON_TYPES = {
            AdButtonType.CHAT, AdButtonType.SHOW_PHONE, AdButtonType.VIEW_JOB_DETAILS,
            AdButtonType.APPLY, AdButtonType.SHOW_SIMILAR, AdButtonType.CALL_ME_BACK
    };
    private static final int[] BUTTON_IDS = {
            R.id.advert_msg, R.id.advert_call, R.id.advert_view,
            R.id.advert_apply, R.id.advert_similars, R.id.advert_call_back
    };

    /**
     * Entries stay null for ids the layout lacks, and those buttons are skipped on every fill.
     */
    private final View[] buttons = new View[BUTTON_IDS.length];
    protected final TextView phoneNumber;
    protected final View paidInfo;

    public BaseAdWithButtonsViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            buttons[i] = itemView.findViewById(BUTTON_IDS[i]);
            if (buttons[i] != null) {
                // Every button shares this listener, which tells them apart by view id and reads
                // the ad from their tag.
                buttons[i].setOnClickListener(listener);
            }
        }
        phoneNumber = itemView.findViewById(R.id.phone_number);
        paidInfo = itemView.findViewById(R.id.adPaidInfo);
    }

    @Override
    public void fillAd(AdItem ad) {
        super.fillAd(ad);
        List<AdButton> adButtons = ad.getContactButtons();
        if (adButtons == null || adButtons.isEmpty()) {
            // The defaults depend on the cell's current adapter position, which is
            // RecyclerView.NO_POSITION (-1) while the holder is not bound.
            adButtons = getDefaultButtonTypes(getBindingAdapterPosition());
        }
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (buttons[i] == null) {
                continue;
            }
            AdButton button = findButton(adButtons, BUTTON_TYPES[i]);
            // Every present button is set again on each fill, so a button hidden for an earlier ad
            // shows again when this ad has its type.
            buttons[i].setVisibility(button == null ? View.GONE : View.VISIBLE);
            // The tag is set even on hidden buttons, so every button names the ad now in the cell.
            buttons[i].setTag(ad);
            if (button != null && buttons[i] instanceof TextView) {
                ((TextView) buttons[i]).setText(button.getText());
            }
            // The phone number view takes the label of the ad's show-phone button.
            if (button != null && BUTTON_TYPES[i] == AdButtonType.SHOW_PHONE && phoneNumber != null) {
                // a recycled cell must not keep the number revealed for another ad
                phoneNumber.setTag(R.id.item_phone_tag, null);
                phoneNumber.setText(button.getText());
            }
        }
    }

    /**
     * The buttons of a cell whose ad names none; position is the cell's place in the list.
     */
    @NonNull
    protected List<AdButton> getDefaultButtonTypes(int position) {
        // A subclass can override this to pick other defaults; the result must not be null, since
        // fillAd loops over it.
        return BaseContactButtonsManager.getDefaultButtonTypesForAdsList(position);
    }

    /** The cell's shown button of that type (the older search list points a hint at it); null when it has none. */
    @Nullable
    public View findContactButton(AdButtonType type) {
        for (int i = 0; i < BUTTON_TYPES.length; i++) {
            // Only a visible button is returned, so a type the current ad lacks gives null even
            // when the layout has the view.
            if (BUTTON_TYPES[i] == type && buttons[i] != null && buttons[i].getVisibility() == View.VISIBLE) {
                return buttons[i];
            }
        }
        return null;
    }

    private static AdButton findButton(List<AdButton> buttons, AdButtonType type) {
        // The first button whose isType matches wins, and any later ones of that type are ignored.
        for (AdButton button : buttons) {
            if (button.isType(type)) {
                return button;
            }
        }
        return null;
    }

}
