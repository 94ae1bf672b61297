/*
 * Models the JSON reply that lists search filters, which Gson reads through the SerializedName
 * keys. A GetFiltersResponse holds two lists of the same Filter type, the full set and a top
 * selection, plus a result count and a status string. Each Filter can carry popular and possible
 * Value entries, each pairing an option string with its count.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills properties by reflection, so a missing key can leave a non-null list or string null
 * at runtime.
 */
class GetFiltersResponse(
        
        @SerializedName("filters")
        val filters: List<Filter>,
        
        @SerializedName("top_selection")
        val topSelections: List<Filter>,
        
        @SerializedName("found")
        val found: Int,
        
        @SerializedName("status")
        val status: String
) {

    /**
     * value is typed Any?, so Gson yields whatever the JSON holds, such as a string, a Double for
     * a number, a list or a map.
     */
    data class Filter(
            @SerializedName("attr_id")
            val attrId: Int,
            
            @SerializedName("attr_name")
            val attrName: String,
            
            @SerializedName("attr_type")
            val attrType: String,
            
            @SerializedName("filter_name")
            val filterName: String,
            
            @SerializedName("filter_type")
            val filterType: String,
            
            @SerializedName("filter_placeholder")
            val filterPlaceholder: String?,
            
            @SerializedName("for_header")
            val forHeader: Boolean,
            
            @SerializedName("label")
            val label: String,
            
            @SerializedName("popular_values")
            val popularValues: List<Value>?, // nullable
            
            @SerializedName("possible_values")
            val possibleValues: List<Value>?,
            
            @SerializedName("value")
            val value: Any?,
            
            @SerializedName("parent_slug")
            val parentSlug: String?,
            
            @SerializedName("slug")
            val slug: String?,
            
            @SerializedName("unit")
            val unit: String?,
            
            @SerializedName("visual_type")
            val visualType: String
    ) {

        data class Value(
                @SerializedName("count")
                val count: Int,
                
                @SerializedName("value")
                val value: String
        ) {
            companion object {
                /**
                 * One Value.value string kept as a named constant.
                 */
                const val FILTER_VALUE_INSPECTED = "Inspected"
            }
        }
    }
}
