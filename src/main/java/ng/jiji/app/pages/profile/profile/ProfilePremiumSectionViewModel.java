/*
 * Premium entry of the profile screen: applyParams copies balance tops, boost packages, the
 * balance-hidden flag, cashback text and the WhatsApp flag from the balance info in
 * ProfileScopesData. ProfilePremiumSectionViewHolder reads them through the getters to choose what
 * the row shows.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.pages.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.premium.mysubscription.model.TopPremiumSubscription;

class ProfilePremiumSectionViewModel extends ProfileSectionViewModel {

    private List<TopPremiumSubscription> balanceTops;
    private List<BoostPremiumSubscription> boostPackages;
    private boolean isBalanceHidden = false;
    private String cashback;
    private boolean whatsapp = false;

    ProfilePremiumSectionViewModel(ProfileCardSection card, ProfileSection section, @StringRes int text, @DrawableRes int img) {
        super(card, section, text, img);
    }

    List<TopPremiumSubscription> getBalanceTops() {
        return balanceTops;
    }

    List<BoostPremiumSubscription> getBoostPackages() {
        return boostPackages;
    }

    public boolean isBalanceHidden() {
        return isBalanceHidden;
    }

    public String getCashback() {
        return cashback;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopesData) {
        super.applyParams(context, scopesData);

        // Unlike the other sections, every field is overwritten on each call, so values from an
        // earlier call never survive; the balance info has to be present when this runs.
        PremiumBalanceInfo balanceInfo = scopesData.getBalanceInfo();
        balanceTops = balanceInfo.getTops();
        boostPackages = balanceInfo.getBoosts();
        isBalanceHidden = balanceInfo.isBalanceHidden();
        cashback = balanceInfo.getTotalCashback();
        whatsapp = balanceInfo.isWhatsapp();
    }
}
