package org.ellanex.interfaces;

/**
 * Frozen state is reversible: freeze and unfreeze toggle it, and isFrozen reports the current
 * state.
 */
public interface Freezable {

	/**
	 * Freezes the object to prevent further changes. Freezing an object
	 * immutable.
	 * @return true, unless freezing fails
	 */
	boolean freeze();

	/**
	 * Unfreezes the object to allow changes to occur
	 * @return true, unless unfreezing fails
	 */
	boolean unfreeze();

	/**
	 * Returns whether or not the object is frozen
	 * @return
	 */
	boolean isFrozen();
}
