/*
 * Runs a form where a blocked user picks a document type, fills in the fields that type needs,
 * attaches a file and submits it. setInitialData restores the reason, phone id, any cached form
 * description and saved field values. present then either fetches the form or shows the cached one
 * and makes sure a type is chosen, which builds that type's fields through onDocTypeChanged.
 * submitForm validates, uploads the attached file unless that URI was already uploaded, then posts
 * the other field values together with the returned document id. The isLoading flag is shared by
 * form loading and submission so that repeat requests are dropped while one is pending.
 */
package ng.jiji.app.pages.blocked_user.submit_docs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.model.response.UserBlockedFormResponse;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.ZeroBasedStaticSelectField;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.app.common.entities.profile.BlockedInfo;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.ImageFileContentSource;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class SubmitDocumentsPresenter
        extends BaseFormPresenter<SubmitDocumentsPresenter.IView>
        implements IFormFieldPickerDelegate {

	/**
	 * The document type field always comes first, followed by the chosen type's fields.
	 * Validation, state saving, error display and posting all read this list through
	 * getFieldsStream. It stays empty until a type is chosen.
	 */
	private final List<BaseFormField<?>> allFields = new ArrayList<>();

	private final Api api;
	/**
	 * Set by loadForm and by submission, and cleared in their callbacks.
	 */
	private boolean isLoading = false;

    private final Context appContext;
	private String reason;
	private String phoneId;

	private UserBlockedFormResponse userBlockedFormResponse;
	/**
	 * Keyed by the file URI string, valued by the remote id returned from the upload. If a post
	 * fails after a successful upload, resubmitting the same file posts the stored id instead of
	 * uploading the file again.
	 */
	private final Map<String, String> uploadedDocs = new HashMap<>();
	private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> docTypeField;
	/**
	 * The first AttachedFileField among the chosen type's fields, or null when that type has none.
	 * It is reset on every type change.
	 */
	private AttachedFileField fileField;

	/**
	 * Holds file info that arrives before any file field exists. onDocTypeChanged hands it to the
	 * next file field it builds.
	 */
	private FileUtils.FileUriInfo pendingFileFinfo;
	/**
	 * Saved field values that must wait until the chosen type's fields are built. They are used
	 * once, then cleared.
	 */
	private Bundle pendingSavedState;

	public SubmitDocumentsPresenter(IView view) {
		super(view);

		api = JijiApp.app().getApi();
        appContext = view.getApplicationContext();
	}

	@Override
	protected Stream<BaseFormField<?>> getFieldsStream() {
		return Stream.of(allFields);
	}

	/**
	 * The reason is taken from the request extra, then from the reason in the request params, and
	 * otherwise falls back to "blocked_user".
	 */
	public void setInitialData(PageRequest request, Bundle savedState) {

		if ((reason = request.getExtra()) == null) {
			BlockedInfo info;
			if (request.getParams() != null
					&& (info = new BlockedInfo(request.getParams())).getReason() != null) {
				reason = info.getReason();
			}
		}
		if (reason == null) {
			reason = "blocked_user";
		}

		phoneId = request.getArgument("ARG_PHONE_ID");

		// Type fields are rebuilt only by onDocTypeChanged, so the list starts empty here.
		allFields.clear();

		Object data = request.getExtraData();
		// Only a form description carried by the request is reused. Without one, docTypeField
		// stays null and present fetches the form.
		if (data instanceof UserBlockedFormResponse) {
			this.userBlockedFormResponse = (UserBlockedFormResponse) data;
			docTypeField = createDocTypeField();

			if (docTypeField != null && savedState != null) {
				MapSnapshotStream reader = new MapSnapshotStream(JSON.wrap(savedState));
				reader.read(docTypeField);
				// the chosen type's fields are built later, in onDocTypeChanged, and read their values there
				pendingSavedState = savedState;
			}

		} else {
			this.userBlockedFormResponse = null;
		}
	}

	/**
	 * Returns null when there is no form, its type list is empty, or it has no type parameter.
	 * present and submitForm respond to a null field by loading the form, and loadForm reports it
	 * as an error.
	 */
	private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> createDocTypeField() {
		final UserBlockedFormResponse data = userBlockedFormResponse;
		if (data != null
				&& !data.getDocTypes().isEmpty()
				&& data.getDocTypeParam() != null) {
			ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> field
					= new ZeroBasedStaticSelectField<>(data.getDocTypeParam());
			field.setPossibleValues(data.getDocTypes());
			field.setPickerDelegate(this);
			//noinspection Convert2MethodRef
			field.setValueChangedListener(f -> onDocTypeChanged(((ZeroBasedStaticSelectField) f).getValueId()));

			return field;
		}
		return null;
	}

	private void setLoadingState(boolean loading) {
		isLoading = loading;
		// The flag is always updated, but the view is touched only while the page is active.
		if (!isFinishing()) {
			view.showLoadingState(loading);
		}
	}

	public void present() {
		if (userBlockedFormResponse == null || docTypeField == null) {

			loadForm();

		} else {

			view.showAlert(userBlockedFormResponse.getAlert(),
					userBlockedFormResponse.getDocTypesOnModerationTitles());

			// The alert receives the titles of types already on moderation, so the user can see
			// what was sent before.
			ensureDocTypeChosen();
		}

		view.showPageTitle(reason);
		view.showHeader(reason);
	}

	/**
	 * A negative index means nothing is selected, so index 0 is chosen and its fields are built. A
	 * selected type with an empty field list, as after restoring state, is rebuilt. If fields
	 * already exist, nothing happens.
	 */
	private void ensureDocTypeChosen() {
		final int valueId = docTypeField.getValueId();
		if (valueId < 0) {
			docTypeField.setValue(new UnknownFieldValue(0));
			docTypeField.showValue();

			onDocTypeChanged(0);

		} else if (allFields.isEmpty()) {

			onDocTypeChanged(valueId);
		}
	}

	private void onDocTypeChanged(int valueId) {
		// fileField is cleared together with the list, so a type without a file field leaves it
		// null.
		allFields.clear();
		fileField = null;

		allFields.add(docTypeField);

		List<AttributeFieldParams> docTypeParams
				= userBlockedFormResponse.getFormFieldParams(valueId);
		if (docTypeParams != null) {
			List<BaseFormField<?>> docTypeFields = new DefaultFormFieldFactory()
					.withPickerFields(this)
					.createFieldsList(docTypeParams);
			// Saved values are read only into the first set of fields built after a restore.
			// Because the state is cleared below, later type changes start blank.
			if (pendingSavedState != null) {
				new MapSnapshotStream(JSON.wrap(pendingSavedState)).readList(docTypeFields);
			}

			for (BaseFormField<?> f : docTypeFields) {
				if (f instanceof AttachedFileField) {
					fileField = (AttachedFileField) f;
					// A file picked before this field existed is attached here and consumed.
					if (pendingFileFinfo != null) {
						fileField.setFile(pendingFileFinfo);
						pendingFileFinfo = null;
					}
					// Only the first file field is tracked, and only its value is replaced by the
					// uploaded document id.
					break;
				}
			}
			allFields.addAll(docTypeFields);
		}
		pendingSavedState = null;

		if (!isFinishing()) {
			view.showFields(allFields);
		}
	}

	private void loadForm() {
		// A fetch already in progress makes this call a no-op.
		if (isLoading) {
			return;
		}
		setLoadingState(true);

		api.getUserBlockedForm2(reason, UserBlockedFormResponse.class,
				r -> {
					setLoadingState(false);
					if (r.isSuccess() && r.getResult() != null) {

						userBlockedFormResponse = r.getResult();
						docTypeField = createDocTypeField();

						// A successful response that still yields no type field falls through to
						// handleError, which passes loadForm as the retry action.
						if (docTypeField != null) {
							view.showAlert(userBlockedFormResponse.getAlert(),
									userBlockedFormResponse.getDocTypesOnModerationTitles());

							ensureDocTypeChosen();
							return;
						}
					}

					if (view != null) {
						view.handleError(r.getStatus(), r.getErrorBody(), (v) -> loadForm());
					}
				});
	}

	/**
	 * Writes every current field's value into the bundle. It also keeps the form description on
	 * the request, so a restored page can skip fetching it again.
	 */
	public void saveToState(PageRequest request, Bundle savedState) {
		MapSnapshotStream writer = new MapSnapshotStream(JSON.wrap(savedState));

		//noinspection Convert2MethodRef
		getFieldsStream().forEach(f -> writer.write(f));

		UserBlockedFormResponse data;
		if (null != (data = userBlockedFormResponse)) {
			request.setExtraData(data);
		}
	}

	public void submitForm() {
		if (docTypeField == null || userBlockedFormResponse == null) {
			loadForm();
			return;
		}

		// Validation runs before the loading guard, so field errors still appear while a request
		// is pending.
		if (!validateForm()) {
			return;
		}

		// Makes sure the type's fields, and with them fileField, are built before the file checks
		// below.
		ensureDocTypeChosen();

		if (fileField == null) {
			if (!isFinishing()) {
				view.showInstantMessage(2000, R.string.document_not_supported);
			}
			return;
		}

		// A type that offers a file field but has no attachment shows an error on that field
		// instead of sending.
		Uri file = fileField.getUri();
		if (file == null) {
			fileField.showFieldError(JijiApp.app().getString(R.string.attach_required_document));
			return;
		}

		if (isLoading) {
			return;
		}
		isLoading = true;
		// The progress indicator stays visible from here until postDocumentFile or postForm hides
		// it.
		view.callbacks().progressShow(R.string.loading);

		// a file that was already uploaded is not sent again
		String docId = uploadedDocs.get(file.toString());
		if (docId != null) {
			postForm(docId);
		} else {
			postDocumentFile(file);
		}
	}

	private void postDocumentFile(Uri file) {
		api.uploadUserBlockedDoc(new ImageFileContentSource(appContext, file), new UploadDocResponse.Parser(),
				(r) -> {
					// On success the flag is cleared and set again at once by postForm, and the
					// progress indicator stays visible between the two steps.
					isLoading = false;

					if (r.isSuccess() && r.getResult() != null) {

						if (r.getResult().isStatusOk()) {
							String docId = r.getResult().getRemoteDocId();
							uploadedDocs.put(file.toString(), r.getResult().getRemoteDocId());
							postForm(docId);

						} else {
							view.callbacks().progressHide();
							// Each field gets a chance to show its server error. A server alert
							// takes priority, and the generic connection message appears only when
							// neither an alert nor a field error was shown.
							boolean alreadyCorrected = r.getResult().getValidationErrors() != null
									&& !r.getResult().getValidationErrors().isEmpty()
									&& showValidationErrors(r.getResult().getValidationErrors());

							if (r.getResult().getAlert() != null) {
								view.showInstantMessage(2000, r.getResult().getAlert());

							} else if (!alreadyCorrected) {
								view.showInstantMessage(2000, R.string.connection_error);
							}
						}

					} else {
						if (!isFinishing()) {
							view.callbacks().progressHide();
							view.handleError(r.getStatus(), r.getErrorBody());
						}
					}
				});
	}

	/**
	 * Each field writes its own value, except the file and type fields. The file field's name is
	 * then mapped to the uploaded document id, and the type field's name to the numeric index, not
	 * its written value.
	 */
	private void postForm(String docId) {
		isLoading = true;

		JSONObject data = new JSONObject();
		MapSnapshotStream writer = new MapSnapshotStream(JSON.wrap(data));
		getFieldsStream()
				.filterNot(f -> f == fileField)
				.filterNot(f -> f == docTypeField)
				.forEach(writer::write);
		try {
			data.putOpt(fileField.getName(), docId);
			data.putOpt(docTypeField.getName(), docTypeField.getValueId());
			if (phoneId != null) {
				// The phone id is sent only when the request supplied ARG_PHONE_ID.
				data.putOpt("phone_id", phoneId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		api.postUserBlockedForm(reason, data, new BlockedUserPostFormResponse.Parser(), r -> {

			isLoading = false;
			if (isFinishing()) {
				return;
			}

			// A failure to hide the progress indicator does not stop the result from being
			// handled.
			try {
				view.callbacks().progressHide();
			} catch (Exception e) {
				// ignore
			}

			if (r.isSuccess() && r.getResult() != null) {

				if (r.getResult().isStatusOk()) {

					// The submitted type is added to the moderation list, so the refreshed alert
					// below includes it.
					if (userBlockedFormResponse.getDocTypesOnModeration() != null) {
						userBlockedFormResponse.getDocTypesOnModeration().add(docTypeField.getValue().getId());
					}
					view.showAlert(null, userBlockedFormResponse.getDocTypesOnModerationTitles());
					view.showFormSuccessfullySubmitted(r.getResult().getAlert());

				} else {
					boolean alreadyCorrected = r.getResult().getValidationErrors() != null
							&& !r.getResult().getValidationErrors().isEmpty()
							&& showValidationErrors(r.getResult().getValidationErrors());

					if (r.getResult().getAlert() != null) {
						view.showInstantMessage(2000, r.getResult().getAlert());

					} else if (!alreadyCorrected) {
						view.showInstantMessage(2000, R.string.connection_error);
					}
				}

			} else {
				view.handleError(r.getStatus(), r.getErrorBody());
			}
		});

	}

	private boolean showValidationErrors(Map<String, String> validationErrors) {
		// count consumes the whole stream, so every field reads the map, not only the first match.
		// It returns true when at least one field accepted an error.
		final int errorsCorrected = (int) getFieldsStream()
				.filter(f -> f.readValidationError(validationErrors))
				.count();
		return errorsCorrected > 0;
	}

	private boolean validateForm() {
		// Every field is validated and shows its own error, and the form passes only when no field
		// fails.
		long failed = getFieldsStream()
				.filterNot(BaseFormField::validateValue)
				.count();
		return failed == 0;
	}

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

	// in detach state, file field added later
	public void setAttachedFileUri(Uri fileUri) {
		// The file info is resolved right away, even when there is no field yet to hold it.
		FileUtils.FileUriInfo info = FileUtils.getFileInfo(appContext, fileUri);

		if (fileField != null) {
			fileField.setFile(info);
		} else {
			pendingFileFinfo = info;
		}
	}

	@Override
	public void openFieldValuePicker(BaseFormField<?> field) {
		// A field whose input type is "file" asks the view for permissions and a file chooser. All
		// other fields use the base picker.
		if (field.getAttribute().getInputType().equals("file")) {

			view.requestPermissionsAndChooseFile();

		} else {
			super.openFieldValuePicker(field);
		}
	}

	public interface IView extends IBaseFormView {
		void showLoadingState(boolean loading);

		void showAlert(String localizedText, List<String> docTypesOnModeration);

		void showPageTitle(String reason);

		void showHeader(String title);

		void showFields(List<? extends IAttributedFormField> allFields);

		void requestPermissionsAndChooseFile();

		void showFormSuccessfullySubmitted(String submittedMessage);

	}

	/**
	 * When the status is not ok and "result" is an object, each of its keys maps to parsed error
	 * text and the alert comes from "message". Otherwise the alert comes from "message" or else
	 * "result", and errors stay null.
	 */
	static class BlockedUserPostFormResponse extends BaseApiResponse {

		private String alert;
		private Map<String, String> errors;

		BlockedUserPostFormResponse(JSONObject data) {
			super(data);
			if (!isStatusOk()) {

				JSONObject errorsObj = data.optJSONObject("result");

				if (errorsObj != null) {
					errors = new HashMap<>();

					for (Iterator<String> i = errorsObj.keys(); i.hasNext(); ) {
						String fieldError = i.next();

						errors.put(fieldError, ValidationErrorParser.parse(errorsObj.opt(fieldError)));
					}

					alert = JSON.optString(data, "message");
					return;
				}
			}

			if (data.has("message")) {
				alert = JSON.optString(data, "message");
			} else if (data.has("result")) {
				alert = JSON.optString(data, "result");
			}
		}

		String getAlert() {
			return alert;
		}


		/**
		 * @return <i>null</i> for a successful response, otherwise
		 * a map of field name to the text of its errors
		 **/

		Map<String, String> getValidationErrors() {
			return errors;
		}

		private static class Parser implements IObjectParser<BlockedUserPostFormResponse> {

			@Override
			public BlockedUserPostFormResponse parse(String body, List<HttpHeader> headers) throws Exception {
				// A body that is not a JSON object throws from here.
				return new BlockedUserPostFormResponse(new JSONObject(body));
			}
		}
	}

	/**
	 * Parsed the same way as the post response, except that a successful status also reads the
	 * uploaded document's id from "image".
	 */
	public static class UploadDocResponse extends BaseApiResponse {
		private String remoteDocId;
		private String alert;
		private Map<String, String> errors;

		public UploadDocResponse(JSONObject data) {
			super(data);
			if (!isStatusOk()) {

				JSONObject errorsObj = data.optJSONObject("result");

				if (errorsObj != null) {
					errors = new HashMap<>();

					for (Iterator<String> i = errorsObj.keys(); i.hasNext(); ) {
						String fieldError = i.next();
						errors.put(fieldError, ValidationErrorParser.parse(errorsObj.opt(fieldError)));
					}

					alert = JSON.optString(data, "message");
					return;
				}
			} else {
				remoteDocId = JSON.optString(data, "image");
			}

			if (data.has("message")) {
				alert = JSON.optString(data, "message");
			} else if (data.has("result")) {
				alert = JSON.optString(data, "result");
			}
		}

		String getAlert() {
			return alert;
		}


		/**
		 * @return <i>null</i> for a successful response, otherwise
		 * a map of field name to the text of its errors
		 **/

		Map<String, String> getValidationErrors() {
			return errors;
		}

		String getRemoteDocId() {
			return remoteDocId;
		}

		private static class Parser implements IObjectParser<UploadDocResponse> {

			@Override
			public UploadDocResponse parse(String body, List<HttpHeader> headers) throws Exception {
				// A body that is not a JSON object throws from here.
				return new UploadDocResponse(new JSONObject(body));
			}
		}
	}
}
