/*
 * Shows the dialogs that follow a payment: a boost bought, tops bought, or balance recharged. Each
 * dialog is built with DetailedConfirmDialog on the NavigateCallbacks host. Texts are formatted
 * through the application context captured at construction. The dialog buttons route through the
 * host's router to the post ad, my ads, delivery, pro sales or balance pages.
 * showTopPaymentSuccessful chooses its title, text and buttons from the flow the purchase started
 * in and the number of tops in the bundle.
 */
package ng.jiji.app.managers;

import android.content.Context;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.views.dialogs.DetailedConfirmDialog;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.texts.TextUtils;

public class DialogManager {

    /**
     * Each show method casts this host to Context, so it must be a Context as well as
     * NavigateCallbacks, or the cast throws ClassCastException.
     */
    private final NavigateCallbacks callbacks;
    private final Context appContext;

    public DialogManager(NavigateCallbacks callbacks) {
        this.callbacks = callbacks;
        this.appContext = callbacks.getApplicationContext();
    }

    /**
     * Formats a string resource with its arguments through the application context taken in the
     * constructor.
     */
    private String getString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public void showBoostPaymentSuccessful(PremiumServiceItem boost) {
        String title = getString(R.string.you_re_all_set);
        String text  = getString(R.string.boost_payment_processed_tmpl, boost.getFullTitle());
        String btn = getString(R.string.post_new_ad).toUpperCase();
        new DetailedConfirmDialog.Builder((Context) callbacks, false)
                .title(title)
                .text(text)
                .yesButton(btn, v -> callbacks.getRouter().open(PostAdFragment.Companion.makePageRequest(null)))
                .show();
    }

    /**
     * A positive paymentId together with an origin selects the per-origin congrats texts. For a
     * bundle, the text is formatted with tops_bundle - 1, so a bundle of 5 passes "4".
     */
    public void showTopPaymentSuccessful(PremiumServiceItem tops, PickerOrigin origin, int paymentId) {
        String title;
        String text;
        String yesBtnTitle = null;
        String noBtnTitle = null;
        int tops_bundle = tops.getAmount();
        boolean showPostAdBtn = true;
        // Only an amount of exactly 1 hides activate tops; amounts of 0 or of 2 and more show it.
        boolean showActivateTopBtn = (tops_bundle != 1);
        // Example: origin RENEWAD, paymentId 12 and amount 3 give the congrats title, the
        // bundle-after-renew text with "2", no post ad button, and activate tops as the yes
        // button.
        if (paymentId > 0 && origin != null) {
            switch (origin) {
                case POSTAD:
                    title = getString(R.string.congrats);
                    text = (tops_bundle > 1)
                            ? getString(R.string.top_activated_from_tops_bundle_after_postad,
                            String.valueOf(tops_bundle - 1))
                            : getString(R.string.single_top_activated_after_postad);
                    break;
                case RENEWAD:
                    title = getString(R.string.congrats);
                    text = (tops_bundle > 1)
                            ? getString(R.string.top_activated_from_tops_bundle_after_renew,
                            String.valueOf(tops_bundle - 1))
                            :  getString(R.string.single_top_activated_after_renew);
                    // Without post ad after a renew, activate tops, or OK for a single top,
                    // becomes the yes button.
                    showPostAdBtn = false;
                    break;
                default:
                    title = getString(R.string.congrats);
                    text = (tops_bundle > 1)
                            ? getString(R.string.top_activated_from_tops_bundle_after_topad,
                            String.valueOf(tops_bundle - 1))
                            : getString(R.string.single_top_activated_after_topad);
                    break;
            }
        } else {
            // Without a payment id or origin, an amount of 1 or less gets the single-top text, and
            // a bundle gets the processed text with the item's full title.
            title = getString(R.string.you_re_all_set);
            text  = (tops_bundle <= 1)
                    ? (getString(R.string.single_top_activated_after_topad))
                    : (getString(R.string.tops_payment_processed_tmpl, tops.getFullTitle()));
        }

        DetailedConfirmDialog.Builder dlg_builder = new DetailedConfirmDialog.Builder((Context) callbacks, false)
                .title(title).text(text);

        // Layouts: post ad as yes with an optional activate tops as no, or, when post ad is
        // hidden, activate tops or a plain OK as the only yes button.
        if (showPostAdBtn) {
            yesBtnTitle = getString(R.string.post_new_ad).toUpperCase();
            dlg_builder.yesButton(yesBtnTitle,
                    v -> callbacks.getRouter().open(PostAdFragment.Companion.makePageRequest(null)));
            if (showActivateTopBtn) {
                noBtnTitle = getString(R.string.activate_tops);
                dlg_builder.noButton(noBtnTitle,
                        v -> callbacks.getRouter().open(MyAdsFragment.Companion.makePageRequest(null)));
            }
        }
        else {
            if (showActivateTopBtn) {
                yesBtnTitle = getString(R.string.activate_tops);
                dlg_builder.yesButton(yesBtnTitle,
                        v -> callbacks.getRouter().open(MyAdsFragment.Companion.makePageRequest(null)));
            }
            else {
                yesBtnTitle = getString(R.string.ok_upper);
                // The empty handler means OK opens no page.
                dlg_builder.yesButton(yesBtnTitle, v -> {});
            }
        }

        dlg_builder.show();
    }

    public void showBalanceRecharged(PickerOrigin origin, CharSequence title, CharSequence message) {
        // A null title or message falls back to the default recharge texts, parsed as HTML.
        if (title == null) {
            title = TextUtils.html(getString(R.string.recharge_balance_title));
        }
        if (message == null) {
            message = TextUtils.html(getString(R.string.balance_recharged_text));
        }
        new DetailedConfirmDialog.Builder((Context) callbacks, false)
                .title(title)
                .text(message)
                .yesButton(getString(R.string.ok_upper), v -> {
                    // OK's target depends on origin. Delivery opens with history cleared, and pro
                    // sales opens with ROLLBACK_TO_SIMILAR navigation. Any other origin, null
                    // included, opens the balance page with history cleared.
                    if (origin == PickerOrigin.DELIVERY_RECHARGE_BALANCE)
                        callbacks.getRouter().openWithAnim(RequestBuilder.makeDelivery(), NavigationParams.CLEAR_HISTORY());
                    else if (origin == PickerOrigin.PRO_SALES)
                        callbacks.getRouter().openWithAnim(ProSalesFragment.Companion.makePageRequest(),
                                NavigationParams.ROLLBACK_TO_SIMILAR());
                    else
                        callbacks.getRouter().openWithAnim(BalanceFragment.Companion.makePageRequest(),
                                NavigationParams.CLEAR_HISTORY());
                })
                .show();
    }
}
