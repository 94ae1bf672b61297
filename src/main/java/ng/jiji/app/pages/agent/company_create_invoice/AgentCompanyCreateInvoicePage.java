/*
 * Builds a form for an agent to create an invoice for a company and submits it. Package data comes
 * from the page request's "result" and "result_vip_plus" arrays and is grouped by type into
 * packagesMap, once per page instance. Each type becomes a clickable tab. Selecting a tab rebuilds
 * a radio group with that type's regular packages, followed by a toggle button that shows or hides
 * its plus packages. On submit, the checked row's tag gives the package id for
 * ApiCrm.agentCompanyCreateInvoice; on success the page clears the previous request's data and
 * navigates back.
 */
package ng.jiji.app.pages.agent.company_create_invoice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.extra.FlowLayout;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.layouts.CheckableHolderLayout;
import ng.jiji.views.layouts.DeepRadioGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentCompanyCreateInvoicePage extends BaseAgentPage implements View.OnClickListener {

    /**
     * Taken from the request id; it identifies the company the invoice is created for.
     */
    private int companyId;
    /**
     * Read from the request's region id slot.
     */
    private int companyUserId;
    private FlowLayout packageTypesContainer;
    private DeepRadioGroup radioGroup;
    private CheckBox checkUpgrade;
    private List<View> typeViewList;
    /**
     * Maps each package type to its regular and plus packages. Because it is a HashMap, the tab
     * order and the initial type follow hash iteration rather than JSON order.
     */
    public Map<String, InvoicePackageWrapper> packagesMap;
    private Button showPackagesPlus;
    private LinearLayout plusContainer;

    public AgentCompanyCreateInvoicePage() {
        setLayoutRes(R.layout.fragment_agent_company_create_invoice);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {

        // create invoice for company by company_id
        companyId = request.getId();
        // The user id travels in the request's region id field.
        companyUserId = request.getRegionId();

        packageTypesContainer = (FlowLayout) v.findViewById(R.id.package_types);
        radioGroup = (DeepRadioGroup) v.findViewById(R.id.packages);
        checkUpgrade = (CheckBox) v.findViewById(R.id.check_upgrade);

        // Parsing happens only while the map is null. The map is assigned before parsing starts,
        // so if a bad entry throws, the entries read before it remain and the page still builds
        // from them.
        if (packagesMap == null) {
            try {
                parseInvoicePackages(request.getParams().optJSONArray("result"), request.getParams().optJSONArray("result_vip_plus"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        v.findViewById(R.id.add_invoice).setOnClickListener(this);

        setupTypes();
        handlePackageTypeSelected(getInitialType());
    }

    private void parseInvoicePackages(JSONArray packages, JSONArray packagePlus) {
        packagesMap = new HashMap<>();
        // Regular packages are read first and plus packages second, into the same map. A type that
        // appears only in the plus array still gets a wrapper, with an empty regular list.
        parsePackagesFromJsonArray(packages,false);
        parsePackagesFromJsonArray(packagePlus,true);
    }

    private void parsePackagesFromJsonArray(@Nullable JSONArray items, boolean isPlusPkg) {
        // A missing or empty array adds nothing.
        if (items == null || items.length() <= 0) return;
        JSONArray packageJson;
        InvoicePackage invoicePackage;
        for (int i = 0; i < items.length(); i++) {
            // optJSONArray gives null for an entry that is not an array. The InvoicePackage
            // constructor then throws, and the exception is caught in onViewCreated.
            packageJson = items.optJSONArray(i);
            // [0]id,
            // [1]title,
            // [2]type,
            invoicePackage = new InvoicePackage(packageJson);

            String type = invoicePackage.getType();
            // Each type's wrapper is created on first sight and reused after that; duplicate
            // packages are appended, not merged.
            InvoicePackageWrapper wrapper = packagesMap.get(type);
            if (wrapper == null) {
                wrapper = new InvoicePackageWrapper();
                packagesMap.put(type, wrapper);
            }

            if (isPlusPkg) {
                wrapper.addPackagePlus(invoicePackage);
            } else {
                wrapper.addPackage(invoicePackage);
            }
        }
    }

    private String getInitialType() {
        // Returns the first key in map iteration order, or null when nothing was parsed, in which
        // case no packages are filled.
        return packagesMap != null && !packagesMap.isEmpty() ? packagesMap.entrySet().iterator().next().getKey() : null;
    }

    private List<InvoicePackage> getPackagesListByType(String type, boolean isPlusPkg) {
        List<InvoicePackage> result = null;
        // Returns null for a null type, an unparsed map or an unknown type; otherwise it returns
        // the wrapper's own list.
        if (type == null || packagesMap == null) {
            return null;
        } else {
            InvoicePackageWrapper wrapper = packagesMap.get(type);
            if (wrapper != null) {
                result = isPlusPkg ? wrapper.getPackagePlusList() : wrapper.getPackageList();
            }
        }

        return result;
    }

    private void handlePackageTypeSelected(String type) {
        setupTypeTabsSelected(type);
        fillPackages(type);
    }

    /**
     * Clears and refills the radio group. Regular packages take view ids 0 to n-1 and plus
     * packages continue from n; with 3 regular and 2 plus packages the ids are 0, 1, 2, 3, 4.
     * Position 0 is pre-checked, so when the regular list is empty the first plus package is the
     * one checked.
     */
    void fillPackages(String type) {
        if (type == null) return;
        List<InvoicePackage> list = getPackagesListByType(type, false);
        if (list == null) return;

        radioGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addPackageLayout(list.get(i), radioGroup, i);
        }

        List<InvoicePackage> listPlus = getPackagesListByType(type, true);
        // Every wrapper creates both lists, so listPlus is not null here, and the toggle button is
        // added even when the type has no plus packages.
        if (listPlus == null) return;
        showPackagesPlus = new Button(getContext());
        showPackagesPlus.setText(getString(R.string.show_packages_plus));
        showPackagesPlus.setGravity(Gravity.CENTER);
        showPackagesPlus.setAllCaps(false);
        showPackagesPlus.setOnClickListener(this);
        // This id routes the button's clicks to the toggle branch of onClick.
        showPackagesPlus.setId(R.id.show_more);
        RadioGroup.LayoutParams btn = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        btn.gravity = Gravity.CENTER;
        radioGroup.addView(showPackagesPlus, btn);

        plusContainer = new LinearLayout(getContext());
        plusContainer.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < listPlus.size(); i++) {
            addPackageLayout(listPlus.get(i), plusContainer, list.size() + i);
        }
        radioGroup.addView(plusContainer, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        // Plus packages start hidden; handleShowPackagesPlusClick toggles them and swaps the
        // button text.
        plusContainer.setVisibility(View.GONE);
    }

    private void addPackageLayout(@NonNull InvoicePackage invoicePackage, @NonNull ViewGroup container, int position) {
        @SuppressLint("InflateParams") CheckableHolderLayout view = (CheckableHolderLayout) getLayoutInflater().inflate(R.layout.item_agent_invoice_package, null);
        RadioButton triggerable = (RadioButton) view.findViewById(R.id.radio);
        triggerable.setText(invoicePackage.getTitle());
        // The package id tag is what add_invoice reads. The position id is what it looks up
        // through the group's checked id, so the two must stay paired on the same view.
        view.setTag(invoicePackage.getId());
        view.setId(position);
        if (position == 0) triggerable.setChecked(true);
        container.addView(view);
    }

    private void handleShowPackagesPlusClick() {
        // Does nothing until fillPackages has created the button and the container.
        if (plusContainer == null || showPackagesPlus == null) return;
        if (plusContainer.getVisibility() == View.VISIBLE) {
            plusContainer.setVisibility(View.GONE);
            showPackagesPlus.setText(getString(R.string.show_packages_plus));
        } else {
            plusContainer.setVisibility(View.VISIBLE);
            showPackagesPlus.setText(getString(R.string.hide_packages_plus));
       }
    }

    private void setupTypes() {
        // With no packages, no tabs are built and typeViewList stays null, so tab highlighting
        // also does nothing.
        if (packagesMap == null || packagesMap.isEmpty()) return;

        packageTypesContainer.removeAllViews();
        typeViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        Stream.of(packagesMap.keySet())
                .forEach(type -> {
                    View typeView = inflater.inflate(R.layout.item_agent_invoice_type, packageTypesContainer, false);
                    ((TextView) typeView.findViewById(R.id.advantage_text)).setText(TextUtils.html(type));
                    // The String type tag is how onClick tells a tab click apart from other
                    // clicks.
                    typeView.setTag(type);
                    typeView.setOnClickListener(this);
                    typeViewList.add(typeView);
                    packageTypesContainer.addView(typeView);
                });
    }

    private void setupTypeTabsSelected(String selectedType) {
        if (selectedType == null || typeViewList == null) return;

        for (View tab : typeViewList) {
            // A tab counts as selected when its type tag equals the chosen type; every other tab
            // is reset to the unselected style.
            boolean selected = selectedType.equals(tab.getTag());
            setTypeTabSelected(tab, selected);
        }
    }

    private void setTypeTabSelected(View tab, boolean selected) {
        // The selected tab gets a filled background and white text; the others get a bordered
        // background and the normal text colour.
        tab.setBackgroundResource(selected ? R.drawable.green_rounded_ripple : R.drawable.green_bordered_ripple);

        TextView textView = (TextView) tab.findViewById(R.id.advantage_text);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(selected ? R.color.white : R.color.text));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_invoice) {
            // A null view or a view without a tag means no package row is checked, so the user is
            // prompted and nothing is sent.
            View selectedView = radioGroup.findViewById(radioGroup.getCheckedId());
            if (selectedView == null || selectedView.getTag() == null) {
                showInstantMessage(MessageType.SHORT, "Please select package!");
                return;
            }
            String packageId = (String) selectedView.getTag();
            // The progress dialog is dismissed first in the callback, whatever the outcome, and a
            // failed dismiss is ignored.
            final Dialog dialog = callbacks.progressShow(R.string.creating_invoice);
            boolean upgrade = checkUpgrade.isChecked();
            ApiCrm.agentCompanyCreateInvoice(companyId, packageId, upgrade,
                    (response, status) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignore) { }

                        if (status != Status.S_OK) {
                            callbacks.handleError(status, response);
                        } else {
                            try {
                                // An error reply carries a "result" object keyed by language, and
                                // only the first key's text is shown. For example,
                                // {"status":"error","result":{"en":"Limit reached"}} shows "Limit
                                // reached" and keeps the page open. If reading the reply throws,
                                // the success path runs.
                                if (!response.isNull("status") && response.getString("status").equals("error")) {
                                    JSONObject message = response.getJSONObject("result");
                                    String lang = message.keys().next();
                                    showInstantMessage(MessageType.SHORT, message.getString(lang));
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            showInstantMessage(MessageType.SHORT, R.string.agent_invoice_created);
                            try {
                                // Clearing the previous request's data and going back each sit in
                                // their own try, so if one fails the other still runs.
                                callbacks.getRouter().backRequest()
                                        .setData((List)null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                callbacks.getRouter().goBack();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (id == R.id.show_more) {
            handleShowPackagesPlusClick();
        } else {
            // Only type tabs carry String tags in this page; all other clicks go to the base page.
            Object tag = v.getTag();
            if (tag instanceof String) {
                handlePackageTypeSelected((String) tag);
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    protected CharSequence getTitle() {
        // Reads "New invoice for X" when the request has an extra value, and just "New invoice"
        // otherwise.
        return new StringBuilder()
                .append("New invoice")
                .append((request.getExtra() != null ? " for " + request.getExtra() : ""))
                .toString();
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_COMPANIES;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    /**
     * Holds one type's regular and plus packages, each list kept in the order parsed.
     */
    private static class InvoicePackageWrapper {
        private List<InvoicePackage> packageList;
        private List<InvoicePackage> packagePlusList;

        InvoicePackageWrapper() {
            packageList = new ArrayList<>();
            packagePlusList = new ArrayList<>();
        }

        void addPackage(InvoicePackage p) {
            packageList.add(p);
        }

        void addPackagePlus(InvoicePackage p) {
            packagePlusList.add(p);
        }

        List<InvoicePackage> getPackageList() {
            return packageList;
        }

        List<InvoicePackage> getPackagePlusList() {
            return packagePlusList;
        }
    }

    /**
     * Built from a JSON array laid out as id, title, type; optString is used, so a short array
     * does not throw.
     */
    private static class InvoicePackage {
        private final String id;
        private final String title;
        private final String type;

        InvoicePackage(JSONArray dataObj) {
            this.id = dataObj.optString(0);
            this.title = dataObj.optString(1);
            this.type = dataObj.optString(2);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
