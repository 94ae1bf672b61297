/*
 * Turns each form field into an Android view chosen by its attribute's input type, refined by data
 * type for plain inputs, and binds the view to the field. createAndBindFieldViews sends each field
 * through createFieldView and then attachView, and returns the root views in field order. A field
 * is dropped when its input type maps to no view or when attachView throws ClassCastException.
 * withImages must be called before views are created, because the image delegate is read only when
 * an "images" view is built.
 */
package ng.jiji.app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.fields.images.FieldUploadImagesView;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.pages.postad.views.IFieldViewFactory;
import ng.jiji.app.pages.postad.views.PackageRadioViewBindings;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.fields.factory.FormFieldBuilder;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.views.fields.inputs.TextInputWithStatusView;
import ng.jiji.views.fields.output.LabelFieldView;
import ng.jiji.views.fields.ranges.HoursRangeInputView;
import ng.jiji.views.fields.weekdays.DaysOfWeekFieldView;
import ng.jiji.views.layouts.CheckableHolderLayout;

public class FormFieldViewFactory implements IFieldViewFactory {

    private final Context context;
    /**
     * Stays null unless withImages is called, and it is handed only to image views created
     * afterwards.
     */
    private IImageActionsDelegate imageActionsDelegate;

    public FormFieldViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns this, so the call can be chained before creating views.
     */
    public IFieldViewFactory withImages(IImageActionsDelegate imageActionsDelegate) {
        this.imageActionsDelegate = imageActionsDelegate;
        return this;
    }

    /**
     * The result can be shorter than fields, because null views are removed. Each remaining view
     * keeps the relative order of its field.
     */
    public List<? extends View> createAndBindFieldViews(Collection<? extends IAttributedFormField> fields) {
        return Stream.of(fields)
                .map(f -> {
                    IFieldView fv = createFieldView(f);
                    if (fv == null) {
                        return null;
                    }
                    try {
                        // A ClassCastException here means the view type does not suit the field.
                        // It is logged to Crashlytics, and that field is skipped instead of the
                        // whole list failing.
                        f.attachView(fv);
                    } catch (ClassCastException ex) {
                        Crashlytics.logException(ex);
                        return null;
                    }
                    return fv.getRootView();
                })
                .withoutNulls()
                .collect(Collectors.toList());
    }

    private IFieldView createFieldView(IAttributedFormField field) {

        String inputType = field.getAttribute().getInputType();
        String dataType = field.getAttribute().getDataType();
        // A missing input type yields no view, so createAndBindFieldViews drops the field.
        if (inputType == null) {
            return null;
        }

        switch (inputType) {
            case "input":
                // A missing data type is treated as "str". For example, an "input" attribute with
                // a null data type gets a plain text input.
                if (dataType == null) {
                    dataType = "str";
                }
                switch (dataType) {
                    case "int":
                    case "integer":
                        return FormFieldBuilder.numberInput(context);
                    case "bool":
                    case "boolean":
                        return FormFieldBuilder.checkbox(context);
                    case "str_email":
                        return new EmailInputView(context);
                    case "str_phone":
                        return new PhoneInputView(context);
                    case "str":
                    // Unrecognised data types also fall back to a plain text input.
                    default:
                        return FormFieldBuilder.textInput(context);
                }
            case "input_status":
                return new TextInputWithStatusView(context);
            case "radio":
                return FormFieldBuilder.radio(context);
            case "multi_select":
                return FormFieldBuilder.multiSelect(context);
            // These three input types share the same select view.
            case "category":
            case "region":
            case "single_select":
                return FormFieldBuilder.select(context);
            case "textarea":
            case "description":
                return FormFieldBuilder.multilineTextInput(context);
            case "title":
                return FormFieldBuilder.textInput(context);
            case "price":
                return FormFieldBuilder.price(context);
            case "date_range":
                return FormFieldBuilder.dateRange(context);
            case "hours_range":
                return new HoursRangeInputView(context);
            case "days_of_week":
                return new DaysOfWeekFieldView(context);
            case "images":
                FieldUploadImagesView imagesField = new FieldUploadImagesView(context);
                // Without an earlier withImages call, the image view is returned with no delegate
                // set.
                if (imageActionsDelegate != null) {
                    imagesField.setDelegate(imageActionsDelegate);
                }
                return imagesField;
            case "address":
                return FormFieldBuilder.address(context);
            case "group":
                return FormFieldBuilder.groupInline(context);

            case "label":
                return new LabelFieldView(context);

            case "packages":
                // Each package item is inflated against its parent but not attached to it. It is
                // then filled with the item's data, checked state and position.
                return FormFieldBuilder.customItemPicker(
                        context, new ICheckableItemViewFactory<PremiumServiceItem>() {
                            @Override
                            public View createCheckableItemView(
                                    ViewGroup parent, PremiumServiceItem item,
                                    int position, boolean isChecked) {
                                View view = LayoutInflater
                                        .from(context)
                                        .inflate(PackageRadioViewBindings.LAYOUT, parent,false);
                                // The layout root must be a CheckableHolderLayout, the same class
                                // that getRadioItemClass reports.
                                new PackageRadioViewBindings((CheckableHolderLayout)view)
                                        .fill(item, isChecked, position);
                                return view;
                            }

                            @Override
                            public Class<? extends Checkable> getRadioItemClass() {
                                return CheckableHolderLayout.class;
                            }
                        });
            case "user_rating":
                // The view is inflated with no parent, and its root must implement IFieldView or
                // this cast throws.
                return (IFieldView) LayoutInflater.from(context)
                        .inflate(R.layout.view_segmented_button, null);
            default:
                // Any unlisted input type yields null, and that field is skipped.
                return null;
        }
    }
}
