/*
 * Keeps the post-ad form's field definitions, current values and per-field errors, and turns user
 * actions into value updates, picker events, list items and validation results. Actions arrive
 * through onAction. Each one is stored with setValue, which writes into formValues and drops any
 * stored error for that field, and is then reported through onFieldValueChanged. Clicks on pickers
 * are sent out as the event classes at the bottom through onEvent. createFieldItem builds one list
 * item per field from its input type, the values and the errors. validateField checks a value
 * against the field's validation rules. Callers set fields, formValues and both callbacks before
 * actions arrive, because the default callbacks do nothing.
 */
package ng.jiji.app.ui.post_ad

import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.CategoryItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.CheckBoxItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.DateRangeItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputFloatItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputNumberItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputPriceItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputStringItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.InputTextAreaItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.MultiSelectItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.RadioGroupItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.RegionItem
import ng.jiji.app.pages.base.adapter.fields.FieldItem.SelectStrItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.MaxCountValidator
import ng.jiji.app.pages.base.adapter.fields.MaxDoubleValueValidator
import ng.jiji.app.pages.base.adapter.fields.MaxTextValidator
import ng.jiji.app.pages.base.adapter.fields.MaxValueValidator
import ng.jiji.app.pages.base.adapter.fields.MinCountValidator
import ng.jiji.app.pages.base.adapter.fields.MinDoubleValueValidator
import ng.jiji.app.pages.base.adapter.fields.MinTextValidator
import ng.jiji.app.pages.base.adapter.fields.MinValueValidator
import ng.jiji.app.pages.base.adapter.fields.RequiredValidator
import ng.jiji.app.pages.base.adapter.fields.SelectStrValue
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.TextPatternValidator
import ng.jiji.app.pages.base.adapter.fields.Validator
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectViewModel
import ng.jiji.regions.providers.IRegionsProvider

/**
 * regionsProvider turns a stored region id into a region object when the region item is built.
 * configProvider supplies the fallback currency symbol for bulk prices when the price child field
 * has none.
 */
class FieldsManager @Inject constructor(
	val regionsProvider: IRegionsProvider,
	val configProvider: ConfigProvider,
): IFieldsManager, OnActionListener {
	/**
	 * Lookups by name or id search this list. While it is empty they find nothing, so select
	 * clicks and string selections return without effect.
	 */
	var fields: List<Field> = emptyList()
	/**
	 * Written by setValue and setRawValue, and read when picker inputs are built (category_id,
	 * title).
	 */
	var formValues: FormValues = FormValues()
	/**
	 * setValue replaces this map with a copy instead of changing it in place.
	 */
	var errors: Map<String, FieldError> = emptyMap()

	/**
	 * The second argument is setValue's result in some branches, so it is true only when a stored
	 * error was just cleared. Region, category, single-select, multi-select and date-range changes
	 * always pass true.
	 */
	var onFieldValueChanged: (String, Boolean) -> Unit = { _, _ -> }
	/**
	 * Receives the picker and dialog events declared at the end of this class.
	 */
	var onEvent: (BaseViewModel.Event) -> Unit = {}

	/**
	 * Actions of any type not listed below fall through without effect.
	 */
	override fun onAction(action: Action) {
		when (action) {
			is FieldAction.RegionClicked ->
				onRegionClicked(action.item)
			is FieldAction.RegionChanged -> {
				// A null, zero or negative region id stores null. For example, id 0 becomes null,
				// which clears the region.
				setValue(
					"region_id",
					action.region.id?.takeIf { it > 0 }?.let {
						Value.Num("region_id", it)
					}
				)
				// Reports true whether or not an error was cleared.
				onFieldValueChanged("region_id", true)
			}

			is FieldAction.CategoryClicked -> onCategoryClicked(action.item)
			is FieldAction.CategoryChanged -> {
				// Same rule as region: a non-positive or null category id stores null.
				setValue(
					"category_id",
					action.category.id?.takeIf { it > 0 }?.let {
						Value.Num("category_id", it)
					}
				)
				onFieldValueChanged("category_id", true)
			}

			is FieldAction.NumberInput ->
				setValue(
					action.name,
					action.value?.let { Value.Num(action.name, it) }
				).also { isChanged ->
					onFieldValueChanged(action.name, isChanged)
				}

			is FieldAction.FloatInput ->
				setValue(
					action.name,
					action.value?.let { Value.Num(action.name, it) }
				).also { isChanged ->
					onFieldValueChanged(action.name, isChanged)
				}

			is FieldAction.DateRangeClicked ->
				onEvent(OpenDateRangePicker(action.item, action.isFromDate))
			is FieldAction.DateRangeTillNowChanged ->
				onDateRangeTillNowChanged(action.item, action.checked)
			is FieldAction.DateRangeChanged -> {
				// Only this path and the till-now toggle change a date range. Opening the picker
				// just emits an event.
				onDateRangeChanged(action.item, action.fromDate, action.yearMonth)
			}
			is FieldAction.SingleValueSelected -> {
				// A null selection stores null, which clears the field.
				setValue(
					action.name,
					action.selectedValue?.let { Value.Sel(action.name, it) }
				)
				onFieldValueChanged(action.name, true)
			}
			is FieldAction.SingleValueStrSelected -> {
				// An unknown field name returns out of onAction with no value stored and no
				// callback.
				val field = fields.find { it.name == action.name } ?: return
				// For "str" fields the string id is matched against allStrValues. For other data
				// types it is parsed to Int and matched against allValues, so an id that is not a
				// number matches nothing.
				if (field.dataType == "str") {
					field.allStrValues.find { it.id == action.id }?.let { value ->
						setValue(action.name, Value.StringSel(action.name, value))
						onFieldValueChanged(action.name, true)
					}
				} else {
					// If no option matches, nothing is stored and onFieldValueChanged is not
					// called.
					field.allValues.find { it.id == action.id?.toIntOrNull() }?.let { value ->
						setValue(action.name, Value.Sel(action.name, value))
						onFieldValueChanged(action.name, true)
					}
				}
			}
			is FieldAction.MultiSelectValuesSelected -> {
				// A null selection list stores null rather than an empty MultiSel.
				setValue(
					action.name,
					action.selectedValues
						?.let { Value.MultiSel(action.name, it) }
				)
				onFieldValueChanged(action.name, true)
			}
			is FieldAction.CheckboxChanged -> {
				// A Bool value is never null, so unchecking stores false instead of clearing the
				// field.
				setValue(
					action.name,
					Value.Bool(action.name, action.isChecked)
				).also { isChanged ->
					onFieldValueChanged(action.name, isChanged)
				}
			}
			is FieldAction.SelectClicked ->
				onSelectClicked(action.name, action.value, action.values)
			is FieldAction.SelectStrClicked ->
				onSelectStrClicked(action.name, action.value, action.values)
			is FieldAction.MultiSelectClicked ->
				onMultiSelectClicked(action.name, action.valueIds, action.values)
			is FieldAction.TextInput -> {
				// Null text stores null. An empty string is stored as an empty Value.Str.
				setValue(
					action.name,
					action.text?.let { Value.Str(action.name, it) }
				).also { isChanged -> onFieldValueChanged(action.name, isChanged) }
			}
			is FieldAction.RadioGroupSelect -> {
				// If checkedId matches none of the options, null is stored and the radio value is
				// cleared.
				setValue(
					action.name,
					action.values.find { it.id == action.checkedId }?.let {
						Value.Sel(action.name, it)
					}
				).also { isChanged ->
					onFieldValueChanged(action.name, isChanged)
				}
			}
		}
	}

	/**
	 * The current category_id goes along with the region, and the third positional argument is
	 * fixed to false.
	 */
	private fun onRegionClicked(item: RegionItem) {
		onEvent(
			OpenRegionPicker(
				RegionViewModel.Input(
					regionId = item.region?.id,
					categoryId = formValues.getInt("category_id"),
					false,
				)
			)
		)
	}

	/**
	 * Computes the top category the picker must stay inside, if any.
	 */
	private fun onCategoryClicked(item: CategoryItem) {
		// An explicit fixedTopCategoryId wins. Otherwise the current category's parent is used
		// only when the top category may not change. Example: parentId 5 with
		// allowChangeTopCategory false gives 5; the same with true gives null.
		val fixedTopCategoryId = item.fixedTopCategoryId
			?: item.category?.parentId?.takeIf { !item.allowChangeTopCategory }

		// The advert title goes along only when title holds a non-empty Value.Str; otherwise
		// advertTitle is null.
		onEvent(
			OpenCategoryPicker(
				CategoryPickerContract.Input(
					categoryId = item.category?.id,
					fixedTopCategoryId = fixedTopCategoryId,
					parentAllowed = item.allowSelectTopCategory,
					null,
					advertId = item.advertId,
					advertTitle = formValues.get("title")
						?.takeIf { it is Value.Str }
						?.let { it as Value.Str }
						?.value
						?.takeIf { it.isNotEmpty() }
				)
			)
		)
	}

	/**
	 * An unknown field name does nothing.
	 */
	private fun onSelectClicked(name: String, value: SelectValue?, values: List<SelectValue>) {
		val field = findField(name) ?: return
		// Options from the action are used first. An empty list falls back to all of the field's
		// values.
		val _values = if (values.isEmpty()) field.allValues else values

		val params = SingleSelectPickerContract.Input(
			id = field.id,
			name = name,
			label = field.label ?: field.name,
			placeholder = field.placeholder,
			possibleValues = _values,
			nullValue = field.label,
			valueId = value?.id
		)
		// Up to six options open a dialog and seven or more open the full picker. For example, 6
		// options give a dialog and 7 give the picker.
		if (_values.size <= 6)
			onEvent(OpenSingleSelectDialog(params))
		else
			onEvent(OpenSingleSelectPicker(params))
	}

	/**
	 * Handles selects with string ids, marking the current value as selected in the item list.
	 */
	private fun onSelectStrClicked(name: String, value: SelectStrValue?, values: List<SelectStrValue>) {
		val field = findField(name) ?: return

		// Options from the action are used first, with all of the field's string values as the
		// fallback. Each option is converted and flagged selected by id equality.
		val _values = (if (values.isEmpty()) field.allStrValues else values)
			.map { v ->
				SingleSelectViewModel.Input.InputSelectItem(
					id = v.id,
					title = v.title,
					isPopular = v.isPopular,
					selected = v.id == value?.id,
				)
			}
		// Same threshold as onSelectClicked, written the other way round. More than six options
		// open a screen that splits popular and other items; six or fewer open a plain dialog.
		if (_values.size > 6)
			onEvent(
				OpenSingleSelectionFragment(
					SingleSelectViewModel.Input(
						id = field.id?.toString(),
						name = name,
						label = field.label ?: field.name,
						placeholder = field.placeholder,
						popularItems = _values.filter { it.isPopular },
						otherItems = _values.filter { it.isPopular.not() },
						null,
						selectedValueId = value?.id
					)
				)
			)
		else
			onEvent(
				ShowSingleSelectDialog(
					fieldName = field.name,
					title = field.label ?: "",
					items = _values.map { item ->
						SelectItem.Single(
							id = item.id,
							title = item.title.text ?: "",
							selected = item.id == value?.id,
						)
					}
				)
			)
	}

	/**
	 * selectedValues becomes a list of ids for the picker. The option list follows the same
	 * fallback as onSelectClicked.
	 */
	private fun onMultiSelectClicked(name: String, selectedValues: Collection<SelectValue>, values: List<SelectValue>) {
		val field = findField(name) ?: return
		val _values = if (values.isEmpty()) field.allValues else values

		val params = MultiSelectPickerContract.Input(
			id = field.id,
			name = name,
			label = field.label ?: field.name,
			placeholder = field.placeholder,
			possibleValues = _values,
			valueIds = selectedValues.map { it.id }
		)
		// Up to six options show a dialog, and more open the multi-selection picker.
		if (_values.size <= 6)
			onEvent(ShowMultiSelectDialog(params))
		else
			onEvent(OpenMultiSelectionPicker(params))
	}

	/**
	 * Updates one end of the range chosen by fromDate and keeps the other end and the till-now
	 * flag.
	 */
	private fun onDateRangeChanged(item: DateRangeItem, fromDate: Boolean, pickedYearMonth: Pair<Int?, Int?>) {
		// A year-month pair is kept only when both parts are present. For example, (2020, null)
		// gives null, which clears that end.
		val yearMonth = pickedYearMonth.first?.let { year -> pickedYearMonth.second?.let { month -> year to month } }
		// If no range is stored or the stored value has another type, the other end starts as null
		// and tillNow as false.
		val range = formValues.get(item.name) as? Value.DateRange
		val newRange =
			if (fromDate)
				Value.DateRange(
					item.name, item.minName, item.maxName,
					yearMonth, range?.maxValue, range?.tillNow ?: false
				)
			else
				Value.DateRange(
					item.name, item.minName, item.maxName,
					range?.minValue, yearMonth, range?.tillNow ?: false
				)
		// The setValue result is ignored here and the change is always reported as true.
		setValue(item.name, newRange)
		onFieldValueChanged(item.name, true)
	}

	/**
	 * Toggles the till-now flag and keeps both stored ends.
	 */
	private fun onDateRangeTillNowChanged(item: DateRangeItem, checked: Boolean) {
		val range = formValues.get(item.name) as? Value.DateRange
		// Unlike a date change, the reported flag is setValue's result, so it is true only when an
		// error was cleared.
		val isChanged = setValue(
			item.name,
			Value.DateRange(
				item.name, item.minName, item.maxName,
				range?.minValue, range?.maxValue, checked
			)
		)
		onFieldValueChanged(item.name, isChanged)
	}

	/**
	 * Returns created [FieldItem]
	 *
	 * We must call [validateField] separately if we need
	 * to create a field item and validate it.
	 */
	override fun createFieldItem(field: Field, values: FormValues, errors: Map<String, FieldError>, forceEditable: Boolean, skipRequired: Boolean): Item? {
		// skipRequired overrides the field's own required flag.
		val required = !skipRequired && field.required()
		// A null readOnly counts as editable.
		val editable = forceEditable || field.readOnly != true

		// An unknown input type returns null, so the caller gets no item.
		return when (field.inputType) {
			"bulk_price" -> {
				// Maps each quantity option id to its label, which is used as the title for each
				// bulk price tier.
				val bulksMap = field.childFields
					?.find { it.name == "quantity" }
					?.possibleValues
					?.associate { it.id to it.value }
					?: emptyMap()
				// Currency comes from the "price" child field. When that is missing, the
				// configured currency symbol is used.
				val currency = field.childFields
					?.find { it.name == "price" }
					?.currency
				// Stored bulk prices are keyed by quantity option id. A missing value or a value
				// of another type gives no tiers.
				val bulksEntries = (values.get(field.name) as? Value.BulkPrices)
					?.bulkPrices
					?: emptyMap()

				// Keys are sorted ascending and only the first three entries fill the three tiers.
				// For example, {10: 500, 2: 900} gives tier 1 = 900 titled bulksMap[2] and tier 2
				// = 500 titled bulksMap[10]. "From" in the titles is shown as "≥".
				val bulksSortedMap = bulksEntries.toSortedMap(compareBy { it })
				AdFormItem.BulkPrice(
					name = field.name,
					label = Text(field.label),
					required = required,
					price1 = bulksSortedMap.values.elementAtOrNull(0),
					quantityTitle1 = (bulksMap.get(bulksSortedMap.keys.elementAtOrNull(0))
						?: "")
						.replace("From", "≥"),
					price2 = bulksSortedMap.values.elementAtOrNull(1),
					quantity2 = (bulksMap.get(bulksSortedMap.keys.elementAtOrNull(1))
						?: "")
						.replace("From", "≥"),
					price3 = bulksSortedMap.values.elementAtOrNull(2),
					quantity3 = (bulksMap.get(bulksSortedMap.keys.elementAtOrNull(2))
						?: "")
						.replace("From", "≥"),
					currencySymbol = currency ?: configProvider.prefs.currencySymbol,
					error = errors[field.name],
					enabled = editable
				)
			}
			"region" -> {
				// The stored region id is looked up through the provider. No stored id gives a
				// null region.
				val value = values.getInt(field.name)
					?.let { regionsProvider.getRegion(it) }
				RegionItem(
					name = field.name,
					label = Text(field.label),
					required = required,
					region = value,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"single_select", "single_select_extend" -> {
				// Fields with string ids read a StringSel value, and others read Sel. A stored
				// value of the other type is shown as unselected.
				if (field.isValuesWithStringIds) {
					(values.get(field.name) as? Value.StringSel).let { v ->
						SelectStrItem(
							name = field.name,
							label = Text(field.label),
							required = required,
							value = v?.value,
							values = field.allStrValues,
							error = errors[field.name],
							enabled = editable,
						)
					}
				} else {
					(values.get(field.name) as? Value.Sel).let { v ->
						FieldItem.SelectItem(
							name = field.name,
							label = Text(field.label),
							required = required,
							value = v?.value,
							values = field.allValues,
							error = errors[field.name],
							enabled = editable,
						)
					}
				}
			}
			"input", "input_extend" -> {
				// An unknown dataType throws, whereas an unknown inputType only returns null.
				when (field.dataType) {
					"str", "str_email", "input_edit_str" -> {
						// Minimum length, used only as the lower bound of the length pair.
						val validation = field.validations
							?.firstOrNull { it.type == "MinLength" }?.value?.toIntOrNull()
						// The placeholder is shown as helper text only when it differs from the
						// label.
						val title = field.placeholder
							?.takeIf { it != field.label }?.let { Text(it) }
						val text = values.getString(field.name)
						// The length pair exists only when MaxLength parses, and the minimum
						// defaults to 0. For example, MinLength "3" with MaxLength "50" gives 3 to
						// 50, while MinLength alone gives null.
						val length = field.validations
							?.firstOrNull { it.type == "MaxLength" }?.value?.toIntOrNull()
							?.let { maxValue -> (validation ?: 0) to maxValue }

						// Set only when validations exist and none of them is a pattern
						val noPattern = field.validations?.none { it.type == "Pattern" } ?: false

						InputStringItem(
							name = field.name,
							label = Text(field.label),
							required = required,
							helperText = title,
							text = text,
							capSentences = noPattern,
							length = length,
							validator = Validators<String> {
								// Each validation rule becomes a validator. Rule types with no
								// string validator are skipped.
								field.validations?.forEach { data -> createStringValidator(data)?.let { add(it) } }
							},
							error = errors[field.name],
							enabled = editable,
						)
					}
					"int", "integer" -> {
						val unit = field.unit?.let { Text(it) }
						val title = field.placeholder
							?.takeIf { it != field.label }?.let { Text(it) }
						// A stored number is cut to Long, so a stored 12.9 shows as 12.
						val text = values.getNumber(field.name)?.toLong()

						InputNumberItem(
							name = field.name,
							label = Text(field.label),
							required = required,
							unit = unit,
							helperText = title,
							number = text,
							validator = Validators<Long> {
								// Only MaxValue, MinValue and DataRequired produce validators for
								// integers.
								field.validations?.forEach { data -> createNumberValidator(data)?.let { add(it) } }
							},
							error = errors[field.name],
							enabled = editable,
						)
					}
					"double", "real", "float" -> {
						val unit = field.unit?.let { Text(it) }
						val title = field.placeholder
							?.takeIf { it != field.label }?.let { Text(it) }
						// A stored number is widened to Double for the float input.
						val text = values.getNumber(field.name)?.toDouble()

						InputFloatItem(
							name = field.name,
							label = Text(field.label),
							required = required,
							unit = unit,
							helperText = title,
							number = text,
							validator = Validators<Double> {
								field.validations?.forEach { data -> createFloatValidator(data)?.let { add(it) } }
							},
							error = errors[field.name],
							enabled = editable,
						)
					}
					"bool", "boolean" -> {
						// A missing value or a value of another type shows as unchecked.
						val isSelected = (values.get(field.name) as? Value.Bool)?.value ?: false
						CheckBoxItem(
							name = field.name,
							label = Text(field.label),
							checked = isSelected,
							error = errors[field.name],
							enabled = editable,
						)
					}
					else ->
						throw RuntimeException("Unknown data_type: ${field.dataType}")
				}
			}
			"multi_select" -> {
				// MinOptions is parsed as a double and rounded. If it is absent, a DataRequired
				// rule implies a minimum of 1; otherwise there is no minimum. For example, "2.6"
				// gives 3.
				val minValues = field.validations
					?.find { it.type == "MinOptions" }
					?.value?.toDoubleOrNull()?.roundToInt()
					?: if (field.validations?.any { it.type == "DataRequired" } == true) 1 else null
				// No MaxOptions rule means no maximum.
				val maxValues = field.validations
					?.find { it.type == "MaxOptions" }
					?.value?.toDoubleOrNull()?.roundToInt()

				val v = values.get(field.name) as? Value.MultiSel
				MultiSelectItem(
					name = field.name,
					label = Text(field.label),
					required = required,
					chosenValues = v?.values?.toSet() ?: emptySet(),
					allValues = field.allValues,
					minOptions = minValues,
					maxOptions = maxValues,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"checkbox" -> {
				val isSelected = (values.get(field.name) as? Value.Bool)?.value ?: false
				CheckBoxItem(
					name = field.name,
					label = Text(field.label),
					checked = isSelected,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"price" -> {
				// The stored price is cut to Long.
				val price = values.getNumber(field.name)?.toLong()
				InputPriceItem(
					name = field.name,
					label = Text(field.label),
					required = required,
					price = price,
					validator = Validators<Long> {
						field.validations?.forEach { data -> createNumberValidator(data)?.let { add(it) } }
					},
					error = errors[field.name],
					enabled = editable
				)
			}
			"price_type" -> {
				// The stored price type is read as an Int id, as setRawValue stores it.
				AdFormItem.PriceType(
					name = field.name,
					label = Text(field.label),
					values = field.allValues,
					priceType = values.getInt(field.name),
					error = errors[field.name],
					enabled = editable,
				)
			}
			"price_period" -> {
				// The period is read from a Sel value. Any other stored type shows no period.
				val v = (values.get(field.name) as? Value.Sel)
				AdFormItem.PricePeriod(
					name = field.name,
					label = Text(field.label),
					values = field.allValues,
					period = v?.value,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"delivery" -> {
				// One MaxOptions rule gives both the rounded limit and the message shown when the
				// limit is exceeded.
				val maxOptions = field.validations?.find { it.type == "MaxOptions" }
				AdFormItem.DeliveryOptions(
					name = field.name,
					label = Text(field.label),
					placeholder = Text(field.placeholder
						?: field.label),
					required = required,
					options = (values.get(field.name) as? Value.DeliveryOptions)?.value
						?: emptyList(),
					maxOptions = maxOptions?.value?.toDoubleOrNull()?.roundToInt(),
					maxOptionsExceededError = maxOptions?.errorMessage,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"group" -> {
				// Child fields and the per-row values go to the item unchanged. Per-row errors
				// come from the group branch of validateField.
				val v = values.get(field.name) as? Value.MultiGroup
				AdFormItem.MultiGroup(
					name = field.name,
					label = Text(field.label),
					required = required,
					fields = field.childFields ?: emptyList(),
					values = v?.value,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"title" -> {
				// Same length handling as string inputs, but the label is always the fixed title
				// resource instead of the field's label.
				val minLength = field.validations
					?.firstOrNull { it.type == "MinLength" }?.value?.toIntOrNull()
				val maxLength = field.validations
					?.firstOrNull { it.type == "MaxLength" }?.value?.toIntOrNull()
				val inputTitle = field.placeholder
					?.takeIf { it != field.label }?.let { Text(it) }
				val inputText = values.getString(field.name)
				val inputLength = maxLength?.let { (minLength ?: 0) to maxLength }

				InputStringItem(
					name = field.name,
					label = Text(R.string.title),
					required = required,
					helperText = inputTitle,
					text = inputText,
					length = inputLength,
					validator = Validators<String> {
						field.validations?.forEach { data -> createStringValidator(data)?.let { add(it) } }
					},
					error = errors[field.name],
					enabled = editable,
				)
			}
			"radio" -> {
				val v = values.get(field.name) as? Value.Sel
				RadioGroupItem(
					name = field.name,
					label = Text(field.label),
					required = required,
					valueId = v?.value?.id,
					values = field.allValues,
					error = errors[field.name],
					enabled = editable,
				)
			}
			"textarea", "description" -> {
				// Same length pair rule as string inputs: MaxLength is needed, and the minimum
				// defaults to 0.
				val validation = field.validations
					?.firstOrNull { it.type == "MinLength" }?.value?.toIntOrNull()
				val title = field.placeholder
					?.takeIf { it != field.label }?.let { Text(it) }
				val text = values.getString(field.name)
				val maxLength = field.validations
					?.firstOrNull { it.type == "MaxLength" }?.value?.toIntOrNull()
					?.let { (validation ?: 0) to it }

				InputTextAreaItem(
					name = field.name,
					label = Text(field.label),
					required = required,
					helperText = title,
					text = text,
					length = maxLength,
					validator = Validators<String> {
						field.validations?.forEach { data -> createStringValidator(data)?.let { add(it) } }
					},
					error = errors[field.name],
					enabled = editable,
				)
			}
			"date_range" -> {
				// The start and end value names fall back to the field name plus "__min" and
				// "__max". For example, "experience" gives "experience__min" and
				// "experience__max".
				val range = values.get(field.name) as? Value.DateRange
				DateRangeItem(
					name = field.name,
					minName = field.fromFieldName ?: (field.name + "__min"),
					maxName = field.toFieldName ?: (field.name + "__max"),
					label = Text(field.label),
					required = required,
					dateFrom = range?.minValue,
					dateTo = range?.maxValue,
					untilNow = range?.tillNow ?: false,
					error = errors[field.name],
					enabled = editable,
				)
			}
			else -> null
		}
	}

	/**
	 * Returns the first error found for the field, or null when it passes.
	 */
	override fun validateField(field: Field, values: FormValues): FieldError? {
		// A DataRequired rule, if present, supplies the message for missing values.
		val required = field.validations
			?.firstOrNull { it.type == "DataRequired" }
		val value = values.get(field.name)

		// Only a missing value fails here. An empty string still reaches the validators below.
		if (required != null && value == null)
			return FieldError.Message(required.errorMessage)

		// Input types without a branch here fall through to the final null.
		when (field.inputType) {
			"input" -> {
				return when (field.dataType) {
					"str", "str_email", "input_edit_str" ->
						Validators<String> {
							field.validations?.forEach { data -> createStringValidator(data)?.let { add(it) } }
						}.validate((value as? Value.Str)?.value)
					"int", "integer" ->
						Validators<Long> {
							field.validations?.forEach { data -> createNumberValidator(data)?.let { add(it) } }
						}.validate((value as? Value.Num)?.value?.toLong())
					"double", "real", "float" ->
						Validators<Double> {
							field.validations?.forEach { data -> createFloatValidator(data)?.let { add(it) } }
						}.validate((value as? Value.Num)?.value?.toDouble())
					else -> null
				}
			}
			"textarea", "description", "title" -> {
				val validator = Validators<String> {
					field.validations?.forEach { data -> createStringValidator(data)?.let { add(it) } }
				}
				return validator.validate((value as? Value.Str)?.value)
			}
			"price" -> {
				val validator = Validators<Long> {
					field.validations?.forEach { data -> createNumberValidator(data)?.let { add(it) } }
				}
				return validator.validate((value as? Value.Num)?.value?.toLong())
			}
			"multi_select" -> {
				// Count rules apply to the number of selected options, and a missing selection
				// counts as 0.
				val validator = Validators<Int> {
					field.validations?.forEach { data -> createCountValidator(data)?.let { add(it) } }
				}
				return validator.validate((value as? Value.MultiSel)?.values?.size ?: 0)
			}
			"delivery" -> {
				val validator = Validators<Int> {
					field.validations?.forEach { data -> createCountValidator(data)?.let { add(it) } }
				}
				// Delivery options are checked by count in the same way.
				return validator.validate((value as? Value.DeliveryOptions)?.value?.size ?: 0)
			}
			"group" -> {
				(value as? Value.MultiGroup)?.value?.let { groups ->
					val data = groups.map { values ->
						field.childFields?.mapNotNull { f ->
							validateField(f, values)?.let {
								// Each group row is validated against every child field, giving a
								// map from field name to error for that row.
								f.name to it
							}
						}?.toMap() ?: emptyMap()
					}
					// Rows without errors stay in the list as empty maps, so row positions line up
					// with the values. A value of another type falls through to null.
					return if (data.any { it.isNotEmpty() }) FieldError.GroupErrors(data) else null
				}
			}
			"date_range" -> {
				// A date range is checked only when DataRequired is present.
				if (required == null)
					return null
				// A stored value of another type passes. A missing value was already caught above.
				val range = value as? Value.DateRange
					?: return null
				val min = range.minValue
				val max = range.maxValue
				val tillNow = range.tillNow
				// Valid when the start is set and either the end is set or till-now is on. For
				// example, a start with no end and till-now off gives the required message.
				return if (min != null && (max != null || tillNow))
					null
				else
					FieldError.Message(required.errorMessage)
			}
		}

		return null
	}

	/**
	 * Builds a free-text input attached to a field, stored under the optional input's own name.
	 * The field itself is not affected.
	 */
	fun createOptionalInput(field: Field, values: FormValues): InputStringItem? {
		// Fields without an optional input produce no item.
		val optionalInput = field.optionalInput
			?: return null

		// The stored text wins over the optional input's preset value. The length is fixed to
		// 1..20, there are no validators, and the input is never required.
		return InputStringItem(
			name = optionalInput.inputName,
			label = Text(R.string.specify_tmpl, listOf(field.label ?: "")),
			required = false,
			text = (values.get(optionalInput.inputName) as? Value.Str)?.value
				?: optionalInput.value,
			length = 1 to 20,
			validator = Validators<String> { },
			enabled = field.readOnly != true,
		)
	}

	/**
	 * Creates validator for count (list length etc)
	 */
	override fun createCountValidator(data: Field.Validation): Validator<Int>? {
		// Limits are parsed as doubles and rounded, so "2.0" works. A missing or unparseable value
		// gives no validator, and the rule is skipped.
		return when (data.type) {
			"MinCount",
			"MinOptions" -> data.value?.toDoubleOrNull()?.roundToInt()?.let { count ->
				MinCountValidator(count, FieldError.Message(data.errorMessage))
			}
			"MaxCount",
			"MaxOptions" -> data.value?.toDoubleOrNull()?.roundToInt()?.let { count ->
				MaxCountValidator(count, FieldError.Message(data.errorMessage))
			}
			"DataRequired" -> RequiredValidator(FieldError.Message(data.errorMessage))
			else -> null
		}
	}

	/**
	 * Limits are rounded to Long. For example, "99.5" gives 100.
	 */
	override fun createNumberValidator(data: Field.Validation): Validator<Long>? {
		return when (data.type) {
			"MaxValue" -> data.value?.toDoubleOrNull()?.roundToLong()?.let { count ->
				MaxValueValidator(count, FieldError.Message(data.errorMessage))
			}
			"MinValue" -> data.value?.toDoubleOrNull()?.roundToLong()?.let { count ->
				MinValueValidator(count, FieldError.Message(data.errorMessage))
			}
			"DataRequired" -> RequiredValidator(FieldError.Message(data.errorMessage))
			else -> null
		}
	}

	/**
	 * Limits keep their fractional part, so "99.5" stays 99.5.
	 */
	override fun createFloatValidator(data: Field.Validation): Validator<Double>? {
		return when (data.type) {
			"MaxValue" -> data.value?.toDoubleOrNull()?.let { count ->
				MaxDoubleValueValidator(count, FieldError.Message(data.errorMessage))
			}
			"MinValue" -> data.value?.toDoubleOrNull()?.let { count ->
				MinDoubleValueValidator(count, FieldError.Message(data.errorMessage))
			}
			"DataRequired" -> RequiredValidator(FieldError.Message(data.errorMessage))
			else -> null
		}
	}

	/**
	 * Pattern text is compiled with toRegex on every call, and a malformed pattern makes that call
	 * throw.
	 */
	override fun createStringValidator(data: Field.Validation): Validator<String>? {
		return when (data.type) {
			"Pattern" -> data.value?.let { regexp ->
				TextPatternValidator(regexp.toRegex(), FieldError.Message(data.errorMessage))
			}
			"DataRequired" -> RequiredValidator(FieldError.Message(data.errorMessage))
			"MaxLength" -> data.value?.toDoubleOrNull()?.roundToInt()?.let { count ->
				MaxTextValidator(count, FieldError.Message(data.errorMessage))
			}
			"MinLength" -> data.value?.toDoubleOrNull()?.roundToInt()?.let { count ->
				MinTextValidator(count, FieldError.Message(data.errorMessage))
			}
			else -> null
		}
	}


	/**
	 * Returns true only when a stored error for the field was removed, not when the value actually
	 * changed.
	 */
	fun setValue(name: String, value: Value?): Boolean {
		formValues.set(name, value)
		// Any change to a field drops its error until the next validation.
		if (name in errors) {
			// Drop the stored error of the changed field
			errors = errors.toMutableMap().apply {
				remove(name)
			}
			return true
		}
		return false
	}

	/**
	 * Returns the first field with this name, or null.
	 */
	fun findField(name: String) = fields.find { it.name == name }
	fun findField(id: Int) = fields.find { it.id == id }

	/**
	 * Converts a raw value, such as one loaded for an existing ad, into a typed value for the
	 * field. A wrong runtime type or an unlisted input type changes nothing, and no callback is
	 * fired.
	 */
	fun setRawValue(field: Field, value: Any) {
		when (field.inputType) {
			"single_select", "single_select_extend", "price_period", "radio" -> {
				// The id must match one of the field's options. Otherwise the raw value is
				// ignored.
				val id = (value as? Number)?.toInt()
				if (id != null) {
					val selectValue = field.allValues.find { it.id == id }
					if (selectValue != null)
						setValue(field.name, Value.Sel(field.name, selectValue))
				}
			}
			"multi_select" -> {
				// Entries that are not numbers are dropped, ids with no matching option are
				// dropped, and the stored order follows allValues.
				val ids = (value as? List<*>)?.mapNotNull { (it as? Number)?.toInt() }?.toSet()
				if (ids != null) {
					val selected = field.allValues.filter { v -> v.id in ids }
					setValue(field.name, Value.MultiSel(field.name, selected))
				}
			}
			"input", "input_extend" ->
				when (field.dataType) {
					"int", "integer", "double", "real", "float" -> {
						(value as? Number)?.let { setValue(field.name, Value.Num(field.name, it)) }
					}
					"str", "str_email", "input_edit_str" ->
						(value as? String)?.let { setValue(field.name, Value.Str(field.name, it)) }
					"bool", "boolean" -> {
						val b = (value as? Boolean)
						if (b != null)
							setValue(field.name, Value.Bool(field.name, b))
					}
				}
			"price" -> {
				val price = (value as? Number)?.toLong()
				// A zero or negative price is ignored, leaving any earlier value in place.
				if (price != null && price > 0)
					setValue(field.name, Value.Num(field.name, price))
			}
			"title", "description", "textarea" -> {
				(value as? String)?.let { setValue(field.name, Value.Str(field.name, it)) }
			}
			"region", "price_type" -> {
				val id = (value as? Number)?.toInt()
				// A region or price type id must be positive to be stored.
				if (id != null && id > 0)
					setValue(field.name, Value.Num(field.name, id))
			}
			"checkbox" -> {
				// Only a real Boolean is stored. Strings such as "true" are ignored.
				val b = (value as? Boolean)
				if (b != null)
					setValue(field.name, Value.Bool(field.name, b))
			}
		}
	}

	/**
	 * Events below go out through onEvent for the screen to open pickers and dialogs.
	 */
	data class OpenCategoryPicker(
		val params: CategoryPickerContract.Input
	): BaseViewModel.Event
	data class OpenRegionPicker(
		val params: RegionViewModel.Input
	): BaseViewModel.Event
	data class OpenSingleSelectPicker(
		val params: SingleSelectPickerContract.Input
	): BaseViewModel.Event
	data class OpenMultiSelectionPicker(
		val params: MultiSelectPickerContract.Input
	): BaseViewModel.Event
	/**
	 * fromDate tells the picker which end of the range is being edited.
	 */
	data class OpenDateRangePicker(
		val item: DateRangeItem, val fromDate: Boolean
	): BaseViewModel.Event

	data class OpenSingleSelectDialog(
		val params: SingleSelectPickerContract.Input
	): BaseViewModel.Event
	data class ShowMultiSelectDialog(
		val params: MultiSelectPickerContract.Input
	): BaseViewModel.Event
	data class OpenSingleSelectionFragment(
		val params: SingleSelectViewModel.Input
	): BaseViewModel.Event
	/**
	 * required defaults to true and is never set otherwise in this class.
	 */
	data class ShowSingleSelectDialog(val fieldName: String, val title: String,
														 val items: List<SelectItem.Single>,
														 val required: Boolean = true
	): BaseViewModel.Event
	data class ShowSingleSelectFragment(val fieldName: String, val title: String,
															 val items: List<SelectItem.Single>,
															 val required: Boolean = true
	): BaseViewModel.Event
}
