/*
 * Listener that reports a named checkbox field's new checked state.
 */
package ng.jiji.app.pages.base.adapter.fields

interface OnCheckboxChanged {
    fun onCheckboxChanged(name: String, isChecked: Boolean)
}
