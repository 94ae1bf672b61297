/*
 * Resolves region titles for the tree field through the regions provider, and turns a picked
 * Region into its id. The parentAllowed flag is only stored and returned here.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;

/**
 * The region of a search or an ad, picked in the region tree; with parentAllowed a whole region
 * (not only a town) can be picked.
 */
public class RegionField extends BaseTreeItemField {

    private final IRegionsProvider regionsProvider;
    private boolean parentAllowed;

    public RegionField(IFieldParams attribute, IRegionsProvider regionsProvider, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute, pickerDelegate);
        this.regionsProvider = regionsProvider;
    }

    @Override
    protected String findTitle(int id) {
        try {
            // A missing provider or any exception from it gives null, which the base class shows
            // as no choice.
            return regionsProvider == null ? null : regionsProvider.getRegionTitle(id, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setParentAllowed(boolean parentAllowed) {
        this.parentAllowed = parentAllowed;
    }

    public boolean isParentAllowed() {
        return parentAllowed;
    }

    /** The region picked by the user; null picks none. */
    public void updateRegion(Region region) {
        // A null region becomes id 0, which clears the choice.
        updateValue(region == null ? 0 : region.id);
    }
}
