package org.ellanex.langutils.tuples;

/**
 * A special case of two-tuple that keeps two elements of {@code Comparable}
 * type that can be compared. 
 * <p>
 * Comparison semantics are lexicographical.
 * Uses Null's First Semantics.
 * 
 * @see Comparable
 * @see TwoTuple
 */
public class ComparableTwoTuple<TA extends Comparable<TA>, TB extends Comparable<TB>> extends TwoTuple<TA, TB> implements Comparable<TwoTuple<TA, TB>>
{
	public ComparableTwoTuple(TA first, TB second)
	{
		super(first, second);
	}
	
	/**
	 * Factory method for creating typed instances.
	 *  
	 * @param first
	 * @param second
	 * 
	 * @return New Instance.
	 */
	public static <TC extends Comparable<TC>, TD extends Comparable<TD>> ComparableTwoTuple<TC, TD> make(TC first, TD second)
	{
		return new ComparableTwoTuple<TC, TD>(first, second);
	}
	
	/**
	 * Shorthand alias for make().
	 * 
	 * @param first
	 * @param second
	 * 
	 * @return New Instance.
	 */
	public static <TC extends Comparable<TC>, TD extends Comparable<TD>> ComparableTwoTuple<TC, TD> c(TC first, TD second)
	{
		return make(first, second);
	}
	
	/**
	 * Orders by a, then by b. A null sorts before any non-null, and two nulls tie. Example: (null,
	 * 5) < ("x", 1) and (1, null) < (1, 0).
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public int compareTo(TwoTuple<TA, TB> rhs)
	{
		int result;
		
		// Null A element semantics.
		if (a != null && rhs.a != null) {
			if ( ((result = a.compareTo(rhs.a)) != 0) )
				return result;
		} else {
			if ( a != null && rhs.a == null )
				return 1;
			if ( a == null && rhs.a != null )
				return -1;
		}
		
		// Null B element semantics.
		if ( b != null && rhs.b != null) {
			// The sign comes straight from b.compareTo and is not normalised to -1 or 1.
			return b.compareTo(rhs.b);
		} else {
			if ( b != null && rhs.b == null )
				return 1;
			if ( b == null && rhs.b != null )
				return -1;
		}
		
		return 0;
	}
}
