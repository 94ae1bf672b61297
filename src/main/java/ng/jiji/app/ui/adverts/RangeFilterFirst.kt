/*
 * Maps a string pair to its first element, for display as text.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair

// range filter

private object RangeFilterFirst : (Pair<String, String>) -> CharSequence {
    override fun invoke(item: Pair<String, String>): CharSequence {
        return item.first
    }
}
