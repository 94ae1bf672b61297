/*
 * Callbacks the blocked-account presenter uses to show the page title, block details, form fields
 * and a submit confirmation.
 */
package ng.jiji.app.pages.user.banned.view;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.IFormField;

public interface IBlockedView
		extends IBaseView
{
	void showFields(IFormField comment, IFormField file);
	void showPageTitle(String title);

	void showFormSuccessfullySubmitted();

	void showBlockDetails(String title, String message);
}
