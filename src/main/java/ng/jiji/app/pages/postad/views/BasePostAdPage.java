/*
 * Shared Android page for creating or editing an advert: it binds the form containers and the post
 * button, hands the page request and any saved bundle to the presenter, and then asks the
 * presenter to present the form. The presenter calls back into the show methods, which rebuild the
 * header or body layout from the field lists it supplies. Tapping a field goes through
 * openFieldValuePicker, which picks an inline dialog or a picker activity by the attribute's input
 * type. Activity results return through onModalActivityResult and are parsed straight into the
 * presenter. Field values are written into the request params on save-instance-state, or on stop
 * if no state save ran since the last start, so the form can be restored; subclasses supply the
 * concrete presenter.
 */
package ng.jiji.app.pages.postad.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CategoryField;
import ng.jiji.app.fields.DateRangeField;
import ng.jiji.app.fields.FormFieldViewFactory;
import ng.jiji.app.fields.IAttributedFormField;
import ng.jiji.app.fields.IFieldsGroup;
import ng.jiji.app.fields.IFormField;
import ng.jiji.app.fields.MultiGroupInlineField;
import ng.jiji.app.fields.MultiGroupPopupField;
import ng.jiji.app.fields.MultiSelectField;
import ng.jiji.app.fields.RegionField;
import ng.jiji.app.fields.SelectField;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.pickers.group.GroupPickerDialog;
import ng.jiji.app.pages.pickers.group.IGroupEditorDelegate;
import ng.jiji.app.pages.pickers.group.IGroupInlineEditorDelegate;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.presenters.BasePostAdPresenter;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.wrappers.DismissDialogTask;
import ng.jiji.app.views.wrappers.OnClickListenerWrapper;
import ng.jiji.app.views.wrappers.ValidatePhoneAndSetTagTask;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.dialogs.monthyear.MonthYearPickerButtonDialog;
import ng.jiji.views.dialogs.multiselect.MultiSelectDialog;
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemCheckboxFactory;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemViewFactory;
import ng.jiji.views.layouts.FormLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base view for post and edit advert pages; subclasses supply presenter(), which the lifecycle,
 * click and title methods here call directly.
 */
public abstract class BasePostAdPage
    extends BasePage
    implements IBasePostAdView {

    /**
     * Body container for category fields; showFields clears and refills it on each call.
     */
    private LinearLayout formFieldsContainer;
    /**
     * Container for fixed header fields; setFieldsEnabled touches it only when asked to include
     * header fields.
     */
    protected LinearLayout headerFieldsContainer;
    protected TextView postAdButton;
    protected TextView clearButton;
    protected ScrollView scrollView;
    protected FormLayout formTitle;
    /**
     * Spinner taken from the top bar in setupTopBar; it stays null before that or if the bar
     * layout lacks it, so every use checks for null.
     */
    private View loading;

    /**
     * Set by onSaveInstanceState and cleared by onCreate and onStart; onStop reads it to skip
     * writing the field values into the request a second time when a state save already did so.
     */
    private boolean isAdvertSavedToState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAdvertSavedToState = false;
        // The presenter receives the request and the saved bundle before any view exists, so it
        // already holds the form data when onViewCreated calls present().
        presenter().setInitialData(request, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before present() so the containers and the post button exist when the
        // presenter starts asking the page to show fields.
        bindSubviews(view);
        callbacks().setupHideKeyboardOnTouchOutside(view);

        presenter().present();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on every start so that a state save from an earlier stop cycle cannot suppress
        // the save in the next onStop.
        isAdvertSavedToState = false;
    }

    /**
     * Subclass layouts must contain these ids, or the casts and setOnClickListener fail;
     * clearButton is not bound here but in setupTopBar.
     */
    protected void bindSubviews(View view) {
        formFieldsContainer = (LinearLayout)view.findViewById(R.id.form_fields);
        headerFieldsContainer = (LinearLayout)view.findViewById(R.id.header_form_fields);
        postAdButton = (TextView)view.findViewById(R.id.postAd);
        // Post clicks are routed to this page's onClick, the R.id.postAd case.
        postAdButton.setOnClickListener(this);
        scrollView = (ScrollView)view.findViewById(R.id.scrollView);
        formTitle = (FormLayout)view.findViewById(R.id.form_header);
    }

    @Override
    public void openFieldValuePicker(BaseFormField fieldToEdit) {
        switch (fieldToEdit.getAttribute().getInputType()) {
            case "single_select":
                if (fieldToEdit instanceof SelectField)
                    openAttrPicker((SelectField) fieldToEdit);
                break;
            case "multi_select":
                if (fieldToEdit instanceof MultiSelectField)
                    openAttrMultiDialogPicker((MultiSelectField) fieldToEdit);
                break;
            case "category":
                if (fieldToEdit instanceof CategoryField)
                    openCategoryPicker((CategoryField) fieldToEdit);
                break;
            case "region":
                if (fieldToEdit instanceof RegionField)
                    openRegionPicker((RegionField) fieldToEdit);
                break;
            case "group":
                if (fieldToEdit instanceof MultiGroupInlineField) {
                    showGroupInlinePicker((IGroupInlineEditorDelegate) fieldToEdit);
                } else if (fieldToEdit instanceof MultiGroupPopupField)
                    openGroupAttrPicker((IGroupEditorDelegate) fieldToEdit);
                break;
            case "date_range":
                if (fieldToEdit instanceof DateRangeField)
                    openDatePicker((DateRangeField) fieldToEdit);
                break;
        }
    }

    private void openAttrPicker(SelectField field) {
        // A field with no list of possible values has nothing to offer, so no picker opens.
        if (field.getPossibleValues() == null) return;
        // Up to six values fit a bottom dialog; from seven on, the full picker activity opens and
        // its result returns through onModalActivityResult. With 6 values a dialog appears, with 7
        // the activity starts.
        if (field.getPossibleValues().size() <= 6) {
            openAttrDialogPicker(field);
        } else {
            openAttrActivityPicker(field);
        }
    }

    private void openDatePicker(DateRangeField field) {
        // The starting month and year depend on whether the field is picking its "from" side; the
        // field itself is passed as the dialog's callback target.
        Pair<Integer, Integer> initialValues = field.getPickerInitialValues(field.isPickFrom());
        MonthYearPickerButtonDialog dialog = new MonthYearPickerButtonDialog(
                getContext(), R.style.CompactDialogTheme,
                initialValues.first, initialValues.second, field);
        dialog.show();
    }

    private void openAttrMultiDialogPicker(MultiSelectField field) {
        Context context = getContext();
        if (context == null) return;

        // The parent value id is resolved once, when the dialog opens, and captured by the
        // listener, which reports it together with the chosen ids.
        final int parentAttributeValueId = field.resolveParentAttributeValueId();

        // The possible values are copied into a new list before they go to the dialog.
        ArrayList<AttrValue> list = new ArrayList<>(field.getPossibleValues());
        Set<AttrValue> chosenValues = field.getChosenValues();
        BaseAttributeNew attribute = field.getAttribute();
        MultiSelectDialog<AttrValue> dialog = new MultiSelectDialog<>(context, R.style.BottomDialogTheme);
        dialog
                .withListener(values -> {
                    // The dialog returns AttrValue objects; only their ids, gathered into a set,
                    // are handed back to the field.
                    field.onMultiSelectFieldValuesChosen(attribute, parentAttributeValueId,
                            new HashSet<>(Stream.of(values).map(AttrValue::getId).toList()));
                })
                .withItemViewFactory(new ZebraItemCheckboxFactory<AttrValue>(getContext()) {
                    @Override
                    public String getTitle(AttrValue item) {
                        return item.getName();
                    }
                })
                .withTitle(attribute.getPlaceholder())
                .withValues(list, chosenValues)
                .show();
    }

    /**
     * The result comes back under PICK_ATTR_VALUE_REQUEST_CODE; the attribute title is passed as
     * the last argument only for optional fields, and null for required ones.
     */
    private void openAttrActivityPicker(SelectField field) {
        BaseAttributeNew attribute = field.getAttribute();
        startActivityForResult(
                AttributeValuePickerActivity.getIntentForFormPicker(getContext(),
                        attribute, field.getPossibleValues(),
                        field.resolveParentAttributeValueId(),
                        field.getValueId(),
                        field.isRequired() ? null : attribute.getTitle()),
                AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE);
    }

    private void openAttrDialogPicker(SelectField field) {
        final Context context = getContext();
        if (context == null) return;

        // The parent value id is taken once, when the dialog opens, and captured by the listener.
        final int parentAttributeValueId = field.resolveParentAttributeValueId();
        AttrValue chosenAttrValue = field.getChosenAttrValue();

        final BaseAttributeNew attribute = field.getAttribute();
        List<AttrValue> values = new ArrayList<>(field.getPossibleValues());
        final boolean attrRequired = field.isRequired();
        // Optional fields get a synthetic "Not selected" entry with id -1 at the top, preselected
        // when nothing is chosen yet; picking it reports id -1 to onSelectFieldValueChosen.
        // Required fields list only the real values.
        if (!attrRequired) {
            AttrValue notSelected = new AttrValue(-1, "Not selected");
            values.add(0, notSelected);
            if (chosenAttrValue == null)
                chosenAttrValue = notSelected;
        }
        SingleSelectDialog<AttrValue> dialog = new SingleSelectDialog<>(context, R.style.BottomDialogTheme);
        dialog
                .withListener(value -> field.onSelectFieldValueChosen(
                        attribute, attribute.getId(), parentAttributeValueId,
                        value.getId(), value))
                .withItemViewFactory(new ZebraItemViewFactory<AttrValue>(getContext(), attrRequired) {
                    @Override
                    public String getTitle(AttrValue item) {
                        return item.getName();
                    }
                })
                .withTitle(attribute.getPlaceholder())
                .withValues(values, chosenAttrValue)
                .show();
    }

    private void openCategoryPicker(CategoryField field) {
        // -1 is sent when no category is chosen yet; the picker's result returns under
        // PICK_CATEGORY_REQUEST_CODE.
        int categoryId = field.getCategory() == null ? -1 : field.getCategory().id;
        startActivityForResult(
                CategoryTreePickerActivity.newIntent(getContext(), categoryId,
                        false, field.getFixedParentCategoryId(), true),
                CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE);
    }

    private void openGroupAttrPicker(IGroupEditorDelegate field) {
        IFieldsGroup pickedGroup = field.getActiveGroup();
        // Without an active group there is nothing to edit, so no dialog opens.
        if (pickedGroup == null) return;

        List<? extends IAttributedFormField> innerFields = pickedGroup.getFields();
        // Views for the group's inner fields are built and bound fresh on every open, and the
        // dialog reports back through the field as its delegate.
        List<? extends View> fieldViews = new FormFieldViewFactory(getContext()).createAndBindFieldViews(innerFields);
        GroupPickerDialog groupPickerDialog = new GroupPickerDialog(getContext(), pickedGroup, fieldViews);
        groupPickerDialog.withDelegate(field).show();
    }

    private void showGroupInlinePicker(IGroupInlineEditorDelegate field) {
        IFieldsGroup pickedGroup = field.getActiveGroup();
        // Without an active group there is nothing to edit, so no inline editor is shown.
        if (pickedGroup == null) return;

        List<? extends IAttributedFormField> innerFields = pickedGroup.getFields();
        List<? extends View> fieldViews = new FormFieldViewFactory(getContext()).createAndBindFieldViews(innerFields);
        field.showInlineEditor(pickedGroup, fieldViews);

        // An existing group is validated as soon as its editor appears, so its errors show at
        // once; a new group is not validated until later.
        if (!pickedGroup.isNew()) {
            pickedGroup.validateGroup();
        }

        // The fields of the inline editor are animated in after it appears.
        AnimUtils.animateBlocksLoaded(fieldViews);
    }

    private void openRegionPicker(RegionField field) {
        // -1 is sent when no region is chosen; whether parent regions are allowed, and the field's
        // requirements, shape what the picker offers.
        int regionId = field.getRegion() == null ? -1 : field.getRegion().id;
        startActivityForResult(
                RegionTreePickerActivity.newIntent(getContext(), regionId,
                        field.isParentRegionAllowed(), null, field.getRequirements()),
                RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker's result is parsed directly into the presenter, and cancelled results are
        // dropped. Request code 3438 is parsed by the multi-value attribute picker. Any other code
        // goes to the base page.
        switch (requestCode) {
            case CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    CategoryTreePickerActivity.parseIntent(data, presenter());
                }
                break;
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    RegionTreePickerActivity.parseIntent(data, presenter());
                }
                break;
            case AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    AttributeValuePickerActivity.parseIntent(data, presenter());
                }
                break;
            case 3438:
                if (resultCode == Activity.RESULT_OK) {
                    AttributeMultipleValuesPickerActivity.parseIntent(data, presenter());
                }
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void setFieldsEnabled(boolean enabled, boolean withHeaderFields) {
        // Only children that implement IFieldView are enabled or disabled; any other views in the
        // container stay as they are.
        for (int i = formFieldsContainer.getChildCount() - 1; i >= 0; i--) {
            View child = formFieldsContainer.getChildAt(i);
            if (child instanceof IFieldView) {
                ((IFieldView) child).setViewEnabled(enabled);
            }
        }
        if (withHeaderFields) {
            for (int i = headerFieldsContainer.getChildCount() - 1; i >= 0; i--) {
                View child = headerFieldsContainer.getChildAt(i);
                if (child instanceof IFieldView) {
                    ((IFieldView) child).setViewEnabled(enabled);
                }
            }
        }
        // Both buttons can be null, since clearButton is bound only in setupTopBar, so each is
        // checked before use.
        if (postAdButton != null) {
            postAdButton.setEnabled(enabled);
        }
        if (clearButton != null) {
            clearButton.setEnabled(enabled);
        }
    }

    @Override
    public void showFixedHeaderFields(BaseFormField... fields) {
        // Header fields are never animated, unlike body fields shown with the animate flag.
        showFieldsInLayout(Arrays.asList(fields), headerFieldsContainer, false);
    }

    @Override
    public void showFields(List<BaseFormField> fields, boolean needAnimateBlocks) {
        showFieldsInLayout(fields, formFieldsContainer, needAnimateBlocks);
    }

    protected void showFieldsInLayout(List<BaseFormField> fields, LinearLayout layout,
                                      boolean needAnimateBlocks) {
        // Old views are removed first, so each call replaces the container's whole content rather
        // than appending to it.
        layout.removeAllViews();

        final int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
        final int marginVertical = getResources().getDimensionPixelSize(R.dimen.field_v_margin);

        FormFieldViewFactory factory = new FormFieldViewFactory(getContext());
        List<? extends View> fieldViews = factory.createAndBindFieldViews(fields);
        for (View view_: fieldViews) {
            // The factory can return null for a field with no view; such entries are skipped, and
            // the other views get full width with the standard field margins.
            if (view_ == null) continue;
            View v = view_;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = marginVertical;
            params.leftMargin = params.rightMargin = marginHorizontal;
            v.setLayoutParams(params);
            layout.addView(v);
            // The subclass hook runs after each view is attached, so it sees the view with its
            // layout params already set.
            onFieldViewAdded(v);
        }

        // после добавления параметров начать слушать нажатия
        callbacks().setupHideKeyboardOnTouchOutside(layout);

        if (needAnimateBlocks)
            AnimUtils.animateBlocksLoaded(fieldViews);
    }

    /**
     * Hook for subclasses to adjust each added field view; overrides must call super.
     */
    @CallSuper
    protected void onFieldViewAdded(View v) {}

    @Override
    public void showInvalidFieldsToUser(List<BaseFormField> fields) {
        // Scrolls to the first invalid field whose attached view is an Android View; when no field
        // has one, a long message asks the user to check the fields instead.
        Stream.of(fields)
                .map(IFormField::getAttachedView)
                .withoutNulls()
                .filter(v -> v instanceof View)
                .map(v -> (View)v)
                .findFirst()
                .executeIfPresent(this::scrollIntoView)
                .executeIfAbsent(() ->
                        showInstantMessage(MessageType.LONG, R.string.check_validated_fields));
    }

    private void scrollIntoView(View view) {
        try {
            // The target is 20 pixels above the field. A field inside a block has a top relative
            // to that block, so the block's top is added: a field at 50 inside a block at 300
            // gives 50 - 20 + 300 = 330. Any exception, such as a missing parent, is printed and
            // the scroll is skipped.
            int y = view.getTop() - 20;
            if (view.getParent().getParent() != scrollView) {
                // view is nested in a block, so add the block's offset
                y += ((View) view.getParent()).getTop();
            }
            scrollView.smoothScrollTo(0, y);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showLoadingState(boolean loadingState) {
        // The clear button is disabled while loading, so values cannot be wiped during a request.
        if (loading != null) {
            loading.setVisibility(loadingState ? View.VISIBLE : View.GONE);
        }
        if (clearButton != null) {
            clearButton.setEnabled(!loadingState);
        }
    }

    @Override
    public void showCategoryLoadError(int forCategoryId) {
        // The retry action reloads the fields for the same category id, passing false to the
        // presenter.
        if (isFinishing()) return;
        showInstantMessageWithAction(getString(R.string.category_fields_loading_error),
                R.string.retry, view -> presenter()
                        .loadFormFieldsForCategory(forCategoryId, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.postAd:
                try {
                    // Failing to hide the keyboard is logged and does not stop the post.
                    callbacks.hideSoftKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter().postAdvert();
                break;
            case R.id.menu_clear:
                try {
                    callbacks.hideSoftKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing wipes the presenter's values and drops the saved request params, so the
                // present() that follows rebuilds an empty form instead of restoring the old
                // values.
                presenter().clearAllValues(false);
                request.setParams(null);
                presenter().present();
                break;
            case R.id.save_phone:
                // The phone comes from the button's tag, which the phone dialog's validation
                // pre-action sets before the click reaches here.
                final String phone = v.getTag().toString().trim();
                presenter().changeUserPhone(phone);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void showUserPhoneRequestDialog() {
        // Nothing is shown once the page is finishing, and the progress indicator is hidden before
        // the dialog appears.
        if (isFinishing()) return;

        callbacks.progressHide();
        try {
            // The dialog is built on the callbacks object, cast to a Context, while inflation uses
            // the application context.
            final Dialog dialog = new Dialog((Context) callbacks);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.dialog_enter_phone, null, false);
            // The save button is wrapped so the phone validation task and a dialog-dismiss task
            // run as pre-actions before the click reaches onClick's save_phone case; cancel only
            // dismisses the dialog.
            dialog.setContentView(view);
            ((Button) view.findViewById(R.id.save_phone))
                    .setOnClickListener(new OnClickListenerWrapper(this)
                            .withPreAction(new ValidatePhoneAndSetTagTask(
                                    (TextView) view.findViewById(R.id.phone),
                                    (TextView) view.findViewById(R.id.phone_error)))
                            .withPreAction(new DismissDialogTask(dialog)));
            ((Button) view.findViewById(R.id.btn_cancel))
                    .setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void openPremiumPicker(int advertId, JSONArray orderedKeyList,
                                  JSONObject packages, JSONObject messages) {

        // A zero or negative id is replaced with the presenter's current advert id before the
        // request is built.
        if (advertId <= 0) {
            advertId = presenter().getAdvertId();
        }

        // The premium picker request carries, as its follow-on, a request for the advert itself
        // with a direct referral and position 0.
        PageRequest request = RequestBuilder.makePremiumPicker(
                PickerOrigin.POSTAD, advertId,
                RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.DIRECT, 0)));
        try {
            // The server's packages, key order and messages travel in the params, and the request
            // is marked data-ready; a JSON failure is printed and the page still opens.
            request.setParams(new JSONObject()
                    .put("packages", packages)
                    .put("ordered_key_list", orderedKeyList)
                    .put("messages", messages)
                    .put("payment_required", true)
            );
            request.setDataReady(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        open(request);
    }

    @Override
    public void showAdvertPosted(int advertId, PostAdResponse responseModel) {
        // The message depends on whether this is a new advert or an edit of an existing one.
        if (presenter().isBegunAdvert()) {
            showInstantMessage(MessageType.SHORT, R.string.ad_posted);
        } else {
            showInstantMessage(MessageType.SHORT, R.string.ad_edited);
        }
    }

    @Override
    public void openAdvert(PageRequest advertRequest) {
        getRouter().openWithAnim(advertRequest, NavigationParams.CLEAR_HISTORY());
    }

    @Override
    public void openSourcePageOrFallback(PageRequest sourcePageFallback) {
        PageRequest backPage = getRouter().backRequest();
        // When the previous page is the my-ads list, the page goes back to it; otherwise the
        // fallback opens with history cleared.
        if (backPage != null && backPage.layout_2 == R.layout.fragment_my_ads) {
            back();
        } else {
            getRouter().openWithAnim(sourcePageFallback, NavigationParams.CLEAR_HISTORY());
        }
    }

    @Override
    public void showUserUnauthorized() {
        callbacks().resolveAuthErrorForRequest(UserAction.POST_AD, request);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is set first so the onStop that follows skips a second write into the request.
        isAdvertSavedToState = true;
        saveAdvertToRequest();
        // Besides the request params, the fields are also written into the outState bundle, which
        // onCreate later passes to setInitialData.
        presenter().saveFormFieldsForAdvertAndCategory(outState);
        super.onSaveInstanceState(outState);
    }

    private void saveAdvertToRequest() {
        // Params are created if absent, so the presenter always writes field values into a real
        // JSON object held by the request.
        if (request.getParams() == null) {
            request.setParams(new JSONObject());
        }
        presenter().saveFieldValues(JSON.wrap(request.getParams()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves here only when onSaveInstanceState has not already saved since the last start.
        if (!isAdvertSavedToState) {
            saveAdvertToRequest();
        }
    }

    @Override
    public void onDetach() {
        try {
            // A failure while detaching from the presenter is logged so that super.onDetach always
            // runs.
            presenter().detachView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public void showPostAdInvitation() {
        SmallDialogs.showAlertWithLayout(getContext(), R.layout.post_ad_invite);
    }

    @Override
    public void showUnknownFieldValidationError() {
        showInstantMessage(MessageType.SHORT, R.string.unknown_validation_field_err);
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_postad;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.menu_clear);
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);
        // The loading view starts hidden; it is shown only through showLoadingState.
        loading = bar.findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        clearButton = (TextView) bar.findViewById(R.id.menu_clear);
        if (clearButton != null) {
            // The clear button is shown only for a new advert and is routed to onClick's
            // menu_clear case.
            clearButton.setVisibility(
                    presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
            clearButton.setOnClickListener(this);
        }
        bar.setTitle(getTitle());
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.POSTAD;
    }

    @Override
    protected CharSequence getTitle() {
        // The title text depends on whether this is a new advert or an edit, the same test used by
        // getPageName and setupButtonsAndBars.
        return getString(presenter().isBegunAdvert() ? R.string.post_ad : R.string.edit_ad);
    }

    @Override
    public String getPageName() {
        return presenter().isBegunAdvert() ? "PostAd" : "EditAd";
    }

    @Override
    public void setupButtonsAndBars() {
        // Refreshes the button, header label and top bar title for a new versus an edited advert,
        // for use once the presenter knows which case applies.
        if (clearButton != null)
            clearButton.setVisibility(presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
        if (postAdButton != null)
            postAdButton.setText(presenter().isBegunAdvert() ? "Post Ad" : "Edit Ad");
        if (formTitle != null)
            formTitle.setLabel(presenter().isBegunAdvert() ? "New Advert" : "Edit Advert");

        callbacks().topbar().setTitle(getTitle());
    }

    @Override
    public void showNoAttrValuesError(IAttribute attrToChoose, List<IAttribute> parentAttrsToSet) {
        // Without parent attributes to set, the message names only the attribute that has no
        // values.
        if (parentAttrsToSet == null || parentAttrsToSet.isEmpty()) {
            showInstantMessage(MessageType.LONG,
                    R.string.no_attribute_values_tmpl, attrToChoose.getTitle());
            return;
        }
        StringBuilder parentsList = new StringBuilder();
        // Builds the parent list back to front, with " and " before the last name added and commas
        // before the others: for parents A, B, C it yields "<b>C</b>, <b>B</b> and <b>A</b>".
        for (int i = parentAttrsToSet.size() - 1; i >= 0; i--) {
            if (parentsList.length() > 0) {
                parentsList.append(i == 0 ? " and " : ", ");
            }
            parentsList.append("<b>")
                    .append(parentAttrsToSet.get(i).getTitle())
                    .append("</b>");
        }
        showInstantMessage(MessageType.LONG,
                R.string.no_child_attribute_values_for_parent_tmpl,
                attrToChoose.getTitle(), parentsList.toString());
    }

    @Override
    @NonNull
    protected abstract BasePostAdPresenter<? extends IBasePostAdView> presenter();

    @Override
    public void openPage(PageRequest request) {
        // Every page opened this way clears the navigation history.
        getRouter().openWithAnim(request, NavigationParams.CLEAR_HISTORY());
    }
}
