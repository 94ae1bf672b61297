/*
 * Shows a bottom dialog where the user enters a phone number and passes it to a listener. The
 * secondary constructor inflates the dialog layout. onCreate builds a required phone field,
 * prefills it from the current profile and binds it to the layout's phone view. The submit button
 * is enabled only while that field reports a valid value. Submitting calls
 * IListener.onRequestSubmit with the field's value and then dismisses; the close button only
 * dismisses.
 */
package ng.jiji.app.pages.profile.profile.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ng.jiji.app.R
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.views.dialogs.BottomDialog
import ng.jiji.app.views.edittext.FocusChangingAction
import ng.jiji.app.views.fields.IFieldView
import ng.jiji.views.fields.inputs.PhoneInputView
import ng.jiji.bl_entities.fields.ValidatorNew

class RequestManagersHelpDialog(context: Context, body: View,
                                private val listener: IListener)
    : BottomDialog(context, body) {

    private lateinit var phoneField: InputStringField<PhoneInputView>
    private lateinit var submitRequest: View

    constructor(context: Context, listener: IListener) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.dialog_request_manager_call,
            null, false),
        listener
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        phoneField = InputStringField<PhoneInputView>(
            CustomAttributesProvider.createPhoneAttribute(
                "phone",
                context.getString(R.string.your_phone_number_digits_only),
                context.getString(R.string.your_phone_number_digits_only),
                listOf(ValidatorNew.Required(context.getString(R.string.field_required)))
            )
        )

        // When there is no profile or it has no phone, the field starts as an empty string.
        phoneField.value = ProfileManager.getInstance().profile?.phone ?: ""
        phoneField.attachView(findViewById(R.id.phone) as IFieldView)
        phoneField.setInputListener(object : InputStringField.IInputFieldValueChangedListener {

            override fun onFieldValueChanged(field: InputStringField<*>?, value: String?, isValid: Boolean) {
                // submitRequest is assigned further down in onCreate, so this callback depends on
                // no change being reported before that assignment.
                submitRequest.isEnabled = isValid
            }

            override fun onCompletedInput(field: InputStringField<*>?, value: String?, isValid: Boolean, action: FocusChangingAction?) {
                submitRequest.isEnabled = isValid
            }
        })


        submitRequest = findViewById(R.id.request)
        submitRequest.setOnClickListener {
            // The listener receives the value before the dialog is dismissed.
            listener.onRequestSubmit(phoneField.value)
            dismiss()
        }
        // Sets the starting state from the prefilled value, so a prefill that does not validate
        // leaves the button disabled until the user edits it.
        submitRequest.isEnabled = phoneField.isValid

        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }


    interface IListener {
        fun onRequestSubmit(phone: String)
    }
}
