/*
 * Shows a search-filter form and picks the value picker for each field from its attribute's input
 * type. Numeric range fields are edited on a copy in a full-screen dialog. Sort and time-period
 * fields open a dialog or a popup menu. Rental type and multi-select fields open their own
 * dialogs, and any other type goes to the base form view. Picked values go to the presenter when
 * there is one, otherwise to the field. A popup menu is held weakly and dismissed in `onStop`, and
 * the multi-select dialog can ask the presenter for live ad counts until `disableShowCount` is
 * called.
 */
package ng.jiji.app.pages.search_filters.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupMenu;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.FormFiltersViewFactory;
import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.fields.fields.RentalTypeField;
import ng.jiji.app.pages.search_filters.base.BaseFilterPresenter;
import ng.jiji.app.views.dialogs.RentalTypeDialog;
import ng.jiji.views.dialogs.multiselect.MultiSelectDialog;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.app.views.popups.PopupMenuItemSelector;
import ng.jiji.app.windows.dialogs.FormFieldsDialog;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.Status;

public class FilterFormView extends BaseFormView {

    /**
     * Weak, so this view does not keep a closed popup alive. It is set in `openPopupPicker` and
     * cleared in `onStop`.
     */
    private WeakReference<PopupMenu> activePopup;

    public FilterFormView(IPageContext context, BaseFilterPresenter<?,?,?> presenter, IFieldViewFactory fieldViewFactory) {
        super(context, presenter, fieldViewFactory);

        // Because this is set to true here, sort_order and time_period fields take the dialog
        // branch in `openFieldValuePicker`.
        isDialogPicker = true;
    }

    @Override
    public List<? extends View> createFieldViews (List<? extends IAttributedFormField> fields) {
        for (IAttributedFormField field : fields) {
            // Each field drops its earlier view before the base class builds new ones, so the same
            // field objects can be rendered again.
            field.detachView();
        }
        return super.createFieldViews(fields);
    }

    private final boolean isDialogPicker;
    /**
     * Read each time the multi-select dialog asks for counts, so calling `disableShowCount` also
     * affects a dialog that is already open.
     */
    private boolean withCountProvider = true;

    @Override
    public void openFieldValuePicker (BaseFormField<?> field) {
        // If the input type matches but the field has an unexpected class, that case does nothing
        // and does not fall back to the base picker.
        switch (field.getAttribute().getInputType()) {
            case "price_range": {
                if (field instanceof NumbersRangeField) {
                    openNumberRangePicker((NumbersRangeField) field);
                }
                break;
            }
            case "slider": {
                if (field instanceof NumbersRangeField) {
                    openNumberRangePicker((NumbersRangeField) field);
                }
                break;
            }
            case "sort_order":{
                if (field instanceof CustomItemSelectionPopupField) {
                    if (isDialogPicker) {
                        openAttrDialogPickerAdsShowOrder((CustomItemSelectionPopupField) field);
                    } else {
                        openPopupPicker((CustomItemSelectionPopupField)field);
                    }
                }
                break;}
            case "time_period": {
                if (field instanceof CustomItemSelectionPopupField) {
                    if (isDialogPicker) {
                        openAttrDialogPickerAdsShowOrder((CustomItemSelectionPopupField) field);
                    } else {
                        openPopupPicker((CustomItemSelectionPopupField)field);
                    }
                }
                break;
            }

            case "rental_type": {
                if (field instanceof RentalTypeField) {
                    openRentalTypePicker((RentalTypeField) field);
                }
                break;
            }

            default: {
                super.openFieldValuePicker(field);
                break;
            }
        }
    }

    private void openNumberRangePicker(NumbersRangeField field) {
        // Edits go to a copy, including the clear button's `clearValue`, so closing the dialog
        // without applying leaves the original field unchanged.
        NumbersRangeField newField = field.copy();
        FormFieldsDialog dialog = new FormFieldsDialog.Builder(
                (Activity)context.getActivityContext(),
                R.layout.dialog_number_range_picker)
                .withFields(Collections.singletonList(newField))
                .withOkButton(R.string.apply_filter)
                .withCustomButton(R.id.btn_clear, v -> newField.clearValue())
                .withValuesListener(values -> {
                    // Only the values listener copies the edited value back. The field is updated
                    // and redrawn before the presenter is told which attribute changed.
                    field.setValue(newField.getValue());
                    field.showValue();
                    if (presenter != null) {
                        presenter.onRangeFieldPicked(field.getAttribute());
                    }
                })
                .withFieldViewFactory(new FormFiltersViewFactory(context.getActivityContext()))
                .fullScreen()
                .build();
        // If showing the dialog fails, the error is printed and ignored, and the field keeps its
        // old value.
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private<Item> void openPopupPicker(CustomItemSelectionPopupField<Item> field) {
        // The popup is built only once the field has a view to anchor to.
        field.withView(fieldView -> {
            View rootView = fieldView.getRootView();
            // On API 22 and lower, the menu is anchored to the parent of the root view when that
            // parent is a View.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ViewParent parent = rootView.getParent();
                if (parent instanceof View) { rootView = (View)parent; }
            }
            PopupMenu popup = new PopupMenuItemSelector<Item>(
                context.getActivityContext(),
                rootView,
                field
            )
                .withDisabledItems(field::isItemDisabled)
                .withCustomTitles(field::getDisplayableTitle)
                .withItems(field.getDisplayableItems(), field.getCurrentItem())
                .showWithIcons();

            // Kept so `onStop` can dismiss the menu if it is still open.
            activePopup = new WeakReference<>(popup);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any exception while dismissing is printed and swallowed. The reference is then cleared
        // in every case, so a later stop does nothing.
        if (activePopup != null) {
            try {
                PopupMenu popupMenu = activePopup.get();
                if (popupMenu != null) { popupMenu.dismiss(); }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            activePopup = null;
        }
    }

    @Override
    protected void openCategoryPicker(CategoryField field) {
        super.openCategoryPicker(field);
    }

    @Override
    protected void openAttrMultiDialogPicker(MultiSelectField field) {
        // With no possible values, no dialog is shown.
        if (field.getPossibleValues() == null) {
            return;
        }
        // The list is copied, so adding the extra entry does not change the field's own list.
        List<IFieldValue> allValues = new ArrayList<>(field.getPossibleValues());
        Context app = context.getApplicationContext();
        // This entry has id -1, is put first in the list and is also passed to the dialog through
        // `withNothingSelectedValue`.
        IFieldValue nothingSelectedValue = new FieldValue(
                    -1,
                    app.getString(R.string.nothing_selected_value),
                    app.getString(R.string.nothing_selected_value)
            );
        allValues.add(0, nothingSelectedValue);
        Set<IFieldValue> oldValue = field.getValue();
        IFieldParams fieldAttribute = field.getAttribute();
        // An empty or missing placeholder falls back to the select_str format filled with the
        // attribute title.
        String dialogTitle = !TextUtils.isEmpty(fieldAttribute.getPlaceholder()) ?
                fieldAttribute.getPlaceholder() :
                context.getApplicationContext().getString(R.string.select_str, fieldAttribute.getTitle());

        new MultiSelectDialog<IFieldValue>(context.getActivityContext())
                .withListener(newValues -> {
                    // Picked values are reduced to a set of their ids, so duplicate ids collapse
                    // into one.
                    if (presenter == null)
                        field.onMultiSelectValuesPicked(
                                    fieldAttribute, new HashSet<>(Stream.of(newValues).map(IFieldValue::getId).toList())
                            );
                    else
                        presenter.onMultiSelectValuesPicked(
                                fieldAttribute,
                                new HashSet<>(Stream.of(newValues).map(IFieldValue::getId).toList())
                        );
                })
                .withItemViewFactory(new LightListItemViewFactory<IFieldValue>(context.getActivityContext()) {
                    @Override
                    public String getTitle(IFieldValue item) {
                        return item.getTitle();
                    }

                    @Override
                    public CharSequence getCountText(IFieldValue item) {
                        // For example, a count of 12 shows "12 ads", and an item without a count
                        // shows an empty string.
                        return (item.hasCount() ? item.getCount() + " ads" : "");
                    }

                    @Override
                    public boolean displayCounts() {
                        return true;
                    }
                })
                .withCountProvider((values,callback) -> {
                    // The cast assumes the presenter is a BaseFilterPresenter; after
                    // disableShowCount, or with no presenter, the callback gets S_NOT_FOUND with
                    // a null body instead.
                    if (withCountProvider && presenter != null) {
                        ((BaseFilterPresenter) presenter).calculateAdsCountForSelectedValues(field, values, callback);
                    } else {
                        callback.onResult(new BaseResponse<>(null,Status.S_NOT_FOUND));
                    }
                })
                .withTitle(dialogTitle)
                .withNothingSelectedValue(nothingSelectedValue)
                .withValues(allValues, oldValue)
                .show();

    }

    private void openRentalTypePicker(RentalTypeField field) {
        // The dialog reports back to the presenter cast as `BaseFilterPresenter`, or to the field
        // itself when there is no presenter.
        new RentalTypeDialog(
                context.getActivityContext(),
                field.getValue()
        ).withListener(
                presenter != null ? (BaseFilterPresenter)presenter : field
        ).show();
    }

    /**
     * This cannot be undone, because nothing in this class sets the flag back to true.
     */
    public void disableShowCount() {
        withCountProvider = false;
    }

}
