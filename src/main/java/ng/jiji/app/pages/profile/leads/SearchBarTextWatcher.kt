/*
 * Keeps the leads search in step with the field: after every edit the close icon shows only for
 * non-blank text. The query, null or empty included, is passed to the presenter's filter with
 * true.
 */
package ng.jiji.app.pages.profile.leads

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class SearchBarTextWatcher(
    private val page: LeadsPage
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()
        page.closeIcon?.setVisibility(
            if (query.isNullOrBlank()) View.GONE else View.VISIBLE
        )
        page.presenter.applySearchFilter(query, true)
    }
}
