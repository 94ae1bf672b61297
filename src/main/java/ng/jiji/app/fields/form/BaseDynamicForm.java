/*
 * The Builder collects params in order, asks the field factory for one field per param, and drops
 * any param it returns null for. The ordered map goes to BaseForm with no error tracker. The form
 * also keeps a list of distinct fields in the same order.
 */
package ng.jiji.app.fields.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * A form keyed by the field params the server sent; the fields come from the factory given to
 * the builder, in the order of the params (params without a field are left out).
 */
public class BaseDynamicForm extends BaseForm<IFieldParams> {

    private final List<BaseFormField<?>> fieldList;

    private BaseDynamicForm(String formName, LinkedHashMap<IFieldParams, BaseFormField<?>> fields) {
        // No tracker is passed, so validation failures here are shown only by the fields
        // themselves.
        super(formName, fields, null);
        this.fieldList = new ArrayList<>();
        // A field standing for several params (the price) is listed once.
        for (BaseFormField<?> field : fields.values()) {
            // A field under several keys keeps the place of its first key; for example, keys A, B
            // and C mapping to f1, f2 and f1 give [f1, f2].
            if (!fieldList.contains(field)) fieldList.add(field);
        }
    }

    /** The fields in the order of their params; a new list the caller may change. */
    public List<BaseFormField<?>> getFields() {
        return new ArrayList<>(fieldList);
    }

    public static class Builder {
        private final String formName;
        private final List<IFieldParams> attributeList = new ArrayList<>();
        private IFormFieldFactory factory;

        public Builder(String formName) {
            this.formName = formName;
        }

        public Builder factory(IFormFieldFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder attributes(Collection<? extends IFieldParams> attributes) {
            attributeList.addAll(attributes);
            return this;
        }

        public Builder attribute(IFieldParams attribute) {
            attributeList.add(attribute);
            return this;
        }

        public BaseDynamicForm build() {
            LinkedHashMap<IFieldParams, BaseFormField<?>> fields = new LinkedHashMap<>();
            for (IFieldParams params : attributeList) {
                // The factory must have been set before build. A param listed twice keeps its
                // first position in the map, but the field made later replaces the earlier one.
                BaseFormField<?> field = factory.createFormField(params);
                if (field != null) fields.put(params, field);
            }
            return new BaseDynamicForm(formName, fields);
        }
    }
}
