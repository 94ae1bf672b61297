/*
 * Android screen for the multi-step account deletion flow, driven by a lazily created
 * UserDeleteAccountPresenter. Every press of the single action button goes to the presenter's
 * doNext. The presenter answers through showState, which swaps between the info panel, the
 * password input and the reasons panel, and relabels the button. Reasons are shown as a radio
 * picker, and its expandable detail areas are recorded in a map so that showDetailFieldForReason
 * can later attach an input field to the right area. The password and detail inputs belong to the
 * presenter's fields and are only attached to views here.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;
import ng.jiji.views.fields.checkablelist.singleselect.RadioButtonExpandableFactory;
import ng.jiji.views.fields.factory.FormFieldBuilder;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.PasswordInputView;

public class UserDeleteAccountPage extends BasePage implements IDeleteAccountView {
	
	private UserDeleteAccountPresenter presenter;
	
	private TextView actionButton, info;
	private PasswordInputView password;
	private ProgressBar loading;
	
	private View infoPanel, reasonsPanel;
	private FrameLayout reasonsParentView;
	private ISingleSelectItemView<AccountDeleteReason> reasonsRadioGroup;
	/**
	 * Maps each reason in the current picker to its detail view; the value is null for reasons
	 * that need no details, and for other reasons until the picker fills their content area.
	 */
	private final Map<AccountDeleteReason, View> reasonsExpandableViews = new HashMap<>();
	
	{
		layout_2 = R.layout.fragment_delete_account;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the presenter through the lazy getter, so it exists before any view callback
		// uses it.
		presenter();
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindSubviews(view);
		presenter().present();
	}
	
	private void bindSubviews(View view){
		actionButton = view.findViewById(R.id.next_step);
		actionButton.setOnClickListener(this);
		loading = view.findViewById(R.id.loading);
		
		reasonsPanel = view.findViewById(R.id.delete_reasons_panel);
		reasonsParentView = reasonsPanel.findViewById(R.id.reason_group_panel);
		
		infoPanel = view.findViewById(R.id.form_header);
		info = infoPanel.findViewById(R.id.info);
		password = infoPanel.findViewById(R.id.password);
		
	}
	
	@NonNull
	@Override
	public String getPageName() {
		return "DeleteAccount";
	}
	
	@Nullable
	@Override
	protected CharSequence getTitle() {
		return getString(R.string.manage_account);
	}
	
	@NonNull
	@Override
	protected UserDeleteAccountPresenter presenter() {
		// Lazy creation gives onCreate, onViewCreated, onClick and the picker listener one shared
		// instance, whichever of them runs first.
		if (presenter == null){
			presenter = new UserDeleteAccountPresenter(this);
		}
		return presenter;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.next_step:
				presenter().doNext();
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	@Nullable
	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}
	
	@Override
	public void showState(ViewState state) {
		// Every state sets both panels, the button label and password visibility, so no state
		// inherits them from the previous one; CHOOSE_REASON leaves the info text alone because
		// that panel is hidden.
		switch (state){
			case INITIAL:
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_details);
				password.setVisibility(View.GONE);
				actionButton.setText(R.string.delete_account);
				break;
			case CHOOSE_REASON:
				reasonsPanel.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.GONE);
				actionButton.setText(R.string.delete_account);
				password.setVisibility(View.GONE);
				break;
			case ENTER_PASSWORD:
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.type_current_password);
				actionButton.setText(R.string.delete_account);
				password.setVisibility(View.VISIBLE);
				break;
			case CONFIRM_BY_EMAIL:
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_confirm_email);
				actionButton.setText(R.string.resend_email);
				password.setVisibility(View.GONE);
				break;
			case CONFIRM_BY_SMS:
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_confirm_sms);
				actionButton.setText(R.string.resend_sms);
				password.setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
	public void showPasswordField(InputStringField<IInputFieldView> field) {
		// The password view is fixed in the layout, and only the presenter's field is bound to it.
		field.attachView(password);
	}
	
	@Override
	public void setButtonEnabled(boolean isActive) {
		actionButton.setEnabled(isActive);
	}
	
	@Override
	public void showLoadingState(boolean isLoading) {
		// The button is disabled while loading, so a second press cannot reach doNext during a
		// request.
		actionButton.setEnabled(!isLoading);
		loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void showReasons(List<AccountDeleteReason> reasons, AccountDeleteReason selectedReason) {
		// The picker is rebuilt only when a reason not yet in the picker shows up, so repeated
		// calls keep existing views and any text typed in them.
		if (reasonsRadioGroup == null || !reasonsExpandableViews.keySet().containsAll(reasons)){
			// On a rebuild each reason starts with a null entry, and fillExpandableContent later
			// replaces the entry for any reason whose detail area it fills.
			reasonsExpandableViews.clear();
			for (AccountDeleteReason reason : reasons) {
				reasonsExpandableViews.put(reason, null);
			}
			reasonsRadioGroup = FormFieldBuilder.customItemPicker(getContext(),
					new RadioButtonExpandableFactory<AccountDeleteReason>(getContext(), true) {
						@Override
						protected void fillText(TextView textView, AccountDeleteReason reason) {
							textView.setText(reason.getText());
						}
						
						@Override
						protected int getExpandableContentLayoutRes(AccountDeleteReason reason) {
							// Zero means the reason gets no expandable detail area, so it never
							// gets a stored view.
							return reason.isDetailsNeeded() ? R.layout.field_text_area : 0;
						}
						
						@Override
						protected void fillExpandableContent(View contentView, AccountDeleteReason reason) {
							reasonsExpandableViews.put(reason, contentView);
						}
					});
			// Selection changes go straight to the presenter, which tracks the current reason.
			reasonsRadioGroup.setListener(presenter()::setCurrentReason);
			
			// The old picker is removed before the new one is added, so only one picker is shown.
			reasonsParentView.removeAllViews();
			reasonsParentView.addView((View)reasonsRadioGroup,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Runs on both paths, updating the listed items and the selection whether or not the
		// picker was just rebuilt.
		reasonsRadioGroup.showAllItems(reasons, selectedReason);
	}
	
	@Override
	public void showDetailFieldForReason(AccountDeleteReason reason, InputStringField<IInputFieldView> field) {
		// Null when the reason has no detail layout or its area has not been filled yet; in that
		// case the field stays unattached.
		final View reasonView = reasonsExpandableViews.get(reason);
		if (reasonView != null){
			field.attachView((IFieldView)reasonView);
		}
	}
	
	@Override
	public void showLoadingError() {
		showInstantMessage(MessageType.SHORT, R.string.no_connection_short);
		// After a failed load the button reads retry and is enabled again, so the next press
		// reaches doNext.
		actionButton.setText(R.string.retry);
		actionButton.setEnabled(true);
	}
}
