/*
 * Fetches an ad attribute's value list over HTTP. It picks the attribute or sub-attribute URL,
 * sends a GET through the injected API service and lets FieldValuesResponseParser turn the body
 * into the list the callback receives.
 */
package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.app.api.URL;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.IApiHttpService;

public class AttributesGateway implements IAttributesGateway {

    private final IApiHttpService apiHttpService;

    public AttributesGateway(IApiHttpService apiHttpService) {
        this.apiHttpService = apiHttpService;
    }

    @Override
    public void attributeValues(int attrId, int subAttrId, boolean isSubAttr, final INetworkRequestCallback<List<? extends FieldValue>> callback) {
        // isSubAttr alone decides which URL is used, so subAttrId is ignored when isSubAttr is
        // false.
        final String url = isSubAttr ? URL.AD_ATTRIBUTE_VALUES(attrId, subAttrId) : URL.AD_ATTRIBUTE_VALUES(attrId);
        HttpObjectRequest.<List<? extends FieldValue>>withCustomParser(new FieldValuesResponseParser())
                .url(url)
                .get()
                .start(apiHttpService, callback);
    }
}
