/*
 * A dialog that builds its layout in code when created: a month wheel and a year wheel side by
 * side above an OK button. The constructor only stores the start values and the listener. onCreate
 * clamps those values into the wheels' ranges, and the button reports the wheels' current values
 * to OnDateSetListener before closing.
 */
package ng.jiji.views.dialogs.monthyear;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Picks a month and a year with two wheels and a confirm button. Months are zero-based, as in
 * Calendar; years run from MIN_YEAR to the current year.
 */
public class MonthYearPickerButtonDialog extends AppCompatDialog {

    private static final int MIN_YEAR = 1950;

    private final int initialYear;
    private final int initialMonth;
    private final OnDateSetListener listener;

    public MonthYearPickerButtonDialog(Context context, int themeResId, int year, int month,
                                       OnDateSetListener listener) {
        super(context, themeResId);
        this.initialYear = year;
        this.initialMonth = month;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp in pixels, e.g. 32 at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        NumberPicker monthPicker = new NumberPicker(context);
        // Short month names come from the default locale; DateFormatSymbols gives 13 entries, the
        // last empty, so only the first 12 are shown.
        String[] months = new DateFormatSymbols().getShortMonths();
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(Arrays.copyOf(months, 12));
        // The start month is clamped into 0..11, e.g. 14 selects index 11.
        monthPicker.setValue(Math.max(0, Math.min(11, initialMonth)));

        NumberPicker yearPicker = new NumberPicker(context);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(MIN_YEAR);
        // The top of the range is the current year, or the start year when that is later, so a
        // future start year stays selectable.
        yearPicker.setMaxValue(Math.max(currentYear, initialYear));
        // A start year before 1950 shows as 1950.
        yearPicker.setValue(Math.max(MIN_YEAR, initialYear));
        // No wrapping, so scrolling past 1950 does not jump to the last year.
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);

        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // The year goes first, then the zero-based month; the dialog closes even without a
                // listener.
                listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
            }
            dismiss();
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
