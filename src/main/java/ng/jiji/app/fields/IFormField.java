package ng.jiji.app.fields;

import ng.jiji.views.fields.IFieldView;

public interface IFormField {

    void attachView(IFieldView view);

    IFieldView getAttachedView();

    void showValue();

    void clearValue();

    /**
     * @return true if validation is passed, false otherwise
     */
    boolean validateValue();

    /**
     * Text shown to the user for the current value; it can be empty.
     */
    String userReadableValue();

}
