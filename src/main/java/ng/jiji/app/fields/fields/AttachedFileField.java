/*
 * The state is fileInfo, plus an optional name override and a hidden flag. setFile and clearValue
 * refresh the view each time. The clear button also notifies listeners and the removal listener.
 * The file is saved as up to four keys, each made from getName() and a suffix, so after setName
 * the file is written under the new name. readAttrValue rebuilds fileInfo from those keys; a
 * missing size reads back as -1.
 */
package ng.jiji.app.fields.fields;

import android.net.Uri;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.file.IAttachedFileView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.ValueState;

/**
 * Form field for one picked file: a tap on its view opens the file picker through the delegate,
 * the page hands the picked file back with setFile. The rules are checked against the file's
 * size; a field with no file fails only when it is required.
 */
public class AttachedFileField extends BaseFormField<IAttachedFileView> implements IFieldViewPickerDelegate {

    /**
     * For a field named "cv" the keys are cv_file_uri, cv_file_name, cv_file_size and
     * cv_file_type.
     */
    private static final String FILE_URI_SUFFIX = "_file_uri";
    private static final String FILE_NAME_SUFFIX = "_file_name";
    private static final String FILE_SIZE_SUFFIX = "_file_size";
    private static final String FILE_TYPE_SUFFIX = "_file_type";

    private final IFormFieldPickerDelegate pickerDelegate;
    private FileUtils.FileUriInfo fileInfo;

    public AttachedFileField(IFieldParams attribute, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    public FieldType getType() {
        return FieldType.UNKNOWN;
    }

    @Override
    protected void setupView(IAttachedFileView view) {
        super.setupView(view);
        // A tap on the view comes back through openPicker.
        view.setDelegate(this);
        view.setClearValueDelegate(v -> {
            // The value is cleared first, so the removal listener gets a field that is already
            // empty.
            clearValue();
            notifyValueCleared();
            if (clearValueDelegate != null) clearValueDelegate.onFieldRemoved(this);
        });
        // The footnotes are shown one per line, and only when there is at least one.
        if (getAttribute() != null && getAttribute().getFootnotes() != null && !getAttribute().getFootnotes().isEmpty()) {
            view.showFootnotes(android.text.TextUtils.join("\n", getAttribute().getFootnotes()));
        }
    }

    @Override
    public void openPicker() {
        // With no delegate, a tap does nothing.
        if (pickerDelegate != null) pickerDelegate.openFieldValuePicker(this);
    }

    public boolean hasFile() {
        // A file info without a URI counts as no file.
        return fileInfo != null && fileInfo.getFileUri() != null;
    }

    public FileUtils.FileUriInfo getFileInfo() {
        return fileInfo;
    }

    public Uri getUri() {
        return fileInfo == null ? null : fileInfo.getFileUri();
    }

    public void setFile(FileUtils.FileUriInfo fileInfo) {
        this.fileInfo = fileInfo;
        // The view is updated before listeners hear of the change. setFile(null) empties the field
        // and still notifies.
        showValue();
        notifyValueChanged();
    }

    @Override
    public boolean isValueEmpty() {
        return !hasFile();
    }

    @Override
    public Object findFirstValidationError() {
        if (!hasFile()) {
            // An empty field that is not required passes, and the size and type rules are not run.
            return isRequired() ? findValidator(ng.jiji.bl_entities.fields.ValidatorNew.Required.class).get().getError() : null;
        }
        // The other rules (size limits) are given the byte size of the file.
        for (IValidator validator : validators) {
            // The file is present here, so the Required rule would add nothing.
            if (validator instanceof ng.jiji.bl_entities.fields.ValidatorNew.Required) continue;
            // File type rules check the file's name (its extension).
            Object checked = validator instanceof ng.jiji.bl_entities.fields.ValidatorNew.FileTypes ? fileName() : fileInfo.getSize();
            // Rules are checked in list order, and the first one that fails gives the error.
            if (!validator.validate(checked)) return validator.getError();
        }
        return null;
    }

    @Override
    public void showValue() {
        withView(view -> {
            view.showFileDetails(fileInfo);
            // The clear button and the OK state show only while a file is set.
            view.setShowClearButton(hasFile());
            view.showFieldState(hasFile() ? ValueState.OK : ValueState.UNKNOWN);
        });
    }

    @Override
    public void clearValue() {
        // clearValue does not notify listeners; the clear-button path calls notifyValueCleared
        // itself.
        fileInfo = null;
        showValue();
    }

    @Override
    public String userReadableValue() {
        if (!hasFile()) return "";
        String name = fileInfo.getDisplayName() != null ? fileInfo.getDisplayName() : fileInfo.getFileUri().getLastPathSegment();
        // The size is shown in whole kilobytes by integer division, so 1536 bytes shows as "cv.pdf
        // (1 Kb)". A size of 0 or -1 (unknown) shows the name only.
        return fileInfo.getSize() > 0 ? name + " (" + (fileInfo.getSize() / 1024) + " Kb)" : name;
    }

    /** The picked file is kept under the field's name, so a saved form gets it back. */
    @Override
    public void writeAttrValue(IWritableMap map) {
        String name = getName();
        // With no file, all four keys are removed, so an old file does not come back on the next
        // read.
        if (!hasFile()) {
            map.remove(name + FILE_URI_SUFFIX);
            map.remove(name + FILE_NAME_SUFFIX);
            map.remove(name + FILE_SIZE_SUFFIX);
            map.remove(name + FILE_TYPE_SUFFIX);
            return;
        }
        // The name and type keys are optional, but the size is always written, even when it is -1.
        map.put(name + FILE_URI_SUFFIX, fileInfo.getFileUri().toString());
        if (fileInfo.getDisplayName() != null) map.put(name + FILE_NAME_SUFFIX, fileInfo.getDisplayName());
        map.put(name + FILE_SIZE_SUFFIX, fileInfo.getSize());
        if (fileInfo.getMimeType() != null) map.put(name + FILE_TYPE_SUFFIX, fileInfo.getMimeType());
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        String name = getName();
        // A missing or empty URI returns early and leaves the current fileInfo as it was; it does
        // not clear it.
        if (!map.has(name + FILE_URI_SUFFIX)) return;
        String uri = map.getString(name + FILE_URI_SUFFIX, null);
        if (uri == null || uri.isEmpty()) return;
        fileInfo = new FileUtils.FileUriInfo(
                Uri.parse(uri),
                map.has(name + FILE_NAME_SUFFIX) ? map.getString(name + FILE_NAME_SUFFIX, null) : null,
                map.has(name + FILE_SIZE_SUFFIX) ? map.getLong(name + FILE_SIZE_SUFFIX) : -1,
                map.has(name + FILE_TYPE_SUFFIX) ? map.getString(name + FILE_TYPE_SUFFIX, null) : null);
    }

    private String fileName() {
        // Unlike the displayed name, the fallback here is the whole URI string, so a type rule
        // checks the extension at the end of the URI.
        return fileInfo.getDisplayName() != null ? fileInfo.getDisplayName() : fileInfo.getFileUri().toString();
    }

    /** Told when the user removes the file of the field with the clear button. */
    public interface IFieldRemovedListener {
        void onFieldRemoved(BaseFormField<?> field);
    }

    /**
     * Null until set; the clear button then only clears the field and notifies listeners.
     */
    private IFieldRemovedListener clearValueDelegate;
    /**
     * When set, it replaces the params name in every key that writeAttrValue and readAttrValue
     * use.
     */
    private String name;
    private boolean viewHidden;

    /**
     * A form with a list of attachment slots drops the slot whose file is removed: the listener
     * gets the field after the clear button cleared it.
     */
    public void setClearValueDelegate(IFieldRemovedListener clearValueDelegate) {
        this.clearValueDelegate = clearValueDelegate;
    }

    /** The name the file is sent and saved under; slots of a list are renamed as others go. */
    @Override
    public String getName() {
        // writeAttrValue calls this for each key, so a slot renamed before a write saves under its
        // new name.
        return name != null ? name : super.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isViewHidden() {
        return viewHidden;
    }

    @Override
    public void setViewHidden(boolean hidden) {
        // The flag is stored here before the base class gets it, so isViewHidden returns what was
        // last set.
        this.viewHidden = hidden;
        super.setViewHidden(hidden);
    }
}
