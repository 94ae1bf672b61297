package ng.jiji.app.adapters;

import android.content.Context;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.model.ListInfo;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Base for older list adapters that fetch their own pages and report progress and errors to an
 * owner.
 */
public abstract class LazyAdapter extends BaseAdapter  {

    /**
     * a common interface of Activity to be able to manage
     * the progress flags and delegate errors that the Adapter
     * received from api
     */
    @Deprecated
    public interface ILazyAdapterOwner  {

        /**
         * the parent activity should manage the state of progress bar
         */
        void setFetchState(ListInfo.State state);

        /**
         * the activity should show messages about fetch errors
         * @return true if handled, false if not - so someone else can handle
         */
        boolean handleError(Status status, JSONObject error);

        /**
         * show a little temp message at the bottom - snackbar or toast or anything
         * @param textId string resource of the text
         */
        void showInstantMessage(MessageType msgType, @StringRes int textId, Object... args);

        /**
         * navigation callbacks of the parent
         */
        NavigateCallbacks getNavigateCallbacks();


        /**
         * @return true if the parent activity is finishing
         */
        boolean isFinishing();

        /**
         * Gives the page request the adapter loads against.
         */
        PageRequest getRequest();

    }

    protected Context appContext;
    protected LayoutInflater inflater;

    /**
     * Receives fetch state, errors and messages; set once in the constructor.
     */
    ILazyAdapterOwner owner;

    /**
     * Package-private, so only adapters in this package can extend it.
     */
    LazyAdapter(ILazyAdapterOwner owner, Context context) {
        this.owner = owner;
        this.appContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * add you custom data to request
     */
    public void saveToRequest(PageRequest request) {

    }

    /**
     * start loading the lazy adapter
     */
    public void fetchFirst() {
        // By default the first load is just the first call to fetchMore, so subclasses must handle
        // the case where nothing is loaded yet.
        fetchMore();
    }

    /**
     * loads subsequent pages
     */
    public abstract void fetchMore();


    public abstract ImageLoader getImageLoader();

}
