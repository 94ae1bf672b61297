/*
 * What the presenter needs from its host: lifecycle state, contexts and the overlay container.
 */
package ng.jiji.app.presentation;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public interface IHintsView {
    boolean isFinishing();
    Activity getActivity();
    Context getApplicationContext();
    FrameLayout getHintsContainer();
}
