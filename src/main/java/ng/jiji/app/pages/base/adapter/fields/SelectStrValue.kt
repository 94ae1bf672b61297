/*
 * Parcelable selectable option with a String id, a display title, and popular and checked flags;
 * Gson reads these fields under the annotated snake_case keys.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ng.jiji.app.model.Text

@Parcelize
data class SelectStrValue(
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: Text,
        @SerializedName("is_popular")
        val isPopular: Boolean = false,
        @SerializedName("checked")
        val checked: Boolean = false
) : Parcelable {
    companion object {
        const val NO_ID = -1
    }
}
