package ng.jiji.app.common.page.form.presenter;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.Set;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.AttachedFileField;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.files.FileUtils;

/**
 * Presenter of a form page: it owns the form's fields (getFieldsStream), asks the page to open a
 * field's picker and hands what was picked back to the field it was picked for.
 */
public abstract class BaseFormPresenter<V extends IBaseFormView> extends BasePresenter<V>
        implements IFormFieldPickerDelegate, IFileChosenListener, ISelectPickerListener,
        IMultiSelectValuesPickerListener {

    public BaseFormPresenter(V view) {
        super(view);
    }

    /** The fields of the form, in the order they are shown. */
    protected abstract Stream<BaseFormField<?>> getFieldsStream();

    @Nullable
    protected BaseFormField<?> findField(int attrId) {
        return getFieldsStream()
                .filter(f -> f != null && f.getAttribute().getId() == attrId)
                .findFirst()
                .orElse(null);
    }

    @Nullable
    protected BaseFormField<?> findField(String name) {
        return getFieldsStream()
                .filter(f -> f != null && name != null && name.equals(f.getAttribute().getName()))
                .findFirst()
                .orElse(null);
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        if (!isFinishing()) {
            view.openFieldValuePicker(field);
        }
    }

    @Override
    public void onSelectValuePicked(int attrId, IFieldValue chosenValue) {
        BaseFormField<?> field = findField(attrId);
        if (field instanceof ISelectPickerListener) {
            ((ISelectPickerListener) field).onSelectValuePicked(attrId, chosenValue);
        }
    }

    @Override
    public void onMultiSelectValuesPicked(int attrId, Set<Integer> chosenValueIds) {
        BaseFormField<?> field = findField(attrId);
        if (field instanceof IMultiSelectValuesPickerListener) {
            ((IMultiSelectValuesPickerListener) field).onMultiSelectValuesPicked(attrId, chosenValueIds);
        }
    }

    /** The picked file goes to the file field of that name, with its size read from the device. */
    @Override
    public void onFileChosen(String attributeName, Uri uri) {
        BaseFormField<?> field = findField(attributeName);
        if (!(field instanceof AttachedFileField) || isFinishing()) {
            return;
        }
        Context context = view.getApplicationContext();
        FileUtils.FileUriInfo info = FileUtils.getFileInfo(context, uri);
        ((AttachedFileField) field).setFile(uri, info != null ? info.getSize() : 0);
    }
}
