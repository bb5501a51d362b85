/*
 * Wraps a caller-supplied collection so that writes can be switched off and on through the frozen
 * flag inherited from FreezableBase. Queries pass straight to the wrapped collection. Each write
 * checks the flag first and throws DisallowedOperationException while frozen. The collection is
 * held, not copied, so changes made to it directly still show through this wrapper.
 */
package org.ellanex.langutils.freezable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.ellanex.exceptions.DisallowedOperationException;
import org.ellanex.interfaces.Freezable;

/**
 * A class that implements the Freezable interface and wraps an existing object that
 * implements the Collection interface.
 * 
 * @see Freezable
 * @see Collection
 */
public class FreezableCollection<T> extends FreezableBase implements Freezable, Collection<T>{
	final Collection<T> c;
	
	
	public FreezableCollection(Collection<T> collection)
	{
		c = collection;
	}
	
	@Override
	public boolean add(T element)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return c.add(element);
	}

	@Override
	public boolean addAll(Collection<? extends T> collection)
	{
		// An empty argument is let through even when frozen, because c.addAll then has nothing to
		// add; a one-element argument throws.
		if (collection.size() > 0 && frozen)
			throw new DisallowedOperationException();
		return c.addAll(collection);
	}

	@Override
	public void clear()
	{
		// Unlike addAll, this write throws whenever frozen, even on an empty collection. The same
		// holds for remove, removeAll and retainAll, even when they would change nothing.
		if (frozen)
			throw new DisallowedOperationException();
		c.clear();
	}

	@Override
	public boolean contains(Object o)
	{
		return c.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		return c.containsAll(collection);
	}

	@Override
	public boolean equals(Object o)
	{
		// Identity is checked first; otherwise the result is whatever the wrapped collection's
		// equals returns. hashCode also delegates, so the two stay consistent.
		return o == this || c.equals(o);
	}

	@Override
	public int hashCode()
	{
		return c.hashCode();
	}

	@Override
	public boolean isEmpty()
	{
		return c.isEmpty();
	}

	@Override
	public Iterator<T> iterator()
	{
		// While frozen the iterator cannot remove.
		return frozen ? Collections.unmodifiableCollection(c).iterator() : c.iterator();
	}

	@Override
	public boolean remove(Object o)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return c.remove(o);
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return c.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return c.retainAll(collection);
	}

	@Override
	public int size()
	{
		return c.size();
	}

	@Override
	public Object[] toArray()
	{
		return c.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
		return c.toArray(array);
	}
}
