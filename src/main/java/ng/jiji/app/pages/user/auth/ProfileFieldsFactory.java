/*
 * Builds the form field for each ProfileFieldType. Each field pairs the type's key with titles and
 * placeholders read from the context, plus a required-value rule. ProfileSignInPage hands this
 * factory to its form builder for the USER_LOGIN and PASSWORD fields.
 */
package ng.jiji.app.pages.user.auth;

import android.content.Context;

import java.util.ArrayList;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.fields.forms.IFieldFactory;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.views.fields.IFieldView;

class ProfileFieldsFactory implements IFieldFactory<ProfileFieldType> {

	/**
	 * Used only for string lookups; ProfileSignInPage passes the application context here.
	 */
	private final Context appContext;

	ProfileFieldsFactory(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public BaseFormField<? extends IFieldView> createField(ProfileFieldType type) {
		switch (type) {

			case EMAIL: {
				return new InputStringField<>(AttributeFactory.createEmailAttribute(
						type.getFieldName(),
						appContext.getString(R.string.email_field_title),
						appContext.getString(R.string.email_field_placeholder),
						AttrValidation.required()));
			}

			// Password is the only field with a second rule, AttrValidation.min(6), in addition to
			// required.
			case PASSWORD: {
				return new InputStringField<>(AttributeFactory.strField(
						type.getFieldName(),
						appContext.getString(R.string.password_field_title),
						AttrValidation.required(),
						AttrValidation.min(6)
				));
			}

			case FIRST_NAME: {
				return new InputStringField<>(AttributeFactory.strField(
						type.getFieldName(),
						appContext.getString(R.string.first_name_field_title),
						AttrValidation.required()));
			}

			case LAST_NAME: {
				return new InputStringField<>(AttributeFactory.strField(
						type.getFieldName(),
						appContext.getString(R.string.last_name_field_title),
						AttrValidation.required()));
			}

			case PHONE: {
				// Phone has no separate placeholder string, so its title fills both slots.
				String phoneTitle = appContext.getString(R.string.phone_field_title);
				return new InputStringField<>(AttributeFactory.createPhoneAttribute(
						type.getFieldName(), phoneTitle, phoneTitle, AttrValidation.required()
				));
			}

			// Besides required, the login field gets a RegExpMulti validator that holds an e-mail
			// pattern and a phone pattern with one shared error message.
			case USER_LOGIN: {
				return new InputStringField<>(AttributeFactory.createUserLoginAttribute(
						type.getFieldName(),
						appContext.getString(R.string.user_login_title),
						appContext.getString(R.string.user_login_placeholder),
						AttrValidation.required()
				)).withCustomValidator(new ValidatorNew.RegExpMulti(
						appContext.getString(R.string.user_login_error),
						new ArrayList<String>() {{
							add("^\\S+@\\S+\\.\\S+$"); //any email basic regexp
							// The phone pattern is read from the config prefs when the field is
							// created, not each time it validates.
							add(JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex());
						}}));
			}

			// Every current constant has a case, so this line runs only if a constant is added
			// without one; a null type throws NullPointerException at the switch.
			default:
				return null;
		}
	}
}
