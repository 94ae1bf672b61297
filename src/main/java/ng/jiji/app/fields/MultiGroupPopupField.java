/*
 * Keeps a repeatable list of attribute groups for one form attribute, each edited in a separate
 * picker rather than inline. Groups are built through the field factory from copies of the
 * template child attributes and kept in childs. The view refers to groups by position for removal
 * and editing, while the editor reports back with the group object through onGroupRemoved and
 * onGroupEditingFinished. openAddNewGroup or openEditGroupAt sets activeGroup and its snapshot
 * activeGroupInitialValues, which roll back a cancelled edit. Writing produces indexed flat keys
 * plus an array under the attribute name; reading uses only the array.
 */
package ng.jiji.app.fields;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.group.IGroupEditorDelegate;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.group.IGroupFieldView;
import ng.jiji.views.fields.group.IGroupFieldViewDelegate;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiGroupPopupField extends BaseFormField<IGroupFieldView> implements IGroupFieldViewDelegate,
        IGroupEditorDelegate {

    private final IFormFieldFactory formFieldFactory;
    private final IFormFieldPickerDelegate pickerDelegate;
    private final List<IFieldsGroup> childs;
    private final List<BaseAttributeNew> templateAttributes;
    private IFieldsGroup activeGroup;
    private IMap activeGroupInitialValues;

    public MultiGroupPopupField(AdFormAttribute attribute, IFormFieldFactory factory, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
        this.formFieldFactory = factory;
        this.childs = new ArrayList<>();
        templateAttributes = attribute.getChildAttributes();
    }

    @Override
    protected void setupView(final IGroupFieldView view) {
        super.setupView(view);
        // Unlike the inline variant, a placeholder is used as is. Otherwise a title 'Phone' gives
        // 'Add Phone' with its case kept, and 'Add' is used when neither exists.
        view.showAddLabel(getAttribute().getPlaceholder() != null
                ? getAttribute().getPlaceholder()
                : getAttribute().getTitle() != null
                ? String.format(Locale.US, "Add %s", getAttribute().getTitle())
                : "Add");
        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        // Each row pairs the group's readable values joined with ', ', e.g. 'Red, Large', with the
        // error stored on the group.
        final List<Pair<String, String>> titlesAndErrors = Stream.of(childs)
                .map(child -> new Pair<>(Strings.join(", ", child.userReadableValues()), child.getError()))
                .collect(Collectors.toList());
        withView(view -> view.showValuesWithErrors(titlesAndErrors));
    }

    @Override
    public String userReadableValue() {
        return childs.size() + " " + getAttribute().getTitle() + "s";
    }

    @Override
    public void clearValue() {
        childs.clear();
        withView(IFieldView::clearValue);
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        // Flat keys use 1-based group numbers: for attribute 'sizes', the second group is written
        // with the format 'sizes-2-%s'. The array form below uses the template names.
        Stream.of(childs)
                .forEachIndexed((groupIdx, group) -> {
                    group.writeAttrValuesWithCustomAttributes(values,
                            generateGroupAttributes(getChildGroupAttrNamesFormat(groupIdx + 1)));
                });
        final IList groupsArr = JSON.wrap(new JSONArray());
        Stream.of(childs).forEach(group -> {
            final IMap groupValues = JSON.wrap(new JSONObject());
            group.writeAttrValuesWithCustomAttributes(groupValues, templateAttributes);
            groupsArr.add(groupValues);
        });
        values.put(getAttribute().getName(), groupsArr);
    }

    private List<BaseAttributeNew> generateGroupAttributes(final String namePrefix) {
        return Stream.of(templateAttributes)
                .map(attr -> new AdFormAttribute(attr.toJSON(), namePrefix))
                .collect(Collectors.toList());
    }

    @Override
    public void readAttrValue(IReadableMap values) {
        // Each map in the list is appended as a new group; groups already present remain.
        if (values.has(getAttribute().getName())) {
            final IReadableList arr = values.getList(getAttribute().getName());
            if (arr != null) {
                Stream.of(arr.mapIterator())
                        .forEach(map -> addChildGroup(generateGroupAttributes(null), map));
            }
        }
    }

    @Override
    public boolean readValidationError(Map<String, ValidationError> errors) {
        final List<BaseAttributeNew> templateAttrs = templateAttributes;
        if (templateAttrs != null && !templateAttrs.isEmpty()) {
            // The first error key that begins with a child attribute name is shown on this field
            // and ends the search. Otherwise the base handling applies.
            for (String errorName : errors.keySet()) {
                for (BaseAttributeNew attr : templateAttributes) {
                    if (errorName.startsWith(attr.getName())) {
                        showFieldError(errors.get(errorName).getError());
                        return true;
                    }
                }
            }
        }
        return super.readValidationError(errors);
    }

    // Builds "<attribute name>-<group index>-%s", leaving a placeholder for the child attribute name
    private String getChildGroupAttrNamesFormat(final int groupIdx) {
        return String.format(Locale.US, "%s-%d-%%s", getAttribute().getName(), groupIdx);
    }

    /**
     * Builds the group's fields from the given attributes, fills them when initialValues is not
     * null, and appends the group to childs.
     */
    private IFieldsGroup addChildGroup(final List<BaseAttributeNew> groupAttrs, final IReadableMap initialValues) {
        final List<BaseFormField> groupFields = Stream.of(groupAttrs)
                .map(formFieldFactory::createFormField)
                .collect(Collectors.toList());
        final IFieldsGroup group = new GroupFields(groupFields);
        if (initialValues != null) {
            group.readAttrValues(initialValues, groupAttrs);
        }
        childs.add(group);
        return group;
    }

    @Override
    public void openAddNewGroup() {
        showFieldError(null);
        final List<BaseAttributeNew> groupAttrs = generateGroupAttributes(null);
        // The group is added before editing starts and flagged new, so a cancelled edit removes it
        // again.
        activeGroup = addChildGroup(groupAttrs, null);
        activeGroup.setIsNew(true);
        activeGroupInitialValues = JSON.wrap(new JSONObject());
        activeGroup.writeAttrValuesWithCustomAttributes(activeGroupInitialValues, templateAttributes);
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public void removeGroupAt(int groupIdx) {
        showFieldError(null);
        // Removes by position without touching editing state; an index outside childs makes
        // List.remove throw.
        childs.remove(groupIdx);
        showValue();
    }

    @Override
    public void openEditGroupAt(int groupIdx) {
        showFieldError(null);
        // A position outside childs clears the editing state instead of opening the picker.
        if (groupIdx >= 0 && groupIdx < childs.size()) {
            activeGroup = childs.get(groupIdx);
            activeGroupInitialValues = JSON.wrap(new JSONObject());
            activeGroup.writeAttrValuesWithCustomAttributes(activeGroupInitialValues, templateAttributes);
            pickerDelegate.openFieldValuePicker(this);
        } else {
            activeGroup = null;
            activeGroupInitialValues = null;
        }
    }

    @Override
    public boolean validateValue() {
        // Each group's error is recomputed rather than read from the group, and the view is
        // redrawn only when some group fails.
        final List<Pair<String, String>> titlesAndErrors = Stream.of(childs)
                .map(child -> new Pair<>(Strings.join(", ", child.userReadableValues()), child.findFirstValidationError()))
                .toList();
        if (Stream.of(titlesAndErrors).filter(s -> s.second != null).findFirst().isPresent()) {
            withView(view -> view.showValuesWithErrors(titlesAndErrors));
            return false;
        }
        return true;
    }

    @Override
    protected String findFirstValidationError() {
        // Gives the first non-null group error in list order, or null when none fail or the list
        // is empty.
        return Stream.of(childs)
                .map(IFieldsGroup::findFirstValidationError)
                .withoutNulls()
                .findFirst()
                .orElse(null);
    }

    @Override
    public void onGroupRemoved(final IFieldsGroup group) {
        // Clears the group's error, drops the group, and resets editing state no matter which
        // group was open.
        group.setError(null);
        childs.remove(group);
        activeGroup = null;
        activeGroupInitialValues = null;
        showValue();
    }

    @Override
    public void onGroupEditingFinished(final IFieldsGroup group, boolean success) {
        // On success the group stays and loses its new flag. A cancelled new group is removed, and
        // a cancelled existing group gets its snapshot back when one exists. The editing state is
        // not reset here.
        group.setError(null);
        if (success) {
            if (group.isNew()) {
                group.setIsNew(false);
            }
        } else if (group.isNew()) {
            childs.remove(group);
        } else {
            if (activeGroupInitialValues != null) {
                group.readAttrValues(activeGroupInitialValues, templateAttributes);
            }
        }
        showValue();
    }

    @Override
    public IFieldsGroup getActiveGroup() {
        return activeGroup;
    }

    @Override
    public void saveGroupAt(int groupPosition) {

    }
}
