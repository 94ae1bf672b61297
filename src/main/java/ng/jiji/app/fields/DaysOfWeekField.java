/*
 * Keeps a seven-flag weekday selection, indexed Monday first to match the names in
 * userReadableValue. The view reports each toggle through dayOfWeekChosen, which changes only the
 * stored flag, and showValue pushes the whole array to the view. writeAttrValue stores the flags
 * as a JSON array of seven booleans under the attribute name, and readAttrValue restores them only
 * from a list of exactly that length.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.weekdays.IDaysOfWeekFieldView;
import ng.jiji.views.fields.weekdays.IDaysOfWeekListener;

import org.json.JSONArray;

public class DaysOfWeekField extends BaseFormField<IDaysOfWeekFieldView>
        implements IDaysOfWeekListener {

    /**
     * The array is final, so showValue always hands the view the same instance.
     */
    private final boolean[] days = new boolean[] {false, false, false, false, false, false, false};
    
    public DaysOfWeekField(BaseAttributeNew attribute) {
        super(attribute);
    }

    @Override
    protected void setupView(IDaysOfWeekFieldView view) {
        super.setupView(view);
        // Registering as listener is what routes the user's day taps into dayOfWeekChosen.
        view.setListener(this);
    }

    @Override
    protected String findFirstValidationError() {
        // Any combination passes validation, including no days at all.
        return null;
    }

    @Override
    public void clearValue() {
        for (int i = days.length-1; i >= 0; i--) {
            days[i] = false;
        }
        showValue();
    }

    @Override
    public String userReadableValue() {
        String[] daysNames = new String[] {"Mon", "Tue", "Wed", "Th", "Fri", "Sat", "Sun"};
        StringBuilder value = new StringBuilder();
        // allDays is cleared by any unchecked day and noDays by any checked one, so only the two
        // extremes get special text.
        boolean allDays = true;
        boolean noDays = true;
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                if (value.length() > 0) {
                    value.append(", ");
                }
                value.append(daysNames[i]);
                noDays = false;
            } else {
                allDays = false;
            }
        }
        // Example: all seven set gives "Every day", none gives "None", and only indexes 0 and 4
        // give "Mon, Fri".
        return allDays ? "Every day" : noDays ? "None" : value.toString();
    }

    @Override
    public void showValue() {
        withView(v -> v.showValue(days));
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        JSONArray daysArray = new JSONArray();
        for (boolean b : days) {
            daysArray.put(b);
        }
        values.put(getAttribute().getName(), daysArray);
    }

    @Override
    public void readAttrValue(IReadableMap values) {
        try {
            IReadableList daysList = values.getList(getAttribute().getName());
            // A missing list, or one whose length is not seven, leaves the current selection
            // unchanged.
            if (daysList != null && daysList.getSize() == days.length) {
                for (int i = 0; i < days.length; i++) {
                    days[i] = daysList.getBoolean(i);
                }
            }
        } catch (Exception ex) {
            // The failure is printed and swallowed; flags copied before it keep their new values.
            ex.printStackTrace();
        }
    }

    @Override
    public void dayOfWeekChosen(int dayIndex, boolean selected) {
        // No redraw happens here.
        days[dayIndex] = selected;
    }
}
