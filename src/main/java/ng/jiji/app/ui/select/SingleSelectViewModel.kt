/*
 * Backs a single-choice list screen: onCreateViewModel reads the title, field name and a
 * Gson-encoded item list from string arguments, and onShow then publishes those items, or closes
 * the screen if there are none. Search text is stored in the view model, and each change
 * re-filters the items on a background dispatcher into a StateFlow that the UI observes as
 * LiveData. A click emits a Success event carrying the chosen id and the field name. The nested
 * Input and InputSelectItem types are Gson- and Parcelable-ready forms of a picker request, built
 * from SingleSelectPickerContract.Input.
 */
package ng.jiji.app.ui.select

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Item
import timber.log.Timber

class SingleSelectViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    companion object {
        const val ARG_INPUT_DATA = "INPUT_DATA"
    }

    /**
     * All state changes go through update on this private flow, so the screen only ever sees whole
     * UiState copies.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var requestKey: String = ""
    private var fieldName: String = ""
    private var title: String = ""

    private var items: List<SelectItem.Single> = emptyList()
    private var query: String = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        requestKey = arguments?.get("ARG_REQUEST_KEY") ?: ""
        fieldName = arguments?.get("ARG_FIELD_NAME") ?: ""
        title = arguments?.get("ARG_TITLE") ?: ""

        // A JsonParseException is logged, and it or a null result from Gson falls back to an empty
        // list, which later makes onShow close the screen.
        items = try {
            val type = object : TypeToken<List<SelectItem.Single>>() {}.type
            gsonProvider.gson.fromJson<List<SelectItem.Single>>(arguments?.get("ARG_ITEMS"), type)
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        } ?: emptyList()

        _uiState.update {
            it.copy(title = title)
        }
    }

    /**
     * Runs after onCreateViewModel has filled items, and re-publishes the list on every show.
     */
    override fun onShow() {
        if (items.isEmpty()) {
            close()
        } else {
            showItems()
        }
    }

    fun onSearchChanged(text: String) {
        // Skips re-filtering when the text is unchanged.
        if (query != text) {
            query = text
            showItems()
        }
    }

    private fun showItems() {
        // The filter runs off the main thread and reads query when the coroutine runs, so it uses
        // the latest text.
        launch(Dispatchers.Default) {
            val res = mutableListOf<SelectItem.Single>()
            if (query.isEmpty())
                res.addAll(items)
            else
                res.addAll(items.filter { it.title.contains(query, ignoreCase = true) })

            _uiState.update { it.copy(items = res.toList()) }
        }
    }

    /**
     * fieldName is sent with the id so the receiver can tell which form field was answered.
     */
    fun onClick(id: String) {
        event(Success(id, fieldName))
    }

    data class Success(
        val id: String,
        val fieldName: String,
    ) : Event

    data class UiState(
        val title: String = "",
        val items: List<Item> = emptyList(),
    )

    @Parcelize
    data class Input(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String,
        @SerializedName("label") val label: String,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("popularItems") val popularItems: List<InputSelectItem>,
        @SerializedName("otherItems") val otherItems: List<InputSelectItem>,
        @SerializedName("nullValue") var nullValue: String? = null,
        @SerializedName("valueId") val selectedValueId: String? = null,
    ) : Parcelable {
        companion object {
            /**
             * Keeps the order of possibleValues while splitting them, e.g. A(popular), B,
             * C(popular) gives popularItems [A, C] and otherItems [B]. Every item gets adsCount 0
             * and unit null.
             */
            fun fromIntInput(input: SingleSelectPickerContract.Input): Input {
                fun SelectValue.toInputSelectItem(): InputSelectItem {
                    return InputSelectItem(
                        id.toString(),
                        title,
                        isPopular,
                        checked,
                        0,
                        null,
                    )
                }

                return Input(
                    input.id?.toString(),
                    input.name,
                    input.label,
                    input.placeholder,
                    input.possibleValues
                        .filter { it.isPopular }
                        .map { it.toInputSelectItem() },
                    input.possibleValues
                        .filter { !it.isPopular }
                        .map { it.toInputSelectItem() },
                    input.nullValue,
                    input.valueId?.toString(),
                )
            }
        }

        @Parcelize
        data class InputSelectItem(
            @SerializedName("id") val id: String,
            @SerializedName("title") val title: Text,
            @SerializedName("is_popular") val isPopular: Boolean = false,
            @SerializedName("checked") val selected: Boolean = false,
            @SerializedName("adsCount") val adsCount: Int = 0,
            @SerializedName("unit") val unit: String? = null,
        ) : Parcelable
    }
}
