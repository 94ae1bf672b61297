/*
 * BaseForm calls it: validate passes the failing fields with true, and server errors pass the
 * matching fields with false or, when none matched, the raw error names.
 */
package ng.jiji.app.fields.form;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * Told which fields of a form failed to validate: locally (isFinalIteration: the value was
 * submitted) or by the server, and which field names the server named that the form lacks.
 */
public interface IFieldsErrorTracker {

    void trackValidationErrors(String formName, List<? extends BaseFormField<?>> invalidFields, boolean isFinalIteration);

    void trackUnknownValidationErrorFields(String formName, Collection<String> unknownFieldNames);
}
