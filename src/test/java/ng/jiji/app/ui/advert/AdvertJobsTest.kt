package ng.jiji.app.ui.advert

import ng.jiji.app.testing.AppJobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 8 through the app's own screens: the ad page opened by the router shows the server's ad. */
class AdvertJobsTest : AppJobTest() {

    private fun openAd(id: Long): AdvertViewModel {
        open(AdvertFragment.makePageRequest(id))
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AdvertFragment>().last()
        return page.viewModel
    }

    @Test
    fun job8_adPageShowsTheServersAd() {
        startMain()
        openAd(5001)
        assertTrue(waitForText("Sedan 2015, one owner"))
    }
}
