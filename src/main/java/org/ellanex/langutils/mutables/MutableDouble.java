package org.ellanex.langutils.mutables;

/**
 * Mutable proxy for Double.
 * 
 * @see Double
 */
public final class MutableDouble {
	/**
	 * inc and dec are unsynchronized read-modify-write steps, so concurrent callers need their own
	 * locking.
	 */
	double v;
	
	/**
	 * Return primitive Double value.
	 * 
	 * @return The double backing this MutableDouble.
	 */
	public final double apply()
	{
		return this.v;
	}
	
	/**
	 * Return primitive Double value.
	 * 
	 * @return The double backing this MutableDouble.
	 */
	public final double get()
	{
		return this.v;
	}
	
	/**
	 * Increment wrapped Double by one.
	 * 
	 * @return The new double in this MutableDouble.
	 */
	public final double inc()
	{
		this.v += 1;
		return this.v;
	}
	
	/**
	 * Decrement wrapped Double by one.
	 * 
	 * @return The new double in this MutableDouble.
	 */
	public final double dec()
	{
		this.v -= 1;
		return this.v;
	}
	
	/**
	 * Increment wrapped Double by given amount
	 *
	 * @return The new double in this MutableDouble.
	 */
	public final double inc(double i)
	{
		this.v += i;
		return this.v;
	}
	
	/**
	 * Decrement wrapped Double by given amount.
	 *
	 * @return The new double in this MutableDouble.
	 */
	public final double dec(double i)
	{
		this.v -= i;
		return this.v;
	}

	@Override
	public final String toString()
	{
		return "MutableDouble [v=" + v + "]";
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Folds the 64-bit pattern by XOR of its halves, then adds 31. Example: v = 1.0 has bits
		// 0x3FF0000000000000, which folds to 0x3FF00000, giving 1072693279.
		temp = Double.doubleToLongBits(v);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class is final, so this matches only another MutableDouble.
		if (getClass() != obj.getClass())
			return false;
		MutableDouble other = (MutableDouble) obj;
		if (Double.doubleToLongBits(v) != Double.doubleToLongBits(other.v))
			return false;
		return true;
	}

	public MutableDouble(double v) {
		super();
		this.v = v;
	}

}
