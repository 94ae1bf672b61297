/*
 * Declares what a form presenter calls on its page. The presenter reads the context and resource
 * strings to build the errors shown on fields, and passes failed request results to handleError.
 * It shows short messages through showInstantMessage and moves to other pages through open or the
 * NavigateCallbacks. When a field needs a value, it asks the page to open that field's picker.
 */
package ng.jiji.app.common.page.form.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.views.page.IHasApplicationContext;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * What a form presenter needs of its page: context, error handling, short messages, navigation and
 * the pickers of the fields. Whether the page is closing comes from its own kind (a page's
 * IBaseView property, an activity's isFinishing): see BaseFormPresenter.isFinishing.
 */
public interface IBaseFormView extends IHasApplicationContext, ng.jiji.app.fields.delegates.IFormFieldPickerDelegate {

    Context getContext();

    /** Handles the error answer of a request; true when it needs no more handling. */
    boolean handleError(Status status, JSONObject result);

    /**
     * Same as the two-argument form, and the boolean means the same, but it also takes a click
     * listener named onRetry for a retry control.
     */
    boolean handleError(Status status, JSONObject result, View.OnClickListener onRetry);

    /**
     * durationMs is how long the message stays, in milliseconds. The String and resource-id
     * overloads take the same extra args.
     */
    void showInstantMessage(int durationMs, String message, Object... args);

    void showInstantMessage(int durationMs, @StringRes int messageResId, Object... args);

    void open(PageRequest request);

    /** Opens the picker of the field's value (a list, a dialog, a page). */
    void openFieldValuePicker(BaseFormField<?> field);

    /**
     * The page's NavigateCallbacks, for presenters that navigate through them rather than through
     * open.
     */
    NavigateCallbacks callbacks();

    /** A text of the app's resources (for the errors shown on fields). */
    String getString(@StringRes int resId);
}
