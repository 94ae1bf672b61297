/*
 * Gathers form errors from server decline reasons, every form field, optional inputs shown by a
 * single-select choice, and the two phone fields, all keyed by field name. The category decline
 * reason only counts while the chosen category still equals the advert's category. The advert is
 * posted only when no errors exist, no image uploads are pending and checkPhones passes. Otherwise
 * the errors go to fieldsManager, the first errored field is marked for scrolling and the items
 * are redrawn.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.base.adapter.fields.pattern
import ng.jiji.app.pages.base.adapter.fields.required

internal suspend fun PostAdViewModel.validateAndPost(
    form: AdvertFormFieldsResponse,
    saveAndPostAdLater: Boolean,
    listingData: AdvertFormFieldsResponse.ListingData,
    values: FormValues,
) {
    // Entries are nullable so each source can add null for "no error"; filterNotNull drops them
    // later.
    val errorPairs = mutableListOf<Pair<String, FieldError>?>()

    // errors from the server
    errorPairs += declineReasons["category_id"]?.let { r ->
        return@let if (category?.id == postAdvert?.categoryId)
            "category_id" to FieldError.Message(r.joinToString(", "))
        else null
    }

    // field errors
    errorPairs += form.formFields.map { f ->
        validateField(f, values)?.let { f.name to it }
    }

    // optional input error
    errorPairs += form.formFields
        .filter { it.inputType == "single_select" }
        .map { f ->
            f.optionalInput
                ?.takeIf { (values.get(f.name) as? Value.Sel)?.value?.id == it.triggerValue }
                ?.let { fieldsManager.createOptionalInput(f, values) }
                ?.let { input -> input.validator?.validate(values.getString(input.name))?.let { input.name to it } }
        }

    // phone error
    errorPairs += phoneFieldData1
        .takeIf { it.isChanged() }
        ?.let {
            // A phone is checked only when it has changed: it must be non-empty and match the
            // configured phone regex.
            Validators<String> {
                required()
                pattern(configProvider.prefs.phoneRegex, FieldError.MessageRes(R.string.wrong_phone_number))
            }.validate(it.value)?.let {
                "user_phone" to it
            }
        }

    // phone 2 error
    errorPairs += phoneFieldData2
        ?.takeIf { it.isChanged() }
        ?.let {
            // The second phone field may be absent, and then it adds no error.
            Validators<String> {
                required()
                pattern(configProvider.prefs.phoneRegex, FieldError.MessageRes(R.string.wrong_phone_number))
            }.validate(it.value)?.let {
                "user_phone_2" to it
            }
        }

    // If two sources report the same field name, toMap keeps the later error.
    val errors = errorPairs
        .filterNotNull()
        .toMap()

    // checkPhones runs only when there are no errors and no pending uploads.
    if (errors.isEmpty() && imageUploads.isEmpty() && checkPhones()) postAdvert(
        saveAndPostAdLater,
        listingData
    )
    else {
        fieldsManager.errors = errors
        // Keys keep insertion order, so a server category error comes first, then form fields in
        // form order.
        fieldNameToScroll = errors.keys.firstOrNull()

        // The error map can be empty here, because pending uploads or a failed checkPhones also
        // lead to this branch.
        if (imageUploads.isNotEmpty()) {
            event(BaseViewModel.ShowMessageRes(R.string.wait_for_upload))
        }

        showItems()
    }

    // Runs on both branches, after postAdvert has returned.
    showLoading(BaseViewModel.Loading.NONE)
}
