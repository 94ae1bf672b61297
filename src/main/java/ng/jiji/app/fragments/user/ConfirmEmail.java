/*
 * Shows a notice that the e-mail is not confirmed, filling the user's address into the
 * email_not_confirmed string and rendering the result as HTML; only the title stays visible in the
 * top menu.
 */
package ng.jiji.app.fragments.user;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.fragments.Base;

public class ConfirmEmail extends Base {

    public ConfirmEmail() { layout = R.layout.fragment_confirm_email; }

    @Override
    public String getPageName() {
        return "ConfirmEmail";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();


        TextView email_msg = (TextView) view.findViewById(R.id.email_message);

        try {
            if(email_msg != null){
                // The string is formatted with one argument; when request.userExtra is null the
                // word "e-mail" is used instead, and any exception leaves the text unchanged.
                email_msg.setText(Html.fromHtml(String.format(getString(R.string.email_not_confirmed),
                        (request.userExtra != null ? request.userExtra : "e-mail"))));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }
}
