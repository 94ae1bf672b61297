/*
 * FieldValue models one option of a simple or dictionary field, and can be built from a JSON
 * object, a compact JSON array, another IFieldValue or positional arguments. Each construction
 * path ends in the primary constructor, whose argument order is id, name, title, unit, isChecked,
 * count, isPopular. A missing id and a missing count are resolved lazily by the id and count
 * getters. toJSON writes back only the meaningful flags and counts, and fromJson picks a
 * constructor by the runtime type of its input.
 */
package ng.jiji.bl_entities.fields

import com.google.gson.annotations.SerializedName
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

/**
 * Class represents value of any type of field (simple or dictionary)
 */
data class FieldValue constructor(

    @SerializedName(Param.ID)
    var rawId: Int? = null,

    /** Option name */
    @SerializedName(Param.VALUE)
    override val name: String,

    /** Option title */
    @SerializedName(Param.TITLE)
    override val rawTitle: String?,

    /** Unit */
    @SerializedName(Param.UNIT)
    override var unit: String?,

    /** Value is checked */
    @SerializedName(Param.CHECKED)
    override val isChecked: Boolean,

    /** Number of related ads */
    @SerializedName(Param.COUNT)
    var adsCount: Int? = null,

    @SerializedName(Param.IS_POPULAR)
    override var isPopular: Boolean

) : IFieldValue {


    /**
     * A null rawId falls back to the name's hash code, so options without a server id still get a
     * stable id.
     */
    override val id get() = rawId ?: name.hashCode()


    /**
     * A null adsCount reads as -1, and hasCount treats any negative count as absent.
     */
    override val count get() = adsCount ?: -1

    override fun hasCount() = count >= 0


    constructor(id: Int, name: String, title: String?) :
            this(id, name, title, null, false, -1, false)

    constructor(id: Int, name: String, title: String?, isChecked: Boolean) :
            this(id, name, title, null, isChecked, -1, false)

    /**
     * Passing -1 as count stores -1 rather than null, which still makes hasCount false.
     */
    constructor(id: Int, name: String, title: String?, unit: String?, count: Int, isPopular: Boolean) :
            this(id, name, title, unit, false, count, isPopular)

    constructor(id: Int, name: String, title: String?, count: Int, isPopular: Boolean) :
            this(id, name, title, null, false, count, isPopular)


    /** Title falls back to the value when missing */
    constructor(data: JSONObject, dummyId: Int) : this(
            data.optInt(Param.ID, dummyId),
            data.optString(Param.VALUE),
            JSON.optString(data, Param.TITLE, data.optString(Param.VALUE)),
            JSON.optString(data, Param.UNIT),
            data.optBoolean(Param.CHECKED, false),
            data.optInt(Param.COUNT, -1),
            data.optBoolean(Param.IS_POPULAR, false)
    )


    /**
     * Reads a positional array: index 0 is the id, index 1 is both name and title, and index 2 is
     * an optional count; [5,"red"] gives count -1.
     */
    constructor(data: JSONArray): this(
        data.optInt(0),
        data.optString(1),
        data.optString(1),
        null,
        false,
        if (data.length() > 2) data.optInt(2, -1) else -1,
        false
    )


    /**
     * With dummyId 0, an object without "id" gets rawId 0 rather than null, so id does not fall
     * back to the name hash.
     */
    constructor(data: JSONObject): this(data, 0)


    /**
     * Copying stores other.id as rawId, and a null title is replaced by the name.
     */
    constructor(other: IFieldValue) : this(
        other.id,
        other.name,
        other.title ?: other.name,
        other.unit,
        other.isChecked,
        other.count,
        other.isPopular
    )



    /**
     * putOpt skips null values such as a missing unit, and false flags and negative counts are
     * omitted; on an exception the partly filled object is still returned.
     */
    fun toJSON(): JSONObject {
        val data = JSONObject()
        try {
            data.putOpt(Param.ID, id)
            data.putOpt(Param.VALUE, name)
            data.putOpt(Param.TITLE, title)
            data.putOpt(Param.UNIT, unit)
            if (isChecked) data.putOpt(Param.CHECKED, isChecked)
            if (count >= 0) data.putOpt(Param.COUNT, count)
            if (isPopular) data.put(Param.IS_POPULAR, isPopular)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }


    object Param {
        const val ID = "id"
        const val VALUE = "value"
        const val TITLE = "title"
        const val UNIT = "unit"
        const val CHECKED = "checked"
        const val COUNT = "count"
        const val IS_POPULAR = "is_popular"
    }


    companion object {

        /**
         * Input of any other type, including null, yields a placeholder with id 0 and an empty
         * name.
         */
        fun fromJson(obj: Any?): FieldValue {
            return when (obj) {
                is JSONArray -> FieldValue(obj)
                is JSONObject -> FieldValue(obj)
                is IFieldValue -> FieldValue(obj)
                else -> FieldValue(0, "", null)
            }
        }
    }
}
