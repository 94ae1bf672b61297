/*
 * Tells Dagger to supply ConfirmPhoneNumberActivity wherever IConfirmPhoneNumberView is requested.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity;

import dagger.Binds;

@dagger.Module
public abstract class ConfirmPhoneNumberActivityModule {
    @Binds
    abstract IConfirmPhoneNumberView bindConfirmPhoneView(ConfirmPhoneNumberActivity activity);
}
