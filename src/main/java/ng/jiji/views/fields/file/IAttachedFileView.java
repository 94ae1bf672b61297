/*
 * File-attachment field contract: a delegate opens a picker, and showFileDetails displays the
 * chosen file's uri and size.
 */
package ng.jiji.views.fields.file;

import android.net.Uri;

import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.IFieldView;

public interface IAttachedFileView extends IFieldView
{
	void setDelegate(IFieldPickerDelegate delegate);

	void showFileDetails(Uri uri, long fileSize);
}
