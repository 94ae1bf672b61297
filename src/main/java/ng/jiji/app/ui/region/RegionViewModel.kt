/*
 * Runs a region picker that shows a tree of RegionLeaf entries, narrows them to an optional set of
 * allowed ids and tags each with an ad count. onCreateViewModel must run first: it decodes the
 * JSON Input that onShow and the filters read. onShow preloads regions for the category, finds the
 * starting item and calls presentItemTree. That method, onRegionSelected and search all store the
 * list and its path in the shared items and currentPath fields, then showItems turns them into a
 * UiState. Location permission, detection and lookup results reach the view only as events.
 */
package ng.jiji.app.ui.region

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Prefs
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.regions.entities.Region
import timber.log.Timber

class RegionViewModel @Inject constructor(
    val converter: AdvertsConverter,
    regionsProvider: RegionsProvider,
    private val api: JijiApi,
    private val configProvider: ConfigProvider,
    private val gson: GsonProvider
) : BaseViewModel() {

    /**
     * All region lookups, paths, children and search go through this wrapper of the injected
     * provider.
     */
    private val regionLeafProvider = RegionLeafProvider(regionsProvider)
    /**
     * One leaf shared by the "my location" row; every location state event points at it.
     */
    private val myLocation = RegionLeaf(MyLocation.MY_LOCATION)
    /**
     * Region to reveal when the tree is presented; null means show the top level only.
     */
    private var currentItem: RegionLeaf? = null
    /**
     * Ancestors of the shown list; an empty path marks the top level, where the location row may
     * appear.
     */
    private var currentPath: List<RegionLeaf>? = null
    private var search: String? = null
    /**
     * Cached unfiltered top level, filled once by getTopLevelItems.
     */
    private var topLevelItems: List<RegionLeaf>? = null
    /**
     * List last given to setItemsAtPath; showItems reads it together with currentPath.
     */
    private var items: List<RegionLeaf>? = null
    /**
     * Region id to ad count; null or empty marks every count as unknown.
     */
    private var counts: Map<Int, Int>? = null
    private var hasLocationPermission = false
    private var locationServiceEnabled = false
    /**
     * Zero means no starting region; onShow only looks one up when the value is positive.
     */
    private var initialRegionId: Int = 0
    private var categoryId: Int = 0
    private var showMyLocation: Boolean = true
    /**
     * Null means no restriction; otherwise only these ids, and maybe their children, are allowed.
     */
    private var limitedIds: Set<Int>? = null
    /**
     * When true, a child of an allowed id is not allowed unless its own id is listed.
     */
    private var limitChildrenByIds: Boolean = false
    /**
     * Allows an "All ..." entry where shouldAddSelectableParent would otherwise skip it.
     */
    private var parentAllowed: Boolean = false

    data class UiState(
        val items: List<RegionLeaf> = emptyList(),
        val path: List<RegionLeaf> = emptyList(),
        val search: String? = null,
        val scrollTo: Boolean = false,
        val animateListChanges: Boolean = false
    )

    /**
     * Picker arguments. onCreateViewModel reads them from JSON, and the Parcelable code below is
     * used for parcels.
     */
    data class Input(
        val regionId: Int? = null,
        val categoryId: Int? = null,
        val parentAllowed: Boolean = false,
        val regionIds: List<Int>? = null,
        val regionIdsLimitChildren: Boolean = false,
        val adsCounts: Map<Int, Int>? = null,
        val showMyLocation: Boolean = false
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Input> = object : Parcelable.Creator<Input> {
                // Reads fields in exactly the order writeToParcel writes them. Each nullable value
                // has a 0/1 flag first, so regionId 5 is stored as 1,5 and null as 0.
                override fun createFromParcel(source: Parcel): Input {
                    return Input(
                        source.readInt().let {
                            if (it == 0) null else source.readInt()
                        },
                        source.readInt().let {
                            if (it == 0) null else source.readInt()
                        },
                        source.readInt() != 0,
                        source.readInt().let {
                            if (it == 0) null else {
                                val list = mutableListOf<Int>()
                                // The size written after the flag sets how many ints follow.
                                repeat(source.readInt()) { list.add(source.readInt()) }
                                list
                            }
                        },
                        source.readInt() != 0,
                        source.readInt().let {
                            if (it == 0) null else {
                                val map = mutableMapOf<Int, Int>()
                                // The key is read before the value, matching the key-then-value
                                // order in writeToParcel.
                                repeat(source.readInt()) { map[source.readInt()] = source.readInt() }
                                map
                            }
                        },
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Input?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Any change here must be mirrored in createFromParcel, or later fields are read from the
         * wrong positions.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            regionId.also {
                if (it == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            categoryId.also {
                if (it == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            dest.writeInt(if (parentAllowed) 1 else 0)
            regionIds.also {
                if (it == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach(dest::writeInt)
                }
            }
            dest.writeInt(if (regionIdsLimitChildren) 1 else 0)
            adsCounts.also {
                if (it == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { v ->
                        dest.writeInt(v.key)
                        dest.writeInt(v.value)
                    }
                }
            }
            dest.writeInt(if (showMyLocation) 1 else 0)
        }
    }

    /**
     * These events reach the view, which shows paths, location row text and permission or service
     * prompts from them.
     */
    data class RegionSelected(val selectedRegion: Region) : BaseViewModel.Event
    class FinMyLocation(val silent: Boolean) : BaseViewModel.Event
    class ShowLocationState(val text: Text?, val location: RegionLeaf) : BaseViewModel.Event
    class ShowPath(val checkedItem: RegionLeaf?, val path: List<RegionLeaf>) : BaseViewModel.Event
    class DetectMyLocation : BaseViewModel.Event
    object RequestLocationPermission : BaseViewModel.Event
    object RequestLocationServices : BaseViewModel.Event

    class ScrollToEachItemOnEachLevel(val path: List<RegionLeaf>) : BaseViewModel.Event

    /**
     * Only showItems writes this state; the view watches it as LiveData.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * If the arguments or the INPUT_DATA key are missing, the block is skipped and showMyLocation
     * keeps its default of true. If the JSON fails to parse, the input is null and every field is
     * reset, which also sets showMyLocation to false.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        arguments?.get(INPUT_DATA)?.let {
            val input = try {
                gson.gson.fromJson(it, Input::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
            initialRegionId = input?.regionId ?: 0
            categoryId = input?.categoryId ?: 0
            showMyLocation = input?.showMyLocation ?: false
            parentAllowed = input?.parentAllowed ?: false
            limitedIds = input?.regionIds?.toSet()
            // The children flag is read only when an allowed set exists.
            limitedIds?.let { limitChildrenByIds = input?.regionIdsLimitChildren ?: false }
            counts = input?.adsCounts
        }
    }

    /**
     * Loading is set first, and showItems does nothing while it is not NONE. So the callback has
     * to clear it before presentItemTree, or no list would be shown.
     */
    override fun onShow() {
        showLoading(Loading.NON_BLOCKING)
        regionLeafProvider.preloadRegionsForCategory(categoryId) { _ ->
            val item = if (initialRegionId > 0) {
                // Falls back to getParentItem when getItem finds nothing for the id.
                regionLeafProvider.getItem(initialRegionId)
                    ?: regionLeafProvider.getParentItem(initialRegionId)
            } else null
            if (item != null) {
                currentItem = item
            }
            // A starting item outside the allowed set is swapped for an item from its path. If the
            // path is empty, the item stays as it is.
            if (currentItem != null && limitedIds != null && !isAllowed(currentItem?.region)) {
                currentItem?.let {
                    regionLeafProvider.getItemPath(it).apply {
                        // Nearest allowed ancestor, or none at all
                        currentItem = if (isEmpty()) it else lastOrNull { isAllowed(it.region) }
                    }
                }
            }
            showLoading(Loading.NONE)
            presentItemTree(true)
            initMyLocation()
        }
    }

    /**
     * Example with limitedIds {10}: region 10 is allowed. Region 25 with parentId 10 is allowed
     * only while limitChildrenByIds is false. A null region or a null set is never allowed.
     */
    private fun isAllowed(region: Region?): Boolean {
        if (limitedIds != null && region?.id in limitedIds!!) {
            return true
        }
        if (!limitChildrenByIds && limitedIds != null && region != null) {
            if (region.parentId in limitedIds!!) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the displayed list from items and currentPath inside launch and publishes it with
     * search cleared. The location row comes first only at the top level and when no search is
     * active.
     */
    fun showItems(scrollToChild: Boolean) {
        if (loading != Loading.NONE) return
        launch {
            val result = mutableListOf<RegionLeaf>()
            if (showMyLocation) currentPath?.let {
                if (it.isEmpty() && search == null) {
                    result.add(myLocation)
                }
            }
            var items = postProcessItems(items ?: emptyList())
            // Forming popular tree
            if (search == null) {
                items.filter { it.region.isPopular }
                    .filter { !it.region.isSelectableParent }
                    .toMutableList().apply {
                        // Groups only when some, but not all, entries are popular. Example: [All
                        // X(selectable), A(popular), B, C(popular)] becomes [All X, POPULAR, A, C,
                        // OTHER, B].
                        if (isNotEmpty() && size < items.size) {
                            add(0, RegionLeaf(HeaderRegion.POPULAR))
                            addAll(0, items.filter { it.region.isSelectableParent })
                            add(RegionLeaf(HeaderRegion.OTHER))
                            addAll(
                                items.filter { !it.region.isPopular }
                                    .filter { !it.region.isSelectableParent })
                            items = this
                        }
                    }
            }
            result.addAll(items)
            _uiState.update {
                it.copy(
                    items = result, path = currentPath ?: emptyList(),
                    search = null, scrollTo = scrollToChild
                )
            }
        }
    }

    /**
     * Uses the stored location if one was found, starts a silent detection if access is already
     * granted, and otherwise prompts for a tap.
     */
    private fun initMyLocation() {
        if (!showMyLocation) return
        if (MyLocation.MY_LOCATION.isFound && myLocation.region.id > 0) {
            val item =
                regionLeafProvider.getItem(myLocation.region.id)
                    ?: regionLeafProvider.getParentItem(myLocation.region.id)
            event(ShowLocationState(getLocationText(MyLocation.State.FOUND), item))
        } else if (hasLocationPermission && locationServiceEnabled) {
            event(FinMyLocation(true))
        } else event(
            ShowLocationState(
                getLocationText(MyLocation.State.PENDING_PERMISSIONS),
                myLocation
            )
        )
    }

    /**
     * The FOUND state, like any state not listed, gives null text.
     */
    private fun getLocationText(state: MyLocation.State) = when (state) {
        MyLocation.State.LOADING -> Text(R.string.loading)
        MyLocation.State.PENDING_PERMISSIONS -> Text(R.string.my_location_tap_to_find)
        MyLocation.State.NOT_FOUND -> Text(R.string.not_found)
        else -> null
    }

    fun onLocationFound(location: Location) {
        findLocationRegionId(location.latitude, location.longitude, true)
    }

    /**
     * A negative or missing id from the API counts as not found. If no leaf matches the id,
     * nothing is emitted. Silent mode only updates the row text; otherwise the found region
     * becomes currentItem and the tree is shown again.
     */
    private fun findLocationRegionId(latitude: Double, longitude: Double, silent: Boolean) {
        launch {
            val regionId = api.findRegion(latitude, longitude).result?.regionId?.takeIf { it >= 0 }
            if (regionId == null) {
                event(
                    ShowLocationState(
                        getLocationText(MyLocation.State.NOT_FOUND),
                        myLocation
                    )
                )
            } else {
                (regionLeafProvider.getItem(regionId) ?: regionLeafProvider.getParentItem(regionId))
                    ?.let {
                        MyLocation.setMyLocation(it.region)
                        if (!silent) {
                            currentItem = it
                            presentItemTree(true)
                        } else event(
                            ShowLocationState(getLocationText(MyLocation.State.FOUND), myLocation)
                        )
                    }
            }
        }
    }

    /**
     * Starts at the filtered top level. While that list is empty, it moves down the current item's
     * path, removing each ancestor used. If every level is empty, only currentItem is shown with
     * an empty path. Otherwise one list is shown for each remaining ancestor that has children,
     * and each call replaces the last, so the deepest level ends up current. A final event asks
     * the view to scroll to each level's item.
     */
    private fun presentItemTree(scrollToChild: Boolean) {
        if (currentItem != null) {
            var currentList = postProcessItems(getTopLevelItems())
            val par = regionLeafProvider.getItemPath(currentItem)
            val currentParents = mutableListOf<RegionLeaf>()
            while (currentList.isEmpty() && par.isNotEmpty()) {
                currentList = postProcessItems(getChildItems(par.removeAt(0)))
            }
            if (currentList.isEmpty()) currentParents.apply {
                currentList = mutableListOf(currentItem!!)
                currentParents.clear()
            } else currentParents.addAll(par)
            currentPath = currentParents
            event(ShowPath(currentItem, currentParents))
            setItemsAtPath(emptyList(), currentList, scrollToChild)
            if (currentParents.isNotEmpty()) {
                val path = mutableListOf<RegionLeaf>()
                currentParents.forEach { region ->
                    val items = postProcessItems(getChildItems(region))
                    if (items.isNotEmpty()) {
                        path.add(region)
                        setItemsAtPath(path, items, scrollToChild)
                    }
                }
            }
            if (currentParents.isNotEmpty()) {
                val items = currentParents.toMutableList()
                items.add(currentItem!!)
                event(ScrollToEachItemOnEachLevel(items))
            }
        } else {
            val currentList = postProcessItems(getTopLevelItems())
            val parent = emptyList<RegionLeaf>()
            currentPath = parent
            event(ShowPath(currentItem, parent))
            setItemsAtPath(parent, currentList, scrollToChild)
        }
    }

    /**
     * Both fields must be set before showItems, which reads them.
     */
    private fun setItemsAtPath(pathList: List<RegionLeaf>, items: List<RegionLeaf>, scrollTo: Boolean) {
        this.items = items
        currentPath = pathList
        showItems(scrollTo)
    }

    /**
     * Filters only for a non-empty set; an empty set leaves all items. Null entries are dropped
     * after filtering, and counts are written into the region objects in place.
     */
    private fun postProcessItems(all: List<RegionLeaf?>): List<RegionLeaf> {
        var items: List<RegionLeaf?> = all
        if (limitedIds?.isNotEmpty() == true) {
            items = items.filter { isAllowed(it?.region) }
        }
        return addCounts(items.filterNotNull())
    }

    /**
     * Cached before filtering, so filters and counts are applied again on each use.
     */
    private fun getTopLevelItems(): List<RegionLeaf> {
        if (topLevelItems == null) {
            topLevelItems = getChildItems(null).filterNotNull()
        }
        return topLevelItems ?: listOf()
    }

    /**
     * A null result from the provider becomes an empty list. An "All ..." entry may be put at
     * index 0.
     */
    private fun getChildItems(parentItem: RegionLeaf?): MutableList<RegionLeaf?> {
        // A selectable parent entry has no children of its own
        if (parentItem?.region?.isSelectableParent == true) return mutableListOf()
        val list = regionLeafProvider.getChildItems(parentItem)
        if (shouldAddSelectableParent(parentItem, list)) {
            list?.add(0, getSelectableParentItem(parentItem))
        }
        return list ?: mutableListOf()
    }

    /**
     * For the top level this builds region id 0 named "All" plus the country name. Below the top
     * level it copies the parent's id, parentId and slug under the name "All <name>". The flag set
     * below makes getChildItems return nothing for it, so choosing it selects the region.
     */
    private fun getSelectableParentItem(ofItem: RegionLeaf?): RegionLeaf {
        return if (ofItem == null) {
            RegionLeaf(
                Region(
                    0,
                    0,
                    String.format(
                        "%s %s",
                        JijiApp.app().getString(R.string.all),
                        configProvider.prefs.countryName
                    ), ""
                )
            )
        } else {
            RegionLeaf(
                Region(
                    ofItem.region.id,
                    ofItem.region.parentId,
                    String.format("%s %s", JijiApp.app().getString(R.string.all), ofItem.region.name),
                    ofItem.region.slug
                )
            )
        }.apply {
            region.setIsSelectableParent(true)
        }
    }

    /**
     * An empty list or the top level depends only on parentAllowed. A list that already starts
     * with a selectable entry gets no second one. Otherwise the entry is added if parentAllowed is
     * set or the item has a parent. When the list is null, the caller's list?.add adds nothing.
     */
    private fun shouldAddSelectableParent(
        parentItem: RegionLeaf?,
        list: MutableList<RegionLeaf?>?
    ) = if (list.isNullOrEmpty() || parentItem == null) {
        parentAllowed
    } else {
        if (list.first()?.region?.isSelectableParent == true) {
            false
        } else {
            parentAllowed || parentItem.parent != null
        }
    }

    /**
     * Example with counts {7:12}: region 7 gets 12 and region 8 gets 0. With no counts every
     * region gets -1.
     */
    private fun addCounts(all: List<RegionLeaf>): List<RegionLeaf> {
        if (counts.isNullOrEmpty()) {
            all.forEach { it.region.foundAds = -1 }
            return all
        }
        all.forEach { item ->
            counts!![item.region.id]?.let { item.region.foundAds = it } ?: kotlin.run {
                item.region.foundAds = 0
            }
        }
        return all
    }

    /**
     * Header rows are ignored. The location row first asks for permission, then for services, then
     * selects a found location or starts detection. A normal region with no children is selected;
     * otherwise the view moves into it, with its path set to its ancestors plus itself.
     */
    fun onRegionSelected(leaf: RegionLeaf?, checked: Boolean) {
        val region = leaf?.region
        when {
            region is HeaderRegion -> {
                // do nothing
            }
            region is MyLocation -> {
                if (!hasLocationPermission) {
                    event(RequestLocationPermission)
                } else if (!locationServiceEnabled) {
                    event(RequestLocationServices)
                } else if (region.isFound) {
                    regionSelected(leaf)
                } else {
                    event(DetectMyLocation())
                    event(
                        ShowLocationState(
                            getLocationText(MyLocation.State.LOADING),
                            myLocation
                        )
                    )
                }
            }
            else -> { // normal region

                val childItems = getChildItems(leaf)
                if (childItems.isEmpty()) {
                    regionSelected(leaf)
                } else {
                    val path = regionLeafProvider.getItemPath(leaf).apply { add(leaf) }
                    currentPath = path
                    event(ShowPath(currentItem, path))
                    setItemsAtPath(path, postProcessItems(childItems), true)
                }
            }
        }
    }

    /**
     * A non-positive id, such as the top-level "All" entry, is replaced by region 0 named after
     * the configured country before it is saved and sent.
     */
    private fun regionSelected(leaf: RegionLeaf?) {
        leaf?.let {
            val region = if (it.region.id > 0)
                it.region else Region(0, 0, JijiApp.app().configProvider.country, null)

            Prefs.setUserRegion(region.id, false)

            event(RegionSelected(region))
        }
    }

    /**
     * A blank query goes back to the tree without scrolling. Otherwise the flat results are shown
     * with an empty path. If the search throws, the stack trace is printed and an empty list is
     * shown.
     */
    fun search(searchStr: String) {
        val query = searchStr.trim()
        if (query.isEmpty()) {
            search = null
            presentItemTree(false)
        } else {
            search = query
            var all: List<RegionLeaf?> = mutableListOf()
            try {
                all = regionLeafProvider.search(query)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val list = postProcessItems(all)
            val parent = emptyList<RegionLeaf>()
            currentPath = parent
            event(ShowPath(currentItem, parent))
            setItemsAtPath(parent, list, true)
        }
    }

    /**
     * Stores both flags, which later taps and initMyLocation check. The row shows loading and
     * detection starts only when both are true; otherwise it shows the tap-to-find prompt.
     */
    fun setLocationAccess(hasLocationPermission: Boolean, locationServiceEnabled: Boolean) {
        this.hasLocationPermission = hasLocationPermission
        this.locationServiceEnabled = locationServiceEnabled
        event(
            ShowLocationState(
                getLocationText(
                    if (hasLocationPermission && locationServiceEnabled)
                        MyLocation.State.LOADING
                    else MyLocation.State.PENDING_PERMISSIONS
                ), myLocation
            )
        )
        if (hasLocationPermission && locationServiceEnabled) {
            event(DetectMyLocation())
        }
    }

    companion object {
        /**
         * Argument key whose value holds the Input as JSON.
         */
        const val INPUT_DATA = "INPUT_DATA"
    }
}
