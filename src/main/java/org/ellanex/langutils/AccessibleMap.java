package org.ellanex.langutils;

import java.util.Map;

/**
 * A Map with a default value and some handy methods for accessing the backing
 * Map.
 *
 * @param <K>
 * @param <V>
 */
public interface AccessibleMap<K, V> extends Map<K, V> {

    /**
     * Set a default value for the object
     *
     * @param defaultValue
     */
    public void setDefault(V defaultValue);

    /**
     * Put a value, but return the value wrapped by default value if null.
     *
     * @param key
     * @param value
     * @return
     */
    public V putWithDefault(K key, V value);

    /**
     * Remove an element, but return the value wrapped by default value if null.
     *
     * @param key
     * @return
     */
    public V removeWithDefault(K key);

    /**
     * Get the default value
     *
     * @return
     */
    public V getDefault();

    /**
     * Get key, but return default value if null
     *
     * @param key
     * @return
     */
    public V getWithDefault(K key);

    /**
     * Get key, but return default value if null
     *
     * @param key
     * @return
     */
    public V getWithDefault(K key, V defaultValue);

    /**
     * Get the value mapped to the key, with the option to map the key to the
     * default value if no value is mapped Set the key to value, if no key is
     * mapped and return that value.
     *
     * @param key
     * @param value
     * @return
     */
    public V getSetToDefault(K key, V value);
    
    /**
     * If an object for key is not present, this will construct one and remember it.
     * If the map is frozen at the time of call and no value is mapped, then DisallowedOperationException is thrown.
     * 
     * @param key
     * @return
     */
    public V getAllocate(K key);


    /**
     * Determines if the map contains a value or the default value
     *
     * @param value
     * @return
     */
    public boolean containsValueWithDefault(V value);
}
