/*
 * A form page for submitting identity documents, titled by the form kind: blocked user, phone
 * change or email change. It shows the form fields, an alert, a list of documents already under
 * moderation and a submit button. The page is the view and SubmitDocumentsPresenter drives it. The
 * presenter gets the request and saved state, the views are bound, and then present calls back
 * into the show* methods. requestPermissionsAndChooseFile opens an image picker and passes the
 * chosen Uri to the presenter. After a successful submit a dialog opens, and dismissing it leads
 * back to phone change or home.
 */
package ng.jiji.app.pages.blocked_user.submit_docs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.file.AttachFileViewV2;
import ng.jiji.app.views.fields.inputs.TextInputWithInfoView;
import ng.jiji.views.layouts.FormLayout;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.permissions.PermissionManager;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class SubmitDocumentsPageV2
    extends BaseFormPage
    implements View.OnClickListener, SubmitDocumentsPresenter.IView, TextUtils.ILinkClickListener {
    /**
     * onModalActivityResult matches this code for the picker started in chooseFile and passes any
     * other code to the superclass.
     */
    private static final int REQUEST_CHOOSER = 12345;

    private FormLayout formLayout;

    private LinearLayout fieldsContainer;
    private TextView alertView;
    private TextView moderatedDocsInfoTitle;
    private TextView moderatedDocsInfo;

    private View submit;

    /**
     * Created by onCreate or by presenter(), whichever runs first. Both check for null, so a page
     * object makes only one presenter.
     */
    private SubmitDocumentsPresenter presenter;


    public SubmitDocumentsPageV2() {
        setLayoutRes(R.layout.fragment_submit_documents_v2);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new SubmitDocumentsPresenter(this);
        }
    }

    @Override
    protected SubmitDocumentsPresenter presenter() {
        if (presenter == null) {
            presenter = new SubmitDocumentsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. present runs last because it calls show* methods that use the views
        // bound by initSubviews.
        presenter.setInitialData(request, savedInstanceState);
        initSubviews(view);
        presenter.present();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state into the bundle, and setInitialData receives that bundle
        // when the page is recreated.
        presenter.saveToState(request, outState);
    }

    private void initSubviews(View view) {
        formLayout = view.findViewById(R.id.form_header);
        fieldsContainer = view.findViewById(R.id.fields_panel);
        alertView = view.findViewById(R.id.alert);
        alertView.setOnClickListener(this);
        moderatedDocsInfoTitle = view.findViewById(R.id.moderated_docs_title);
        moderatedDocsInfo = view.findViewById(R.id.moderated_docs);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        // The hint text is HTML, and its links reach onLinkClicked through this page acting as the
        // listener.
        TextView hintView = view.findViewById(R.id.hint);
        TextUtils.setTextViewHTMLWithLinks(hintView, getString(R.string.user_blocked_hint), this);
    }

    @Override
    public void showHeader(String form) {
        String header = getHeaderForReason(form);


        // Only a phone_change or email_change form gives a header. For null or any other form the
        // label is left as it is.
        if(formLayout != null && header != null && !header.isEmpty()){
            formLayout.setLabel(header);
            formLayout.setLabelBold(false);
            formLayout.setLabelTextSizePX(getResources().getDimensionPixelSize(R.dimen.text6));
        }
    }

    @Override
    protected BaseFormView createFormView() {
        // Field views come from the default factory with two exceptions. A "file" field gets an
        // AttachFileViewV2. An "input_info" field gets the default view cast to
        // TextInputWithInfoView, shows the attribute's url as info, and opens the example dialog
        // from its listener.
        return new BaseFormView(this, presenter, new DefaultFieldViewFactory(getContext()) {
            @Override
            protected IFieldView createFieldView(IAttributedFormField field) {
                if (field.getAttribute().getInputType().equals("file")) {
                    return new AttachFileViewV2(SubmitDocumentsPageV2.this.getContext());
                }
                if (field.getAttribute().getInputType().equals("input_info")) {
                    TextInputWithInfoView fieldView = (TextInputWithInfoView) super.createFieldView(field);
                    fieldView.showInfo(field.getAttribute().getUrl());
                    fieldView.setListener(() -> showDocumentExampleDialog(field.getAttribute().getTitle(), field.getAttribute().getUrl()));
                    return fieldView;
                }
                return super.createFieldView(field);
            }
        });
    }

    @Override
    public void showFields(List<? extends IAttributedFormField> fields) {
        showFieldsInLayout(fields, fieldsContainer, false);
        // This is set up after the fields are added to the same container.
        callbacks.setupHideKeyboardOnTouchOutside(fieldsContainer);
    }

    @Override
    public void showPageTitle(String form) {
        callbacks.topbar().setTitle(getPageTitleForReason(form));
    }

    @Override
    public void showLoadingState(boolean loading) {
        // Submit stays disabled while loading, which blocks a second submit until
        // showLoadingState(false) runs.
        submit.setEnabled(!loading);
        if (loading) {
            callbacks.progressShow(R.string.loading);
        } else {
            callbacks.progressHide();
        }
    }

    @Override
    public void showAlert(String text, List<String> moderatedDocs) {
        if (text != null && !text.isEmpty()) {
            alertView.setVisibility(View.VISIBLE);
            alertView.setText(text);
        } else {
            alertView.setVisibility(View.GONE);
        }
        // moderatedDocs must not be null, and an empty list hides both the title and the list.
        // Otherwise each item becomes a bullet line, and the lines are joined by newlines, so [A,
        // B] gives "· A\n· B".
        if (moderatedDocs.isEmpty()) {
            moderatedDocsInfoTitle.setVisibility(View.GONE);
            moderatedDocsInfo.setVisibility(View.GONE);
        } else {
            moderatedDocsInfoTitle.setVisibility(View.VISIBLE);
            moderatedDocsInfo.setVisibility(View.VISIBLE);
            String infoContent = "";
            for (String moderatedDoc : moderatedDocs) {
                if (!infoContent.isEmpty()) {
                    infoContent += "\n";
                }
                infoContent += String.format("· %s", moderatedDoc);
            }
            moderatedDocsInfo.setText(infoContent);
        }
    }

    @Override
    public void showFormSuccessfullySubmitted(String message) {
        // A null message falls back to a fixed English text. Both buttons only dismiss the dialog,
        // and navigation happens in the dismiss listener, so it also runs when the dialog is
        // closed in any other way.
        View view = getLayoutInflater().inflate(R.layout.dialog_blocked_user_submit_success, null, false);
        ((TextView) view.findViewById(R.id.text)).setText(message == null ?
            "The request has been successfully submitted. Your document is on review." :
            message
        );
        Dialog dialog = SmallDialogs.showDialogWithCustomView(getContext(), view);
        view.findViewById(R.id.but_ok).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.but_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(dialog1 -> {
            // A "phone_change" extra on the request returns to the phone change flow. Any other
            // value opens home and clears the history.
            if("phone_change".equals(request.getExtra())) {
                goBackToChangePhoneWithWaypointsState();
            } else {
                getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
            }
        });
    }


    /**
     * Gives the previous request a params object, using an empty one if it had none. It then
     * refreshes the session settings and goes back only when that check calls back. An error while
     * touching the back request is printed, and navigation still goes ahead.
     */
    private void goBackToChangePhoneWithWaypointsState() {
        try {
            JSONObject params = getRouter().backRequest().getParams();
            if (params == null) {
                params = new JSONObject();
            }

            getRouter().backRequest().setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProfileManager.instance.checkSessionSettings((result, status) -> getRouter().goBack());
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.account_is_blocked);
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard is best effort, so a failure is printed and the click is still
        // handled.
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int id = v.getId();
        // Tapping the alert hides it, submit hands off to the presenter, and any other id goes to
        // the base page.
        if (id == R.id.alert) {
            v.setVisibility(View.GONE);
        } else if (id == R.id.submit) {
            presenter.submitForm();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void requestPermissionsAndChooseFile() {
        // Without read/write permission, the picker opens only after the user grants it. The
        // callback holds the page weakly, so a page that is gone by then is not kept alive and no
        // picker opens.
        if (!PermissionManager.INSTANCE.hasFileReadWritePermissions(getApplicationContext())) {
            final WeakReference<SubmitDocumentsPageV2> weakThis = new WeakReference<>(this);
            PermissionManager.INSTANCE.requestFileReadWritePermissions(getActivity(), (requestCode, granted) -> {
                if (granted) {
                    SubmitDocumentsPageV2 fragment = weakThis.get();
                    if (fragment != null) {
                        fragment.chooseFile();
                    }
                }
            });
        } else {
            chooseFile();
        }
    }

    private void chooseFile() {
        // The picker is limited to images, and its result comes back under REQUEST_CHOOSER.
        Intent intent = FileUtils.createGetContentIntent();
        intent.setType("image/*");

        // Launch intent to select a file.
        startActivityForResult(Intent.createChooser(intent, "Select a file"), REQUEST_CHOOSER);
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHOOSER:
                // A cancelled pick is ignored, and only RESULT_OK passes the chosen Uri to the
                // presenter.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.setAttachedFileUri(data.getData());
                }
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onLinkClicked(String url) {
        // Links from the hint open in an in-app web page titled with the app name.
        open(WebFragment.Companion.makePageRequest(getString(R.string._app_name), null, url, false));
    }

    /**
     * Opens a bottom dialog whose title uses the field label with asterisks removed, so
     * "Passport*" becomes "Passport", and whose image is loaded from url. The close button's own
     * handler is empty.
     */
    private void showDocumentExampleDialog(String label, String url) {
        new SmallDialogs.Builder(getContext(), R.layout.dialog_bottom_document_example, true)
            .withButtons(new int[]{
                    R.id.dialog_document_example_iv_close
                }, true,
                it -> {
                }
            )
            .withLabel(R.id.dialog_document_example_tv_title, getString(R.string.documents_where_to_find, label.replace("*", "")))
            .setupView(R.id.dialog_document_example_iv_image, ImageView.class, view -> {
                ImageViewExtKt.loadImage(view, url, new ImageLoadConfig()
                    .placeholder(0, ImageView.ScaleType.CENTER_CROP)
                    .scale(ImageView.ScaleType.FIT_CENTER)
                );
            })
            .show();
    }

    /**
     * Null or any unknown form, including blocked_user, falls back to the blocked user title.
     */
    private String getPageTitleForReason(String form) {
        if (form == null) {
            return getString(R.string.title_blocked_user);
        }

        switch (form) {
            case "phone_change":
                return getString(R.string.title_change_phone);
            case "email_change":
                return getString(R.string.contact_details);
            case "blocked_user":
            default:
                return getString(R.string.title_blocked_user);
        }
    }

    private String getHeaderForReason(String form) {
        if (form == null) {
            return null;
        }

        switch (form) {
            case "phone_change":
                return "Attach a copy of your official ID card to change your phone number.";
            case "email_change":
                return "Attach a copy of your official ID card to change your email.";
            default:
                return null;
        }
    }

    @Override
    public String getPageName() {
        // The page name is the same for every form kind.
        return "Blocked";
    }
}
