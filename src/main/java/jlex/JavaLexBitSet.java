package jlex;

/**
 * A vector of bits that grows as needed.  Simpler than java.util.BitSet
 */
final class JavaLexBitSet implements Cloneable
{

	static final int BITS = 6;  // log2 of the number of bits per machine word

	static final int MASK = (1 << BITS) - 1;  // mask for mapping bit# to word

	long[] bits;

	/**
	 * Allocate a bit set of at least 64 bits.
	 */
	public JavaLexBitSet()
	{
		this(64);
	}

	/**
	 * Allocate a bit set with at least <code>nbits</code>
	 *
	 * @param nbits number of bits requested
	 */
	public JavaLexBitSet(int nbits)
	{
		// nbits/BITS + 1 words may be a bit long, 
		// but allows us to avoid checking for 0 words
		bits = new long[nbits2size(nbits)];
	}

	private int nbits2size(int nbits)
	{
		// Convert # of bits to # of words needed
		// = nbits/BITS + 1 but avoiding division
		return (nbits >> BITS) + 1;
	}

	/**
	 * Grows the array so it covers bit number nbits; it never shrinks, and new words start at
	 * zero.
	 */
	private void resize(int nbits)
	{
		// Must allocate at least # bits requested
		int newsize = Math.max(bits.length, nbits2size(nbits));
		long[] newbits = new long[newsize];
		System.arraycopy(bits, 0, newbits, 0, bits.length);
		bits = newbits;
	}

	/**
	 * Set the bit indexed by <code>bit</code>
	 *
	 * @param bit number of bit to set
	 */
	public void set(int bit)
	{
		int n = bit >> BITS;
		if (n >= bits.length) resize(bit);
		bits[n] |= 1L << (bit & MASK);
	}

	/**
	 * Clears the bit indexed by <code>bit</code>
	 *
	 * @param bit number of bit to clear
	 */
	public void clear(int bit)
	{
		int n = bit >> BITS;
		if (n >= bits.length) resize(bit);
		bits[n] &= ~(1L << (bit & MASK));
	}

	/**
	 * Test the bit indexed by <code>bit</code>
	 *
	 * @param bit number of bit to test
	 */
	public boolean get(int bit)
	{
		int n = bit >> BITS;
		return (n < bits.length) ? (bits[n] & (1L << (bit & MASK))) != 0
				: false;
	}

	/**
	 * Intersect with <code>set</code>.  I.e. for all
	 * elements of the set or this set, keep only those
	 * common to both.
	 */

	public void and(JavaLexBitSet set)
	{
		int n = Math.min(bits.length, set.bits.length);
		// AND the common elements
		for (int i = n; i-- > 0; )
		{
			bits[i] &= set.bits[i];
		}
		// Clear the trailing elements of this set
		for (; n < bits.length; n++)
		{
			bits[n] = 0;
		}
	}

	/**
	 * Union with <code>set</code>.  I.e. for all
	 * elements of the set or this set, add to this set
	 * elements from both.
	 */

	public void or(JavaLexBitSet set)
	{
		int n = Math.min(bits.length, set.bits.length);
		// OR the common elements
		for (int i = n; i-- > 0; )
		{
			bits[i] |= set.bits[i];
		}
		// Trailing elements should not be affected.
	}

	/**
	 * Exclusive or with  <code>set</code>.
	 */

	public void xor(JavaLexBitSet set)
	{
		int n = Math.min(bits.length, set.bits.length);
		// XOR the common elements
		for (int i = n; i-- > 0; )
		{
			bits[i] ^= set.bits[i];
		}
		// Trailing elements should not be affected.
	}

	/**
	 * Return a hash code based on the bits.
	 */
	public int hashCode()
	{
		// Build a hash code based on values of the bits 
		// this gives a bit more spread than adding ^h or |h
		// Weight them by position in bitset.
		long h = 1234;
		for (int i = bits.length; --i >= 0; )
		{
			h ^= bits[i] * i;
		}
		return (int) ((h >> 32) ^ h);
	}

	/**
	 * This is the capacity in bits, not the number of set bits: 2 words give 128.
	 */
	public int size()
	{
		return bits.length << BITS;
	}

	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof JavaLexBitSet))
		{
			return false;
		}
		JavaLexBitSet set = (JavaLexBitSet) obj;
		int n = Math.min(bits.length, set.bits.length);
		// Compare the common elements
		for (int i = n; i-- > 0; )
		{
			if (bits[i] != set.bits[i])
			{
				return false;
			}
		}
		// Compare the uncommon elements
		if (bits.length > n)
		{
			for (int i = bits.length; i-- > n; )
			{
				if (bits[i] != 0) return false;
			}
		}
		else if (set.bits.length > n)
		{
			for (int i = set.bits.length; i-- > n; )
			{
				if (set.bits[i] != 0) return false;
			}
		}
		return true;
	}

	public Object clone()
	{
		try
		{
			JavaLexBitSet set = (JavaLexBitSet) super.clone();
			set.bits = new long[bits.length];
			System.arraycopy(bits, 0, set.bits, 0, bits.length);
			return set;
		}
		catch (CloneNotSupportedException ex)
		{   // Should never happen
			throw new InternalError();
		}
	}

	public String toString()
	{
		String str = "";
		for (int i = 0; i < bits.length << BITS; i++)
		{
			if (get(i))
			{
				if (str.length() > 0)
				{
					str += ", ";
				}
				str += i;
			}
		}
		return "{" + str + "}";
	}
}
