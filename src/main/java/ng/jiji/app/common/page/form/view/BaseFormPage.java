package ng.jiji.app.common.page.form.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IAttributedFormField;

/**
 * A page showing a form: its form view (made by createFormView, with the page's presenter) lays
 * out the fields' views, opens the pickers they ask for and takes the pickers' results.
 */
public abstract class BaseFormPage extends BasePage implements IBaseFormView {

    private BaseFormView formView;
    /** The saved state, kept until the form view exists (it needs the presenter, set up later). */
    @Nullable
    private Bundle pendingState;

    public BaseFormPage(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    protected abstract BaseFormView createFormView();

    public BaseFormView getFormView() {
        if (formView == null) {
            formView = createFormView();
            if (pendingState != null) {
                formView.loadFromState(pendingState);
                pendingState = null;
            }
        }
        return formView;
    }

    /** Shows the fields in the layout with the form's usual margins. */
    protected List<View> showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout layout,
                                            boolean animated) {
        Resources resources = layout.getResources();
        return getFormView().showFieldsInLayout(fields, layout,
                resources.getDimensionPixelSize(R.dimen.dp_16_or_24),
                resources.getDimensionPixelSize(R.dimen.field_v_margin),
                animated);
    }

    /** Called for each field view put in the layout. */
    protected void onFieldViewAdded(View view) {
    }

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (!isFinishing()) {
            getFormView().openFieldValuePicker(field);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingState = savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (formView != null) {
            formView.saveToState(outState);
        }
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        if (!getFormView().handleActivityResult(requestCode, resultCode, data)) {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (formView != null) {
            formView.onStop();
        }
    }
}
