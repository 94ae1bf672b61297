/*
 * Android page that shows an editable company form and hands every action to a
 * UserCompanySettingsPresenter created in onCreate. In onViewCreated the presenter first gets the
 * request and saved state, then the views are bound, then present is called, so the presenter has
 * its data and the container exists before it calls back into showFields or setLoadingState. Both
 * save buttons submit the form, and pull-to-refresh reloads from the server. In
 * onSaveInstanceState the presenter writes its state into the bundle before the base class saves.
 */
package ng.jiji.app.pages.user.settings.company.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.FormFieldViewFactory;
import ng.jiji.app.pages.user.settings.company.UserCompanySettingsPresenter;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.collections.Sets;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.utils.ViewScroll;

public class UserCompanySettingsPage extends BasePage implements IUserCompanySettingsView,
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
	
	private UserCompanySettingsPresenter presenter;
	private SwipeRefreshLayout swipe;
	private LinearLayout fieldsContainer;
	
	{
		// Set in an instance initializer so the layout id is already in place before any lifecycle
		// callback runs.
		layout_2 = R.layout.fragment_user_settings_company;
	}
	
	
	@Nullable
	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title, R.id.save, R.id.back);
	}
	
	@Nullable
	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UserCompanySettingsPresenter(this);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		presenter.setInitialData(request, savedInstanceState);
		
		initSubviews(view);
		presenter.present();
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		presenter.saveToState(outState);
		super.onSaveInstanceState(outState);
	}
	
	private void initSubviews(View view){
		swipe = view.findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.green));
		view.findViewById(R.id.save_settings).setOnClickListener(this);
		
		fieldsContainer = view.findViewById(R.id.form_fields);
	}
	
	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_back_save;
	}
	
	@NonNull
	@Override
	public String getPageName() {
		return "CompanySettings";
	}
	
	@Override
	public void showFields(List<? extends BaseFormField> fields, boolean shouldAnimate) {
		// Cleared first so that each call replaces the form instead of stacking duplicate field
		// views.
		fieldsContainer.removeAllViews();
		
		FormFieldViewFactory viewFactory = new FormFieldViewFactory(getContext());
		List<? extends View> views = viewFactory.createAndBindFieldViews(fields);
		
		final int hMargin = getResources().getDimensionPixelSize(R.dimen.field_h_margin),
				vMargin = getResources().getDimensionPixelSize(R.dimen.field_v_margin);
		for (View view : views){
			// Null entries from the factory are skipped and never added to the container.
			if (view == null) continue;
			final LinearLayout.LayoutParams lp =
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each field gets the vertical margin on top only and the same horizontal margin on
			// both sides.
			lp.topMargin = vMargin;
			lp.leftMargin = lp.rightMargin = hMargin;
			view.setLayoutParams(lp);
			
			fieldsContainer.addView(view);
		}
		
		if (shouldAnimate) {
			AnimUtils.animateBlocksLoaded(views);
		}
		
		// Called after the new views are in the container, so it covers the rebuilt fields.
		callbacks.setupHideKeyboardOnTouchOutside(fieldsContainer);
	}
	
	@Override
	public void showInvalidFields(List<? extends BaseFormField> fields) {
		// Scrolls to the first invalid field whose attached view is an Android View; fields with
		// no view or with a non-View attachment are passed over, and nothing scrolls if none
		// qualifies.
		Stream.of(fields)
				.map(BaseFormField::getAttachedView)
				.map(view -> (view instanceof View) ? (View)view : null)
				.withoutNulls()
				.findFirst()
				.executeIfPresent(ViewScroll::scrollIntoView);
	}
	
	@Override
	public void showMessage(String title, String message) {
		BaseDialogFragment.alert(getContext(), title, message, 0);
	}
	
	@Override
	protected CharSequence getTitle() {
		return "Company details";
	}
	
	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, including clicks handed on to the base page.
		callbacks.hideSoftKeyboard();
		switch (v.getId()){
			// The top-bar save and the in-form save_settings button both lead to the same submit.
			case R.id.save:
			case R.id.save_settings:
				presenter.submitForm();
				break;
			default:
				super.onClick(v);
		}
	}
	
	@Override
	public void onRefresh() {
		presenter.reloadDataFromServer();
	}
	
	@Override
	public void setLoadingState(boolean state) {
		// Any exception from the progress callbacks or the swipe layout is printed and swallowed
		// instead of reaching the presenter.
		try {
			if (state) {
				callbacks.progressShow(R.string.loading);
			} else {
				callbacks.progressHide();
				// Only the hide branch stops the swipe spinner, so a pull-to-refresh indicator
				// stays until loading ends.
				swipe.setRefreshing(false);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
