package ng.jiji.app.fields;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.views.fields.file.AttachFileViewV2;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.factory.FormFieldBuilder;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.TextInputWithStatusView;
import ng.jiji.views.fields.output.LabelFieldView;

/**
 * Builds the view of each form field from the input type and data type of its params, then binds
 * field and view. Subclasses map more input types (filters) and fall back to this mapping.
 */
public class DefaultFieldViewFactory implements IFieldViewFactory {

    protected final Context context;

    public DefaultFieldViewFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Fields without a view for their type, or that reject the view made for them, are left out,
     * so the list can be shorter than the fields.
     */
    @Override
    public List<View> createAndBindFieldViews(Collection<? extends IAttributedFormField> fields) {
        List<View> views = new ArrayList<>();
        if (fields == null) return views;
        for (IAttributedFormField field : fields) {
            IFieldView view = createFieldView(field);
            if (view == null) continue;
            try {
                field.attachView(view);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
                continue;
            }
            views.add(view.getRootView());
        }
        return views;
    }

    protected ng.jiji.app.views.fields.IFieldView createFieldView(IAttributedFormField field) {
        IFieldParams params = field.getAttribute();
        if (params == null || params.getInputType() == null) return null;
        String dataType = params.getDataType() == null ? "str" : params.getDataType();
        return createFieldView(params.getInputType(), dataType, params);
    }

    /** The view for an input type; null for types that have none. */
    protected ng.jiji.app.views.fields.IFieldView createFieldView(String inputType, String dataType, IFieldParams attribute) {
        IFieldView view = createInputView(inputType, dataType);
        // The plain input views (SimpleInputView) and the label take appearance settings.
        return view instanceof ng.jiji.app.views.fields.IFieldView ? (ng.jiji.app.views.fields.IFieldView) view : null;
    }

    private IFieldView createInputView(String inputType, String dataType) {
        switch (inputType) {
            case "input":
                // A whole number is typed in a text input: the input field of these forms
                // (InputStringField) takes a text view, not a number view.
                switch (dataType) {
                    case "bool":
                    case "boolean":
                        return FormFieldBuilder.checkbox(context);
                    case "str_email":
                        return new EmailInputView(context);
                    default:
                        return FormFieldBuilder.textInput(context);
                }
            case "input_status":
                return new TextInputWithStatusView(context);
            case "input_info":
                return new ng.jiji.app.views.fields.inputs.TextInputWithInfoView(context);
            case "radio":
            case "user_rating":
                return FormFieldBuilder.radio(context);
            case "multiselect":
            case "multi_select":
                return FormFieldBuilder.multiSelect(context);
            case "category":
            case "region":
                return FormFieldBuilder.select(context);
            case "select":
            case "single_select":
                return ng.jiji.app.views.fields.factory.FormFieldBuilder.select(context);
            case "textarea":
            case "description":
                return FormFieldBuilder.multilineTextInput(context);
            case "text":
            case "title":
            case "person_name":
            case "date":
                return FormFieldBuilder.textInput(context);
            case "price":
                return FormFieldBuilder.price(context);
            case "date_range":
                return FormFieldBuilder.dateRange(context);
            case "address":
                return FormFieldBuilder.address(context);
            case "group":
                return FormFieldBuilder.groupInline(context);
            case "label":
                return new LabelFieldView(context);
            case "file":
            case "files":
            case "image":
            case "doc":
            case "document":
                // attached file fields: a tap opens the page's file picker (AttachedFileField)
                return new AttachFileViewV2(context);
            default:
                return null;
        }
    }
}
