package ng.jiji.app.common.page.form.view;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.BaseFormField;

/**
 * A page showing a form: besides being a page, it opens the picker of a field's value (a list of
 * values, a file chooser) when the field asks for it.
 */
public interface IBaseFormView extends IBasePageView {

    void openFieldValuePicker(BaseFormField<?> field);
}
