/*
 * Lets page code reach the activity context and start activities that return a result.
 */
package ng.jiji.app.views.page;

import android.content.Context;
import android.content.Intent;

public interface IPageContext extends IHasApplicationContext {

    Context getActivityContext();

    void startActivityForResult(Intent intent, int requestCode);
}
