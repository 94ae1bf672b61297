/*
 * Builds a form field view for a filter by its attribute type: select, range slider or checkbox,
 * with a text field for any other type. The view is then initialised from the filter. The short
 * variant makes the same choice but also sets single-line and short-view flags.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;

import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.views.form.BaseFieldViewAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.views.form.FieldRangeSliderAttr;
import ng.jiji.app.views.form.FieldSelectAttr;
import ng.jiji.app.views.form.FieldTextAttr;

public class FilterViewFactory {

    public static final class StaticAttrs {
        public final static String SPECIALIZATION = "specialization";
    }

    static BaseFieldViewAttr createFilterView(Context appContext, Filter filter) {
        BaseFieldViewAttr filterView;
        switch (filter.attrType) {
            case SELECT:
                filterView = new FieldSelectAttr(appContext);
                break;
            case SLIDER:
                filterView = new FieldRangeSliderAttr(appContext);
                break;
            case CHECKBOX:
                filterView = new FieldCheckboxAttr(appContext);
                break;
            // Every type not listed above, including any added later, becomes a text field.
            default:
                filterView = new FieldTextAttr(appContext);
                break;
        }
        filterView.initWithFilter(filter);
        return filterView;
    }

    /**
     * Same type mapping as createFilterView. setSingleLine runs before initWithFilter and the
     * short flag after it.
     */
    public static BaseFieldViewAttr createShortFilterView(Context appContext, Filter filter) {
        BaseFieldViewAttr filterView;
        switch (filter.attrType) {
            case SELECT:
                filterView = new FieldSelectAttr(appContext);
                break;
            case SLIDER:
                filterView = new FieldRangeSliderAttr(appContext);
                break;
            case CHECKBOX:
                filterView = new FieldCheckboxAttr(appContext);
                break;
            default:
                filterView = new FieldTextAttr(appContext);
                break;
        }
        filterView.setSingleLine(true);
        filterView.initWithFilter(filter);
        filterView.setShortFilterView(true);
        return filterView;
    }
}
