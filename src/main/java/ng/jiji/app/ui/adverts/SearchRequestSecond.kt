/*
 * Maps a search-request string pair to its second element, as text.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair

private object SearchRequestSecond : (Pair<String, String>) -> CharSequence {
    override fun invoke(item: Pair<String, String>): CharSequence {
        return item.second
    }
}
