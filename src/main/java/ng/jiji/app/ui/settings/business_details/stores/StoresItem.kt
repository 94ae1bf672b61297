/*
 * Wraps one store for a list adapter. Rows share identity when the store ids match, and content is
 * compared through data class equality with the wrapped store.
 */
package ng.jiji.app.ui.settings.business_details.stores

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoresResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A row of the stores list, one per store the user set up.
 */
data class StoresItem(
    val store: ProfileBusinessDetailsStoresResponse.Store,
) : Item {
    override val type = R.layout.item_business_details_store

    override fun idSameAs(other: Item): Boolean =
        other is StoresItem && store.id == other.store.id

    override fun contentSameAs(other: Item): Boolean =
        this == other
}
