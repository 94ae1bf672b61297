/*
 * Callback by which the file picker's result reaches a form presenter, keyed by the field name.
 */
package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;

/**
 * Receives the file the user picked for the file attribute of that name (the name is null when
 * the picker was not opened for a known attribute).
 */
public interface IFileChosenListener {

    void onFileChosen(String attributeName, Uri uri);
}
