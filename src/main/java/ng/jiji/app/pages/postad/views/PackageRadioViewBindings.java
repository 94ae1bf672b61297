/*
 * Binds one premium package option in a checkable radio row: its title, a background and text
 * colour chosen by service type, an HTML info line and a tint. The constructor looks up the two
 * text views once. Each call to fill then sets the background, text colour, info text and
 * visibility, tag, checked state and id, so the same row can be rebound to another service.
 */
package ng.jiji.app.pages.postad.views;

import android.content.res.ColorStateList;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.layouts.CheckableHolderLayout;

public class PackageRadioViewBindings {

    public static int LAYOUT = R.layout.item_radio_package;

    private final CheckableHolderLayout radioLayout;
    private final TextView packageName;
    private final TextView packageInfo;

    public PackageRadioViewBindings(final CheckableHolderLayout radioLayout) {
        this.packageName = radioLayout.findViewById(R.id.package_name);
        this.packageInfo = radioLayout.findViewById(R.id.package_info);
        this.radioLayout = radioLayout;
    }

    public void fill(final PremiumServiceItem service, final boolean isChecked, int id) {
        packageName.setText(service.getTitle());

        @ColorInt
        int tintColor;
        boolean promotionMode;

        // TOP and BOOST get a filled background with white text and their own tint; every other
        // type falls into promotion mode with a bordered background, which also suppresses the
        // info line below.
        if (service.getType() == PremiumServiceType.TOP) {
            this.packageName.setBackgroundResource(R.drawable.green_bg);
            this.packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.white));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.left_menu_item_active);
            promotionMode = false;
        } else if (service.getType() == PremiumServiceType.BOOST) {
            this.packageName.setBackgroundResource(R.drawable.boost_bg);
            this.packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.white));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.blue_boost);
            promotionMode = false;
        } else {
            this.packageName.setBackgroundResource(R.drawable.green_bordered_bg);
            this.packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.green));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.grey_text);
            promotionMode = true;
        }

        StringBuilder builder = new StringBuilder();

        if (!promotionMode && service.hasSaleText()) {
            builder.append(service.getSaleText());
        }

        // Example: sale text "Save 20%" plus price text "P" gives "Save 20%. " then P in bold
        // colour; a sale text already ending in '.' gets no separator, and with no sale text the
        // price stands alone.
        if (!promotionMode && (service.hasPriceText() || service.hasPrice())) {
            if (builder.length() > 0) {
                if (builder.charAt(builder.length() - 1) != '.') {
                    builder.append(". ");
                }
            }

            if (service.hasPriceText()) {
                builder.append("<b><font color=#62a53a>")
                        .append(service.getPriceText())
                        .append("</font></b>");
            } else {
                // Without a price text, the raw price is stripped to digits, formatted as currency
                // and wrapped in a "For ... only!" sentence.
                builder.append(String.format("For <b><font color=#62a53a>%s</font></b> only!",
                        AttrUtils.formatCurrencyPrice(AttrUtils.digitsOnly(service.getPrice()))
                ));
            }
        }

        // An empty builder, as in promotion mode or when a service has neither sale nor price,
        // hides the info view instead of showing blank text.
        if (builder.length() > 0) {
            packageInfo.setText(
                    TextUtils.html(builder.toString())
            );
            packageInfo.setVisibility(View.VISIBLE);
        } else {
            packageInfo.setVisibility(View.GONE);
        }

        radioLayout.setTag(service);
        radioLayout.setChecked(isChecked);
        radioLayout.setId(id);

        // The tint is applied only from API 21; the single empty state set matches every state, so
        // the row uses one colour whether checked or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioLayout.setTintColor(new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{tintColor}
            ));
        }
    }
}
