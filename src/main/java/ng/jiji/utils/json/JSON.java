package ng.jiji.utils.json;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON
{
	public static String optString(JSONObject object, String key)
	{
		// isNull is true for both a missing key and an explicit JSON null, so both give null
		// rather than the string "null".
		return object.isNull(key) ? null : object.optString(key, null);
	}

	public static Integer optInteger(JSONObject object, String key)
	{
		// A non-numeric value gives 0 here, not null.
		return object.isNull(key) ? null : object.optInt(key);
	}

	public static Long optLong(JSONObject object, String key)
	{
		return object.isNull(key) ? null : object.optLong(key);
	}

	public static String optString(JSONObject object, String key, String defValue)
	{
		return object.isNull(key) ? defValue : object.optString(key, defValue);
	}

	public static JSONArray stringArray(Collection<String> values)
	{
		JSONArray arr = new JSONArray();
		if(values != null) for(String val: values)
			arr.put(val);
		return arr;
	}

	public static JSONArray fromIntArray(int[] vals)
	{
		JSONArray res = new JSONArray();
		if(vals != null) for(int i: vals)
			res.put(i);
		return res;
	}

	public static JSONArray fromLongArray(long[] vals)
	{
		JSONArray res = new JSONArray();
		if(vals != null) for(long i: vals)
			res.put(i);
		return res;
	}

	public static JSONObject obj(String key, long val)
	{
		try {
			return new JSONObject().put(key, val);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Alternating key/value pairs; an odd trailing element is ignored, and a non-String key makes
	 * the cast fail so null is returned.
	 */
	public static JSONObject obj(Object[] vals)
	{
		try {
			JSONObject o = new JSONObject();
			for(int i=0; i<vals.length-1; i+=2)
				o.put((String)vals[i], vals[i+1]);
			return o;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * putOpt skips pairs whose key or value is null, so {"a", null, "b", "1"} yields only b=1.
	 */
	public static JSONObject strObj(String... vals)
	{
		try {
			JSONObject o = new JSONObject();
			for(int i=0; i<vals.length-1; i+=2)
				o.putOpt(vals[i], (Object) vals[i+1]);
			return o;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static JSONObject obj(String key, String val)
	{
		try {
			return new JSONObject().put(key, val);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static JSONObject obj(String key, JSONObject val)
	{
		try {
			return new JSONObject().put(key, val);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns a new array; arr is left unchanged, e.g. [2,3] with 1 gives [1,2,3].
	 */
	public static JSONArray arrayPrepend(JSONArray arr, Object first)
	{
		JSONArray a = new JSONArray();
		a.put(first);
		for(int i=0; i<arr.length(); i++)
			a.put(arr.opt(i));
		return a;
	}

	/** Извлекает массив объектов JSON из переданного поля. <br/>
	 * <b>!!!ЗАМЕЧАНИЕ!!!</b>
	 * Переданное поле может содержать еще один экранированный JSON
	 * @param obj JSONObject с которым производится работа
	 * @param key Поле из которого извлекается массив
	 * @return Извлеченный массив
	 * @throws JSONException
	 */
	public static List<JSONObject> extractArray(JSONObject obj, String key) throws JSONException
	{
		List<JSONObject> res = new ArrayList<>();

		// A missing or null field gives an empty list, not null.
		if(obj.isNull(key)) return res;

		JSONArray arr = null;
		Object o = obj.get(key);
		// The field may hold escaped JSON text instead of an array, so a string is parsed first.
		if(o instanceof String) arr = new JSONArray((String)o);
		else arr = (JSONArray)o;

		// Every element must be an object; any other element makes getJSONObject throw.
		for(int i=0; i<arr.length(); res.add(arr.getJSONObject(i++)));

		return res;
	}

	public static List<JSONObject> extractArray(JSONArray arr) throws JSONException
	{
		List<JSONObject> res = new ArrayList<>();
		for(int i=0; i<arr.length(); res.add(arr.getJSONObject(i++)));
		return res;
	}


	public static String[] keys(JSONObject obj)
	{
		if(obj == null) return null;
		// Sized from length() so the key iterator fills every slot exactly once.
		String[] kk = new String[obj.length()];
		int i=0;
		Iterator<String> it = obj.keys();
		while (it.hasNext()) kk[i++] = it.next();
		return kk;
	}

	/**
	 * Mutates and returns the same array so calls can be chained.
	 */
	public static JSONArray arrayRemoveAt(JSONArray arr, int i)
	{
		arr.remove(i);
		return arr;
	}

	/** Добавляет в entity все элементы из delta. {@code override} определяет,
	 * что делать с элементами, имена которых уже сущевствуют в {@code entity}
	 * @param entity Тот, в который добавляются элементы {@code delta}
	 * @param delta Тот, элементы которого добавляются в {@code entity}
	 * @param override Перезаписывать ли существующие элементы в {@code entity}
	 */
	public static void append(JSONObject entity, JSONObject delta, boolean override)
	{
		try {
			Iterator<String> it = delta.keys();
			String key;
			while (it.hasNext()) {
				key = it.next();
				// Without override, keys already in entity keep their values; null delta values
				// are skipped by putOpt.
				if (override || !entity.has(key)) entity.putOpt(key, delta.opt(key));
			}
		}
		catch (Exception e){ e.printStackTrace(); }
	}
	
	/** Преобразовать переданный Bundle в JSONObject
	 * @param data Данные, переводимые в JSON
	 * @return Полученный JSONObject
	 */
	public static JSONObject bundleToJSON(Bundle data)
	{
		JSONObject res = new JSONObject();

		Set<String> keys = data.keySet();

		for(String key: keys)
		{
			try {
				// A failing key is logged and skipped so the other keys are still copied.
				res.put(key, data.get(key));
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		return res;
	}

	public static Map<String, String> bundleToMap(Bundle data)
	{
		Map<String, String> res = new HashMap<>();

		Set<String> keys = data.keySet();

		for(String key: keys)
		{
			try {
				// A null Bundle value throws here and that key is left out of the map.
				res.put(key, data.get(key).toString());
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		return res;
	}

	/** Преобразовать переданный JSONObject в Bundle (сейчас преобразует только
	 * простые типы: Number, String, Boolean)
	 * @param data Данные, переводимые в Bundle
	 * @return Полученный Bundle
	 */
	public static Bundle bundleFromJSON(JSONObject data)
	{
		Bundle res = new Bundle();

		Iterator<String> keys = data.keys();
		String key;
		Object value;

		while(keys.hasNext())
		{
			key = keys.next();

			try {
				value = data.get(key);

				// Types not listed, including nested objects and arrays, are stored as their
				// toString text.
				if(value instanceof Integer) res.putInt(key, (int)value);
				else if(value instanceof Boolean) res.putBoolean(key, (boolean) value);
				else if(value instanceof Double) res.putDouble(key, (double) value);
				else if(value instanceof Long) res.putLong(key, (long) value);
				else if(value instanceof Float) res.putFloat(key, (float) value);
				else res.putString(key, value.toString());
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		return res;
	}

	/** Проверяет есть ли в переданном массиве {@code arr} строка {@code str}
	 * @param arr Массив строк
	 * @param str Строка-индикатор
	 * @return Наличие def строки в массиве
	 */
	public static boolean arrayContains(JSONArray arr, String str)
	{
		// A null str throws; optString gives "" for a missing element.
		for(int i=arr.length()-1; i >= 0; i--) if(str.equals(arr.optString(i))) return true;
		return false;
	}

	/** Очистить все поля в переданном {@code matrix}
	 * @param matrix Удаляемый матрикс
	 */
	public static void clear(JSONObject matrix)
	{
		Iterator it = matrix.keys();
		// Removing through the key iterator is what empties the object in place.
		while(it.hasNext()){ it.next(); it.remove(); }
	}

	/** Pastes the specified separator between elements of a JSON array
	 * @param array The JSONArray "object"
	 * @param separator Separator to paste between array elements
	 * @return Resulting String
	 */
	public static String join(JSONArray array, String separator)
	{
		if(array == null) return null;

		StringBuilder buf = new StringBuilder();
		for(int i=0; i<array.length(); i++)
		{
			// The separator goes only between elements, so [a,b] with "," gives "a,b".
			if(i > 0) buf.append(separator);
			buf.append(array.optString(i));
		}

		return buf.toString();
	}

	/** Преобразовать массив объектов {@code items} к JSON-массиву
	 * @param items Преобразуемы массив
	 * @return Результирующий JSON-массив
	 */
	public static JSONArray toArray(List<JSONObject> items)
	{
		if(items == null) return null;

		JSONArray arr = new JSONArray();
		for(JSONObject item: items) arr.put(item);
		return arr;
	}

	public static List<Integer> jsonArrayToIntegerList(JSONArray entities)
	{
		List<Integer> result = new ArrayList<>();

		if(entities != null && entities.length() > 0)
		{
			try {
				// The first non-integer element stops parsing; earlier values are kept.
				for (int i = 0; i < entities.length(); i++)
					result.add(entities.getInt(i));
			}
			catch(Exception e) { e.printStackTrace(); }
		}

		return result;
	}


	public static IMap wrap(JSONObject map)
	{
		return new JSONMapWrapper(map);
	}

	public static IMap wrap(Map<String, String> map)
	{
		return new StringMapWrapper(map);
	}

	public static IReadableList wrap(List items)
	{
		return new ListWrapper(items);
	}

	public static IList wrap(JSONArray arr)
	{
		return new JSONListWrapper(arr);
	}

	public static IMap emptyMap()
	{
		return wrap(new JSONObject());
	}

	/** Converts a collection of scalar values into a JSONArray
	 * @param vals The collection to convert to JSONArray
	 * @return JSONArray for the given collection
	 */
	public static JSONArray jsonify(Collection<? extends Number> vals)
	{
		JSONArray arr = new JSONArray();
		for(Number value: vals)
			arr.put(value);
		return arr;
	}

	/** Extract the JSONObject from the given IReadableMap implementation or wraps a substitute generic
	 * IReadableMap implementation with JSONObject
	 * @param data IReadableMap instance to unwrap
	 * @return The JSONObject inside of the provided IReadableMap
	 */
	public static JSONObject unwrapMap(IReadableMap data)
	{
		// A non-JSON map is copied into a fresh JSONObject, so changes to the result do not reach
		// the source.
		return data instanceof JSONMapWrapper? ((JSONMapWrapper)data).getAsJSON() : new JSONMapWrapper(data).getAsJSON();
	}

	/**
	 * Unwraps a IReadableList or IReadableMap instance. If such wrapper is passed, this method will
	 * return the underlying wrapped JSONArray / JSONObject.
	 * @param value An object to unwrap if it's a IReadableList or IReadableMap implementation
	 * @return The underlying instance of JSONArray / JSONObject, or the input value as-is, if no known
	 * wrapper was present
	 */
	public static Object unwrap(Object value)
	{
		// JSON-backed wrappers give their underlying data; other readable maps and lists are
		// converted; anything else is returned as is.
		return value instanceof JSONMapWrapper ? ((JSONMapWrapper)value).getAsJSON() :
				(value instanceof JSONListWrapper ? ((JSONListWrapper)value).getAsJSON() :
				(value instanceof IReadableMap ? new JSONMapWrapper((IReadableMap)value).getAsJSON() :
				(value instanceof IReadableList ? new JSONListWrapper((IReadableList)value).getAsJSON() :
				value)));
	}

	public static IMap wrap(Bundle data)
	{
		return new BundleMapWrapper(data);
	}

	/**
	 * Parse the list of strings. Return null il the source JSONArray is null. Return the strings
	 * parsed so far if an exception occurs during parsing.
	 * @param sList Source JSONArray of strings
	 * @return The List of strings in the source order
	 */
	public static List<String> parseStringList(JSONArray sList)
	{
		if(sList == null) return null;

		List<String> res = new ArrayList<>();
		try
		{
			// optString never throws, so non-string elements become their text form.
			for(int i=0; i< sList.length(); res.add(sList.optString(i++)));
		}
		catch (Exception e){ e.printStackTrace(); }
		return res;
	}

	/** Make a shallow copy of a JSONObject
	 * @param data The JSONObject to copy
	 * @return Copy of the JSONObject
	 */
	public static JSONObject cloneDict(JSONObject data)
	{
		JSONObject copy = new JSONObject();

		if(data != null && data.length() > 0) try
		{
			Iterator<String> keys = data.keys();
			while (keys.hasNext())
			{
				String key = keys.next();
				// Shallow: nested objects and arrays are shared with data.
				copy.put(key, data.get(key));
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		return copy;
	}

	/** Parse the int[] value from a JSONArray
	 * @param data The JSONArray to parse the int[] from
	 * @return The resulting int[] value
	 */
	public static int[] parseIntArray(JSONArray data)
	{
		if(data == null) return null;

		int[] res = new int[data.length()];
		// Elements that are not numbers become 0.
		for(int i=0; i<res.length; i++) res[i] = data.optInt(i);
		return res;
	}

	/** Parse the passed string as a JSON. Returns null if the string is null or is an invalid JSON
	 * @param data The string to parse as the JSON
	 * @return The parsed JSONObject or null
	 */
	public static JSONObject optParse(String data)
	{
		if(data != null) try
		{
			return new JSONObject(data);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/** Iterate through the elements of the JSONArray constructing a Stream object to manage them
	 * @param data The JSONArray to iterate
	 * @return The Stream of JSONObject elements
	 */
	public static Stream<JSONObject> objListStream(final JSONArray data)
	{
		return Stream.of(() -> new Iterator<JSONObject>()
		{
			// Fixed when the iterator is created, so elements added to data afterwards are not
			// streamed.
			final int lastIndex = data.length() - 1;
			int index = -1;

			@Override public boolean hasNext()
			{
				return index < lastIndex;
			}

			@Override public JSONObject next()
			{
				// A non-object element is yielded as null.
				return data.optJSONObject(++index);
			}
		});
	}

	/** Transform all values inside the map using the given converter
	 * @param data The map to transform values of
	 * @param converter The converter of individual values
	 * @param <Value> The resulting type
	 * @return The transformed map
	 */
	public static <Value> Map<String, Value> jsonToCustomMap(JSONObject data, ValueConverter<Value> converter)
	{
		Map<String, Value> res = new HashMap<>();
		Iterator<String> it = data.keys();
		while(it.hasNext())
		{
			final String key = it.next();
			try
			{
				// A value whose conversion throws is left out of the result.
				res.put(key, converter.convertValue(data.get(key)));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	public static Map<String, Object> jsonToDefaultMap(JSONObject data)
	{
		return jsonToCustomMap(data, o -> o);
	}

	public static Map<String, String> jsonToMap(JSONObject data)
	{
		return jsonToCustomMap(data, Object::toString);
	}

	/** Wrap the map into the JSONObject
	 * @param map The map to wrap into the JSONObject
	 * @return The JSONObject with passed data
	 * @throws JSONException When incompatible data passed
	 */
	public static JSONObject mapToJSON(Map<?, ?> map) throws JSONException
	{
		JSONObject res = new JSONObject();
		for(Map.Entry entry: map.entrySet())
		{
			// A null key throws on toString, and a value put rejects makes the method throw.
			res.put(entry.getKey().toString(), entry.getValue());
		}
		return res;
	}

	public static String urlEncodeParams(JSONObject data)
	{
		StringBuilder sb = new StringBuilder();

		Iterator<String> keys = data.keys();

		boolean first = true;
		while(keys.hasNext())
		{
			final String name = keys.next();
			if(first)
				first = false;
			else
				sb.append("&");

			try
			{
				// Values are read with getString, so a null value throws and only "name=" stays in
				// the output, after its "&".
				sb.append(URLEncoder.encode(name, CharEncoding.UTF_8.name()))
					.append("=")
					.append(URLEncoder.encode(data.getString(name), CharEncoding.UTF_8.name()));
			}
			catch(Exception ex) { ex.printStackTrace(); }
		}

		return sb.toString();
	}

	public static Builder builder() { return new Builder(); }

	public static class Builder
	{
		/**
		 * build returns this same object, so later put calls still change it.
		 */
		private final JSONObject data = new JSONObject();

		public Builder put(String key, String value)
		{
			try
			{
				data.put(key, value);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return this;
		}

		public Builder put(String key, int value)
		{
			try
			{
				data.put(key, value);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return this;
		}

		public Builder put(String key, long value)
		{
			try
			{
				data.put(key, value);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return this;
		}

		public Builder putOpt(String key, Object value)
		{
			try
			{
				data.putOpt(key, value);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return this;
		}

		public JSONObject build()
		{
			return data;
		}
	}

	public interface ValueConverter<ValueType>
	{
		ValueType convertValue(Object value) throws Exception;
	}

}
