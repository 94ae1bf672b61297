/*
 * A named list of AttrValue that copies the given collection at construction and serves as the
 * attribute-values callback result type.
 */
package ng.jiji.app.pages.postad.model;

import java.util.ArrayList;
import java.util.Collection;

import ng.jiji.app.common.entities.attrs.AttrValue;

public class AttrValueList extends ArrayList<AttrValue> {

    public AttrValueList(Collection<? extends AttrValue> collection) {
        super(collection);
    }

}
