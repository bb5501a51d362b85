package org.ellanex.interfaces;

/**
 * Single-call contract: the boolean reports whether completion succeeded rather than throwing.
 */
public interface Completable {
	
	/**
	 * Signals that the object is complete for all intents and purposes.
	 * @return true, unless the object could not achieve completeness
	 */
	boolean complete();
}
