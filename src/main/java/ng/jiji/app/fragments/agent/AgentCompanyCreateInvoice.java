/*
 * Lets an agent pick a package and create an invoice for the company whose id is request.mId. The
 * package list is fetched once into a static array shared by every instance of this page, and the
 * radio group is built from it either right away or when the fetch returns. Tapping add_invoice
 * sends the checked radio button's id, which is the package id. On success the page clears the
 * previous page's data and goes back.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.Company;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCompanyCreateInvoice extends Base implements View.OnClickListener {

    View mLayout;

    /**
     * Cache shared by all instances for the life of the process. Each element is read as an array
     * whose index 0 is the package id and index 1 its label. It is fetched only while null or
     * empty.
     */
    public static JSONArray packages = null;

    public AgentCompanyCreateInvoice() {
        layout = R.layout.fragment_agent_company_create_invoice;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        // Fetch only when nothing is cached; otherwise the radio group is built at once from the
        // earlier reply.
        if (packages == null || packages.length() == 0) {
            Dialog dialog = mCallbacks.progressDlg(R.string.loading_packages);
            ApiCrm.agentCompanyInvoicePackages(mCallbacks, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }

                    try {
                        // A reply without a readable 'result' array leaves packages as it was, so
                        // if it is still null or empty the next view of this page fetches again.
                        packages = result.getJSONArray("result");
                    } catch (Exception e) { e.printStackTrace(); }

                    // A page left before the reply draws nothing; it shows the kept packages when
                    // its view is made again.
                    if (getContext() != null) {
                        fillPackages();
                    }
                }
            });
        }
        else {
            fillPackages();
        }

        view.findViewById(R.id.add_invoice).setOnClickListener(this);
    }

    /**
     * Rebuilds the radio group from the cached packages, removing earlier buttons first so
     * repeated calls don't duplicate them. It reads mLayout, so it only works after onViewCreated
     * has stored the view.
     */
    void fillPackages() {
        if (packages != null) {
            RadioGroup rg = (RadioGroup)mLayout.findViewById(R.id.packages);
            rg.removeAllViews();

            for (int i = 0; i < packages.length(); i++) {
                RadioButton rb = new RadioButton(getContext());
                try {
                    JSONArray p = packages.getJSONArray(i);

                    rb.setText(p.getString(1));
                    rb.setPadding(0, 0, 0, 0);
                    rb.setMinimumHeight(0);
                    // The package id goes into both the tag and the view id. The view id is what
                    // RadioGroup.getCheckedRadioButtonId returns in onClick, so it becomes the
                    // packageId sent to the server. For a package [7, "Gold"] the button reads
                    // "Gold" and add_invoice sends 7.
                    rb.setTag(p.getInt(0));
                    rb.setId(p.getInt(0));
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    rb.setTextColor(getResources().getColor(R.color.jiji_text));

                    // The first package is preselected, so a checked id normally exists when the
                    // user taps add_invoice.
                    if (i == 0) {
                        rb.setChecked(true);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                rg.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_invoice: {
                // RadioGroup returns -1 when no button is checked, for example when the package
                // list is empty.
                int packageId = ((RadioGroup)mLayout.findViewById(R.id.packages)).getCheckedRadioButtonId();

                Dialog dialog = mCallbacks.progressDlg(R.string.creating_invoice);
                ApiCrm.agentCompanyCreateInvoice(mCallbacks, request.mId, packageId, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try { dialog.dismiss();} catch (Exception e) {}

                        // A failed status goes to the shared error handler. A reply that did
                        // arrive can still carry an error in its body, which is checked below.
                        if (status != Status.S_OK) {
                            mCallbacks.handleError(status);
                        }
                        else {
                            try {
                                // An error body holds an object of messages under 'result'. Only
                                // the value of the first key its iterator returns is shown, and
                                // the page stays open so the user can try again.
                                if (!result.isNull("status") && result.getString("status").equals("error")) {
                                    JSONObject o = result.getJSONObject("result");
                                    String error = o.getString(o.keys().next());
                                    toast(error, MessageType.INFO);
                                    return;
                                }
                            } catch (Exception e) { e.printStackTrace(); }

                            toast("New invoice has been created successfully", MessageType.INFO);
                            // Drops the previous page's mData before going back. Each step is
                            // wrapped on its own, so a failure in one does not skip the other.
                            try { mCallbacks.backRequest().mData = null; } catch (Exception e) { e.printStackTrace(); }
                            try { mCallbacks.getRouter().goBack(null); } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                });
                break;
            }

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title};
    }

    @Override
    protected String getTitle() {
        // Falls back to a plain title when the page was opened without a Company in extraData.
        return (request != null && request.extraData != null && request.extraData instanceof Company) ? "New invoice for " + ((Company)request.extraData).name() : "New invoice";
    }
}
