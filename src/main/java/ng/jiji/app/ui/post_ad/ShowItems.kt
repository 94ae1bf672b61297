/*
 * Builds the ordered list of rows for the post-ad or edit-ad form and publishes it, with the page
 * title, into the view model's UI state. The single extension function reads the supplied form
 * data together with many view-model properties and builds the list in stages. It adds the
 * category row, expands each form field into its rows, folds price type and period into the price
 * row, and gathers auto-filled or read-only rows into collapsible groups. It then appends the
 * name, phone, package and post-button rows. As it goes it also writes the view model's
 * `itemToScroll` and may write its `premiumService`.
 */
package ng.jiji.app.ui.post_ad

import kotlinx.coroutines.flow.updateAndGet
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.PriceRecommendationResponse
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.CategoryItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.CheckBoxItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputStringItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.MultiSelectItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.SelectItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.SplitterItem
import ng.jiji.app.ui.post_ad.AdFormItem.AutoFillHint
import ng.jiji.app.ui.post_ad.AdFormItem.CorrectCategoryId
import ng.jiji.app.ui.post_ad.AdFormItem.Guides
import ng.jiji.app.ui.post_ad.AdFormItem.MultiGroup
import ng.jiji.app.ui.post_ad.AdFormItem.PostButton
import ng.jiji.app.ui.post_ad.AdFormItem.PremiumService
import ng.jiji.app.ui.post_ad.AdFormItem.PremiumServices
import ng.jiji.app.ui.post_ad.AdFormItem.Price
import ng.jiji.app.ui.post_ad.AdFormItem.PricePeriod
import ng.jiji.app.ui.post_ad.AdFormItem.PriceRecommendation
import ng.jiji.app.ui.post_ad.AdFormItem.PriceType
import ng.jiji.app.ui.post_ad.AdFormItem.SubExpandableListAdFormsItem
import ng.jiji.categories.entities.Category

/**
 * Does nothing at all when `advert` is null, so neither the rows nor the UI state change. `values`
 * supplies the field values, but the region and `allowResetForm` read the view model's own
 * `formValues` instead. Each row whose name equals `scrollFieldName` is stored in `itemToScroll`,
 * and the last match wins.
 */
internal fun PostAdViewModel.showItems(
    advert: EditAdvertFormValuesResponse.PostAdvert?,
    category: Category?,
    errors: Map<String, FieldError>,
    guidesAvailability: Boolean?,
    form: AdvertFormFieldsResponse?,
    values: FormValues,
    priceRecommendation: PriceRecommendationResponse?,
    premiumService: AdFormItem.PremiumService?,
    applyJobId: Long?,
    scrollFieldName: String?,
    declined: Set<String>,
    autoFilledNames: Set<String>,
    dynamicExtendedFields: Map<Pair<String, Int?>, List<Field>>,
) {
    // The order of this list is the on-screen order. Later stages insert rows by index, such as
    // before the price row, the category row or the first auto-filled row, so they depend on the
    // rows already being in place.
    val items = ArrayList<Item>()

    if (advert != null) {
        // True only when a correction id exists, the selected category is still the advert's
        // original one and a decline reason is stored for `category_id`. Choosing any other
        // category turns the correction row off again.
        val isCorrectCategory = correctCategoryId != null &&
            category?.id == advert.categoryId &&
            declineReasons.containsKey("category_id")

        items.add(SplitterItem("category_id"))

        // Without category parameters, both defaults come from `newAdvert`: a new advert may
        // change the top category and stays editable, while an edited one may not and is
        // read-only.
        val canChangeTop = categoryParams?.allowChangeTop ?: newAdvert
        val isReadOnly = categoryParams?.readOnly ?: !newAdvert

        // When the correction applies, the server error for `category_id` is swapped for a
        // `FieldError.Message`, and the decline reasons are shown by the `CorrectCategoryId` row
        // added just below.
        items.add(CategoryItem(
            "category_id", Text(R.string.category), true, category,
            error = if (isCorrectCategory) FieldError.Message("") else errors["category_id"],
            fixedTopCategoryId = limitTopCategoryId,
            allowChangeTopCategory = canChangeTop,
            allowSelectTopCategory = false,
            enabled = !isReadOnly,
            advertId = advertId
        ).also {
            if (scrollFieldName == it.name) {
                itemToScroll = it
            }
        })

        // The correction row and the guides row never both appear, and the correction row takes
        // priority. `correctCategoryId` is non-null here because `isCorrectCategory` required it,
        // and several decline reasons are joined one per line.
        if (isCorrectCategory) {
            items.add(CorrectCategoryId(
                correctCategoryId!!,
                declineReasons["category_id"]?.joinToString("\n")
            ))
        } else if (guidesAvailability == true) {
            items.add(Guides)
        }

        if (form != null) {
            // Keeps form order and holds each row only once. This matters because one
            // `input_extend` checkbox can be added again for every auto-filled dependent field it
            // has.
            val groupedAutoFillItems = LinkedHashSet<Item>()

            items.addAll(
                form.formFields.flatMap {
                    // A field for which `createFieldItem` returns null adds no rows, and the
                    // `when` below handles this through its first branch.
                    val item = createFieldItem(it, values, errors, declined.contains(it.name))
                    if (item != null && it.name == scrollFieldName) {
                        itemToScroll = item
                    }
                    if (item is FieldItem && autoFilledNames.contains(item.name)) {
                        groupedAutoFillItems.add(item)
                    }
                    // Each form field expands into zero or more rows. This local `items` shadows
                    // the outer list and is what `flatMap` collects.
                    val items: List<Item> = when {
                        item == null -> emptyList()
                        item is SelectItem -> {
                            val optionalInput = it.optionalInput
                            val valueId = (values.get(item.name) as? Value.Sel)?.value?.id
                            // The optional input opens only when the selected option id equals
                            // `triggerValue`. For example, with trigger 5, selecting option 5 adds
                            // the extra input right after the select, while selecting option 4 or
                            // nothing adds no extra row.
                            val isOptionalOpen = optionalInput != null &&
                                valueId != null && optionalInput.triggerValue == valueId
                            val optionalItem =
                                if (isOptionalOpen) fieldsManager.createOptionalInput(it, values)
                                else null
                            if (optionalItem != null && optionalItem.name == scrollFieldName) {
                                itemToScroll = optionalItem
                            }
                            val optionalItems =
                                if (optionalItem == null) emptyList()
                                else listOf(optionalItem)

                            // Dependent fields are looked up by the pair of field name and
                            // selected option id, so choosing a different option shows a different
                            // set. The parent's declined flag is passed on to each child. A
                            // missing entry or no selection gives no children.
                            if (it.inputType == "single_select_extend") {
                                val declined = declined.contains(it.name)
                                val extendedFieldsItems = dynamicExtendedFields[item.name to item.value?.id]?.let { fields ->
                                    fields.flatMap { field ->
                                        val extendedItem: Item? = createFieldItem(
                                            field,
                                            values,
                                            errors,
                                            declined,
                                        )
                                        when (extendedItem) {
                                            null -> emptyList()
                                            else -> {
                                                listOf(extendedItem)
                                            }
                                        }
                                    }
                                } ?: emptyList()

                                listOf(item) + optionalItems + extendedFieldsItems
                            } else {
                                listOf(item) + optionalItems
                            }
                        }
                        item is MultiGroup -> listOf(item)
                        // An `input_extend` checkbox shows its dependent fields only while it is
                        // checked. They are looked up with the fixed key value 1, and when it is
                        // unchecked only the checkbox itself appears.
                        it.inputType == "input_extend" && item is CheckBoxItem -> {
                            when (item.checked) {
                                true -> {
                                    val fields = dynamicExtendedFields[item.name to 1]
                                    val declined = declined.contains(item.name)
                                    val extendedFieldsItems = fields?.flatMap { field ->
                                        val extendedItem =
                                            createFieldItem(field, values, errors, declined)
                                        // an auto-filled dependent field puts its checkbox into the auto-filled group
                                        if (autoFilledNames.contains(field.name)) {
                                            groupedAutoFillItems.add(item)
                                        }
                                        when (extendedItem) {
                                            null -> emptyList()
                                            else -> {
                                                listOf(extendedItem)
                                            }
                                        }
                                    } ?: emptyList()

                                    listOf(item) + extendedFieldsItems
                                }
                                else -> listOf(item)
                            }
                        }
                        else -> listOf(item)
                    }

                    items
                }
            )

            // Every Price, PriceType and PricePeriod row came from the form expansion above. Only
            // the first Price row receives the recommendation, the type and the period.
            val priceItem = items.firstOrNull { it is Price }
            if (priceItem != null) {
                priceItem as Price

                if (priceRecommendation != null) {
                    priceItem.priceRecommendation = PriceRecommendation(
                        type = priceRecommendation.recommendationType,
                        text = Text(priceRecommendation.priceRecommendation)
                    )
                }

                // A price type row is never grouped as auto-filled. It stays in the list only
                // while `isPriceVisible()` is true, but it is attached to the price row either
                // way. If there are several, the last one attached wins.
                items.filterIsInstance<PriceType>().forEach {
                    groupedAutoFillItems.remove(it)
                    if (!it.isPriceVisible()) {
                        items.remove(it)
                    }
                    priceItem.priceType = it
                }

                // A price period row is always taken out of the list and carried only by the price
                // row.
                items.filterIsInstance<PricePeriod>().forEach {
                    groupedAutoFillItems.remove(it)
                    items.remove(it)
                    priceItem.pricePeriod = it
                }

                // Places the price splitter directly before the price row. This also moves the
                // price row one slot later, which the group placement below relies on.
                items.add(items.indexOf(priceItem), SplitterItem("price"))
            } else {
                // Without a price row, type and period rows have nothing to attach to, so they are
                // dropped from both the list and the auto-fill group.
                items.removeAll { it is Price || it is PriceType || it is PricePeriod }
                groupedAutoFillItems.removeAll { it is Price || it is PriceType || it is PricePeriod }
            }

            // The category and guides rows are never moved into the auto-filled group.
            groupedAutoFillItems.removeAll { it is CategoryItem || it is Guides }

            // When grouping is active, auto-filled rows leave the main list and are shown inside
            // one collapsible row. Otherwise they stay in place and a hint row marks the first of
            // them.
            if (groupedAutoFillItemsActive && groupedAutoFillItems.isNotEmpty()) {
                items.removeAll(groupedAutoFillItems)

                // Required selects and multiselects without any options are left out of the group.
                // They were already removed from `items` at the previous step, so they are not
                // shown anywhere.
                val removeItems = groupedAutoFillItems
                    .filterIsInstance<FieldItem>()
                    .filter {
                        val emptySelect = it is SelectItem && it.required && it.values.isEmpty()
                        val emptyMultiselect = it is MultiSelectItem && it.required && it.allValues.isEmpty()
                        emptySelect || emptyMultiselect
                    }
                    .toSet()
                groupedAutoFillItems.removeAll(removeItems)

                if (groupedAutoFillItems.isNotEmpty()) {
                    // Example: with rows `[…, A(5), price splitter(6), Price(7)]`, index is 7. The
                    // auto-fill splitter goes in at 6 and the group at 7, which gives `A,
                    // auto-fill splitter, group, price splitter, Price`. A price row at index 0 or
                    // a missing one falls back to `size + 1`, and both inserts then append to the
                    // end.
                    val index = (if (priceItem != null) items.indexOf(priceItem) else -1)
                        .takeIf { it > 0 } ?: (items.size + 1)
                    // Inserts the group splitter one slot before the price item and the group at
                    // the price item's old index, so the group lands between the splitter and
                    // whatever preceded the price. When no price item is in the list, the splitter
                    // and the group are appended at the end.
                    items.add(index - 1, SplitterItem("auto_fill_grouped_items"))
                    // The expanded state is kept per key in `expandableSubListState`, so it
                    // survives rebuilds, and the group starts collapsed. The show or hide text
                    // includes the number of grouped rows.
                    val isShowingGroupItems = expandableSubListState["autoFill"] ?: false
                    items.add(index, SubExpandableListAdFormsItem(
                        Text(R.string.we_ve_automatically_filled_in_some_fields_for_you),
                        Text(
                            if (isShowingGroupItems) R.string.hide_n_fields else R.string.show_n_fields,
                            arrayListOf(groupedAutoFillItems.size.toString())
                        ),
                        groupedAutoFillItems.toMutableList(),
                        isShowingGroupItems,
                        "autoFill"
                    ))
                }
            } else if (groupedAutoFillItems.isNotEmpty()) {
                // The hint goes before the first grouped row still in the list. If none remains,
                // no hint is added.
                val item = groupedAutoFillItems
                    .firstOrNull { items.contains(it) }
                if (item != null) {
                    items.add(items.indexOf(item), AutoFillHint)
                }
            }
        } else {
            // send new advert without category
            items.add(FieldItem.InputStringItem(
                name = "title",
                label = Text(R.string.title),
                required = true,
                text = values.getString("title"),
                validator = Validators(::titleValidatorFn),
                enabled = false
            ))
            // With no form loaded, title, description and region are shown read-only, filled from
            // the current values.
            items.add(FieldItem.InputTextAreaItem(
                name = "description",
                label = Text(R.string.description),
                required = true,
                text = values.getString("description"),
                validator = Validators(::descriptionValidatorFn),
                enabled = false
            ))
            // The region is resolved through `regionsProvider` from the view model's own
            // `formValues`, not from the `values` parameter.
            items.add(FieldItem.RegionItem(
                "region_id",
                Text(R.string.location),
                true,
                formValues.getInt("region_id")?.let { regionsProvider.getRegion(it) },
                null,
                false
            ))
        }

        // Only top-level rows are checked, so disabled rows already inside the auto-fill group
        // stay there. When editing, the disabled rows move to a collapsible group at the end. Its
        // splitter reuses the auto-fill splitter name, and its state is kept under the
        // `editDisable` key.
        val disabledItems = items.filter { it is FieldItem && !it.enabled }.toMutableList()
        if (disabledItems.isNotEmpty() && !newAdvert) {
            items.removeAll(disabledItems)
            items.add(SplitterItem("auto_fill_grouped_items"))
            val isShowingGroupItems = expandableSubListState["editDisable"] ?: false
            items.add(SubExpandableListAdFormsItem(
                Text(R.string.you_cant_edit_specific_fields),
                Text(
                    if (isShowingGroupItems) R.string.hide_cant_edit else R.string.show_cant_edit,
                    arrayListOf(disabledItems.size.toString())
                ),
                disabledItems.toMutableList(),
                isShowingGroupItems,
                "editDisable"
            ))
        }

        val cvId = 110
        // Only categories whose parent id equals `cvId` get the public-CV checkbox and the CV
        // wording on the post button. For those categories the title-first rule below is skipped.
        if (category != null && category.parentId == cvId) {
            items.add(CheckBoxItem(
                "is_public_cv",
                Text(R.string.is_public_cv),
                checked = isPublicCV,
                enabled = true
            ))
        } else if (newAdvert && showTitleFirst) {
            // Reuses the existing title input and makes it editable, or creates one that uses the
            // required-title validator. It then moves the title to the category row's index, which
            // puts it just before the category row. For example, `[splitter(0), Category(1)]`
            // becomes `[splitter, title, Category]`.
            val item = items.firstOrNull { it is InputStringItem && it.name == "title" }
                ?.let { it as InputStringItem }
                ?.also { it.enabled = true }
                ?: FieldItem.InputStringItem(
                    name = "title",
                    label = Text(R.string.title),
                    required = true,
                    text = values.getString("title"),
                    validator = Validators(::requiredTitleFieldValidatorFn),
                    enabled = true
                )
            items.remove(item)
            val i = items.indexOfFirst { it is CategoryItem }
            items.add(if (i > 0) i else 0, item)
        }

        // Delivery rows are built by `fieldsManager` without a declined flag, and fields it cannot
        // build are skipped. An empty or missing list adds neither rows nor the splitter.
        form?.deliveryFields?.takeIf { it.isNotEmpty() }?.let { deliveryFields ->
            items.add(SplitterItem("delivery"))
            items += deliveryFields.mapNotNull {
                fieldsManager.createFieldItem(
                    it,
                    values,
                    errors,
                )
            }
        }

        val profile = profileManager.profile
        // The name field can be edited only when the profile has no non-blank full name, and it
        // always shows the profile name.
        val enablePhoneAndNameAutofill = profile?.fullName.isNullOrBlank()
        val phoneError1 = errors["user_phone"]
        val phoneError2 = errors["user_phone_2"]
        // The first phone is editable when a saved number is unconfirmed or has an error. With no
        // saved number it is editable when a category is set or an error exists.
        val phone1Actual = when {
            phoneFieldData1.userPhone != null -> phoneFieldData1.userPhone!!.confirmed != true || phoneError1 != null
            category != null -> true
            phoneError1 != null -> true
            else -> false
        }
        // Stays editable unless the second number is confirmed and error-free. It is only used
        // when `phoneFieldData2` exists, because otherwise no second phone row is added.
        val phone2Actual = phoneFieldData2?.userPhone?.confirmed != true || phoneError2 != null

        items += SplitterItem("user_name")
        items += FieldItem.InputStringItem(
            name = "user_name",
            label = Text(R.string.name),
            text = profile?.fullName,
            required = true,
            enabled = enablePhoneAndNameAutofill
        )
        // The numbered labels appear only when a second phone row is shown.
        val phone1Label = if (phoneFieldData2 == null) {
            Text(R.string.phone_number_digits_only)
        } else {
            Text(R.string.phone_number_n, listOf("1"))
        }
        // An empty first-phone value falls back to the profile's phone.
        items += FieldItem.InputStringItem(
            name = "user_phone",
            label = phone1Label,
            text = phoneFieldData1.value.ifEmpty { null } ?: profile?.phone,
            required = false,
            validator = Validators(userPhoneValidatorFn()),
            error = phoneError1,
            enabled = phone1Actual
        )

        if (phoneFieldData2 != null) {
            val phone2Label = Text(R.string.phone_number_n, listOf("2"))
            items += FieldItem.InputStringItem(
                name = "user_phone_2",
                label = phone2Label,
                text = phoneFieldData2!!.value ?: "",
                required = false,
                validator = Validators(userPhone2ValidatorFn()),
                error = phoneError2,
                enabled = phone2Actual
            )
        }

        // True when packages exist but none is a free-post or use-top kind, and also when the list
        // is empty. It is null when the form has no packages, and the post button then treats it
        // as false.
        val onlyFree = form?.packages?.let {
            it.none { p -> p.mainType == "post_free" || p.mainType == "use_top" || p.type == "free_post" }
        }
        val isFreePost = freePostAd(premiumService)

        var selectedServiceId: String? = null
        // Each package becomes one `PremiumService`. Its id falls back to `packageId`, and it
        // counts as free when it cannot be bought or is a free-post package.
        if (form != null && form.packages != null && form.packages.isNotEmpty()) {
            items.add(SplitterItem("paid_package"))
            val paidPackages = form.packages.map {
                PremiumService(
                    id = it.id ?: it.packageId!!,
                    mainType = it.mainType,
                    type = it.type,
                    title = it.title,
                    titleShort = it.titleShort,
                    price = it.price,
                    priceText = it.priceText,
                    priceForItemText = it.priceForItemText,
                    amountText = it.amountText,
                    recommended = it.isRecommended,
                    recommendationText = it.recommendationText,
                    saleTitle = it.packageSaleTitle,
                    saleText = it.packageSaleText,
                    advantageText = it.boostersAdvantage,
                    durationText = it.amountText,
                    free = it.canBuy == false || it.mainType == "post_free",
                    useTop = it.mainType == "use_top",
                    paymentUrl = it.paymentUrl,
                    successUrl = it.successUrl,
                    isSelectedByDefault = it.isSelected
                )
            }

            // Keeps the earlier selection if that package is still offered. Otherwise it picks the
            // first package marked selected by default and stores it in the view model.
            // `this@showItems` is needed because the parameter shadows that property.
            selectedServiceId = premiumService?.id?.takeIf { paidPackages.any { p -> p.id == it } }
                ?: paidPackages.firstOrNull { p -> p.isSelectedByDefault }?.also {
                    this@showItems.premiumService = it
                }?.id

            // The balance toggle is passed only for paid posts. For a free post it is null, and
            // its value is whether a balance amount has been chosen.
            val enabledBalance = checkedUseBalance != null
            items.add(PremiumServices(
                label = with(form) {
                    titleDescription?.let { Text(it) } ?: Text(R.string.promote_your_ad)
                },
                smallDescription = with(form) { titleDescriptionSmall?.let { Text(it) } },
                groupPackages(paidPackages, selectedServiceId),
                selectedServiceId,
                configProvider.prefs.currencySymbol,
                balanceValue = form.currentBalance,
                useBalance = enabledBalance.takeIf { !isFreePost }
            ))
        }

        // The amount is taken from the `premiumService` parameter, not the default stored above.
        val postPrice = premiumService?.price ?: 0L
        val usedBalance = checkedUseBalance?.value?.toLong() ?: 0L
        // Example: a package at 5000 with 1200 balance gives 3800. A package at 1500 with 2000
        // balance gives -500, which is shown as 0. The `takeIf` after this clamp always passes.
        val priceToPost = postPrice - usedBalance
        val priceToPostString = (if (priceToPost < 0) 0L else priceToPost)
            .takeIf { it >= 0 }
            ?.let { configProvider.prefs.currencySymbol + " " + formatPrice(it) } ?: ""

        items.add(SplitterItem("PostButton"))
        // Free posts get wording based on job application, CV category and whether the advert is
        // new. Paid posts get a buy-and-post or buy-and-edit label that includes the computed
        // price.
        items.add(PostButton(
            label = if (isFreePost) {
                when (applyJobId) {
                    null -> if (category?.parentId == cvId) {
                        when (newAdvert) {
                            true -> Text(R.string.create_cv)
                            else -> Text(R.string.edit_cv)
                        }
                    } else {
                        when (newAdvert) {
                            true -> Text(R.string.post_ad)
                            else -> Text(R.string.edit_ad)
                        }
                    }
                    else -> when (newAdvert) {
                        true -> Text(R.string.create_cv_and_apply)
                        else -> Text(R.string.edit_cv_and_apply)
                    }
                }
            } else {
                when (newAdvert) {
                    true -> Text(R.string.button_buy_and_post_ad_format, arrayListOf(priceToPostString))
                    else -> Text(R.string.button_buy_and_edit_ad_format, arrayListOf(priceToPostString))
                }
            },
            enabled = newAdvert && form != null,
            showRules = true,
            saveAndPostLaterVisible = onlyFree ?: false
        ))

        // Publishes the rows together with a title for new or edited ads and CVs. Resetting is
        // offered only for a new advert with a loaded form and at least one value in the view
        // model's `formValues`.
        _uiState.updateAndGet {
            it.copy(
                pageTitle = when (applyJobId) {
                    null -> when (newAdvert) {
                        true -> Text(R.string.post_new_ad)
                        else -> Text(R.string.edit_your_ad)
                    }
                    else -> when (newAdvert) {
                        true -> Text(R.string.create_new_cv)
                        else -> Text(R.string.edit_cv)
                    }
                },
                allowResetForm = newAdvert && form != null && formValues.values.isNotEmpty(),
                items = items
            )
        }
    }
}
