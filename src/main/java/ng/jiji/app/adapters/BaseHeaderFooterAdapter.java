/*
 * Lays out a RecyclerView as three runs of rows: header holders, then content items supplied by a
 * subclass, then footer holders. Headers and footers are prebuilt TypedViewHolder instances kept
 * in lists, and onCreateViewHolder hands back that very instance for their view type. Content rows
 * are created and bound through the subclass hooks, with positions shifted by the header count.
 * The notify helpers translate item indexes into adapter positions the same way. Animated updates
 * run DiffUtil over lists padded with placeholder ids for headers and footers.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.config.Flags;

public abstract class BaseHeaderFooterAdapter<ItemViewHolder extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context appContext;
	@SuppressWarnings("unchecked")
	private List<TypedViewHolder> headers, footers;
	private LayoutInflater inflater;
	protected View.OnClickListener listener;
	/**
	 * Read once when the adapter is built, so changing the flag later does not affect this
	 * adapter's inflate.
	 */
	private final boolean newAdsListingDesign;

	public BaseHeaderFooterAdapter(Context context, View.OnClickListener listener) {
		appContext = context;
		inflater = LayoutInflater.from(appContext);
		this.listener = listener;

		newAdsListingDesign = Flags.isActive("app_design_advert_listing");
	}

	@LayoutRes
	protected abstract int layoutForItem(int itemAdapterPosition);
	protected void onBindItemViewHolder(ItemViewHolder holder, int itemAdapterPosition) {}
	public abstract int itemsCount();
	protected void notifyItemShown(ItemViewHolder viewHolder, int adapterPosition) {}

	@Override
	public final int getItemViewType(int position) {
		// Positions run headers, then items, then footers. For example, with 2 headers, 5 items
		// and 1 footer, position 1 is header 1, position 4 is item 2 and position 7 is footer 0.
		int length = headersCount();
		if (position < length) {
			return headers.get(position).getViewType();
		}
		int size = itemsCount();
		if (position >= length + size) {
			return footers.get(position - length - size).getViewType();
		}

		return layoutForItem(position - length);
	}

	@Nullable
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, @LayoutRes int viewType) {
		return null;
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The subclass gets first claim on every view type, so header and footer view types must
		// differ from every item layout or their prebuilt holders are never returned.
		ItemViewHolder holder = onCreateItemViewHolder(parent, viewType);
		if (holder != null)
			return holder;

		if (headers != null) {
			for (TypedViewHolder header : headers) {
				if (header.viewType == viewType) {
					header.setAddedToRecycleView();
					// The prebuilt holder's view is detached from the parent before it goes back
					// to the RecyclerView. The holder is also marked as added, which the header
					// and footer change notifications require.
					parent.removeView(header.itemView);
					return header;
				}
			}
		}
		if (footers != null) {
			for (TypedViewHolder footer : footers) {
				if (footer.viewType == viewType) {
					footer.setAddedToRecycleView();
					parent.removeView(footer.itemView);
					return footer;
				}
			}
		}

		// An unknown view type is logged as a non-fatal event and gets an empty text row instead
		// of crashing.
		JijiApp.app().getEventsManager().log(
				new Event.NonFatal(new RuntimeException("Non header/footer/item view holder creation requested: " + viewType)));

		SimpleTextHolder itemHolder =
				new SimpleTextHolder(inflater.inflate(SimpleTextHolder.LAYOUT, parent, false), viewType);
		itemHolder.setText("");
		return itemHolder;
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int length = headersCount();
		if (position < length) { // It's header
			if (holder instanceof TypedViewHolder){
				((TypedViewHolder) holder).setShownByRecyclerView(position);
			}
		} else if (position < length + itemsCount()) { // It's a content item
			// If the holder does not fit the subclass's holder type, the ClassCastException is
			// printed and the row is left unbound and unreported.
			try {
				@SuppressWarnings("unchecked") ItemViewHolder itemHolder = (ItemViewHolder) holder;
				int itemAdapterPosition = position - length;
				onBindItemViewHolder(itemHolder, itemAdapterPosition);
				notifyItemShown(itemHolder, itemAdapterPosition);
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		} else { // It's a footer
			if (holder instanceof TypedViewHolder){
				((TypedViewHolder) holder).setShownByRecyclerView(position);
			}
		}
	}

	@Override
	public final int getItemCount() {
		return headersCount() + footersCount() + itemsCount();
	}

	private int footersCount() {
		return footers == null ? 0 : footers.size();
	}

	private int headersCount() {
		return headers == null ? 0 : headers.size();
	}

	public void removeHeaders() {
		headers = null;
		notifyDataSetChanged();
	}

	public void addHeader(@Nullable final TypedViewHolder header) {
		if (header == null) return;

		if (headers == null)
			headers = new ArrayList<>();
		headers.add(header);

		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void setHeaders(List<TypedViewHolder> headers, boolean animate) {
		if (animate) {
			// The diff is computed against the current headers before the field is replaced, and
			// dispatched after, so the adapter already reports the new count when the updates are
			// applied. Zero offsets fit because headers start at position 0.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
					new ItemDiffUtilCallback(
							this.headers == null ? new ArrayList<>() : this.headers,
							headers == null ? new ArrayList<>() : headers, 0, 0));

			// A copy is stored, so later changes to the caller's list do not alter the headers.
			this.headers = headers == null ? null : new ArrayList<>(headers);
			diffResult.dispatchUpdatesTo(this);
		} else {
			this.headers = headers == null ? null : new ArrayList<>(headers);
			notifyDataSetChanged();
		}
	}

	public void addHeaders(Collection<? extends TypedViewHolder> headers) {
		if (this.headers == null)
			this.headers = new ArrayList<>();
		this.headers.addAll(headers);

		notifyDataSetChanged();
	}

	public void removeFooters() {
		footers = null;
	}

	public void addFooter(@Nullable TypedViewHolder footer) {
		if (footer == null) return;

		if (footers == null)
			footers = new ArrayList<>();
		footers.add(footer);
		notifyDataSetChanged();
	}

	/**
	 * Callers pass item indexes; these helpers shift them by the header count to get adapter
	 * positions.
	 */
	void notifyItemsAppended(int itemsStartedAt, int itemsAppended){
		notifyItemRangeInserted(itemsStartedAt + headersCount(), itemsAppended);
	}

	void notifyItemsRemoved(int itemsStartedAt, int itemsRemoved) {
		notifyItemRangeRemoved(itemsStartedAt + headersCount(), itemsRemoved);
	}

	/**
	 * Reports a wholesale change of the item run as a changed range plus an inserted or removed
	 * range. For example, with 1 header, going from 3 to 5 items notifies changed (1, 3) then
	 * inserted (4, 2); going from 5 to 2 notifies changed (1, 2) then removed (3, 3).
	 */
	void notifyAllItemsChanged(int oldSize, int newSize) {
		if (newSize > oldSize) {
			if (oldSize > 0) {
				notifyItemRangeChanged(headersCount(), oldSize);
			}
			notifyItemRangeInserted(headersCount() + oldSize, newSize - oldSize);
		} else if (newSize == oldSize) {
			if (oldSize > 0)
				notifyItemRangeChanged(headersCount(), oldSize);
		} else {
			if (newSize > 0) {
				notifyItemRangeChanged(headersCount(), newSize);
			}
			notifyItemRangeRemoved(headersCount() + newSize, oldSize - newSize);
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public int getAdapterPosition(int itemIndex){
		return itemIndex + headersCount();
	}

	public int getItemIndex(int adapterPosition) {
		return adapterPosition - headersCount();
	}

	/**
	 * Drops every header that is an instance of any given class, and refreshes only when at least
	 * one was removed.
	 */
	public void removeHeadersOfClass(Class... classes){
		if (headers == null) return;
		int oldSize = headers.size();
		Iterator<TypedViewHolder> holderIterator = headers.iterator();
		while (holderIterator.hasNext()){
			TypedViewHolder th = holderIterator.next();
			for (Class cls: classes){
				if (cls.isInstance(th)){
					holderIterator.remove();
					break;
				}
			}
		}
		if (headers.size() != oldSize){
			notifyDataSetChanged();
		}
	}

	public void notifyFooterChanged(TypedViewHolder footer){
		// Does nothing until the holder has been handed to the RecyclerView, or when it is not one
		// of the footers. A footer's position comes after all headers and items.
		if (!footer.isAddedToRecyclerView()) return;
		if (footers == null) return;
		int footerPosition = footers.indexOf(footer);
		if (footerPosition < 0) return;

		notifyItemChanged(headersCount() + itemsCount() + footerPosition);
	}

	public void notifyHeaderChanged(TypedViewHolder header){
		if (!header.isAddedToRecyclerView()) return;
		if (headers == null) return;
		int headerPosition = headers.indexOf(header);
		if (headerPosition < 0) return;

		notifyItemChanged(headerPosition);
	}

	protected void animateListChanges(List oldItems, List newItems) {
		// A null or empty list on either side falls back to a full refresh. Otherwise headers and
		// footers are padded into the diff so its positions line up with adapter positions.
		if (oldItems == null || oldItems.isEmpty()
				|| newItems == null || newItems.isEmpty()) {
			notifyDataSetChanged();
		} else {
			int ihc = headersCount();
			int ifc = footersCount();
			DiffUtil.calculateDiff(
					new ItemDiffUtilCallback(oldItems, newItems, ihc, ifc))
					.dispatchUpdatesTo(this);
		}
	}

	/**
	 * Lets list items tell DiffUtil whether a row's contents changed, apart from equals, which
	 * decides whether two entries are the same row.
	 */
	protected interface DifferentItem {
		boolean contentEquals(DifferentItem previousAd);

		@Override
		boolean equals(Object o);
	}

	public int getHeaderIndex(Class<? extends TypedViewHolder> headerClass) {
		if (headers != null) {
			// Scans from the end, so with several matching headers the last index is returned; the
			// result is -1 when none match or there are no headers.
			for (int i = headers.size()-1; i >= 0; i--) {
				if (headerClass.isInstance(headers.get(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	private static class ItemDiffUtilCallback extends DiffUtil.Callback {
		private final List oldList = new ArrayList();
		private final List newList = new ArrayList();

		ItemDiffUtilCallback(List previous, List newItems, int ihc, int ifc) {
			// build list of same ids for all headers
			int id = Integer.MAX_VALUE;
			// Header and footer slots become Integer placeholders counting down from
			// Integer.MAX_VALUE - 1. They are identical in both lists, so DiffUtil treats them as
			// unchanged; for example, 2 headers and 1 footer get MAX-1, MAX-2, then MAX-3.
			for (int i = 0; i < ihc; i++) {
				id--;
				oldList.add(id);
				newList.add(id);
			}
			// add items to oldList and newList
			this.oldList.addAll(previous);
			this.newList.addAll(newItems);
			// add same ids for all footers
			for (int i = 0; i < ifc; i++) {
				id--;
				oldList.add(id);
				newList.add(id);
			}
		}

		@Override
		public int getOldListSize() {
			return oldList.size();
		}

		@Override
		public int getNewListSize() {
			return newList.size();
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean areItemsTheSame(int o, int n) {
			return oldList.get(o).equals(newList.get(n));
		}

		@Override
		public boolean areContentsTheSame(int o, int n) {
			Object oo = oldList.get(o);
			Object nn = newList.get(n);
			// An old DifferentItem matches only a new DifferentItem, through contentEquals;
			// everything else, placeholders included, is compared with equals.
			if (oo instanceof DifferentItem) {
				if (nn instanceof DifferentItem) {
					return ((DifferentItem) oo).contentEquals((DifferentItem) nn);
				} else {
					return false;
				}
			} else {
				return oo.equals(nn);
			}
		}
	}

	protected View inflate(@LayoutRes int res, ViewGroup parent) {
		// With the new listing design flag on, a request for the regular ad row inflates the new
		// ad row instead.
		if (res == AdItemHolder.LAYOUT && newAdsListingDesign)
			res = AdItemHolder.LAYOUT_NEW;
		return inflater.inflate(res, parent, false);
	}
}
