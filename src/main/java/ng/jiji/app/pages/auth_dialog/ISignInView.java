/*
 * Contract between the sign-in dialog's logic and its screen: error display by resource id or by
 * text, Truecaller login setup and toggling, rendering of the login and password fields,
 * dismissal, and language-option visibility.
 */
package ng.jiji.app.pages.auth_dialog;

import ng.jiji.app.fields.fields.BaseFormField;

interface ISignInView {

    void setupForTruecallerLogin();

    void showError(int titleId, int messageId);

    void showError(int titleId, String message);

    void setTruecallerLoginEnabled(boolean enabled);

    void displaySignInFields(BaseFormField<?> loginField, BaseFormField<?> passwordField, String passwordHint);

    void tryDismiss();

    void switchUserRegisteredUI(boolean userFound);

    void showLanguages(String titleLanguage, boolean switchVisibility,
                       boolean placeholderVisibility, boolean englishVisibility,
                       boolean francophoneVisibility, boolean languagesVisibility);
}
