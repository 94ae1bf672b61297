/*
 * Hosts the change-password form. On view creation it builds the presenter, restores it from the
 * page request and any saved state, looks up the views, and then lets the presenter drive the page
 * through the IChangePasswordView methods. Clicks either go to the presenter's changePassword or
 * open the forgot-password page.
 */
package ng.jiji.app.pages.settings.change_password;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.utils.collections.Sets;

public class UserSettingsChangePasswordPageV2 extends BasePage implements IChangePasswordView {

    private UserSettingsChangePasswordPresenter presenter;

    private View forgotPassword;
    private Button btnChange;
    private TextInputView oldPassword;
    private TextInputView newPassword;
    private TextInputView newPasswordRetype;
    private ImageView passwordChangedImage;
    private TextView resultView;
    private ScrollView scrollView;

    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.back);
    }

    protected CharSequence getTitle() {
        return getString(R.string.change_password);
    }

    public UserSettingsChangePasswordPageV2() {
        setLayoutRes(R.layout.fragment_user_settings_change_pw_v2);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initSubviews must run before present() so the view fields used by the
        // IChangePasswordView methods are non-null.
        presenter = new UserSettingsChangePasswordPresenter(this);
        presenter.setInitialData(request, savedInstanceState);
        initSubviews(view);
        presenter.present();
	}

	private void initSubviews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        resultView = view.findViewById(R.id.details);

        forgotPassword = view.findViewById(R.id.forgot_password);
        // The page itself listens for clicks, and onClick routes by view id.
        forgotPassword.setOnClickListener(this);

        btnChange = view.findViewById(R.id.change_password);
        btnChange.setOnClickListener(this);

        passwordChangedImage = view.findViewById(R.id.ic_password_changed);

        oldPassword = view.findViewById(R.id.current_password);
        newPassword = view.findViewById(R.id.new_password);
        newPasswordRetype = view.findViewById(R.id.new_password_retype);
	}

	@Override
	public void hideOldPassword() {
        oldPassword.setVisibility(View.GONE);
        forgotPassword.setVisibility(View.GONE);
	}

	@Override
	public void showFields(
			InputStringField<?> oldPasswordField,
			InputStringField<?> newPasswordField,
			InputStringField<?> newPasswordRetypeField
	) {
		// The old-password field may be null; the two new-password fields must not be.
		if (oldPasswordField != null) {
            oldPasswordField.attachView(oldPassword);
		}
        newPasswordField.attachView(newPassword);
        newPasswordRetypeField.attachView(newPasswordRetype);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The presenter writes its state into the bundle before the superclass saves its own.
		presenter.saveToState(outState);
		super.onSaveInstanceState(outState);
	}

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    public void onClick(View v) {
        // The keyboard is hidden on every click, including clicks passed on to the superclass.
        callbacks.hideSoftKeyboard();
        int vid = v.getId();
        if (vid == R.id.change_password) {
            presenter.changePassword();
        } else if (vid == R.id.forgot_password) {
            openForgotPassword();
        } else {
            super.onClick(v);
        }
    }

    @Override
	public void showPasswordChanged(CharSequence message) {
        // On success the whole form is hidden and only the message and the success image remain.
        resultView.setText(message);
        resultView.setVisibility(View.VISIBLE);
        passwordChangedImage.setVisibility(View.VISIBLE);
        oldPassword.setVisibility(View.GONE);
        newPassword.setVisibility(View.GONE);
        newPasswordRetype.setVisibility(View.GONE);
        forgotPassword.setVisibility(View.GONE);
        btnChange.setVisibility(View.GONE);
	}

	@Override
	public void showInvalidFields(List<InputStringField<?>> fields) {
        // An empty list does nothing. Otherwise the page scrolls only to the first invalid field.
        if (fields.isEmpty()) {
            return;
        }
        BaseFormField<?> field = fields.get(0);
        field.withView(view -> {
            if (view instanceof View) {
                scrollIntoView((View) view);
            }
        });
	}

    private void scrollIntoView(View view) {
        try {
            // The scroll lands 20 pixels above the input. If the input's grandparent is not the
            // scroll view, it sits one level deeper, so its parent's top is added. For example, a
            // view top of 40 and a parent top of 300 scroll to 320. Any exception, such as a
            // missing parent, is only printed.
            int offset = 20;
            int top = view.getTop() - offset;

            if (view.getParent().getParent() != scrollView) {
                top += ((View) view.getParent()).getTop();
            }

            scrollView.smoothScrollTo(0, top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void openForgotPassword() {
		PageRequest request = RequestBuilder.makeForgotPassword();
        open(request);
	}

	@Override
	public void showProgress(int message) {
        callbacks.progressShow(message);
	}

	@Override
	public void hideProgress() {
        callbacks.progressHide();
	}

    public String getPageName() {
        return "PasswordSettings";
    }
}
