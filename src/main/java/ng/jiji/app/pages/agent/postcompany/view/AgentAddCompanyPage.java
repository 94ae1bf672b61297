/*
 * Screen for creating or editing an agent's company. It builds the form from field objects
 * supplied by AgentPostCompanyPresenter, shows the company photo, and routes save, cancel and
 * photo clicks. The presenter is created in onCreate, then given the request and saved state in
 * onViewCreated, and then asked to present. After that it drives the page through view methods
 * such as showCompanyFields and showCompanyNewState. A lazily built ImagePickerDelegate handles
 * picking, and its result returns through onModalActivityResult and onPhotoReadyToUpload, which
 * hands the path to the presenter. Leaving the page goes through openCompanies or openCompanyAds,
 * which the presenter calls.
 */
package ng.jiji.app.pages.agent.postcompany.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.pages.agent.postcompany.AgentPostCompanyPresenter;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.layouts.FormLayout;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.imageloader.ImageLoadConfig;

import org.json.JSONObject;

public class AgentAddCompanyPage extends BaseAgentPage implements View.OnClickListener, IAgentPostCompanyView, IImageUploadPage {

	private ImageView avatar;
	private LinearLayout fieldsContainer;
	private AgentPostCompanyPresenter presenter;
	private ImagePickerDelegate imagePickerDelegate;
	private FormLayout formHeader;

	public AgentAddCompanyPage() {
		setLayoutRes(R.layout.fragment_agent_add_company);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onCreate(final Bundle state) {
		// getTitle reads presenter.isNewCompany(), so the presenter is built before
		// super.onCreate; it then exists for any title lookup made while the base page is being
		// created.
		presenter = new AgentPostCompanyPresenter(this);

		super.onCreate(state);
	}

	@Override
	public void onViewCreated(final View view, final Bundle state) {
		// Order matters here: the presenter needs the request and saved state before present(),
		// and present() calls back into view methods that use the views bound by initSubviews.
		presenter.setInitialData(request, state);
		initSubviews(view);
		presenter.present();
	}

	private void initSubviews(final View V) {
		avatar = V.findViewById(R.id.companyPhoto);
		V.findViewById(R.id.butSave).setOnClickListener(this);
		V.findViewById(R.id.butCompanyPhoto).setOnClickListener(this);
		V.findViewById(R.id.but_cancel).setOnClickListener(this);
		formHeader = V.findViewById(R.id.form_header);
		fieldsContainer = V.findViewById(R.id.form_fields);
	}

	@Override
	public void showCompanyAvatar(final String avatarPath) {
		if (avatarPath != null) {
			// локальный путь превращаем в file:// URI
			final String url = avatarPath.startsWith("/") ? "file://" + avatarPath : avatarPath;
			ImageViewExtKt.loadImage(avatar, url, ImageLoadConfig.avatar());
		}
	}

	@Override
	public void showCompanyFields(List<? extends BaseFormField<?>> list) {
		// Each call rebuilds the form from scratch, so repeated calls don't stack duplicate views.
		// Null views from the factory are skipped, and every kept view gets full width, a top
		// margin and equal side margins.
		fieldsContainer.removeAllViews();
		DefaultFieldViewFactory fvf = new DefaultFieldViewFactory(getContext());
		List<View> fields = fvf.createAndBindFieldViews(list);
		int dp16 = getResources().getDimensionPixelSize(R.dimen.dp_16_or_24);
		int m = getResources().getDimensionPixelSize(R.dimen.field_v_margin);
		for (View fieldView : fields) {
			if (fieldView == null) continue;
			LinearLayout.LayoutParams baseLLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			);
			baseLLP.topMargin = m;
			baseLLP.leftMargin = dp16;
			baseLLP.rightMargin = dp16;
			fieldView.setLayoutParams(baseLLP);
			fieldsContainer.addView(fieldView);
		}
		// Set up only after the field views are in place, on the container that now holds them.
		callbacks().setupHideKeyboardOnTouchOutside(fieldsContainer);
	}

	@Override
	public void onSaveInstanceState(final Bundle state) {
		presenter.saveToState(state);
		// Only a delegate that already exists is saved; checking the field instead of calling the
		// getter avoids creating one just to save it.
		if (imagePickerDelegate != null) {
			getImagePickerDelegate().saveToState(getApplicationContext(), state);
		}

		super.onSaveInstanceState(state);
	}

	@Override
	public void showInvalidFields(List<? extends BaseFormField<?>> list) {
		// findFirst ends the lazy stream at the first field whose scrollIntoView returns true, so
		// later invalid fields are never asked to scroll; the result itself is discarded.
		Stream.of(list).filter(BaseFormField::scrollIntoView).findFirst();
	}

	@Override
	public void openCompanies() {
		PageRequest getBack = getRouter().backRequest();
		// If the page underneath is the companies list, its data is cleared and its count reset to
		// 0 before going back to it; otherwise the agent page replaces this one.
		if (getBack != null && getBack.layout_2 == R.layout.fragment_agent_companies) {
			getBack.setData((JSONObject) null);
			getBack.setDataCount(0);
			getRouter().goBack();
		} else {
			getRouter().openWithAnim(RequestBuilder.makeAgent(), NavigationParams.REPLACE());
		}
	}

	@Override
	public void openCompanyAds(Company company) {
		getRouter().openWithAnim(RequestBuilder.makeCompanyAds(company.getOfflineId()), NavigationParams.REPLACE());
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: cancel goes back without saving, save hands the form to the
		// presenter, either photo id starts the image picker, and any other id falls through to
		// the base page.
		int i = v.getId();
		if (i == R.id.but_cancel) {
			callbacks.getRouter().goBack();
		} else if (i == R.id.butSave) {
			presenter.postCompany();
		} else if (i == R.id.butCompanyPhoto || i == R.id.companyPhoto) {
			getImagePickerDelegate().pickImage(getActivity(), false);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected CharSequence getTitle() {
		return getString(presenter.isNewCompany() ? R.string.new_company : R.string.edit_company);
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	@Override
	public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
		// The delegate sees the result first and returns true when it consumed it; only unconsumed
		// results reach the base page.
		if (getImagePickerDelegate().onActivityResult(getContext(), requestCode, resultCode, data)) {
			return;
		}
		super.onModalActivityResult(requestCode, resultCode, data);
	}

	private ImagePickerDelegate getImagePickerDelegate() {
		// Built on first use with the AVATAR crop type and kept for the page's lifetime;
		// onSaveInstanceState relies on the field staying null until then.
		if (imagePickerDelegate == null) {
			imagePickerDelegate = new ImagePickerDelegate(
				this, ImagePickerDelegate.CropType.AVATAR
			);
		}
		return imagePickerDelegate;
	}

	@Override
	public void onPhotoReadyToUpload(String path) {
		// The picked file path goes straight to the presenter, with null as the second argument.
		presenter.postCompanyImage(path, null);
	}

	@Override
	public void showCompanyNewState(boolean isNew) {
		// The title is re-read because getTitle depends on presenter.isNewCompany(), which this
		// call reports as possibly changed.
		callbacks.topbar().setTitle(getTitle());
		formHeader.setLabel(isNew ? "Create new company" : "Edit company");
	}

	@Override
	public void showCompanyError(String err) {
		SmallDialogs.alert(getContext(), err, 0);
	}

	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.AGENT_COMPANIES;
	}
}
