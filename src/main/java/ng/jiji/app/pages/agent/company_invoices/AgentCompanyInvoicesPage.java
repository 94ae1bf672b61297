/*
 * Shows the invoices of the company whose id is `request.getId()`, under a header row with an
 * add-invoice button. The inner adapter reads its rows directly from `request.getData()`. It fills
 * that list from the CRM API when it is empty, replacing the whole list on each response. Plain
 * `JSONObject` rows become `Invoice` objects the first time they are drawn and are written back in
 * place. The page is the click listener for the header button and for each row's resend button,
 * and each resend button carries its invoice id as its view tag.
 */
package ng.jiji.app.pages.agent.company_invoices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.agent.entities.Company;
import ng.jiji.agent.entities.Invoice;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.views.bars.AppTab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentCompanyInvoicesPage extends BaseAgentPage implements View.OnClickListener {

    public AgentCompanyInvoicesPage() {
        setLayoutRes(R.layout.fragment_agent_company_invoices);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        ListView list = (ListView) rootView.findViewById(R.id.list);
        list.setDividerHeight(0);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View headerView = inflater.inflate(R.layout.block_agent_company_invoices, list, false);
        if (headerView != null) {
            // The header is added as not selectable, so taps on it reach only its own buttons and
            // not the list's item click listener.
            list.addHeaderView(headerView, null, false);

            View addInvoiceButton = headerView.findViewById(R.id.add_invoice);
            if (addInvoiceButton != null) {
                addInvoiceButton.setOnClickListener(this);
            }
        }

        // The `fetchMore` callback refreshes the list through this field, so it must be assigned
        // before any invoice response is delivered.
        adapter = new InvoicesAdapter(inflater);
        list.setAdapter(adapter);

        // Every row click opens the same request built from the page's own id, so which row was
        // tapped does not change the destination.
        list.setOnItemClickListener((parent, view, position, id) -> {
            open(RequestBuilder.makeAgentCarCompany(request.getId(), null));
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_invoice:
                Company company = null;
                // The company is taken from the request's extra data. Without a `Company` there,
                // the add button does nothing.
                if (request.getExtraData() instanceof Company) {
                    company = (Company)request.getExtraData();
                }
                if (company != null) {
                    open(RequestBuilder.makeAgentCompanyCreateInvoice(company));
                }
                break;

            case R.id.resend:
                callbacks.progressShow(R.string.sending_invoice);
                // The tag was set to the invoice id in `fillRow`, so it tells which invoice to
                // resend.
                JijiApp.app().getApiCrm().agentCompanyInvoiceResend(view.getTag().toString(), (response, status) -> {
                    // Once the page is finishing, the callback returns before touching progress or
                    // messages.
                    if (isFinishing()) {
                        return;
                    }
                    callbacks.progressHide();
                    // A true result means the error was already reported, so the success message
                    // is skipped.
                    if (handleError(status, response)) {
                        return;
                    }
                    showInstantMessage(1000, R.string.agent_invoice_resend_success);
                });
                break;

            default:
                super.onClick(view);
        }
    }

    private InvoicesAdapter adapter;

    @Override
    protected CharSequence getTitle() {
        // The title includes the company name only when the extra data is a `Company`, and falls
        // back to the generic invoices string otherwise.
        CharSequence ret = null;
        if (request != null && request.getExtraData() instanceof Company) {
            Company c = (Company)request.getExtraData();
            ret = getString(R.string.invoices_of, c.name());
        } else {
            ret = getString(R.string.invoices);
        }
        return ret;
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_COMPANIES;
    }


    /**
     * This adapter holds no rows of its own. Every read and write goes through
     * `request.getData()`, which the outer page's request owns.
     */
    private class InvoicesAdapter extends BaseAdapter {
        LayoutInflater inflater;
        boolean loading;

        InvoicesAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            loading = false;
            // Loads only when there are no rows yet, so rows already kept in the request are shown
            // without a new request.
            if (request.getData() == null || request.getData().size() == 0) {
                fetchMore();
            }
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is an unpaid invoice and type 1 a paid one, matching the two row layouts
            // chosen in `getView`. This lets recycled views come back with the right layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads `is_paid` straight from the row's JSON. A missing key or a non-boolean value
            // ends in the catch and counts as unpaid.
            try {
                JSONObject cpn = request.getData().get(position);
                boolean paid = cpn.getBoolean("is_paid");
                return paid? 1 : 0;
            } catch(Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        void fetchMore() {
            // The `loading` flag stops overlapping requests. It is cleared first thing in the
            // callback, even when the page is finishing, so a late response cannot leave it stuck
            // at true.
            if (loading) {
                return;
            }
            loading = true;

            callbacks.progressShow(R.string.loading_invoices);
            JijiApp.app().getApiCrm().agentCompanyInvoices(request.getId(), (response, status) -> {
                loading = false;

                if (isFinishing()) {
                    return;
                }
                callbacks.progressHide();
                if (handleError(status, response)) {
                    return;
                }

                try {
                    // A `status` field other than "ok" (case ignored) stops here and leaves the
                    // current rows untouched. A response with no `status` field goes on to
                    // parsing.
                    if (response.has("status") && !response.getString("status").equalsIgnoreCase("ok")) {
                        return;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

                try {
                    // `getJSONArray` throws before anything is cleared, so a response without
                    // `result` keeps the old rows. A bad element part way through leaves only the
                    // rows parsed before it.
                    JSONArray array = response.getJSONArray("result");
                    if (request.getData() == null) {
                        request.setData(new ArrayList<>());
                    } else {
                        request.getData().clear();
                    }
                    for(int i = 0; i < array.length(); i++) {
                        request.getData().add(new Invoice(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, so the list always redraws from whatever the
                // data now holds.
                adapter.notifyDataSetChanged();
            });
        }

        @Override
        public int getCount() {
            // Reports 0 when either the request or its data is null, so an unloaded page draws an
            // empty list.
            return request != null && request.getData() != null?
                    request.getData().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return request.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JSONObject o = request.getData().get(position);
            Invoice ntf = null;
            if (!(o instanceof Invoice)) {
                try {
                    ntf = new Invoice(o);
                } catch (Exception e) {
                    return null;
                }
                // Storing the converted `Invoice` back means each row is parsed from JSON at most
                // once.
                request.getData().set(position, ntf);
            } else {
                ntf = (Invoice)o;
            }

            // The layout is chosen only on fresh inflation. A recycled view is trusted to already
            // match, which relies on `getItemViewType` agreeing with `isPaid()`.
            if (convertView == null) {
                int layoutId = R.layout.item_agent_company_invoice;
                try {
                    if (ntf.isPaid()) {
                        layoutId = R.layout.item_agent_company_invoice_paid;
                    }
                } catch(Exception e) {}

                convertView = inflater.inflate(layoutId, parent, false);
            }
            if (convertView == null) {
                return null;
            }

            try {
                // The page is passed as listener so resend taps go to its `onClick` under
                // `R.id.resend`.
                fillRow(convertView, ntf, AgentCompanyInvoicesPage.this);
            } catch(Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        void fillRow(View item, Invoice invoice, View.OnClickListener clickListener) throws JSONException {
            View v = item.findViewById(R.id.resend);
            if (v != null) {
                // Rows without an id hide the resend button, since there would be nothing to send
                // as the tag.
                String id = invoice.getId();
                if (id != null) {
                    v.setOnClickListener(clickListener);
                    v.setTag(id);
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }

            TextView textViewPROD = (TextView)item.findViewById(R.id.package_name);
            textViewPROD.setText(invoice.getService());
            TextView textViewDate = (TextView)item.findViewById(R.id.adDate);
            textViewDate.setText(invoice.getDateCreated());
            TextView textViewPrice = (TextView)item.findViewById(R.id.adPrice);
            // The price text is the configured currency symbol joined directly to the price. For
            // example, a symbol "$" and a price of 500 show "$500".
            textViewPrice.setText(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + invoice.getPrice());
            TextView textViewNO = (TextView)item.findViewById(R.id.invoice_id);
            textViewNO.setText("#" + invoice.getId());
        }
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

}
