package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.R
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.views.StateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An ad through the app's own screens: the ad page, contacting its seller, reporting it. */
class AdvertJobsTest : AppJobTest() {

    private fun openAd(id: Long): AdvertViewModel {
        open(AdvertFragment.makePageRequest(id))
        return page().viewModel
    }

    private fun page() = activity.supportFragmentManager.fragments.filterIsInstance<AdvertFragment>().last()

    /** The root view of the page's dialog shown under the tag, once it is shown. */
    private fun dialog(tag: String): View {
        assertTrue(waitFor { (page().childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
        return (page().childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps the shown text's clickable view (the text itself or the row holding it). */
    private fun clickText(root: View, text: String) {
        var view = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        assertTrue("no '$text' shown", view != null)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle(500)
    }

    @Test
    fun adPageShowsTheServersAd() {
        startMain()
        openAd(5001)
        assertTrue(waitForText("Sedan 2015, one owner"))
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.tvPrice)?.text?.contains("8,500") == true })
        // The description sits below the gallery: it shows once the list is scrolled to it.
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        list.scrollToPosition((list.adapter as AdvertItemsAdapter).currentList.indexOfFirst { it is AdvertItem.Description })
        assertTrue(waitForText("Well kept sedan, full service history, new tyres."))
    }

    /** After a swipe to the second of the ad's three photos, tapping it opens the gallery on that photo. */
    @Test
    fun galleryOpensAtTheSwipedPhoto() {
        startMain()
        openAd(5001)
        assertTrue(waitForText("Sedan 2015, one owner"))
        val pager = activity.findViewById<ViewPager2>(R.id.vpMedia)
        pager.currentItem += 1
        idle(500)
        val pages = pager.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<View>(R.id.rlBackground).performClick()
        val gallery = { activity.findViewById<ViewPager2>(R.id.vpGallery) }
        assertTrue(waitFor { (gallery()?.adapter?.itemCount ?: 0) > 0 })
        assertEquals(1, gallery().currentItem)
    }

    @Test
    fun callBackRequestReachesTheSeller() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        openAd(5022)
        assertTrue(waitForText("Request call back"))
        clickText(activity.window.decorView, "Request call back")
        // The dialog comes filled in from the profile.
        dialog("REQUEST_CALLBACK_DIALOG").findViewById<View>(R.id.bRequest).performClick()
        assertTrue(waitFor { server.state().social.callBacks().any { it.adId == 5022L && it.requesterId == 1001 } })
        // Once asked, the page drops its call-back button.
        assertTrue(waitFor { !screenText().contains("Request call back") })
    }

    @Test
    fun callBackNeedsANameAndAPhone() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        openAd(5022)
        assertTrue(waitForText("Request call back"))
        clickText(activity.window.decorView, "Request call back")
        val form = dialog("REQUEST_CALLBACK_DIALOG")
        form.findViewById<TextView>(R.id.etName).text = ""
        form.findViewById<TextView>(R.id.etPhone).text = " "
        form.findViewById<View>(R.id.bRequest).performClick()
        idle(500)
        assertTrue(form.findViewById<TextInputLayout>(R.id.tilName).error != null)
        assertTrue(form.findViewById<TextInputLayout>(R.id.tilPhone).error != null)
        assertTrue(server.state().social.callBacks().isEmpty())
    }

    @Test
    fun reportedAdIsKeptByTheServer() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        openAd(5002)
        assertTrue(waitForText("Scooter 125cc"))
        page().viewModel.onAction(AdvertItemsAdapter.OnReportAbuseClick)
        clickText(dialog("REPORT_ABUSE_TYPES_DIALOG"), "Fraud or scam")
        val message = dialog("REPORT_ABUSE_DESCRIPTION_DIALOG")
        message.findViewById<TextView>(R.id.etMessage).text = "Asks for payment up front"
        message.findViewById<View>(R.id.bNext).performClick()
        assertTrue(waitFor {
            server.state().social.reports().any { it.adId == 5002L && it.reporterId == 1001 && it.abuseType == 1 }
        })
    }

    /** A CV application the server refuses (the account was closed there meanwhile) does not leave the job ad page blocked. */
    @Test
    fun refusedCvApplicationClearsTheBlockingLoader() {
        startMain()
        assertTrue(SignIn.`as`(this, "ben@classifieds.example"))
        openAd(5019)
        assertTrue(waitForText("Accountant wanted"))
        clickText(activity.window.decorView, "Apply")
        val choose = dialog("SELECT_CV_DIALOG")
        clickText(choose, "Accountant, 5 years of experience")
        server.state().removeUser(1002)
        choose.findViewById<View>(R.id.bApply).performClick()
        // The refusal ends the session: the sign-in dialog comes, and the page under it is no longer blocked.
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("auth") != null })
        val state = page().requireView().findViewById<StateView>(R.id.state_view)
        assertTrue("page still blocked: ${state.state}", waitFor { state.state == StateView.State.HIDDEN })
    }
}
