/*
 * Drives the post-or-edit advert form. It restores an unfinished draft from the ad cache, shows a
 * category picker first, and loads the category's form fields. It then submits the form and routes
 * the server reply to error handling, validation, premium purchase or page exit. Saving field
 * values records the package the user chose in buyPackageOnPost. leavePage and
 * processPremiumServicesRequirements later read that package to decide between buying it, topping
 * the advert or opening the premium picker. postAdResult carries the last successful reply from
 * the submit callback to leavePage.
 */
package ng.jiji.app.pages.postad.presenters;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.Currency;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.attrs.PackagesAdFormAttribute;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CategoryField;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.fields.UnknownFormField;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.views.IBasePostAdWithImagesView;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdPresenter<T extends IBasePostAdWithImagesView> extends BasePostAdImagesPresenter<T> {

	/**
	 * Package chosen in the packages field at the last saveFieldValues; null when there is no
	 * packages field or nothing was chosen.
	 */
	private PremiumServiceItem buyPackageOnPost;

	public PostAdPresenter(T view) {
		super(view);
	}

	@Override
	public void setInitialData(PageRequest request, Bundle savedState) {
		super.setInitialData(request, savedState);

		// restore values of a previously started advert, if any
		if (useAdCache()) {
			// A cached draft is merged only when the ids are compatible. Either side may lack an
			// id (-1), or both ids may be equal. For example, a draft with id 7 is ignored when
			// editing advert 9.
			JSONObject pastAdvert = AdPrefs.getAd(appContext);
			if (pastAdvert != null) {
				IMap initialValues = (IMap) getInitialValues();
				int currentAdId = initialValues.getInt("id", -1);
				int pastAdId = pastAdvert.optInt("id", -1);
				if (currentAdId == -1 || pastAdId == -1 || currentAdId == pastAdId) { // что-то сохранилось - сразу подставляем это
					// Cached values overwrite the request's initial values key by key. Null
					// values, images and empty strings are skipped, so they never replace what the
					// request supplied.
					Stream.of(pastAdvert.keys()).forEach(key -> {
						try {
							if (pastAdvert.isNull(key)) return;
							if (key.equals("images")) return;
							Object value = pastAdvert.opt(key);
							if (value instanceof String && ((String) value).isEmpty()) {
								// don't replace initial values with empty strings
								return;
							}
							initialValues.put(key, value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					});
				}
			}
		}

		trackStartedAdvertPosting();
	}

	@Override
	public void present() {
		super.present();

		view.setupButtonsAndBars();

		if (shouldShowInvitationDialogOnce())
			view.showPostAdInvitation();

		createFixedFields();
		// With a category already known, its form is loaded straight away. Without one,
		// placeholder fields are shown with input disabled.
		if (formFields.getCategoryField().getCategory() != null) {
			loadFormFieldsForCategory(formFields.getCategoryField().getCategory().id, true);
		} else {
			List<BaseFormField> dummyFields = createDummyFields();
			view.showFields(dummyFields, false);
			view.setFieldsEnabled(false, false);
		}
	}

	/**
	 * Reads the initial category, applies any fixed parent, and drops a value that cannot be kept.
	 */
	CategoryField createCategoryField() {
		CategoryField categoryField = (CategoryField) createFormField(AttributeFactory.createCategory());
		categoryField.readAttrValue(getInitialValues());
		Category initialCategory = categoryField.getCategory();
		// some presenters restrict the choice to a fixed parent category
		int fixedParentId = getFixedParentCategoryId(initialCategory);
		if (fixedParentId > 0)
			// надо, чтоб нельзя было выбрать иное
			categoryField.setFixedParentCategoryId(fixedParentId);
		// clear a parent (or unknown) category, or one outside the fixed parent
		if (initialCategory != null) {
			// A category is cleared when its id or parent id is not positive, which covers
			// top-level categories. With a fixed parent of 110, a category whose parent is 5 is
			// also cleared.
			if (initialCategory.id <= 0 || initialCategory.parentId <= 0
					|| fixedParentId > 0 && initialCategory.parentId != fixedParentId)
				categoryField.clearValue();
		}
		return categoryField;
	}

	protected void createFixedFields() {
		view.showFixedHeaderFields(createCategoryField());
	}

	// leaves the page immediately on successful request
	@Override
	protected void postAdvertRequest(JSONObject params) {
		final int advertId = getAdvertId();
		// Reset so that a reply from an earlier attempt cannot drive leavePage after this one.
		postAdResult = null;
		view.showLoadingState(true);
		view.setFieldsEnabled(false, true);
		postAd(params, response -> {

			if (response.isSuccess()) {
				// Stored before the isFinishing check, so the result is kept even when the page is
				// already closing.
				postAdResult = response.getResult();
			}

			// Replies are checked in order: transport failure, missing user or phone, status "ok",
			// then anything else as validation errors. Only the "ok" branch falls through to
			// finishPostAd and leavePage.
			if (isFinishing()) return; // if the page became unloaded, quit

			view.showLoadingState(false);
			view.setFieldsEnabled(true, true);

			if (!response.isSuccess()) {
				// не удалось разместить

				handleError(response.getStatus(), response.getErrorBody());
				return;

			} else if (processUserFatalErrors(response.getResult())) {
				return; // обработали, ничего больше не делаем

			} else if ("ok".equals(response.getResult().getStatus())) {
				// upd profile params
				int topsLeft = response.getResult().getUnusedTopsCount();
				// A negative count leaves the profile's tops counter unchanged.
				if (topsLeft >= 0)
					JijiApp.app().getProfileManager().setTopsLeft(topsLeft);
				// upd checked advert id
				if (response.getResult().getAdvertId() <= 0)
					response.getResult().setAdvertId(advertId);
				// the ThreatMetrix flag is read but not acted upon
				response.getResult().isCheckWithThreatMetrixRequired();
			} else {
				// поле(я) не прошло валидацию, надо исправить
				if (!processFieldsValidationErrors(response.getResult())) {
					// Premium requirements are checked only when no field error was found in the
					// reply.
					processPremiumServicesRequirements(postAdResult);
				}
				return;
			}

			finishPostAd();
			leavePage();
		});
	}

	private void postAd(JSONObject body, IRequestCallback<PostAdResponse> callback) {
		// A positive advertId means an existing advert is being edited; any other value creates a
		// new one.
		if (advertId > 0) {
			model.editAdvert(advertId, body, callback);
		} else {
			model.postNewAdvert(body, callback);
		}
	}

	/**
	 * Returns true when the reply needs a login or a confirmed phone. The matching dialog is shown
	 * and the caller stops there.
	 */
	private boolean processUserFatalErrors(PostAdResponse response) {
		if (response.isUserRequired()) {
			view.showUserUnauthorized();
			return true;
		} else if (response.isUserPhoneNumberRequired()) {
			// пользователь не подтверждён
			// запрашиваем номер телефона
			view.showUserPhoneRequestDialog();
			return true;
		} else {
			return false;
		}
	}

	protected void trackStartedAdvertPosting() {
		if (!isBegunAdvert()) return; // не начинали создавать объявление
		JijiApp.app().getEventsManager().log(new Event.StartedPostingAdvert(getAdvertId()));
	}

	protected void trackAdvertPosted() {
		if (!isBegunAdvert()) return; // не начинали создавать объявление
		// The anonymous item reads price and category from the form fields each time the event
		// asks for them. Title is empty and list id is null.
		JijiApp.app().getEventsManager().log(new Event.CompletedPostingAdvert(new Event.AdItemable() {
			@Override public long getAdID() {
				return advertId;
			}
			@Override public long getPriceAmount() {
				return formFields.getPriceField().getPriceAmount();
			}
			@Nullable @Override public Currency getPriceCurrency() {
				return Currency.getInstance(JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr());
			}
			@Override public int getCategoryId() {
				return formFields.getCategoryField().getCategory().id;
			}
			@Nullable @Override public String getListID() {
				return null;
			}
			@NotNull @Override public String getTitle() {
				return "";
			}
		}));
	}

	@CallSuper
	@Override
	protected void finishPostAd() {
		// Tracking runs before the base finish, while the form fields still hold the posted price
		// and category.
		trackAdvertPosted();

		super.finishPostAd();
	}

	@Override
	public void clearAllValues(boolean unbindFields) {
		super.clearAllValues(unbindFields);

		// Clearing the form also drops the cached draft and tells the notification job that no
		// begun advert remains.
		if (useAdCache()) {
			// чистим предыдущее размещаемое
			AdPrefs.clear(appContext);
			FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(appContext, false);
		}
	}

	@Override
	protected void leavePage() {
		// check if we want to buy packages
		PremiumServiceItem chosenPackage = buyPackageOnPost;
		// A priced package that is not a top and not FREE is bought only after its details are
		// loaded for this advert. Either way the user ends on the redirect page, through the buy
		// flow or directly after an error message.
		if (chosenPackage != null && chosenPackage.hasPrice() && !chosenPackage.isUseTop() && chosenPackage.getType() != PremiumServiceType.FREE) {
			PageRequest redirectRequest = getRedirectRequest();
			model.loadPackageInfo(advertId, chosenPackage.getId(), response -> {
				if (isFinishing()) return;
				if (response.isSuccess()) {
					// buy after post
					PageRequest request = RequestBuilder.makeBuy(response.getResult(), PickerOrigin.POSTAD, redirectRequest);
					view.openBuyPackage(request);
				} else {
					view.showInstantMessage(MessageType.SHORT, R.string.failed_to_buy_on_postad);
					view.openPage(redirectRequest);
				}
			});
			return;
		}

		// if packages are available but no selected
		if (processPremiumServicesRequirements(postAdResult)) return;

		super.leavePage();
	}

	private boolean shouldShowInvitationDialogOnce() {
		if (!isBegunAdvert()) return false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		if (prefs.getBoolean("post_ad_invitation_shown", false))
			return false;
		// The flag is written before the rate-reminder check. The dialog is therefore considered
		// at most once per install, even when the reminder suppresses it.
		prefs.edit().putBoolean("post_ad_invitation_shown", true).apply();

		// now, if rate reminder is disabled, we show invite dialog
		// the other way around, if rate reminder is enabled, it is shown and invite dialog is not triggered
		if (prefs.contains("app_launches_until_rate"))
			return false;
		else
			return true;
	}

	@Override
	protected void onValidationErrors(List<BaseFormField> invalidFields) {
		super.onValidationErrors(invalidFields);
	}

	@Override
	public void saveFieldValues(IWritableMap writeTo) {
		super.saveFieldValues(writeTo);

		PackagesField packagesField = formFields.getPackagesField();
		// Refreshed on every save, so the package used after posting is the one chosen at the last
		// save.
		buyPackageOnPost = packagesField != null? packagesField.getChosenPackage() : null;

		// The draft is cached only while the advert is unposted. The notification job is told a
		// begun advert exists only when the map holds more than two entries.
		if (useAdCache() && !isAdvertAlreadyPosted()) {
			IReadableMap readableMap = (IReadableMap) writeTo;
			AdPrefs.saveAdToCache(appContext, JSON.unwrapMap(readableMap));
			FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(appContext, readableMap.getSize() > 2);
		}
	}

	@Override
	public BaseFormField createFormField(@NonNull BaseAttributeNew attr) {
		switch (attr.getInputType()) {
			case "packages":
				// A packages attribute of another class becomes an UnknownFormField instead of a
				// packages field.
				if (attr instanceof PackagesAdFormAttribute) {
					return formFields.createOrUpdatePackagesField((PackagesAdFormAttribute) attr);
				} else {
					return new UnknownFormField(attr);
				}
			default:
				return super.createFormField(attr);
		}
	}

	/**
	 * Returns false when a free post is allowed. Otherwise it clears the form and cache, starts
	 * the paid step and returns true, even when there are no packages to offer.
	 */
	private boolean processPremiumServicesRequirements(PostAdResponse response) {
		if (response.canPostFreeAd())
			return false;
		// оплата услуги
		int advertId = (response.getAdvertId() > 0)? response.getAdvertId() : this.advertId;
		clearAllValues(true);

		final PageRequest redirectRequest = getRedirectRequest();

		if (buyPackageOnPost != null && buyPackageOnPost.isUseTop()) {
			int postedAdvertId = advertId;
			// A chosen top package tops the advert instead of buying. On failure the redirect page
			// opens.
			model.topAd(advertId, response1 -> {
				if (isFinishing()) return;
				boolean success = response1.isSuccess();
				boolean hasValues = false;
				if (!success) {
					// failed to top
					view.openPage(redirectRequest);
					return;
				}
				JSONObject values = response1.getResult();
				if (values != null) {
					String message = JSON.optString(values, "message");
					if (message != null)
						view.showInstantMessage(MessageType.SHORT, message);

					JSONObject innerValues = values.optJSONObject("values");
					if (innerValues != null) {

						int tries = innerValues.optInt("tops_left", -1);
						if (tries >= 0)
							JijiApp.app().getProfileManager().setTopsLeft(tries);

						JSONArray items = innerValues.optJSONArray("items");
						// Only a non-empty items array opens the advert with the delayed top
						// action; otherwise the redirect page opens.
						if (items != null && items.length() > 0)
							// if really enqueued, show moved advert here
							hasValues = true;
					}
				}
				if (hasValues)
					view.openAdvert(RequestBuilder.makeAdvertWithAction(postedAdvertId, "top_ad_delayed_1", new AdItemListInfo(AdItemReferral.DIRECT, 0)));
				else
					view.openPage(redirectRequest);
			});
		} else {
			// need to buy package
			if (response.getPackages() == null || response.getPackages().length() == 0) {
				// no packages to offer
			} else if (buyPackageOnPost != null && buyPackageOnPost.getType() != PremiumServiceType.FREE && response.getPackages().has(buyPackageOnPost.getId())) {
				// chosen package on post
				PremiumServiceItem servicePackage = PremiumParser.parsePremiumServiceItem(response.getPackages().optJSONObject(buyPackageOnPost.getId()));
				if (!isFinishing()) {
					PageRequest buy = RequestBuilder.makeBuy(servicePackage, PickerOrigin.POSTAD, redirectRequest);
					view.openBuyPackage(buy);
				}
			} else {
				// no chosen package - open premium picker
				if (!isFinishing())
					view.openPremiumPicker(advertId, response.getPackagesSortedKeys(), response.getPackages(), response.getMessages());
			}
		}

		return true;
	}
}
