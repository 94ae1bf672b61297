/*
 * Presenter for the blocked-user screen, which collects a comment and one attached document and
 * uploads them. setInitialData fills the header, details and title from the request's first data
 * object and its params, using fallbacks where they are missing, and restores both fields from a
 * saved Bundle. present then pushes all of this to IBlockedView, and saveToState writes the fields
 * back. setAttachedFileUri turns a picked Uri into a byte size before storing it on the file
 * field. submitForm validates both fields, uploads the comment JSON with the file content, and
 * routes the response to field errors, a success screen or a retry message.
 */
package ng.jiji.app.pages.user.banned;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.entities.profile.BlockedInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.AttachedFileField;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.pages.user.banned.view.IBlockedView;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.app.utils.SystemMediaUtils;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.files.FileContentSource;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BlockedPresenter extends BasePresenter<IBlockedView> {

    private final InputStringField comment;
    private final AttachedFileField file;

    private final Context appContext;

    private String details;
    private String header;
    private JSONObject data;
    private BlockedInfo info;

    public BlockedPresenter(IBlockedView view) {
        super(view);
        comment = FieldFactory.createCommendField();
        file = FieldFactory.createAttachedFileField();
        // The application context serves string lookups and content-resolver access in
        // setInitialData, submitForm and setAttachedFileUri.
        appContext = view.getApplicationContext();
    }

    public void setInitialData(PageRequest request, Bundle savedState) {
        // Only the first data entry is used; a null or empty list leaves data null, so every text
        // below falls back.
        data = (request.getData() == null || request.getData().isEmpty()) ? null :  request.getData().get(0);
        details = data == null ? null : JSON.optString(data, "result");
        // Without a "result" string, the message is built from user_blocked_message, formatted
        // with the profile's first name or with "Dear user" when there is no profile or name.
        if (details == null) {
            Profile profile = JijiApp.app().getProfileManager().getProfile();
            String firstName = profile != null ? profile.getFirstName() : null;

            String name = firstName == null ? "Dear user" : firstName;
            details = String.format(appContext.getString(R.string.user_blocked_message), name);
        }
        header = data == null ? null : JSON.optString(data, "title");
        if (header == null) {
            header = "Submit documents";
        }

        // Params are optional; without them info stays null and present() shows the default title.
        if (request.getParams() != null)
            info = new BlockedInfo(request.getParams());

        // Field values are restored only from a saved Bundle, never from the request.
        if(savedState!=null){
            IMap state = JSON.wrap(savedState);
            comment.readAttrValue(state);
            file.readAttrValue(state);
        }
    }

    public void present() {
        view.showPageTitle(
                info != null && info.getTitle() != null ?
                        info.getTitle() : "User verification needed");
        view.showBlockDetails(header, details);
        view.showFields(comment, file);
    }

    public void saveToState(Bundle outState) {
        IMap state = JSON.wrap(outState);
        comment.writeAttrValue(state);
        file.writeAttrValue(state);
    }

    public void submitForm() {
        // Nothing is uploaded unless both fields pass validation.
        if (!validateForm())
            return;

        JSONObject reportRequest = new JSONObject();
        // Only the comment goes into the JSON body; the file travels separately as a content
        // stream, sent under its attribute's name.
        comment.writeAttrValue(JSON.wrap(reportRequest));

        Api.userBlockedDocuments(new FileContentSource(
                appContext.getContentResolver(),
                file.getUri()
        ), file.getAttribute().getName(),
                reportRequest,
                (result, status) -> {
                    if (isFinishing())
                        return;

                    // A missing status counts as "ok", so only an explicit "error" takes this
                    // branch; a null result falls through to the status check.
                    if (result != null &&
                            result.optString("status", "ok").equalsIgnoreCase("error")) {

                        JSONObject errors = result.optJSONObject("result");
                        // An "error" with no result object shows the generic retry message instead
                        // of field errors.
                        if (errors == null) {
                            try {
                                view.showInstantMessage(MessageType.SHORT, R.string.no_conn_try_again);
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                        else {
                            Map<String, ValidationError> fieldErrors = new HashMap<>();
                            Iterator<String> names = errors.keys();
                            while (names.hasNext()) {
                                String key = names.next();
                                // Both fields receive the whole map through showValidationErrors.
                                fieldErrors.put(key, new ValidationError(key, errors.opt(key)));
                            }

                            showValidationErrors(fieldErrors);
                        }
                    }
                    else
                    if (status == Status.S_OK) {
                        // Reached only when the body carries no error and the status is S_OK.
                        view.showFormSuccessfullySubmitted();
                    }
                    else {
                        try {
                            // Any other outcome, including a failed status with a null result,
                            // shows the retry message.
                            view.showInstantMessage(MessageType.SHORT, R.string.no_conn_try_again);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
    }

    private void showValidationErrors(Map<String, ValidationError> fieldErrors) {
        comment.readValidationError(fieldErrors);
        file.readValidationError(fieldErrors);
    }

    private boolean validateForm() {
        // both fields are validated so that each shows its own error
        boolean fileValid = file.validateValue();
        boolean valid = (comment.validateValue() && fileValid);
        return valid;
    }

    private boolean isFinishing() {
        // A null view counts as finishing, so upload callbacks with no view return early.
        return view == null || view.isFinishing();
    }

    public void setAttachedFileUri(Uri fileuri) {
        String path;

        try {
            // Path lookup tries FileUtils first and SystemMediaUtils second; an exception from
            // either is logged and leaves path null.
            path = FileUtils.getPath(appContext, fileuri);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            path = null;
        }
        if (path == null) {
            try {
                path = SystemMediaUtils.getRealPathFromURI(appContext, fileuri);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        long size;
        // With no path, the size comes from InputStream.available(), which reports the bytes
        // readable without blocking. A null stream or an exception clears the Uri and uses 0.
        if (path == null) {
            try {
                InputStream is = appContext.getContentResolver().openInputStream(fileuri);
                if (is != null) {
                    size = is.available();
                    try { is.close(); } catch (Exception ignored) { }
                }
                else {
                    size = 0;
                    fileuri = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                size = 0;
                fileuri = null;
            }
        }
        else {
            try {
                // With a path, File.length() gives the size, and it returns 0 for a file that does
                // not exist.
                File file = new File(path);
                size = file.length();
            } catch (Exception ex) {
                size = 0;
                fileuri = null;
            }
        }

        // A failed lookup stores a null Uri with size 0.
        file.setFile(fileuri, size);
    }

    private static class FieldFactory {
        static InputStringField createCommendField() {
            final InputStringField field = new InputStringField(
                    AttributeFactory.strField(
                            "comment",
                            "Comment",
                            "Leave your comment here...",
                            AttrValidation.required("This field is required"),
                            AttrValidation.min(5),
                            AttrValidation.max(1000)
                    )
            );
            return field;
        }

        static AttachedFileField createAttachedFileField() {
            AttachedFileField field = new AttachedFileField(AttributeFactory.attachedFile(
                    "file",
                    "Upload File",
                    "Choose file to upload",
                    AttrValidation.required("Please attach the required document"),
                    AttrValidation.max(5242880/*5MB*/, "Attached file cannot be larger then 5MB")
            ));
            return field;
        }
    }
}
