/*
 * Drives the post-ad form and the photo picker through the app's own views under Robolectric, and
 * checks what ends up in the server's state. `row` looks up the newest post-ad page's item list,
 * scrolls the RecyclerView to the first item that matches and returns that item's bound view;
 * `type` and `tapPost` are built on it. Each test starts the main screen, signs in as Ada, opens
 * the form for a category id and waits for that category's name before acting. The photo test
 * registers a ContentProvider under the MediaStore authority and adds paths to it while the picker
 * is stopped.
 */
package ng.jiji.app.ui.post_ad

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.NumberPicker
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.gallery.CustomPhotoGalleryActivity
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.view.SelectButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Posting an ad through the app's own screens: the post-ad form refuses an empty title, then posts the ad. */
class PostAdJobsTest : AppJobTest() {

    /**
     * A getter rather than a stored value, so each use finds vList in the current activity's views
     * at that moment.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.vList)

    /** Scrolls the form to its first row that matches and answers that row's view. */
    private fun row(match: (Item) -> Boolean): android.view.View {
        // Takes the most recently added PostAdFragment. With none, last() throws and the test
        // fails there.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PostAdFragment>().last()
        // indexOfFirst gives -1 when no item matches. The view-holder lookup then returns null,
        // and the !! fails the test.
        val index = page.viewModel.uiState.value!!.items.indexOfFirst(match)
        list.scrollToPosition(index)
        // Rows off screen have no view holder until the list lays out after the scroll, so the
        // looper is idled before the lookup.
        idle(300)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Sets the text on the etInput of the field row with that name; whatever the row does with
     * text changes is what reaches the form.
     */
    private fun type(field: String, text: String) =
        row { it is FieldItem && it.name == field }.findViewById<EditText>(R.id.etInput).setText(text)

    private fun tapPost() = row { it is AdFormItem.PostButton }.findViewById<android.view.View>(R.id.bPostAd).performClick()

    @Test
    fun emptyTitleIsRefusedThenTheFilledFormIsPosted() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(PostAdFragment.makePageRequest(21))
        assertTrue(waitForText("Laptops & Computers"))
        // Ada's (user 1001) active ads are counted first, so the last assertion can check that
        // posting added exactly one.
        val before = server.state().adsOf(1001).count { it.status == "active" }

        // Both fields are still empty here, so the post is expected to be refused with a
        // required-field message for each.
        tapPost()
        assertTrue(waitForText("Title is required"))
        assertTrue(screenText().contains("Description is required"))

        type("title", "Laptop 15 inch, 16GB")
        type("description", "Barely used laptop with its charger")
        tapPost()
        // Polls the server's state until the typed ad shows up as active, rather than waiting a
        // fixed time.
        assertTrue(waitFor { server.state().adsOf(1001).any { it.title == "Laptop 15 inch, 16GB" && it.status == "active" } })
        val ad = server.state().adsOf(1001).first { it.title == "Laptop 15 inch, 16GB" }
        assertEquals(21, ad.categoryId)
        // The region is not picked in this test, so 11 is whatever the form already held for Ada.
        assertEquals(11, ad.regionId)
        assertEquals(before + 1, server.state().adsOf(1001).count { it.status == "active" })
    }

    /** A CV's work period: the picked end comes back when "till now" is checked and unchecked again. */
    @Test
    fun workPeriodEndComesBackWhenTillNowIsUnchecked() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(PostAdFragment.makePageRequest(481))
        assertTrue(waitForText("Accounting & Finance CVs"))
        // Kept as lambdas so each use finds the row again; a rebind after a change can leave an
        // earlier view detached.
        val period = { row { it is FieldItem && it.name == "time_period" } }
        val end = { period().findViewById<SelectButtonView>(R.id.vToDate) }

        end().performClick()
        idle(300)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The first NumberPicker whose maxValue is above 12 is taken, which rules out a month
        // picker, and it is set to 2020.
        dialog.allViews.filterIsInstance<NumberPicker>().first { it.maxValue > 12 }.value = 2020
        dialog.allViews.filterIsInstance<Button>().first().performClick()
        idle(300)
        val picked = end().value
        // The picked value is passed as the message, so a failure shows what the button actually
        // held.
        assertTrue(picked, picked!!.endsWith("-20"))

        // Checking "till now" clears the end date. Unchecking it must bring back the same value
        // that was picked before.
        period().findViewById<CheckBox>(R.id.cbTillNow).performClick()
        idle(300)
        assertNull(end().value)
        period().findViewById<CheckBox>(R.id.cbTillNow).performClick()
        idle(300)
        assertEquals(picked, end().value)
    }

    /** Back in the photo picker after taking a photo elsewhere, the new photo is listed beside the older one. */
    @Test
    fun photoPickerListsAPhotoTakenWhileAway() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        open(PostAdFragment.makePageRequest(21))
        assertTrue(waitForText("Laptops & Computers"))
        // The permission is granted before the picker opens, so the picker's permission check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Registering the provider under MediaStore.AUTHORITY makes media queries on that
        // authority reach DevicePhotos.
        val photos = Robolectric.buildContentProvider(DevicePhotos::class.java).create(MediaStore.AUTHORITY).get()
        photos.paths += "/sdcard/DCIM/first.jpg"

        activity.findViewById<View>(R.id.vNewImage).performClick()
        idle(300)
        // Robolectric records the started intent without launching it, so the picker is built from
        // that intent and taken through setup by hand.
        val picker = Robolectric.buildActivity(CustomPhotoGalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idle(300)
        val grid = picker.get().findViewById<GridView>(R.id.grdImages)
        // the camera and library tiles, then the photo
        assertEquals(3, grid.childCount)

        // Stopping and then restarting the picker is how the test leaves the screen and comes
        // back; the second path is added in between.
        picker.pause().stop()
        photos.paths += "/sdcard/DCIM/second.jpg"
        picker.restart().resume()
        idle(300)
        // Four children: the camera and library tiles, then second.jpg and first.jpg.
        assertEquals(4, grid.childCount)
    }

    /** The device's photo library as the picker reads it: each photo's id and path, the newest first. */
    class DevicePhotos : ContentProvider() {
        /**
         * Tests append to this list; each query reads whatever it holds at that moment.
         */
        val paths = mutableListOf<String>()
        override fun onCreate() = true
        /**
         * Selection, args and sort are ignored. Rows are given id = list index + 1 and the path,
         * in reverse order: for [first.jpg, second.jpg] the rows are (2, second.jpg) then (1,
         * first.jpg).
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { paths.indices.reversed().forEach { addRow(arrayOf(it + 1, paths[it])) } }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing: insert gives no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
