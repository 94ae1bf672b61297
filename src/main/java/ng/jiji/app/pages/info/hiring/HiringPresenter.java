/*
 * Drives the hiring page. It takes the form definition either from data saved in the page request
 * or from the API, builds a dynamic form from it, and submits the filled values together with any
 * attached files. present() fetches whenever formData or form is missing. A single isLoading flag
 * covers both the form fetch and the submission, so only one of them runs at a time.
 * saveStateToRequest writes back exactly what setInitialData reads.
 */
package ng.jiji.app.pages.info.hiring;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.form.BaseDynamicForm;
import ng.jiji.app.pages.info.hiring.views.IHiringView;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.files.FileContentSource;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class HiringPresenter extends BaseFormPresenter<IHiringView> {
	
	/**
	 * Set before either network call and cleared first in its callback; while it is true, further
	 * loads and posts are ignored.
	 */
	private boolean isLoading = false;
	private HiringFormData formData;
	private BaseDynamicForm form;
	/**
	 * Extra URL from the page request, passed unchanged to both the form fetch and the submission.
	 */
	private String deepLinkQueryParams = null;

	public HiringPresenter(IHiringView view) {
		super(view);
	}

	/**
	 * Restores the state saved by saveStateToRequest: params hold the form definition, and the
	 * first data entry holds field values. Those values can only be loaded after createForm has
	 * built the form. Errors are logged as non-fatal and not rethrown.
	 */
	public void setInitialData(PageRequest request) {
		form = null;

		deepLinkQueryParams = request.getExtraUrl();

		try {
			JSONObject data = request.getParams();
			if (data != null) {
				formData = new HiringFormParser().parse(data);
				createForm();
				if (request.getData() != null && !request.getData().isEmpty()) {
					form.loadValues(JSON.wrap(request.getData().get(0)));
				}
			}
		} catch (Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
			e.printStackTrace();
		}
	}

	public void saveStateToRequest(PageRequest request) {
		if (formData != null) {
			request.setParams(new HiringFormParser().toJSON(formData));
		}

		if (form != null) {
			final JSONObject formData = new JSONObject();
			form.saveValues(JSON.wrap(formData));

			request.setData(formData);
		}
	}

	public void present() {
		if (form == null || formData == null) {
			loadFormFields();
		} else {
			// Restored state is shown without animation, and the loading indicator and submit
			// button are reset because no request is running.
			view.showFieldsLoadingState(false);
			view.showSubmittingState(false);

			showForm(false);
		}
	}

	private void showForm(boolean animate) {
		view.displayForm(
				formData.getVacancyName(),
				formData.getVacancyDetail(),
				formData.getFormTitle(),
				form,
				animate
		);
	}

	@Override
	protected Stream<BaseFormField<?>> getFieldsStream() {
		// Requires form to be built; a null field list becomes an empty stream.
		return Stream.of(form.getFields() == null ? Collections.emptyList() : form.getFields());
	}

	public void loadFormFields() {
		if (isLoading) {
			return;
		}

		isLoading = true;
		view.showFieldsLoadingState(true);

		JijiApp.app().getApi().getJijiHiringForm(
				deepLinkQueryParams,
				new HiringFormParser(),
				(NetworkResponse<HiringFormData> response) -> {
					isLoading = false;

					// The result is stored and the form built even when the page is finishing;
					// only the view calls are skipped.
					if (! isFinishing()) {
						view.showFieldsLoadingState(false);
					}

					if (response.isSuccess() && response.getResult() != null && response.getResult().getFieldAttributes() != null) {
						formData = response.getResult();

						createForm();

						if (!isFinishing()) {
							showForm(true);
						}
					} else if (! isFinishing()) {
						// a successful response without usable form data is treated as a generic error
						if (response.isSuccess()) {
							response = new NetworkResponse<>(Status.S_ERROR, response.getErrorBody());
						}

						// A plain S_ERROR, including a converted empty success, gets the retry
						// view; other statuses go to the generic handler.
						if (response.getStatus() == Status.S_ERROR) {
							view.showFieldsLoadingError();
						} else {
							view.handleError(response.getStatus(), response.getErrorBody());
						}
					}
				}
		);
	}

	private void createForm() {
		final DefaultFormFieldFactory factory = new DefaultFormFieldFactory()
				.withPickerFields(view);

		form = new BaseDynamicForm.Builder("hiring")
				.factory(factory)
				.attributes(formData.getFieldAttributes())
				.build();
	}

	public void post() {
		// validate() returns the errors it found, and any error stops the post; this check runs
		// before the busy check.
		if (! form.validate().isEmpty()) {
			return;
		}

		if (isLoading) {
			return;
		}
		isLoading = true;
		view.showSubmittingState(true);

		final JSONObject postData = new JSONObject();
		form.saveValues(JSON.wrap(postData));

		final Context appContext = view.getApplicationContext();
		// Builds the file uploads keyed by field name from attached-file fields that currently
		// hold a file; all other values travel in postData.
		final Map<String, IFileSource> sources = getFieldsStream()
				.filter(field -> field instanceof AttachedFileField)
				.map(field -> (AttachedFileField) field)
				.filter(AttachedFileField::hasFile)
				.collect(Collectors.toMap(
						BaseFormField::getName,
						field -> new FileContentSource(appContext, field.getFileInfo())
				));

		JijiApp.app().getApi().applyJijiHiring(
				deepLinkQueryParams,
				postData,
				sources,
				new HiringPostResponse.Parser(),
				(NetworkResponse<HiringPostResponse> response) -> {
					isLoading = false;

					if (! isFinishing()) {
						view.showSubmittingState(false);
					}

					if (response.isSuccess() && response.getResult() != null) {
						final HiringPostResponse result = response.getResult();

						// Status ok shows success. Otherwise a result object carries per-field
						// errors for the form, and with neither the generic retry-later message is
						// shown.
						if (result.isOk()) {
							view.showApplyCVSuccess(result.getMessage());
						} else if (result.getFieldErrors() != null) {
							form.readRemoteValidationErrors(result.getFieldErrors());
						} else {
							view.showInstantMessage(2000, R.string.error_please_try_again_later);
						}
					} else if (view != null) {
						view.handleError(response.getStatus(), response.getErrorBody());
					}
				}
		);
	}

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

	/**
	 * Submission reply: status and message come from the top level, and per-field errors come from
	 * the result object as one ValidationErrorParser string per key. fieldErrors is null when
	 * there is no result object, which makes the presenter fall back to the generic message.
	 */
	private static class HiringPostResponse {
		private final String status;
		private final String message;
		private final Map<String, String> fieldErrors;
		
		HiringPostResponse(JSONObject data) {
			this.status = data.optString(Param.STATUS);
			this.message = JSON.optString(data, "message");
			final JSONObject result = data.optJSONObject(Param.RESULT);
			if (result != null) {
				fieldErrors = new HashMap<>();
				Stream.of(result.keys())
						.forEach(key -> fieldErrors.put(key, ValidationErrorParser.parse(result.opt(key))));
			} else {
				fieldErrors = null;
			}
		}
		
		Map<String, String> getFieldErrors() {
			return fieldErrors;
		}
		
		public String getMessage() {
			return message;
		}
		
		public boolean isOk() {
			return "ok".equals(status);
		}
		
		private static class Param {
			static final String STATUS = "status";
			static final String RESULT = "result";
		}

		private static class Parser implements IObjectParser<HiringPostResponse> {
			@Override
			public HiringPostResponse parse(String data, List<HttpHeader> headers) throws Exception {
				return new HiringPostResponse(new JSONObject(data));
			}
		}
	}
}
