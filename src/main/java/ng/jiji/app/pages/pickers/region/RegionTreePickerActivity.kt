/*
 * Wraps RegionFragment in a standalone activity that returns the picked region to the caller.
 * Callers build an Intent whose extras carry the starting region, the category, the allowed region
 * ids and per-region ad counts, with the id list and the counts packed as JSON strings. onCreate
 * turns those extras back into a RegionViewModel.Input through parseInput, adds the fragment on
 * first creation, and listens for the fragment's "RegionFragment" result. When that result
 * arrives, any picked Region goes into the result Intent under Param.REGION with RESULT_OK, the
 * activity finishes, and parseIntent later reads the region back out of that Intent.
 */
package ng.jiji.app.pages.pickers.region

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.annimon.stream.Stream
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.views.page.IPageContext
import ng.jiji.regions.entities.Region
import ng.jiji.ui_theme.UITheme
import ng.jiji.utils.json.JSON
import org.json.JSONArray

@Deprecated("use RegionFragment")
class RegionTreePickerActivity : AppCompatActivity(), HasSupportFragmentInjector {

    /**
     * Extra keys shared by createIntent, parseInput and the result Intent; of these, only REGION
     * is used in the result.
     */
    object Param {
        const val ID = "id"
        const val CATEGORY_ID = "category_id"
        const val PARENT_ALLOWED = "allow_choose_parent"
        const val REGION_IDS = "region_ids"
        const val REGION_IDS_LIMITS_CHILDRED = "region_ids_limits_children"
        const val SHOW_MY_LOCATION = "show_my_location"
        const val COUNTS = "counts"
        const val REGION = "region"
    }

    companion object {

        /**
         * Request code that start passes to startActivityForResult, so this picker's result can be
         * told apart from other results.
         */
        const val PICK_REGION_REQUEST_CODE = 2938

        fun start(
            context: IPageContext,
            regionId: Int,
            categoryId: Int,
            parentAllowed: Boolean,
            regionIds: Collection<Int>?,
            adsCounts: SparseIntArray?,
        ) {
            // The short form never limits children to regionIds and always shows the "my location"
            // option.
            start(context, regionId, categoryId, parentAllowed, regionIds, false, adsCounts, true)
        }

        fun start(
            context: IPageContext,
            regionId: Int,
            categoryId: Int,
            parentAllowed: Boolean,
            regionIds: Collection<Int>?,
            regionIdsLimitChildren: Boolean,
            adsCounts: SparseIntArray?,
            showMyLocation: Boolean,
        ) {
            // Launches through the page context rather than an Activity, and uses its
            // activityContext to build the Intent.
            context.startActivityForResult(
                this.createIntent(
                    context.activityContext,
                    regionId,
                    categoryId,
                    parentAllowed,
                    regionIds,
                    regionIdsLimitChildren,
                    adsCounts,
                    showMyLocation
                ),
                PICK_REGION_REQUEST_CODE
            )
        }

        /**
         * Extras are written only for data that is set: a region id or category of 0 or below is
         * left out, and parseInput then reads its default of 0. The location and parent flags are
         * always written. For example, regionIds [5, 7] is stored as the string "[5,7]".
         */
        fun createIntent(
            context: Context?,
            regionId: Int = 0,
            categoryId: Int = 0,
            parentAllowed: Boolean = false,
            regionIds: Collection<Int>? = null,
            regionIdsLimitChildren: Boolean = false,
            adsCounts: SparseIntArray? = null,
            showMyLocation: Boolean = true,
        ): Intent {
            val intent = Intent(context, RegionTreePickerActivity::class.java)
            // The limit-children flag is stored only together with an id list, so parseInput reads
            // it only when an id list is present.
            if (regionIds != null) {
                val ids = JSONArray()
                for (id: Int in regionIds) {
                    ids.put(id)
                }
                intent.putExtra(Param.REGION_IDS, ids.toString())
                intent.putExtra(Param.REGION_IDS_LIMITS_CHILDRED, regionIdsLimitChildren)
            }
            if (regionId > 0) {
                intent.putExtra(Param.ID, regionId)
            }
            if (categoryId > 0) {
                intent.putExtra(Param.CATEGORY_ID, categoryId)
            }

            intent.putExtra(Param.SHOW_MY_LOCATION, showMyLocation)
            intent.putExtra(Param.PARENT_ALLOWED, parentAllowed)

            // Counts are flattened into an array of [key, value] pairs, so {12→3, 40→0} becomes
            // "[[12,3],[40,0]]". If building this fails, the counts extra is left out and the
            // Intent is still returned.
            if (adsCounts != null) {
                try {
                    val c = JSONArray()
                    for (i in 0 until adsCounts.size()) {
                        val k = adsCounts.keyAt(i)
                        val v = adsCounts.valueAt(i)

                        val kv = JSONArray()
                        kv.put(k)
                        kv.put(v)
                        c.put(kv)
                    }
                    intent.putExtra(Param.COUNTS, c.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return intent
        }

        /**
         * The older post-ad form's form: its region, whether a parent region may be picked, the
         * regions offered and the field's requirement flags (1: a parent region may be picked; 4:
         * areas, which this picker does not list).
         */
        @JvmStatic
        fun newIntent(context: Context?, regionId: Int, parentAllowed: Boolean, regionIds: Collection<Int>?, requirements: Int): Intent =
            createIntent(context, regionId, parentAllowed = parentAllowed || (requirements and 1) != 0, regionIds = regionIds)

        /**
         * The listener is called only when the result carries a Region; a null Intent, a missing
         * extra or a failed read calls nothing.
         */
        @JvmStatic
        fun parseIntent(data: Intent?, listener: IRegionChosenListener) {
            try {
                data?.getParcelableExtra<Region>(Param.REGION)?.let { region ->
                    listener.onRegionChosen(region)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fragmentInjector is already set when fragments
        // restored by the superclass ask for injection.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_region_selection)

        UITheme.configureStatusBar(
            this,
            R.color.toolbar_primary,
            !isDarkModeActive()
        )

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragment, so no second picker is stacked in the container.
        if (savedInstanceState == null) {
            val picker = RegionFragment()
            // If parseInput returns null because there is no Intent, the fragment gets a default
            // Input.
            picker.request = RegionFragment.makeRegionSelection(parseInput() ?: RegionViewModel.Input())
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.frContainerView, picker)
                .commit()
        }

        // The listener is registered on every creation, including recreation, because it is tied
        // to this activity's lifecycle. The key must match the one the fragment publishes under.
        supportFragmentManager.setFragmentResultListener(
            "RegionFragment",
            this,
            { _, bundle ->
                val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("FIELD_REGION", Region::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
                }
                // If no region is picked, no result is set and the caller gets the default
                // canceled result; the activity finishes either way.
                region?.let {
                    val data = Intent()
                    data.putExtra(Param.REGION, it)
                    setResult(RESULT_OK, data)
                }
                finish()
            }
        )
    }

    /**
     * Rebuilds the Input from the extras that createIntent writes. A JSON failure is logged,
     * values parsed before the failure are kept, and everything after it stays at its default.
     */
    private fun parseInput(): RegionViewModel.Input? {
        intent ?: return null

        var id = intent.getIntExtra(Param.ID, 0)
        val categoryId = intent.getIntExtra(Param.CATEGORY_ID, 0)

        val isShowMyLocationAllowed = intent.getBooleanExtra(Param.SHOW_MY_LOCATION, true)
        val isRegionSelectionAllowed = intent.getBooleanExtra(Param.PARENT_ALLOWED, false)

        var limitIds: List<Int>? = null
        var limitChildren = false
        var regionCountById: Map<Int, Int>? = null
        try {
            if (intent.hasExtra(Param.REGION_IDS)) {
                val ids = JSONArray(intent.getStringExtra(Param.REGION_IDS)!!)
                if (ids.length() > 0) {
                    // Duplicates are removed through a HashSet, so the ids do not keep their
                    // order; an empty array leaves limitIds null.
                    limitIds = HashSet(Stream.of(JSON.wrap(ids).intIterator()).toList()).toList()
                }
                limitChildren = intent.getBooleanExtra(Param.REGION_IDS_LIMITS_CHILDRED, false)
            }

            if (intent.hasExtra(Param.COUNTS)) {
                val m = JSONArray(intent.getStringExtra(Param.COUNTS)!!)
                val counts = LinkedHashMap<Int, Int>()
                regionCountById = counts
                for (i in 0 until m.length()) {
                    val kv = m.optJSONArray(i)
                    // Values that are missing or not numbers read as 0, and a repeated key keeps
                    // its last value.
                    counts[kv.optInt(0, 0)] = kv.optInt(1, 0)
                }
                // An empty counts array is treated the same as having no counts extra at all.
                if (counts.isEmpty()) {
                    regionCountById = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return RegionViewModel.Input(id, categoryId, isRegionSelectionAllowed, limitIds, limitChildren, regionCountById, isShowMyLocationAllowed)
    }

    /**
     * Used by supportFragmentInjector to inject the fragments this activity hosts.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector
}
