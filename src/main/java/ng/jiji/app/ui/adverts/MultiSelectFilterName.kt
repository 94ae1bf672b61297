/*
 * Maps a multi-select field value to its name, for display as text.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.bl_entities.fields.IFieldValue

// multi select

private object MultiSelectFilterName : (IFieldValue) -> CharSequence {
    override fun invoke(item: IFieldValue): CharSequence {
        return item.name
    }
}
