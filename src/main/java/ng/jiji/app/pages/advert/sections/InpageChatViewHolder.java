/*
 * Drives an in-page chat box made of a text input, a send button and a row of quick message
 * suggestions. fillSuggestions rebuilds the row from a list. onClick sends suggestion taps to the
 * quick-message handler and send taps to the outer listener, with the typed text attached as the
 * button's tag. setChatMessage lets the caller prefill or clear the input.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.fields.quickmessages.IQuickMessageClickListener;

public class InpageChatViewHolder extends TypedViewHolder implements View.OnClickListener{

    private static final int SUGGESTION_ITEM_LAYOUT = R.layout.block_chat_message_suggestion;

    private final View suggestionsPanel;
    private final LinearLayout suggestionsParent;
    private final TextView inPageChatInput;
    private final IQuickMessageClickListener quickMessageHandler;
    private final View.OnClickListener listener;

    static final int LAYOUT = R.layout.block_advert_inpage_chat_block;

    InpageChatViewHolder(View itemView, View.OnClickListener listener, IQuickMessageClickListener quickMessageHandler) {
        super(itemView, LAYOUT);
        this.quickMessageHandler = quickMessageHandler;
        suggestionsPanel = itemView.findViewById(R.id.suggestions_block);
        suggestionsParent = (LinearLayout) itemView.findViewById(R.id.chat_suggestions);
        inPageChatInput = (TextView)itemView.findViewById(R.id.chatBox);
        itemView.findViewById(R.id.chatSend).setOnClickListener(this);
        this.listener = listener;
    }

    public void fillSuggestions(List<QuickMessage> suggestions) {
        // A null or empty list only hides the panel, and old suggestion views stay in the row
        // until the next non-empty fill.
        if (suggestions == null || suggestions.isEmpty()) {
            suggestionsPanel.setVisibility(View.GONE);
            return;
        }
        suggestionsParent.removeAllViews();
        // 10 dp converted to pixels; at density 2.0 this gives 20 px.
        int marg = (int) (10f * itemView.getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(suggestionsParent.getContext());
        boolean first = true;
        for (QuickMessage msg : suggestions) {
            String textLabel = msg.getLabel();
            String textMessage = msg.getTemplate();
            // Label and template stand in for each other: with only one present it is used as
            // both, and with both null the item is skipped.
            if (textLabel != null) {
                if (textMessage == null) {
                    textMessage = textLabel;
                }
            } else if (textMessage != null) {
                textLabel = textMessage;
            }
            if (textMessage == null) {
                continue;
            }

            TextView suggestion = (TextView) inflater.inflate(SUGGESTION_ITEM_LAYOUT, suggestionsParent, false);
            suggestion.setText(textLabel);
            // The tag is the QuickMessage itself, so onClick hands back the original object rather
            // than the resolved text.
            suggestion.setTag(msg);
            suggestion.setOnClickListener(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The first item gets a margin on both sides and later items only on the right, which
            // gives equal gaps between and around items.
            if (first) {
                params.setMargins(marg, 0, marg, 0);
                first = false;
            } else {
                params.setMargins(0, 0, marg, 0);
            }
            suggestion.setLayoutParams(params);

            suggestionsParent.addView(suggestion);
        }
        // Shown even if every item was skipped, which leaves a visible but empty row.
        suggestionsPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Suggestion taps go only to the quick message handler and return before reaching
        // listener.
        if(id == R.id.suggestion){
            QuickMessage msg = (QuickMessage)v.getTag();
            quickMessageHandler.onQuickMessageClicked(msg);
            return;
        } else if(id == R.id.chatSend){
            // Falls back to an empty string if reading the input throws; the text reaches listener
            // as the clicked view's tag.
            String message = "";
            try { message = inPageChatInput.getText().toString(); } catch (Exception e){}
            v.setTag(message);
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setChatMessage(String message) {
        inPageChatInput.setText(message);
    }
}
