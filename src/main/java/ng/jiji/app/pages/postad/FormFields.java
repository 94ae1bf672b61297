/*
 * Holds the post-ad form's fields: a general list set through setFields, plus dedicated category,
 * region, images, price and packages fields that the createOrUpdate methods build once and then
 * refresh. Value writing, validation, server-error handling and the dependency walk all go through
 * fieldsStream, which yields the category field first and then the list. The other dedicated
 * fields join those passes only if they are also in the list. While the list is null, the
 * list-based methods act on nothing, or on the category field alone.
 */
package ng.jiji.app.pages.postad;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.common.entities.attrs.PackagesAdFormAttribute;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CategoryField;
import ng.jiji.app.fields.IFormFieldPickerDelegate;
import ng.jiji.app.fields.ImagesField;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.fields.PriceField;
import ng.jiji.app.fields.RegionField;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.storage.ICategoryProvider;
import ng.jiji.app.storage.IRegionProvider;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IWritableMap;

public class FormFields {

    /**
     * Null until setFields runs; every reader checks for null before using it.
     */
    private List<BaseFormField> fields;
    /**
     * Each dedicated field stays null until its createOrUpdate method first runs, and keeps the
     * same instance after that.
     */
    private CategoryField categoryField;
    private RegionField regionField;
    private ImagesField imagesField;
    private PriceField priceField;
    private PackagesField packagesField;

    // model interaction methods:

    public List<BaseFormField> getFields() { return fields; }

    public void setFields(List<BaseFormField> fields) { this.fields = fields; }

    public CategoryField getCategoryField() { return categoryField; }

    public Optional<RegionField> getRegionField() { return Optional.of(regionField); }

    /**
     * Reads only from the list, so the category field gets no initial value here unless it is also
     * in the list. Does nothing when either the list or attrs is null.
     */
    public void fillInitialFieldValues(IMap attrs) {
        if (fields != null && attrs != null) {
            for (BaseFormField field : fields) {
                field.readAttrValue(attrs);
            }
        }
    }

    /**
     * Searches only the list, not the separate category field, and returns the first field whose
     * attribute id matches. Returns empty when the list is null or nothing matches.
     */
    public Optional<BaseFormField> findFieldWithAttributeId(int attrId) {
        if (fields == null) return Optional.empty();
        return Stream.of(fields).filter(field -> field.getAttribute().getId() == attrId).findFirst();
    }

    /**
     * The category field writes first and the list fields follow in list order, all into the same
     * attrs map.
     */
    public void gatherFieldValues(IWritableMap attrs) {
        // here we don't take care of returned validation errors
        fieldsStream().forEach(field -> field.writeAttrValue(attrs));
    }

    public ImagesField getImagesField() {
        return imagesField;
    }

    /**
     * Returns the packages field only while it is present in fieldsStream, matched with equals. A
     * packages field that was created but never added to the list gives null.
     */
    public PackagesField getPackagesField() {
        if (packagesField == null) return null;
        return fieldsStream().filter(field -> field.equals(packagesField)).map(field -> (PackagesField) field).findFirst().orElse(null);
    }

    /**
     * Keeps each field whose validateValue returns false. The result is empty, never null, when
     * all fields pass.
     */
    public List<BaseFormField> getInvalidFields() {
        return fieldsStream().filterNot(BaseFormField::validateValue).toList();
    }

    /**
     * Builds a new stream on each call because a stream can be consumed only once. The concat with
     * an empty stream only widens the category field to Stream<BaseFormField>.
     */
    private Stream<BaseFormField> fieldsStream() {
        Stream<BaseFormField> result;
        if (categoryField != null) result = Stream.<BaseFormField>concat(Stream.of(categoryField), Stream.empty());
        else result = Stream.empty();
        if (fields != null) result = Stream.concat(result, Stream.of(fields));
        return result;
    }

    // returns list of fields that have changed their states
    public List<BaseFormField> processErrors(Map<String, ValidationError> errors) {
        // Returns null both for no errors and when no field changed state, so callers must test
        // for null rather than for an empty list.
        if (errors == null || errors.isEmpty()) return null;
        // Every field gets readValidationError, and only those that return true are collected.
        List<BaseFormField> changedFields = fieldsStream().filter(field -> field.readValidationError(errors)).toList();
        return changedFields.isEmpty() ? null : changedFields;
    }


    // attributes updating methods:

    public BaseFormField createOrUpdateImagesField(BaseAttributeNew imagesAttribute, IImageActionsDelegate actionsDelegate) {
        if (imagesField == null) {
            imagesField = new ImagesField(imagesAttribute);
        } else {
            imagesField.updateAttribute(imagesAttribute);
        }
        imagesField.setActionsDelegate(actionsDelegate);
        return imagesField;
    }

    /**
     * The provider and picker delegate are set again on each call, so the latest ones passed in
     * always win.
     */
    public BaseFormField createOrUpdateCategoryField(BaseAttributeNew categoryAttribute,
                                                     ICategoryProvider categoryProvider,
                                                     IFormFieldPickerDelegate fieldEventsDelegate) {
        if (categoryField == null) {
            categoryField = new CategoryField(categoryAttribute);
        } else {
            categoryField.updateAttribute(categoryAttribute);
        }
        categoryField.setProvider(categoryProvider);
        categoryField.setPickerDelegate(fieldEventsDelegate);
        return categoryField;
    }

    public BaseFormField createOrUpdateRegionField(BaseAttributeNew regionAttribute,
                                                   IRegionProvider regionProvider,
                                                   IFormFieldPickerDelegate delegate) {
        if (regionField == null) {
            regionField = new RegionField(regionAttribute);
        } else {
            regionField.updateAttribute(regionAttribute);
        }
        regionField.setPickerDelegate(delegate);
        regionField.setProvider(regionProvider);
        return regionField;
    }

    /**
     * An existing PriceField is not given a new base attribute. The passed attribute is set as its
     * dependant price attribute instead.
     */
    public BaseFormField createOrUpdatePriceField(BaseAttributeNew priceAttribute) {
        if (priceField == null) {
            priceField = new PriceField(priceAttribute);
        } else {
            priceField.setDependantPriceAttribute(priceAttribute);
        }
        return priceField;
    }

    public BaseFormField createOrUpdatePackagesField(PackagesAdFormAttribute customPackagesAttribute) {
        if (packagesField == null) {
            packagesField = new PackagesField(customPackagesAttribute);
        } else {
            packagesField.updateAttribute(customPackagesAttribute);
        }
        return packagesField;
    }

    /**
     * Walks from the given attribute up through parent ids, child first. For example, if attribute
     * 12 has parent 5 and attribute 5 has parent 0, the result is [12, 5]. The walk stops at an id
     * of zero or less, or at an id that no field holds.
     */
    public List<IAttribute> getAttributeDependencyTree(int attrId) {
        List<IAttribute> tree = new ArrayList<>();
        int currentId = attrId;
        while (currentId > 0) {
            int id = currentId; // copy because lambdas require constant val
            IAttribute attr = fieldsStream().filter(field -> field.getAttribute().getId() == id).map(BaseFormField::getAttribute).findFirst().orElse(null);
            if (attr != null) {
                tree.add(attr);
                currentId = attr.getParentId();
            } else {
                // A negative id ends the loop when the parent is not among the fields.
                currentId = -1;
            }
        }
        return tree;
    }

    /**
     * Null until createOrUpdatePriceField has run.
     */
    public PriceField getPriceField() {
        return priceField;
    }
}
