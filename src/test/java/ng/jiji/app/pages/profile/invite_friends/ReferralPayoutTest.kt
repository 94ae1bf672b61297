/*
 * Checks the referral endpoints without any UI. The test starts its own API server, signs in over
 * plain HTTP and feeds each response to the app's own parsers. A process-wide cookie manager
 * carries the login session across the calls made by the local call helper. The order of steps
 * matters: a payout of 400 is refused and leaves the bonus at 1000, the full 1000 is then paid
 * once, and a repeat is refused because no bonus is left.
 */
package ng.jiji.app.pages.profile.invite_friends

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * The referral programme as the invite page reads it: the bonus earned and the friends who joined,
 * and a payout that pays the whole bonus once and is refused otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralPayoutTest {

    @Test
    fun theWholeBonusIsPaidOutOnceAndAnyOtherAmountIsRefused() {
        val server = ApiServer.start()
        // Installs a default cookie store that accepts every cookie, so HttpURLConnection sends
        // the session cookie from the login call with every later call; the finally block removes
        // it again.
        CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))
        // Sends a POST when a body is given, because enabling output turns the default GET into a
        // POST, and a GET otherwise. A body starting with a brace is sent as JSON and anything
        // else as form fields. The whole response body is returned as text.
        fun call(path: String, body: String? = null): String {
            val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            return connection.inputStream.bufferedReader().readText()
        }
        try {
            call("/api/v1/profile/login", "email=ada@classifieds.example&password=secret123")
            val info = ProfileInvitesInfo.Parser().parse(call("/api/v1/profile/referral_program_info.json"), emptyList())
            assertTrue(info.isStatusOk)
            assertEquals(1000L, info.bonusEarned)
            assertEquals(listOf("Dana Smith"), info.invitedUsers.map { it.name })
            assertTrue(info.hasEarnAmounts())

            val payout = ProfileInviteFriendsResponse.Parser()
            val partial = payout.parse(call("/api/v1/profile/request_for_payout", """{"amount": 400}"""), emptyList())
            assertTrue(partial.errors!!.getValue("amount").contains("whole bonus"))
            // The refused partial request must leave the stored bonus untouched.
            assertEquals(1000L, server.state().paid.bonus(1001))

            val whole = payout.parse(call("/api/v1/profile/request_for_payout", """{"amount": 1000}"""), emptyList())
            assertEquals("ok", whole.status)
            assertNull(whole.errors)
            assertEquals(1000L, server.state().paid.payouts.single().amount())

            val again = payout.parse(call("/api/v1/profile/request_for_payout", """{"amount": 1000}"""), emptyList())
            assertTrue(again.errors!!.getValue("amount").contains("no bonus"))
        } finally {
            CookieHandler.setDefault(null)
            server.stop()
        }
    }
}
