/*
 * Callback for switching bonus balance or remaining balance use on or off.
 */
package ng.jiji.app.pages.premium.services.model;

public interface OnCurrentBalanceUsageToggled {
    void onUseBonusBalanceToggle(boolean checked);
    void onUseRemainingBalanceToggle(boolean checked);
}
