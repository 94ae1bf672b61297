/*
 * Runs the add/edit company form. setInitialData must run first: it creates the model and builds
 * the field list, and every other method uses both. The fields are filled from the company's JSON
 * and then from the saved bundle. postCompany validates the fields and writes them into one
 * JSONObject. That object updates the local company and is sent; the answer leads either to
 * onCompanyPosted or to showErrors. A picture is held as a pending path until the company has a
 * server id, and is uploaded after a successful save.
 */
package ng.jiji.app.pages.agent.postcompany;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.agent.postcompany.model.AgentCompanyFormFields;
import ng.jiji.app.pages.agent.postcompany.model.AgentPostCompanyModel;
import ng.jiji.app.pages.agent.postcompany.view.IAgentPostCompanyView;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Drives the agent's add/edit company form: the fields of AgentCompanyFormFields filled from the
 * company (or the saved state), checked, sent to the CRM and kept in the agent database; a picture
 * picked before the company is on the server is uploaded once it is.
 */
public class AgentPostCompanyPresenter extends BasePresenter<IAgentPostCompanyView> {

    /**
     * Created in setInitialData and null before it, so present, postCompany and the rest must not
     * be called earlier.
     */
    private AgentPostCompanyModel model;
    /**
     * Fields in the order AgentCompanyFormFields lists their attributes; attributes the factory
     * returns null for get no field. The same list is handed to the view, filled, validated and
     * written back.
     */
    private final List<BaseFormField<?>> fields = new ArrayList<>();
    /**
     * True from the send until the answer arrives; postCompany ignores calls while it is set.
     */
    private boolean posting;

    public AgentPostCompanyPresenter(IAgentPostCompanyView view) {
        super(view);
    }

    public void setInitialData(PageRequest request, Bundle state) {
        model = new AgentPostCompanyModel(view.getApplicationContext(), request);
        model.restoreState(state);
        // Cleared so that running setInitialData again does not duplicate the fields.
        fields.clear();
        DefaultFormFieldFactory factory = new DefaultFormFieldFactory();
        for (FieldParams params : AgentCompanyFormFields.getCompanyAttributes()) {
            BaseFormField<?> field = factory.createFormField(params);
            if (field != null) {
                fields.add(field);
            }
        }
        // Values typed before the page was recreated win over the stored company.
        Stream.of(fields).forEach(f -> f.readAttrValue(JSON.wrap(model.getCompany().toJSON())));
        if (state != null) {
            Stream.of(fields).forEach(f -> f.readAttrValue(JSON.wrap(state)));
        }
    }

    public void present() {
        view.showCompanyNewState(isNewCompany());
        view.showCompanyFields(fields);
        // A picked but not yet uploaded file wins over the server url, so the new picture shows
        // until the upload replaces it.
        view.showCompanyAvatar(model.getPendingImageFile() != null
                ? model.getPendingImageFile() : model.getCompany().imageUrl());
    }

    public boolean isNewCompany() {
        Company company = model.getCompany();
        // New only when neither id is positive. For example, realId 0 and offlineId 5 counts as an
        // edit of a company kept offline.
        return company.getRealId() <= 0 && company.getOfflineId() <= 0;
    }

    public void saveToState(Bundle state) {
        // The fields write into the same bundle the model saves into; setInitialData reads both
        // back when the page is recreated.
        Stream.of(fields).forEach(f -> f.writeAttrValue(JSON.wrap(state)));
        model.saveState(state);
    }

    /**
     * Checks the fields and sends the company; the CRM's field errors show on the fields.
     */
    public void postCompany() {
        if (posting) {
            return;
        }
        // Every field is validated, not just the fields up to the first failure, so all invalid
        // fields are marked at once.
        List<BaseFormField<?>> invalid = Stream.of(fields).filter(f -> !f.validateValue()).toList();
        if (!invalid.isEmpty()) {
            view.showInvalidFields(invalid);
            return;
        }
        final JSONObject params = new JSONObject();
        Stream.of(fields).forEach(f -> f.writeAttrValue(JSON.wrap(params)));
        // The in-memory company takes the typed values before sending, so the cache saved after
        // success holds them; after a refusal it still holds them.
        model.getCompany().updateWithJSON(params);

        // Set only after validation passes, so an invalid form never blocks a later post.
        posting = true;
        view.callbacks().progressShow(ng.jiji.app.R.string.loading);
        model.postCompany(params, (response, status) -> {
            // Cleared first, so another post is possible even when the page is finishing or the
            // answer is an error.
            posting = false;
            // Hiding the progress is guarded because the page may have gone while the request ran;
            // a failure is only printed.
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When handleError reports that it dealt with the status, nothing else is shown.
            if (isFinishing() || handleError(status, response)) {
                return;
            }
            // A missing "status" counts as "ok" through the default. For example, {"result":{...}}
            // succeeds, while {"status":"error"} goes to showErrors.
            if (status == Status.S_OK && response != null && "ok".equals(JSON.optString(response, "status", "ok"))) {
                onCompanyPosted(response.optJSONObject("result"));
            } else {
                showErrors(response);
            }
        });
    }

    private void onCompanyPosted(JSONObject result) {
        // Read before setRealId below, which can turn a new company into an existing one.
        boolean wasNew = isNewCompany();
        Company company = model.getCompany();
        if (result != null) {
            model.updateWithRemoteCompanyData(result);
            // Keeps the current real id when the result has no "id".
            company.setRealId(result.optLong("id", company.getRealId()));
        }
        // Set before saveCompanyToCache so the cached company carries it.
        company.mStatus = 1;
        model.saveCompanyToCache();
        // A picture picked before the company had a server id is sent now.
        String pending = model.getPendingImageFile();
        // Uploads only when the save yielded a real id; without one the picture stays pending.
        if (pending != null && company.getRealId() > 0) {
            postCompanyImage(pending, null);
        }
        // Uses the state from before the save: a new company returns to the list, and an edited
        // one opens its page.
        if (wasNew) {
            view.openCompanies();
        } else {
            view.openCompanyAds(company);
        }
    }

    /**
     * The CRM answers a refused company with its field errors, in "errors" or "result" or at the
     * top level; keys no field knows are shown as a message.
     */
    private void showErrors(JSONObject response) {
        // For example, {"status":"error","errors":{"name":"required"}} uses the "errors" object;
        // an answer with neither "errors" nor "result" is read whole.
        JSONObject errors = response == null ? null
                : response.optJSONObject("errors") != null ? response.optJSONObject("errors")
                : response.optJSONObject("result") != null ? response.optJSONObject("result") : response;
        Map<String, ValidationError> errList = new HashMap<>();
        if (errors != null) {
            for (Iterator<String> it = errors.keys(); it.hasNext(); ) {
                String key = it.next();
                // "status" is skipped because the whole answer may be the error map, and it is no
                // field.
                if (!key.equals("status")) {
                    errList.put(key, new ValidationError(key, errors.opt(key)));
                }
            }
        }
        // Each field takes the error for its own key and reports whether it did; every field is
        // asked.
        List<BaseFormField<?>> invalid = Stream.of(fields).filter(f -> f.readValidationError(errList)).toList();
        if (!invalid.isEmpty()) {
            view.showInvalidFields(invalid);
        } else {
            // Reached when no field matched a key; isNull is also true for a missing "error",
            // which then falls to the fixed text.
            view.showCompanyError(response != null && !response.isNull("error")
                    ? response.optString("error") : "The company has not been saved, please try again");
        }
    }

    /**
     * Uploads the picture at path for a company on the server; otherwise keeps it to upload
     * when the company is saved. onUploaded (may be null) runs after a successful upload.
     */
    public void postCompanyImage(String path, Runnable onUploaded) {
        // Without a server id nothing is uploaded and onUploaded does not run; the local path is
        // shown and waits for onCompanyPosted.
        if (model.getCompany().getRealId() <= 0) {
            model.setPendingImageFilePath(path);
            view.showCompanyAvatar(path);
            return;
        }
        // Stored before the upload, so the path stays pending if the upload fails and present
        // keeps showing it.
        model.setPendingImageFilePath(path);
        model.uploadCompanyImage(path, (response, status) -> {
            if (isFinishing() || handleError(status, response)) {
                return;
            }
            if (status == Status.S_OK && response != null && "ok".equals(JSON.optString(response, "status", "ok"))) {
                JSONObject result = response.optJSONObject("result");
                JSONObject image = result == null ? null : result.optJSONObject("image");
                // A returned url replaces the local path, so the company keeps the server copy.
                if (image != null && !image.isNull("url")) {
                    model.setPendingImageFilePath(image.optString("url"));
                }
                // The uploaded picture (or the local file when no url came back) becomes the
                // company's, and is kept with it.
                model.savePendingImageAsCompanyImage();
                model.saveCompanyToCache();
                view.showCompanyAvatar(model.getCompany().imageUrl());
                if (onUploaded != null) {
                    onUploaded.run();
                }
            } else {
                // Uses the answer's "error" when present; the pending path is left as it was.
                view.showCompanyError(response == null ? "The picture has not been uploaded"
                        : response.optString("error", "The picture has not been uploaded"));
            }
        });
    }
}
