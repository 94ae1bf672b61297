/*
 * Footer row that lets the user download an invoice or choose which package the invoice covers.
 * Both views send their clicks to the listener passed in, and showCurrentPackage keeps the package
 * label in step with the current selection.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;

class InvoicePickerViewHolder extends StaticViewHolder {
    static final int LAYOUT = R.layout.block_invoice_picker;

    private TextView invoicePackage;

    InvoicePickerViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);

        view.findViewById(R.id.download_invoice).setOnClickListener(listener);

        invoicePackage = (TextView) view.findViewById(R.id.invoice_package);
        invoicePackage.setOnClickListener(listener);

    }

    void showCurrentPackage(PremiumServiceItem currentPackage) {
        // A null package shows a placeholder prompt instead of a title.
        invoicePackage.setText(currentPackage == null ? "Choose premium service" : currentPackage.getTitle());
    }

}
