/*
 * Makes a form field for an attribute. createFields does this for each attribute in iteration
 * order, skips those yielding null, and keys each result by the field's own attribute.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.LinkedHashMap;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.views.fields.IFieldView;

public interface IFormFieldFactory {

    BaseFormField<? extends IFieldView> createFormField(BaseAttributeNew attr);

    default LinkedHashMap<BaseAttributeNew, BaseFormField<? extends IFieldView>> createFields(
            Collection<? extends BaseAttributeNew> attrs) {

        LinkedHashMap<BaseAttributeNew, BaseFormField<? extends IFieldView>> map =
                new LinkedHashMap<>(attrs.size());
        Stream.of(attrs)
                .map(this::createFormField)
                .withoutNulls()
                .forEach(f -> map.put(f.getAttribute(), f));
        return map;
    }
}
