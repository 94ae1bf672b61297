/*
 * Contract the post or edit advert presenter uses to drive its page: enabling and filling the
 * form, reporting validation, loading and authorization errors, and navigating after a post. It
 * extends the field picker delegate, so form fields can ask the same view to open their pickers.
 */
package ng.jiji.app.pages.postad.views;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IFormFieldPickerDelegate;
import ng.jiji.app.pages.postad.model.PostAdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBasePostAdView extends IBaseView, IFormFieldPickerDelegate {
    void setFieldsEnabled(boolean enabled, boolean includeHeaderFields);

    void showFixedHeaderFields(BaseFormField... headerFields);

    /**
     * BasePostAdPage passes the second argument on as the flag that decides whether the new field
     * views are animated.
     */
    void showFields(List<BaseFormField> fields, boolean requirePageReload);

    void showInvalidFieldsToUser(List<BaseFormField> invalidFields);

    void showLoadingState(boolean loading);

    void showCategoryLoadError(int forCategoryId);

    /**
     * BasePostAdPage shows a phone entry dialog whose save result goes to the presenter's
     * changeUserPhone.
     */
    void showUserPhoneRequestDialog();

    void openPremiumPicker(int advertId, JSONArray orderedKeyList,
                           JSONObject packages, JSONObject messages);

    void showUserUnauthorized();

    void showAdvertPosted(int advertId, PostAdResponse responseModel);

    void openAdvert(PageRequest advertRequest);

    void openSourcePageOrFallback(PageRequest sourcePageFallback);

    void openPage(PageRequest page);

    void showPostAdInvitation();

    void showUnknownFieldValidationError();

    void setupButtonsAndBars();

    void showNoAttrValuesError(IAttribute attrToChoose, List<IAttribute> parentsToSet);
}
