/*
 * Keeps decoded bitmaps in memory by string id and evicts the least recently used entries once
 * their total byte size passes a limit. put adds each bitmap's size from getSizeInBytes to a
 * running total and calls checkSize, which walks the access-ordered map from its oldest end;
 * remove and clear adjust the same total.
 */
package ng.jiji.app.cache;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MemoryCache {
	private Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(10, 1.5f, true));//Last argument true for LRU ordering

	private long size = 0;//current allocated size
	private long limit = 1000000;//max memory in bytes

	public MemoryCache() {
	    // The limit becomes a quarter of the VM's maximum heap, because the min/max pair returns
	    // max itself; e.g. a 256 MB heap gives 64 MB.
	    long max = Runtime.getRuntime().maxMemory() / 4;
		this.setLimit(Math.min(
				Math.max(max, 1024l * 1024l)
        , max));
	}

	public void setLimit(long new_limit) {
		limit = new_limit;
	}

	public Bitmap get(String id){
		try {
			if(!cache.containsKey(id))
				return null;
			return cache.get(id);
		} catch(NullPointerException ex){
            ex.printStackTrace();
			return null;
		}
	}

	public void put(String id, Bitmap bitmap){
		try {
		    // A null bitmap or a limit of 0 stores nothing. Replacing an id first subtracts the
		    // old bitmap's size so it is not counted twice.
		    if ((bitmap != null) && (limit != 0)) {
                if (cache.containsKey(id))
                    size -= getSizeInBytes(cache.get(id));
                cache.put(id, bitmap);
                size += getSizeInBytes(bitmap);
                checkSize();
            }
		} catch(Throwable th){
			th.printStackTrace();
		}
	}

	private void checkSize() {
		// Once over the limit, evicts from the least recently used end until the total drops to
		// half the limit or the map is empty; e.g. with a 64 MB limit and 70 MB held, eviction
		// goes on until 32 MB or less remain.
		if(size > limit){
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();//least recently accessed item will be the first one iterated 
			while(iter.hasNext()){
				Map.Entry<String, Bitmap> entry = iter.next();
				size -= getSizeInBytes(entry.getValue());
				iter.remove();
				if(size <= limit / 2)
					break;
			}
		}
	}

	/**
	 * Recycles each cached bitmap but leaves the entries and size in place; clear empties the map
	 * and resets size.
	 */
	public void recycle() {
		try {
			if (cache != null) {
				for (Bitmap bmp : cache.values()) {
					bmp.recycle();
				}
			}
		} catch (Exception e) {
		}
	}

	public void clear() {
		try{
			cache.clear();
			size = 0;
		}catch(NullPointerException ex){
            ex.printStackTrace();
		}
	}

	long getSizeInBytes(Bitmap bitmap) {
		if(bitmap == null)
			return 0;
		// Uses the most exact measure the API level offers, falling back to row bytes times height
		// before API 12.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
			return bitmap.getAllocationByteCount();
		} else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

    /**
     * Removes every key that starts with url, not just an exact match; size is reduced accordingly.
     */
    public void remove(String url) {
        if (cache != null) {
            Set<String> keyset = cache.keySet();
            if (keyset.size() != 0) {
                // Keys are copied into an array first so removals do not disturb iteration over
                // the live key set; e.g. remove("a") also drops "a_thumb".
                String[] keys = keyset.toArray(new String[keyset.size()]);
                for (String k : keys) {
                    if (k.startsWith(url))
                        size -= getSizeInBytes(cache.remove(k));
                }
            }
        }
    }
}
