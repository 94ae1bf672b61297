/*
 * A contract for loading, through a callback, the values of an attribute that depends on a parent
 * attribute, and for mapping an attribute id to a value id.
 */
package ng.jiji.app.pages.postad.model;

import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.networking.base.IRequestCallback;

public interface IAttributeValuesProvider {

    void getDependentAttributeValues(IAttribute attribute, int parentAttrId, IRequestCallback<AttrValueList> callback);

    int getAttributeValueId(int attrId);

}
