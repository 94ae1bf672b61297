/*
 * Checks that two support paths for user 1001 reach the server. One is a call-back request from
 * the profile home's manager button; the other is a low app rating sent with typed feedback. Both
 * are read back from the server's state. Where a read sits next to the server's writes, it is
 * wrapped in a lock on that state.
 */
package ng.jiji.app.ui.rate_app

import android.view.View
import android.widget.EditText
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Support through the app's own screens: ask a manager to call back, and rate the app low with feedback. */
class SupportJobsTest : AppJobTest() {

    @Test
    fun callMeRequestAndLowRateFeedbackReachTheServer() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(RequestBuilder.makeProfileHome())
        activity.findViewById<View>(R.id.fabManagerCall).performClick()
        idle(300)
        // The manager button opens a dialog, and that dialog's request button sends the call-back
        // request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.request).performClick()
        val ada = server.state().user(1001)
        // the server marks the request and writes to the managers in one locked step: wait for the last of them
        assertTrue(waitFor { server.state().accounts.outbox().any { it.to() == "managers" && it.text().startsWith("Call back +") } })
        // with no reason given, the message names none
        assertTrue(server.state().accounts.outbox().none { it.to() == "managers" && it.text().contains("null") })
        // Read under the state's lock, the same lock the server holds while it marks the request.
        assertTrue(synchronized(server.state()) { server.state().accounts.of(ada).helpRequested })

        RateAppDialogFragment.show(activity.supportFragmentManager)
        idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        // The second star is a low rating, and the feedback input filled next belongs to the same
        // dialog.
        dialog.findViewById<View>(R.id.ivSecondStar).performClick()
        dialog.findViewById<EditText>(R.id.etInput).setText("The search is too slow")
        dialog.findViewById<View>(R.id.bRateApp).performClick()
        assertTrue(waitFor { synchronized(server.state()) { server.state().feedback.isNotEmpty() } })
        // single fails if more than one feedback entry was stored, so it also proves the rating
        // was sent only once.
        val feedback = synchronized(server.state()) { server.state().feedback.single() }
        assertEquals("The search is too slow", feedback.get("message").asString)
        assertEquals(1001, feedback.get("user_id").asInt)
        // The dialog closes after sending; waiting for that leaves the screen settled at the end
        // of the test.
        assertTrue(waitFor { !dialog.isShowing })
    }
}
