/*
 * Email field whose autocomplete dropdown lists the device's account emails from SystemAccounts.
 * setup loads them once, at construction. With threshold 0, and enoughToFilter true whenever the
 * set is non-empty, suggestions can show before anything is typed. An empty set gets a blank
 * dropdown background instead. An exception while loading is printed and leaves the field without
 * an adapter.
 */
package ng.jiji.app.views;

import android.content.Context;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.utils.SystemAccounts;

public class EmailsTextView extends AppCompatAutoCompleteTextView {

    Set<String> emails;

    public EmailsTextView(Context context) {
        super(context);
        setup(context);
    }

    public EmailsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public EmailsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Replaces the typed-length check: filtering depends only on having emails loaded, and a null
     * set counts as none.
     */
    @Override
    public boolean enoughToFilter() {
        return emails != null && !emails.isEmpty();
    }

    private void setup(Context context) {
        try {
            emails = SystemAccounts.getSystemEmails(context);

            if (!emails.isEmpty()) {
                setThreshold(0);
                setAdapter(new ArrayAdapter<>(context, R.layout.item_subcategories_list, R.id.catText, emails.toArray(new String[emails.size()])));

            } else {
                setDropDownBackgroundResource(R.drawable.empty_px);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
