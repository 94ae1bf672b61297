/*
 * Checks the server's ad, seller, report and favourites endpoints over OkHttp, decodes the answers
 * into the app's response models with Gson, and then inspects what server.state() recorded. Every
 * test gets its own ApiServer from start and stop. call, get and post share one cookie map, so a
 * signIn carries into the later requests of the same test. Two tests feed data into views instead:
 * server prices into the price chart, and fixed input into the call-back and report dialogs, whose
 * fragment results are then checked.
 */
package ng.jiji.app.ui.advert

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import ng.jiji.app.R
import ng.jiji.app.api.model.request.ApplyCVForJobRequest
import ng.jiji.app.api.model.request.HideUserContentRequest
import ng.jiji.app.api.model.request.ReportAdvertRequest
import ng.jiji.app.api.model.request.ReportSellerRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SimilarResponse
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.RequestCallbackDialog
import ng.jiji.app.ui.view.PriceHistoryChartView
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.ApiServer

/**
 * Ads, sellers and favourites against the stand-in server: the requests the ad, seller, followers and saved screens
 * send (paths and bodies as Api/JijiApi build them), read back through the app's response models,
 * and what the server holds afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertAndSellerJobsTest {

    private lateinit var server: ApiServer
    private val gson = Gson()
    /**
     * Keyed by cookie name, so a newer cookie replaces the old one. loadForRequest sends every
     * stored cookie whatever the URL.
     */
    private val cookies = mutableMapOf<String, Cookie>()
    private val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookies.forEach { this@AdvertAndSellerJobsTest.cookies[it.name] = it }
        override fun loadForRequest(url: HttpUrl) = cookies.values.toList()
    }).build()

    @Before
    fun start() {
        // Every test runs against a server started just for it.
        server = ApiServer.start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the status and the body text. A String body is sent as it is and any other body is
     * turned into JSON by Gson. A GET without a body sends none, while other methods send an empty
     * body, since OkHttp demands one for POST.
     */
    private fun call(method: String, path: String, body: Any? = null): Pair<Int, String> {
        val json = body?.let { (if (it is String) it else gson.toJson(it)).toRequestBody("application/json".toMediaType()) }
        val request = Request.Builder().url(server.baseUrl() + path)
            .method(method, json ?: if (method == "GET") null else ByteArray(0).toRequestBody())
            .build()
        return client.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    /**
     * Decodes the body whatever the status, so a refusal is read through the same model. Use call
     * when the status itself matters.
     */
    private inline fun <reified T> get(path: String): T = gson.fromJson(call("GET", path).second, T::class.java)
    private inline fun <reified T> post(path: String, body: Any? = null): T = gson.fromJson(call("POST", path, body).second, T::class.java)

    /**
     * Fails the test unless the login answers 200. The session cookie it sets is kept for later
     * calls.
     */
    private fun signIn(email: String) = assertEquals(200, call("POST", "/api/v1/profile/login", """{"login":"$email","password":"secret123"}""").first)

    @Test
    fun adPageShowsFavouriteStateAndPriceHistoryInItsChart() {
        signIn("ben@classifieds.example")
        // Ben's first favourite of ad 5001 brings its count to 1, and the ad page then reports it
        // through isFav.
        assertEquals(1, post<FavoritesResponse>("/api/v1/favorites.json", mapOf("advert_id" to 5001)).adFavCount)

        val advert = get<AdvertResponse>("/api/v1/advert/5001.json").result
        assertTrue(advert.isFav && advert.priceHistory == true)
        assertEquals(8500, advert.priceObj!!.value)
        assertEquals(listOf("chat", "show_phone"), advert.contactButtons!!.map { it.type })

        val history = get<PriceHistoryResponse>("/api/v1/price-history/5001.json")
        // The prices come oldest first: 9500, 9000, then 8500, which is the ad's current price
        // above.
        assertEquals(listOf(9500L, 9000L, 8500L), history.data!!.map { it.value })
        val chart = PriceHistoryChartView(RuntimeEnvironment.getApplication())
        chart.setData(history.data!!.toMutableList())
        // An exact 600 by 300 measure and layout give the chart a fixed size before its points are
        // read.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 600, 300)
        // the oldest, highest price is drawn left and above the newest, lowest one
        val (x0, y0) = chart.pointOf(0)!!
        val (x2, y2) = chart.pointOf(2)!!
        // Screen y grows downward, so the higher first price has the smaller y.
        assertTrue(x0 < x2 && y0 < y2)

        val similar = get<SimilarResponse>("/api/v1/search/similar/5001.json").adverts!!
        // isNotEmpty stops none from passing on an empty list. The ad itself must not be among its
        // similar ads.
        assertTrue(similar.isNotEmpty() && similar.none { it.id == 5001L })
    }

    @Test
    fun contactSellerSuggestionsCallBackAndCv() {
        // With make_offer=1 in both requests, category 30 offers make_an_offer first and category
        // 471 does not offer it at all.
        val forCars = get<ChatSuggestionsResponse>("/api/v2/messages/suggest.json?category_id=30&make_offer=1")
        assertEquals("make_an_offer", forCars.suggestions!!.first().type)
        assertTrue(get<ChatSuggestionsResponse>("/api/v2/messages/suggest.json?category_id=471&make_offer=1").suggestions!!.none { it.type == "make_an_offer" })

        // A two-digit phone is refused with the server's message, and the valid number after it is
        // accepted.
        val refused = post<BaseResponse>("/api/v1/advert/call-back/5022", mapOf("name" to "Ben", "phone" to "12"))
        assertFalse(refused.isSuccess)
        assertEquals("Enter a valid phone number", refused.message)
        assertTrue(post<BaseResponse>("/api/v1/advert/call-back/5022", mapOf("name" to "Ben", "phone" to "+10000000002")).isSuccess)
        // single fails on zero or several entries, so this checks that only the accepted request
        // was stored.
        assertEquals("+10000000002", server.state().social.callBacks().single().phone())

        signIn("ben@classifieds.example")
        // Ben has one CV to choose from for job 5019: ad 5025.
        val cvs = get<SearchAdsResponse>("/api/v1/user_cvs.json?job_id=5019").results!!
        assertEquals(listOf(5025L), cvs.map { it.id })
        assertTrue(post<BaseResponse>("/api/v1/user/apply_cv/5019.json", ApplyCVForJobRequest(5025)).isSuccess)
        // A second application of the same CV to the same job is refused and not stored again.
        assertFalse(post<BaseResponse>("/api/v1/user/apply_cv/5019.json", ApplyCVForJobRequest(5025)).isSuccess)
        assertEquals(1, server.state().social.applications().size)
        // The job's ad then reports the CV as sent.
        assertEquals(true, get<AdvertResponse>("/api/v1/advert/5019.json").result.isSentCv)
    }

    @Test
    fun reportAndHide() {
        val types = get<AbuseTypesResponse>("/api/v1/abuse_types.json").abuseTypes!!
        // reasons limited to jobs are not offered on a car (top category 6), those for vehicles are
        val forCars = types.filter { it.isSupported(6) }.map { it.db }
        assertTrue(6 in forCars && 5 !in forCars)

        // Uses call, not post, because only the status is checked here: reporting as a guest is
        // refused with 401.
        assertEquals(401, call("POST", "/api/v1/advert/report/5001.json", ReportAdvertRequest(1, "scam")).first)
        signIn("ben@classifieds.example")
        assertTrue(post<ReportAdvertResponse>("/api/v1/advert/report/5001.json", ReportAdvertRequest(1, "scam")).isSuccess)
        // A repeat report by the same user comes back with an error text instead of success.
        val again = post<ReportAdvertResponse>("/api/v1/advert/report/5001.json", ReportAdvertRequest(1, "scam"))
        assertEquals("You have already reported this ad", again.error!!.text!!.first())
        assertTrue(get<AdvertResponse>("/api/v1/advert/5001.json").result.abuseReported == true)

        // An empty description is refused with the server's errors text.
        val empty = post<ReportSellerResponse>("/api/v1/report-seller", ReportSellerRequest(1001, 11, ""))
        assertEquals("Describe the problem", empty.errors!!.text)
        assertTrue(post<ReportSellerResponse>("/api/v1/report-seller", ReportSellerRequest(1001, 11, "asked to pay first")).isSuccess)
        // Both reports are stored in order, and the seller report holds ad id 0.
        assertEquals(listOf(5001L, 0L), server.state().social.reports().map { it.adId() })

        assertTrue(post<BaseResponse>("/api/v1/hide-seller", HideUserContentRequest(1001, false)).isSuccess)
        val listing = get<SearchAdsResponse>("/api/v1/ads_listing").results!!
        // After seller 1001 is hidden, the listing still has ads but none of that user's.
        assertTrue(listing.isNotEmpty() && listing.none { it.userId == 1001 })
    }

    @Test
    fun sellerPageByIdGuidAndShop() {
        val byId = get<UserAdsResponse>("/api/v2/user_ads_1001.json?sort_by=sort_by_price_desc")
        assertEquals("Ada Lee", byId.userName)
        val prices = byId.results!!.map { it.price!!.toLong() }
        // Comparing with a descending copy checks that the server sorted by price.
        assertEquals(prices.sortedDescending(), prices)
        // found must equal the sum of the per-category counts of the seller's ads.
        assertEquals(byId.found, byId.categories!!.sumOf { it.count })

        // The GUID from the id lookup reaches the same seller. Narrowed to category 30, only ad
        // 5001 remains.
        val byGuid = get<UserAdsResponse>("/api/v2/user_ads_${byId.userGuid}.json?category_id=30")
        assertEquals(listOf(5001L), byGuid.results!!.map { it.id })
        val shop = get<UserAdsResponse>("/api/v2/user_slug_ads_ada-motors.json")
        assertEquals(1001, shop.userId)
        // An unknown shop slug gives 404, read through call to see the status.
        assertEquals(404, call("GET", "/api/v2/user_slug_ads_nobody.json").first)
    }

    @Test
    fun followedSellerListsTheFollower() {
        signIn("ben@classifieds.example")
        assertTrue(post<BaseResponse>("/api/v1/profile/follow_user/1001").isSuccess)
        val followers = get<FollowersResponse>("/api/v1/profile/followers/user1001.json").users!!
        // Ben is 1002, since the unfollow below leaves only 1003. The newer follower is listed
        // first.
        assertEquals(listOf(1003, 1002), followers.map { it.id })
        assertTrue(get<UserAdsResponse>("/api/v2/user_ads_1001.json").isFollowing)
        assertEquals(listOf(1001), get<FollowersResponse>("/api/v1/profile/following.json").users!!.map { it.id })

        assertTrue(post<BaseResponse>("/api/v1/profile/unfollow_user/1001").isSuccess)
        assertEquals(listOf(1003), get<FollowersResponse>("/api/v1/profile/followers/user1001.json").users!!.map { it.id })
        // Ben following his own id, 1002, is refused with 400.
        assertEquals(400, call("POST", "/api/v1/profile/follow_user/1002").first)
    }

    @Test
    fun favouritesListedNewestFirstAndClosedOnesCleared() {
        // The saved list needs a session, so a guest gets 401.
        assertEquals(401, call("GET", "/api/v1/favorites/ads.json").first)
        signIn("dana@classifieds.example")
        post<FavoritesResponse>("/api/v1/favorites.json", mapOf("advert_id" to 5001))
        post<FavoritesResponse>("/api/v1/favorites.json", mapOf("advert_id" to 5024))
        val saved = get<FavoritesAdsResponse>("/api/v1/favorites/ads.json")
        // Newest first: 5024, saved last, leads the list.
        assertEquals(listOf(5024L, 5001L), saved.adverts!!.map { it.id })
        assertTrue(saved.adverts!!.first().advertStatus == "closed")

        // Clearing inactive ads removes the closed ad 5024 and keeps 5001.
        assertEquals(200, call("DELETE", "/api/v1/favorites/ads/inactive.json").first)
        assertEquals(listOf(5001L), get<FavoritesAdsResponse>("/api/v1/favorites/ads.json").adverts!!.map { it.id })
        // favouriting again takes it out
        assertEquals(0, post<FavoritesResponse>("/api/v1/favorites.json", mapOf("advert_id" to 5001)).adFavCount)
        // The toggled-off ad leaves the saved list with a total of 0.
        assertEquals(0, get<FavoritesAdsResponse>("/api/v1/favorites/ads.json").totalCount)
    }

    @Test
    fun dialogsHandBackOnlyCompleteAnswers() {
        // A bare FragmentActivity hosts the dialogs. The listeners are registered before any
        // dialog is shown, so no result is missed.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Holds the last result for each request key. A key is present only once its dialog has
        // sent a result.
        val results = mutableMapOf<String, Bundle>()
        listOf("REQUEST_CALLBACK_DIALOG", "REPORT_ABUSE_SENT_DIALOG").forEach { key ->
            fm.setFragmentResultListener(key, activity) { k, bundle -> results[k] = bundle }
        }

        RequestCallbackDialog().apply { arguments = bundleOf("ARG_NAME" to "", "ARG_PHONE" to "+10000000002") }
            .show(fm, "REQUEST_CALLBACK_DIALOG")
        // Idling the main looper runs the pending fragment transaction, so the dialog's view
        // exists.
        ShadowLooper.idleMainLooper()
        val callback = fm.findFragmentByTag("REQUEST_CALLBACK_DIALOG") as RequestCallbackDialog
        val root = callback.requireView()
        root.findViewById<View>(R.id.bRequest).performClick()
        ShadowLooper.idleMainLooper()
        // without a name nothing is sent and the name field says why
        assertFalse("REQUEST_CALLBACK_DIALOG" in results)
        assertEquals(activity.getString(R.string.request_callback_enter_name), root.findViewById<TextInputLayout>(R.id.tilName).error)
        root.findViewById<EditText>(R.id.etName).setText("Ben")
        root.findViewById<View>(R.id.bRequest).performClick()
        ShadowLooper.idleMainLooper()
        // Once a name is filled in, the click sends a result holding that name.
        assertEquals("Ben", results["REQUEST_CALLBACK_DIALOG"]!!.getString("RESULT_NAME"))

        ReportAbuseSentDialog.show(fm)
        ShadowLooper.idleMainLooper()
        (fm.findFragmentByTag("REPORT_ABUSE_SENT_DIALOG") as ReportAbuseSentDialog).requireView()
            .findViewById<View>(R.id.bBlockSeller).performClick()
        ShadowLooper.idleMainLooper()
        val sent = results["REPORT_ABUSE_SENT_DIALOG"]!!
        // Only the block button was tapped, so the hide flag stays false.
        assertTrue(sent.getBoolean("ARG_BLOCK_SELLER_CLICKED") && !sent.getBoolean("ARG_HIDE_SELLER_CLICKED"))
    }
}
