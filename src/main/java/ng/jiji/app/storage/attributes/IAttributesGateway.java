/*
 * Contract for fetching attribute values, with the result delivered asynchronously through a
 * callback.
 */
package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;

public interface IAttributesGateway {

    void attributeValues(int attrId, int subAttrId, boolean isSubAttr, INetworkRequestCallback<List<? extends FieldValue>> callback);
}
