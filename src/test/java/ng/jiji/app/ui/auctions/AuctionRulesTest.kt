/*
 * Checks auction bidding against a server started for each test. Lots are read as JSON from the
 * list endpoint and parsed with a Gson that carries the app's type adapters. Bids are posted as
 * serialized AuctionBidRequest bodies, and the lot state endpoint then confirms what the server
 * kept. AuctionsActor is fed the parsed lots through onReceive messages, and queries to it answer
 * through CompletableDeferred values awaited in runBlocking. JUnit builds a new instance for each
 * test, so each test gets its own server and session, and stop() closes that server afterwards.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.math.BigDecimal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import ng.jiji.app.api.model.FilterValueIdDeserializer
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.response.AttrValue
import ng.jiji.app.api.model.response.AttrValueTypeAdapter
import ng.jiji.app.api.model.response.AuctionBidResponse
import ng.jiji.app.api.model.response.AuctionListResponse
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.api.model.response.FilterValueId
import ng.jiji.app.testing.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * Buying at an auction: the lots as the app reads them, a bid on a running lot, and the
 * rules a bid and the list rest on (the step, the end of the auction, lots moving between tabs).
 */
@RunWith(RobolectricTestRunner::class)
class AuctionRulesTest {

    /** The adapters the app's Gson is built with (di.ProvidersModule). */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AttrValue::class.java, AttrValueTypeAdapter())
        .registerTypeAdapter(Auction.Attribute::class.java, AuctionAttrsDeserializer())
        .registerTypeAdapter(FilterValueId::class.java, FilterValueIdDeserializer())
        .create()

    /**
     * A fresh server for each test instance, so bids placed by one test never reach another.
     */
    private val server = ApiServer.start()
    /**
     * Every request below goes through this signed-in session, which is why the state can report a
     * bid as the user's own.
     */
    private val session = StubSession(server).signIn("ada@classifieds.example")

    @After
    fun stop() = server.stop()

    /**
     * Reads the active tab of the cars lots; both bid tests look for lot-7001 in this answer.
     */
    private fun activeLots(): AuctionListResponse =
        gson.fromJson(session.get("/api/v1/auctions?tab=active&soon=1&slug=cars"), AuctionListResponse::class.java)

    /**
     * Sends the amount as an AuctionBidRequest body and parses the answer, which carries success,
     * error and the highest bid.
     */
    private fun bid(guid: String, amount: Long): AuctionBidResponse =
        gson.fromJson(session.post("/api/v1/auctions/$guid/bid", gson.toJson(AuctionBidRequest(amount))), AuctionBidResponse::class.java)

    @Test
    fun aBidOnARunningLotBecomesItsHighestBid() {
        // first throws NoSuchElementException if the lot is not listed, which fails the test at
        // once.
        val lot = activeLots().auctions.first { it.guid == "lot-7001" }
        assertEquals("active", lot.state?.status)
        // The attribute deserializer must turn the first attribute's value into an IntAttr, or
        // this equality fails.
        assertEquals(IntAttr(2014), lot.attrs.first().value)
        // The highest bid as a Long, the base for every amount posted below.
        val highest = lot.bid!!.maxBid.value.toLong()

        // the highest bid plus the step of that price (50,000 up to 10,000,000)
        assertTrue(bid("lot-7001", highest + 50_000).isSuccess)

        // The state is read back from the server rather than from the bid answer, so it shows what
        // was stored.
        val state = gson.fromJson(session.get("/api/v1/auctions/lot-7001/state"), AuctionLotStateApiResponse::class.java)
        assertEquals(highest + 50_000, state.bidsInfo.maxBid)
        assertTrue(state.bidsInfo.isMyBidMax)
        assertTrue(state.bidsInfo.items.first().my)

        // the list counts the bid as the user's highest once, however often it is reported
        val actor = AuctionsActor()
        // The actor must hold the lot before a bid on it can be applied.
        actor.onReceive(AuctionsActor.NewAuctions(listOf(lot)))
        // The same bid is reported twice on purpose: the count checked below must grow by one, not
        // two.
        repeat(2) {
            actor.onReceive(AuctionsActor.BidAddedByUser(lot.guid, BigDecimal.valueOf(highest + 50_000), "5,250,000"))
        }
        val shown = runBlocking {
            // FindAuction completes the deferred with the lot or with null; the !! turns a missing
            // lot into a failure.
            CompletableDeferred<Auction?>().also { actor.onReceive(AuctionsActor.FindAuction(lot.guid, it)) }.await()
        }!!
        // Two reports of one bid add one to the count: a lot listed with 3 bids must now show 4.
        assertEquals(lot.bid!!.bidsCount + 1, shown.bid!!.bidsCount)
        assertTrue(shown.bid!!.maxBid.isMy)
    }

    @Test
    fun bidsBelowTheStepOrOutsideTheAuctionTimeAreRefused() {
        val highest = activeLots().auctions.first { it.guid == "lot-7001" }.bid!!.maxBid.value.toLong()

        // highest + 10,000 falls below the 50,000 step, so the server refuses it. The error names
        // highest + 50,000 as the least bid, so a message of 5,250,000 means the highest bid is
        // 5,200,000.
        val belowStep = bid("lot-7001", highest + 10_000)
        assertFalse(belowStep.isSuccess)
        assertEquals("Your bid must be at least 5,250,000", belowStep.error)
        // A refusal still reports the unchanged highest bid.
        assertEquals(highest, belowStep.maxBid)

        // an ended auction answers with neither an error nor a highest bid: the app shows it as over
        val ended = bid("lot-7004", 9_000_000)
        assertFalse(ended.isSuccess)
        assertNull(ended.error)
        assertNull(ended.maxBid)

        // a coming auction takes no bids yet
        assertFalse(bid("lot-7003", 9_000_000).isSuccess)

        // None of the refused bids changed the stored highest bid.
        val state = gson.fromJson(session.get("/api/v1/auctions/lot-7001/state"), AuctionLotStateApiResponse::class.java)
        assertEquals(highest, state.bidsInfo.maxBid)
    }

    @Test
    fun aRunningLotMovesToTheEndedTabWhenItsTimeIsUp() {
        val page = activeLots()
        val tabs = page.tabs!!
        // The tabs must come in this order: active, waiting, finished.
        assertEquals(listOf("active", "waiting", "finished"), tabs.map { it.value })
        val actor = AuctionsActor()
        actor.onReceive(AuctionsActor.NewAuctions(page.auctions))
        // The actor needs both the lots and the tabs before any status changes, because a move
        // between tabs adjusts the tab counts.
        actor.onReceive(AuctionsActor.UpdateTabs(tabs))
        // The earliest end among the lots; the test needs at least one lot that has an end.
        val firstEnd = page.auctions.mapNotNull { it.state?.end }.min()

        val next = runBlocking {
            CompletableDeferred<Long?>().also {
                // Asked one unit before that end, the actor must name the end itself as the next
                // status change. With firstEnd 1,000, for example, it is asked at 999 and answers
                // 1,000.
                actor.onReceive(AuctionsActor.GetNextStatusUpdateTime(firstEnd - 1, it))
            }.await()
        }
        assertEquals(firstEnd, next)

        // At firstEnd, the lots whose time is up leave the active status.
        actor.onReceive(AuctionsActor.UpdateStatuses(firstEnd, "active"))
        val (auctions, newTabs) = runBlocking {
            CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>()
                .also { actor.onReceive(AuctionsActor.GetAuctionsAndTabs(it)) }.await()
        }
        fun found(list: List<AuctionTab>, tab: String) = list.first { it.value == tab }.found
        // One lot ended, so active drops by one and finished grows by one: counts of 5 and 2
        // become 4 and 3.
        assertEquals(found(tabs, "active") - 1, found(newTabs, "active"))
        assertEquals(found(tabs, "finished") + 1, found(newTabs, "finished"))
        // the tab of running lots keeps the ended one, now marked as ended
        assertEquals(1, auctions.count { it.state?.status == "finished" })
    }
}
