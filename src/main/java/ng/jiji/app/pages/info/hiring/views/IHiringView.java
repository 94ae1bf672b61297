/*
 * View contract the hiring presenter drives: showing the form with its texts, the loading and
 * submitting states, a load failure and submission success.
 */
package ng.jiji.app.pages.info.hiring.views;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.form.BaseDynamicForm;

public interface IHiringView extends IBaseFormView {

	void displayForm(String vacancyName, String vacancyDetail, String formTitle, BaseDynamicForm form, boolean animate);

	void showFieldsLoadingError();

	void showFieldsLoadingState(boolean loading);
	void showSubmittingState(boolean submitting);

	void showApplyCVSuccess(String message);

}
