/*
 * Presents a stack of maps as one map. Lookups scan from the most recently added layer down to the
 * first, so later layers shadow earlier ones. put and putAll write only to the newest layer, while
 * remove and clear act on every layer. keySet, entrySet and values build fresh merged copies, so
 * editing them does not reach the layers.
 */
package org.ellanex.langutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CascadingMap<K, V> implements Map<K, V> {

    ArrayList<Map<K, V>> maps;

    public CascadingMap() {
        maps = new ArrayList<Map<K, V>>();
    }

    public void addMap(Map<K, V> map) {
        maps.add(map);
    }

    @Override
    public V get(Object key) {
        // A layer holding null for the key does not stop the search. Example: layers {x=1} then
        // {x=2} give 2; if the newer layer holds x=null, the result is 1.
        for (int i = maps.size() - 1; i > -1; i--) {
            V v = maps.get(i).get(key);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        for (int i = maps.size() - 1; i > -1; i--) {
            if (maps.get(i).containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        for (int i = maps.size() - 1; i > -1; i--) {
            if (maps.get(i).containsValue(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public V put(K key, V value) {
        // The previous value is looked up across the whole stack, not just the top layer. addMap
        // must have been called at least once, or maps.get(-1) throws.
        V previous = get(key);
        maps.get(maps.size() - 1).put(key, value);
        return previous;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        maps.get(maps.size() - 1).putAll(map);
    }

    @Override
    public Set<K> keySet() {
        Set<K> set = new HashSet<K>();
        for (int i = 0; i < maps.size(); i++) {
            set.addAll(maps.get(i).keySet());
        }
        return set;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Entries from different layers are kept separately, so with {x=1} below {x=2} both x=1
        // and x=2 appear, and the set is larger than size().
        Set<Entry<K, V>> set = new HashSet<Entry<K, V>>();
        for (int i = 0; i < maps.size(); i++) {
            set.addAll(maps.get(i).entrySet());
        }
        return set;
    }

    @Override
    public Collection<V> values() {
        Collection<V> values = new ArrayList<V>();
        for (int i = 0; i < maps.size(); i++) {
            values.addAll(maps.get(i).values());
        }
        return values;
    }

    @Override
    public int size() {
        return keySet().size();
    }

    @Override
    public V remove(Object key) {
        V v = null;
        for (Map<K, V> m : maps) {
            // Removes the key from each layer; the result is the value from the newest layer that
            // held a non-null value for it.
            V removed = m.remove(key);
            if (removed != null) {
                v = removed;
            }
        }
        return v;
    }

    //Object.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other == null) || !(other instanceof CascadingMap)) {
            return false;
        }

        CascadingMap map = (CascadingMap) other;
        return maps.equals(map.maps);
    }

    @Override
    public int hashCode() {
        return maps.hashCode();
    }

    @Override
    public void clear() {
        for (Map m : maps) {
            m.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }
}
