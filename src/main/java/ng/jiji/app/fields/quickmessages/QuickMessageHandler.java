/*
 * Turns a tapped quick message into ready text. A message with no input fields passes its template
 * through unchanged. When the message has fields, a form dialog collects the values, the template
 * is formatted with them, and the listener gets the text along with the raw values. A null
 * listener is allowed, and nothing is then delivered.
 */
package ng.jiji.app.fields.quickmessages;

import android.app.Activity;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.windows.dialogs.FormFieldsDialog;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TemplateString;

import org.json.JSONObject;

public class QuickMessageHandler implements IQuickMessageClickListener {

    private final Activity activity;
    private final IQuickMessageReadyListener listener;

    public QuickMessageHandler(Activity activity, IQuickMessageReadyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onQuickMessageClicked(QuickMessage quickMessage) {
        JSONObject fields = quickMessage.getFields();
        // A null or empty fields object skips the dialog.
        if (fields != null && fields.length() > 0) {
            // The callback runs when the dialog returns values, so delivery happens later than
            // this click.
            showQuickMessageAttrDialog(quickMessage.getLabel(), fields, (attrs) -> {
                try {
                    if (listener != null)
                        listener.onQuickMessageReady(
                                quickMessage,
                                new TemplateString(quickMessage.getTemplate()).format(JSON.wrap(attrs)).toString(),
                                attrs);
                } catch (IllegalArgumentException e) {
                    // A template that fails to format is logged as a non-fatal event, and the
                    // listener is not called.
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }
            });
        } else {
            if (listener != null)
                listener.onQuickMessageReady(quickMessage, quickMessage.getTemplate(), null);
        }
    }

    private void showQuickMessageAttrDialog(
            String title,
            JSONObject attributes,
            FormFieldsDialog.IFormFieldDialogValuesListener listener) {

        FormFieldsDialog dlg = new FormFieldsDialog.Builder(activity)
                .withTitle(title)
                .withAttrs(attributes)
                .withValuesListener(listener)
                .withFieldFactory(new DefaultFormFieldFactory())
                .withFieldViewFactory(new DefaultFieldViewFactory(activity))
                .build();
        // Any exception from showing the dialog is printed and swallowed, so the click then does
        // nothing.
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
