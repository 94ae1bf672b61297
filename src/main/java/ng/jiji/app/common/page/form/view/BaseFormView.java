package ng.jiji.app.common.page.form.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.presenter.IFileChosenListener;
import ng.jiji.app.fields.AttachedFileField;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CategoryField;
import ng.jiji.app.fields.FormFieldViewFactory;
import ng.jiji.app.fields.IAttributedFormField;
import ng.jiji.app.fields.RegionField;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivityV2;
import ng.jiji.app.pages.postad.views.IFieldViewFactory;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.ICustomMarginView;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;

/**
 * Lays out the views of a form's fields, opens the pickers the fields ask for and hands the
 * pickers' results to the presenter.
 */
public class BaseFormView {

    /**
     * Request code of the system file chooser opened for a file field.
     */
    public static final int PICK_FILE_REQUEST_CODE = 457;

    protected final IPageContext context;
    protected final BaseFormPresenter<?> presenter;
    private final IFieldViewFactory fieldViewFactory;
    private final FilePickerHelper filePickerHelper = new FilePickerHelper();

    private List<IAttributedFormField> shownFields = Collections.emptyList();
    private WeakReference<ViewGroup> lastContainer;

    /**
     * Without a view factory the form uses the default one for every input type.
     */
    public BaseFormView(IPageContext context, BaseFormPresenter<?> presenter, IFieldViewFactory fieldViewFactory) {
        this.context = context;
        this.presenter = presenter;
        this.fieldViewFactory = fieldViewFactory != null
                ? fieldViewFactory
                : new FormFieldViewFactory(context.getActivityContext());
    }

    /**
     * One bound view per field that has a view for its input type.
     */
    public List<? extends View> createFieldViews(List<? extends IAttributedFormField> fields) {
        return fieldViewFactory.createAndBindFieldViews(fields);
    }

    /**
     * With the form's standard side and top margins.
     */
    public List<? extends View> showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout container, boolean animated) {
        return showFieldsInLayout(fields, container,
                container.getResources().getDimensionPixelSize(R.dimen.dp_16_or_24),
                container.getResources().getDimensionPixelSize(R.dimen.field_v_margin),
                animated);
    }

    /**
     * Replaces the container's children with the fields' views, each with the given side and top
     * margins unless the view sets its own. When animated, only views past the leading ones of the
     * same classes as before get the load animation, so a re-shown form animates just what is new.
     */
    public List<? extends View> showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout container,
                                                   int hMargin, int vMargin, boolean animated) {
        List<? extends View> views = createFieldViews(fields);
        shownFields = new ArrayList<>(fields);
        lastContainer = new WeakReference<>(container);

        int firstNewViewIndex = 0;
        if (animated) {
            int count = Math.min(views.size(), container.getChildCount());
            for (int i = 0; i < count; i++) {
                if (container.getChildAt(i).getClass() != views.get(i).getClass()) {
                    break;
                }
                firstNewViewIndex++;
            }
        }
        container.removeAllViews();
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
            container.addView(v);
        }

        if (animated) {
            if (firstNewViewIndex == 0) {
                AnimUtils.animateBlocksLoaded(views);
            } else if (firstNewViewIndex < views.size()) {
                AnimUtils.animateBlocksLoaded(views.subList(firstNewViewIndex, views.size()));
            }
        }
        return views;
    }

    /**
     * Category, region and file fields get their pickers here; a subclass adds the pickers of
     * other input types.
     */
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (field instanceof CategoryField) {
            openCategoryPicker((CategoryField) field);
        } else if (field instanceof RegionField) {
            openRegionPicker((RegionField) field);
        } else if (field instanceof AttachedFileField) {
            filePickerHelper.chooseFile(context, field.getAttribute().getName());
        }
    }

    /**
     * A form field takes a concrete category, so parents can't be picked.
     */
    protected void openCategoryPicker(CategoryField field) {
        CategoryTreePickerActivityV2.Companion.start(
                context,
                field.getCategory() != null ? field.getCategory().id : 0,
                false,
                field.getFixedParentCategoryId(),
                0,
                null);
    }

    protected void openRegionPicker(RegionField field) {
        RegionTreePickerActivity.Companion.start(
                context,
                field.getRegion() != null ? field.getRegion().id : 0,
                0,
                field.isParentRegionAllowed(),
                null,
                null);
    }

    /**
     * Returns false for a request code no picker of the form uses. A known code counts as handled
     * even when the picker was cancelled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, BaseFormPresenter<?> presenter) {
        boolean ok = resultCode == android.app.Activity.RESULT_OK;
        switch (requestCode) {
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (ok) {
                    RegionTreePickerActivity.parseIntent(data, presenter);
                }
                return true;
            case CategoryTreePickerActivityV2.PICK_CATEGORY_REQUEST_CODE:
                if (ok && data != null) {
                    CategoryTreePickerActivityV2.parseIntent(data, presenter);
                }
                return true;
            case AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (ok) {
                    AttributeValuePickerActivity.parseResultIntent(data, presenter);
                }
                return true;
            case AttributeMultipleValuesPickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (ok) {
                    AttributeMultipleValuesPickerActivity.parseResultIntent(data, presenter);
                }
                return true;
            case PICK_FILE_REQUEST_CODE:
                if (ok) {
                    filePickerHelper.parseIntent(data, presenter);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Writes the values of the fields last shown; a null state is skipped.
     */
    public void saveToState(Bundle state) {
        if (state == null) {
            return;
        }
        IMap map = JSON.wrap(state);
        for (IAttributedFormField field : shownFields) {
            field.writeAttrValue(map);
        }
    }

    /**
     * Reads the values back into the fields last shown, which then show them.
     */
    public void loadFromState(Bundle state) {
        if (state == null) {
            return;
        }
        IMap map = JSON.wrap(state);
        for (IAttributedFormField field : shownFields) {
            field.readAttrValue(map);
            field.showValue();
        }
    }

    /**
     * A field still being edited loses its focus, so the keyboard does not stay over what comes
     * next.
     */
    public void onStop() {
        ViewGroup container = lastContainer != null ? lastContainer.get() : null;
        View focused = container != null ? container.findFocus() : null;
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getActivityContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    /**
     * Opens the system file chooser for a file attribute and, when the result comes back, tells
     * the listener which attribute the file is for.
     */
    public static class FilePickerHelper {

        private String pendingAttributeName;

        public void chooseFile(IPageContext context, String attributeName) {
            pendingAttributeName = attributeName;
            Intent intent = FileUtils.createGetContentIntent();
            context.startActivityForResult(Intent.createChooser(intent, null), PICK_FILE_REQUEST_CODE);
        }

        /**
         * A result without a file is ignored.
         */
        public void parseIntent(Intent data, IFileChosenListener listener) {
            if (data == null || data.getData() == null) {
                return;
            }
            String attributeName = pendingAttributeName;
            pendingAttributeName = null;
            listener.onFileChosen(attributeName, data.getData());
        }
    }
}
