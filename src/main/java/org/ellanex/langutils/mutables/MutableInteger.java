package org.ellanex.langutils.mutables;

/**
 * Mutable proxy for Integer
 * <p>
 * Contains an internal positive or negative int. Mutable set via:
 * inc() and dec()
 */
public final class MutableInteger {
	/**
	 * Unsynchronized; concurrent inc and dec calls can lose updates.
	 */
	int i;
	
	/**
	 * Return primitive Integer value.
	 * 
	 * @return The integer backing this MutableInteger.
	 */
	public final int apply()
	{
		return this.i;
	}
	
	/**
	 * Return primitive Integer value.
	 * 
	 * @return The integer backing this MutableInteger.
	 */
	public final int get()
	{
		return this.i;
	}
	
	/**
	 * Increment primitive that this MutableInteger backs by 1.
	 * 
	 * @return Incremented primitive.
	 */
	public final int inc()
	{
		// Pre-increment returns the new value. Overflow wraps silently: from Integer.MAX_VALUE
		// this yields Integer.MIN_VALUE.
		return ++this.i;
	}
	
	/**
	 * Decrement primitive that this MutableInteger backs by 1.
	 * 
	 * @return Decremented primitive.
	 */
	public final int dec()
	{
		return --this.i;
	}
	
	/**
	 * Increment the primitive this object backs by the given amount.
	 * 
	 * @return Incremented primitive.
	 */
	public final int inc(int i)
	{
		// The parameter shadows the field, hence this.i. The compound assignment returns the
		// updated value and wraps on overflow.
		return this.i += i;
	}
	
	/**
	 * Decrement the primitive this object backs by the given amount.
	 * 
	 * @return Decremented primitive.
	 */
	public final int dec(int i)
	{
		return this.i -= i;
	}

	@Override
	public final int hashCode() {
		// Hash is the value itself, the same as Integer.hashCode.
		return i;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MutableInteger other = (MutableInteger) obj;
		if (i != other.i)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "MutableInteger [i=" + i + "]";
	}

	public MutableInteger(int i)
	{
		this.i = i;
	}
	
	public final int intValue()
	{
		return i;
	}

	public final long longValue()
	{
		return i;
	}

	public final float floatValue()
	{
		// Widening to float rounds above 2^24: 16777217 becomes 16777216.0f.
		return i;
	}
	
	public final double doubleValue()
	{
		return i;
	}
}
