/*
 * Converts a PageRequest to and from a JSONObject so that a page request can be written as JSON
 * and rebuilt later. asJSON writes each field under a short key from Key. fromJSON reads those
 * keys back and uses a default for any key that is missing. The extraData field is tagged with a
 * custom_type code, which tells fromJSON whether to rebuild a nested PageRequest recursively,
 * build a Company, or keep the raw value.
 */
package ng.jiji.app.api

import ng.jiji.agent.entities.Company
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

object PageRequestConverter {

    private object Key {
        const val ID = "id"
        const val LAYOUT = "layout"
        const val DATA_COUNT = "data_count"
        const val STYLE_INDEX = "style"
        const val EXTRA = "extra"
        const val DATA = "data"
        const val REGION_ID = "region_id"
        const val FETCH_REGION_ID = "fetch_region_id"
        const val SUBSCRIPTION = "subscription"
        const val READY = "data_ready"
        const val PAGE = "page"
        const val CAN_FETCH_MORE = "can_fetch_more"
        const val POSITION = "position"
        const val POSITION_OFFSET = "position_offset"
        const val SELECTED_ITEM = "selected_item"
        const val PENDING_ON_CLICK_ID = "pending_on_click_id"
        const val MOD_TIME = "time"
        const val CREATE_TIME = "create_time"
        const val USER_EXTRA = "user_extra"
        const val EXTRA_URL = "extra_url"
        const val REQUEST_TAG = "request_tag"
        const val PARAMS = "params"
        const val ARGS = "args"
        const val ARGUMENTS = "arguments"
        const val CUSTOM_TYPE = "custom_type"
        const val CUSTOM_DATA = "custom"

        /**
         * fromJSON and asJSON must agree on these custom_type codes; renumbering them changes how
         * JSON produced earlier is read.
         */
        const val CUSTOM_PARAM_PAGE_REQUEST = 0
        const val CUSTOM_PARAM_OBJECT = 1
        const val CUSTOM_PARAM_COMPANY = 2
    }

    @Throws(JSONException::class)
    fun fromJSON(json: JSONObject): PageRequest {
        val pageRequest = PageRequest()
        pageRequest.id = json.optInt(Key.ID, -1)
        pageRequest.layout = json.optInt(Key.LAYOUT, -1)
        // A missing or unreadable data array leaves data null instead of failing the whole
        // conversion.
        try {
            pageRequest.data = JSON.extractArray(json, Key.DATA)
        } catch (e:Exception){
            pageRequest.data = null
        }
        pageRequest.dataCount = json.optInt(Key.DATA_COUNT, -1)
        // The style is stored by ordinal, so reordering the ListStyle constants changes which
        // style saved JSON maps to. A missing key gives DEFAULT.
        pageRequest.style = PageRequest.ListStyle.values()[json.optInt(
            Key.STYLE_INDEX,
            PageRequest.ListStyle.DEFAULT.ordinal
        )]

        pageRequest.regionId = json.optInt(Key.REGION_ID, -1)
        // fetchRegion defaults to -2, as does page below, unlike the -1 used for most other ids.
        pageRequest.fetchRegion = json.optInt(Key.FETCH_REGION_ID, -2)

        pageRequest.extra = JSON.optString(json, Key.EXTRA)
        pageRequest.subscriptionId = json.optInt(Key.SUBSCRIPTION, -1)
        pageRequest.isDataReady = json.optBoolean(Key.READY, false)
        pageRequest.page = json.optInt(Key.PAGE, -2)
        // canFetchMore defaults to true when the key is absent.
        pageRequest.setCanFetchMore(json.optBoolean(Key.CAN_FETCH_MORE, true))
        pageRequest.pageAdapterPosition = json.optInt(Key.POSITION, 0)
        pageRequest.pageAdapterExtraOffset = json.optInt(Key.POSITION_OFFSET, 0)

        pageRequest.selectedItemIndex = json.optInt(Key.SELECTED_ITEM, -1)
        pageRequest.pendingOnClickId = json.optInt(Key.PENDING_ON_CLICK_ID, -1)

        // Missing timestamps become the current time in milliseconds, so such a request looks
        // freshly created and modified.
        pageRequest.timeModified = json.optLong(Key.MOD_TIME, System.currentTimeMillis())
        pageRequest.timeCreated = json.optLong(Key.CREATE_TIME, System.currentTimeMillis())
        pageRequest.userExtra = JSON.optString(json, Key.USER_EXTRA)
        pageRequest.extraUrl = JSON.optString(json, Key.EXTRA_URL)

        pageRequest.params = json.optJSONObject(Key.PARAMS)

        // isNull is true both for a missing key and for an explicit JSON null, so viewModelTag is
        // set only when a real value is present.
        if (!json.isNull(Key.REQUEST_TAG)) {
            pageRequest.viewModelTag = json.optString(Key.REQUEST_TAG)
        }

        // An empty arguments object is skipped. Each key of a non-empty one is passed to
        // addArgument, with its value read as a string.
        json.optJSONObject(Key.ARGUMENTS)?.takeIf { it.length() > 0 }?.let { arguments ->
            arguments.keys().forEach { key ->
                pageRequest.addArgument(key, arguments.getString(key))
            }
        }

        // A missing custom_type reads as -1 and falls into else, which still takes the custom
        // value as-is.
        when (json.optInt(Key.CUSTOM_TYPE, -1)) {
            Key.CUSTOM_PARAM_PAGE_REQUEST -> {
                json.optJSONObject(Key.CUSTOM_DATA)?.let {
                    // Recursive: a nested page request is rebuilt by the same rules, including its
                    // own extraData.
                    pageRequest.extraData = fromJSON(it)
                }
            }
            Key.CUSTOM_PARAM_COMPANY -> {
                json.optJSONObject(Key.CUSTOM_DATA)?.let {
                    pageRequest.extraData = Company(it, 1)
                }
            }
            Key.CUSTOM_PARAM_OBJECT -> {
                try {
                    pageRequest.extraData = json.opt(Key.CUSTOM_DATA)
                } catch (e: Exception) {
                    JijiApp.app().eventsManager.log(Event.NonFatal(e))
                }
            }
            else -> {
                // custom data type not set
                try {
                    pageRequest.extraData = json.opt(Key.CUSTOM_DATA)
                } catch (e: Exception) {
                    JijiApp.app().eventsManager.log(Event.NonFatal(e))
                }
            }
        }

        return pageRequest
    }

    /**
     * Keys written here must match those read in fromJSON. putOpt skips null values, so absent
     * optional fields are left out and fromJSON's defaults apply to them.
     */
    fun asJSON(request: PageRequest): JSONObject {
        val json = JSONObject()

        try {
            json.put(Key.ID, request.id)
                .put(Key.LAYOUT, request.layout)
                .put(Key.DATA_COUNT, request.dataCount)
                .put(Key.STYLE_INDEX, (request.style ?: PageRequest.ListStyle.DEFAULT).ordinal)
                .put(Key.REGION_ID, request.regionId)
                .put(Key.FETCH_REGION_ID, request.fetchRegion)
                .putOpt(Key.EXTRA, request.extra)
                .putOpt(Key.DATA, request.data?.let { JSON.toArray(it) })
                .put(Key.SUBSCRIPTION, request.subscriptionId)
                .put(Key.READY, request.isDataReady)
                .put(Key.PAGE, request.page)
                .put(Key.CAN_FETCH_MORE, request.canFetchMore())
                .put(Key.POSITION, request.pageAdapterPosition)
                .put(Key.POSITION_OFFSET, request.pageAdapterExtraOffset)
                .put(Key.SELECTED_ITEM, request.selectedItemIndex)
                .put(Key.PENDING_ON_CLICK_ID, request.pendingOnClickId ?: -1)
                .put(Key.MOD_TIME, request.timeModified)
                .put(Key.CREATE_TIME, request.timeCreated)
                .putOpt(Key.USER_EXTRA, request.userExtra)
                .putOpt(Key.EXTRA_URL, request.extraUrl)
                .putOpt(Key.PARAMS, request.params)
                .putOpt(Key.REQUEST_TAG, request.viewModelTag)

            // The arguments key is left out when there are no arguments, which matches fromJSON
            // skipping an empty arguments object.
            if (request.arguments.isNotEmpty()) {
                json.put(Key.ARGUMENTS, JSON.mapToJSON(request.arguments))
            }
            // A PageRequest is nested by recursing into asJSON, and a Company is written through
            // its toJSON. Any other value is stored as-is under code 1, and fromJSON hands back
            // the raw value read from custom.
            request.extraData?.let {
                when(it) {
                    is PageRequest -> {
                        json.put(Key.CUSTOM_TYPE, Key.CUSTOM_PARAM_PAGE_REQUEST)
                                .putOpt(Key.CUSTOM_DATA, asJSON(it))
                    }
                    is Company -> {
                        json.put(Key.CUSTOM_TYPE, Key.CUSTOM_PARAM_COMPANY)
                                .put(Key.CUSTOM_DATA, it.toJSON())
                    }
                    else -> {
                        // keep any random objects like string
                        json.put(Key.CUSTOM_TYPE, Key.CUSTOM_PARAM_OBJECT)
                            .put(Key.CUSTOM_DATA, it)
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the exception is logged, and the partly filled json is still returned, so
            // callers get no error signal.
            e.printStackTrace()
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
        }

        return json
    }

}
