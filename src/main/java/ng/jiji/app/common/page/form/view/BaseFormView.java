package ng.jiji.app.common.page.form.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.presenter.IFileChosenListener;
import ng.jiji.app.fields.AttachedFileField;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.FormFieldViewFactory;
import ng.jiji.app.fields.IAttributedFormField;
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.pages.postad.views.IFieldViewFactory;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.ICustomMarginView;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog;

/**
 * The form part of a form page: it builds and lays out the views of the fields, opens the pickers
 * the fields ask for and hands the picked values back through the presenter.
 */
public class BaseFormView {

    static final int REQUEST_SELECT_VALUE = 3426;
    static final int REQUEST_MULTI_SELECT_VALUES = 3427;

    private static final String STATE_FILE_FIELD = "form_file_field";

    private final BaseFormPage page;
    private final BaseFormPresenter<?> presenter;
    @Nullable
    private final IFieldViewFactory fieldViewFactory;
    private final FilePickerHelper filePickerHelper = new FilePickerHelper();

    public BaseFormView(BaseFormPage page, BaseFormPresenter<?> presenter, @Nullable IFieldViewFactory fieldViewFactory) {
        this.page = page;
        this.presenter = presenter;
        this.fieldViewFactory = fieldViewFactory;
    }

    private IFieldViewFactory viewFactory() {
        return fieldViewFactory != null ? fieldViewFactory : new FormFieldViewFactory(page.getContext());
    }

    /**
     * Replaces the views in the layout with those of the fields, each with the given side margin and
     * top margin (a view may set its own). When animated, only the views that were not shown before
     * (counted from the first view of another kind) play the appearing animation.
     */
    public List<View> showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout layout,
                                         int hMargin, int vMargin, boolean animated) {
        List<View> views = new ArrayList<>(viewFactory().createAndBindFieldViews(
                fields == null ? new ArrayList<>() : fields));
        int firstNewViewIndex = 0;
        if (animated) {
            int count = Math.min(views.size(), layout.getChildCount());
            while (firstNewViewIndex < count
                    && layout.getChildAt(firstNewViewIndex).getClass() == views.get(firstNewViewIndex).getClass()) {
                firstNewViewIndex++;
            }
        }
        layout.removeAllViews();
        for (View v : views) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = vMargin;
            lp.leftMargin = hMargin;
            lp.rightMargin = hMargin;
            if (v instanceof ICustomMarginView) {
                ((ICustomMarginView) v).setupMargins(lp);
            }
            v.setLayoutParams(lp);
            layout.addView(v);
            page.onFieldViewAdded(v);
        }
        if (animated && firstNewViewIndex < views.size()) {
            AnimUtils.animateBlocksLoaded(views.subList(firstNewViewIndex, views.size()));
        }
        return views;
    }

    /**
     * A file field opens the file chooser; a field with values opens their list, in a dialog for up
     * to six values, else in the picker screen (a list of several choices when the field takes
     * more than one).
     */
    public void openFieldValuePicker(BaseFormField<?> field) {
        Context context = page.getContext();
        if (context == null || field == null) {
            return;
        }
        BaseAttributeNew attribute = field.getAttribute();
        if (field instanceof AttachedFileField) {
            filePickerHelper.chooseFile(page, attribute.getName());
            return;
        }
        List<? extends AttrValue> attrValues = attribute.getValueList();
        if (attrValues == null || attrValues.isEmpty()) {
            return;
        }
        List<IFieldValue> values = Stream.of(attrValues)
                .<IFieldValue>map(v -> new FieldValue(v.getId(), v.getName(), v.getName()))
                .toList();
        String title = attribute.getPlaceholder() != null ? attribute.getPlaceholder() : attribute.getTitle();
        if ("multi_select".equals(attribute.getInputType())) {
            page.startActivityForResult(AttributeMultipleValuesPickerActivity.getIntent(context, attribute.getId(),
                    attribute.getName(), attribute.getTitle(), title, values, new ArrayList<>()),
                    REQUEST_MULTI_SELECT_VALUES);
            return;
        }
        if (values.size() > 6) {
            page.startActivityForResult(AttributeValuePickerActivity.getIntent(context, attribute.getId(),
                    attribute.getName(), attribute.getTitle(), title, values, -1, null),
                    REQUEST_SELECT_VALUE);
            return;
        }
        new SingleSelectDialog<IFieldValue>(context, R.style.BottomDialogTheme)
                .withListener(value -> presenter.onSelectValuePicked(attribute.getId(), value))
                .withItemViewFactory(new LightListItemViewFactory<IFieldValue>(context) {
                    @Override
                    public CharSequence getTitle(IFieldValue item) {
                        return item.getTitle();
                    }
                })
                .withTitle(title)
                .withValues(values, null)
                .show();
    }

    /** Hands a picker's result to the listener; false when the request code is not a form picker's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, BaseFormPresenter<?> listener) {
        switch (requestCode) {
            case REQUEST_SELECT_VALUE:
                if (resultCode == Activity.RESULT_OK) {
                    AttributeValuePickerActivity.parseResultIntent(data, listener);
                }
                return true;
            case REQUEST_MULTI_SELECT_VALUES:
                if (resultCode == Activity.RESULT_OK) {
                    AttributeMultipleValuesPickerActivity.parseResultIntent(data, listener);
                }
                return true;
            case FilePickerHelper.REQUEST_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    filePickerHelper.parseIntent(data, listener);
                }
                return true;
            default:
                return false;
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data, presenter);
    }

    /** Keeps which field a file is being chosen for, as the page may be recreated meanwhile. */
    public void saveToState(Bundle state) {
        if (state != null) {
            state.putString(STATE_FILE_FIELD, filePickerHelper.attributeName);
        }
    }

    public void loadFromState(Bundle state) {
        if (state != null && state.containsKey(STATE_FILE_FIELD)) {
            filePickerHelper.attributeName = state.getString(STATE_FILE_FIELD);
        }
    }

    /** The form keeps no views or pickers of its own when the page stops. */
    public void onStop() {
    }

    /**
     * Opens the system file chooser for a field and hands the chosen file back under that field's
     * name.
     */
    public static class FilePickerHelper {

        public static final int REQUEST_FILE = 457;

        String attributeName;

        public void chooseFile(BaseFormPage page, String attributeName) {
            this.attributeName = attributeName;
            Intent intent = FileUtils.createGetContentIntent();
            page.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
        }

        public void parseIntent(@Nullable Intent data, IFileChosenListener listener) {
            if (data != null && data.getData() != null && attributeName != null) {
                listener.onFileChosen(attributeName, data.getData());
            }
        }
    }
}
