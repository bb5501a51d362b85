package org.ellanex.interfaces;

/**
 * Named finalize_2 so it does not override Object.finalize; it closes the object to further
 * interaction.
 */
public interface Finalizable {

	/**
	 * Closes the object for further interaction
	 * @return true, unless finalization fails
	 */
	public boolean finalize_2();
}
