/*
 * Single-choice group contract: check or clear by view id, read the checked id, set a listener,
 * and limit which checkable class is collected.
 */
package ng.jiji.views.layouts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Checkable;

public interface IRadioGroup {

    void check(int radioId);
    void clearCheck();

    int getCheckedId();
    void setOnCheckedChangeListener(@Nullable IOnCheckedChangeListener listener);
    void setCheckableViewClass(@NonNull Class<? extends Checkable> onlyClass);
}
