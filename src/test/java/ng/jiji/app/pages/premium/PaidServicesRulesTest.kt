/*
 * Calls the test server's paid-service endpoints over plain HttpURLConnection, parses the answers
 * with the app's response classes, and checks both the parsed values and the server's state. Each
 * test gets a fresh server and a process-wide cookie manager in start(), signs in with signIn() so
 * that later calls carry the session cookie, and clears the default handler in stop(). call()
 * sends a GET when no body is given and a POST otherwise. It also returns the body of error
 * responses, so refusals can be parsed just like successes.
 */
package ng.jiji.app.pages.premium

import com.google.gson.Gson
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URL
import ng.jiji.app.api.model.response.ProSalesCampaignResponse
import ng.jiji.app.api.model.response.ProSalesDailyBudgetResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.api.model.response.ProfileRecommendedPaidServicesResponse
import ng.jiji.app.api.model.response.RechargeBalanceResponse
import ng.jiji.app.api.model.response.WithdrawResponse
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.toErrorMap
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.pages.profile.leads.LeadsHandlingItemsResponse
import ng.jiji.app.pages.profile.leads.LeadsInfoResponse
import ng.jiji.app.ui.dialog.SelectDailyBudgetDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * The rules paid services rest on, as the app reads the stand-in server's answers: the Pro Sales
 * setup and its daily budget limits, paying a package from the balance only when it covers the
 * price, a top-up that stays unpaid, withdrawals, and leads by kind.
 */
@RunWith(RobolectricTestRunner::class)
class PaidServicesRulesTest {

    private lateinit var server: ApiServer
    private val gson = Gson()

    @Before
    fun start() {
        server = ApiServer.start()
        // With a default CookieHandler set, HttpURLConnection stores and sends cookies, which is
        // how the login's session reaches later calls.
        CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))
    }

    @After
    fun stop() {
        // Resetting the default keeps cookies from reaching other tests in the same process.
        CookieHandler.setDefault(null)
        server.stop()
    }

    private fun call(path: String, body: String? = null): String {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        // Redirects are not followed, so a payment URL's answer is read as the server sent it.
        connection.instanceFollowRedirects = false
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // A body that starts with { is sent as JSON, and anything else, including an empty
            // string, as form data. An empty body still makes the call a POST.
            connection.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Responses with code 400 and above are read from errorStream, because inputStream throws
        // for them.
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    private fun signIn(email: String) {
        // A new cookie manager drops any earlier session before the login.
        CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))
        call("/api/v1/profile/login", "email=$email&password=secret123")
    }

    @Test
    fun proSalesNeedsItsSetupAndABalanceForADayAndTakesABudgetOnlyWithinItsRules() {
        signIn("dana@classifieds.example")
        // Right after sign-in, before any budget or bid is set, the answer's type is
        // actions_required.
        assertEquals("actions_required", gson.fromJson(call("/api/v2/pro_sales"), ProSalesResponse::class.java).type)

        val budget = gson.fromJson(call("/api/v1/pro_sales/daily_budget"), ProSalesDailyBudgetResponse::class.java)
        // customOption must be present in the answer. Its validation list is what
        // SelectDailyBudgetDialog.validate checks against, and validate returns null for a value
        // that passes, such as 1000.
        val rules = budget.customOption!!.validation
        // an empty required field and an amount below the minimum are refused with the server's messages
        assertEquals("Enter the daily budget", SelectDailyBudgetDialog.validate("", rules, "required"))
        assertTrue(SelectDailyBudgetDialog.validate("50", rules, "required")!!.contains("at least"))
        assertNull(SelectDailyBudgetDialog.validate("1000", rules, "required"))

        call("/api/v1/pro_sales/daily_budget", """{"value": 1000}""")
        call("/api/v1/pro_sales/bids", """{"value": 25}""")
        val campaign = gson.fromJson(call("/api/v2/pro_sales"), ProSalesResponse::class.java).result!!
        // Both posts show up in the blocks: the budget is formatted with the naira sign and a
        // thousands separator, and the balance block carries a warning alert.
        assertEquals("₦ 1,000", campaign.blocks!!.first { it.type == "daily_budget" }.valueDisplay)
        assertEquals("warning", campaign.blocks!!.first { it.type == "balance" }.alert?.type)

        // a balance of 50 does not cover a day's budget of 1000
        val start = gson.fromJson(call("/api/v2/pro_sales/campaign", "{}"), ProSalesCampaignResponse::class.java)
        assertFalse(start.isSuccess)
        assertEquals("not_enough_funds", start.type)
        // After the refused start, the campaign stored for 1003 stays inactive.
        assertEquals("inactive", server.state().paid.campaign(1003).status)
    }

    @Test
    fun aPackageIsPaidFromTheBalanceOnlyWhenTheBalanceCoversItsPrice() {
        signIn("ada@classifieds.example")
        val offer = gson.fromJson(call("/api/v1/profile/recommended_paid_services.json?origin=topad&advert_id=5001"),
            ProfileRecommendedPaidServicesResponse::class.java)
        val top30 = offer.packages!!.getValue("top30")
        val top7 = offer.packages!!.getValue("top7")
        // The reported remaining cashback is 1500, the same amount the balance shows below.
        assertEquals(1500L, top30.remainings?.cashback)

        // 2000 is more than the balance of 1500: the payment page leaves it unpaid and charges nothing
        call(URL(top30.getPaymentUrl(true)).file)
        assertEquals(1500L, server.state().paid.balance(1001))
        assertTrue(server.state().paid.orders().none { it.isPaid })

        call(URL(top7.getPaymentUrl(true)).file)
        // top7 fits the balance: 1500 − 700 leaves 800, and the newest history entry records the
        // charge as −700.
        assertEquals(800L, server.state().paid.balance(1001))
        assertEquals(-700L, server.state().paid.history(1001).first().amount())
        assertTrue(server.state().ad(5001).isTop)
    }

    @Test
    fun aTopUpStaysUnpaidAndAWithdrawalNeedsMoneyOnTheBalance() {
        signIn("ben@classifieds.example")
        val refused = gson.fromJson(call("/api/v1/profile/recharge_balance", """{"amount": "50"}"""), RechargeBalanceResponse::class.java)
        // toErrorMap turns the refused top-up's result into a map keyed by field, holding a
        // Message under amount.
        assertTrue(refused.result!!.toErrorMap()["amount"] is FieldError.Message)

        val order = gson.fromJson(call("/api/v1/profile/recharge_balance", """{"amount": 500}"""), RechargeBalanceResponse::class.java)
        assertTrue(order.isSuccess)
        // Opening the payment URL without paying leaves the order unpaid. The transaction-ready
        // check, reached by the URL's last path segment, reports an error, and the balance of 1002
        // stays 0.
        call(URL(order.paymentUrl).file)
        assertTrue(call("/api-web/v1/transaction-ready/" + order.paymentUrl!!.substringAfterLast('/')).contains("error"))
        assertEquals(0L, server.state().paid.balance(1002))

        // The empty body makes this a POST. With a zero balance the withdrawal is refused and
        // nothing is recorded.
        val withdraw = gson.fromJson(call("/api/v1/profile/my-balance/withdraw", ""), WithdrawResponse::class.java)
        assertFalse(withdraw.isSuccess)
        assertTrue(withdraw.text!!.contains("no money"))
        assertTrue(server.state().paid.withdrawals.isEmpty())
    }

    @Test
    fun leadsComeByKindAndAHandledLeadLeavesTheNewOnes() {
        signIn("ada@classifieds.example")
        val stats = LeadsInfoResponse(JSONObject(call("/api/v1/potential-clients/stats"))).leadsStats
        // Stats are counted per LeadType: two phone views in total, and one new chat start.
        assertEquals(2, stats.stats.getValue(LeadType.PHONE_VIEW).totalCount)
        assertEquals(1, stats.stats.getValue(LeadType.START_CHAT).newCount)

        val phoneViews = LeadsHandlingItemsResponse(JSONObject(call("/api/v1/potential-clients?type=56"))).leads
        assertEquals(listOf(LeadType.PHONE_VIEW, LeadType.PHONE_VIEW), phoneViews.map { it.lead.type })
        // Marks the first phone view as processed by its notificationId.
        call("/api/v1/potential-clients/process", """{"notifications_ids": [${phoneViews.first().lead.notificationId}]}""")

        // Afterwards one lead stays in the default list, one is listed with processed=1, and the
        // stats report one new phone view.
        assertEquals(1, LeadsHandlingItemsResponse(JSONObject(call("/api/v1/potential-clients?type=56"))).leads.size)
        assertEquals(1, LeadsHandlingItemsResponse(JSONObject(call("/api/v1/potential-clients?type=56&processed=1"))).leads.size)
        assertEquals(1, LeadsInfoResponse(JSONObject(call("/api/v1/potential-clients/stats"))).leadsStats
            .stats.getValue(LeadType.PHONE_VIEW).newCount)
    }
}
