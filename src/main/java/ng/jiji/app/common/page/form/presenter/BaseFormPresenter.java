/*
 * Routes picker results to the fields of a form. Each callback scans getFieldsStream() for the
 * fields it concerns, matching by attribute id, attribute name or field name, and hands them the
 * value. Calls that reach the view check isFinishing first, which also covers a view cleared by
 * detachView.
 */
package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.Set;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener;
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener;
import ng.jiji.app.fields.delegates.INumberRangePickerListener;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Presenter of a page made of form fields: opens the pickers of the fields through the view and
 * hands the values picked there to the field they belong to (found by its params' id).
 *
 * @param <IView> the page
 */
public abstract class BaseFormPresenter<IView extends IBaseFormView> extends BasePresenter implements
        IFileChosenListener,
        IFormFieldPickerDelegate,
        ISelectPickerListener,
        IMultiSelectValuesPickerListener,
        IMultiSelectPickerListener,
        INumberRangePickerListener {

    /**
     * The page or picker activity. Unlike the base's view, it is kept for both kinds, and it is
     * null after detachView.
     */
    protected IView view;
    private Handler handler;

    /**
     * A page is also the mvp base's view (pages show their presenter through it); a picker activity
     * is not, and the base then holds none.
     */
    public BaseFormPresenter(IView view) {
        super(view instanceof IBaseView ? (IBaseView) view : null);
        this.view = view;
    }

    /** The fields of the form that are shown now. */
    protected abstract Stream<BaseFormField<?>> getFieldsStream();

    /**
     * A detached view is finishing; otherwise the view answers as what it is: a page through its
     * IBaseView property, a picker activity as an activity.
     */
    public boolean isFinishing() {
        // A null view counts as finishing, so the guarded calls never read a detached view.
        if (view == null) return true;
        if (view instanceof IBaseView) return ((IBaseView) view).isFinishing();
        return view instanceof Activity && ((Activity) view).isFinishing();
    }

    public void detachView() {
        super.detachView();
        view = null;
    }

    /** Runs posted work on the main thread. */
    public Handler getHandler() {
        // Made on first use and bound to the main looper, so posted work runs on the UI thread
        // whatever thread posts it.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (!isFinishing()) view.openFieldValuePicker(field);
    }

    @Override
    public void onSelectValuePicked(int attrId, IFieldValue chosenValue) {
        // Every field with that attribute id that listens for single selects gets the value;
        // fields without an attribute are skipped.
        getFieldsStream()
                .filter(it -> it.getAttribute() != null && it.getAttribute().getId() == attrId && it instanceof ISelectPickerListener)
                .forEach(it -> ((ISelectPickerListener) it).onSelectValuePicked(attrId, chosenValue));
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> chosenValueIds) {
        // No attribute match is made here: every field that listens for multiple selects gets the
        // call with the picked attribute.
        getFieldsStream()
                .filter(it -> it instanceof IMultiSelectPickerListener)
                .forEach(it -> ((IMultiSelectPickerListener) it).onMultiSelectValuesPicked(attribute, chosenValueIds));
    }

    @Override
    public void onMultiSelectValuesPicked(int attrId, Set<Integer> chosenValueIds) {
        // Matches by attribute id, then calls the attribute overload on each match, passing the
        // field's own attribute.
        getFieldsStream()
                .filter(it -> it.getAttribute() != null && it.getAttribute().getId() == attrId && it instanceof IMultiSelectPickerListener)
                .forEach(it -> ((IMultiSelectPickerListener) it).onMultiSelectValuesPicked(it.getAttribute(), chosenValueIds));
    }

    /** A range picked on its own page is already in the field of that name: it is shown again. */
    public void onRangeFieldPicked(IFieldParams attribute) {
        // Matched by attribute name, not id; no value is set, it is only shown again.
        getFieldsStream()
                .filter(it -> it.getAttribute() != null && it.getAttribute().getName().equals(attribute.getName()))
                .forEach(BaseFormField::showValue);
    }

    @Override
    public void onNumberRangePicked(int attrId, Integer min, Integer max) {
        // min and max are boxed and may be null; the pair is stored as given, then shown.
        getFieldsStream()
                .filter(it -> it.getAttribute() != null && it.getAttribute().getId() == attrId && it instanceof NumbersRangeField)
                .forEach(it -> {
                    NumbersRangeField field = (NumbersRangeField) it;
                    field.setValue(new Pair<Number, Number>(min, max));
                    field.showValue();
                });
    }

    /** Hands the error answer of a request to the page, unless it is closing. */
    protected boolean handleError(Status status, JSONObject errorBody) {
        // A finishing or detached page gives true without calling the view.
        return isFinishing() || view.handleError(status, errorBody);
    }

    /**
     * The file picked for the file field of that name: the field takes it (with its name, size and
     * type). Nothing changes when no file came back.
     */
    @Override
    public void onFileChosen(String attributeName, Uri uri) {
        // isFinishing is checked before the view is read for its context; a null name or uri ends
        // the call here with no change.
        if (uri == null || attributeName == null || isFinishing()) return;
        FileUtils.FileUriInfo fileInfo = FileUtils.getFileInfo(view.getApplicationContext(), uri);
        // Matched by the field's name, not its attribute; the file info is read once and shared by
        // every match.
        getFieldsStream()
                .filter(it -> it instanceof AttachedFileField && attributeName.equals(it.getName()))
                .forEach(it -> ((AttachedFileField) it).setFile(fileInfo));
    }
}
