/*
 * Holds one premium package chosen from the attribute's package list. When nothing is chosen, the
 * constructor and updateAttribute preselect the first package marked recommended. A later update
 * keeps the current choice only if a package with the same package id is still listed. Every
 * non-null choice, whether from the view listener, a preselection or readAttrValue, is stored
 * through onValueChanged. The form map stores the chosen package's id, and a choice is demanded
 * only while the list is non-empty.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.common.entities.attrs.PackagesAdFormAttribute;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;

public class PackagesField extends BaseFormField<ISingleSelectItemView<PremiumServiceItem>>
                           implements OnValueChangedListener<PremiumServiceItem> {

    /**
     * Refilled in place by updateAttribute rather than replaced, so a field built with a null list
     * stays without packages through every later update.
     */
    private final List<PremiumServiceItem> packages;
    private PremiumServiceItem chosen = null;

    public PackagesField(PackagesAdFormAttribute attribute) {
        super(attribute);
        packages = attribute.getPackages();
        if (packages != null) {
            // With no recommended package, chosen stays null and findFirstValidationError asks the
            // user to pick one.
            Stream.of(packages)
                    .filter(PremiumServiceItem::isRecommended)
                    .findFirst()
                    .executeIfPresent(this::onValueChanged);
        }
    }

    @Override
    public void updateAttribute(IAttribute updated) {
        super.updateAttribute(updated);
        if (packages == null) {
            return;
        }
        // The list is emptied before refilling, so an update whose attribute has no packages
        // leaves it empty and validation then passes with no choice.
        packages.clear();
        // The updated attribute must be a PackagesAdFormAttribute; any other type throws
        // ClassCastException here.
        List<PremiumServiceItem> pkgs = ((PackagesAdFormAttribute) updated).getPackages();
        if (pkgs != null) {
            packages.addAll(pkgs);
        }
        if (chosen == null) {
            Stream.of(packages)
                    .filter(PremiumServiceItem::isRecommended)
                    .findFirst()
                    .executeIfPresent(this::onValueChanged);
        } else {
            // Matches on package id, so chosen is swapped for the matching object from the fresh
            // list. If that id is gone, the choice is dropped instead of falling back to the
            // recommended package.
            Stream.of(packages)
                    .filter(pkg -> pkg.getPackageId().equals(chosen.getPackageId()))
                    .findFirst()
                    .executeIfPresent(this::onValueChanged)
                    .executeIfAbsent(() -> chosen = null);
        }
    }

    @Override
    protected String findFirstValidationError() {
        // A null or empty list never produces an error, even with nothing chosen.
        if (chosen == null && packages != null && !packages.isEmpty()) {
            return "Please choose one of the packages";
        }
        return null;
    }

    @Override
    public void showValue() {
        if (packages != null && !packages.isEmpty()) {
            withView(view -> view.showAllItems(packages, getChosenPackage()));
        } else {
            withView(IFieldView::clearValue);
        }
    }

    @Override
    protected CharSequence getLabel() {
        // Puts a blank line and a bold heading before the attribute's own label text.
        return TextUtils.htmlFormat("&nbsp;<br><b>Promote your ad</b><br><br>%s",
                super.getLabel().toString());
    }

    @Override
    protected void setupView(ISingleSelectItemView<PremiumServiceItem> view) {
        super.setupView(view);
        view.setListener(this);
    }

    @Override
    public void clearValue() {
        chosen = null;
    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        if (chosen == null) {
            // Removing the key keeps an earlier choice from lingering in the map.
            json.remove(getAttribute().getName());
        } else {
            // Writes getId(), not getPackageId(); readAttrValue matches on getId() as well, so the
            // two must stay in step.
            json.put(getAttribute().getName(), chosen.getId());
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        // A missing key leaves chosen untouched, so a recommended preselection survives reading a
        // map without this field.
        String name = json.has(getAttribute().getName())
                ? json.getString(getAttribute().getName())
                : null;
        if (name != null && packages != null) {
            Stream.of(packages)
                    .filter(pkg -> name.equals(pkg.getId()))
                    .findFirst()
                    .executeIfPresent(this::onValueChanged);
        }
    }

    @Override
    public String userReadableValue() {
        // The chosen package never appears in a readable summary; the result is always the empty
        // string.
        return "";
    }

    public PremiumServiceItem getChosenPackage() {
        return chosen;
    }

    @Override
    public void onValueChanged(PremiumServiceItem item) {
        chosen = item;
    }
}
