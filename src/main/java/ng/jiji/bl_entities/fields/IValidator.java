/*
 * Contract for field checks; ValidatorNew implements it with server-described rules.
 */
package ng.jiji.bl_entities.fields;

/**
 * Checks a field value; getError gives the message for a failed check.
 */
public interface IValidator {

    boolean validate(Object value);

    String getError();
}
