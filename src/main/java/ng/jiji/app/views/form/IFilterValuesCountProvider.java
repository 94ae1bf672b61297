/*
 * Source of per-value result counts for a filter, delivered asynchronously by key.
 */
package ng.jiji.app.views.form;

import ng.jiji.networking.base.ResultCallback;

import org.json.JSONArray;

public interface IFilterValuesCountProvider {
    void calculateFilterValues(String key, ResultCallback<JSONArray> result);
}
