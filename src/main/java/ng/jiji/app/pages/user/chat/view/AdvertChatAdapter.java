/*
 * Turns a chat's messages and contact-reveal notices into one RecyclerView list, ordered newest
 * first, with a date header placed after each day's entries. setItems rebuilds the list through
 * addDateSplitters. removeMessageById deletes one message, and also that day's header when the
 * message was the only entry of its day. getItemViewType, onCreateViewHolder and onBindViewHolder
 * map each entry to one of the nested holders by its class. When the list is empty or null, the
 * only row that can appear is the slow-reply call prompt, which showCallSlowReplyUser turns on and
 * off. The adapter is also the IImageLoaderHelper that message holders use to load attached
 * images.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.BaseChatItem;
import ng.jiji.app.pages.user.chat.model.ChatDateItem;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.pages.user.chat.model.ChatShowContactsItem;
import ng.jiji.app.views.contact.ContactButton;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;

/**
 * The layout resource ids of the nested holders double as view types, so each type value maps to
 * exactly one holder and one inflated layout.
 */
public class AdvertChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IImageLoaderHelper {

    /**
     * Mixed list of ChatMessageItem, ChatShowContactsItem and ChatDateItem entries in display
     * order; it is null until setItems runs, and null again if setItems gets null messages.
     */
    private List<Object> items;
    private Context appContext;
    /**
     * Cached pixel size for image loading; 0 means it has not been read yet.
     */
    private int minSize = 0;
    private ImageLoader imageLoader = null;
    private LayoutInflater inflater;
    /**
     * When true and there are no items, getItemCount reports a single row that shows the call
     * prompt.
     */
    private boolean isNeedToShowCallSlowReplyUser;
    /**
     * Receives long-clicks on message panels, clicks on attached images (both tagged with their
     * ChatMessageItem) and clicks on the call button.
     */
    private View.OnClickListener clickListener;

    AdvertChatAdapter(@NonNull Context appContext, View.OnClickListener clickListener) {
        this.appContext = appContext;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(appContext);
        // Stable ids come from getItemId, which returns the message id for message entries.
        setHasStableIds(true);
    }

    @Override
    public int getImageBestSize() {
        // Read lazily on the first call; if the dimension itself resolves to 0, it is read again
        // on every call.
        if (minSize == 0)
            minSize = appContext.getResources().getDimensionPixelSize(R.dimen.ads_height);
        return minSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        // One loader is created on demand and reused by every holder's image loads, with the fade
        // after download turned off.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(appContext);
            imageLoader.setFadeAfterDownload(false, false);
        }
        return imageLoader;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items gives 5; an empty or null list gives 1 with the prompt flag on,
        // otherwise 0.
        return items != null && !items.isEmpty() ? items.size() : isNeedToShowCallSlowReplyUser ? 1 : 0;
    }

    public void showCallSlowReplyUser(boolean isNeedToShowCallSlowReplyUser) {
        // Only a real change of the flag triggers a full rebind.
        if (this.isNeedToShowCallSlowReplyUser != isNeedToShowCallSlowReplyUser) {
            this.isNeedToShowCallSlowReplyUser = isNeedToShowCallSlowReplyUser;
            notifyDataSetChanged();
        }
    }

    public void setItems(List<ChatMessageItem> messages, Collection<ChatShowContactsItem> chatShowContactsItems) {
        // Sorts the caller's list in place by its natural order, before the merge re-sorts
        // everything by timestamp.
        if (messages != null)
            Collections.sort(messages);
        this.items = addDateSplitters(messages, chatShowContactsItems);
        notifyDataSetChanged();
    }

    /**
     * Returns null for null messages, which leaves the adapter with no items; null contact notices
     * are simply skipped.
     */
    private static List<Object> addDateSplitters(List<ChatMessageItem> messages, Collection<ChatShowContactsItem> chatShowContactsItems) {
        if (messages == null)
            return null;

        List<BaseChatItem> list = new ArrayList<>();
        if (chatShowContactsItems != null)
            list.addAll(chatShowContactsItems);
        list.addAll(messages);

        // Sorts newest first. Items with equal timestamps keep their relative order.
        Collections.sort(list, (first, second) -> first.getDateRaw() > second.getDateRaw() ? -1 : (first.getDateRaw() < second.getDateRaw() ? 1 : 0));

        // The 1.5 factor is only a starting capacity for the items plus their headers; the list
        // grows if most days hold a single entry.
        List<Object> items = new ArrayList<>((int) (list.size() * 1.5f));
        String lastDate = null;

        // newest first; a date header is placed after the items of its day
        for (Object ob : list) {
            // Only the two known item classes are copied; any other BaseChatItem subtype is
            // dropped.
            if (ob instanceof ChatMessageItem || ob instanceof ChatShowContactsItem) {
                String date = DateUtils.format(((BaseChatItem)ob).getDateRaw(), "MMM dd, yyyy");
                if (lastDate != null) {
                    // A change of day emits the header of the day just finished before the new
                    // day's first entry. Example: two entries from day A and then one from day B
                    // yield A1, A2, header A, B1, header B.
                    if (!date.equals(lastDate)) {
                        items.add(new ChatDateItem(lastDate));
                        lastDate = date;
                    }
                } else {
                    lastDate = date;
                }
                items.add(ob);
            }
        }

        // Emits the header of the oldest day, which the loop never closes; an empty merged list
        // adds no header.
        if (lastDate != null)
            items.add(new ChatDateItem(lastDate));

        return items;
    }

    /**
     * Only the first message with this id is removed, and non-message entries never match; an
     * unknown id or an empty list leaves everything untouched.
     */
    void removeMessageById(int messageId) {
        if (items == null || items.isEmpty())
            return;

        int firstRemovedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ChatMessageItem && messageId == ((ChatMessageItem)item).getMessageId()) {
                firstRemovedIndex = i;
                break;
            }
        }
        if (firstRemovedIndex < 0)
            return;

        items.remove(firstRemovedIndex);

        // also drop the date header if the removed message was the only one of its day
        int action = 1;
        // A header right after the removed slot means the removed message was the oldest entry of
        // its day. If the slot before it is also a header, or the removed message sat at index 0,
        // no other entry of that day remains. Example: in A1, header A, B1, header B, removing B1
        // leaves header B at index 2 right after header A, so header B is dropped too.
        if (firstRemovedIndex < items.size() && items.get(firstRemovedIndex) instanceof ChatDateItem) {
            if (firstRemovedIndex < 1 || items.get(firstRemovedIndex - 1) instanceof ChatDateItem) {
                items.remove(firstRemovedIndex);
                action = 2;
            }
        }

        // Both removals happen at the same index, so one two-item range notification covers them;
        // otherwise a single removed item is reported.
        if (action == 2)
            notifyItemRangeRemoved(firstRemovedIndex, 2);
        else if (action == 1)
            notifyItemRemoved(firstRemovedIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the layout whose id equals the requested view type.
        if (viewType == MessageViewHolder.MyMessageViewHolder.LAYOUT)
            return new MessageViewHolder.MyMessageViewHolder(inflater.inflate(MessageViewHolder.MyMessageViewHolder.LAYOUT, parent, false), clickListener);

        if (viewType == MessageViewHolder.HimMessageViewHolder.LAYOUT)
            return new MessageViewHolder.HimMessageViewHolder(inflater.inflate(MessageViewHolder.HimMessageViewHolder.LAYOUT, parent, false), clickListener);

        if (viewType == MessageViewHolder.DateSplitterViewHolder.LAYOUT)
            return new MessageViewHolder.DateSplitterViewHolder(inflater.inflate(MessageViewHolder.DateSplitterViewHolder.LAYOUT, parent, false));

        if (viewType == MessageViewHolder.ShowContactsViewHolder.LAYOUT)
            return new MessageViewHolder.ShowContactsViewHolder(inflater.inflate(MessageViewHolder.ShowContactsViewHolder.LAYOUT, parent, false));

        if (viewType == MessageViewHolder.ShowPhoneSlowReplyViewHolder.LAYOUT)
            return new MessageViewHolder.ShowPhoneSlowReplyViewHolder(inflater.inflate(MessageViewHolder.ShowPhoneSlowReplyViewHolder.LAYOUT, parent, false), clickListener);

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This also covers the slow-reply prompt row, which exists at position 0 only while items
        // are empty, so nothing is read from the list for it.
        if (items == null || position >= items.size())
            return;

        // Each branch casts the entry at this position to the class that getItemViewType matched
        // to this holder type.
        if (holder instanceof MessageViewHolder.DateSplitterViewHolder) {
            ChatDateItem date = (ChatDateItem) items.get(position);
            ((MessageViewHolder.DateSplitterViewHolder) holder).fill(date);
        } else if (holder instanceof MessageViewHolder.ShowPhoneSlowReplyViewHolder) {
            // nothing to bind
        } else if (holder instanceof MessageViewHolder.ShowContactsViewHolder) {
            ChatShowContactsItem item = (ChatShowContactsItem) items.get(position);
            ((MessageViewHolder.ShowContactsViewHolder) holder).fill(item);
        } else if (holder instanceof MessageViewHolder) {
            ChatMessageItem message = (ChatMessageItem) items.get(position);
            ((MessageViewHolder) holder).fill(message, this, clickListener);
        }
    }

    @Override
    public long getItemId(int position) {
        if (items == null || items.isEmpty())
            return 0;
        Object item = items.get(position);
        // Headers and contact notices fall back to the base id, so only messages carry a real
        // stable id.
        return item instanceof ChatMessageItem ? ((ChatMessageItem)item).getMessageId() : super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            // With the flag off the count is 0, so position 0 of an empty list is requested only
            // for the prompt.
            return isNeedToShowCallSlowReplyUser ? MessageViewHolder.ShowPhoneSlowReplyViewHolder.LAYOUT : 0;
        }

        Object item = items.get(position);
        if (item instanceof ChatMessageItem) {
            ChatMessageItem msg = (ChatMessageItem) item;
            // Own messages and the other party's messages share the same fill logic but use
            // different layouts.
            return msg.isMine() ? MessageViewHolder.MyMessageViewHolder.LAYOUT : MessageViewHolder.HimMessageViewHolder.LAYOUT;
        } else if (item instanceof ChatShowContactsItem) {
            return MessageViewHolder.ShowContactsViewHolder.LAYOUT;
        }
        // Any other entry, which here means a ChatDateItem, is shown as a date header.
        return MessageViewHolder.DateSplitterViewHolder.LAYOUT;
    }

    /**
     * Base holder for chat messages; both message layouts must contain msg_panel, message, time
     * and imageGrid views.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        View msgPanel;
        TextView message;
        TextView time;
        FrameLayout grid;

        MessageViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            msgPanel = view.findViewById(R.id.msg_panel);
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.time);
            grid = view.findViewById(R.id.imageGrid);

            // A long press passes the panel, which fill tags with its message, to the shared
            // listener, and returns true so the press counts as handled.
            msgPanel.setOnLongClickListener(v -> {
                clickListener.onClick(v);
                return true;
            });
        }

        /**
         * Hides the whole row when the message has neither text nor images; otherwise it shows the
         * text as HTML, then the attached images and the time.
         */
        void fill(@NonNull final ChatMessageItem item, IImageLoaderHelper helper, View.OnClickListener onClickListener) {
            boolean hasNoText = !item.hasMessage();

            // The panel tag is set for every message, so a recycled holder never keeps the
            // previous item as its tag.
            msgPanel.setTag(item);
            if (!hasNoText) {
                message.setText(TextUtils.html(item.getMessage()));
            } else {
                message.setText("");
            }

            // A recycled holder still carries the previous message's image layout, so the grid is
            // cleared before a new one is added.
            grid.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(grid.getContext());

            JSONArray images = item.getImages();
            if (images != null && images.length() > 0) {

                List<ImageView> imageViews = new ArrayList<>();

                // One to four images use a layout with that many image views; five or more use a
                // layout with four image views and a counter.
                switch (images.length()) {
                    case 1:
                        View layout_1_images = inflater.inflate(R.layout.block_layout_chat_1_images, grid, false);
                        grid.addView(layout_1_images, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageViews.add((ImageView) layout_1_images.findViewById(R.id.image0));
                        break;
                    case 2:
                        View layout_2_images = inflater.inflate(R.layout.block_layout_chat_2_images, grid, false);
                        grid.addView(layout_2_images, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageViews.add((ImageView) layout_2_images.findViewById(R.id.image0));
                        imageViews.add((ImageView) layout_2_images.findViewById(R.id.image1));
                        break;
                    case 3:
                        View layout_3_images = inflater.inflate(R.layout.block_layout_chat_3_images, grid, false);
                        grid.addView(layout_3_images, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageViews.add((ImageView) layout_3_images.findViewById(R.id.image0));
                        imageViews.add((ImageView) layout_3_images.findViewById(R.id.image1));
                        imageViews.add((ImageView) layout_3_images.findViewById(R.id.image2));
                        break;
                    case 4:
                        View layout_4_images = inflater.inflate(R.layout.block_layout_chat_4_images, grid, false);
                        grid.addView(layout_4_images, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageViews.add((ImageView) layout_4_images.findViewById(R.id.image0));
                        imageViews.add((ImageView) layout_4_images.findViewById(R.id.image1));
                        imageViews.add((ImageView) layout_4_images.findViewById(R.id.image2));
                        imageViews.add((ImageView) layout_4_images.findViewById(R.id.image3));
                        break;
                    default:
                        View layout_5_images = inflater.inflate(R.layout.block_layout_chat_5_images, grid, false);
                        grid.addView(layout_5_images, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageViews.add((ImageView) layout_5_images.findViewById(R.id.image0));
                        imageViews.add((ImageView) layout_5_images.findViewById(R.id.image1));
                        imageViews.add((ImageView) layout_5_images.findViewById(R.id.image2));
                        imageViews.add((ImageView) layout_5_images.findViewById(R.id.image3));
                        TextView more_images = layout_5_images.findViewById(R.id.more_images);
                        // Example: 7 images show "+4", and 5 images show "+2".
                        more_images.setText("+" + (images.length() - 3));
                        break;
                }

                // The loop is bounded by the number of image views, so with more than four URLs
                // only the first four are loaded; optString gives an empty string for a missing
                // entry.
                for (int i = 0; i < imageViews.size(); i++) {
                    String urlImage = images.optString(i);
                    ImageView imageView = imageViews.get(i);
                    // The tag lets the click listener find which message an image belongs to.
                    imageView.setTag(item);
                    imageView.setOnClickListener(onClickListener);

                    helper.getImageLoader().loadImageUrl(
                            urlImage,
                            imageView,
                            ImageView.ScaleType.CENTER_CROP,
                            R.drawable.empty_px,
                            ImageView.ScaleType.CENTER_INSIDE,
                            helper.getImageBestSize()
                    );
                }
                grid.setVisibility(View.VISIBLE);
                // Images alone are enough to keep the row visible.
                hasNoText = false;

            } else
                grid.setVisibility(View.GONE);

            // The time is set only for rows that stay visible.
            if (!hasNoText) {
                time.setText(item.getTime());
                itemView.setVisibility(View.VISIBLE);
            } else
                itemView.setVisibility(View.GONE);
        }

        //--------------------------------------------------------------
        static class MyMessageViewHolder extends MessageViewHolder {

            static final int LAYOUT = R.layout.item_message_my;

            MyMessageViewHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
            }

            /**
             * A recycled holder may have shown another message, so alpha and the status icon are
             * set on every bind, for sent and unsent messages alike.
             */
            @Override
            void fill(@NonNull final ChatMessageItem item, IImageLoaderHelper helper, View.OnClickListener onClickListener) {
                super.fill(item, helper, onClickListener);
                if (!item.isSent()) {
                    itemView.setAlpha(0.5f);
                } else {
                    itemView.setAlpha(1f);
                }

                // The right-hand icon is none while unsent, ic_delivered once sent, and
                // ic_user_read once seen.
                time.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        !item.isSent() ? 0 : ( !item.isSeen() ? R.drawable.ic_delivered : R.drawable.ic_user_read ),
                        0);
            }
        }

        //--------------------------------------------------------------
        static class HimMessageViewHolder extends MessageViewHolder {

            /**
             * Other party's message; the base fill is used unchanged.
             */
            static final int LAYOUT = R.layout.item_message_user;

            HimMessageViewHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
            }
        }

        //--------------------------------------------------------------
        static class DateSplitterViewHolder extends RecyclerView.ViewHolder {

            static final int LAYOUT = R.layout.item_message_split;

            TextView title;

            DateSplitterViewHolder(View view) {
                super(view);

                title = view.findViewById(R.id.date);
            }

            /**
             * Shows the day string that addDateSplitters formatted.
             */
            void fill(@NonNull ChatDateItem item1) {
                title.setText(item1.getDate());
            }
        }

        //--------------------------------------------------------------
        static class ShowContactsViewHolder extends RecyclerView.ViewHolder {

            static final int LAYOUT = R.layout.item_message_show_contacts;

            TextView title;

            ShowContactsViewHolder(View view) {
                super(view);
                // Reuses the date text view id of its layout to show the notice text.
                title = view.findViewById(R.id.date);
            }

            void fill(@NonNull ChatShowContactsItem item) {
                title.setText(item.getText());
            }
        }

        //--------------------------------------------------------------
        static class ShowPhoneSlowReplyViewHolder extends RecyclerView.ViewHolder {

            static final int LAYOUT = R.layout.layout_call_slow_reply_seller_chat;

            ContactButton showPhone;

            ShowPhoneSlowReplyViewHolder(View view, View.OnClickListener onClickListener) {
                super(view);
                showPhone = view.findViewById(R.id.advert_call);
                // A button click goes to the shared listener; this holder has no data to bind.
                showPhone.setOnClickListener(onClickListener);
            }

        }
    }
}
