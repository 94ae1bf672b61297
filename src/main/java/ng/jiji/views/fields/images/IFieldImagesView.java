/*
 * Field view contract for an image list that can also display footnote lines.
 */
package ng.jiji.views.fields.images;

import java.util.List;

import ng.jiji.views.fields.IFieldView;

/**
 * List of images
 */
public interface IFieldImagesView extends IFieldView {

    void showFootnotes(List<String> footnotes);

}
