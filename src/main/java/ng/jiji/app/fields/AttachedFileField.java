/*
 * Form field holding one chosen file as a URI plus its size in bytes. The file is set through
 * setFile and stored in attribute maps under the keys file_uri and file_size. It counts as present
 * only with a non-null URI and a positive size. isInitialState separates a field not yet filled,
 * shown as UNKNOWN, from one holding an unusable file, shown as INVALID.
 */
package ng.jiji.app.fields;

import android.net.Uri;

import com.annimon.stream.Stream;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.file.IAttachedFileView;

public class AttachedFileField extends BaseFormField<IAttachedFileView> {

    private Uri fileUri = null;
    private long fileSize = 0;
    /**
     * Becomes false on setFile, or when a read map yields a complete file; clearValue sets it back
     * to true.
     */
    private boolean isInitialState = true;

    public AttachedFileField(BaseAttributeNew attribute) {
        super(attribute);
    }

    @Override
    protected String findFirstValidationError() {
        // A missing file fails before any configured validator runs. Validators receive the size
        // in bytes, and the first one that rejects it supplies the error.
        if (fileUri == null || fileSize == 0) {
            return "Please, choose a valid file";
        }
        IValidator validator = Stream.of(validators)
                .filter(v -> !v.validate(fileSize))
                .findFirst()
                .orElse(null);
        return validator != null ? validator.getError() : null;
    }

    @Override
    public void showValue() {
        withView(view -> {
            view.showFieldState(fileUri != null && fileSize > 0 ? ValueState.OK
                    : isInitialState ? ValueState.UNKNOWN : ValueState.INVALID);
            view.showFileDetails(fileUri, fileSize);
        });
    }

    @Override
    public void clearValue() {
        fileUri = null;
        fileSize = 0;
        isInitialState = true;
        showValue();
    }

    @Override
    public String userReadableValue() {
        if (fileUri != null && fileSize > 0) {
            // Integer division gives whole kilobytes: 1536 bytes shows as "1 Kb", and anything
            // under 1024 bytes shows as "0 Kb".
            return "Attached file (" + ( fileSize / 1024 ) + " Kb)";
        } else {
            return "";
        }
    }

    @Override
    public void writeAttrValue(IWritableMap target) {
        if (fileUri != null)
            target.put("file_uri", fileUri.toString());
        if (fileSize > 0)
            target.put("file_size", fileSize);
    }

    @Override
    public void readAttrValue(IReadableMap source) {
        // A URI that fails to parse is printed to the error stream and the previous URI stays.
        // Absent keys also keep earlier values.
        try {
            if (source.has("file_uri"))
                fileUri = Uri.parse(source.getString("file_uri"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source.has("file_size"))
            fileSize = source.getLong("file_size");

        if (fileUri != null && fileSize > 0)
            isInitialState = false;
    }

    public Uri getUri(){
        return this.fileUri;
    }

    public void setFile(Uri uri, long fileSize) {
        isInitialState = false;
        this.fileUri = uri;
        this.fileSize = fileSize;
        showValue();
    }
}
