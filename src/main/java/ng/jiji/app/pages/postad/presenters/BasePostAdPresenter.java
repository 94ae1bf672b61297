/*
 * Presenter logic behind the post-ad form. It loads the form definition for a category through the
 * model and caches the response in savedResponse, which can be saved to a Bundle and reused for 24
 * hours. It turns each attribute into a form field through createFormField. Picker results come
 * back here, are routed to the matching field and are recorded in initialValues, which also
 * prefills fields. postAdvert validates the fields, gathers their values and hands them to the
 * subclass request. Server errors are mapped back onto fields, and once postAdResult is set,
 * finishPostAd and getRedirectRequest pick the next page.
 */
package ng.jiji.app.pages.postad.presenters;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.AddressField;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.BaseSelectWithValuesProviderField;
import ng.jiji.app.fields.CheckBoxField;
import ng.jiji.app.fields.DateRangeField;
import ng.jiji.app.fields.IFormFieldFactory;
import ng.jiji.app.fields.IFormFieldPickerDelegate;
import ng.jiji.app.fields.IParentFormField;
import ng.jiji.app.fields.InputNumberField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.fields.MultiGroupInlineField;
import ng.jiji.app.fields.MultiSelectField;
import ng.jiji.app.fields.RadioGroupField;
import ng.jiji.app.fields.SelectField;
import ng.jiji.app.fields.UnknownFormField;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.pickers.select.IAttrValueChosenListener;
import ng.jiji.app.pages.pickers.select.IMultiAttrValuesChosenListener;
import ng.jiji.app.pages.pickers.select.IParentAttrValueChangedListener;
import ng.jiji.app.pages.postad.FormFields;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.app.pages.postad.model.IPostAdModel;
import ng.jiji.app.pages.postad.model.PostAdFormDataResponse;
import ng.jiji.app.pages.postad.model.PostAdModel;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.pages.postad.views.IBasePostAdView;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

/**
 * The presenter itself serves as the field factory, values provider and picker delegate, and it
 * implements every picker callback, so picker results reach it and are routed to the matching
 * field.
 */
public abstract class BasePostAdPresenter<View extends IBasePostAdView>
	extends BasePresenter<View>
	implements IFormFieldFactory,
			IAttributeValuesProvider,
			IFormFieldPickerDelegate,
			IAttrValueChosenListener,
			IRegionChosenListener,
			ICategoryChosenListener,
			IParentAttrValueChangedListener,
			IMultiAttrValuesChosenListener,
			IImageActionsDelegate {

	/**
	 * Set only by finishPostAd and reset by setInitialData; read through isAdvertAlreadyPosted.
	 */
	private boolean isAdvertPosted = false;
	/**
	 * Only read in this class; finishPostAd needs it non-null, and getRedirectRequest sends the
	 * user to their ads when it is null.
	 */
	PostAdResponse postAdResult;
	protected IPostAdModel model;

	/**
	 * Set to -1 until an id is known; a positive value identifies an existing or just-posted
	 * advert and is exposed as the page parameter.
	 */
	protected int advertId;
	FormFields formFields;

	protected Context appContext;
	/**
	 * True when the request carried no positive id; it stays fixed even if advertId is later taken
	 * from the params or the post result.
	 */
	private boolean isAdvertNew;
	/**
	 * Map from attribute code to value. It is seeded from the request params, updated by picker
	 * choices, emptied by clearAllValues and replaced by the gathered values on each post. New
	 * fields read their starting values from it.
	 */
	private IMap initialValues;
	/**
	 * Last form-definition response, kept so the form can be rebuilt without a request and saved
	 * across recreation.
	 */
	private PostAdFormDataResponse savedResponse;


	BasePostAdPresenter(View adView) {
		super(adView);
		appContext = adView.getApplicationContext();
		model = new PostAdModel(appContext);

		formFields = new FormFields();

		// A value of -1 means no advert is known yet.
		advertId = -1;
	}

	public void setInitialData(PageRequest request, @Nullable final Bundle savedInstance) {
		final JSONObject params = request.getParams();
		// A request without params gets an empty map, so later has, get and put calls on
		// initialValues always have a map to work on.
		initialValues = JSON.wrap(params == null ? new JSONObject() : params);

		isAdvertPosted = false;

		advertId = request.getId();
		// Decided from the request id alone, before the params fallback: a request id of 0 with a
		// params id of 42 gives advertId 42 but still marks the advert as new.
		isAdvertNew = advertId <= 0;
		if (advertId <= 0 && initialValues.has(Param.ADVERT_ID)) {
			advertId = initialValues.getInt(Param.ADVERT_ID);
		}

		// The cached definition is restored only for a known advert; if parsing fails,
		// savedResponse stays null and the form is requested again.
		if (advertId > 0 && savedInstance != null) {
			final String categoryFields = savedInstance.getString(Param.CATEGORY_FIELDS);
			if (categoryFields != null) {
				try {
					savedResponse = new PostAdFormDataResponse(new JSONObject(categoryFields));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@CallSuper
	public void present() {
		try {
			if (!JijiApp.app().getProfileManager().hasProfile()) {
				view.handleError(Status.S_UNAUTHORIZED, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the category's parent id when the category choice should stay inside it. That
	 * applies to an existing advert whose category has a parent, unless the params set
	 * allow_change_category. Example: an existing advert in category 15 with parent 3 gives 3, and
	 * a new advert gives -1.
	 */
	protected int getFixedParentCategoryId(Category category) {
		final int fixedCategoryId;
		if (!isBegunAdvert() && category != null &&
				category.parentId > 0 &&
				!(initialValues != null && initialValues.getBoolean(Param.ALLOW_CHANGE_CATEGORY, false))) {
			fixedCategoryId = category.parentId;
		} else {
			fixedCategoryId = -1;
		}
		return fixedCategoryId;
	}

	public boolean isBegunAdvert() {
		return isAdvertNew;
	}

	boolean isAdvertAlreadyPosted() {
		return isAdvertPosted;
	}

	IReadableMap getInitialValues() {
		return initialValues;
	}

	@Nullable
	@Override
	public Map<String, Object> getPageParameters() {
		// Holds one entry mapping id to the current advertId, which is -1 before any id is known.
		return Collections.singletonMap(Param.ADVERT_ID, advertId);
	}

	@Override
	public void getDependentAttributeValues(@NonNull final IAttribute parentAttr,
											final int parentAttrValueId,
											@Nullable final IRequestCallback<AttrValueList> callback) {

		// Drops the result once the view is finishing, so a closed page is never updated.
		final IRequestCallback<AttrValueList> resultCallback = response -> {
			if (!isFinishing()) {
				callback.onResult(response);
			}
		};

		// An attribute with a parent loads values filtered by the chosen parent value; a top-level
		// one loads its full list and ignores parentAttrValueId.
		if (parentAttr.getParentId() > 0) {
			model.loadDependentAttributeValues(parentAttr.getId(), parentAttrValueId, resultCallback);
		} else {
			model.loadAttributeValues(parentAttr.getId(), resultCallback);
		}
	}

	/**
	 * ignoreSavedResponse does not skip a matching cache; it only turns off scrolling and shows
	 * placeholder fields while a request runs.
	 */
	public void loadFormFieldsForCategory(int categoryId, boolean ignoreSavedResponse) {
		if (isFinishing()) {
			return;
		}

		// Reuses the cache only for the same category and advert and only while it is under 24
		// hours (86,400,000 ms) old; otherwise a request is made.
		if (savedResponse != null &&
				savedResponse.matches(categoryId, advertId) &&
				!savedResponse.isExpired(TimeUnit.HOURS.toMillis(24))) {
			formFields.getCategoryField().setLoadingState(false);
			view.setFieldsEnabled(true, true);
			presentForm(savedResponse, !ignoreSavedResponse);
			return;
		}

		if (ignoreSavedResponse) {
			view.showFields(createDummyFields(), false);
		}

		// The category field shows as loading and fields stay disabled until the callback. The
		// callback clears the loading state before its finishing check, so the state is cleared
		// even on a closing page.
		formFields.getCategoryField().setLoadingState(true);
		view.setFieldsEnabled(false, true);
		model.loadFormFieldsForCategory(
				categoryId,
				advertId,
				0,
				response -> {
					formFields.getCategoryField().setLoadingState(false);
					if (isFinishing()) {
						return;
					}

					view.setFieldsEnabled(true, true);
					// On a failed response the assignment is skipped and the old cache stays; a
					// successful response with a null result sets savedResponse to null.
					if (!response.isSuccess() || (savedResponse = response.getResult()) == null) {
						view.showFields(Collections.emptyList(), false);
						// S_ERROR shows a category-specific load error; any other status goes to
						// the view's general error handler.
						if (response.getStatus() == Status.S_ERROR) {
							view.showCategoryLoadError(categoryId);
						} else {
							view.handleError(response.getStatus(), response.getErrorBody());
						}
					} else {
						presentForm(savedResponse, !ignoreSavedResponse);
					}
				});
	}

	/**
	 * Builds read-only title, region and description fields plus the images field, prefilled from
	 * initialValues, for display while the category form loads.
	 */
	List<BaseFormField> createDummyFields() {
		return Stream.of(
				AttributeFactory.createReadOnlyTitle(),
				AttributeFactory.createRegion().readOnly(),
				AttributeFactory.createReadOnlyDescription(),
				AttributeFactory.createImages())
				.map(this::createFormField)
				.map(field -> {
					field.readAttrValue(getInitialValues());
					return field;
				})
				.withoutNulls()
				.toList();
	}

	@CallSuper
	protected void finishPostAd() {
		// A positive id from the server replaces the current one; otherwise the id known before
		// posting is kept and shown.
		if (postAdResult.getAdvertId() > 0) {
			advertId = postAdResult.getAdvertId();
		}

		isAdvertPosted = true;
		// Clears initialValues and the field list after posting.
		clearAllValues(true);
		if (!isFinishing()) {
			view.setFieldsEnabled(false, true);
			view.showAdvertPosted(
					postAdResult.getAdvertId() > 0 ? postAdResult.getAdvertId() : advertId,
					postAdResult);
		}
	}

	PageRequest getRedirectRequest() {
		final PageRequest request;
		// Checks run in order: no result leads to the user's ads, then email verification, then
		// phone confirmation, then the advert page for a new advert, and otherwise the user's ads.
		if (postAdResult == null) {
			request = RequestBuilder.makeUserAds();
		} else if (!postAdResult.isEmailVerified()) {
			request = RequestBuilder.makeConfirmEmailAfterPostAd(advertId);
		} else if (!postAdResult.isPhoneConfirmed()) {
			request = RequestBuilder.makeConfirmPhoneAfterPostAd(advertId, postAdResult.getPhoneToConfirm());
		} else if (isBegunAdvert()) {
			request = RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.DIRECT, 0));
		} else {
			request = RequestBuilder.makeUserAds();
		}
		return request;
	}

	protected void leavePage() {
		final PageRequest request = getRedirectRequest();
		view.openPage(request);
	}

	protected boolean handleError(final Status errorStatus, final JSONObject errorBody) {
		// Counts the error as handled when there is no view or it is finishing; otherwise the view
		// decides.
		return view == null || view.isFinishing() || view.handleError(errorStatus, errorBody);
	}

	protected boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	@CallSuper
	protected void presentForm(PostAdFormDataResponse fields, boolean allowScroll) {
		if (isFinishing()) {
			return;
		}

		// fields from response
		Stream<AdFormAttribute> fieldsStream = Stream.of(fields.getFieldAttributes());
		// The packages attribute, when present, is appended after the response fields, so it comes
		// last.
		if (fields.getPackagesAttribute() != null) {
			// packages
			fieldsStream = Stream.concat(fieldsStream,
					Stream.of(fields.getPackagesAttribute()));
		}

		// Attributes for which createFormField returns null, such as price_type, are dropped here.
		final List<BaseFormField> formFieldsList = fieldsStream
				.map(this::createFormField)
				.withoutNulls()
				.collect(Collectors.toList());

		formFields.setFields(formFieldsList);
		// Fields are replaced wholesale and then filled from initialValues, so earlier choices and
		// request params survive a category reload.
		formFields.fillInitialFieldValues(initialValues);

		view.showFields(formFields.getFields(), allowScroll);
	}

	//region IAttributeValuesProvider implementations
	@Override
	public int getAttributeValueId(int attributeId) {
		// Returns -1 when no field has this attribute or the field does not implement
		// IParentFormField.
		final Optional<BaseFormField> field = formFields.findFieldWithAttributeId(attributeId);
		if (!field.isPresent()) {
			return -1;
		}

		final BaseFormField formField = field.get();
		if (!(formField instanceof IParentFormField)) {
			return -1;
		}

		final IParentFormField parent = (IParentFormField) formField;
		return parent.getValueId();
	}
	//endregion

	//region IFormFieldPickerDelegate implementations
	@Override
	public void openFieldValuePicker(final BaseFormField field) {
		if (isFinishing()) {
			return;
		}

		// Fields without a values provider open their picker right away.
		if (!(field instanceof BaseSelectWithValuesProviderField)) {
			if (!isFinishing()) {
				view.openFieldValuePicker(field);
			}
			return;
		}

		final int parentId = field.getAttribute().getParentId();
		final BaseSelectWithValuesProviderField<?> selectField = (BaseSelectWithValuesProviderField<?>) field;
		// A dependent select whose parent has no value yet cannot list options. The message names
		// the parent when it is in the form and falls back to a generic text otherwise.
		if (parentId > 0 && selectField.resolveParentAttributeValueId() < 0) {
			if (!isFinishing()) {
				formFields.findFieldWithAttributeId(parentId)
					.executeIfPresent(parent ->
							view.showInstantMessage(MessageType.SHORT,
									R.string.choose_parent_attr_first, parent.getAttribute().getTitle()))
					.executeIfAbsent(() ->
							view.showInstantMessage(MessageType.SHORT,
									R.string.fill_parent_attrs_first));
			}
			return;
		}

		// Values are fetched before the picker opens. An empty or null list shows a no-values
		// error, which for a dependent field includes the chain of parent attributes.
		selectField.withPossibleValues(result -> {
			if (isFinishing()) {
				return;
			}

			if (result.isSuccess()) {
				final List<? extends AttrValue> list = result.getResult();
				if (list != null && !list.isEmpty()) {
					view.openFieldValuePicker(field);
				} else if (parentId > 0) {
					final List<IAttribute> parentAttrs = formFields.getAttributeDependencyTree(parentId);
					view.showNoAttrValuesError(selectField.getAttribute(), parentAttrs);
				} else {
					view.showNoAttrValuesError(selectField.getAttribute(), null);
				}
			} else {
				view.showInstantMessage(MessageType.SHORT,
						R.string.error_loading_attribute_values_tmpl,
						field.getAttribute().getTitle());
			}
		});
	}
	//endregion

	//region ICategoryChosenListener implementations
	@Override
	public void onCategoryChosen(Category category) {
		formFields.getCategoryField().setCategory(category);
		// Fields are cleared at once; a null category or one with an id of 0 or less leaves the
		// form empty without a request.
		formFields.setFields(null);

		if (category != null && category.id > 0) {
			loadFormFieldsForCategory(category.id, false);
		}
	}
	//endregion

	private void setInitialValue(final String attrCode, final Object value, final boolean needToRemove) {
		// Removing the key keeps a cleared choice from refilling its field when the form is
		// rebuilt.
		if (needToRemove) {
			initialValues.remove(attrCode);
		} else {
			initialValues.put(attrCode, value);
		}
	}

	//region IRegionChosenListener implementations
	@Override
	public void onRegionChosen(ng.jiji.regions.entities.Region region) {
		// the picker hands today's region; the form keeps the older one
		onRegionChosen(region == null ? null : new Region(region.id, region.parentId, region.name, region.slug));
	}

	/**
	 * A non-null region is also saved as the user's region in Prefs. Example: region 12 stores
	 * region_id 12 and saves 12; a region with id 0 removes region_id but still saves 0; null
	 * removes region_id only.
	 */
	public void onRegionChosen(Region parentRegion) {

		formFields.getRegionField().executeIfPresent(field -> field.setRegion(parentRegion));
		if (parentRegion != null) {
			Prefs.setUserRegion(appContext, parentRegion.id);
		}

		setInitialValue("region_id",
				parentRegion != null ? parentRegion.id : 0,
				parentRegion == null || parentRegion.id <= 0);
	}
	//endregion

	//region IAttrValueChosenListener implementations
	@Override
	public void onSelectFieldValueChosen(final BaseAttributeNew attribute,
										 final int value, final int index,
										 final int valueId, AttrValue valueObj) {
		// getFields may be null after setFields(null), so a null list is treated as empty.
		final List<BaseFormField> fields = formFields.getFields() == null ?
				Collections.emptyList() : formFields.getFields();

		// Only the first listening field with this attribute id receives the choice.
		Stream.of(fields)
				.filter(field ->
						field.getAttribute().getId() == attribute.getId()
								&& field instanceof IAttrValueChosenListener)
				.findFirst()
				.executeIfPresent(formField ->
					((IAttrValueChosenListener) formField).onSelectFieldValueChosen(attribute, value, index, valueId, valueObj));

		// Keyed by attribute name; a valueId of 0 or less removes the key.
		setInitialValue(attribute.getName(), valueId, valueId <= 0);
	}

	@Override
	public void onMultiSelectFieldValuesChosen(final BaseAttributeNew attribute,
											   final int index,
											   final Set<Integer> selectedValueIds) {
		final List<BaseFormField> fields = formFields.getFields() == null ?
				Collections.emptyList() : formFields.getFields();

		Stream.of(fields)
				.filter(field ->
						field.getAttribute().getId() == attribute.getId()
								&& field instanceof IMultiAttrValuesChosenListener)
				.findFirst()
				.executeIfPresent(formField ->
					((IMultiAttrValuesChosenListener) formField).onMultiSelectFieldValuesChosen(attribute, index, selectedValueIds));

		// Stored as the JSON form of the id set and never removed, even when the set is empty.
		setInitialValue(attribute.getName(), JSON.jsonify(selectedValueIds), false);
	}
	//endregion

	//region IParentAttrValueChangedListener implementations
	@Override
	public void onParentAttrValueChanged(BaseAttributeNew parentAttribute, int parentValueId) {
		final List<BaseFormField> fields = formFields.getFields() == null ?
				Collections.emptyList() : formFields.getFields();

		// Every listening field whose parent is this attribute is told, not just the first.
		Stream.of(fields)
				.filter(field ->
						field.getAttribute().getParentId() == parentAttribute.getId()
								&& field instanceof IParentAttrValueChangedListener)
				.forEach(formField ->
					((IParentAttrValueChangedListener) formField).onParentAttrValueChanged(parentAttribute, parentValueId));
	}
	//endregion

	@Override
	@CallSuper
	public BaseFormField createFormField(@NonNull final BaseAttributeNew attribute) {
		final BaseFormField formField;
		// category, region and price fields are created or updated through formFields rather than
		// built here.
		switch (attribute.getInputType()) {
			case "title":
			case "description":
			case "textarea":
				formField = new InputStringField(attribute);
				break;
			case "category":
				formField = formFields.createOrUpdateCategoryField(attribute, model, this);
				break;
			case "region":
				formField = formFields.createOrUpdateRegionField(attribute, model, this);
				break;
			case "group":
				// A group needs an AdFormAttribute; any other attribute gives null, which
				// presentForm drops.
				formField = attribute instanceof AdFormAttribute ?
						new MultiGroupInlineField((AdFormAttribute) attribute, this, this) : null;
				break;
			case "address":
				formField = new AddressField(attribute);
				break;
			case "single_select": {
				// Select and radio fields register this presenter for parent value changes, which
				// onParentAttrValueChanged forwards to dependent fields.
				final SelectField selectField = new SelectField(attribute, this, this);
				selectField.addOnParentValueChangedListener(this);
				formField = selectField;
				break;
			}
			case "radio": {
				final RadioGroupField selectField = new RadioGroupField(attribute, this);
				selectField.addOnParentValueChangedListener(this);
				formField = selectField;
				break;
			}
			case "multi_select": {
				formField = new MultiSelectField(attribute, this, this);
				break;
			}
			case "date_range": {
				formField = new DateRangeField(attribute, this);
				break;
			}
			case "input": {
				final String dataType = attribute.getDataType();
				// Number types get numeric input and booleans a checkbox; string types and any
				// other data type fall back to text input.
				switch (dataType) {
					case "integer":
					case "int":
					case "float":
					case "double":
						formField = new InputNumberField(attribute);
						break;
					case "str":
					case "str_phone":
					case "str_email":
						formField = new InputStringField(attribute);
						break;
					case "bool":
					case "boolean":
						formField = new CheckBoxField(attribute);
						break;
					default:
						formField = new InputStringField(attribute);
						break;
				}
				break;
			}
			case "price":
				formField = formFields.createOrUpdatePriceField(attribute);
				break;
			case "price_type":
				// price type is handled by the price field itself
				formFields.createOrUpdatePriceField(attribute);
				// Returning null keeps price_type out of the field list.
				formField = null;
				break;
			default:
				// An unknown input type is reported to the user, the events log and Crashlytics,
				// and still gets a placeholder field.
				view.showInstantMessage(MessageType.SHORT, R.string.no_field_for_input_type_error);
				JijiApp.app().getEventsManager().log(new Event.UnrecognizedFieldsError(
						formNameForTracking(),
						Collections.singletonList(attribute.getInputType())));
				Crashlytics.log("Unknown input type: " + attribute.getInputType());
				formField = new UnknownFormField(attribute);
				break;
		}

		return formField;
	}

	private String formNameForTracking() {
		// Yields post_ad_ followed by the category id, for example post_ad_15; if the category
		// field or its category is missing, the exception is swallowed and post_ad_ is returned.
		String formName = "post_ad_";
		try {
			formName += formFields.getCategoryField()
					.getCategory().id;
		} catch (Exception ignored) {}
		return formName;
	}

	protected boolean validateFormFields() {
		final List<BaseFormField> invalidFields = formFields.getInvalidFields();
		// When nothing is invalid, it returns true without tracking; otherwise it logs the invalid
		// attribute names and shows them.
		if (invalidFields == null || invalidFields.isEmpty()) {
			return true;
		}

		UserEvents.trackValidationErrorFields(formNameForTracking(), true,
				Stream.of(invalidFields)
						.map(field -> field.getAttribute().getName())
						.toList());

		if (!isFinishing()) {
			view.showInvalidFieldsToUser(invalidFields);
		}
		return false;
	}

	protected abstract void postAdvertRequest(final JSONObject postData);

	public void postAdvert() {
		if (!validateFormFields()) {
			return;
		}

		final JSONObject values = new JSONObject();
		// The gathered values replace initialValues, so the JSONObject filled by saveFieldValues
		// is the one posted and later refills fields.
		initialValues = JSON.wrap(values);

		saveFieldValues(initialValues);

		postAdvertRequest(values);
	}

	public void saveFieldValues(IWritableMap values) {
		formFields.gatherFieldValues(values);
	}

	public int getAdvertId() {
		return advertId;
	}

	boolean processFieldsValidationErrors(PostAdResponse response) {
		// False means the response had no field errors and the caller may go on; true means the
		// errors were shown.
		if (response.getErrors() == null || response.getErrors().isEmpty()) {
			return false;
		}

		final List<BaseFormField> invalidFields = formFields.processErrors(response.getErrors());
		// Errors that match no field are joined as key: error lines, for example "price: required"
		// plus a newline, shown on the category field and tracked as unrecognized.
		if (invalidFields == null || invalidFields.isEmpty()) {
			final StringBuffer message = new StringBuffer();
			Stream.of(response.getErrors())
					.forEach(entry -> {
						message.append(entry.getKey()).append(": ")
								.append(entry.getValue().getError()).append("\n");
					});

			if (message.length() > 0) {
				formFields.getCategoryField().showFieldError(message.toString());
				UserEvents.trackUnrecognizedValidationErrorFields(formNameForTracking(), response.getErrors().keySet());
				onValidationErrors(Collections.singletonList(formFields.getCategoryField()));
			}
			// The generic unknown-field message appears in addition to the category field error.
			view.showUnknownFieldValidationError();
		} else {
			UserEvents.trackValidationErrorFields(formNameForTracking(), false,
					Stream.of(invalidFields)
							.map(field -> field.getAttribute().getName()).toList());
			onValidationErrors(invalidFields);
		}
		return true;
	}

	@CallSuper
	protected void onValidationErrors(List<BaseFormField> invalidFields) {
		if (!isFinishing()) {
			view.showInvalidFieldsToUser(invalidFields);
		}
	}

	public void clearAllValues(final boolean createFields) {
		// Empties initialValues and the field list; the createFields argument plays no part here.
		initialValues = JSON.wrap(new JSONObject());

		formFields.setFields(null);
	}

	public void saveFormFieldsForAdvertAndCategory(Bundle outState) {
		// Pairs with setInitialData, which parses this string back only for an advert with a
		// positive id.
		if (savedResponse != null) {
			outState.putString(Param.CATEGORY_FIELDS, savedResponse.toJSON().toString());
		}
	}

	public void changeUserPhone(String phone) {
		// On success, posting starts again automatically. A response whose status is "error" shows
		// the first message of the first listed field, such as "Phone: invalid", then asks for the
		// phone again. Any other failure just reopens the dialog.
		model.changeUserPhone(phone, (response) -> {
			if (response.isSuccess() && response.getResult() != null) {
				JSONObject result = response.getResult();

				if (!"error".equals(JSON.optString(result, "status"))) {
					postAdvert();
				} else {
					if (!isFinishing()) {
						JSONObject resultBody = result.optJSONObject("result");
						if (resultBody != null && resultBody.length() > 0) {
							String field = resultBody.keys().next();
							String error = resultBody.optJSONArray(field).optString(0);
							view.showInstantMessage(
									MessageType.SHORT,
									String.format("%s: %s", TextUtils.capitalizeString(field), error));
						}
						view.showUserPhoneRequestDialog();
					}
				}
			} else if (!isFinishing()) {
				view.showUserPhoneRequestDialog();
			}
		});
	}

	/**
	 * Keys shared by the request params and the saved Bundle.
	 */
	static class Param {
		static final String ADVERT_ID = "id";
		static final String CATEGORY_FIELDS = "category_fields";
		static final String ALLOW_CHANGE_CATEGORY = "allow_change_category";
	}
}
