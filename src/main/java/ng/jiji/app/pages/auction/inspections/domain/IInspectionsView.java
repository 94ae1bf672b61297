/*
 * The presenter hands over the whole list in one call, as InspectionViewItem rows with the
 * sections already built.
 */
package ng.jiji.app.pages.auction.inspections.domain;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.auction.inspections.ui.InspectionViewItem;

/**
 * The list of the user's inspections: the button to book one, the future bookings, then the past
 * ones under their header.
 */
public interface IInspectionsView extends IBasePageView {

    void showInspections(List<InspectionViewItem> sections);
}
