/*
 * Lists message conversations in a ListView, keeping the rows in the host's shared Request so they
 * outlive the adapter. The constructor makes sure mData exists and starts the first fetch.
 * fetchMore pages by setting request.mId to the id of the last loaded row (0 for the first page)
 * and asks the host to GET the list with this adapter as listener. onSuccess appends the returned
 * messages and uses has_more to decide whether mId stays a resumable cursor or marks the end;
 * canFetchMore compares the two.
 */
package ng.jiji.app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.api.URL;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogsAdapter extends BaseAdapter implements Api.OnResultListener {
	
	LayoutInflater inflater;
	int minSize;
	ImageLoader imageLoader;
	ListAdapterDataSource mCallbacks;
	Request request;
	
	public DialogsAdapter(LayoutInflater aInflater, ListAdapterDataSource callbacks) {
		inflater = aInflater;
		minSize = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.chat_avatar_size);
		mCallbacks = callbacks;
		request = callbacks.getRequest();
		imageLoader = new ImageLoader(inflater.getContext(), 5, R.drawable.profile, ImageView.ScaleType.CENTER_CROP);
		
		if (request.mData == null) {
			request.mData = new ArrayList<JSONObject>();
		}
		fetchMore();
	}

	@Override
	public int getCount() {
		return request != null && request.mData != null ? request.mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return request.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		try {
			// Rows whose "new" flag is true use the highlighted layout; a missing or non-boolean
			// flag counts as type 0.
			return request.mData.get(position).getBoolean("new") ? 1 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
        if (cell == null) {
        	// With two view types declared, convertView always comes from a row of the same type,
        	// so only fresh cells need a layout choice.
        	if (getItemViewType(position) == 1) {
            	cell = inflater.inflate(R.layout.talks_list_item_new, null);
        	} else {
            	cell = inflater.inflate(R.layout.talks_list_item, null);
        	}
        }
        
        if (cell == null) return null;
        
		JSONObject item = request.mData.get(position);
		TextView textView;
		ImageView imageView;
		
        //////// SENDER NAME ///////////
		
		try {
			textView = (TextView) cell.findViewById(R.id.adTitle);
			textView.setText(Html.fromHtml(item.getString("sender_name")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/////// SENDER AVATAR ///////////
		
		try {
			imageView = (ImageView) cell.findViewById(R.id.adImage);
			if (imageView != null) {
				// Missing avatars and server-relative "/static/" paths show the bundled profile
				// image instead of starting a download.
				if (item.isNull("avatar_url") || item.getString("avatar_url").startsWith("/static/")) {
					imageView.setImageResource(R.drawable.profile);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					imageLoader.DisplayImage(ApiPrefs.fixAvatar(item.getString("avatar_url")),
							imageView,
							ImageView.ScaleType.CENTER_CROP,
							R.drawable.profile,
							ImageView.ScaleType.CENTER_CROP,
							minSize);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		///// TEXT /////////
		
		TextView adDescription = (TextView) cell.findViewById(R.id.adDescription);
		if (adDescription != null) {
			boolean lastMessageIsMine = false;
			try {
				// The last message counts as the user's own when the url lacks "/" + sender_id +
				// "."; for sender_id 42, a url containing "/42." means the other side wrote it.
				// Any missing field leaves it false.
				lastMessageIsMine = !item.getString("url").contains("/" + item.getInt("sender_id") + ".");
			} catch (Exception e) {}
			String text = null;
			try {
				text = item.getString("text");
			} catch (Exception e) {}
			// An empty or missing text hides the preview line.
			if (text == null || text.isEmpty()) {
				adDescription.setVisibility(View.GONE);
			} else {
				adDescription.setText(Html.fromHtml((lastMessageIsMine ? "You: " : "") + text));
				adDescription.setVisibility(View.VISIBLE);
			}
		}
		
		return cell;
	}

	/**
	 * True when nothing is loaded or the last row's id differs from mId. After a final page mId
	 * equals that id, and while a request is in flight fetchMore has set it too, so both cases
	 * return false; a row without an id reads as 0.
	 */
	public boolean canFetchMore() {
		if (request.mData == null || request.mData.size() == 0) {
			return true;
		}
		
		int last = 0;
		try {
			last = request.mData.get(request.mData.size() - 1).getInt("id");
		} catch (Exception e) {}
		
		return last != request.mId;
	}
	
	public void fetchMore() {
		if (!canFetchMore()) {
			mCallbacks.setFetchState(ListInfo.State.NO_MORE_DATA);
			return;
		}
		
		if (request.mData != null && request.mData.size() != 0) {
			try {
				// A last row without an id aborts without touching the fetch state.
				request.mId = request.mData.get(request.mData.size() - 1).getInt("id");
			} catch (Exception e) {return;}
		} else {
			request.mId = 0;
		}
		
		mCallbacks.setFetchState(ListInfo.State.LOADING_DATA);
		String url;
		// mId 0 loads the recent list; any other value loads the page after that id.
		if (request.mId == 0) {
			url = "https://api.marketplace.example/api/v1/profile/messages/recent.json";
		} else {
			url = URL.MESSAGES_NEXT(request.mId);
		}
		mCallbacks.GET_List(url, this, request);
	}

	@Override
	public void onSuccess(JSONObject result) {
		
		if (request.mData == null) {
			request.mData = new ArrayList<JSONObject>();
		}

		try {
			JSONArray messages = result.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				request.mData.add(messages.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ListInfo.State state = ListInfo.State.CAN_FETCH_MORE;
		
		try {
			// More pages: mId drops to 0, so canFetchMore sees it differ from the last id. No
			// more: mId is pinned to the last id, which makes canFetchMore false.
			if (result.has("has_more") && result.getBoolean("has_more")) {
				request.mId = 0;
			} else {
				if (request.mData.size() > 0) {
					request.mId = request.mData.get(request.mData.size() - 1).getInt("id");
				} else {
					request.mId = 0;
				}
				state = ListInfo.State.NO_MORE_DATA;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mCallbacks.setFetchState(state);
		notifyDataSetChanged();
	}

	@Override
	public void onError(Status status, String statusText) {
		// A blocked user is routed to the blocked screen with history cleared; any other error
		// resets mId so the next fetchMore can retry.
		if (status == Status.S_USER_BLOCKED) {
			mCallbacks.getRouter().openWithAnim(RequestBuilder.makeBlocked(), RequestManager.NavigationAnimation.CLEAR_HISTORY);
		} else {
			request.mId = 0;
			mCallbacks.setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
		}
	}
}
