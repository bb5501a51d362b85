/*
 * Gives a caller-supplied map a switchable read-only mode using the frozen flag from
 * FreezableBase. Reads pass to the wrapped map. Writes throw DisallowedOperationException while
 * frozen. clear, putAll and remove let calls through when there is nothing to act on, while put
 * throws whenever frozen.
 */
package org.ellanex.langutils.freezable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.ellanex.exceptions.DisallowedOperationException;
import org.ellanex.interfaces.Freezable;

/**
 * A class that implements the Freezable interface and wraps an existing object that
 * implements the Map interface.
 * 
 * @see Map
 * @see Freezable
 */
public class FreezableMap<K, V> extends FreezableBase implements Map<K, V>, Freezable{
	Map<K, V> m;
	
	public FreezableMap(Map<K, V> map)
	{
		m = map;
	}
	
	@Override
	public void clear()
	{
		// When frozen, clear on an empty map is allowed because it removes nothing; with one entry
		// it throws.
		if (frozen && this.size() > 0)
			throw new DisallowedOperationException();
		m.clear();
	}

	@Override
	public boolean containsKey(Object key)
	{
		return m.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value)
	{
		return m.containsValue(value);
	}

	/**
	 * The flag is read only when a view is requested, so a view obtained before freeze keeps
	 * writing through to m.
	 */
	@Override
	public Set<Entry<K, V>> entrySet()
	{
		// While frozen the views are read-only, entries included.
		return frozen ? Collections.unmodifiableMap(m).entrySet() : m.entrySet();
	}

	@Override
	public boolean equals(Object o)
	{
		return m.equals(o);
	}

	@Override
	public V get(Object key)
	{
		return m.get(key);
	}

	@Override
	public int hashCode()
	{
		return m.hashCode();
	}

	@Override
	public boolean isEmpty()
	{
		return m.isEmpty();
	}

	@Override
	public Set<K> keySet()
	{
		return frozen ? Collections.unmodifiableMap(m).keySet() : m.keySet();
	}

	@Override
	public V put(K key, V value)
	{
		if (frozen)
			throw new DisallowedOperationException();
		return m.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map)
	{
		if (frozen && map.size() > 0)
			throw new DisallowedOperationException();
		m.putAll(map);
	}

	@Override
	public V remove(Object key)
	{
		// A frozen map still accepts removing an absent key. For a map holding only "x",
		// remove("y") reaches m.remove and returns null, while remove("x") throws.
		if (frozen && m.containsKey(key))
			throw new DisallowedOperationException();
		return m.remove(key);
	}

	@Override
	public int size()
	{
		return m.size();
	}

	@Override
	public Collection<V> values()
	{
		return frozen ? Collections.unmodifiableMap(m).values() : m.values();
	}
}
