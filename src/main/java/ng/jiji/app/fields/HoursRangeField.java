/*
 * Holds an opening-hours range as a start and an end hour and minute, where -1 marks a part not
 * yet chosen. The view calls openMinValuePicker and openMaxValuePicker through the delegate set in
 * setupView. Each opens a time picker preset to the current value or a default, then stores the
 * picked time and redraws. Values are written as a two-string JSON array in "hh:mm aa" form only
 * when all four parts are set, and readAttrValue parses the same shape back.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ranges.IFieldRangePickerDelegate;
import ng.jiji.views.fields.ranges.IHoursRangeFieldView;

import org.json.JSONArray;

public class HoursRangeField extends BaseFormField<IHoursRangeFieldView> implements IFieldRangePickerDelegate {

    /**
     * Uses a 12-hour clock with an AM/PM marker, fixed to US locale so the text does not depend on
     * the device. Example: 18:30 is written as "06:30 PM".
     */
    private static final DateFormat REQUEST_DATE_FORMAT = new SimpleDateFormat("hh:mm aa", Locale.US);
    private static final DateFormat USER_DATE_FORMAT = new SimpleDateFormat("hh:mm aa", Locale.US);

    /**
     * -1 means unset. Otherwise hours run 0 to 23, as Calendar.HOUR_OF_DAY returns them.
     */
    private int startHours = -1;
    private int startMinutes = -1;
    private int endHours = -1;
    private int endMinutes = -1;

    public HoursRangeField(BaseAttributeNew attribute) {
        super(attribute);
    }

    @Override
    protected void setupView(IHoursRangeFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    protected String findFirstValidationError() {
        // Any unset part counts as missing. Without a Required validator, even a partly set range
        // passes.
        if (startMinutes == -1 || startHours == -1 || endMinutes == -1 || endHours == -1) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }

    @Override
    public void showValue() {
        withView(v -> v.showValue(startHours, startMinutes, endHours, endMinutes));
    }

    @Override
    public void clearValue() {
        startHours = -1;
        startMinutes = -1;
        endHours = -1;
        endMinutes = -1;
        // The view is cleared directly rather than redrawn through showValue.
        withView(IFieldView::clearValue);
    }

    @Override
    public String userReadableValue() {
        String start = "";
        // Each end is formatted only when both its hour and minute are set. The calendar's date
        // part is ignored because only the time is printed.
        if (startHours != -1 && startMinutes != -1) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, startHours);
            calendar.set(Calendar.MINUTE, startMinutes);
            start = USER_DATE_FORMAT.format(calendar.getTime());
        }
        String end = "";
        if (endHours != -1 && endMinutes != -1) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, endHours);
            calendar.set(Calendar.MINUTE, endMinutes);
            end = USER_DATE_FORMAT.format(calendar.getTime());
        }
        if (start.isEmpty() && end.isEmpty()) {
            return "";
        } else {
            // Example: with only a 9:00 start set, this gives "09:00 AM - ".
            return String.format(Locale.US, "%s - %s", start, end);
        }
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        // A partly set range writes nothing, so any value already under the key stays as it was.
        if (startHours != -1 && startMinutes != -1 && endHours != -1 && endMinutes != -1) {

            // One calendar is reused for both ends. Only hour and minute are set, and only the
            // time is formatted.
            Calendar cal = GregorianCalendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, startHours);
            cal.set(Calendar.MINUTE, startMinutes);
            String from = REQUEST_DATE_FORMAT.format(cal.getTime());

            cal.set(Calendar.HOUR_OF_DAY, endHours);
            cal.set(Calendar.MINUTE, endMinutes);
            String to = REQUEST_DATE_FORMAT.format(cal.getTime());

            JSONArray range = new JSONArray().put(from).put(to);
            values.put(getAttribute().getName(), range);
        }
    }

    @Override
    public void readAttrValue(IReadableMap values) {

        IReadableList range = values.getList(getAttribute().getName());
        if (range == null) {
            return;
        }
        // Any list other than exactly two entries is ignored, leaving the current values
        // unchanged.
        if (range.getSize() != 2) {
            return;
        }
        Calendar cal = GregorianCalendar.getInstance();

        try {
            // Parsing the 12-hour text and reading HOUR_OF_DAY restores 24-hour values. Example:
            // "06:30 PM" gives 18 and 30.
            cal.setTime(REQUEST_DATE_FORMAT.parse(range.getString(0)));
            startHours = cal.get(Calendar.HOUR_OF_DAY);
            startMinutes = cal.get(Calendar.MINUTE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The end is parsed independently, so a bad start string still lets a valid end be read.
        try {
            cal.setTime(REQUEST_DATE_FORMAT.parse(range.getString(1)));
            endHours = cal.get(Calendar.HOUR_OF_DAY);
            endMinutes = cal.get(Calendar.MINUTE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void openMinValuePicker() {
        // Any shown error is cleared as soon as the user starts picking.
        showFieldError(null);
        // An unset start opens the picker at 09:00.
        int h = startHours == -1 ? 9 : startHours;
        int m = startMinutes == -1 ? 0 : startMinutes;
        withView(v -> v.openHoursPicker(h, m, (hours, minutes) -> {
            this.startHours = hours;
            this.startMinutes = minutes;
            showValue();
        }));
    }

    @Override
    public void openMaxValuePicker() {
        showFieldError(null);
        // An unset end opens the picker at 18:00.
        int h = endHours == -1 ? 18 : endHours;
        int m = endMinutes == -1 ? 0 : endMinutes;
        withView(v -> v.openHoursPicker(h, m, (hours, minutes) -> {
            this.endHours = hours;
            this.endMinutes = minutes;
            showValue();
        }));
    }
}
