/*
 * Carries a Gson-parsed language list and lets it travel in an Android Parcel. The outer writer
 * puts the list size first, then each Language writes its three strings in order. Reading mirrors
 * this: it takes the count, then rebuilds that many entries through the nested CREATOR. Writer and
 * reader must therefore keep the same field order.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LanguagesResponse (

    @SerializedName("languages")
    val languages: List<Language>

) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(languages.size)
        languages.forEach { it.writeToParcel(dest, flags) }
    }

    data class Language (

        @SerializedName("id")
        val id: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("translated_name")
        val translatedName: String

    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(translatedName)
        }

        companion object CREATOR : Parcelable.Creator<Language> {
            override fun createFromParcel(parcel: Parcel): Language {
                return Language(parcel)
            }

            override fun newArray(size: Int): Array<Language?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The !! asserts that each of the three strings read back is non-null, matching the three
         * writes in writeToParcel.
         */
        private constructor (parcel: Parcel) : this(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )
    }

    companion object CREATOR : Parcelable.Creator<LanguagesResponse> {
        override fun createFromParcel(parcel: Parcel): LanguagesResponse {
            return LanguagesResponse(parcel)
        }

        override fun newArray(size: Int): Array<LanguagesResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor (parcel: Parcel) : this(
        parcel.readInt().let { count ->
            ArrayList<Language>(count).apply {
                // A parcel written from two languages holds 2 followed by six strings. This loop
                // reads the 2, then calls createFromParcel twice.
                for (i in 0 until count) add(Language.createFromParcel(parcel))
            }
        }
    )
}
