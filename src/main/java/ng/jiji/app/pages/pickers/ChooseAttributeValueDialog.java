/*
 * A dialog that lists attribute values as tappable rows, set up through Builder. The constructor
 * inflates the layout, withValues fills the rows, withCountProvider shows a spinner and asks the
 * provider for ad counts, and buildAndShow displays the dialog. When counts arrive through
 * onResult, the spinner hides and each row is greyed out or labelled with its count. Rows and the
 * data list share positions, and each row's tag is its AttrValue, which a tap passes to the
 * listener before the dialog is dismissed.
 */
package ng.jiji.app.pages.pickers;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.views.form.IFilterValuesCountProvider;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;

public class ChooseAttributeValueDialog
        extends Dialog
        implements View.OnClickListener, ResultCallback<JSONArray> {

    private Context appContext;
    private SmallDialogs.OnChooseListener listener;

    private TextView header;
    private View loading;
    private ViewGroup valuesContainer;

    private List<? extends AttrValue> data;

    private ChooseAttributeValueDialog(@NonNull Context context)
    {
        super(context);

        // Rows inflated later in setData use this application context rather than the dialog's
        // context.
        appContext = context.getApplicationContext();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null, false);
        setContentView(root);

        header = root.findViewById(R.id.dlg_name);
        loading = root.findViewById(R.id.loading);

        View close = root.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        valuesContainer = root.findViewById(R.id.radiogroup);
    }

    private void setTitle(String title)
    {
        header.setText(title==null ? "Choose value" : title);
    }

    private void setValuesCount(JSONArray allValuesWithCounts)
    {
        // Without values or counts there is nothing to match, so the rows keep their current
        // state.
        if(data==null || allValuesWithCounts==null) return;

        HashMap<Integer, Integer> idToCount = new HashMap<>();
        try {
            // Each entry is an array with a value id at index 0 and its ad count at index 2; for
            // example [7, x, 12] maps id 7 to 12. A malformed entry ends the loop, but counts
            // already read are kept.
            for(int i=allValuesWithCounts.length()-1; i>=0; --i) {
                JSONArray avWc = allValuesWithCounts.getJSONArray(i);
                int id = avWc.getInt(0);
                int count = avWc.getInt(2);
                idToCount.put(id, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasChanges = false;
        try {
            for (int i=data.size()-1; i>=0; --i) {
                AttrValue value = data.get(i);
                Integer count = idToCount.get(value.getId());
                // Values missing from the reply count as zero, so updateValues greys them out.
                if(count==null) count = 0;

                // A value is updated when it has no count yet, or when its id is not -1 and its
                // count differs. A value with id -1 is therefore given a count only if it had
                // none.
                if(!value.hasCount() || (value.getId()!=-1 && value.getCount()!=count)) {
                    value.setCount(count);

                    if(!hasChanges)
                        hasChanges = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows are redrawn only when some count changed, so the fade-in animation does not repeat
        // needlessly.
        if(hasChanges) updateValues();
    }

    private void updateValues()
    {
        try {
            int grey = valuesContainer.getResources().getColor(R.color.silver_l);
            // Rows are matched to values by position, which relies on setData adding one row per
            // value in order. Taking the minimum keeps the index inside both lists.
            int count = Math.min(valuesContainer.getChildCount(), data.size());
            for (int i=count-1; i>=0; --i) {
                AttrValue value = data.get(i);
                // A negative id marks the "all values" entry, which never shows a count and is
                // never greyed out.
                if(value.getId()<0) continue;

                View optionView = valuesContainer.getChildAt(i);
                // -1 means no count is known and leaves the row unchanged.
                int counter = value.hasCount() ? value.getCount() : -1;
                if(counter==0) {
                    // disable
                    TextView label = optionView.findViewById(R.id.radio);
                    label.setTextColor(grey);

                } else if(counter>0) {
                    // show count
                    TextView countView = optionView.findViewById(R.id.count_ads);
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(counter + " ads");
                    Animation anim = AnimationUtils.loadAnimation(valuesContainer.getContext(), R.anim.show_anim_faster);
                    countView.startAnimation(anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(List<? extends AttrValue> data, AttrValue checked)
    {
        // With nothing checked, a first value with a negative id is selected, so the "all values"
        // row is shown in bold by default.
        if(checked==null) {
            // select null-value by default
            if(!data.isEmpty() && data.get(0).getId()<0)
                checked = data.get(0);
        }

        this.data = data;

        // Old rows are removed first, so a second call replaces the rows instead of adding to
        // them.
        valuesContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(appContext);
        for(int i = 0; i < data.size(); ++i) {
            try {
                AttrValue val = data.get(i);
                boolean isChecked = false;
                if (checked!=null) {
                    try {
                        // Values are compared by id, not by object identity, so a checked value
                        // taken from another list still matches.
                        isChecked = val.getId()==checked.getId();
                    } catch (Exception e) {
                    }
                }
                String value = TextUtils.capitalizeWords(val.getName());
                int count = val.hasCount() ? val.getCount() : -1;

                View row = inflater.inflate(R.layout.item_dialog_select_values, valuesContainer, false);

                TextView textView = row.findViewById(R.id.radio);
                textView.setTag(val);
                textView.setText(isChecked ? TextUtils.htmlFormat("<b>%s</b>", value) : value);
                textView.setOnClickListener(this);

                if(val.getId()<0) {
                    // all values

                } else if(count==0) {
                    // disable
                    int grey = textView.getResources().getColor(R.color.silver_l);
                    textView.setTextColor(grey);

                } else if(count>0) {
                    // show count
                    TextView countView = row.findViewById(R.id.count_ads);
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(count + " ads");
                }

                valuesContainer.addView(row);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if(listener!=null) {
            try {
                // The tag is the AttrValue that setData stored on the row. The dialog is dismissed
                // even when there is no listener or the listener throws.
                listener.onChoose((AttrValue) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    @Override
    public void onResult(JSONArray data)
    {
        // The dialog itself was passed to the count provider as its callback, so the counts arrive
        // here.
        hideSpinner();
        setValuesCount(data);
    }

    private void hideSpinner() {
        loading.setVisibility(View.GONE);
    }

    private void showSpinner() {
        loading.setVisibility(View.VISIBLE);
    }

    public static class Builder {

        private ChooseAttributeValueDialog dialog;

        public Builder(Context context, SmallDialogs.OnChooseListener listener)
        {
            // setValuesCount ignores counts while no values are set, so withValues must be called
            // before the counts arrive.
            dialog = new ChooseAttributeValueDialog(context);
            dialog.listener = listener;
        }

        public ChooseAttributeValueDialog buildAndShow() {
            try {
                // A failure in show() is only printed, and the dialog is returned either way.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }

        public Builder withTitle(String title)
        {
            dialog.setTitle(title);
            return this;
        }

        public Builder withValues(List<? extends AttrValue> values, AttrValue checked)
        {
            dialog.setData(values, checked);
            return this;
        }

        public Builder withCountProvider(String categoryId, IFilterValuesCountProvider countProvider)
        {
            if(countProvider!=null) {
                dialog.showSpinner();
                countProvider.calculateFilterValues(categoryId, dialog);
            }
            return this;
        }
    }

}
