/*
 * Lets the submit presenter drive the document form: it passes the fields, flags whether sending
 * is allowed, lists the fields the server refused and reports success. getString gives it the
 * page's texts for the field messages.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc;

import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.fields.BaseFormField;

/**
 * The form of one document: its fields, whether it can be sent, the fields the server refused
 * and the confirmation once it is sent.
 */
public interface IAuctionSubmitDocView extends IBaseFormView {

    void showLoadingState(boolean loading);

    void showFields(List<BaseFormField<?>> fields);

    void showFormValid(boolean valid);

    void showInvalidFields(List<BaseFormField<?>> fields);

    void showDocumentSubmittedSuccessfully();

    /** The page's text of the string resource (the messages shown on the fields). */
    String getString(@StringRes int resId);
}
