package org.ellanex.langutils.tuples;

/**
 * Functional-style Tuples (a.k.a. Product Types)
 * <p>
 * Simple data structure for carrying two values of given type.
 * Convenience factory methods are provided. Natural ordering
 * is undefined in this class, use the {@code ComparableTwoTuple} special
 * case for a natural ordering assuming both contained values are
 * Comparable.
 * 
 * @see ComparableTwoTuple
 */
public class TwoTuple<TA, TB>
{
	/**
	 * Final references only. A tuple holding mutable elements can still change, and its hashCode
	 * changes with them.
	 */
	public final TA a;
	public final TB b;
	
	public TwoTuple(TA first, TB second)
	{
		a = first;
		b = second;
	}
	
	/**
	 * Retrieve first value.
	 * 
	 * @return Immutable value.
	 */
	public final TA getA()
	{
		return a;
	}
	
	/**
	 * Retrieve second value.
	 * 
	 * @return Immutable value.
	 */
	public final TB getB()
	{
		return b;
	}
	
	/**
	 * Factory method for creating typed instances.
	 *  
	 * @param first
	 * @param second
	 * 
	 * @return New Instance.
	 */
	public static <TC, TD> TwoTuple<TC, TD> make(TC first, TD second)
	{
		return new TwoTuple<TC, TD>(first, second);
	}
	
	/**
	 * Shorthand alias for make().
	 * 
	 * @param first
	 * @param second
	 * 
	 * @return New Instance.
	 */
	public static <TC, TD> TwoTuple<TC, TD> c(TC first, TD second)
	{
		return make(first, second);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		
		// Subclasses match too, so a TwoTuple and a ComparableTwoTuple with equal elements are
		// equal in both directions.
		if (obj instanceof TwoTuple<?,?>) {
			// Blind cast, ignore ClassCastExceptions.
			try
			{
				// Generic types are erased, so this cast succeeds for any TwoTuple regardless of
				// its element types.
				TwoTuple<TA, TB> rhs = (TwoTuple<TA,TB>)obj;
				
				// A-Element equality check.
				boolean lhsIsNull = a == null;
				boolean rhsIsNull = rhs.a == null;
				// Two nulls count as equal; exactly one null makes the tuples unequal.
				if(lhsIsNull || rhsIsNull) {
					if(lhsIsNull ^ rhsIsNull) return false;
				} else {
					if(!a.equals(rhs.a)) return false;
				}
				
				// B-Element equality check.
				lhsIsNull = b == null;
				rhsIsNull = rhs.b == null;
				if(lhsIsNull || rhsIsNull) {
					return lhsIsNull && rhsIsNull;
				} else {
					return b.equals(rhs.b);
				}
				
			} catch (ClassCastException e) {
				return false;
			}
		}
		
		return false;
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 53;
		int result = 7;
		// A null element hashes as 0. (null, null) gives 53 * (53 * 7) = 19663, consistent with
		// equals treating two nulls as equal.
		result = prime * result + ( (a != null)?(a.hashCode()):0 );
		result = prime * result + ( (b != null)?(b.hashCode()):0 );
		return result;
	}
	
	@Override
	public String toString()
	{
		return "(" + a + ", " + b + ")";
	}
}
