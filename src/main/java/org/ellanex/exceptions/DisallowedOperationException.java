/*
 * Unchecked exception, so callers need not declare it; BasicAccessibleMap throws it when a change
 * is attempted while the map is frozen.
 */
package org.ellanex.exceptions;

public class DisallowedOperationException extends RuntimeException {
		
		public DisallowedOperationException(Throwable cause) {super(cause);}

		public DisallowedOperationException(String s,Throwable cause) {super(s,cause);}

		public DisallowedOperationException(String s) {super(s);}

		public DisallowedOperationException() {super();}
	}
