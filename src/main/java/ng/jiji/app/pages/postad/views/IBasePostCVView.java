/*
 * Extends the photo post-ad view with a row of fixed footer fields.
 */
package ng.jiji.app.pages.postad.views;

import ng.jiji.app.fields.BaseFormField;

public interface IBasePostCVView extends IBasePostAdWithImagesView {

	void showFixedFooterFields(BaseFormField ... fields);

}
