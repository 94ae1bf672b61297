/*
 * Lets the user pick a car make and then one of that make's models from a list dialog. open reads
 * the JSON file car_models.dic from app storage on a background task, then builds the dialog from
 * its makes and models arrays, or shows a toast if nothing was read. Inside the dialog, openMake
 * switches the adapter between the sorted make list and one make's sorted models. chooseModel
 * passes the make and model rows to the listener and dismisses. Every row is a JSONArray whose
 * last element is its display name.
 */
package ng.jiji.app.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarModelDialog extends Dialog {
	CarModelAdapter catAdapter;
	ViewGroup staticHeader;
	ListView regList;
	
	JSONArray	models;
	JSONArray	makes;
	
	CarModelListener carModelListener;
	
	/**
	 * Either array may be null when no row matches the id.
	 */
	public interface CarModelListener {
		public void	chooseCarModel(JSONArray make, JSONArray model);
	}
	
	int checkedMake = -1;
	int checkedModel = -1;
	/**
	 * Id of the make whose models are listed. Zero or below means the make list is showing.
	 */
	int openedMake = -1;

	@SuppressWarnings("deprecation")
    public CarModelDialog(final Context context,
			final int carMake, final int carModel, 
			JSONArray amakes, JSONArray amodels, CarModelListener listener) {
		super(context);
		
			models = amodels;
			makes = amakes;
			
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

			carModelListener = listener;
			
			checkedModel = carModel;
			checkedMake = carMake;
			openedMake = -1;
	        
			setContentView(R.layout.list_chooser_dialog);

			View v = findViewById(R.id.logo);
			if( v != null ) {
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						cancel();
					}
				});
			}
			
			v = findViewById(R.id.regionTitle);
			if( v != null ) {
				((TextView)v).setText(R.string.choose_car_model);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						cancel();
					}
				});
			}
			
			v = findViewById(R.id.closeButton);
			if( v != null ) {
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						cancel();
					}
				});
			}
	        
	        regList = (ListView)findViewById(R.id.regList);
	        staticHeader = new FrameLayout(context);
	        // The empty header takes ListView position 0, so adapter row n reaches onItemClick as
	        // position n + 1.
	        regList.addHeaderView(staticHeader);
	        
			regList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// On the make list, tapping "All car makes" gives id 0 and keeps the make
					// list. Inside a make, position 1 ("All car makes") returns to the make list,
					// position 2 (the make's own header row) does nothing, and later positions
					// choose a model.
					if( openedMake <= 0 ) {
						openMake((int)id);
					}
					else {
						if( position == 1 ) openMake(-1);
						else {
							if( position > 2 ) chooseModel((int)id);
						}
					}
				}
			});
	        
			catAdapter = new CarModelAdapter();
			// openedMake is -1 here, so the dialog opens on the make list.
			catAdapter.setData(childrenByMake(openedMake), openedMake > 0 ? 1 : 0);
	        regList.setAdapter(catAdapter);
	}
	
	public static void open(final Context context, final int carMake, final int carModel, final CarModelListener listener) {

		// A progress dialog appears only when the context implements NavigateCallbacks.
		final Dialog dialog = context instanceof NavigateCallbacks ? ((NavigateCallbacks)context).progressShow(R.string.loading) : null;
		
		new AsyncTask<Void,Void,JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				try {
					// Reads from the app's private file storage. A missing or unparsable file
					// throws and falls through to return null.
					FileInputStream fis = context.openFileInput("car_models.dic");
					if(fis != null) {
						return new JSONObject(Utils.readInputStream(fis));
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				// Reached only when reading failed, since a successful read returns above.
				try{System.gc();}catch(Exception e) {e.printStackTrace();}
				
				return null;
			}
			
			protected void	onPostExecute(JSONObject obj) {
				try{if(dialog != null) dialog.dismiss();}catch(Exception e) {e.printStackTrace();}
				
				JSONArray models = null;
				JSONArray makes = null;
				// A file without a models or makes key still opens the dialog, with that array
				// left null.
				if(obj != null) {
					if(obj.has("models"))
					try {
						models = obj.getJSONArray("models");
					}catch(Exception e) {
						e.printStackTrace();
					}
					if(obj.has("makes"))
					try {
						makes = obj.getJSONArray("makes");
					}catch(Exception e) {
						e.printStackTrace();
					}
					
					try {
						CarModelDialog dlg = new CarModelDialog(context, carMake, carModel, makes, models, listener);
						dlg.show();
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				else {
					Toast.makeText(context, "Insufficient memory to complete loading car models.", Toast.LENGTH_LONG).show();
				}
			};
		}.execute((Void)null, (Void)null);
	}
	
	/**
	 * Any exception from the lookups or the listener is swallowed, and the dialog is dismissed in
	 * every case.
	 */
	public void	chooseModel(int model) {
		
		try{
			JSONArray carMake = makeById(openedMake);
			JSONArray carModel = modelById(model);
			carModelListener.chooseCarModel(carMake, carModel);
		}catch(Exception e) {}
		
		dismiss();
	}
	
	/**
	 * The adapter's current index is 1 when a make is open, so that make's row is drawn as chosen.
	 * With no make open it is 0, which marks "All car makes".
	 */
	public void	openMake(int make) {
		catAdapter.setData(childrenByMake(make), make > 0 ? 1 : 0);
		openedMake = make;
		catAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the first make row whose element 0 equals the id. It returns null when nothing
	 * matches or the array is null.
	 */
	public JSONArray	makeById(int make) {
		try{
			for(int i = 0; i < makes.length(); i++)
				if(makes.getJSONArray(i).getInt(0) == make)
					return makes.getJSONArray(i);
		}catch(Exception e) {}
		
		return null;
	}
	
	/**
	 * Matches element 1 of each model row, whatever make the row belongs to.
	 */
	public JSONArray	modelById(int make) {
		try{
			for(int i = 0; i < models.length(); i++)
				if(models.getJSONArray(i).getInt(1) == make)
					return models.getJSONArray(i);
		}catch(Exception e) {}
		
		return null;
	}

	/**
	 * Returns "All car makes" first, then the opened make's row (when make > 0), then the sorted
	 * children. For make ≤ 0 the children are all makes; otherwise they are the models whose
	 * element 0 equals make.
	 */
	public	ArrayList<JSONArray>	childrenByMake(int make) {
		ArrayList<JSONArray> res = new ArrayList<>();
		try{
			if(make <= 0) {
				for(int i = 0; i < makes.length(); i++) {
					res.add(makes.getJSONArray(i));
				}
			}
			else {
				for(int i = 0; i < models.length(); i++) {
					if(models.getJSONArray(i).getInt(0) == make) {
						res.add(models.getJSONArray(i));
					}
				}
			}
			// Compares the last elements with case-sensitive String.compareTo. A row whose name
			// can't be read compares as equal.
			Collections.sort(res, new Comparator<JSONArray>() {
				@Override
				public int compare(JSONArray lhs, JSONArray rhs) {
					int res = 0;
					try{
						res = lhs.getString(lhs.length() - 1).compareTo(rhs.getString(rhs.length() - 1));
					}catch(Exception e) {}
					return res;
				}
			});
			if(make > 0) res.add(0, makeById(make));
			{
				JSONArray tmp = new JSONArray();
				tmp.put(0);
				tmp.put("All car makes");
				res.add(0, tmp);
			}
		}catch(Exception e) {}
		return	res;
	}
	
	/**
	 * Rows before currentItem use the header layout, the row at currentItem uses the chosen
	 * layout, and later rows use the folder or item layout.
	 */
	class CarModelAdapter extends BaseAdapter {
		LayoutInflater inflater = getLayoutInflater();
		List<JSONArray> mData;
		int	currentItem;
		
		public void	setData(List<JSONArray> data, int current) {
			mData = data;
			currentItem = current;
		}

		public int getCount() {
			return mData.size();  
		}

		public long getItemId(int position) {
			long id = 0;
			try {
				// The id is the second-to-last element. For a two-element make row that is element
				// 0; for a three-element model row it is element 1.
				id = mData.get(position).getInt(mData.get(position).length() - 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return id;
		}

		public Object getItem(int position) {
			return mData.get(position);
		}
		
		@Override
		public int getViewTypeCount() {
		    return 4;
		}
		
		public boolean	isFolder(int position) {
			if(position <= mData.size()) {
				JSONArray item = mData.get(position);
				// Two-element rows, which is the make shape, are drawn as folders.
				if(item.length() == 2)
					return true;
			}
			return false;
		}
		
		@Override
		public int	getItemViewType(int position) {
		    // For example, with a make open (currentItem 1), row 0 is type 2, row 1 is type 3, and
		    // three-element model rows are type 1.
		    return position < currentItem ? 2 : (position == currentItem ? 3 : (isFolder(position) ? 0 : 1));
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			// A recycled view is reused without reinflating. getItemViewType makes ListView pass
			// back only views of the same type.
			if(cell == null){
				switch (getItemViewType(position)) {
				case 0:	//folder
                    cell = inflater.inflate(R.layout.string_list_item_folder, parent, false);
					break;
				case 2:	//header
                    cell = inflater.inflate(R.layout.string_list_item_header, parent, false);
					break;
				case 1:	//item
                    cell = inflater.inflate(R.layout.string_list_item, parent, false);
					break;
				case 3:	//chosen item
                    cell = inflater.inflate(R.layout.string_list_item_chosen, parent, false);
					break;
				}
			}
			
			if(cell != null) {
				try{
                    JSONArray item = mData.get(position);
                    TextView tv = (TextView)cell.findViewById(R.id.title);
                    tv.setText(item.getString(item.length() - 1));

                    ImageView cb = (ImageView)cell.findViewById(R.id.checkbox);
                    if(cb != null) cb.setVisibility(View.GONE);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			return	cell;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back from inside a make returns to the make list; otherwise it closes the dialog.
		if(openedMake > 0)
			openMake(0);
		else
			cancel();
	}
	
	@Override 
	public void cancel() {
		// Replaces the framework cancel with a plain dismiss. The close controls and the back key
		// all go through here.
		dismiss();
	}
}
