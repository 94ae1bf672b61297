/*
 * Changes only userReadableValue: it shows the bare file name, without the size that the parent
 * class adds.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * A file field for a document (input type "doc"/"document"): picked, kept and sent like any
 * attached file, shown by its file name.
 */
public class AttachedDocumentField extends AttachedFileField {

    public AttachedDocumentField(IFieldParams attribute, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute, pickerDelegate);
    }

    @Override
    public String userReadableValue() {
        if (!hasFile()) return "";
        String name = getFileInfo().getDisplayName();
        // With no display name, the last URI path segment is used; a URI ending in /docs/cv.pdf
        // gives "cv.pdf".
        return name != null ? name : getUri().getLastPathSegment();
    }
}
