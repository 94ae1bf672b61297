/*
 * Exposes a plain List through the readable-list interface: each typed getter indexes into the
 * list and casts the element, so an element of another type throws ClassCastException. The map and
 * int iterators walk the same list, casting each element only when next returns it.
 */
package ng.jiji.utils.json;

import java.util.Iterator;
import java.util.List;

public class ListWrapper implements IReadableList
{
	private List list;

	/**
	 * Keeps the list by reference, so later changes to it show through every getter and iterator.
	 */
	ListWrapper(List list)
	{
		this.list = list;
	}

	@Override
	public Iterator iterator()
	{
		return list.iterator();
	}

	@Override
	public IMap getMap(int i)
	{
		return (IMap) list.get(i);
	}

	@Override
	public IList getList(int i)
	{
		return (IList) list.get(i);
	}

	@Override
	public String getString(int i)
	{
		return (String) list.get(i);
	}

	@Override
	public int getInt(int i)
	{
		// A null element throws NullPointerException on unboxing, and a stored Long fails the cast
		// instead of being converted.
		return (Integer) list.get(i);
	}

	@Override
	public long getLong(int i)
	{
		return (Long) list.get(i);
	}

	@Override
	public boolean getBoolean(int i)
	{
		return (Boolean) list.get(i);
	}

	@Override
	public float getFloat(int i)
	{
		return (Float) list.get(i);
	}

	@Override
	public double getDouble(int i)
	{
		return (Double) list.get(i);
	}

	@Override
	public Object get(int i)
	{
		return list.get(i);
	}

	@Override
	public int getSize()
	{
		return list.size();
	}

	@Override
	public Iterator<IReadableMap> mapIterator()
	{
		return new Iterator<IReadableMap>()
		{
			Iterator iterator;

			// Hands the list iterator to the anonymous class, which cannot take constructor
			// arguments, and returns the iterator so the call can be chained.
			Iterator<IReadableMap> withIterator(Iterator iterator)
			{
				this.iterator = iterator;
				return this;
			}

			@Override
			public boolean hasNext()
			{
				return iterator.hasNext();
			}

			@Override
			public IReadableMap next()
			{
				return (IReadableMap) iterator.next();
			}
		}.withIterator(list.iterator());
	}

	@Override
	public Iterator<Integer> intIterator()
	{
		return new Iterator<Integer>()
		{
			Iterator iterator;

			Iterator<Integer> withIterator(Iterator iterator)
			{
				this.iterator = iterator;
				return this;
			}

			@Override
			public boolean hasNext()
			{
				return iterator.hasNext();
			}

			@Override
			public Integer next()
			{
				return (Integer) iterator.next();
			}
		}.withIterator(list.iterator());
	}
}
