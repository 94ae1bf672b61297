package ng.jiji.app.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * A field other fields can depend on (their parent): its chosen value decides their options.
 */
public interface IParentFormField {

    /** The chosen value; null when nothing is chosen. */
    IFieldValue getValue();

}
