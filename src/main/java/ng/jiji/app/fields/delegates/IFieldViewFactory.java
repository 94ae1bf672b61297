package ng.jiji.app.fields.delegates;

import android.view.View;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.fields.fields.IAttributedFormField;

/**
 * Builds the views of form fields.
 */
public interface IFieldViewFactory {

    /**
     * One view per field that has a view for its input type, each already bound to its field.
     */
    List<View> createAndBindFieldViews(Collection<? extends IAttributedFormField> fields);

}
