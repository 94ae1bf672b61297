/*
 * Checks the favourite heart on the page of ad 5002. A signed-in user's tap is stored by the
 * server, and the ad is then listed on the saved tab. A guest's tap opens the fragment tagged auth
 * and stores nothing for user 1001.
 */
package ng.jiji.app.ui.saved

import android.view.View
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.advert.AdvertFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** Favourites through the app's own screens: an ad kept with the heart is listed on the saved tab. */
class SavedJobsTest : AppJobTest() {

    @Test
    fun favouriteFromTheAdPageIsListedOnTheSavedTab() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(AdvertFragment.makePageRequest(5002))
        assertTrue(waitForText("Scooter 125cc"))
        // The tab bar's saved tab has no size under the test window (the first-time hint on it can't snapshot it).
        JijiApp.app().hintsPrefs.setHintShown(AppHint.TAB_FAV)
        activity.findViewById<View>(R.id.ivFavorite).performClick()
        assertTrue(waitFor { server.state().social.isFavorite(1001, 5002) })
        activity.findViewById<View>(R.id.tab_saved).performClick()
        // The tab click navigates asynchronously, so the saved page is recognised by the layout of
        // the router's current request.
        assertTrue(waitFor { activity.router.currentRequest()?.layout_2 == R.layout.fragment_saved })
        assertTrue(waitForText("Scooter 125cc"))
    }

    @Test
    fun guestIsAskedToSignInBeforeKeepingAnAd() {
        startMain()
        open(AdvertFragment.makePageRequest(5002))
        assertTrue(waitForText("Scooter 125cc"))
        activity.findViewById<View>(R.id.ivFavorite).performClick()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("auth") != null })
        // Checked once the sign-in fragment is shown: the guest's tap left user 1001's favourites
        // empty.
        assertTrue(server.state().social.favorites(1001).isEmpty())
    }
}
