/*
 * Maps a string pair to its second element, for display as text.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair

private object RangeFilterSecond : (Pair<String, String>) -> CharSequence {
    override fun invoke(item: Pair<String, String>): CharSequence {
        return item.second
    }
}
