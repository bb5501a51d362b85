/*
 * Wraps a backing Map, a HashMap unless one is supplied, and adds a default value and a frozen
 * flag. Plain reads pass straight through. put, remove and their WithDefault twins run the backing
 * result through wrapDefault, so a missing previous value comes back as the default. While frozen,
 * put, putAll, remove, setDefault and a getAllocate miss throw DisallowedOperationException, and
 * freeze and unfreeze only flip the flag. getAllocate fills missing keys from the allocate hooks,
 * which subclasses override to build values.
 */
package org.ellanex.langutils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.ellanex.exceptions.DisallowedOperationException;
import org.ellanex.interfaces.Freezable;

/**
 * Default implementation of AccessibleMap nothing more
 *
 * @param <K>
 * @param <V>
 */
public class BasicAccessibleMap<K, V> extends BaseAccessibleMap<K, V> implements AccessibleMap<K, V>, Freezable {

    private final Map<K, V> backing;
    V defaultValue;
    /**
     * Starts false, so a new map accepts changes; the put, remove and setDefault paths and
     * getAllocate misses check it.
     */
    boolean frozen = false;

    /**
     * Creates an AccessibleMap without a default value
     */
    public BasicAccessibleMap() {
        backing = new HashMap<K, V>();
    }

    /**
     * Creates an AccessibleMap with a default value
     *
     * @param defaultValue
     */
    public BasicAccessibleMap(V defaultValue) {
        backing = new HashMap<K, V>();
        this.defaultValue = defaultValue;
    }

    /**
     * Creates an AccessibleMap using the provided map as its backing map
     *
     * @param backing
     * @param defaultValue
     */
    public BasicAccessibleMap(Map<K, V> backing, V defaultValue) {
        // The given map is kept by reference, not copied, so a change made through either the map
        // or this object shows in both.
        this.backing = backing;
        this.defaultValue = defaultValue;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final void clear() {
        backing.clear();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final boolean containsKey(Object key) {
        return backing.containsKey(key);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final boolean containsValue(Object value) {
        return backing.containsValue(value);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final boolean containsValueWithDefault(V value) {
        // True if some entry holds value, or if value equals a non-null default; a null argument
        // is found only when the backing map stores a null.
        return containsValue(value) || (defaultValue != null && value != null && defaultValue.equals(value));
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final Set<Entry<K, V>> entrySet() {
        return backing.entrySet();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V get(Object key) {
        return backing.get(key);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final Set<K> keySet() {
        return backing.keySet();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V put(K key, V value) {
        if (!frozen) {
            // Example: with default 0, putting k=5 on an empty map returns 0, not null; putting
            // k=7 next returns 5.
            return wrapDefault(backing.put(key, value));
        }
        throw new DisallowedOperationException();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V putWithDefault(K key, V value) {
        if (!frozen) {
            return wrapDefault(backing.put(key, value));
        }
        throw new DisallowedOperationException();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        if (!frozen) {
            backing.putAll(map);
            return;
        }
        throw new DisallowedOperationException();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V remove(Object key) {
        if (!frozen) {
            // Removing an absent key returns the default rather than null.
            return wrapDefault(backing.remove(key));
        }
        throw new DisallowedOperationException();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V removeWithDefault(Object key) {
        if (!frozen) {
            return wrapDefault(backing.remove(key));
        }
        throw new DisallowedOperationException();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final int size() {
        return backing.size();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final Collection<V> values() {
        return backing.values();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final void setDefault(V defaultValue) {
        // Changing the default counts as a modification, so it is refused while frozen.
        if (frozen) {
            throw new DisallowedOperationException();
        }
        this.defaultValue = defaultValue;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V getDefault() {
        return defaultValue;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V getWithDefault(K key) {
        return wrapDefault(backing.get(key));
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V getWithDefault(K key, V defaultValue) {
        // The argument is the fallback for this call only; the stored default is ignored and left
        // unchanged.
        return wrapDefault(backing.get(key), defaultValue);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final V getSetToDefault(K key, V value) {
        // Example: with k absent, getSetToDefault(k, 3) stores 3 and returns it; a later
        // getSetToDefault(k, 9) returns 3. A key mapped to null counts as absent and is
        // overwritten.
        V v = backing.get(key);
        if (v == null) {
            backing.put(key, value);
            v = value;
        }
        return v;
    }

    /**
     * Hook for subclasses. This version yields null, so getAllocate stores a null mapping and the
     * next call for that key allocates again.
     */
    protected V allocate() {
        return null;
    }

    /**
     * Key-aware hook. By default it ignores the key and defers to allocate(), so overriding either
     * one is enough.
     */
    protected V allocate(K key) {
        return allocate();
    }

    @Override
    public final V getAllocate(K key) {
        V v = backing.get(key);
        if (v == null) {
            // Only a miss on a frozen map throws; a hit still returns normally, so reads of
            // existing values stay allowed.
            if (frozen) {
                throw new DisallowedOperationException();
            }

            v = allocate(key);
            backing.put(key, v);
        }
        return v;
    }

    @Override
    public boolean freeze() {
        frozen = true;
        return true;
    }

    @Override
    public boolean unfreeze() {
        frozen = false;
        return true;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }
}
