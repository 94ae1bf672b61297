/*
 * Wraps an invoice JSON object in a JSONObject subclass and binds it into a list row. The copy
 * constructor copies the keys that JSONUtils.keys returns, and fillRow fills in the id, naira
 * price, service and creation date.
 */
package ng.jiji.app.model;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Invoice extends JSONObject{

    public Invoice(){}
    public Invoice(JSONObject src) throws JSONException{
        super(src, JSONUtils.keys(src));
    }

    public boolean isPaid() throws JSONException {
        return !isNull("is_paid") && getBoolean("is_paid");
    }

    public void fillRow(View row, View.OnClickListener onClickListener) throws JSONException {

        View tmp = row.findViewById(R.id.resend);
        // The resend view is optional and gets the invoice id as its tag; the other views and the
        // id, price, service and date_created keys must exist, or binding throws.
        if(tmp!=null) {
            tmp.setOnClickListener(onClickListener);
            tmp.setTag(getString("id"));
        }

        ((TextView)row.findViewById(R.id.invoice_id)).setText("#"+getString("id"));
        ((TextView)row.findViewById(R.id.adPrice)).setText("\u20a6"+getString("price"));
        ((TextView)row.findViewById(R.id.package_name)).setText(getString("service"));
        ((TextView)row.findViewById(R.id.adDate)).setText((getString("date_created")));
    }
}
