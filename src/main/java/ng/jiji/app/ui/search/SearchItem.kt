/*
 * Row models for the search screen's list adapter. Each row reports its layout as its view type
 * and answers the identity and content checks of a list diff. Nested rows are compared as a whole:
 * ViewedAdverts holds ViewedAdvert and ShowAllViewedAdverts items, and TopSearches holds the
 * chips' data. Any change inside them therefore rebinds the outer row.
 */
package ng.jiji.app.ui.search

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * The rows of the search screen: section titles, the user's last searches, the recently viewed
 * ads (a horizontal strip ending with "show all") and the top searches (chips).
 */
interface SearchItem : Item {

    data class Title(@StringRes val titleResId: Int) : SearchItem {
        override val type: Int get() = R.layout.item_search_title

        /**
         * Titles are identified by their string resource, so each section title is one row.
         */
        override fun idSameAs(other: Item): Boolean = other is Title && titleResId == other.titleResId

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class LastSearch(val text: String) : SearchItem {
        override val type: Int get() = R.layout.item_search_last_search

        /**
         * A last search is identified by its text, so the same text twice counts as one row.
         */
        override fun idSameAs(other: Item): Boolean = other is LastSearch && text == other.text

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    /** The strip of recently viewed ads: [ViewedAdvert]s, then [ShowAllViewedAdverts] when more exist. */
    data class ViewedAdverts(val items: List<SearchItem>) : SearchItem {
        override val type: Int get() = R.layout.item_search_viewed_adverts

        /**
         * Any strip matches any other, so there is one strip row; its content check compares the
         * whole item list.
         */
        override fun idSameAs(other: Item): Boolean = other is ViewedAdverts

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class ViewedAdvert(
        val id: Long,
        val imgUrl: String,
        val title: String,
        val price: String?
    ) : SearchItem {
        override val type: Int get() = R.layout.item_search_last_adverts_advert

        /**
         * Viewed ads are identified by ad id, so an ad whose title or price changed is updated in
         * place.
         */
        override fun idSameAs(other: Item): Boolean = other is ViewedAdvert && id == other.id

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    object ShowAllViewedAdverts : SearchItem {
        override val type: Int get() = R.layout.item_search_last_adverts_show_all

        /**
         * There is only one instance, and it holds no data, so its content never changes.
         */
        override fun idSameAs(other: Item): Boolean = other === this

        override fun contentSameAs(other: Item): Boolean = true
    }

    data class TopSearches(val topSearches: List<TopSearchesResponse.TopSearch>) : SearchItem {
        override val type: Int get() = R.layout.item_search_top_searches

        /**
         * There is one chips block; a change to any chip shows up through the content check on the
         * whole list.
         */
        override fun idSameAs(other: Item): Boolean = other is TopSearches

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class TopSearch(val topSearch: TopSearchesResponse.TopSearch) : SearchItem {
        override val type: Int get() = R.layout.item_search_top_search

        /**
         * A chip is identified by its url, so two chips with the same url count as the same row.
         */
        override fun idSameAs(other: Item): Boolean = other is TopSearch && topSearch.url == other.topSearch.url

        override fun contentSameAs(other: Item): Boolean = other == this
    }
}
