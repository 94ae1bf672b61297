/*
 * Builds Android views for a collection of attributed form fields, binding each one, and returns
 * them as a list.
 */
package ng.jiji.app.pages.postad.views;

import android.view.View;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.fields.IAttributedFormField;

public interface IFieldViewFactory {

    List<? extends View> createAndBindFieldViews(Collection<? extends IAttributedFormField> attributedFields);

}
