/*
 * In-memory bitmap cache keyed by string and bounded by a byte budget of a quarter of the maximum
 * heap, but at least 1 MB. The map is access-ordered, so every read moves an entry to the end. put
 * adds each bitmap's byte size to a running total, and checkSize evicts from the least recently
 * used end until the total drops to half the limit. remove drops every key that starts with a
 * given prefix and subtracts the sizes of those bitmaps.
 */
package ng.jiji.imageloader.cache;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ng.jiji.imageloader.ImageLoader;

public class ImagesMemoryCache implements ImageLoader.IBitmapMemory {
    /**
     * Access order (third argument true) makes iteration run from least to most recently used,
     * which the eviction loop depends on.
     */
    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<>(10, 1.5f, true) );
    private long size = 0;//current allocated size
    private long limit = 1000000;//max memory in bytes

    public ImagesMemoryCache(){
        //use 25% of available heap size, but at least 1 MB
        limit = Math.max(Runtime.getRuntime().maxMemory()/4, 1048576);
    }

    public Bitmap get(String id){
        try {
            return cache.get(id);
        } catch(NullPointerException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean contains(String key) {
        try {
            return cache.containsKey(key);
        } catch(NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void put(String id, Bitmap bitmap){
        try{
            if(bitmap == null || limit == 0) {
                return;
            }

            // Subtracting the old bitmap's size first keeps the total right when a key is replaced
            // instead of counting both bitmaps.
            if(cache.containsKey(id)) {
                size -= getSizeInBytes(cache.get(id));
            }
            cache.put(id, bitmap);
            size += getSizeInBytes(bitmap);
            checkSize();
            
        }catch(Throwable th){
            th.printStackTrace();
        }
    }
    
    private void checkSize() {
        if(size>limit){
            //least recently accessed item will be the first one iterated  
            Iterator<Map.Entry<String, Bitmap>> iter=cache.entrySet().iterator(); 
            while(iter.hasNext()){
                Map.Entry<String, Bitmap> entry=iter.next();
                size -= getSizeInBytes(entry.getValue());
                iter.remove();
                // Eviction stops at half the limit, not at the limit, so that room is left before
                // the next eviction. Example: with a 4,000,000 byte limit, going over it removes
                // the oldest entries until the total is at most 2,000,000.
                if(size<=limit/2){
                    break;
                }
            }
        }
    }

    @Override
    public void clear() {
        try{
            cache.clear();
            size = 0;
        } catch(NullPointerException ex){
            ex.printStackTrace();
        }
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if(bitmap == null){
            return 0;
        }
        // From KitKat on, a reused bitmap can sit in a larger buffer than its pixels need, so the
        // allocation size is counted instead of getByteCount.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
    }
    
    public void remove(String name) {
        if(cache == null) {
            return;
        }
        
        Set<String> keys = cache.keySet();
        if(keys.size() == 0) {
            return;
        }
        
        // Keys are copied to an array first so entries can be removed inside the loop without
        // iterating the live key set.
        String[] array = keys.toArray(new String[keys.size()]);
        for(String key : array) {
            // This is a prefix match: for example, name "abc" removes both "abc" and "abc_200".
            if(key.startsWith(name)) {
                size -= getSizeInBytes(cache.remove(key));
            }
        }
    }
}
