/*
 * Shows a pick list of regions taken from RegionsCache, where a region may have child regions and
 * the dialog shows one level at a time. The constructor works out which level to show from the
 * current region, fills RegionsAdapter and scrolls to the checked row. Row taps go to openRegion,
 * which either swaps the adapter's list to a deeper level or calls chooseRegion, which reports to
 * the RegionListener and dismisses. The static open method makes sure the cache is loaded, from
 * file or by download, before it builds the dialog.
 */
package ng.jiji.app.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.cache.RegionsCache;

import org.json.JSONObject;

public class RegionDialog extends Dialog {
    
    /**
     * Id of the region passed in; the row with this id shows its checkbox.
     */
    int checkedId = -1;
    /**
     * Id of the region whose list is shown now; 0 is the top level.
     */
    int region;
    
    ListView regList;
    RegionsAdapter regAdapter;

    RegionListener regionListener;
    /**
     * True when the dialog was opened with region 0. This changes how taps are handled and whether
     * lists come from getRegions or getChildRegions.
     */
    boolean globalSetting;
    boolean canChooseState;

    public RegionDialog(Context context, int currentRegion, boolean canChooseState,
                        RegionListener listener) {
        super(context);

        this.canChooseState = canChooseState;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        checkedId = currentRegion;
        region = 0;
        globalSetting = (currentRegion == 0);
        regionListener = listener;
        
        setContentView(R.layout.list_chooser_dialog);
        
        View v = findViewById(R.id.logo);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        v = findViewById(R.id.regionTitle);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        
        v = findViewById(R.id.closeButton);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }
        
        // if my region is selected, open it and scroll to it:
        int scrollTo = 0;
        
        // Picks the level to open. With 0 it is the top level. A region with children opens
        // itself. For a leaf, say one whose parent_id is 5, it opens region 5 and later scrolls to
        // the leaf. If the lookup fails, it falls back to the checked id.
        if (checkedId == 0) {
            region = 0;
        } else if (RegionsCache.hasChildRegions(checkedId)) {
            region = checkedId;
        } else {
            try {
                // checkedId is a leaf, so open its parent and scroll to the checked item:
                region = RegionsCache.get(checkedId).getInt("parent_id");
                scrollTo = checkedId;
            } catch (Exception e) {
                e.printStackTrace();
                region = checkedId;
            }
        }
        
        // first fill the list and set the adapter, and only then scroll to the selection item:
        regList = findViewById(R.id.regList);
        regList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside global mode, every tap goes through openRegion. In global mode, at the
                // top level, rows inside the bold prefix are chosen at once and other rows are
                // opened. Inside a child level every row is opened. A negative id closes the
                // dialog.
                if (!globalSetting) {
                    openRegion((int)id);
                } else if (id >= 0) {
                    playTap();
                    
                    if (region > 0 || position >= RegionsCache.boldRegionsCount()) {
                        openRegion((int)id);
                    }
                    else chooseRegion((int)id);
                } else {
                    cancel();
                }
            }
        });
        regAdapter = new RegionsAdapter();
        if (!globalSetting) {
            // The third argument is the header index. At a child level it is 1, so row 0 is a
            // header and row 1 is the chosen-location row. At the top level row 0 is the
            // chosen-location row.
            regAdapter.setData(RegionsCache.getChildRegions(region), 0, (region > 0) ? 1 : 0);
        } else {
            if (region > 0) {
                regAdapter.setData(RegionsCache.getRegions(region), 0, 1);
            } else {
                List<JSONObject> regionsData = RegionsCache.getRegions(region);
                regAdapter.setData(regionsData, RegionsCache.boldRegionsCount(), 0);
            }
        }
        // The adapter must be filled and attached before setSelection below, or the list has no
        // rows to scroll to.
        regList.setAdapter(regAdapter);
        
        // if an item is checked, scroll to it
        if (checkedId > 0) {
            if (scrollTo > 0) {
                int parentFrom = 0;
                try {
                    int position = 0;
                    // Finds the leaf's row and selects two rows earlier, clamped at 0. A match at
                    // index 7 selects 5; one at index 1 selects 0. If no row matches, or a row
                    // lacks an id, row 0 is selected.
                    for (JSONObject p : regAdapter.mData) {
                        if (p.getInt("id") == scrollTo) {
                            parentFrom = Math.max(parentFrom, position - 2); // to show 2 items before
                            break;
                        }
                        ++position;
                    }
                } catch (Exception e) { }
                
                regList.setSelection(parentFrom);
            } else {
                regList.setSelection(0);
            }
        }
    }
    
    public static void open(final Context context, final int currentRegion,
                            final boolean canChooseState, final RegionListener listener) {
        // With a loaded cache the dialog shows at once and only an expired cache is refreshed in
        // the background. Otherwise loading runs off the UI thread: first from file, then by a
        // blocking download. The dialog is built in onPostExecute, back on the UI thread. Failures
        // while building it are printed, not thrown.
        if (RegionsCache.isLoaded()) {
            try {
                RegionDialog dlg = new RegionDialog(context, currentRegion, canChooseState,
                        listener);
                dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RegionsCache.downloadIfExpiredAsync(context);
        } else {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    if (!RegionsCache.isLoaded()) {
                        if (!RegionsCache.loadFromFile(context))
                            RegionsCache.downloadSync(context, true);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    try {
                        RegionDialog dlg = new RegionDialog(context, currentRegion,
                                canChooseState, listener);
                        dlg.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RegionsCache.downloadIfExpiredAsync(context);
                }
            }.execute(null, null);
        }
    }
    
    /**
     * Does nothing here; it is called on each non-negative tap in global mode.
     */
    public void playTap() {}
        
    /**
     * Id 0 is reported as null; any other id is reported as its cached JSON object.
     */
    public void chooseRegion(int id) {
        if (id == 0)
            regionListener.chooseRegion(null);
        else regionListener.chooseRegion(RegionsCache.get(id));
        dismiss();
    }
    
    public void openRegion(int id) {
        // Tapping the level already shown chooses it, unless the dialog is outside global mode and
        // canChooseState is false. In that case the tap is treated like any other row. A region
        // without children is always chosen. Otherwise the list switches to that region's level.
        if ((!globalSetting && !canChooseState) || id != region) {
            if (!RegionsCache.hasChildRegions(id)) {
                chooseRegion(id);
                return;
            }
    
            region = id;
            if (!globalSetting) {
                regAdapter.setData(RegionsCache.getChildRegions(region), 0, (region > 0) ? 1 : 0);
            } else {
                List<JSONObject> regionsData = RegionsCache.getRegions(id);
                if (id == 0) {
                    regAdapter.setData(regionsData, RegionsCache.boldRegionsCount(), 0);
                } else {
                    regAdapter.setData(regionsData, 0, 1);
                }
            }
            // Needed because setData only swaps the reference and the attached ListView would not
            // redraw otherwise.
            regAdapter.notifyDataSetChanged();
            // A child level starts scrolled to the top; returning to the top level keeps the
            // scroll position.
            if (id != 0) {
                regList.setSelection(0);
            }
        } else {
            chooseRegion(id);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back from a child level returns to the top level instead of closing.
        if (region > 0) {
            openRegion(0);
            return;
        }
        
        cancel();
    }
    
    @Override
    public void cancel() {
        // Every close path ends here and only dismisses, so the listener gets no call when the
        // user closes without choosing.
        dismiss();
    }
    
    class RegionsAdapter extends BaseAdapter {

        List <JSONObject> mData;
        /**
         * Number of leading rows drawn bold; nonzero only at the top level in global mode, where
         * it is boldRegionsCount.
         */
        int bolds;
        
        LayoutInflater inflater = getLayoutInflater();
        /**
         * Index of the chosen-location row; rows before it are drawn as headers.
         */
        int currentItem = 0;
        
        public void setData(List<JSONObject> data, int bolds, int header) {
            this.mData = data;
            this.bolds = bolds;
            this.currentItem = header;
        }
        
        @Override
        public int getCount() { return mData.size(); }
        
        @Override
        public long getItemId(int i) {
            // Row id is the region's "id" field. Any failure gives 0, which the click handler
            // treats like the top level.
            try {
                return mData.get(i).getInt("id");
            } catch (Exception e) { e.printStackTrace(); }
            return 0;
        }
        
        @Override
        public Object getItem(int i) { return mData.get(i); }
        
        /**
         * Must cover every value getItemViewType returns (0 to 4) so ListView recycles views per
         * type.
         */
        @Override
        public int getViewTypeCount() { return 5; }
        
        /**
         * A row counts as a folder when its region has no parent_id.
         */
        public boolean isFolder(int position) {
            if (position > mData.size())
                return false;
            return mData.get(position).isNull("parent_id");
        }
        
        @Override
        public int getItemViewType(int position) {
            // Checks run in order: header, chosen location, bold, folder, plain. For example, with
            // currentItem 1 and bolds 0, row 0 gives 2, row 1 gives 3, and later rows give 4 or 1.
            return position < currentItem ? 2 :
                    position == currentItem ? 3 :
                    position < bolds ? 0 :
                    isFolder(position) ? 4 : 1;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            
            // A layout is inflated only when there is no recycled view; recycled views already
            // match this type.
            if (v == null) {
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        v = inflater.inflate(R.layout.string_list_item_bold, parent, false);
                        break;
                    case 2:
                        v = inflater.inflate(R.layout.string_list_item_header, parent, false);
                        break;
                    case 3:
                        v = inflater.inflate(R.layout.string_list_item_chosen_location, parent, false);
                        break;
                    case 4:
                        v = inflater.inflate(R.layout.string_list_item_folder, parent, false);
                        break;
                    default:
                        v = inflater.inflate(R.layout.string_list_item, parent, false);
                        break;
                }
            }
            
            if (v != null) {
                try {
                    JSONObject region = mData.get(position);
                    
                    TextView title = v.findViewById(R.id.title);
                    title.setText(region.getString("name"));
                    
                    // The checkbox is set in both directions because recycled rows may still show
                    // it from an earlier region.
                    if (checkedId > 0 && region.getInt("id") == checkedId) {
                        ImageView icon = v.findViewById(R.id.checkbox);
                        if (icon != null) icon.setVisibility(View.VISIBLE);
                    } else {
                        ImageView icon = v.findViewById(R.id.checkbox);
                        if (icon != null) icon.setVisibility(View.GONE);
                    }
                    
                } catch (Exception e) { e.printStackTrace(); }
            }
            
            return v;
        }
    }
    
    /**
     * Receives the chosen region's JSON object, or null when id 0 was chosen.
     */
    public interface RegionListener {
        void chooseRegion(JSONObject location);
    }
}
