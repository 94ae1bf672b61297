/*
 * Checks seller pages as seen by another signed-in user. A shop opened by slug alone shows its
 * description and ads, and its toolbar follow button records user 1002 following 1001. The
 * followers list of 1001 shows a follower whose row's follow button records 1001 following 1003.
 * find is a depth-first search of the view tree that answers the first view passing the test.
 */
package ng.jiji.app.ui.seller

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.followers.FollowersFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sellers and following them through the app's own screens: a seller's shop, following, followers lists. */
class SellerJobsTest : AppJobTest() {

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        // The first match in child order wins; a view that is not a group has no children to
        // search.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    @Test
    fun shopBySlugShowsTheSellersAdsAndFollows() {
        startMain()
        assertTrue(SignIn.`as`(this, "ben@classifieds.example"))
        // With a null id and a slug, the page has to find the seller from the slug.
        open(SellerFragment.makePageRequest(null, "ada-motors"))
        assertTrue(waitForText("Used cars and electronics, checked and serviced."))
        assertTrue(waitForText("Smartphone 128GB, like new"))
        activity.findViewById<View>(R.id.vToolbarFollow).performClick()
        assertTrue(waitFor { server.state().social.isFollowing(1002, 1001) })
    }

    @Test
    fun followersListShowsTheServersUsersAndFollowsBack() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(FollowersFragment.makePageRequest(1001, 0))
        assertTrue(waitForText("Dana Smith"))
        // The row sits two parents above the name text; searching for the follow button inside
        // that row makes sure the tap goes to this follower.
        val row = find(activity.window.decorView) { it is TextView && it.text.toString() == "Dana Smith" }!!.parent.parent as View
        row.findViewById<View>(R.id.bFollow).performClick()
        assertTrue(waitFor { server.state().social.isFollowing(1001, 1003) })
    }
}
