/*
 * A month-year range field with a start date and an end date, where the end can be "till now".
 * Each date is a year plus a zero-based Calendar month, with -1 meaning unset and -2 meaning now.
 * openPicker records which end is being picked and asks the delegate for a picker, which answers
 * through onDateSet. The end date is copied into a temp pair so that unchecking "till now"
 * restores the last real end date. Dates are stored in the attribute map as "yyyy.MM" strings or
 * "now", under the attribute's from and to field names.
 */
package ng.jiji.app.fields;

import android.util.Pair;

import com.annimon.stream.Optional;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.dialogs.monthyear.OnDateSetListener;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.views.fields.ranges.IRangeViewDelegate;

public class DateRangeField extends BaseFormField<IDateRangeFieldView> implements IRangeViewDelegate, OnDateSetListener {

    private static final String NOW = "now";
    private static final String USER_NOW = "present";
    /**
     * Both formats use the US locale, so month names and digits do not change with the device
     * locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM", Locale.US);
    private static final DateFormat USER_DATE_FORMAT = new SimpleDateFormat("MMM-yy", Locale.US);

    private int startYear;
    private int startMonth;
    private int endYear;
    private int endMonth;
    /**
     * The last real end date, restored when "till now" is unchecked.
     */
    private int tempEndYear;
    private int tempEndMonth;
    private IFormFieldPickerDelegate delegate;
    /**
     * True while the picker is for the start date, false for the end date.
     */
    private boolean pickFrom;

    public DateRangeField(BaseAttributeNew attribute, IFormFieldPickerDelegate delegate) {
        super(attribute);
        this.delegate = delegate;
        startYear = startMonth = endYear = endMonth = -1;
        // Copies the unset end into the temp pair, so an early uncheck restores -1.
        saveEndDate();
    }

    @Override
    protected void setupView(IDateRangeFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    protected String findFirstValidationError() {
        // Any unset part of either date counts as missing, while a till-now end (-2) counts as
        // set.
        if (startMonth == -1 || startYear == -1 || endMonth == -1 || endYear == -1) {
            Optional<ValidatorNew.Required> v = findValidator(ValidatorNew.Required.class);
            if (v.isPresent()) {
                return v.get().getError();
            }
        }
        return null;
    }

    @Override
    public void showValue() {
        withView(view -> view.showValue(startYear, startMonth, endYear, endMonth));
    }

    @Override
    public void clearValue() {
        startYear = startMonth = endYear = endMonth = -1;
        saveEndDate();
        withView(IFieldView::clearValue);
    }

    @Override
    public String userReadableValue() {
        // Example: a start of 2019 and month 0 with a till-now end reads "Jan-19 - present"; an
        // unset start gives " - present".
        return String.format(Locale.US, "%s - %s", userReadableDate(startYear, startMonth), userReadableDate(endYear, endMonth));
    }

    private String getAttrFromName() {
        // Only ad-form attributes carry separate from/to names; for other attributes nothing is
        // read or written.
        return getAttribute() instanceof AdFormAttribute ? ((AdFormAttribute) getAttribute()).getFromFieldName() : null;
    }

    private String getAttrToName() {
        return getAttribute() instanceof AdFormAttribute ? ((AdFormAttribute) getAttribute()).getToFieldName() : null;
    }

    @Override
    public void writeAttrValue(IWritableMap attrValues) {
        if (getAttrFromName() != null) {
            // Example: year 2020 and month 2 are written as "2020.03", because Calendar months
            // start at 0 and the format's MM starts at 1.
            String from = formatDate(startYear, startMonth);
            if (from == null) {
                attrValues.remove(getAttrFromName());
            } else {
                attrValues.put(getAttrFromName(), from);
            }
        }
        if (getAttrToName() != null) {
            String to = formatDate(endYear, endMonth);
            if (to == null) {
                attrValues.remove(getAttrToName());
            } else {
                attrValues.put(getAttrToName(), to);
            }
        }
    }

    @Override
    public void readAttrValue(IReadableMap attrValues) {
        // A missing key, or a string that fails to parse, gives (-1,-1), and "now" gives (-2,-2).
        Pair<Integer, Integer> from = parseDate(getAttrFromName() != null && attrValues.has(getAttrFromName()) ? attrValues.getString(getAttrFromName()) : null);
        startYear = from.first;
        startMonth = from.second;
        Pair<Integer, Integer> to = parseDate(getAttrToName() != null && attrValues.has(getAttrToName()) ? attrValues.getString(getAttrToName()) : null);
        endYear = to.first;
        endMonth = to.second;
        // The end date just read becomes the one that unchecking "till now" restores; a stored
        // "till now" leaves nothing real to restore, so the end date becomes unset.
        if (endYear == -2) {
            tempEndYear = tempEndMonth = -1;
        } else {
            saveEndDate();
        }
    }

    @Override
    public void openPicker(boolean isFrom) {
        pickFrom = isFrom;
        showFieldError(null);
        if (delegate!=null) {
            delegate.openFieldValuePicker(this);
        }
    }

    @Override
    public void tillNowChecked(boolean value) {
        if (value) {
            // Saved before overwriting with -2, so restoreEndDate returns the previous real end
            // date; the view also reports the check when it shows a stored "till now", which
            // has no real end date to save.
            if (endYear != -2) {
                saveEndDate();
            }
            endYear = endMonth = -2;
        } else {
            restoreEndDate();
        }
    }

    @Override
    public void onDateSet(int year, int month) {
        if (pickFrom) {
            startYear = year;
            startMonth = month;
        } else {
            // Picking an end date overwrites any till-now marker and also becomes the date that
            // unchecking restores.
            endYear = year;
            endMonth = month;
            saveEndDate();
        }
        // Redraws both ends, whichever one was picked.
        showValue();
    }

    public boolean isPickFrom() {
        return pickFrom;
    }

    public Pair<Integer, Integer> getPickerInitialValues(boolean from) {
        // The start picker falls back to the end date when the start is unset; the end picker
        // never falls back to the start.
        int year = from?(startYear!=-1?startYear:endYear):endYear;
        int month = from?(startMonth!=-1?startMonth:endMonth):endMonth;
        // Unset (-1) or till-now (-2) parts fall back to the current year or month, so the picker
        // always opens on a real date.
        if (year == -1 || year == -2) {
            year = GregorianCalendar.getInstance().get(Calendar.YEAR);
        }
        if (month == -1 || month == -2) {
            month = GregorianCalendar.getInstance().get(Calendar.MONTH);
        }
        return new Pair<Integer, Integer>(year, month);
    }

    private static Pair<Integer, Integer> parseDate(String date) {
        try {
            if (date != null) {
                if (date.equals(NOW)) {
                    // "now" sets both year and month to -2.
                    return new Pair<>(-2, -2);
                } else {
                    Calendar calendar = GregorianCalendar.getInstance(Locale.US);
                    calendar.setTime(DATE_FORMAT.parse(date));
                    // Calendar.MONTH starts at 0, so "2021.05" parses to (2021, 4).
                    return new Pair<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                }
            }
        } catch (ParseException ex) {
            // An unparsable string is treated as unset, so the read does not fail.
            ex.printStackTrace();
        }
        return new Pair<>(-1, -1);
    }

    private String formatDate(int year, int month) {
        if (year == -1 || month == -1) {
            return null;
        } else if (year == -2) {
            return NOW;
        } else {
            Calendar calendar = new GregorianCalendar();
            // Only the year and month are formatted; day 1 exists in every month, so the date
            // cannot roll into the next month.
            calendar.set(year, month, 1);
            return DATE_FORMAT.format(new Date(calendar.getTimeInMillis()));
        }
    }

    private String userReadableDate(int year, int month) {
        if (year == -1 || month == -1) {
            return "";
        } else if (year == -2) {
            return USER_NOW;
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.set(year, month, 1);
            return USER_DATE_FORMAT.format(new Date(calendar.getTimeInMillis()));
        }
    }

    private void saveEndDate() {
        tempEndYear = endYear;
        tempEndMonth = endMonth;
    }

    private void restoreEndDate() {
        endYear = tempEndYear;
        endMonth = tempEndMonth;
    }
}
