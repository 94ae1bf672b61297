/*
 * Loads the company section of the business details from the Api, keeps the editable values in a
 * state flow exposed as LiveData, and saves them back. The field definitions are fetched once and
 * reused on later shows. Each edit changes the current state and reruns validation, which emits
 * whether saving is enabled. Validation asks each loaded field for its errors and keeps the first
 * message per field. Saving uses the same validation and the loading flag, and server failures are
 * routed to field errors, a server message or a generic message.
 */
package ng.jiji.app.ui.settings.business_details.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.request.ProfileBusinessDetailsStoreRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class BusinessCompanyViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    /**
     * These keys are matched against Field.name in the loaded list, and they are also the keys of
     * the error maps.
     */
    companion object {
        private const val FIELD_NAME = "name"
        private const val FIELD_DESCRIPTION = "company_description"
        private const val FIELD_SLUG = "slug"
        private const val FIELD_WEBSITE = "website_link"
    }


    /**
     * Carries whether every field currently passes validation. It defaults to disabled.
     */
    data class ShowEnableSave(val enable: Boolean = false) : Event


    /**
     * The properties are var so the change handlers can edit the current instance in place. Doing
     * so sets no new flow value, so uiState observers only receive the copy made after loading.
     */
    data class UiState(
        var name: String = "",
        var description: String = "",
        var slugCurrent: String = "",
        var slugTemplate: String = "",
        var slugLast: String = "",
        var slugLastStatus: String = "",
        var showWebsite: Boolean = false,
        var website: String = "",
        var websiteStatus: String = "",
    )


    /**
     * Stays null until a load succeeds. While it is null or a field is missing, validation reports
     * no error for that field.
     */
    private var fields: List<ProfileBusinessDetailsDeliveryResponse.Field>? = null
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()



    /**
     * Clears the cache so the next onShow fetches the fields again.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        fields = null
    }


    override fun onShow() {
        // An empty list is treated like no list and triggers a fetch.
        if(fields.isNullOrEmpty()) {
            loadFields()
        }
        else {
            event(StoreViewModel.ShowFields(fields ?: listOf()))
            showEnableSave()
        }
    }


    private fun loadFields() {
        // Returns while any request is in flight, so repeated shows do not send duplicate
        // requests.
        if(loading != Loading.NONE)
            return
        showLoading(Loading.BLOCKING)

        api.profileBusinessDetailsCompany(INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)

            if(checkResponseSuccess(response)) {
                if(response.result.isSuccess) {
                    fields = response.result.fields
                    event(StoreViewModel.ShowFields(fields ?: listOf()))
                    showEnableSave()


                    // A missing field or value becomes an empty string, so the state never holds
                    // null text.
                    val nameValue  = fields?.firstOrNull { it.name == FIELD_NAME }?.value?.text?:""
                    val descriptionValue = fields?.firstOrNull{ it.name == FIELD_DESCRIPTION }?.value?.text?:""
                    val slugValue = fields?.firstOrNull{ it.name == FIELD_SLUG }?.value?.slug
                    val slugTemplateValue = slugValue?.template?:""
                    val slugLastValue = slugValue?.last?:""
                    val slugLastStatusValue = slugValue?.lastStatus?:""
                    // If the server sends no current slug, the last one is used. For example,
                    // current null and last "shop" give slugCurrent "shop".
                    val slugCurrentValue = slugValue?.current?:slugLastValue
                    // The website input is shown whenever this field has a value object, even if
                    // its text is null.
                    val websiteValue = fields?.firstOrNull{ it.name == FIELD_WEBSITE }?.value

                    _uiState.update {
                        it.copy(
                            name = nameValue,
                            description = descriptionValue,
                            slugCurrent = slugCurrentValue,
                            slugTemplate = slugTemplateValue,
                            slugLast = slugLastValue,
                            slugLastStatus = slugLastStatusValue,
                            showWebsite = websiteValue != null,
                            website = websiteValue?.text?:"",
                            websiteStatus = websiteValue?.status?:"",
                        )
                    }
                }
                else {
                    // The response passed checkResponseSuccess but was not a success, so a generic
                    // message is shown.
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }



    fun onNameChanged(name: String) {
        // Mutates the state in place, as the other change handlers do, and then revalidates.
        _uiState.value.name = name
        showEnableSave()
    }


    fun onDescriptionChanged(description: String) {
        _uiState.value.description = description
        showEnableSave()
    }


    fun onSlugChanged(current: String) {
        _uiState.value.slugCurrent = current
        showEnableSave()
    }


    fun onWebsiteLinkChanged(link: String) {
        _uiState.value.website = link
        showEnableSave()
    }



    /**
     * Called after each edit and whenever fields are shown, so the save button follows the latest
     * values.
     */
    private fun showEnableSave() {
        val errors = getErrors()
        event(ShowEnableSave(errors.isEmpty()))
    }


    /**
     * Validation is recomputed here rather than trusting the last enable event.
     */
    fun onSaveClick() {
        val errors = getErrors()

        if(errors.isEmpty()) {
            if(loading != Loading.NONE)
                return
            showLoading(Loading.BLOCKING)

            // If the loaded text is "a.com" and the input is still "a.com", website_link is sent
            // as null.
            val prevWebsite = fields?.firstOrNull { it.name == FIELD_WEBSITE }?.value?.text?:""
            val website = _uiState.value.website

            // The website link is only sent when it differs from the loaded one
            val api_call = ProfileBusinessDetailsStoreRequest(
                company_name = _uiState.value.name,
                company_description = _uiState.value.description,
                slug = _uiState.value.slugCurrent,
                website_link = if(prevWebsite != website) _uiState.value.website else null
            )

            api.profileBusinessDetailsCompany(api_call, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
                showLoading(Loading.NONE)
                if(checkResponseSuccess(response)) {
                    if(response.result.isSuccess) {
                        event(ShowToastMessage(messageRes = R.string.saved))
                        close()
                    }
                    else {
                        // Field errors take priority, then the server message, then the generic
                        // text.
                        val responseErrors = response.result.errors ?: mapOf()
                        val message = response.result.message
                        if (responseErrors.isNotEmpty()) {
                            event(DeliveryOptionViewModel.ShowErrors(responseErrors))
                        } else if (message != null) {
                            event(ShowMessage(message))
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            })
        }
        else {
            // Local validation failures are shown per field, keyed by field name.
            event(DeliveryOptionViewModel.ShowErrors(errors))
        }
    }



    /**
     * If name yields "Required" and the other fields yield "", the result is {name=Required}.
     */
    private fun getErrors(): Map<String, String> {
        val errors = hashMapOf<String, String>()
        errors.putAll(getFirstFieldError(FIELD_NAME, _uiState.value.name))
        errors.putAll(getFirstFieldError(FIELD_DESCRIPTION, _uiState.value.description))
        errors.putAll(getFirstFieldError(FIELD_SLUG, _uiState.value.slugCurrent))
        errors.putAll(getFirstFieldError(FIELD_WEBSITE, _uiState.value.website))
        return errors.filter { it.value.isNotEmpty() }
    }



    /**
     * Always returns one entry. It holds an empty string when the field is unknown or has no
     * errors, which getErrors then filters out.
     */
    private fun getFirstFieldError(fieldName: String, value: String?): Map<String, String> {
        return mapOf(
            fieldName to (fields?.firstOrNull { it.name == fieldName }?.getErrors(value)?.firstOrNull()?:"")
        )
    }
}
