/*
 * Contract that a company-settings screen implements so that its presenter can toggle loading,
 * render form fields, scroll to invalid ones and show alerts.
 */
package ng.jiji.app.pages.user.settings.company.view;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.BaseFormField;

public interface IUserCompanySettingsView extends IBaseView{
	
	void setLoadingState(boolean loading);
	
	void showFields(List<? extends BaseFormField> fields, boolean shouldAnimate);
	
	void showInvalidFields(List<? extends BaseFormField> fields);
	
	void showMessage(String title, String message);
	
}
