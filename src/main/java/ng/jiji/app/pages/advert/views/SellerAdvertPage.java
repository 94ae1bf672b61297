/*
 * Drives an advert page that offers contact, chat, offer, job-apply and feedback actions. It
 * delegates decisions to a SellerAdvertPresenter, which this class creates on first use. The
 * presenter calls back through the ISellerAdvertView methods to update list sections and to open
 * dialogs and popups. Clicks from the page, its sections and its dialogs all arrive at onClick,
 * which dispatches on the view id and reads payloads such as an offer or a CV id from the clicked
 * view's tag. The call-back dialog is kept in a field so the presenter can close it later, after
 * its own request finishes.
 */
package ng.jiji.app.pages.advert.views;

import android.app.Dialog;
import androidx.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.ISellerAdvertView;
import ng.jiji.app.pages.advert.presenters.RequestSellerCallBackDialogPresenter;
import ng.jiji.app.pages.advert.presenters.SellerAdvertPresenter;
import ng.jiji.app.pages.advert.sections.AdSellerContactButtonsViewHolder;
import ng.jiji.app.pages.advert.sections.InpageChatViewHolder;
import ng.jiji.app.pages.advert.sections.USACarsDetailsViewHolder;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.views.wrappers.DismissDialogTask;
import ng.jiji.app.views.wrappers.OnClickListenerWrapper;
import ng.jiji.app.views.wrappers.OpenKeyboardTask;
import ng.jiji.app.views.wrappers.ValidatePriceAndSetTagTask;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.fields.price.PriceTextWatcher;

import org.json.JSONArray;

public class SellerAdvertPage extends BaseAdvertPage implements ISellerAdvertView {

    /**
     * Holds the most recent call-back dialog so dismissRequestToCallBackDialog can close it; each
     * call to showRequestToCallBackDialog replaces it.
     */
    private Dialog requestToCallBackDialog;

    @Override
    @NonNull
    public SellerAdvertPresenter presenter() {
        // The presenter is created with the fragment arguments on first access and reused
        // afterwards; the cast assumes the inherited field only ever holds a
        // SellerAdvertPresenter.
        if (presenter == null) {
            presenter = new SellerAdvertPresenter(this, getArguments());
        }
        return (SellerAdvertPresenter)presenter;
    }

    @Override
    public void showPopupWithAction(String action) {
        // Only the "apply" action is acted on; any other value, including null, is ignored.
        if ("apply".equals(action)) {
            presenter().applyClick();
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.SIMILAR;
    }

    @Override
    public void showFirstChatMessageSuggestions(Ad ad, List<QuickMessage> messages) {
        // The quick-message suggestions go only into the in-page chat section's holder.
        views.update(AdSection.INPAGE_CHAT, InpageChatViewHolder.class,
                v -> v.fillSuggestions(messages));
    }

    @Override
    public void showCVsForApply(JSONArray cvs) {

        // With no CVs, the user is sent to CV creation with the ad serialized as JSON. Otherwise a
        // bottom popup as wide as the screen lists the CVs, and this page is passed to it as the
        // listener.
        if(cvs == null || cvs.length() == 0){
            PageRequest request = RequestBuilder.makeCreateCV(presenter().getAd().saveAsJSON());
            callbacks().getRouter().open(request);
        }
        else {
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            ApplyCVsPopupView applyCVsPopup =
                    new ApplyCVsPopupView(getContext(),
                            displayMetrics.widthPixels,
                            0,
                            cvs, this);
            applyCVsPopup.show(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showPhoneNumber(Ad ad) {
        views.update(AdSection.SELLER_CONTACT_BUTTONS, AdSellerContactButtonsViewHolder.class,
                v -> v.showPhoneNumber(ad.getUserPhone()));
    }

    /**
     * For a top category that the cache treats as CV, the title is the salary variant formatted
     * with the configured currency abbreviation; every other category gets the plain make-offer
     * title.
     */
    private String getMakeOfferDialogTitle() {
        return CategoriesCache.isCV(presenter().getTopCategoryId()) ?
                String.format(
                        getString(R.string.make_an_offer_salary),
                        JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr()
                ) : getString(R.string.make_an_offer);
    }

    @Override
    public void showMakeAnOfferDialog(Ad ad) {
        // Integer division halves the numeric price, so if digitsOnly yields 15001 the limit is
        // 7500. This limit is handed to the price validation step below.
        final long undercutMax = AttrUtils.digitsOnly(ad.getPrice()) / 2;
        View dialogView = LayoutInflater
                .from(getApplicationContext())
                .inflate(R.layout.dialog_make_offer, null, false);
        ((TextView)dialogView.findViewById(R.id.title)).setText(getMakeOfferDialogTitle());
        ((TextView)dialogView.findViewById(R.id.advert_title)).setText(
                TextUtils.htmlFormat("%s, <b>%s</b>",
                        ad.getTitle(), ad.getPrice()));
        // The dialog is shown first, and its buttons are then wired to a dismiss task bound to
        // that dialog instance.
        Dialog dialog = SmallDialogs.showDialogWithCustomView(getContext(), dialogView);
        final DismissDialogTask dismissDialog = new DismissDialogTask(dialog);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(dismissDialog);
        dialogView.findViewById(R.id.close).setOnClickListener(dismissDialog);
        EditText editText = (EditText)dialogView.findViewById(R.id.offer_price);
        editText.setFocusable(true);
        editText.addTextChangedListener(new PriceTextWatcher());
        // Opening the keyboard is posted so it runs after the field is attached and laid out in
        // the shown dialog.
        editText.post(new OpenKeyboardTask(editText));
        // The wrapper receives this page as its listener, and the make_offer branch of onClick
        // reads the offer as a String tag from this button. The validation task is given the price
        // field, the error label and the undercut limit, then the dismiss task is added.
        dialogView.findViewById(R.id.make_offer).setOnClickListener(
                new OnClickListenerWrapper(this)
                        .withPreAction(
                                new ValidatePriceAndSetTagTask(
                                        editText,
                                        (TextView) dialogView.findViewById(R.id.offer_price_error),
                                        undercutMax))
                        .withPreAction(dismissDialog));
    }

    @Override
    public void showRequestToCallBackDialog(String advertiserName, RequestSellerCallBackDialogPresenter presenter) {
        View dialogView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.dialog_request_seller_call_back, null, false);
        ((TextView)dialogView.findViewById(R.id.advert_title)).setText(advertiserName);
        TextInputView nameInputView = (TextInputView) dialogView.findViewById(R.id.request_seller_call_back_name);
        PhoneInputView phoneInputView = (PhoneInputView) dialogView.findViewById(R.id.request_seller_call_back_phone);
        // The dialog presenter's fields are bound to the input views so it can read and validate
        // what the user types. Note that this parameter shadows the page's own presenter.
        presenter.getNameField().attachView(nameInputView);
        presenter.getPhoneField().attachView(phoneInputView);
        // Kept in the field so the dialog presenter can later close it through
        // dismissRequestToCallBackDialog.
        requestToCallBackDialog = SmallDialogs.showDialogWithCustomView(getContext(), dialogView);
        final DismissDialogTask dismissDialog = new DismissDialogTask(requestToCallBackDialog);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(dismissDialog);
        dialogView.findViewById(R.id.close).setOnClickListener(dismissDialog);
        EditText txtName = nameInputView.getEditText();
        EditText txtPhone = phoneInputView.getEditText();
        // Both inputs are made focusable in touch mode and clickable. The name field then takes
        // focus and gets the keyboard after layout.
        txtPhone.setFocusable(true);
        txtPhone.setFocusableInTouchMode(true);
        txtPhone.setClickable(true);
        txtName.setFocusable(true);
        txtName.setFocusableInTouchMode(true);
        txtName.setClickable(true);
        txtName.requestFocus();
        txtName.post(new OpenKeyboardTask(txtName));
        // Submitting goes to the dialog presenter rather than the page presenter, and the dialog
        // stays open until it is dismissed explicitly.
        dialogView.findViewById(R.id.request).setOnClickListener(view -> {
            presenter.requestSellerCallBack();
        });
    }

    @Override
    public void dismissRequestToCallBackDialog() {
        // Covers the dialog never having been shown, and avoids dismissing one that is already
        // closed.
        if(requestToCallBackDialog != null && requestToCallBackDialog.isShowing()){
            requestToCallBackDialog.dismiss();
        }
    }

    @Override
    protected void showHintForView(AppHint hint, View v) {
        // skip hints if not allowed
        if (!allowHints) {
            return;
        }

        // show only if doesn't scroll
        if (isFinishing() || (scrollListener != null && scrollListener.y > 0)) {
            return;
        }

        boolean canShow = false;
        // Phone hints appear only for non-job ads and apply hints only for jobs. Fav and share
        // hints always appear, and chat hints only when no offer can be made and the ad is not a
        // job. Any other hint leaves canShow false.
        switch (hint) {
            case ADVERT_SHOW_PHONE:
            {
                canShow = !presenter().isJob();
                break;
            }
            case ADVERT_APPLY:
            {
                canShow = presenter().isJob();
                break;
            }
            case ADVERT_FAV:
            case ADVERT_SHARE:
            {
                canShow = true;
                break;
            }
            case ADVERT_CHAT:
            {
                canShow = !presenter().canMakeOffer() && !presenter().isJob();
                break;
            }
        }
        if (canShow) {
            callbacks.hintsPresenter().showHintIfNeeded(hint, v);
        }
    }

    @Override
    public void onClick(View v) {
        // reset anchor position
        saveScrollPosition(0);
        int id = v.getId();
        if (id == R.id.make_offer) {
            // The offer reaches onClick as a String tag on the make-offer button.
            String undercut = (String)v.getTag();
            presenter().makeAnOffer(undercut);
        } else if (id == R.id.chatSend) {
            String message = (String)v.getTag();
            presenter().sendMessage(message, 0);
        } else if (id == R.id.advert_msg || id == R.id.advert_msg_btn) {
            // An AdItem tag means the click came from a related ad in the list, which the base
            // page handles; a click from the page's own ad goes to the presenter.
            if (v.getTag() instanceof AdItem) {
                super.onClick(v);
            } else {
                presenter().chatOrApplyOrMakeAnOfferClick();
            }
        } else if (id == R.id.advert_call) {
            if (v.getTag() instanceof AdItem) {
                super.onClick(v);
            } else {
                presenter().phoneClick();
            }
        } else if (id == R.id.profile || id == R.id.profile_photo || id == R.id.profile_panel) {
            presenter().openProfile();
        } else if (id == R.id.request_seller_call_back_button) {
            presenter().requestSellerCallBack();
        } else if (id == R.id.advert_call_back) {
            presenter().requestSellerCallBackUSA();
        } else if (id == R.id.edit_cv) {
            // The CV buttons in the apply popup carry the CV id as an Integer tag.
            presenter().editMyCV((Integer) v.getTag());
        } else if (id == R.id.apply_cv) {
            presenter().applyForJob((Integer)v.getTag());
        } else if (id == R.id.create_cv) {
            PageRequest request = RequestBuilder.makeCreateCV(presenter().getAd().saveAsJSON());
            open(request);
        } else if (id == R.id.cv_title) {
            // The tag is an advert id, which is opened as an advert with a MY_ADS referral at
            // position 0.
            int advert = (Integer) v.getTag();
            AdItemListInfo di = new AdItemListInfo(AdItemReferral.MY_ADS, 0);
            callbacks.getRouter().open(RequestBuilder.makeAdvert(advert, di));
        } else if (id == R.id.how_it_works) {
            // A negative index means the section is not in the list, so no scroll happens.
            int position = adapter().getHeaderIndex(USACarsDetailsViewHolder.class);
            if (position >= 0) {
                list.smoothScrollToPosition(position);
            }
        } else if (id == R.id.leave_feedback) {
            leaveFeedback();
        } else {
            super.onClick(v);
        }
    }

    private void leaveFeedback() {
        // Calling presenter() here creates the presenter if needed, so the direct field casts
        // below never see null.
        int userId = presenter().getAd().getUserId();
        int opinionId = ((SellerAdvertPresenter)presenter).getMyOpinionId();
        boolean handled = false;
        // An existing opinion id above zero opens the edit form. It gets the advert owner, the
        // current user's id, that opinion and this advert.
        if (opinionId > 0) {
            handled = true;
            open(RequestBuilder.makeLeaveOpinionEdit(userId,
                    JijiApp.app().getProfileManager().getJijiUserId(),
                    opinionId,
                    presenter().getAdvertId()));
        }
        if (!handled) {
            // Without an existing opinion, a new one can be created only when the presenter allows
            // it; otherwise an explanatory alert is shown.
            if (!((SellerAdvertPresenter)presenter).getCanLeaveOpinion()) {
                BaseDialogFragment.alert(getContext(),
                        "You haven't entered into a transaction",
                        "Feedback must be linked to the transaction. This is to ensure a trusted feedback system in the long run. You will be prompted to leave feedback once an offer has been made and accepted, and the deal completed",
                        R.drawable.jiji);
            } else {
                open(RequestBuilder.makeLeaveOpinionCreate(userId));
            }
        }
    }

}
