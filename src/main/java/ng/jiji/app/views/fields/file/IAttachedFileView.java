/*
 * Contract for an attached-file view: it shows a picked file's uri info and footnotes, sends
 * picker taps to the picker delegate and clear taps to a separate click listener.
 */
package ng.jiji.app.views.fields.file;

import android.view.View;

import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.views.fields.IFieldView;

/**
 * A field view for a file to attach (a document): a tap on it opens the file picker through the
 * delegate, and it shows the chosen file's details, the field's footnotes and a clear button.
 */
public interface IAttachedFileView extends IFieldView {

    void showFileDetails(FileUtils.FileUriInfo fileInfo);

    void showFootnotes(String footNotes);

    void setDelegate(IFieldViewPickerDelegate delegate);

    void setClearValueDelegate(View.OnClickListener delegate);

    void setShowClearButton(boolean showClear);
}
