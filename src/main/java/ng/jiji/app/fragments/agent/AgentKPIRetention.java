/*
 * Builds a retention grid in a TableLayout with one column per object in request.mData. The rows
 * are the dates, a bold row of counts, a thin separator line, and then one row per entry in each
 * column's "tails" array. Clicks on the other report tabs first reset request.mId to the current
 * month, then go to the base click handler.
 */
package ng.jiji.app.fragments.agent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentKPIRetention extends AgentKPIBase implements View.OnClickListener {

	public AgentKPIRetention() {
		layout = R.layout.fragment_agent_kpi_retention;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.agent_kpi_retention);
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	@Override
	protected void fillData(LayoutInflater inflater) {
		setupHeaderMenu(R.id.retention);

		try {
			// The number of tail rows comes from the first column only. If that column has no
			// readable tails, 13 rows are assumed.
			request.mDataCount = request.mData.get(0).getJSONArray("tails").length();
		}
		catch (Exception e) {
			request.mDataCount = 13;
			e.printStackTrace();
		}

		TableLayout grid = (TableLayout) mLayout.findViewById(R.id.list_grid);
		// The two extra rows are the date header and the bold count row.
		TableRow[] rows = new TableRow[request.mDataCount + 2];
		for (int row = 0; row < request.mDataCount + 2; row++) {
			rows[row] = new TableRow(inflater.getContext());
			grid.addView(rows[row]);
			// The separator is added to the table right after row 1, so the display order is
			// dates, counts, separator, then tails.
			if (row == 1) {
				TableRow split = new TableRow(inflater.getContext());
				grid.addView(split);
				View view = new View(inflater.getContext());
				// The height is the display density rounded to pixels, which is about 1dp: a
				// density of 2.0 gives 2 px. The span set below equals the number of columns, so
				// the line crosses the whole table.
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						Math.round(getResources().getDisplayMetrics().density)
				);
				lp.span = request.mData.size();
				view.setLayoutParams(lp);
				view.setBackgroundColor(getResources().getColor(R.color.sep_line));
				split.addView(view);
			}
		}

		// Each object adds one cell to every row, which builds the grid column by column from left
		// to right.
		for (JSONObject c : request.mData) {
			try {
				rows[0].addView(getHeaderCell(inflater, c.getString("date"), rows[0]));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				rows[1].addView(getBoldCell(inflater, c.getInt("count")+"", rows[1]));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				JSONArray tails = c.getJSONArray("tails");
				// If a column has more tails than there are rows, the out-of-range index is caught
				// below. That column stops at the last row, and the cells already added stay.
				for (int row = 0; row < tails.length(); row++) {
					rows[row + 2].addView(getCell(inflater, tails.getJSONObject(row), rows[row + 2]));
				}
			}
			catch (Exception e) {
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.stats_summary:
			case R.id.packages:
			case R.id.quality:
			{
				Calendar c = GregorianCalendar.getInstance();
				// The value stored is year * 12 + zero-based month, the same encoding the month
				// buttons in the sibling report screens decode.
				request.mId = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
				break;
			}
		}
		// Every click reaches the base handler, including the three tab clicks above once they
		// have reset the month.
		super.onClick(v);
	}

	public View getHeaderCell(LayoutInflater inflater, String text, ViewGroup parent) {
		View cell = inflater.inflate(R.layout.item_agent_kpi_retention_header, parent, false);

		try {
			((TextView)cell.findViewById(R.id.title)).setText(text);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return cell;
	}

	public View getBoldCell(LayoutInflater inflater, String text, ViewGroup parent) {
		View cell = inflater.inflate(R.layout.item_agent_kpi_retention_bold, parent, false);

		try {
			((TextView)cell.findViewById(R.id.title)).setText(text);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return cell;
	}

	public View getCell(LayoutInflater inflater, JSONObject tail, ViewGroup parent) {

		View view;
		try {
			// A count above zero shows the count and its percent. A zero, negative, missing or
			// non-integer count gets the zero layout, through the catch if necessary.
			if (tail.getInt("count") > 0) {
				view = inflater.inflate(R.layout.item_agent_kpi_retention, parent, false);

				((TextView) view.findViewById(R.id.title)).setText(tail.getInt("count") + "");
				((TextView) view.findViewById(R.id.subtitle)).setText(tail.getInt("percent") + "%");
			}
			else {
				view = inflater.inflate(R.layout.item_agent_kpi_retention_zero, parent, false);
			}
		}
		catch (Exception e) {
			view = inflater.inflate(R.layout.item_agent_kpi_retention_zero, parent, false);
		}

		return view;
	}

}
