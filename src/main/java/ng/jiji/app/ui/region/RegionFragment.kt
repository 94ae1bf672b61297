/*
 * Runs a region picker screen that shows a region tree as a horizontal pager of list pages: one
 * page for each level of the selected path, plus a last page with the current items, all rebuilt
 * from RegionViewModel's uiState. Taps on items and search text go to the view model. Its events
 * then drive path highlighting, scrolling, location permission and settings prompts, and a one-fix
 * location lookup. A chosen region ends the flow as a fragment result followed by back(). Back
 * presses step the pager back one level until page 0, or until a region has been picked.
 */
package ng.jiji.app.ui.region

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import io.nlopez.smartlocation.SmartLocation
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentRegionBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideSoftKeyboard
import ng.jiji.views.fields.checkablelist.multiselect.OnItemCheckedListener
import ng.jiji.views.recyclerview.CheckableTextViewHolder
import ng.jiji.app.views.recyclerview.RecyclerViewPagerPage

class RegionFragment: BaseViewModelFragment<RegionViewModel>(R.layout.fragment_region),
    OnItemCheckedListener<RegionLeaf>, ILeavePageHandler {

    override val statusBarColorRes: Int get() {
        return R.color.toolbar_primary
    }

    /**
     * Scoped to the activity's ViewModelStore, so it outlives this fragment. The key is the
     * request's viewModelTag, or the class's canonical name when there is none, so requests with
     * the same tag share one instance.
     */
    override val viewModel: RegionViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner, JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: RegionViewModel::class.java.canonicalName,
                RegionViewModel::class.java
            )
    }
    val binding: FragmentRegionBinding by FragmentViewBindingProperty(FragmentRegionBinding::bind)
    /**
     * Created on first use by itemViewFactory() and shared by every page, so path and search
     * highlighting match across levels.
     */
    private var itemViewFactory: RegionViewFactory? = null
    /**
     * Kept so a new fix can stop the one before it, and so onDestroyView can stop a pending one.
     */
    private var lastLocationRequest: SmartLocation.LocationControl? = null
    /**
     * Set on any check change and never reset here; once true, requestLeavePage lets the page
     * close at once instead of stepping back a level.
     */
    private var regionJustSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setArguments(request?.arguments)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, because the permission or the device location setting may
        // have changed while the screen was hidden, for example in the dialog started by
        // makeEnableLocationRequest.
        viewModel.setLocationAccess(
            hasLocationPermission(requireContext()),
            isGpsAvailable(requireContext())
        )
    }

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.setLocationAccess(
                hasLocationPermission(requireContext()),
                isGpsAvailable(requireContext())
            )
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                // Returning false for any other action leaves it to the default editor handling.
                return@setOnEditorActionListener false
            }
            view.clearFocus()
            try {
                viewModel.search(view.text?.toString() ?: "")
                hideSoftKeyboard()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        }

        binding.etSearch.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // With zero or one character a query is starting or being cleared, so the first
                // page is scrolled to the top. If there is no page yet, getPage returns null, the
                // cast throws and the exception is only printed.
                if (s.length <= 1) {
                    try {
                        (getPage(0) as RecyclerViewPagerPage<*, *>).scrollToTop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs on every edit, so the search runs on each keystroke as well as on the IME
                // search or done action.
                viewModel.search(s.toString())
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { paging ->
            itemViewFactory().setSearchedText(paging.search)
            val pageCount = paging.path.size
            // The pager needs pageCount + 1 pages. Truncating drops deeper pages left from a
            // longer earlier path. Example: a path of 2 entries gives pages 0 and 1 with one path
            // entry each, and page 2 with the items.
            binding.pager.truncatePagesTo(pageCount + 1)

            // Add the missing pages: one per path level, the last one holds the current items
            for (pageIdx in binding.pager.pageCount..pageCount) {
                val items = if (pageIdx < paging.path.size) {
                    listOf(paging.path[pageIdx])
                } else if (pageIdx == pageCount) {
                    // A last page created here already holds paging.items, so the observer returns
                    // early and skips the setItems and setCurrentItem below. paging.scrollTo goes
                    // to addView as its flag.
                    binding.pager.addView(createPageWithItems(paging.items), paging.scrollTo)
                    return@observe
                } else {
                    emptyList()
                }
                binding.pager.addView(createPageWithItems(items), false)
            }
            (getPage(pageCount) as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                .setItems(paging.items, paging.animateListChanges)
            // Reached only when the last page already existed: its items were replaced above, and
            // the pager moves to it, animated when scrollTo is set.
            binding.pager.setCurrentItem(pageCount, paging.scrollTo)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is RegionViewModel.ShowPath) {
            showPath(event.checkedItem, event.path)
        } else if (event is RegionViewModel.ScrollToEachItemOnEachLevel) {
            scrollToEachItemOnEachLevel(event.path)
        } else if (event is RegionViewModel.RequestLocationPermission) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        } else if (event is RegionViewModel.RequestLocationServices) {
            makeEnableLocationRequest(requireActivity())
        } else if (event is RegionViewModel.DetectMyLocation) {
            findMyLocation()
        } else if (event is RegionViewModel.ShowLocationState) {
            event.text?.let {
                // Renames the shared MY_LOCATION entry itself rather than a copy, then only the
                // first page redraws it. A null string from getString becomes an empty name.
                MyLocation.MY_LOCATION.name = getString(it) ?: ""
            }
            getPage(0)?.let {
                (it as RecyclerViewPagerPage<RegionLeaf, *>).updateItems(mutableSetOf(event.location))
            }
        } else if (event is RegionViewModel.RegionSelected) {
            // The region travels under FIELD_REGION in a result keyed by RESULT_KEY, and the
            // screen is closed right after.
            setFragmentResult(RESULT_KEY, bundleOf(
                FIELD_REGION to event.selectedRegion
            ))
            back()
        }
    }

    private fun findMyLocation() {
        // Stops any earlier request so that only one fix is pending. oneFix hands a single
        // location to viewModel.onLocationFound.
        lastLocationRequest?.stop()
        lastLocationRequest = SmartLocation.with(context).location().oneFix()
        lastLocationRequest?.start { location ->
            viewModel.onLocationFound(location)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending fix so its callback does not reach the view model after the view is
        // gone.
        lastLocationRequest?.stop()
    }

    private fun showPath(checkedItem: RegionLeaf?, path: List<RegionLeaf>?) {
        // Items of the previous path have to be redrawn too, to drop their marks
        val itemsForUpdate = mutableSetOf<RegionLeaf>()
        // Redraws the union of the old and new paths. Example: old [A, B] and new [A, C] give {A,
        // B, C}, so B loses its mark and C gains it.
        itemViewFactory().currentPath?.let { itemsForUpdate.addAll(it) }
        path?.let { itemsForUpdate.addAll(it) }
        itemViewFactory().currentPath = path
        itemViewFactory().setChosenItem(checkedItem)
        if (itemsForUpdate.isNotEmpty()) {
            // When neither the old nor the new path has items, only the chosen item and path
            // fields change, and no page is redrawn.
            for (pageIdx in 0 until binding.pager.pageCount) {
                (getPage(pageIdx) as RecyclerViewPagerPage<RegionLeaf, *>)
                    .updateItems(itemsForUpdate)
            }
        }
    }

    /**
     * Scrolls the page at each level to that level's path entry. It stops at the first level with
     * no page yet, and a failure on one level is printed so the later levels still scroll.
     */
    private fun scrollToEachItemOnEachLevel(path: List<RegionLeaf>?) {
        path?.let {
            for (level in path.indices) {
                try {
                    if (level >= binding.pager.pageCount) break
                    val page = getPage(level)
                    val pageWithView = (page as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                    val region = path[level]
                    pageWithView.scrollTo(region)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns null only when the pager has no pages. Otherwise the result for a given position is
     * whatever getPageAt returns.
     */
    private fun getPage(position: Int): View? {
        return if (binding.pager.pageCount > 0) {
            binding.pager.getPageAt(position)
        } else null
    }

    private fun itemViewFactory(): RegionViewFactory {
        if (itemViewFactory == null) {
            itemViewFactory = RegionViewFactory(requireActivity() as Context)
        }
        return itemViewFactory!!
    }

    /**
     * Every page gets the shared factory and this fragment as its check listener, so a tap on any
     * level reaches onCheckedChanged.
     */
    private fun createPageWithItems(items: List<RegionLeaf>): View {
        val page = RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>(requireContext())
        page.setup(itemViewFactory(), this)
        page.setItems(items, true)
        return page
    }

    override fun onCheckedChanged(item: RegionLeaf, isChecked: Boolean) {
        regionJustSelected = true
        viewModel.onRegionSelected(item, isChecked)
    }

    private fun makeEnableLocationRequest(activity: Activity) {
        // The request is built only to ask the settings client whether the device settings meet
        // high accuracy with a 30 s interval and a 5 s minimum interval. No updates are subscribed
        // here.
        val locationRequest: com.google.android.gms.location.LocationRequest =
            com.google.android.gms.location.LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 30000)
                .setMinUpdateIntervalMillis(5000)
                .build()

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        LocationServices
            .getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build())
            .addOnCompleteListener { task: Task<LocationSettingsResponse> ->
                try {
                    // Only a resolvable RESOLUTION_REQUIRED failure opens the system dialog, with
                    // request code 100. Success and other failures are ignored, and the new state
                    // is read in onResume.
                    val exception = task.exception
                    if (exception is ApiException
                        && exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                        && exception is ResolvableApiException
                    ) {
                        exception.startResolutionForResult(
                            requireActivity(),
                            100
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Checks coarse location only, the same permission that the RequestLocationPermission event
     * asks for.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onBackClick() {
        // Without a router the screen sends an empty result bundle, with no FIELD_REGION, and does
        // not call back().
        if (router == null) {
            setFragmentResult(RESULT_KEY, bundleOf())
        } else {
            back()
        }
    }

    override fun requestLeavePage(): Boolean {
        // Example: on page 2 with nothing picked, back moves to page 1 and returns false to stay.
        // On page 0, or after a pick, it returns true.
        return if (regionJustSelected || binding.pager.currentItem == 0) {
            true
        } else {
            binding.pager.currentItem = binding.pager.currentItem - 1
            false
        }
    }

    override val isStatusBarLightTheme: Boolean get() {
        return false
    }

    companion object {
        const val FIELD_REGION = "FIELD_REGION"
        const val RESULT_KEY = "RegionFragment"

        /**
         * Returns false when the context is null, when no LocationManager is available, or when
         * location is switched off.
         */
        fun isGpsAvailable(context: Context?): Boolean {
            return context?.let {
                val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
                locationManager?.let {
                    LocationManagerCompat.isLocationEnabled(it)
                }
            } ?: false
        }

        /**
         * Serializes the input as JSON under "INPUT_DATA" in the request arguments. onCreate
         * passes these arguments to viewModel.setArguments.
         */
        fun makeRegionSelection(input: RegionViewModel.Input): PageRequest {
            val request = PageRequest(R.layout.fragment_region, true)
            request.addArgument("INPUT_DATA",
                GsonProvider(Gson()).gson.toJson(input, RegionViewModel.Input::class.java)
            )
            return request
        }
    }

}
