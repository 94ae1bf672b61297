package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;

import com.annimon.stream.Stream;

import java.util.Set;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener;
import ng.jiji.app.fields.delegates.INumberRangePickerListener;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.ICategoryChosenListener;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;

/**
 * Presenter of a form page: opens the pickers its fields ask for (through a view that can show
 * them) and hands each picker's result to the field of that attribute. A field takes a result
 * when it implements the matching listener; subclasses override the hooks to react as well.
 */
public abstract class BaseFormPresenter<ViewT extends IBaseView>
        extends BasePresenter<ViewT>
        implements IFormFieldPickerDelegate,
        ISelectPickerListener,
        IMultiSelectValuesPickerListener,
        ICategoryChosenListener,
        IRegionChosenListener,
        IFileChosenListener {

    public BaseFormPresenter(ViewT view) {
        super(view);
    }

    /**
     * Every field of the form as it stands now, in display order.
     */
    protected abstract Stream<BaseFormField<?>> getFieldsStream();

    private Stream<BaseFormField<?>> fieldsWithAttributeId(int attrId) {
        return getFieldsStream()
                .withoutNulls()
                .filter(field -> field.getAttribute() != null && field.getAttribute().getId() == attrId);
    }

    /**
     * A finishing view, or one that cannot show pickers, opens nothing.
     */
    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (!isFinishing() && view instanceof IBaseFormView) {
            ((IBaseFormView) view).openFieldValuePicker(field);
        }
    }

    @Override
    public void onSelectValuePicked(int attrId, IFieldValue chosenValue) {
        fieldsWithAttributeId(attrId)
                .filter(field -> field instanceof ISelectPickerListener)
                .forEach(field -> ((ISelectPickerListener) field).onSelectValuePicked(attrId, chosenValue));
    }

    @Override
    public void onMultiSelectValuesPicked(int attrId, Set<Integer> chosenValueIds) {
        fieldsWithAttributeId(attrId)
                .filter(field -> field instanceof IMultiSelectValuesPickerListener)
                .forEach(field -> ((IMultiSelectValuesPickerListener) field).onMultiSelectValuesPicked(attrId, chosenValueIds));
    }

    /**
     * Values picked in an in-page dialog, which knows the attribute rather than its id.
     */
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> chosenValueIds) {
        onMultiSelectValuesPicked(attribute.getId(), chosenValueIds);
    }

    /**
     * A bound left open comes as null and is passed on as 0.
     */
    public void onNumberRangePicked(int attrId, Integer min, Integer max) {
        fieldsWithAttributeId(attrId)
                .filter(field -> field instanceof INumberRangePickerListener)
                .forEach(field -> ((INumberRangePickerListener) field).onNumberRangePicked(
                        attrId, min == null ? 0 : min, max == null ? 0 : max));
    }

    /**
     * The range field already holds the picked value; every field of that attribute name shows it.
     */
    public void onRangeFieldPicked(IFieldParams attribute) {
        getFieldsStream()
                .withoutNulls()
                .filter(field -> field.getAttribute() != null
                        && attribute.getName() != null
                        && attribute.getName().equals(field.getAttribute().getName()))
                .forEach(BaseFormField::showValue);
    }

    @Override
    public void onCategoryChosen(Category category) {
        getFieldsStream()
                .filter(field -> field instanceof ICategoryChosenListener)
                .forEach(field -> ((ICategoryChosenListener) field).onCategoryChosen(category));
    }

    @Override
    public void onRegionChosen(Region region) {
        getFieldsStream()
                .filter(field -> field instanceof IRegionChosenListener)
                .forEach(field -> ((IRegionChosenListener) field).onRegionChosen(region));
    }

    /**
     * The file goes to the file fields of that attribute name, or to every file field when the
     * name is unknown.
     */
    @Override
    public void onFileChosen(String attributeName, Uri uri) {
        getFieldsStream()
                .withoutNulls()
                .filter(field -> field instanceof IFileChosenListener)
                .filter(field -> attributeName == null
                        || (field.getAttribute() != null && attributeName.equals(field.getAttribute().getName())))
                .forEach(field -> ((IFileChosenListener) field).onFileChosen(attributeName, uri));
    }
}
