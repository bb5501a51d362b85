package org.ellanex.interfaces;

/**
 * reset returns a boolean success flag, like the other interfaces here.
 */
public interface Resettable {

	/**
	 * Sets the object to a default state.
	 * @return
	 */
	boolean reset();
}
