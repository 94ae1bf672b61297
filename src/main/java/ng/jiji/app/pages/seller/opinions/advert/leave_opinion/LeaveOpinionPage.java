/*
 * Shows the leave-feedback form. The view model's field list is rendered into a vertical
 * container, and a select field's picker request opens a single-choice dialog. Data flows from
 * LeaveOpinionViewModel.loadParams into the fields LiveData, which createAndBindViews turns into
 * views, and a picker field pushes itself into selectFormField, which openAttrDialogPicker
 * observes. The send button calls the view model's save, which reads the values back from the same
 * field objects, so the views and the view model share those fields.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.page.views.BaseMVVMPage;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.BaseSelectField;
import ng.jiji.app.fields.FormFieldViewFactory;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemViewFactory;

public class LeaveOpinionPage extends BaseMVVMPage<LeaveOpinionViewModel> {

    private LinearLayout fieldsContainer;

    {
        layout_2 = R.layout.fragment_leave_opinion;
    }

    @Override
    protected void setupUI(@NonNull View view) {
        fieldsContainer = view.findViewById(R.id.form_container);
        view.findViewById(R.id.leave_feedback).setOnClickListener(this);
    }

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(LeaveOpinionViewModel.class);
    }

    @Override
    protected void setupData() {
        super.setupData();
        // The observers are attached before loadParams starts the request whose callback fills the
        // fields.
        viewModel.getFields().observe(this, this::createAndBindViews);
        viewModel.getSelectFormField().observe(this, this::openAttrDialogPicker);
        viewModel.loadParams();
    }

    private void createAndBindViews(List<BaseFormField> fields) {
        if (fields == null) {
            return;
        }
        // Cleared first so that a later field list replaces the old views instead of being
        // appended after them.
        fieldsContainer.removeAllViews();
        FormFieldViewFactory factory = new FormFieldViewFactory(getContext());
        List<? extends View> views = factory.createAndBindFieldViews(fields);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.field_v_margin);
        for (View view : views) {
            // Null entries in the factory's list are skipped.
            if (view == null) continue;
            // Each field spans the full width, with the dimen margins on top and on both sides.
            // There is no bottom margin, so the next field's top margin alone sets the gap between
            // fields.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = verticalMargin;
            params.leftMargin = horizontalMargin;
            params.rightMargin = horizontalMargin;
            view.setLayoutParams(params);
            fieldsContainer.addView(view);
        }
        callbacks().setupHideKeyboardOnTouchOutside(fieldsContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave_feedback:
                postFeedback();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    private void postFeedback() {
        viewModel.save();
    }

    private void openAttrDialogPicker(BaseFormField field) {
        Context context = getContext();
        if (context == null || isFinishing()) {
            return;
        }
        // Only select fields have a list of values to pick from; any other field is ignored.
        if (!(field instanceof BaseSelectField)) return;
        BaseSelectField selectField = (BaseSelectField)field;
        AttrValue noValue = selectField.getChosenAttrValue();
        BaseAttributeNew attr = selectField.getAttribute();
        // Copied so that adding the empty entry below does not change the field's own list of
        // possible values.
        List<AttrValue> values = new ArrayList<>(selectField.getPossibleValues());
        boolean required = selectField.isRequired();
        // An optional field gets a leading "Not selected" entry with id -1, which is preselected
        // when nothing is chosen yet. For example, values [A, B] with no choice show [Not
        // selected, A, B] with the first entry checked, and picking it reports id -1 to the field.
        if (!required) {
            AttrValue emptyValue = new AttrValue(-1, "Not selected");
            values.add(0, emptyValue);
            if (noValue == null) {
                noValue = emptyValue;
            }
        }
        new SingleSelectDialog<AttrValue>(context, R.style.BottomDialogTheme)
                .withListener(chosen -> {
                    // The -1 is passed to the field as it stands, beside the attribute id and the
                    // chosen value's id.
                    selectField.onSelectFieldValueChosen(attr, attr.getId(), -1, chosen.getId(), chosen);
                })
                .withItemViewFactory(new ZebraItemViewFactory<AttrValue>(context, required) {
                    @Override
                    public String getTitle(AttrValue value) {
                        return value.getName();
                    }
                })
                .withTitle(attr.getPlaceholder())
                .withValues(values, noValue)
                .show();
    }

    //- JijiPage properties ----------------------------------------------------------------------------------------------------

    @Override
    protected CharSequence getTitle() {
        return "Leave feedback";
    }

    @Override
    public String getPageName() {
        return "LeaveFeedback";
    }
}
