package ng.jiji.app.common.page.form.view;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.BaseFormField;

/**
 * A page that shows form fields: besides the page basics it opens the value picker a field asks
 * for.
 */
public interface IBaseFormView extends IBasePageView {

    void openFieldValuePicker(BaseFormField<?> field);
}
