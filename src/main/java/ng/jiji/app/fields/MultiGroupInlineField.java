/*
 * Holds a repeatable list of attribute groups that are edited inline on the form. Each group is a
 * GroupFields whose fields the factory builds from fresh copies of the template child attributes.
 * The list is kept in childs, in display order. The view calls back through the delegate methods
 * to add, edit, save, undo or remove a group. activeGroup and activeGroupInitialValues track the
 * group now open and a snapshot of its values from when editing began, so undo can roll it back;
 * openAddNewGroup or openEditGroup sets them before saveGroup or undoGroupEdit resets them.
 * Writing emits every group twice, as indexed flat keys and as one array under the attribute name,
 * while reading consumes only the array.
 */
package ng.jiji.app.fields;

import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.group.IGroupInlineEditorDelegate;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.collections.Triple;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.group.IGroupInlineFieldView;
import ng.jiji.views.fields.group.IInlineGroupFieldViewDelegate;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiGroupInlineField extends BaseFormField<IGroupInlineFieldView<IFieldsGroup>> implements
        IInlineGroupFieldViewDelegate<IFieldsGroup>, IGroupInlineEditorDelegate {

    private final IFormFieldFactory formFieldFactory;
    /**
     * Groups in display and submission order; the group at position i is written with the number
     * i+1.
     */
    private final List<IFieldsGroup> childs;
    /**
     * Child attribute definitions of the form attribute; they are copied for each new group and
     * also serve as the key set for snapshots and for the array form.
     */
    private final List<BaseAttributeNew> templateAttributes;
    private IFormFieldPickerDelegate pickerDelegate;
    private IFieldsGroup activeGroup;
    /**
     * Values of activeGroup captured under the template names when it was opened; undo reads them
     * back into the group.
     */
    private IMap activeGroupInitialValues;

    public MultiGroupInlineField(AdFormAttribute attribute, IFormFieldFactory factory, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
        this.formFieldFactory = factory;
        this.childs = new ArrayList<>();
        templateAttributes = attribute.getChildAttributes();
    }

    @Override
    protected void setupView(final IGroupInlineFieldView<IFieldsGroup> view) {
        super.setupView(view);
        // The label is the placeholder unless it only repeats the title, ignoring case. In that
        // case, as when there is no placeholder, a title 'Phone' gives 'Add phone'; with neither,
        // the label is plain 'Add'.
        CharSequence addTitle = getAttribute().getPlaceholder();
        if (addTitle != null) {
            if (getAttribute().getTitle() != null && addTitle.toString().equalsIgnoreCase(getAttribute().getTitle())) {
                addTitle = TextUtils.htmlFormat("Add %s", TextUtils.uncapitalizeString(getAttribute().getTitle()));
            }
        } else if (getAttribute().getTitle() != null) {
            addTitle = TextUtils.htmlFormat("Add %s", TextUtils.uncapitalizeString(getAttribute().getTitle()));
        } else {
            addTitle = "Add";
        }
        view.showAddLabel(addTitle);
        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        // Each row carries the group's readable values, its stored error (not re-validated) and
        // the group itself, so the view can hand the group back on clicks.
        final List<Triple<String[], String, IFieldsGroup>> titlesAndGroups = Stream.of(childs)
                .map(child -> Triple.of(child.userReadableValues(), child.getError(), child))
                .collect(Collectors.toList());
        withView(view -> view.showValuesWithErrors(titlesAndGroups));
    }

    @Override
    public String userReadableValue() {
        // Pluralizes by appending 's', e.g. two groups titled 'Phone' give '2 Phones'.
        return childs.size() + " " + getAttribute().getTitle() + "s";
    }

    @Override
    public void clearValue() {
        childs.clear();
        withView(IFieldView::clearValue);
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        // First pass writes each group flat into values using attributes rebuilt with a per-group
        // format. For attribute 'phones', the first group uses 'phones-1-%s', so numbering starts
        // at 1.
        Stream.of(childs)
                .forEachIndexed((groupIdx, group) -> {
                    group.writeAttrValuesWithCustomAttributes(values,
                            generateGroupAttributes(getChildGroupAttrNamesFormat(groupIdx + 1)));
                });
        // Second pass collects each group under the template names into one array, stored under
        // the attribute's own name.
        final IList groupsArr = JSON.wrap(new JSONArray());
        Stream.of(childs).forEach(group -> {
            final IMap groupValues = JSON.wrap(new JSONObject());
            group.writeAttrValuesWithCustomAttributes(groupValues, templateAttributes);
            groupsArr.add(groupValues);
        });
        values.put(getAttribute().getName(), groupsArr);
    }

    /**
     * Rebuilds every template attribute from its JSON with the given prefix, so each group owns
     * separate attribute objects; a null prefix is passed where the plain names are wanted.
     */
    private List<BaseAttributeNew> generateGroupAttributes(final String namePrefix) {
        return Stream.of(templateAttributes)
                .map(attr -> new AdFormAttribute(attr.toJSON(), namePrefix))
                .collect(Collectors.toList());
    }

    @Override
    public void readAttrValue(IReadableMap values) {
        // Each element of the array becomes a new group appended after any already present, since
        // childs is not cleared here.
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
            // Stops at the first error key that begins with a child attribute name and shows it on
            // this whole field. Keys matching no child fall through to the base handling.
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
     * Creates one form field per attribute through the factory, fills them from initialValues when
     * given, and appends the group.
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
        // The empty group joins childs at once and is flagged new, so an undo drops it instead of
        // restoring it. Its blank snapshot is taken before the picker opens.
        showFieldError(null);
        final List<BaseAttributeNew> groupAttrs = generateGroupAttributes(null);
        activeGroup = addChildGroup(groupAttrs, null);
        activeGroup.setIsNew(true);
        activeGroupInitialValues = JSON.wrap(new JSONObject());
        activeGroup.writeAttrValuesWithCustomAttributes(activeGroupInitialValues, templateAttributes);
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public void removeGroup(IFieldsGroup group) {
        showFieldError(null);
        childs.remove(group);
        // Editing state is cleared only when the removed group is the one currently open.
        if (activeGroup == group && activeGroupInitialValues != null) {
            group.readAttrValues(activeGroupInitialValues, templateAttributes);
            activeGroup = null;
            activeGroupInitialValues = null;
        }
        showValue();
    }

    @Override
    public void undoGroupEdit(IFieldsGroup editingGroup) {
        showFieldError(null);
        // A new group is discarded outright. An existing group gets its snapshot back only if it
        // is the one that was opened. Editing state is reset either way.
        if (editingGroup.isNew()) {
            childs.remove(editingGroup);
        } else {
            if (activeGroup == editingGroup && activeGroupInitialValues != null) {
                editingGroup.readAttrValues(activeGroupInitialValues, templateAttributes);
            }
        }
        activeGroup = null;
        activeGroupInitialValues = null;
        showValue();
    }

    @Override
    public void openEditGroup(IFieldsGroup group) {
        showFieldError(null);
        // A group not in childs drops any editing state, and the picker is not opened.
        if (childs.indexOf(group) >= 0) {
            activeGroup = group;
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
        // Unlike showValue, each error is recomputed with findFirstValidationError. The view is
        // refreshed only when at least one group fails.
        final List<Triple<String[], String, IFieldsGroup>> titlesAndGroups = Stream.of(childs)
                .map(child -> Triple.of(child.userReadableValues(), child.findFirstValidationError(), child))
                .toList();
        if (Stream.of(titlesAndGroups).filter(twoS -> twoS.middle != null).findFirst().isPresent()) {
            withView(view -> view.showValuesWithErrors(titlesAndGroups));
            return false;
        }
        return true;
    }

    @Override
    protected String findFirstValidationError() {
        // Gives the error of the first failing group in list order, or null when every group
        // passes or the list is empty.
        return Stream.of(childs)
                .map(IFieldsGroup::findFirstValidationError)
                .withoutNulls()
                .findFirst()
                .orElse(null);
    }

    @Override
    public void saveGroup(IFieldsGroup group) {
        // An invalid group leaves the editing state as is. A valid one loses its new flag, so it
        // is kept from then on, and the editor state is cleared.
        if (group.validateGroup()) {
            group.setIsNew(false);
            activeGroup = null;
            activeGroupInitialValues = null;
            showValue();
            withView(view -> view.scrollIntoView());
        }
    }

    @Override
    public IFieldsGroup getActiveGroup() {
        return activeGroup;
    }

    @Override
    public void showInlineEditor(IFieldsGroup group, List<? extends View> children) {
        // The group's position in childs tells the view where to place the editor, and unknown
        // groups are ignored. Rows are redrawn before the editor is shown.
        final int groupIdx = childs.indexOf(group);
        if (groupIdx >= 0) {
            final List<Triple<String[], String, IFieldsGroup>> titlesAndGroups = Stream.of(childs)
                    .map(child -> Triple.of(child.userReadableValues(), child.getError(), child))
                    .collect(Collectors.toList());
            withView(view -> {
                view.showValuesWithErrors(titlesAndGroups);
                view.showGroupEditor(groupIdx, group, children, group.isNew());
            });
        }
    }
}
