/*
 * Adapter for the visit list's car dealers. It holds the company list, the list style and a
 * selected index; isFull decides whether a row is compact or full. getView reuses the holder of a
 * recycled row only when its fullness matches, otherwise it builds a new one. The setters call
 * notifyDataSetChanged, so each change redraws the list. selectCompany finds a company by id and
 * moves the selection to it.
 */
package ng.jiji.app.pages.agent.visit_companies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.agent.entities.CompanyVisitInfo;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;

/**
 * The car dealers of the agent's visit list. In list style rows are compact, except the selected
 * one; in gallery style every row is full. Clicks on rows and contact buttons go to the page.
 */
public class CarCompaniesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    /**
     * setCompanyList keeps the given list itself, and getCompanyInfoList returns that same list.
     */
    private List<CompanyVisitInfo> companies = new ArrayList<>();
    private PageRequest.ListStyle listStyle = PageRequest.ListStyle.LIST;
    /**
     * Position of the expanded row in list style. A value that matches no position, such as -1,
     * leaves every row compact.
     */
    private int selectedIndex;

    public CarCompaniesAdapter(Context context, View.OnClickListener onClick, int selectedIndex) {
        this.inflater = LayoutInflater.from(context);
        this.onClick = onClick;
        this.selectedIndex = selectedIndex;
    }

    public List<CompanyVisitInfo> getCompanyInfoList() {
        return companies;
    }

    public void setCompanyList(List<CompanyVisitInfo> companies) {
        // Null becomes an empty list, so getCount and getItem never meet null.
        this.companies = companies != null ? companies : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListStyle(PageRequest.ListStyle style) {
        listStyle = style;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Selects (expands) the company's row; returns its index, or -1 when it was already selected
     * or is not in the list.
     */
    public int selectCompany(long companyId) {
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).id == companyId) {
                // With ids [7, 9] and row 1 selected, selectCompany(9) returns -1 and changes
                // nothing. selectCompany(7) returns 0, expands row 0 and makes row 1 compact.
                if (i == selectedIndex) {
                    return -1;
                }
                setSelectedIndex(i);
                return i;
            }
        }
        return -1;
    }

    private boolean isFull(int position) {
        return listStyle == PageRequest.ListStyle.GALLERY || position == selectedIndex;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is compact and type 1 is full, matching getItemViewType, so the list recycles
        // rows only within one type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFull(position) ? 1 : 0;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return companies.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is read from the R.id.liststyle tag of the recycled view.
        CompanyVisitInfoViewHolder holder = convertView == null ? null
                : (CompanyVisitInfoViewHolder) convertView.getTag(R.id.liststyle);
        // Also rebuilt when the recycled row's fullness differs from the position's, for example
        // after the selection moves or the style changes.
        if (holder == null || holder.isFull() != isFull(position)) {
            holder = new CompanyVisitInfoViewHolder(inflater, parent, isFull(position));
        }
        // Compact rows are numbered from 1.
        holder.bind(companies.get(position), position + 1, onClick);
        return holder.itemView;
    }
}
