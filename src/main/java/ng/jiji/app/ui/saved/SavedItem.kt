/*
 * Defines the rows of the saved-items list: a favourite advert, a saved search with its display
 * labels, or an empty-tab placeholder. Each variant returns its layout resource as its view type.
 * Each also supplies identity and content checks against another Item.
 */
package ng.jiji.app.ui.saved

import ng.jiji.app.R
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class SavedItem : Item {

    class Advert(
        val advert: FavoritesAdsResponse.Advert
    ) : SavedItem() {
        override val type: Int
            get() = R.layout.item_advert_saved

        override fun idSameAs(other: Item): Boolean {
            // Counts as the same row when the other item is also an advert with the same id, even
            // if its content differs.
            return (other is SavedItem.Advert) && advert.id == other.advert.id
        }

        override fun contentSameAs(other: Item): Boolean {
            return (other is SavedItem.Advert) && advert == other.advert
        }
    }

    class Search(
        val search: SearchFavoritesResponse.Search,
        val categoryTitle: String,
        val region: String,
        val filters: List<String>
    ) : SavedItem() {

        override val type: Int
            get() = R.layout.item_saved_search

        override fun idSameAs(other: Item): Boolean {
            return (other is SavedItem.Search) && search.id == other.search.id
        }

        override fun contentSameAs(other: Item): Boolean {
            // Only the search objects are compared, so a change in categoryTitle, region or
            // filters alone still counts as the same content.
            return (other is SavedItem.Search) && search == other.search
        }
    }

    class Empty(
        val tab: String
    ) : SavedItem() {

        override val type: Int
            get() = R.layout.item_saved_empty

        override fun idSameAs(other: Item): Boolean {
            return (other is SavedItem.Empty) && tab == other.tab
        }

        override fun contentSameAs(other: Item): Boolean {
            // Once the tabs match, the placeholder never reports changed content.
            return true
        }
    }

}
