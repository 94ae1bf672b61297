/*
 * Links a page to a BaseFormView that is built on first use. It is built from the page, from its
 * presenter when that is a BaseFormPresenter, and from a default field view factory. Field layout,
 * picker opening and picker results all pass through it. Results it does not recognise go on to
 * the base page.
 */
package ng.jiji.app.common.page.form.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import java.util.List;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.mvp.presenter.BasePresenter;

/**
 * Page that shows a form: its fields are laid out and their pickers opened by a form view, and
 * the pickers' results go to the page's presenter when that is a form presenter.
 */
public abstract class BaseFormPage extends BasePage implements IBaseFormView {

    private BaseFormView formView;

    public BaseFormPage() {
        super();
    }

    public BaseFormPage(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    /**
     * The default form view builds field views by input type and reports to the page's presenter.
     */
    protected BaseFormView createFormView() {
        // The presenter may be null here, so the form view can exist without one.
        return new BaseFormView(this, formPresenter(), new ng.jiji.app.fields.DefaultFieldViewFactory(getContext()));
    }

    /**
     * Built on first use, so a presenter created late in the page's life is already there.
     */
    protected BaseFormView getFormView() {
        if (formView == null) {
            formView = createFormView();
        }
        return formView;
    }

    private BaseFormPresenter<?> formPresenter() {
        // Null when the page has no presenter or has one of another kind.
        BasePresenter<?> presenter = presenter();
        return presenter instanceof BaseFormPresenter ? (BaseFormPresenter<?>) presenter : null;
    }

    public List<? extends View> showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout container, boolean animated) {
        // The form view keeps the shown fields by name, which form fields have.
        List<BaseFormField<?>> formFields = new java.util.ArrayList<>();
        for (IAttributedFormField field : fields) {
            if (field instanceof BaseFormField) formFields.add((BaseFormField<?>) field);
        }
        List<? extends View> views = getFormView().showFieldsInLayout(formFields, container, animated);
        for (View view : views) {
            onFieldViewAdded(view);
        }
        return views;
    }

    /**
     * Called for each field view put on the page; touching outside its inputs hides the keyboard.
     */
    protected void onFieldViewAdded(View view) {
        // Skipped while the page has no host callbacks.
        if (callbacks != null) {
            callbacks.setupHideKeyboardOnTouchOutside(view);
        }
    }

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (!isFinishing()) {
            getFormView().openFieldValuePicker(field);
        }
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFormPresenter<?> presenter = formPresenter();
        // The form view is asked only when a form presenter exists. Request codes it does not
        // know, or a missing presenter, fall through to the base handling.
        if (presenter == null || !getFormView().handleActivityResult(requestCode, resultCode, data, presenter)) {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        // Reads the field rather than getFormView(), so a form view that was never used is not
        // created just to be stopped.
        if (formView != null) {
            formView.onStop();
        }
        super.onStop();
    }
}
