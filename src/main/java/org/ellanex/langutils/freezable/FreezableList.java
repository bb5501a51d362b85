package org.ellanex.langutils.freezable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.ellanex.exceptions.DisallowedOperationException;
import org.ellanex.interfaces.Freezable;

/**
 * A class that implements the Freezable interface and wraps an existing object that
 * implements the List interface.
 * 
 * @see List
 * @see Freezable
 */
public class FreezableList<T> extends FreezableBase implements List<T>, Freezable{
	/**
	 * Held by reference and not copied; edits through another reference to this list are not
	 * blocked by freezing.
	 */
	List<T> l;
	
	public FreezableList(List<T> list)
	{
		l = list;
	}
	@Override
	public void add(int index, T element)
	{
		if (frozen)
			throw new DisallowedOperationException();
		l.add(index, element);
	}

	@Override
	public boolean add(T element)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return l.add(element);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> collection)
	{
		// Inserting an empty collection is allowed while frozen because it changes nothing. size()
		// is only called when frozen.
		if (frozen && collection.size() > 0)
			throw new DisallowedOperationException();
		return l.addAll(index, collection);
	}

	@Override
	public boolean addAll(Collection<? extends T> collection)
	{
		if (frozen && collection.size() > 0)
			throw new DisallowedOperationException();
		return l.addAll(collection);
	}

	@Override
	public void clear()
	{
		// Clearing an already empty list is allowed while frozen.
		if (frozen && this.size() > 0)
			throw new DisallowedOperationException();
		l.clear();
	}

	@Override
	public boolean contains(Object o)
	{
		return l.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		return l.containsAll(collection);
	}

	@Override
	public boolean equals(Object o)
	{
		return l.equals(o);
	}

	@Override
	public T get(int index)
	{
		return l.get(index);
	}

	@Override
	public int hashCode()
	{
		return l.hashCode();
	}

	@Override
	public int indexOf(Object o)
	{
		return l.indexOf(o);
	}

	@Override
	public boolean isEmpty()
	{
		return l.isEmpty();
	}

	@Override
	public Iterator<T> iterator()
	{
		// While frozen the iterators cannot remove, set or add.
		return frozen ? Collections.unmodifiableList(l).iterator() : l.iterator();
	}

	@Override
	public int lastIndexOf(Object o)
	{
		return l.lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator()
	{
		return frozen ? Collections.unmodifiableList(l).listIterator() : l.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index)
	{
		return frozen ? Collections.unmodifiableList(l).listIterator(index) : l.listIterator(index);
	}

	@Override
	public boolean remove(Object o)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return l.remove(o);
	}

	@Override
	public T remove(int index)
	{
		// Throws when frozen before the index is checked, so a frozen list reports the freeze
		// rather than an out-of-range index.
		if (frozen)
			throw new DisallowedOperationException();
		return l.remove(index);
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		// An empty removal set is allowed while frozen because it changes nothing.
		if (frozen && collection.size() > 0)
			throw new DisallowedOperationException();
		return l.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return l.retainAll(collection);
	}

	@Override
	public T set(int index, T element)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return l.set(index, element);
	}

	/**
	 * A new list that is itself freezable and whose backing list is a
	 * view into a segment of this list.
	 * 
	 * @see List#subList(int, int)
	 */
	@Override
	public List<T> subList(int fromIndex, int toIndex)
	{
		// The returned wrapper starts frozen when this list is. Writes through it reach the same
		// backing list, as List.subList views do.
		FreezableList<T> sub = new FreezableList<T>(l.subList(fromIndex, toIndex));
		sub.frozen = frozen;
		return sub;
	}

	@Override
	public int size()
	{
		return l.size();
	}

	@Override
	public Object[] toArray()
	{
		return l.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
		return l.toArray(array);
	}

}
