/*
 * Hosts the change-password screen and forwards form work to its presenter. On creation, the
 * presenter restores saved values, the page looks up its subviews, and only then does the
 * presenter bind its fields to them. Clicks go to the presenter for submission or open the
 * forgot-password page. The presenter calls back to show progress, scroll to the first invalid
 * input, or replace the form with a result message. Saved-state handling is delegated so that
 * field values survive recreation.
 */
package ng.jiji.app.pages.user.settings.changepw;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.collections.Sets;
import ng.jiji.views.fields.inputs.TextInputView;

public class UserSettingsChangePasswordPage extends BasePage
    implements IChangePasswordView {

    /**
     * Scrolled to bring an invalid input into view; scrollIntoView computes offsets relative to
     * it.
     */
    private ScrollView scrollView;
    /**
     * Hidden together with buttonsLayout once the password has changed, leaving only resultView
     * visible.
     */
    private View formLayout;
    private TextView resultView;
    private View buttonsLayout;
    private TextInputView oldPassword;
    private TextInputView newPassword;
    private TextInputView newPasswordRetype;

    private UserSettingsChangePasswordPresenter presenter;

    public UserSettingsChangePasswordPage() {
        layout_2 = R.layout.fragment_user_settings_change_pw;
    }

    @Override
    protected CharSequence getTitle() {
        return "Change password";
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(new Integer[]{R.id.title, R.id.back});
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created per view creation and restores from savedInstanceState before
        // any subview exists, so restored values are already in the fields when they are attached.
        presenter = new UserSettingsChangePasswordPresenter(this);
        presenter.setInitialData(request, savedInstanceState);

        initSubviews(view);

        // Must follow initSubviews, because showFields attaches fields to oldPassword, newPassword
        // and newPasswordRetype, which are null until then.
        presenter.present();
    }

    private void initSubviews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        formLayout = view.findViewById(R.id.form_layout);
        resultView = (TextView) view.findViewById(R.id.details);
        buttonsLayout = view.findViewById(R.id.buttons_layout);

        view.findViewById(R.id.forgot_password).setOnClickListener(this);
        view.findViewById(R.id.change_password).setOnClickListener(this);

        oldPassword = (TextInputView) view.findViewById(R.id.current_password);
        newPassword = (TextInputView) view.findViewById(R.id.new_password);
        newPasswordRetype = (TextInputView) view.findViewById(R.id.new_password_retype);
    }

    @Override
    public void showFields(InputStringField old, InputStringField newPwd, InputStringField newPwdRetype) {
        // Arguments arrive in the presenter's order (current, new, retype), and each field is
        // bound to the input with the matching role.
        old.attachView(oldPassword);
        newPwd.attachView(newPassword);
        newPwdRetype.attachView(newPasswordRetype);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes the field values into outState before the superclass stores its own
        // state.
        presenter.saveToState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, including clicks passed on to the superclass.
        callbacks.hideSoftKeyboard();

        int id = v.getId();
        if (id == R.id.change_password) {
            presenter.changePassword();

        } else if (id == R.id.forgot_password) {
            openForgotPassword();

        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showPasswordChanged(CharSequence message) {
        resultView.setText(message);
        resultView.setVisibility(View.VISIBLE);

        // The form and its buttons are hidden, so no further submission can be made from this
        // screen.
        buttonsLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidFields(List<InputStringField> invalidFields) {
        // Only the first invalid field that has an attached android View is scrolled to; fields
        // without a bound view are skipped, and an empty list does nothing.
        Stream.of(invalidFields)
            .map(BaseFormField::getAttachedView)
            .filter(v -> v instanceof View)
            .findFirst()
            .executeIfPresent(v -> scrollIntoView((View) v));
    }

    private void scrollIntoView(View view) {
        try {
            // getTop is relative to the direct parent, and 20 pixels of margin are left above the
            // input.
            int scrollY = view.getTop() - 20;
            // When the input sits one level below the scroll view's direct child, the parent's
            // offset is added. For example, a top of 300 inside a container at 100 gives 300 - 20
            // + 100 = 380.
            if ((view.getParent().getParent()) != scrollView) {
                scrollY += ((View) view.getParent()).getTop();
            }
            scrollView.smoothScrollTo(0, scrollY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openForgotPassword() {
        open(RequestBuilder.makeForgotPassword());
    }

    @Override
    public String getPageName() {
        return "PasswordSettings";
    }

    @Override
    public void showProgress(int stringRes) {
        callbacks.progressShow(stringRes);
    }

    @Override
    public void hideProgress() {
        callbacks.progressHide();
    }

}
