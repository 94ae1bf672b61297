/*
 * Shows one car company and lets an agent act on it: browse its ads, events and visits, dial its
 * phone, schedule the next visit and report a visit. The CompanyInfo comes from request.extraData
 * when it is present; otherwise delayedTask fetches it by request.mId. fillCompany binds the views
 * and registers this fragment as their click listener. Scheduling and reporting go through ApiCrm
 * and, on both an S_OK "ok" reply and an S_ERROR status, are recorded in the local AgentDB, the
 * latter marked as offline. onDateSet writes a yyyy-MM-dd string into the visitDate view, and
 * appointVisit reads it back from there.
 */
package ng.jiji.app.fragments.agent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.utils.DateUtils;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCarCompany extends Base implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    View mLayout;
    /**
     * The company being shown; it stays null until the fetch in delayedTask succeeds when no
     * CompanyInfo was passed in.
     */
    CompanyInfo com;
    /**
     * Created lazily on first use by the visit and schedule handlers.
     */
    AgentDB agentDB = null;

    public AgentCarCompany() {
        layout = R.layout.fragment_agent_car_company;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        if (request.extraData != null && request.extraData instanceof CompanyInfo) {
            com = (CompanyInfo) request.extraData;
            com.fillCompany(view, (Activity)mCallbacks,
                    this, (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        } else {
            com = null;
            performDelayedTask(0);
        }
    }

    @Override
    protected void delayedTask() {
        // The progress dialog is dismissed before the status is checked, so it closes whatever the
        // outcome.
        final Dialog dialog = mCallbacks.progressDlg(R.string.loading_company);
        ApiCrm.agentCarCompany(mCallbacks, request.mId, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (status == Status.S_OK) {
                    try {
                        // The company object sits under the response's "result" key; a parse
                        // failure leaves com as it was.
                        com = new CompanyInfo(result.getJSONObject("result"));
                        com.fillCompany(mLayout, (Activity)mCallbacks, AgentCarCompany.this,
                                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.companyStats:
                // companyRequest() answers today's PageRequest; this router opens the same list of
                // the company's ads as the first generation's Request.
                try {
                    // The user id and name come from the "info" part of the company's JSON; the
                    // name falls back to null when it is absent.
                    JSONObject info = com.toJSON().getJSONObject("info");
                    mCallbacks.getRouter().open(RequestBuilder.makeProfileAds(info.getInt("user_id"), info.optString("name", null), null, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.companyPhone:
                // The number to dial is taken from the tag of the clicked view.
                call((String)v.getTag());
                break;

            case R.id.companyEvents:
            case R.id.companyAllEvents:
                mCallbacks.getRouter().open(RequestBuilder.makeAgentCarCompanyEvents(com));
                break;

            case R.id.visitDate:
            {
                // The same Calendar sets both bounds, first as now for the minimum and then moved
                // forward 31 days for the maximum, so the order of the two setters matters.
                java.util.Calendar c = java.util.GregorianCalendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(
                        (Context) mCallbacks, R.style.DialogTheme, this,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );
                // DatePickerDialog.getDatePicker exists only from API 11 (Honeycomb), so older
                // devices get the picker without bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        DatePicker dp = dialog.getDatePicker();
                        dp.setMinDate(c.getTimeInMillis());
                        c.add(Calendar.DAY_OF_MONTH, 31);
                        dp.setMaxDate(c.getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.appointVisit:
            {
                final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
                final JSONObject params = new JSONObject();
                // The date is read as text, normally in the yyyy-MM-dd form written by onDateSet.
                final String date = ((TextView)mLayout.findViewById(R.id.visitDate)).getText().toString();
                try {
                    params.put("date_next_visit", date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ApiCrm.agentCarCompanyAppointNextVisit(mCallbacks, com.id, params, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mCallbacks != null) {
                            if (status == Status.S_OK && result != null) {
                                try {
                                    // The reply may or may not wrap its fields in "result"; both
                                    // shapes are handled by unwrapping when the key exists.
                                    if (result.has("result")) result = result.getJSONObject("result");

                                    if (result.has("status") && result.getString("status").equals("ok")) {
                                        onNextVisitScheduled(date);
                                    } else {
                                        // A reply that is not "ok" may carry a validation message
                                        // under the field name, which is shown to the user.
                                        if (result.has("date_next_visit")) {
                                            toast(result.getString("date_next_visit"), Base.MessageType.INFO_LONG);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (status == Status.S_ERROR) {
                                onNextVisitScheduledOffline(date);
                            }
                        }
                    }
                });
            }
            break;

            case R.id.saveVisit:
            {
                final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
                final JSONObject params = new JSONObject();
                try {
                    params.put("comment", ((TextView)mLayout.findViewById(R.id.visitComment)).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Potential is sent as 1 when the medium rating is checked and 0 otherwise.
                    params.put("potential", ((RadioButton)mLayout.findViewById(R.id.mediumRating)).isChecked() ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    params.put("date_created", DateUtils.yyyymmdd_hhmmss());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ApiCrm.agentCarCompanyReportVisit(mCallbacks, com.id, params, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mCallbacks != null) {
                            if (status == Status.S_OK && result != null) {
                                try {
                                    if (result.has("result")) result = result.getJSONObject("result");

                                    if (result.has("status") && result.getString("status").equals("ok")) {
                                        onVisitReported(params, true);
                                    } else {
                                        // Only the first error message found is shown, checked in
                                        // the order comment, potential, date_next_visit,
                                        // date_created.
                                        if (result.has("comment")) {
                                            toast(result.getString("comment"), Base.MessageType.INFO_LONG);
                                        } else if (result.has("potential")) {
                                            toast(result.getString("potential"), Base.MessageType.INFO_LONG);
                                        } else if (result.has("date_next_visit")) {
                                            toast(result.getString("date_next_visit"), Base.MessageType.INFO_LONG);
                                        } else if (result.has("date_created")) {
                                            toast(result.getString("date_created"), Base.MessageType.INFO_LONG);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (status == Status.S_ERROR) {
                                onVisitReported(params, false);
                            }
                        }
                    }
                });
            }
            break;

            case R.id.companyVisits:
            case R.id.all_visits:
                mCallbacks.getRouter().open(RequestBuilder.makeAgentCarCompanyVisits(com));
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{ R.id.menu_menu2, R.id.title };
    }

    /**
     * Used after a successful server reply and after an S_ERROR status; both paths update the
     * cached company and pass params to visitDoneOffline.
     */
    public void onVisitReported(final JSONObject params, boolean syncronized) {
        if (mCallbacks != null) {

            if (agentDB == null) agentDB = new AgentDB((Context) mCallbacks);

            try {
                // Reads back potential and comment from params; if either key is missing, the
                // visit is not added to the view but the database is still updated.
                com.addVisit(params.getInt("potential"), params.getString("comment"), mLayout);
            } catch (Exception e) { }

            agentDB.updateCarCompany(com);
            agentDB.visitDoneOffline(com.id, params);

            try {
                ((TextView)mLayout.findViewById(R.id.visitComment)).setText("");
            } catch (Exception e) {}
            toast("You've successfully reported about visit to " + com.title(), Base.MessageType.INFO_LONG);
        }
    }

    public void onNextVisitScheduledOffline(final String date) {
        if (mCallbacks != null) {

            if (agentDB == null) agentDB = new AgentDB((Context) mCallbacks);
            toast("You've successfully scheduled visit to " + com.title() + " on " + date, Base.MessageType.INFO_LONG);

            // The stored date is parsed into a Calendar, shown in MMM dd yyyy form, and saved with
            // the offline schedule.
            Calendar dt = DateUtils.yyyymmdd(date);
            com.updateNextVisit(DateUtils.MMMddyyyy(dt), mLayout);
            agentDB.updateCarCompany(com);
            agentDB.scheduleVisitOffline((int)com.id, dt);
        }
    }

    public void onNextVisitScheduled(final String date) {
        if (com != null && mCallbacks != null) {

            String dt = date;
            try {
                // Turns yyyy-MM-dd into the MMM dd yyyy display form; if the reformat throws, the
                // raw string is shown.
                dt = DateUtils.dateReformat(dt, "yyyy-MM-dd", "MMM dd yyyy");
            } catch (Exception e) {
                e.printStackTrace();
            }

            toast("You've successfully scheduled visit to " + com.title() + " on " + dt, Base.MessageType.INFO_LONG);
            try {
                com.updateNextVisit(dt, mLayout);
            } catch (Exception e) { }

            if (agentDB == null) agentDB = new AgentDB((Context)mCallbacks);
            agentDB.updateCarCompany(com);
            // A null date is passed when scheduling succeeded online, unlike the offline path,
            // which passes the parsed Calendar.
            agentDB.scheduleVisitOffline((int)com.id, null);
        }
    }


    public void call(final String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:" + number));
        } catch (Exception e) {
        }
        try {
            List<ResolveInfo> infos = ((Context)mCallbacks).getPackageManager().queryIntentActivities(intent, 0);
            // Starts the dialer only when some activity can handle the intent; otherwise the user
            // is told the device cannot call.
            if (infos.size() > 0) {
                startActivityForResult(intent, 10);
            } else {
                toast("Your device can not make calls without specific app", Base.MessageType.INFO_LONG);
            }
        } catch (SecurityException e) {}
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // DatePicker months are zero-based, so the value is incremented first. Month index 2
            // with day 5 then gives a date ending in -03-05 after zero-padding.
            monthOfYear++;
            ((TextView) mLayout.findViewById(R.id.visitDate))
                    .setText(new StringBuilder()
                            .append(year).append("-")
                            .append(monthOfYear < 10 ? ("0" + monthOfYear) : monthOfYear).append("-")
                            .append(dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth)
                            .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getTitle() {
        // The title comes from the loaded company.
        return com.title();
    }

}
