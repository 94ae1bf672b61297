/*
 * Screen calls the abuse-report presenter drives: the reason picker, the chosen reason, the ad
 * preview and the send outcome.
 */
package ng.jiji.app.pages.report_abuse;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;

public interface IReportAbuseView extends IBasePageView {

    void showReportReasonPicker(List<AbuseType> types, AbuseType current);

    void showAbuseType(AbuseType type);

    void showAd(String adTitle, String adImageUrl);

    void showError(String msg);

    void showSuccess();

}
