/*
 * Builds a form whose fields are keyed by attribute objects. The builder collects attributes in
 * order, hands the list to an IFormFieldFactory, and wraps the resulting ordered map in a
 * BaseForm, which supplies saving, loading and validation.
 */
package ng.jiji.app.fields.forms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IFormFieldFactory;
import ng.jiji.views.fields.IFieldView;

public class BaseDynamicForm extends BaseForm<BaseAttributeNew> {

    private BaseDynamicForm(String formName, LinkedHashMap<BaseAttributeNew, ? extends BaseFormField<? extends IFieldView>> fields) {
        super(formName, fields);
    }

    /**
     * Returns a fresh list of the fields in map insertion order, so a caller can change the list
     * without changing the form.
     */
    public List<BaseFormField<? extends IFieldView>> getFields() {
        return new ArrayList<>(fields.values());
    }

    public static class Builder {
        private final String formName;
        private final List<BaseAttributeNew> attributeList = new ArrayList<>();
        private IFormFieldFactory factory;

        public Builder(String formName) {
            this.formName = formName;
        }

        public Builder factory(IFormFieldFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder attributes(Collection<? extends BaseAttributeNew> attributes) {
            attributeList.addAll(attributes);
            return this;
        }

        public Builder attribute(BaseAttributeNew attribute) {
            attributeList.add(attribute);
            return this;
        }

        /**
         * The factory must be set before this call. Fields follow the order in which attribute and
         * attributes calls added their attributes.
         */
        public BaseDynamicForm build() {
            return new BaseDynamicForm(formName, factory.createFields(attributeList));
        }
    }
}
