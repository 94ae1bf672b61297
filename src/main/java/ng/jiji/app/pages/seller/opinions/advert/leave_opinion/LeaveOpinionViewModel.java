/*
 * Holds the leave-feedback form's state and sends it. loadParams fetches the opinion attributes,
 * turns each one into a form field prefilled from the page request's first data object, and
 * publishes the list. save validates those fields, collects their values into one JSON object, and
 * posts it either as an edit of an existing opinion or as a new opinion for the request id. The
 * shared callback saveFeedbackOnFinish ends the progress indicator and then either closes the page
 * with a success alert or shows the server's message.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import androidx.lifecycle.MutableLiveData;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.alert.AlertData;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.opinion.EditOpinionInfo;
import ng.jiji.app.common.entities.opinion.response.OpinionTypesResponse;
import ng.jiji.app.common.page.viewmodel.BaseViewModel;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.IFormFieldFactory;
import ng.jiji.app.fields.RatingFormFieldFactory;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class LeaveOpinionViewModel extends BaseViewModel {

    /**
     * Set only inside loadParams' callback, just before fields is filled. So whenever save gets
     * past its null-fields check, the choice between edit and create is already known.
     */
    @Nullable
    private EditOpinionInfo editOpinionInfo;

    private OnFinish saveFeedbackOnFinish = (data, status) -> {
        getProgressData().setValue(false);
        // When handleError reports the status or data as an error, the rest is skipped; progress
        // was already cleared above.
        if (handleError(status, data)) {
            return;
        }
        // Only status "ok" counts as success. A missing status reads as the empty string and falls
        // through to the message branch.
        if (data.optString("status", "").equals("ok")) {
            getNeedToClose().setValue(true);
            try {
                getAlertData().setValue(new AlertData("Your feedback has been sent successfully!", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The message comes from result.text. Any exception while reading it is printed,
                // and no message is shown.
                String resultText = data.optJSONObject("result").optString("text");
                if (resultText != null) {
                    getInstantMessageData().setValue(new Pair<>(MessageType.SHORT, resultText));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final LeaveOpinionModel model;
    private final MutableLiveData<List<BaseFormField>> fields;
    private final MutableLiveData<BaseFormField> selectFormField;

    {
        model = new LeaveOpinionModel();
        fields = new MutableLiveData<>();
        selectFormField = new MutableLiveData<>();
    }

    public void loadParams() {
        model.loadParams(response -> {
            if (response == null) return;
            OpinionTypesResponse result = response.getResult();
            if (result == null) return;
            List<BaseAttributeNew> opinions = result.getOpinions();
            // With no opinion types, the fields LiveData stays unset, so the page shows no fields
            // and save returns early.
            if (opinions == null || opinions.isEmpty()) return;

            IReadableMap data = parseDataForEdit();

            IFormFieldFactory factory = new RatingFormFieldFactory()
                    .withPickerFields(this::openAttrDialogPicker);

            fields.setValue(Stream.of(opinions)
                    .map(opinion -> {
                        BaseFormField field = factory.createFormField(opinion);
                        // In create mode, data is an empty object, so the fields read no stored
                        // value.
                        field.readAttrValue(data);
                        return field;
                    })
                    .toList());
        });
    }

    private IReadableMap parseDataForEdit() {
        if (getPageRequest() == null || getPageRequest().getData() == null || getPageRequest().getData().isEmpty())
            return JSON.wrap(new JSONObject());

        // Only the first data object of the page request is used, both for the edit info and for
        // prefilling the fields.
        JSONObject obj = getPageRequest().getData().get(0);
        if (obj != null) {
            editOpinionInfo = new EditOpinionInfo(obj);
            return JSON.wrap(obj);
        } else return JSON.wrap(new JSONObject());
    }

    public void save() {
        if (getPageRequest() == null || getFields().getValue() == null) {
            return;
        }
        int request_id = getPageRequest().getId();

        if (!validateFields()) {
            return;
        }

        JSONObject data = getParams();
        // Progress is shown only after validation has passed; saveFeedbackOnFinish turns it off.
        getProgressData().setValue(true);

        if (editOpinionInfo != null && editOpinionInfo.getId() > 0) {
            long advertId = getPageRequest().getParams().optLong("advert_id",0);
            // For example, an advert_id param of 42 uses the four-argument edit call, while a
            // missing param reads as 0 and uses the three-argument one.
            if(advertId > 0) {
                model.postEditOpinion(editOpinionInfo.getId(),advertId, data, saveFeedbackOnFinish);
            } else {
                model.postEditOpinion(editOpinionInfo.getId(), data, saveFeedbackOnFinish);
            }
        } else {
            model.createFeedback(request_id, data, saveFeedbackOnFinish);
        }
    }

    private boolean validateFields() {
        if (getFields().getValue() == null) return false;
        // The filter calls validateValue on every field rather than stopping at the first failure.
        // The form is valid only when none of them fail.
        List<BaseFormField> invalidFields = Stream.of(getFields().getValue())
                .filter(field -> !field.validateValue())
                .toList();
        return invalidFields.isEmpty();
    }

    private JSONObject getParams() {
        JSONObject data = new JSONObject();
        IWritableMap param = JSON.wrap(data);
        if (getFields().getValue() != null) {
            Stream.of(getFields().getValue())
                    .forEach(field -> field.writeAttrValue(param));
        }
        return data;
    }

    private void openAttrDialogPicker(BaseFormField field) {
        selectFormField.setValue(field);
    }

    public MutableLiveData<List<BaseFormField>> getFields() {
        return fields;
    }

    public MutableLiveData<BaseFormField> getSelectFormField() {
        return selectFormField;
    }
}
