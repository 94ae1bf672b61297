package ng.jiji.views.fields.inputs;

import java.util.Collection;

/**
 * User input view for email. Email validation is expected
 */
public interface IEmailInputView extends IInputFieldView {

    /**
     * Null or empty input is ignored and keeps earlier suggestions.
     */
    void setKnownEmails(Collection<String> emails);

}
