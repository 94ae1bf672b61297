/*
 * Maps a search-request string pair to its first element, as text.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair

// search request

private object SearchRequestFirst : (Pair<String, String>) -> CharSequence {
    override fun invoke(item: Pair<String, String>): CharSequence {
        return item.first
    }
}
