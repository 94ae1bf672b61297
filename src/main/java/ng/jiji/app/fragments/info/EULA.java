/*
 * A WebSite page that shows the rules page when no other url was requested.
 */
package ng.jiji.app.fragments.info;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.net.ApiPrefs;

/**
 * The terms of use: the site's rules page in the web view.
 */
public class EULA extends WebSite {

    @Override
    public String getPageName() {
        return "EULA";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (request.mExtraUrl == null) {
            // Filled in before super.onViewCreated runs; a url already in the request is kept, so
            // this covers only the empty case.
            request.mExtraUrl = ApiPrefs.WEB_API + "/rules.html";
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.terms_and_conditions);
    }
}
