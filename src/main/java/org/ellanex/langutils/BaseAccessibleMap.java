/*
 * Supplies null substitution: wrapDefault returns the given value unless it is null, then the
 * fallback.
 */
package org.ellanex.langutils;

public abstract class BaseAccessibleMap<K,V> implements AccessibleMap<K,V>{
	public V wrapDefault(V value){
		if(value==null)
		return getDefault();
		return value;
	}
	public V wrapDefault(V value,V defaultValue){
		if(value==null)
			return defaultValue;
		return value;
}
}
