/*
 * Does the view side of a form. showFieldsInLayout builds views for fields through a field view
 * factory, lays them out in a container and remembers the fields as shownFields.
 * openFieldValuePicker starts the picker that fits each field kind, and handleActivityResult turns
 * the picker's result back into presenter callbacks. saveToState and loadFromState carry the
 * values of shownFields across a recreation. The nested FilePickerHelper keeps the field name
 * between opening the file picker and its result.
 */
package ng.jiji.app.common.page.form.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.presenter.IFileChosenListener;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSingleSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivityV2;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.views.fields.ICustomMarginView;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.ICategoryChosenListener;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.JSON;

/**
 * The view side of a form page: lays out the views of the fields, opens the picker of a field
 * (category and region trees, the value lists of selects) and hands the picked values back to the
 * presenter, and keeps the field values over a recreation of the page.
 */
public class BaseFormView {

    /**
     * Saved values live in a nested bundle under this key, apart from the page's own state.
     */
    private static final String STATE_KEY = "form_fields";

    protected final IPageContext context;
    /**
     * May be null; handleActivityResult uses the presenter passed to it, not this field.
     */
    protected final BaseFormPresenter<?> presenter;
    protected final IFieldViewFactory fieldViewFactory;
    /**
     * The fields of the last showFieldsInLayout call, in order; state is saved from these and
     * loaded into them.
     */
    private final List<BaseFormField<?>> shownFields = new ArrayList<>();
    /**
     * Holds the name of the file field between opening the picker and getting its result.
     */
    private final FilePickerHelper filePickerHelper = new FilePickerHelper();

    public BaseFormView(IPageContext context, BaseFormPresenter<?> presenter, IFieldViewFactory fieldViewFactory) {
        this.context = context;
        this.presenter = presenter;
        this.fieldViewFactory = fieldViewFactory;
    }

    /** Pages that give no factory get the default mapping of field types to views. */
    public List<? extends View> createFieldViews(List<? extends IAttributedFormField> fields) {
        // A fallback factory is built on each call when none was given.
        IFieldViewFactory factory = fieldViewFactory != null ? fieldViewFactory
                : new DefaultFieldViewFactory(context.getActivityContext());
        return factory.createAndBindFieldViews(fields);
    }

    /**
     * Replaces the views in the container by those of the fields. With animated, only the views
     * of fields that were not shown before fade in.
     */
    public List<? extends View> showFieldsInLayout(List<? extends BaseFormField<?>> fields, ViewGroup container, boolean animated) {
        Set<String> oldNames = new HashSet<>();
        // Names are taken before the list is replaced, so the fade-in can tell new fields from
        // kept ones.
        for (BaseFormField<?> field : shownFields) oldNames.add(field.getName());
        shownFields.clear();
        if (fields != null) shownFields.addAll(fields);

        // Views and fields are paired by index below; a null fields list clears the shown fields
        // and passes an empty list to the factory.
        List<? extends View> views = createFieldViews(new ArrayList<>(shownFields));
        // With no container the views are still made and shownFields is still updated, but nothing
        // is laid out.
        if (container == null) return views;
        container.removeAllViews();
        int margin = container.getResources().getDimensionPixelSize(ng.jiji.app.R.dimen.field_v_margin);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            // Views that set their own margins may overwrite the default top margin here.
            if (view instanceof ICustomMarginView) ((ICustomMarginView) view).setupMargins(params);
            container.addView(view, params);
            // Example: with [a, b] shown and [a, c, b] now passed with animated set, only c fades
            // in. The size check covers a factory that returns more views than fields.
            if (animated && i < shownFields.size() && !oldNames.contains(shownFields.get(i).getName())) {
                view.startAnimation(AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_in));
            }
        }
        return views;
    }

    /** Opens the picker of the field by its kind; fields of other kinds have none here. */
    public void openFieldValuePicker(BaseFormField<?> field) {
        // The checks run in this order and the first match wins, so a field of several kinds gets
        // the earliest picker; a field of none of these kinds opens nothing.
        if (field instanceof CategoryField) {
            openCategoryPicker((CategoryField) field);
        } else if (field instanceof RegionField) {
            openRegionPicker((RegionField) field);
        } else if (field instanceof MultiSelectField) {
            openAttrMultiDialogPicker((MultiSelectField) field);
        } else if (field instanceof BaseSingleSelectionField) {
            openAttrPicker((BaseSingleSelectionField<?>) field);
        } else if (field instanceof AttachedFileField) {
            filePickerHelper.openFilePicker(context, field.getName());
        }
    }

    protected void openCategoryPicker(CategoryField field) {
        int fixedParentId = field.getFixedParentCategoryId();
        // The flag is true only when the field has no fixed parent category (id 0 or below); the
        // id is passed either way.
        CategoryTreePickerActivityV2.Companion.start(context, field.getValue(), fixedParentId <= 0, fixedParentId, 0L, null);
    }

    protected void openRegionPicker(RegionField field) {
        RegionTreePickerActivity.Companion.start(context, field.getValue(), 0, field.isParentAllowed(), null, null);
    }

    /** The values picker of a multiple select, with its chosen values checked. */
    protected void openAttrMultiDialogPicker(MultiSelectField field) {
        IFieldParams params = field.getAttribute();
        // Chosen ids are gathered from the field's current value before the possible values load.
        Set<Integer> chosen = new HashSet<>();
        for (IFieldValue value : field.getValue()) chosen.add(value.getId());
        field.withPossibleValues(response -> {
            // A failed load opens no picker and reports nothing.
            if (!response.isSuccess()) return;
            Intent intent = AttributeMultipleValuesPickerActivity.getIntent(context.getActivityContext(),
                    params.getId(), params.getName(), params.getTitle(), params.getTitle(), response.getResult(), chosen);
            context.startActivityForResult(intent, AttributeMultipleValuesPickerActivity.PICK_ATTR_VALUE_REQUEST_CODE);
        });
    }

    /** The values picker of a single select, with its chosen value marked. */
    protected void openAttrPicker(BaseSingleSelectionField<?> field) {
        IFieldParams params = field.getAttribute();
        // Ids of 0 or below go to the picker as -1; for example, 0 gives -1.
        int chosenId = field.getValueId() > 0 ? field.getValueId() : -1;
        field.withPossibleValues(response -> {
            if (!response.isSuccess()) return;
            Intent intent = AttributeValuePickerActivity.getIntent(context.getActivityContext(),
                    params.getId(), params.getName(), params.getTitle(), params.getTitle(), response.getResult(), chosenId, null);
            context.startActivityForResult(intent, AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE);
        });
    }

    /**
     * A dialog listing the items of a popup selection field (sort order, time period) with the
     * current one checked; picking an item selects it in the field and closes the dialog.
     */
    protected <Item> void openAttrDialogPickerAdsShowOrder(CustomItemSelectionPopupField<Item> field) {
        List<Item> items = field.getDisplayableItems();
        CharSequence[] titles = new CharSequence[items.size()];
        // Stays -1 when the current item is not listed, which leaves the dialog with no item
        // checked.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            boolean isChecked = item != null && item.equals(field.getCurrentItem());
            if (isChecked) checked = i;
            titles[i] = field.getDisplayableTitle(item, isChecked);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivityContext())
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog closes on any tap; a tap on a disabled item is then ignored.
                    if (!field.isItemDisabled(items.get(which))) field.onItemSelected(items.get(which));
                });
        if (field.getAttribute() != null) builder.setTitle(field.getAttribute().getTitle());
        try {
            // A failure to show the dialog is only printed.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the result of a picker opened here to the presenter; false for results of other
     * requests. A cancelled picker changes nothing.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, BaseFormPresenter<?> presenter) {
        // Every known code returns true, even for a cancelled picker, so the page does not pass
        // the result on. The case constants must differ, or the switch does not compile.
        switch (requestCode) {
            case AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) AttributeValuePickerActivity.parseResultIntent(data, presenter);
                return true;
            case AttributeMultipleValuesPickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) AttributeMultipleValuesPickerActivity.parseResultIntent(data, presenter);
                return true;
            case CategoryTreePickerActivityV2.PICK_CATEGORY_REQUEST_CODE:
                // Category and region results reach the presenter only when it implements their
                // listener; otherwise they are consumed with no effect. Only the category case
                // checks data for null here.
                if (resultCode == Activity.RESULT_OK && data != null && presenter instanceof ICategoryChosenListener) {
                    CategoryTreePickerActivityV2.Companion.parseIntent(data, (ICategoryChosenListener) presenter);
                }
                return true;
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && presenter instanceof IRegionChosenListener) {
                    RegionTreePickerActivity.Companion.parseIntent(data, (IRegionChosenListener) presenter);
                }
                return true;
            case FilePickerHelper.PICK_FILE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) filePickerHelper.parseIntent(data, presenter);
                return true;
            case RangeFilterPickerActivity.RANGE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) RangeFilterPickerActivity.Companion.parseResultIntent(data, presenter);
                return true;
            default:
                return false;
        }
    }

    /** Takes back the values of the shown fields saved by saveToState. */
    public void loadFromState(Bundle state) {
        // Values go into the fields now in shownFields, so the same fields must be shown before
        // this runs. A null state, or one without the key, changes nothing.
        if (state == null || !state.containsKey(STATE_KEY)) return;
        Bundle values = state.getBundle(STATE_KEY);
        if (values == null) return;
        new MapSnapshotStream(JSON.wrap(values)).readList(shownFields);
        for (BaseFormField<?> field : shownFields) field.showValue();
    }

    public void saveToState(Bundle state) {
        // Unlike in loadFromState, state must not be null here; an empty shownFields still writes
        // a bundle under the key.
        Bundle values = new Bundle();
        new MapSnapshotStream(JSON.wrap(values)).writeList(shownFields);
        state.putBundle(STATE_KEY, values);
    }

    /**
     * The page stops. The base form holds nothing that outlives the page; subclasses close what
     * they opened over it (popups).
     */
    public void onStop() {
    }

    /**
     * Shows the fields with the given side padding of the container and spacing (px) above each
     * field view (views with their own margins keep them).
     */
    public List<? extends View> showFieldsInLayout(List<? extends BaseFormField<?>> fields, ViewGroup container, int padding, int spacing, boolean animated) {
        // Only the side padding changes; the top and bottom padding are kept.
        if (container != null) container.setPadding(padding, container.getPaddingTop(), padding, container.getPaddingBottom());
        List<? extends View> views = showFieldsInLayout(fields, container, animated);
        for (View view : views) {
            // spacing overwrites the top margin set by the other overload. Example: spacing 8
            // gives every plain field view a top margin of 8 px. Views without margin layout
            // params are skipped.
            if (view instanceof ICustomMarginView || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) continue;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = spacing;
        }
        return views;
    }

    /**
     * Opens the system file picker for the file field of a name and hands the picked file back to
     * the listener under that name.
     */
    public static class FilePickerHelper {

        /**
         * This code is a case in handleActivityResult's switch, so it must differ from the picker
         * codes there.
         */
        public static final int PICK_FILE_REQUEST_CODE = 457;

        private String attributeName;

        public void openFilePicker(IPageContext context, String attributeName) {
            // Each open overwrites the name, so the result goes to the field whose picker was
            // opened last.
            this.attributeName = attributeName;
            context.startActivityForResult(FileUtils.createGetContentIntent(), PICK_FILE_REQUEST_CODE);
        }

        /**
         * The picker's result: the listener gets the file under the name of the field it was
         * opened for ("" when it was opened without one); nothing when no file came back.
         */
        public void parseIntent(Intent data, IFileChosenListener listener) {
            if (listener == null || data == null || data.getData() == null) return;
            // In BaseFormPresenter.onFileChosen an empty name then matches only a field whose name
            // is empty.
            listener.onFileChosen(attributeName == null ? "" : attributeName, data.getData());
        }
    }
}
