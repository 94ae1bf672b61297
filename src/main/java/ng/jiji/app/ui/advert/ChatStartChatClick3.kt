/*
 * Forwards every click to the adapter's listener as an OnStartChatClick action; the clicked view
 * is ignored.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnStartChatClick

internal class ChatStartChatClick3(val adapter: AdvertItemsAdapter) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.listener.onAction(OnStartChatClick)
    }
}
