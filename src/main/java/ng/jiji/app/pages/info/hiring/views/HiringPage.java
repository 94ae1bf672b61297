/*
 * Fragment that shows the vacancy texts and the hiring form and passes user actions to a
 * HiringPresenter. The presenter is created in onCreate and is restored from the page request in
 * onViewCreated. In onPause it writes its state back into the same request together with the
 * scroll position, so returning to the page restores both. Links inside the texts open as in-app
 * deep links when they resolve, otherwise in a web page.
 */
package ng.jiji.app.pages.info.hiring.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.fields.form.BaseDynamicForm;
import ng.jiji.app.pages.info.hiring.HiringPresenter;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.app.views.utils.ViewScroll;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;

public class HiringPage extends BaseFormPage implements IHiringView, TextUtils.ILinkClickListener {

	private HiringPresenter presenter;

	private ScrollView scrollView;
	private View formContent;

	private View loadingView;

	private View postButton;

	private LinearLayout container;

	private HtmlTextView vacancyNameView;
	private HtmlTextView vacancyDetailView;
	private HtmlTextView formTitleView;

	public HiringPage() {
		setLayoutRes(R.layout.fragment_hiring_jiji);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new HiringPresenter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// State is restored before present(), which decides whether to show the restored form or
		// fetch a new one; views are bound first because present() updates them.
		presenter.setInitialData(request);
		bindSubviews(view);

		presenter.present();

		if (request.getPageAdapterExtraOffset() > 0) {
			// Reapplies the scroll offset saved in onPause; only a positive offset is applied.
			scrollView.scrollTo(0, request.getPageAdapterExtraOffset());
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		presenter.saveStateToRequest(request);

		request.setPageAdapterExtraOffset(scrollView.getScrollY());
	}

	private void bindSubviews(View root) {

		scrollView = root.findViewById(R.id.scroll_view);
		formContent = root.findViewById(R.id.form_content);

		root.findViewById(R.id.back).setOnClickListener(this);
		root.findViewById(R.id.apply_cv).setOnClickListener(this);
		postButton = root.findViewById(R.id.post);
		postButton.setOnClickListener(this);

		loadingView = root.findViewById(R.id.loading);

		container = root.findViewById(R.id.form_fields);

		vacancyNameView = root.findViewById(R.id.vacancy_name);
		vacancyNameView.setLinksListener(this);

		vacancyDetailView = root.findViewById(R.id.vacancy_detail);
		vacancyDetailView.setLinksListener(this);

		formTitleView = root.findViewById(R.id.form_title);
		formTitleView.setLinksListener(this);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void displayForm(String vacancyName, String vacancyDetail, String formTitle, BaseDynamicForm form, boolean animate) {
		// The form content becomes visible only once a form is displayed.
		formContent.setVisibility(View.VISIBLE);

		vacancyNameView.setTextWithLinks(vacancyName);
		vacancyDetailView.setTextWithLinks(vacancyDetail);
		formTitleView.setTextWithLinks(formTitle);

		showFieldsInLayout(form.getFields(), container, animate);
	}

	@Override
	public void showFieldsLoadingError() {
		// Shows the generic error with a retry action that reloads the form fields.
		handleError(
				Status.S_ERROR,
				null,
				(v) -> presenter.loadFormFields()
		);
	}

	@Override
	public void showFieldsLoadingState(boolean loading) {
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showSubmittingState(boolean submitting) {
		// Disabled while a submission runs; the presenter also ignores posts while it is busy.
		postButton.setEnabled(! submitting);
	}

	@Override
	public void showApplyCVSuccess(String message) {
		// Uses the server message when there is one, otherwise the built-in cv_applied text, and
		// then leaves the page.
		SmallDialogs.alert(
				getContext(),
				message == null
						? getString(R.string.cv_applied)
						: message,
				0
		)
		;
		back();
	}

	@Override
	protected HiringPresenter presenter() {
		return presenter;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.apply_cv) {
			// The apply button only scrolls to the form fields; submitting is done through the
			// post button.
			ViewScroll.scrollIntoView(container);
		} else if (id == R.id.post) {
			presenter.post();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onLinkClicked(String link) {
		if (link != null && ! link.isEmpty()) {
			// Non-empty links are first resolved as in-app deep links; links that don't resolve
			// open in a web page titled with the app name.
			final PageRequest pageRequest = callbacks.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE);

			open(
					pageRequest == null
							? WebFragment.Companion.makePageRequest(
									getString(R.string._app_name),
									null,
									link,
									false
							)
							: pageRequest
			);
		}
	}

	@Override
	public String getPageName() {
		return "Hiring";
	}

	@Override
	protected CharSequence getTitle() {
		return "";
	}

	@Override
	public int getTopBarLayout() {
		return 0;
	}
}
