/*
 * Contract for building a holder for an advert section and later refreshing an existing holder.
 */
package ng.jiji.app.pages.advert.sections;

import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.pages.advert.AdSection;

public interface IAdvertSectionViewFactory {
    TypedViewHolder createAdSectionView(AdSection section);
    void updateSectionView(AdSection section, TypedViewHolder holder);
}
