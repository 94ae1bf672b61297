/*
 * Lists the invoices of one company, identified by request.mId, with the Company object in
 * request.extraData. The rows live in request.mData, so they last as long as the request does. The
 * adapter loads them from the server only when that list is missing or empty, and it replaces the
 * whole contents on each load. A list header holds the add_invoice button that opens the create
 * page, and this fragment's click handler also sends resend requests. Paid and unpaid invoices use
 * two layouts, kept apart by the adapter's view types.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.Company;
import ng.jiji.app.model.Invoice;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCompanyInvoices extends Base implements View.OnClickListener {

    View mLayout;
    ListView adsList;
    View mHeader;

    InvoicesAdapter adapter;

    public AgentCompanyInvoices() {
        layout = R.layout.fragment_agent_company_invoices;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        adsList = (ListView)mLayout.findViewById(R.id.list);
        adsList.setDividerHeight(0);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The header is inflated against the list but not attached, then added as a list header.
        // It scrolls with the rows and shifts row positions by the header count.
        mHeader = inflater.inflate(R.layout.block_agent_company_invoices, adsList, false);
        if (mHeader != null) {
            adsList.addHeaderView(mHeader, null, true);
            // Only buttons that exist in the header layout get this fragment as their listener.
            for (int but : new int[] {
                    R.id.add_invoice
            }) {
                View sync = mHeader.findViewById(but);
                if (sync != null) {
                    sync.setOnClickListener(this);
                }
            }
        }

        adapter = new InvoicesAdapter(inflater);
        adsList.setAdapter(adapter);
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every invoice row is of this page's company (request.mId); the header is no row.
                if (position < adsList.getHeaderViewsCount()) return;
                open(RequestBuilder.makeAgentCarCompany(request.mId));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The clicked view's tag, turned into a string, names the invoice to resend, so the
            // view must carry a non-null tag.
            case R.id.resend: {
                Dialog dialog = mCallbacks.progressDlg(R.string.sending_invoice);
                ApiCrm.agentCompanyInvoiceResend(mCallbacks, v.getTag().toString(), new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) { e.printStackTrace(); }

                        // Nothing is shown once callbacks are gone. A true result from handleError
                        // ends the handler before the success toast.
                        if (mCallbacks == null || mCallbacks.handleError(status)) {
                            return;
                        }
                        toast("Invoice will be sent as soon as possible.", MessageType.INFO);
                    }
                });
                break;
            }
            case R.id.add_invoice:
                // extraData must hold a Company here; it is passed on to the create page.
                open(RequestBuilder.makeAgentCompanyCreateInvoice((Company)request.extraData));
                break;
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title};
    }

    @Override
    protected String getTitle() {
        return (request != null && request.extraData != null && request.extraData instanceof Company) ? "Invoices of " + ((Company)request.extraData).name() : "Invoices";
    }

    /**
     * Keeps the list in step with request.mData whenever the request is reported as changed.
     * adapter stays null until onViewCreated has built it.
     */
    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over request.mData, which holds Invoice objects or plain JSONObjects; getView turns
     * the latter into Invoice on first display.
     */
    private class InvoicesAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public InvoicesAdapter(LayoutInflater layoutInflater) {
            super();
            inflater = layoutInflater;
            loading = false;
            // Cached rows are reused as they are, and only a missing or empty list triggers a
            // load. Building the adapter therefore needs request to be set already.
            if (request.mData == null || request.mData.size() == 0) {
                fetchMore();
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, unpaid (0) and paid (1), so the list only hands getView a recycled
            // cell of the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            try {
                // Reads is_paid from the row's JSON. A missing or non-boolean field, or a bad
                // position, counts as unpaid, which matches the default layout in getView.
                return request.mData.get(position).getBoolean("is_paid") ? 1 : 0;
            } catch (Exception ignored) { }
            return 0;
        }

        /**
         * Guards against overlapping loads. It is set before the request and cleared only after
         * handleError has let the reply through.
         */
        boolean loading = false;

        void fetchMore() {
            if (!loading) {
                loading = true;
                Dialog dialog = mCallbacks.progressDlg(R.string.loading_invoices);
                ApiCrm.agentCompanyInvoices(mCallbacks, request.mId, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) { e.printStackTrace(); }

                        if (mCallbacks == null || mCallbacks.handleError(status)) {
                            return;
                        }
                        loading = false;

                        try {
                            // A body whose status is anything but "ok" (case ignored) leaves the
                            // current rows untouched. A body with no status field is treated as
                            // success.
                            if (result.has("status") && !result.getString("status").equalsIgnoreCase("ok")) {
                                return;
                            }
                        }
                        catch (Exception e) { e.printStackTrace(); }

                        try {
                            JSONArray r = result.getJSONArray("result");
                            // The list object is kept and cleared rather than replaced, so
                            // anything holding request.mData sees the new rows. With 3 invoices in
                            // 'result' it ends up with exactly those 3.
                            if (request.mData == null) {
                                request.mData = new ArrayList<>();
                            }
                            else {
                                request.mData.clear();
                            }
                            for (int i = 0; i < r.length(); i++) {
                                request.mData.add(new Invoice(r.getJSONObject(i)));
                            }
                        }
                        catch (Exception e) { e.printStackTrace(); }
                        // Notifies even when parsing failed part way, so rows added before the
                        // failure still show.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getCount() {
            return (request != null && request.mData != null) ? request.mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return request.mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when the list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell;
            JSONObject o = request.mData.get(position);
            Invoice c;
            // Converts a plain JSONObject on first display and writes the Invoice back into
            // request.mData. Later calls, getItemViewType included, then read the same object.
            if (!(o instanceof Invoice)) {
                try {
                    c = new Invoice(o);
                }
                catch (Exception e) {
                    return null;
                }
                request.mData.set(position, c);
            }
            else {
                c = (Invoice)o;
            }
            // A new cell gets the paid or unpaid layout. A recycled cell comes from the same view
            // type, which getItemViewType derives from is_paid.
            if (convertView == null) {
                int layout = R.layout.item_agent_company_invoice;
                try {
                    layout = c.isPaid() ? R.layout.item_agent_company_invoice_paid : R.layout.item_agent_company_invoice;
                } catch (Exception ignored) { }
                cell = inflater.inflate(layout, parent, false);
            }
            else {
                cell = convertView;
            }
            if (cell == null) return null;
            try {
                // Invoice.fillRow gets this fragment as well as the cell. A failure leaves the
                // cell as inflated or as last filled.
                c.fillRow(cell, AgentCompanyInvoices.this);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return cell;
        }
    }
}
