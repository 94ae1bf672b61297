/*
 * Keeps a map from each advert section to the view holder built for it, so later calls can reach a
 * section's holder by key and expected type. createSectionsWithFactory builds or reuses holders
 * for a list of sections and records each non-null one. It then reads the main and banner
 * shortcuts back from that map. update and remove act on the recorded holders, and clear empties
 * the map without touching main or banner.
 */
package ng.jiji.app.pages.advert.views;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.sections.AdmobTopBannerViewHolder;
import ng.jiji.app.pages.advert.sections.AdvertInfoViewHolder;
import ng.jiji.app.pages.advert.sections.IAdvertSectionViewFactory;

public class AdvertSectionViewList {

    public AdvertInfoViewHolder main;
    public AdmobTopBannerViewHolder banner;

    private final Map<AdSection, TypedViewHolder> sectionViews = new HashMap<>();

    /**
     * Runs payload only when the section has a recorded holder of the requested type; a missing
     * holder or one of another type is skipped silently.
     */
    protected <SectionViewType> void update(AdSection section, Class<SectionViewType> type, Consumer<SectionViewType> payload) {
        TypedViewHolder view = sectionViews.get(section);
        if (view != null && type.isInstance(view)) {
            payload.accept(type.cast(view));
        }
    }

    private <SectionViewType> SectionViewType getSection(AdSection section, Class<SectionViewType> type) {
        TypedViewHolder view = sectionViews.get(section);
        if (view != null && type.isInstance(view))
            return type.cast(view);
        return null;
    }

    void clear() {
        sectionViews.clear();
    }

    List<TypedViewHolder> createSectionsWithFactory(IAdvertSectionViewFactory factory, List<AdSection> sections) {
        List<TypedViewHolder> result = Stream.of(sections)
                .map((section) -> {
                    TypedViewHolder holder;

                    // An existing info holder is refreshed through the factory instead of being
                    // rebuilt, while an existing banner holder is reused as is, with no update
                    // call.
                    if (section == AdSection.ADVERT_INFO && this.main != null) {
                        factory.updateSectionView(section, main);
                        holder = this.main;
                    }
                    else if (section == AdSection.TOP_BANNER && this.banner != null)
                        holder = banner;
                    else
                        holder = factory.createAdSectionView(section);

                    // Holders the factory returns as null are neither recorded nor returned, so
                    // the result can be shorter than sections.
                    if (holder != null)
                        sectionViews.put(section, holder);

                    return holder;
                })
                .withoutNulls()
                .toList();

        // Read back from the map rather than from this pass, so they reflect whatever holder is
        // recorded, including one from an earlier call that clear has not removed.
        this.main = getSection(AdSection.ADVERT_INFO, AdvertInfoViewHolder.class);
        this.banner = getSection(AdSection.TOP_BANNER, AdmobTopBannerViewHolder.class);

        return result;
    }

    /**
     * Returns the classes of the holders actually removed; for example, if only NO_ACTIVE_ADS had
     * a holder, the array has one element. Callers pass it on to drop the matching adapter
     * headers.
     */
    public Class[] remove(AdSection... sections) {
        return Stream.of(sections)
                .map(sectionViews::remove)
                .withoutNulls()
                .map(Object::getClass)
                .toArray(Class[]::new);
    }
}
