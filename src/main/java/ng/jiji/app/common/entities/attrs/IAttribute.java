/*
 * Read-only view of a form field's identity, texts, type codes and footnotes, plus one mutator
 * that copies settings from another attribute.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.List;

public interface IAttribute {

    int getId();
    int getParentId();
    String getName();
    String getDataType();
    String getTitle();
    String getInputType();
    String getPlaceholder();
    boolean isAreaRequired();
    boolean isAreaAllowed();
    String getUnit();
    List<String> getFootnoteList();
    void setParamsFromAttribute(IAttribute other);
}
