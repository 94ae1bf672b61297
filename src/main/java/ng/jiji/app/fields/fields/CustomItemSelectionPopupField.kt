/*
 * Abstract base for fields that choose one item from a popup list. It holds the items and the
 * current choice, registers itself as the view's delegate, and hands picker opening to
 * pickerDelegate. When the view reports a choice through onItemSelected, the field stores it,
 * redraws, and then notifies the listener. Subclasses supply titles and counts, and
 * getDisplayableTitle marks the checked item in bold HTML.
 */
package ng.jiji.app.fields.fields

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.views.fields.SafeView
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectView
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.utils.texts.TextUtils

/**
 * Поле для выбора одного значения из списка
 */
abstract class CustomItemSelectionPopupField<Item : Any?>(
        attribute: IFieldParams?,
        var items: List<Item>,
        private val listener: OnItemSelectedListener<Item>?,
        private val pickerDelegate: IFormFieldPickerDelegate?
) : BaseFormField<IPopupSelectView<Item>>(attribute), IPopupSelectionFieldDelegate<Item> {

	/**
	 * Only this class and its subclasses can assign the selection. Outside code changes it through
	 * onItemSelected or a subclass setter.
	 */
	open var currentItem: Item? = null
		protected set

	override fun setupView(view: IPopupSelectView<Item>?) {
		super.setupView(view)
		// Registering as delegate lets the view send selections and title or count queries back to
		// this field.
		view?.setDelegate(this)
	}

	override fun showValue() {
		withView { view -> view?.showValue(getTitle(currentItem)) }
	}

	abstract fun getTitle(item: Item?): String?

    override fun clearValue() {
        currentItem = null
        showValue()
    }

    override fun userReadableValue(): String {
		// For a non-null item, getTitle must return non-null, or the !! throws.
		return if (currentItem == null) "" else getTitle(currentItem)!!
	}

	override fun findFirstValidationError(): Void? {
		// This field never reports a validation error.
		return null
	}

	override fun openPicker() {
		pickerDelegate?.openFieldValuePicker(this)
	}

	open fun getDisplayableItems(): List<Item> {
		return items
	}

    override fun withView(task: SafeView.IViewTask<IPopupSelectView<Item>>) {
        super.withView(task)
	}

	override fun onItemSelected(item: Item) {
		// The item is stored and shown before the listener runs, so the listener already sees the
		// updated currentItem.
		currentItem = item
		showValue()
		listener?.onItemSelected(item)
	}

	abstract fun getDisplayableCount(item: Item): CharSequence?

	open fun getDisplayableTitle(item: Item?, isChecked: Boolean): CharSequence? {
		// A null item renders as an empty string.
		return if (item == null)
			""
		else
            if (isChecked)
                TextUtils.htmlFormat("<b>%s</b>", getTitle(item))
            else
                TextUtils.html(getTitle(item))
	}

	open fun isItemDisabled(item: Item?): Boolean {
		return false
	}

}
