/*
 * Holds one company's visit and service record parsed from JSON and binds it into a list row view.
 * The constructor copies the nullable visit fields into strings and keeps the nested info object,
 * which supplies the name, ad count, creation date and phones. fillRow and fillCompactRow write
 * these values into TextViews through setTextViewText, which renders HTML and blanks a view whose
 * value is null. Both row methods also rebind the contact view: when phones exist, a click either
 * dials the single number or opens a chooser dialog, and both paths end in call, which strips the
 * label prefix and opens the dialer.
 */
package ng.jiji.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyVisitInfo {

    public static final int DATE_NEVER = 99999999;

    /**
     * Company identifier, also set as the row view's tag by both fill methods.
     */
    public long id;

    /**
     * Nested company details read during binding: name, active_ads_count, date_created and phones.
     */
    JSONObject info;
    String dateLastVisit;
    String daysOverdueService;
    String daysOverdueVisit;
    String visitAutoType;
    boolean isPaid;
    String datePlannedVisit;

    /**
     * id and info are required, so a missing one throws JSONException; every other field becomes
     * null when absent or JSON null (false for isPaid), and the row methods treat null as blank or
     * hidden.
     */
    public CompanyVisitInfo(JSONObject object) throws JSONException {

        this.id = object.getLong("id");
        this.info =  object.getJSONObject("info");

        dateLastVisit = object.isNull("date_last_visit") ? null : object.getString("date_last_visit");
        datePlannedVisit = object.isNull("date_planned_visit") ? null : object.getString("date_planned_visit");
        daysOverdueService = object.isNull("days_overdue_service") ? null : object.getString("days_overdue_service");
        daysOverdueVisit = object.isNull("days_overdue_visit") ? null : object.getString("days_overdue_visit");
        visitAutoType = object.isNull("visit_auto_type") ? null : object.getString("visit_auto_type");
        // isNull is checked first so a missing or null is_paid gives false instead of throwing
        // from getBoolean.
        isPaid = !object.isNull("is_paid") && object.getBoolean("is_paid");
    }

    /**
     * Full-size row binding; par must contain the companyName, companyAdCount, companyRegDate,
     * companyServices, companyLastVisit, companyAutoType, companyPlannedVisit, bottom_panel and
     * contact views.
     */
    public void fillRow(View par) throws JSONException {

        // Tags the row with the company id as a boxed Long; any exception here is swallowed so
        // binding continues.
        try{ par.setTag((Long)id); }catch(Exception e){}

        // name
        {
            ((TextView)par.findViewById(R.id.companyName)).setCompoundDrawablesWithIntrinsicBounds(isPaid ? R.drawable.money : 0, 0, 0,0);
            // The line above shows the money icon only for paid companies, and passing 0 clears it
            // on a recycled row; with an empty prefix, a missing name shows an empty label.
            setTextViewText(par, R.id.companyName, info.isNull("name") ? null : info.getString("name"), "");
        }

        // active ads
                {
            // The " ads" suffix is appended only to a present count, so 12 becomes "12 ads" and a
            // null count blanks the view instead of showing " ads".
            setTextViewText(par, R.id.companyAdCount, info.isNull("active_ads_count") ? null :  info.getString("active_ads_count") + " ads","");

        }

        // reg date
        {
            setTextViewText(par, R.id.companyRegDate, info.isNull("date_created") ? null :  info.getString("date_created"), "created: ");
        }

        // visits
        {
            // The prefix contains <br> because setTextViewText renders through Html.fromHtml, so
            // the label and value sit on two lines; "5" shows "Service finished:" and then "5 days
            // ago".
            setTextViewText(par, R.id.companyServices, daysOverdueService==null ? null : daysOverdueService+" days ago", "Service finished:<br>");

            // The bottom panel is hidden only when last-visit, auto-type and planned-visit data
            // are all absent; daysOverdueVisit alone does not make it visible.
            if (dateLastVisit == null && visitAutoType == null && datePlannedVisit == null) {
                par.findViewById(R.id.bottom_panel).setVisibility(View.GONE);
            } else {
                setTextViewText(par, R.id.companyLastVisit, dateLastVisit, "Last visit:<br>");
                // Underscores become spaces and the value is parenthesised, so "auto_x" shows
                // "(auto x)".
                setTextViewText(par, R.id.companyAutoType, visitAutoType == null ? null : "(" + visitAutoType.replace('_', ' ') + ")", "");

                TextView plannedVisit = (TextView)par.findViewById(R.id.companyPlannedVisit);
                if (datePlannedVisit != null) {
                    String tmp = "Planned visit:<br><b>" + datePlannedVisit + "</b>";
                    // An overdue count marks the planned visit as late, with orange text and " (3
                    // days ago)" appended for "3"; otherwise the normal text colour is set again
                    // for recycled rows.
                    if (daysOverdueVisit != null) {
                        tmp += " (" + daysOverdueVisit + " days ago)";
                        plannedVisit.setTextColor(par.getResources().getColor(R.color.jiji_orangebutton));

                    } else {
                        plannedVisit.setTextColor(par.getResources().getColor(R.color.jiji_text));
                    }
                    plannedVisit.setText(Html.fromHtml(tmp));
                } else {
                    // Cleared explicitly so a recycled row does not keep a previous company's
                    // planned date.
                    plannedVisit.setText("");
                }
                // Icon precedence: the expired calendar when overdue, the plain calendar when only
                // planned, and no icon otherwise.
                plannedVisit.setCompoundDrawablesWithIntrinsicBounds(daysOverdueVisit!=null ? R.drawable.calendar_expired : datePlannedVisit!=null ? R.drawable.calendar : 0, 0, 0,0);

                // Shown again because a recycled row may have had the panel hidden.
                par.findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
            }
        }

        // The contact listener and tag are cleared first and only attached again when phones
        // exist, so a recycled row keeps nothing from a previous company.
        par.findViewById(R.id.contact).setTag(null);
        par.findViewById(R.id.contact).setOnClickListener(null);
        par.findViewById(R.id.contact).setClickable(false);
        // Missing or JSON-null phones leave the contact view without a listener; a non-array value
        // throws JSONException.
        JSONArray phones = info.isNull("phones") ? null : info.getJSONArray("phones");
        if(phones != null && phones.length() > 0) {
            final String[] p = new String[phones.length()];
            // Each label gets a "Call " prefix for display in the chooser, and call() strips it
            // again before dialing.
            for (int i=phones.length()-1; i>=0 ; --i) {
                p[i] = "Call " + phones.getString(i);
            }
            // The listener reads the labels back from the clicked view's tag, not from this array.
            par.findViewById(R.id.contact).setTag(p);
            par.findViewById(R.id.contact).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Context context = v.getContext();
                        // Dialing needs an Activity to start the intent, so a click from any other
                        // context does nothing.
                        if(context!=null && context instanceof Activity) {
                            final String[] phones = (String[])v.getTag();
                            // A single number dials at once; several numbers open a list dialog,
                            // where the chosen index picks the label.
                            if(phones.length == 1) {
                                call((Activity)context, phones[0]);
                            }else{
                                String title = "Call";
                                // Falls back to the plain "Call" title if the name is missing or
                                // unreadable.
                                try{ title = info.getString("name")+" contacts:"; }catch(Exception e){}
                                new AlertDialog.Builder(v.getContext())
                                        .setItems(phones, new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                call((Activity)context, phones[which]);
                                            }
                                        })
                                        .setTitle(title)
                                        .show();
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * Compact variant of fillRow: labels and values share one line, the calendar state icon sits
     * left of the name with the money icon on the right, and there is no bottom panel to toggle.
     */
    public void fillCompactRow(int number, View par) throws JSONException {

        try{ par.setTag((Long)id); }catch(Exception e){}

        // name
        {
            ((TextView)par.findViewById(R.id.companyName)).setCompoundDrawablesWithIntrinsicBounds(daysOverdueVisit==null?(datePlannedVisit==null ? R.drawable.calendar_empty : R.drawable.calendar) : R.drawable.calendar_expired, 0, isPaid ? R.drawable.money : 0,0);
            // The calendar icon set on the line above shows visit state: expired when overdue,
            // calendar when planned, and an empty calendar otherwise.
            setTextViewText(par, R.id.companyName, info.isNull("name") ? null : info.getString("name"), "");
        }

        // active ads
        {
            setTextViewText(par, R.id.companyAdCount, info.isNull("active_ads_count") ? null :  info.getString("active_ads_count") + " active ads","");
        }

        // reg date
        {
            setTextViewText(par, R.id.companyRegDate, info.isNull("date_created") ? null :  info.getString("date_created"), "created: ");
        }

        // visits
        {
            setTextViewText(par, R.id.companyLastVisit, dateLastVisit, "Last visit: ");

            // Unlike fillRow, only " days" is appended and no label is added, so "5" shows "5
            // days".
            setTextViewText(par, R.id.companyServices, daysOverdueService==null ? null : daysOverdueService+" days", "");
            setTextViewText(par, R.id.companyAutoType, visitAutoType==null?null:"(" + visitAutoType.replace('_', ' ') + ")", "");

            TextView plannedVisit = (TextView)par.findViewById(R.id.companyPlannedVisit);
            if (datePlannedVisit != null) {
                String tmp = "Planned visit: <b>" + datePlannedVisit+"</b>" ;
                if (daysOverdueVisit != null) {
                    tmp += " (" + daysOverdueVisit + " days ago)";
                    plannedVisit.setTextColor(par.getResources().getColor(R.color.jiji_orangebutton));

                } else {
                    plannedVisit.setTextColor(par.getResources().getColor(R.color.jiji_text));
                }
                plannedVisit.setText(Html.fromHtml(tmp));
            } else {
                plannedVisit.setText("");
            }
        }

        // Same reset-then-rebind of the contact view as in fillRow, so a recycled compact row
        // loses stale phone listeners.
        par.findViewById(R.id.contact).setTag(null);
        par.findViewById(R.id.contact).setOnClickListener(null);
        par.findViewById(R.id.contact).setClickable(false);
        JSONArray phones = info.isNull("phones") ? null : info.getJSONArray("phones");
        if(phones != null && phones.length() > 0) {
            final String[] p = new String[phones.length()];
            for (int i=phones.length()-1; i>=0 ; --i) {
                p[i] = "Call " + phones.getString(i);
            }
            par.findViewById(R.id.contact).setTag(p);
            par.findViewById(R.id.contact).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Context context = v.getContext();
                        if(context!=null && context instanceof Activity) {
                            final String[] phones = (String[])v.getTag();
                            if(phones.length == 1) {
                                call((Activity)context, phones[0]);
                            }else{
                                String title = "Call";
                                try{ title = info.getString("name")+" contacts:"; }catch(Exception e){}
                                new AlertDialog.Builder(v.getContext())
                                        .setItems(phones, new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                call((Activity)context, phones[which]);
                                            }
                                        })
                                        .setTitle(title)
                                        .show();
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * Shows prefix plus value rendered as HTML, or an empty string when value is null so the
     * prefix is hidden too; any exception, such as a missing or non-TextView id, is printed and
     * skipped so the rest of the row still binds.
     */
    public void setTextViewText(View par, int id, String value, String prefix) {
        try{
            ((TextView)par.findViewById(id)).setText(Html.fromHtml(value != null ? prefix + value : ""));
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Strips the five-character "Call " prefix added by the row methods, then opens the dialer
     * with the number filled in; a SecurityException from the query or the start is swallowed.
     */
    public static void call(final Activity context, String number) {
        if(number.startsWith("Call ")) {
            number = number.substring(5);
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:"+number));
        } catch(Exception e) {}

        try {
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException on devices without a dialer.
            if(infos.size() > 0) {
                context.startActivityForResult(intent, 10);
            }
        }catch(SecurityException e){
        }
    }
}
