/*
 * Inflates and fills one dealer row in either the full or the compact layout. The layout is chosen
 * once in the constructor and fixed for the holder's life. The holder stores itself on the row
 * under the liststyle id, so a caller can fetch it from a row and check isFull before reusing that
 * row. bind copies the company into the row through the app model, then hands row and contact
 * clicks to the caller's listener.
 */
package ng.jiji.app.pages.agent.visit_companies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.agent.entities.CompanyVisitInfo;
import ng.jiji.app.R;

/**
 * One row of the car dealers list: the full row (gallery style or the selected row) or the compact
 * numbered one. The row's tag is the company id, its contact button carries the company's phones
 * and, under TAG_COMPANY_INFO, the company itself.
 */
public class CompanyVisitInfoViewHolder {

    public static final int TAG_COMPANY_INFO = R.id.company_visit_info;

    public final View itemView;
    private final boolean full;

    CompanyVisitInfoViewHolder(LayoutInflater inflater, ViewGroup parent, boolean full) {
        this.full = full;
        itemView = inflater.inflate(
                full ? R.layout.item_agent_company_visits : R.layout.item_agent_company_visits_compact,
                parent, false);
        itemView.setTag(R.id.liststyle, this);
    }

    boolean isFull() {
        return full;
    }

    /**
     * Fills the row; number counts from 1 and is shown by compact rows only.
     */
    void bind(CompanyVisitInfo company, int number, View.OnClickListener onClick) {
        try {
            ng.jiji.app.model.CompanyVisitInfo row = new ng.jiji.app.model.CompanyVisitInfo(company.getInfo());
            if (full) {
                row.fillRow(itemView);
            } else {
                row.fillCompactRow(number, itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after filling, whether or not filling threw, so a click on a row that failed to fill
        // still finds the company id in the tag.
        itemView.setId(R.id.company_visit_info);
        itemView.setTag(company.id);
        itemView.setOnClickListener(onClick);
        View contact = itemView.findViewById(R.id.contact);
        if (contact != null) {
            contact.setTag(TAG_COMPANY_INFO, company);
            contact.setOnClickListener(onClick);
        }
    }
}
