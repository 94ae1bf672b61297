/*
 * Loads the post-ad form for a category and fills it with values, then pushes those values into
 * the view model and its fields manager. The form-fields request and the guides-availability
 * request run at the same time inside one coroutine scope, and only the form response is used
 * afterwards. When an existing advert is passed, its images, attributes, delivery options, region,
 * price, text fields and phone numbers become form values. For a new advert, field defaults are
 * then applied. Every collected value is written on the main dispatcher at the end.
 */
package ng.jiji.app.ui.post_ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.bl_entities.ad.image.AdImageInfo

internal suspend fun PostAdViewModel.fillFormFields(
        categoryId: Int,
        title: String?,
        declineReasons: Set<String>,
        advert: EditAdvertFormValuesResponse.PostAdvert?
    ) {
        // The scope's value is the result of the last await, which is the form response; the
        // guides result is awaited but discarded.
        val networkResult = coroutineScope {
            val guidesAvailability = async {
                loadPostAdGuidesAvailability(categoryId = categoryId)
            }
            val formResponse = async {
                loadFormFieldsResponse(categoryId = categoryId, title = title)
            }

            guidesAvailability.await()
            formResponse.await()
        }

        showLoading(BaseViewModel.Loading.NONE)
        // With no form in the handled result, the function returns here after hiding the loader,
        // leaving images, phones and values as they were.
        val response: AdvertFormFieldsResponse = handleErrors(networkResult).result ?: return

        setForm(response)
        // An empty set keeps the previous declinedDependantFields instead of clearing them.
        if (declineReasons.isNotEmpty()) {
            this.declinedDependantFields = declineReasons.toSet()
        }

        val formValues = mutableMapOf<String, Value>()

        // The main image index is that of the first image flagged main, or 0 when none is flagged;
        // flags [false, true, true] give 1, so only index 1 gets main.
        advert?.let { existingAdvert: EditAdvertFormValuesResponse.PostAdvert ->
            val mainImagePosition = existingAdvert.images
                ?.indexOfFirst { it.main == true }
                ?.takeIf { it >= 0 }
                ?: 0
            this.images = existingAdvert.images.orEmpty()
                .mapIndexed { index: Int, image: EditAdvertFormValuesResponse.PostAdvert.Image ->
                    val id = image.id
                    AdImageInfo(
                        id = image.id,
                        url = image.url,
                        width = image.width ?: 0,
                        height = image.height ?: 0,
                        main = index == mainImagePosition
                    ).apply {
                        // Validation errors are looked up by image id, so errors already found for
                        // an image stay attached to it.
                        setErrors(errors = imagesValidationErrors[id])
                    }
                }

            // Attributes are parsed only when the form has fields; the single-field assignments
            // below overwrite any parsed entry with the same key.
            form?.formFields?.let { formFields: List<Field> ->
                existingAdvert.attributes?.let { attributes ->
                    val advertForm: Map<String, Value> = parseAdvertValues(
                        advert = attributes,
                        fields = formFields
                    )
                    formValues += advertForm
                }
            }
            // Only the first delivery field with input type "delivery" is filled, with the options
            // whose id, or nested value id, is among the advert's selected ids.
            existingAdvert.delivery?.let { selectedIds ->
                form?.deliveryFields?.let { deliveryFields ->
                    deliveryFields.firstOrNull { it.inputType == "delivery" }?.let { deliveryField ->
                        val deliveryValues = deliveryField.deliveryValues
                        if (deliveryValues != null) {
                            val selectedDeliveries = deliveryValues
                                .filter { it.id ?: it.value.id!! in selectedIds }
                                .map { deliveryValue ->
                                    ProfileBusinessDetailsDeliveriesResponse.DeliveryOption(
                                        id = deliveryValue.id ?: deliveryValue.value.id!!,
                                        name = deliveryValue.value.name,
                                        regionName = deliveryValue.value.regionName,
                                        estimationDays = deliveryValue.value.estimationDays,
                                        fee = deliveryValue.value.fee
                                    )
                                }
                            formValues[deliveryField.name] = Value.DeliveryOptions(
                                name = deliveryField!!.name,
                                value = selectedDeliveries
                            )
                        }
                    }
                }
            }
            // Region and price are set only when positive, so a stored 0 leaves the field empty.
            existingAdvert.regionId
                ?.takeIf { it > 0 }
                ?.let { formValues["region_id"] = Value.Num("region_id", it) }
            existingAdvert.price
                ?.takeIf { it > 0 }
                ?.let { formValues["price"] = Value.Num("price", it) }
            existingAdvert.priceType?.let { formValues["price_type"] = Value.Num("price_type", it) }
            existingAdvert.title?.let { formValues["title"] = Value.Str("title", it) }
            existingAdvert.description?.let { formValues["description"] = Value.Str("description", it) }
            existingAdvert.video?.let { formValues["video"] = Value.Str("video", it) }

            // A missing limit counts as 0, which skips the second phone slot.
            val phoneNumbersCount = response.maxPhoneNumbers ?: 0

            // The first phone slot is always reset for an existing advert, to its first phone or
            // to an empty entry.
            existingAdvert.userPhones?.getOrNull(0)?.let { userPhone ->
                phoneFieldData1 = PostAdViewModel.PhoneFieldData(
                    phone = userPhone.phone ?: "",
                    userPhone = userPhone
                )
            } ?: run {
                phoneFieldData1 = PostAdViewModel.PhoneFieldData(phone = "", userPhone = null)
            }

            // With a limit of 1 or less, phoneFieldData2 keeps whatever value it had before.
            if (phoneNumbersCount > 1) {
                existingAdvert.userPhones?.getOrNull(1)?.let { userPhone ->
                    phoneFieldData2 = PostAdViewModel.PhoneFieldData(
                        phone = userPhone.phone ?: "",
                        userPhone = userPhone
                    )
                } ?: run {
                    phoneFieldData2 = PostAdViewModel.PhoneFieldData(phone = "", userPhone = null)
                }
            }
        }

        if (newAdvert) {
            // preserve previously entered Title on new Advert
            if (showTitleFirst) {
                // The title comes from the view model's own map, which still holds the earlier
                // input, and goes into the local map.
                this.formValues["title"]?.let { formValues["title"] = it }
            }

            // pre-fill with default values
            form?.formFields?.forEach { field: Field ->
                val defaultValue = field.value?.value

                // Removing the name first means it stays auto-filled only if a default is applied
                // in this pass.
                autoFilledFieldNames.remove(field.name)
                // A field's own value overwrites any entry, including a preserved title; the first
                // checked possible value is used only when no entry exists yet.
                if (defaultValue != null) {
                    formValues[field.name] = Value.Sel(field.name, SelectValue(defaultValue.id, Text(defaultValue.value)))
                    autoFilledFieldNames += field.name

                } else if (!formValues.containsKey(field.name)) {
                    val defaultItem = field.possibleValues?.firstOrNull { it.checked == true }
                    if (defaultItem != null) {
                        autoFilledFieldNames += field.name
                        formValues[field.name] = Value.Sel(
                            field.name, SelectValue(defaultItem.id, Text(defaultItem.value))
                        )
                    }
                }
            }
        }

        withContext(Dispatchers.Main) {
            // put the new values in UI
            formValues.forEach { (name: String, value: Value) ->
                this@fillFormFields.formValues[name] = value
                // Names missing from the local map keep their old values in the view model and
                // fields manager.
                fieldsManager.setValue(name, value)
            }
        }
    }
