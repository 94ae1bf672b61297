/*
 * Serves attribute value lists cache-first, using the SharedPreferences store inherited from
 * AttributesStorage. Each request builds a cache key and returns a cached list younger than one
 * day if there is one. Otherwise it asks the gateway, then caches and returns a successful answer.
 * After a failure it falls back to a cached copy of any age and reports the error only if none
 * exists.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;

public class AttributesModel extends AttributesStorage implements IAttributesModel {

    /**
     * A period of 0 turns off the age check in loadFromCache, so entries of any age are accepted.
     */
    private static final long NEVER_EXPIRES = 0;
    private static final long VALUES_CACHE_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(1);
    private static final long FILTERS_CACHE_EXPIRATION_PERIOD = TimeUnit.HOURS.toMillis(3);

    private final IAttributesGateway gateway;

    @Inject
    public AttributesModel(Context appContext, IAttributesGateway gateway) {
        super(appContext);
        this.gateway = gateway;
    }

    @Override
    public void getAttributeValues(int attrId, INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        getAttributeValuesImpl(attrId, 0, false, callback);
    }

    @Override
    public void getAttributeValues(int attrId, int subAttrId, INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        getAttributeValuesImpl(attrId, subAttrId, true, callback);
    }

    private void getAttributeValuesImpl(int attrId, int subAttrId, boolean isSubAttr, final INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        // Separate keys keep attribute and sub-attribute lists apart: attrId 5 alone gives
        // values_5, while attrId 5 with subAttrId 7 gives values_5_7. Locale.US keeps the digits
        // ASCII.
        final String key = isSubAttr ? String.format(Locale.US, "values_%d_%d", attrId, subAttrId) : String.format(Locale.US, "values_%d", attrId);

        final List<? extends FieldValue> savedValue = loadAttrValuesFromCache(key, VALUES_CACHE_EXPIRATION_PERIOD);
        if (savedValue != null) {
            callback.onResult(new NetworkResponse<>(savedValue));
            return;
        }

        gateway.attributeValues(attrId, subAttrId, isSubAttr, response -> {
            // A success carrying a null result takes the failure path, so a null list is never
            // written to the cache.
            if (response.isSuccess() && response.getResult() != null) {
                saveAttrValuesToCache(key, response.getResult());
                callback.onResult(new NetworkResponse<>(response.getResult()));
            } else {
                // if the gateway returned an error, at least try to get something from the cache
                final List<? extends FieldValue> valuesFromCache = loadAttrValuesFromCache(key, NEVER_EXPIRES);
                if (valuesFromCache != null) {
                    callback.onResult(new NetworkResponse<>(valuesFromCache));
                } else {
                    callback.onResult(new NetworkResponse<>(Status.S_ERROR, response.getErrorBody()));
                }
            }
        });
    }
}
