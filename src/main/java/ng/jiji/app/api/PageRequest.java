/*
 * Carries what the router and a page need to rebuild one screen: the layout id chosen at
 * construction, the identifiers and JSON params, the view model's string arguments, the loaded
 * data and the list position. Most fields are plain state with setters. Only setParams and setData
 * stamp timeModified, while timeCreated also serves as the age of the data for isDataExpired and
 * setDataExpired. shouldDownload combines the dataReady flag with a fixed set of layouts to decide
 * whether the router must load data before it shows the page. Serialisation goes through
 * PageRequestConverter in both directions.
 */
package ng.jiji.app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import ng.jiji.app.R;

/**
 * Describes one page of the app for the router: the layout that names the page (layout_2), its
 * id, region and query params, the string arguments the page's view model reads, the items loaded
 * so far and the list scroll state. The history keeps these, PageRequestConverter saves them.
 *
 * The values -1 and -2 mean "not set", as in the older Request.
 */
public class PageRequest {

    /**
     * How a list page shows its items; stored by ordinal (PageRequestConverter), so new values go
     * at the end.
     */
    public enum ListStyle {
        DEFAULT, LIST, GRID, GALLERY
    }

    /**
     * The R.layout id the page factory switches on.
     */
    public int layout_2;

    /**
     * String arguments handed to the page's view model (BaseViewModel.setArguments).
     */
    public HashMap<String, String> arguments = new HashMap<>();

    /**
     * Key of the page's view model in the activity's store, one per request, so a page reopened
     * from the history finds its own view model again (pages that share one set a common key,
     * see sharedViewModel). RouterImpl clears the view model once no request in the history holds
     * the key.
     */
    public String viewModelTag = UUID.randomUUID().toString();

    /**
     * Kept in step with canFetchMore(); Kotlin pages set it as a property.
     */
    public boolean canFetchMore = true;

    /**
     * Each field starts at its not-set marker: id, dataCount, regionId, subscriptionId and
     * selectedItemIndex at -1, fetchRegion and page at -2. A fresh request can then be told apart
     * from one set to a real 0.
     */
    private int id = -1;
    private JSONObject params;
    private List<JSONObject> data;
    private int dataCount = -1;
    private ListStyle style = ListStyle.DEFAULT;
    private String extra;
    private String userExtra;
    private String extraUrl;
    private Object extraData;
    private int regionId = -1;
    private int fetchRegion = -2;
    private int subscriptionId = -1;
    private int page = -2;
    private boolean dataReady;
    private boolean demo;
    private int pageAdapterPosition;
    private int pageAdapterExtraOffset;
    private int selectedItemIndex = -1;
    private Integer pendingOnClickId;
    /**
     * timeModified starts equal to timeCreated. It moves on only through touch(), which setParams
     * and setData call; the other setters leave it alone.
     */
    private long timeCreated = System.currentTimeMillis();
    private long timeModified = timeCreated;

    public PageRequest() {
        // Layout -1 is not in needsPreload's list, so shouldDownload stays false until a real
        // layout is set.
        this(-1);
    }

    public PageRequest(int layout) {
        this(layout, false);
    }

    /**
     * @param dataReady true for a page whose data is complete as built, so the router never
     *                  loads anything before opening it
     */
    public PageRequest(int layout, boolean dataReady) {
        this.layout_2 = layout;
        this.dataReady = dataReady;
    }

    public int getLayout() {
        return layout_2;
    }

    public void setLayout(int layout) {
        this.layout_2 = layout;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** This request as JSON, in the form PageRequestConverter reads back. */
    public JSONObject asJSON() {
        return PageRequestConverter.INSTANCE.asJSON(this);
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
        touch();
    }

    public List<JSONObject> getData() {
        return data;
    }

    public void setData(List<JSONObject> data) {
        // Replacing the list, including with null, marks the request as modified.
        this.data = data;
        touch();
    }

    /**
     * Stores a single object as a one-item list (pages read it back as getData().get(0)); null
     * clears the data.
     */
    public void setData(JSONObject item) {
        if (item == null) {
            // The cast picks the List overload. A bare null would be ambiguous between the two
            // setData methods and would not compile.
            setData((List<JSONObject>) null);
        } else {
            // A new ArrayList rather than a fixed single-item list, so the stored data stays
            // mutable.
            List<JSONObject> list = new ArrayList<>();
            list.add(item);
            setData(list);
        }
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        // Unlike setData, the count does not touch timeModified.
        this.dataCount = dataCount;
    }

    public ListStyle getStyle() {
        return style;
    }

    public void setStyle(ListStyle style) {
        this.style = style;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserExtra() {
        return userExtra;
    }

    public void setUserExtra(String userExtra) {
        this.userExtra = userExtra;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getFetchRegion() {
        return fetchRegion;
    }

    public void setFetchRegion(int fetchRegion) {
        this.fetchRegion = fetchRegion;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean canFetchMore() {
        return canFetchMore;
    }

    public void setCanFetchMore(boolean canFetchMore) {
        // The public field and this setter write the same variable, so Java and Kotlin callers
        // always see one value.
        this.canFetchMore = canFetchMore;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public int getPageAdapterPosition() {
        return pageAdapterPosition;
    }

    public void setPageAdapterPosition(int pageAdapterPosition) {
        this.pageAdapterPosition = pageAdapterPosition;
    }

    public int getPageAdapterExtraOffset() {
        return pageAdapterExtraOffset;
    }

    public void setPageAdapterExtraOffset(int pageAdapterExtraOffset) {
        this.pageAdapterExtraOffset = pageAdapterExtraOffset;
    }

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    public void setSelectedItemIndex(int selectedItemIndex) {
        this.selectedItemIndex = selectedItemIndex;
    }

    public Integer getPendingOnClickId() {
        return pendingOnClickId;
    }

    public void setPendingOnClickId(Integer pendingOnClickId) {
        this.pendingOnClickId = pendingOnClickId;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public long getTimeModified() {
        return timeModified;
    }

    public void setTimeModified(long timeModified) {
        this.timeModified = timeModified;
    }

    /**
     * The time the page's data counts from (see isDataExpired).
     */
    public long getCreationTime() {
        // This is the same field as getTimeCreated; both accessor pairs read and write
        // timeCreated.
        return timeCreated;
    }

    public void setCreationTime(long time) {
        this.timeCreated = time;
    }

    /**
     * True once the data is older than maxAgeMillis, or was marked expired.
     */
    public boolean isDataExpired(long maxAgeMillis) {
        // Example: with maxAgeMillis 60000 and data created 90000 ms ago, 90000 > 60000 gives
        // true. At exactly 60000 ms it is still fresh, because the test is strictly greater.
        return System.currentTimeMillis() - timeCreated > maxAgeMillis;
    }

    /**
     * Marking expired moves the creation time to 0, so the mark survives a save and restore; false
     * makes the data count from now.
     */
    public void setDataExpired(boolean expired) {
        // With timeCreated at 0 the age equals the current epoch milliseconds, which exceeds any
        // practical maxAgeMillis. For example, isDataExpired(3600000) returns true at once.
        timeCreated = expired ? 0 : System.currentTimeMillis();
    }

    /**
     * A null value is kept as null; getArgument then gives null as for a missing key.
     */
    public void addArgument(String key, String value) {
        // HashMap accepts a null value, so a null argument stays under its key instead of removing
        // it.
        arguments.put(key, value);
    }

    public String getArgument(String key) {
        return arguments.get(key);
    }

    /**
     * True while the page still needs data that the router loads before it opens the page
     * (RouterGateway.preloadPageData); PageDataManager.fillData marks the data ready.
     */
    public boolean shouldDownload() {
        // Example: a request built with new PageRequest(R.layout.fragment_abuse) has dataReady
        // false, so this returns true. After the data is filled and dataReady is set, it returns
        // false. A layout outside needsPreload returns false whatever the flag holds.
        return !dataReady && needsPreload(layout_2);
    }

    private static boolean needsPreload(int layout) {
        // Only these layouts ever need a preload. Adding a page that the router must load before
        // it opens means adding its layout here.
        return layout == R.layout.fragment_premium_packages
                || layout == R.layout.fragment_agent_kpi_summary
                || layout == R.layout.fragment_agent_kpi_report
                || layout == R.layout.fragment_agent_kpi_team
                || layout == R.layout.fragment_group_notifications
                || layout == R.layout.fragment_agent_company_create_invoice
                || layout == R.layout.fragment_agent_companies
                || layout == R.layout.fragment_agent_car_company
                || layout == R.layout.fragment_abuse;
    }

    private void touch() {
        // Called only by the data and params setters, so timeModified tracks changes to loaded
        // content only.
        timeModified = System.currentTimeMillis();
    }
}
