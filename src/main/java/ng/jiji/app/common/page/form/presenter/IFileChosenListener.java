package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;

/**
 * Receives the file picked for a form field, by the field's attribute name.
 */
public interface IFileChosenListener {

    void onFileChosen(String attributeName, Uri uri);
}
