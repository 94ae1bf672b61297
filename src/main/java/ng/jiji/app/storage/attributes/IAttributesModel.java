/*
 * Contract for getting the values of an attribute alone, or of an attribute with a sub-attribute,
 * through a callback.
 */
package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;

public interface IAttributesModel {

    void getAttributeValues(int attrId, INetworkRequestCallback<List<? extends IFieldValue>> callback);

    void getAttributeValues(int attrId, int subAttrId, INetworkRequestCallback<List<? extends IFieldValue>> callback);

}
