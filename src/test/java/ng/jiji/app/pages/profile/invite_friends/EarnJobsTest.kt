/*
 * Walks the referral screens as a signed-in user. The invite page must show the earned bonus and
 * the invited friend. Tapping redeem must record exactly one payout of 1000 on the server and
 * bring the shown amount to zero. The make-money page's sell button must route to the post-ad
 * layout.
 */
package ng.jiji.app.pages.profile.invite_friends

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The referral programme through the app's own screens: the invite page shows the bonus and pays it out; make-money leads to posting. */
class EarnJobsTest : AppJobTest() {

    @Test
    fun inviteFriendsPaysTheBonusOutAndMakeMoneyLeadsToPosting() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(RequestBuilder.makeInviteFriends())
        assertTrue(waitForText("Dana Smith"))
        assertTrue(screenText().contains("You have earned ₦ 1000 from invites"))

        activity.findViewById<View>(R.id.redeem).performClick()
        // The server state is read under its lock, as the payouts list is changed by the server
        // while the test polls it.
        assertTrue(waitFor { synchronized(server.state()) { server.state().paid.payouts.isNotEmpty() } })
        assertEquals(1000L, synchronized(server.state()) { server.state().paid.payouts.single().amount() })
        assertTrue(waitForText("You have earned ₦ 0 from invites"))

        open(RequestBuilder.makeMakeMoney())
        activity.findViewById<View>(R.id.sell_btn).performClick()
        // A short idle rather than a wait: the router's current layout is then compared directly
        // with the post-ad layout id.
        idle(500)
        assertEquals(R.layout.fragment_post_ad, activity.router.currentRequest()!!.layout_2)
    }
}
