/*
 * Reports form validation failures to the analytics events manager, logging one event per call.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.form.IFieldsErrorTracker;

public class DefaultFieldsErrorTracker implements IFieldsErrorTracker {

    @Override
    public void trackValidationErrors(String formName, List<? extends BaseFormField<?>> invalidFields, boolean isFinalIteration) {
        // Only the field names are sent, in the order of the given list; an empty list still logs
        // an event with no names.
        List<String> names = Stream.of(invalidFields)
                .map(BaseFormField::getName)
                .toList();
        JijiApp.app().getEventsManager().log(new Event.ValidationFieldsError(formName, isFinalIteration, names));
    }

    @Override
    public void trackUnknownValidationErrorFields(String formName, Collection<String> unknownFieldNames) {
        // The names the form could not match to a field are logged unchanged.
        JijiApp.app().getEventsManager().log(new Event.UnrecognizedValidationFieldsError(formName, unknownFieldNames));
    }
}
