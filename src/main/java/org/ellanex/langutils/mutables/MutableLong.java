package org.ellanex.langutils.mutables;

/**
 * Mutable proxy for long.
 * 
 * @see Long
 */
public final class MutableLong {
	/**
	 * Unsynchronized; concurrent inc and dec calls can lose updates.
	 */
	long v;
	
	/**
	 * Return primitive value.
	 * 
	 * @return The long backing this MutableLong.
	 */
	public final long apply()
	{
		return this.v;
	}
	
	/**
	 * Return primitive value.
	 * 
	 * @return The long backing this MutableLong.
	 */
	public final long get()
	{
		return this.v;
	}
	
	/**
	 * Increment wrapped long by one.
	 * 
	 * @return The new long in this MutableLong.
	 */
	public final long inc()
	{
		// Wraps on overflow: from Long.MAX_VALUE this yields Long.MIN_VALUE.
		this.v += 1;
		return this.v;
	}
	
	/**
	 * Decrement wrapped long  by one.
	 * 
	 * @return The new long in this MutableLong.
	 */
	public final long dec()
	{
		this.v -= 1;
		return this.v;
	}
	
	/**
	 * Increment wrapped long by given amount
	 *
	 * @return The new long in this MutableLong.
	 */
	public final long inc(long i)
	{
		this.v += i;
		return this.v;
	}
	
	/**
	 * Decrement wrapped long by given amount.
	 *
	 * @return The new long in this MutableLong.
	 */
	public final long dec(long i)
	{
		this.v -= i;
		return this.v;
	}
	
	@Override
	public final String toString()
	{
		return "MutableLong [v=" + v + "]";
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same fold as Long.hashCode, then adds 31. Example: v = 1 gives 32, and v = -1
		// folds to 0, giving 31.
		result = prime * result + (int) (v ^ (v >>> 32));
		return result;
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
		MutableLong other = (MutableLong) obj;
		if (v != other.v)
			return false;
		return true;
	}

	public MutableLong(long v) {
		super();
		this.v = v;
	}
	
	public final long longValue()
	{
		return this.v;
	}
	
	public final int intValue()
	{
		// Narrowing keeps only the low 32 bits: 4294967297L (2^32 + 1) yields 1.
		return (int)this.v;
	}

	public final float floatValue()
	{
		// Rounds once the magnitude exceeds 2^24; doubleValue rounds past 2^53.
		return this.v;
	}
	
	public final double doubleValue()
	{
		return this.v;
	}
}
