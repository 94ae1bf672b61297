/*
 * Drives the post-ad form end to end for signed-in user 1001. It opens the form for category 21
 * and taps post with nothing filled, expecting both required-field errors, then types a title and
 * description and posts again. Rows are reached through row, which finds the item's index in the
 * fragment's current UI state, scrolls the list there and reads the bound view holder. type and
 * tapPost therefore need the fragment to have published its items first. The server's active ads
 * for user 1001 are counted before and after, to prove exactly one new active ad.
 */
package ng.jiji.app.ui.post_ad

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.base.adapter.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Posting an ad through the app's own screens: the post-ad form refuses an empty title, then posts the ad. */
class PostAdJobsTest : AppJobTest() {

    private val list get() = activity.findViewById<RecyclerView>(R.id.vList)

    /** Scrolls the form to its first row that matches and answers that row's view. */
    private fun row(match: (Item) -> Boolean): android.view.View {
        // The last PostAdFragment is used because earlier pages can stay in the fragment manager;
        // uiState must already hold a value or the !! throws.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PostAdFragment>().last()
        // indexOfFirst gives -1 when no row matches, so callers must name a field or button the
        // form actually lists.
        val index = page.viewModel.uiState.value!!.items.indexOfFirst(match)
        list.scrollToPosition(index)
        // The idle lets RecyclerView lay out the scrolled-to position, so that the view holder
        // lookup below finds a bound row.
        idle(300)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun type(field: String, text: String) =
        row { it is FieldItem && it.name == field }.findViewById<EditText>(R.id.etInput).setText(text)

    private fun tapPost() = row { it is AdFormItem.PostButton }.findViewById<android.view.View>(R.id.bPostAd).performClick()

    @Test
    fun emptyTitleIsRefusedThenTheFilledFormIsPosted() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(PostAdFragment.makePageRequest(21))
        assertTrue(waitForText("Laptops & Computers"))
        // Counted before posting, so the last check proves one added active ad rather than just
        // any active ad.
        val before = server.state().adsOf(1001).count { it.status == "active" }

        tapPost()
        assertTrue(waitForText("Title is required"))
        assertTrue(screenText().contains("Description is required"))

        type("title", "Laptop 15 inch, 16GB")
        type("description", "Barely used laptop with its charger")
        tapPost()
        // Posting is asynchronous, so server state is polled until the ad shows up active.
        assertTrue(waitFor { server.state().adsOf(1001).any { it.title == "Laptop 15 inch, 16GB" && it.status == "active" } })
        val ad = server.state().adsOf(1001).first { it.title == "Laptop 15 inch, 16GB" }
        assertEquals(21, ad.categoryId)
        // The test never picks a region, so this value has to come from the form's own
        // preselection for the account.
        assertEquals(11, ad.regionId)
        assertEquals(before + 1, server.state().adsOf(1001).count { it.status == "active" })
    }
}
