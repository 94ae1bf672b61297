/*
 * Builds an AlertDialog whose view is a vertical column: the optional custom layout on top, then
 * one view per form field made by the field view factory. The Builder gathers fields from two
 * sources, those given directly and those the field factory makes from the attribute JSON. build()
 * puts them into one list that the views and the OK handler share. OK is wired only after the
 * dialog is shown, so a handler that can keep the dialog open replaces the platform's click
 * handling. The wrapper object only shows and dismisses the built dialog.
 */
package ng.jiji.app.windows.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A dialog that asks for the values of some form fields (given as fields, or as attributes the
 * field factory turns into fields). OK checks the fields: with a broken rule the dialog stays and
 * the field shows its error; otherwise the values, each under its field's name, go to the values
 * listener and the dialog closes.
 */
public class FormFieldsDialog {

    /**
     * Gets the checked values as one JSON object, on the OK click, just before the dialog closes.
     */
    public interface IFormFieldDialogValuesListener {
        void onValuesSet(JSONObject values);
    }

    private final AlertDialog dialog;

    private FormFieldsDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Activity activity;
        @LayoutRes private final int layoutRes;
        private String title;
        private JSONObject attrs;
        /**
         * Fields given by withFields come first. build() appends the fields made from attrs after
         * them, so the views and the written values follow that order.
         */
        private final List<BaseFormField<?>> fields = new ArrayList<>();
        @StringRes private int okButtonText = android.R.string.ok;
        /**
         * Insertion order is kept, and a second listener for the same id replaces the first.
         */
        private final Map<Integer, View.OnClickListener> customButtons = new LinkedHashMap<>();
        private IFormFieldDialogValuesListener valuesListener;
        private IFormFieldFactory fieldFactory;
        private IFieldViewFactory fieldViewFactory;
        /**
         * Read only when the dialog is shown; the window is then stretched over the whole screen.
         */
        private boolean fullScreen;

        public Builder(Activity activity) {
            // Layout 0 means no custom layout. build() then inflates nothing, and custom buttons
            // are never wired.
            this(activity, 0);
        }

        /** The layout holds the custom buttons; the field views are put under it. */
        public Builder(Activity activity, @LayoutRes int layoutRes) {
            this.activity = activity;
            this.layoutRes = layoutRes;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /** Attributes by name, each made into a field by the field factory. */
        public Builder withAttrs(JSONObject attrs) {
            this.attrs = attrs;
            return this;
        }

        public Builder withFields(List<? extends BaseFormField<?>> fields) {
            // Adds to the fields already given, so calling it twice keeps both lists, in order.
            this.fields.addAll(fields);
            return this;
        }

        public Builder withOkButton(@StringRes int text) {
            this.okButtonText = text;
            return this;
        }

        /** A click on the view of that id in the layout runs the listener. */
        public Builder withCustomButton(@IdRes int id, View.OnClickListener listener) {
            customButtons.put(id, listener);
            return this;
        }

        public Builder withValuesListener(IFormFieldDialogValuesListener listener) {
            this.valuesListener = listener;
            return this;
        }

        public Builder withFieldFactory(IFormFieldFactory fieldFactory) {
            this.fieldFactory = fieldFactory;
            return this;
        }

        public Builder withFieldViewFactory(IFieldViewFactory fieldViewFactory) {
            this.fieldViewFactory = fieldViewFactory;
            return this;
        }

        public Builder fullScreen() {
            this.fullScreen = true;
            return this;
        }

        public FormFieldsDialog build() {
            // Attributes become fields only when both attrs and a field factory are set; either
            // one alone is ignored.
            if (attrs != null && fieldFactory != null) {
                List<IFieldParams> params = new ArrayList<>();
                for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
                    // Only keys whose value is a JSON object make a field; a string, number or
                    // array value is skipped. Example: {"price":{...},"note":"x"} yields one
                    // params entry, for price.
                    JSONObject attr = attrs.optJSONObject(it.next());
                    if (attr != null) params.add(new AttributeFieldParams(attr, null));
                }
                // The factory gets all params at once, and its list is appended after any fields
                // given directly.
                fields.addAll(fieldFactory.createFieldsList(params));
            }

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            if (layoutRes != 0) {
                // Inflated with root as parent only for its layout params (attach is false). It is
                // then added as the first child, above the field views.
                View custom = LayoutInflater.from(activity).inflate(layoutRes, root, false);
                root.addView(custom);
                for (Map.Entry<Integer, View.OnClickListener> button : customButtons.entrySet()) {
                    // Ids are looked up inside the custom layout only. An id not found there is
                    // skipped with no error.
                    View view = custom.findViewById(button.getKey());
                    if (view != null) view.setOnClickListener(button.getValue());
                }
            }
            if (fieldViewFactory != null) {
                // Without a field view factory the fields get no views, yet OK still validates
                // them and writes their values.
                for (View view : fieldViewFactory.createAndBindFieldViews(fields)) root.addView(view);
            }

            // A null positive listener still makes the OK button appear. The real handler is set
            // in the show listener below, because a listener given here would always close the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setView(root)
                    .setPositiveButton(okButtonText, null)
                    .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss());
            if (title != null) builder.setTitle(title);
            AlertDialog dialog = builder.create();
            // The buttons can be fetched only once the dialog is shown, so the OK handler is
            // installed here and set again on each show.
            dialog.setOnShowListener(d -> {
                if (fullScreen && dialog.getWindow() != null) {
                    // Stretches the window to the whole screen on every show. Without fullScreen
                    // the size set by the theme stays.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setOnClickListener(v -> {
                    boolean valid = true;
                    // Uses &= rather than && so every field is validated and each broken one shows
                    // its error. Example: with three fields where the first fails, validateValue
                    // still runs on the other two.
                    for (BaseFormField<?> field : fields) valid &= field.validateValue();
                    // Any broken rule keeps the dialog open and leaves the listener uncalled.
                    if (!valid) return;
                    JSONObject values = new JSONObject();
                    // Fills values through a wrapper around it, and this same object is what the
                    // listener receives.
                    new MapSnapshotStream(JSON.wrap(values)).writeList(fields);
                    if (valuesListener != null) valuesListener.onValuesSet(values);
                    dialog.dismiss();
                });
            });
            return new FormFieldsDialog(dialog);
        }
    }
}
