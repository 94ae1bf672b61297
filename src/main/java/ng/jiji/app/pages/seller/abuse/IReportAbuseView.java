/*
 * Defines what the report-abuse screen must show: selectable abuse types and outcome messages.
 */
package ng.jiji.app.pages.seller.abuse;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;

public interface IReportAbuseView extends IBaseView {

    void displayAbuseTypes(List<AbuseType> types);

    void showSuccess(String message);

    void showError(String message);
}
