/*
 * Keeps a MaterialEditText's selected state equal to whether it holds text: set once from the
 * current text, then again after every edit.
 */
package ng.jiji.views.fields.select.multiselect

import android.text.Editable
import android.text.TextWatcher
import ng.jiji.views.edittext.MaterialEditText

/**
 * Makes the input highlight itself while it holds a value: it is selected whenever its text is not
 * empty, so a state-list background or text colour marks the chosen quick filter.
 */
fun MaterialEditText.setHighlightableState() {
    isSelected = !text.isNullOrEmpty()
    // Each call adds one more watcher; all of them set the same state, so a second call changes
    // nothing visible.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            isSelected = !s.isNullOrEmpty()
        }
    })
}
