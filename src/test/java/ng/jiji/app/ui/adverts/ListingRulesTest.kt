/*
 * Tests how SearchRequest keeps prices, filters and the saved-search id, without a server. Then
 * reads the server's filters answer for a cars listing through FilterDynamicData.Parser.
 */
package ng.jiji.app.ui.adverts

import java.net.URL
import ng.jiji.app.pages.search_filters.FilterDynamicData
import ng.jiji.app.ui.adverts.filters.SearchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * The rules a listing's search rests on: what a search request holds and sends, and the filters
 * the server offers for it as the listing reads them.
 */
@RunWith(RobolectricTestRunner::class)
class ListingRulesTest {

    @Test
    fun searchRequestKeepsPricesAsFiltersAndDropsTheSavedSearchOnChange() {
        val request = SearchRequest()
        // The 7 lasts only until the next change: setting priceMin resets it to -1.
        request.subscriptionId = 7
        request.priceMin = 100
        // any change of what is searched makes it another search than the saved one
        assertEquals(-1, request.subscriptionId)
        request.priceMax = 500
        request.addFilter("make", """["Roadster","Coupe"]""")
        // Prices are stored as text in filters, under price_min and price_max.
        assertEquals("100", request.filters["price_min"])
        // a price range counts as one filter
        assertEquals(2, request.filtersCount())
        // A zero minimum removes the key, yet the count stays 2 because price_max still makes a
        // range.
        request.priceMin = 0
        assertNull(request.filters["price_min"])
        assertEquals(2, request.filtersCount())

        request.categoryId = 30
        request.text = " sedan "
        // asApiParams adds category_id and term, with the text trimmed. price_min is absent
        // because it was cleared.
        assertEquals(
            mapOf("price_max" to "500", "make" to """["Roadster","Coupe"]""", "category_id" to "30", "term" to "sedan"),
            request.asApiParams()
        )
    }

    @Test
    fun filtersOfAListingComeWithValueCountsSortsAndTheNumberFound() {
        val server = ApiServer.start()
        // The server is stopped in finally, so a failed assertion still shuts it down.
        try {
            val body = URL(server.baseUrl() + "/api/v1/get_filters/cars?price_max=9000&make=Roadster").readText()
            val data = FilterDynamicData.Parser().parse(body, emptyList())

            // With price_max=9000 and make=Roadster one ad is found, and the price filter's max
            // repeats the 9000.
            assertEquals(1, data.totalFound)
            val price = data.filtersData.first { it.name == "price" }
            assertEquals("price_range", price.inputType)
            assertEquals("price_min", price.min?.filterName)
            assertEquals(9000L, price.max?.value)
            val make = data.filtersData.first { it.name == "make" }
            assertEquals("select", make.inputType)
            assertTrue(make.isForHeader)
            // The make filter lists only Roadster, with a count of 1.
            val roadster = make.valueList.single()
            assertEquals("Roadster", roadster.name)
            assertEquals(1, roadster.count)
            assertEquals(listOf("rel", "new", "price", "price_desc"), data.sortOrders.map { it.slug })
            assertFalse(data.topSelectionFilters.any())
        } finally {
            server.stop()
        }
    }
}
