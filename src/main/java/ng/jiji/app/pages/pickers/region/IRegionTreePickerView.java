/*
 * Tree picker view extended with what RegionPresenter needs: finishing state, GPS permission
 * checks and my-location status display.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.app.pages.pickers.tree.ITreePickerView;

public interface IRegionTreePickerView<Item> extends ITreePickerView<Item> {
    boolean isFinishing();
    boolean ensureGPSPermissionsGranted();
    void showMyLocationState(RegionPresenter.MyLocationState state);
    void showMyLocationNotFoundError();
}
