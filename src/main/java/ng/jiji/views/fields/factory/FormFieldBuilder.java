/*
 * Static factory that hands out form field views by kind. Each method builds a fresh view from
 * just a Context, with no attributes or style, and returns it through its field interface so that
 * callers work against the interface rather than the concrete class. Nothing is cached, so every
 * call yields a new view.
 */
package ng.jiji.views.fields.factory;

import android.content.Context;

import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.views.fields.address.IAddressFieldView;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;
import ng.jiji.views.fields.checkablelist.singleselect.SingleSelectFieldView;
import ng.jiji.views.fields.checkboxes.CheckboxInputView;
import ng.jiji.views.fields.checkboxes.ICheckboxFieldView;
import ng.jiji.views.fields.group.GroupInlineInputView;
import ng.jiji.views.fields.group.GroupInputView;
import ng.jiji.views.fields.group.IGroupFieldView;
import ng.jiji.views.fields.group.IGroupInlineFieldView;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.IInputNumberFieldView;
import ng.jiji.views.fields.inputs.NumberInputView;
import ng.jiji.views.fields.inputs.TextAreaInputView;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.fields.price.IPriceFieldView;
import ng.jiji.views.fields.price.PriceInputView;
import ng.jiji.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.views.fields.ranges.RangeInputView;
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView;
import ng.jiji.views.fields.select.multiselect.MultiSelectInputView;
import ng.jiji.views.fields.select.radio.IRadioFieldView;
import ng.jiji.views.fields.select.radio.RadioGroupInputView;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.views.fields.select.singleselect.SelectInputView;

public class FormFieldBuilder
{
	/**
	 * Like every view built here, the address field is returned without a parent, so the caller
	 * must add it to a layout.
	 */
	public static IAddressFieldView address(Context context)
	{
		return new AddressInputView(context);
	}

	public static IGroupFieldView group(Context context)
	{
		return new GroupInputView(context);
	}

	public static IGroupInlineFieldView groupInline(Context context)
	{
		return new GroupInlineInputView(context);
	}

	public static ISelectPickerFieldView select(Context context)
	{
		return new SelectInputView(context);
	}

	public static IMultiSelectPickerFieldView multiSelect(Context context)
	{
		return new MultiSelectInputView(context);
	}

	public static IRadioFieldView radio(Context context)
	{
		return new RadioGroupInputView(context);
	}

	/**
	 * The caller-supplied factory is installed on the new SingleSelectFieldView before it is
	 * returned, so callers need no separate setup call for it.
	 */
	public static <Item> ISingleSelectItemView<Item> customItemPicker(Context context, ICheckableItemViewFactory<Item> viewFactory)
	{
		SingleSelectFieldView<Item> view = new SingleSelectFieldView(context);
		view.setViewFactory(viewFactory);

		return view;
	}

	public static IInputFieldView multilineTextInput(Context context)
	{
		return new TextAreaInputView(context);
	}

	public static IInputFieldView textInput(Context context)
	{
		return new TextInputView(context);
	}

	/**
	 * Numeric input is returned as IInputNumberFieldView, distinct from the plain IInputFieldView
	 * that the two text inputs use.
	 */
	public static IInputNumberFieldView numberInput(Context context)
	{
		return new NumberInputView(context);
	}

	/**
	 * Returns the checkbox view typed as ICheckboxFieldView, which exposes showValue and the
	 * Boolean listener.
	 */
	public static ICheckboxFieldView checkbox(Context context)
	{
		return new CheckboxInputView(context);
	}

	public static IPriceFieldView price(Context context)
	{
		return new PriceInputView(context);
	}

	/**
	 * Date ranges are served by RangeInputView, exposed as IDateRangeFieldView.
	 */
	public static IDateRangeFieldView dateRange(Context context)
	{
		return new RangeInputView(context);
	}
}
