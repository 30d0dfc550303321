package fenriMex;

public class ByteVector {
	/*
		similar to Vector but for bytes;
		simply allows the vector to grow
	*/
 	private	byte[] elements;
 	private int	count;

	public ByteVector() {
		elements = new byte[64];
		count = 0;
	}

	public void extend(int n) { /* increase size by n; fill with 0s; */
		if (n < 0) {
			return;
		}/* if ... */
		int newCount = count + n;
		if (newCount > elements.length) {
			byte[] newElements = new byte[Math.max(newCount, elements.length*2)];
			int i;
			for (i=0; i<count; i++) {
				newElements[i] = elements[i];
			}/* for ... */
			elements = newElements;
		}/* if ... */
		count = newCount;
	}/* extend */

	public byte elementAt(int n) {
		if (n >= count) {
			throw new ArrayIndexOutOfBoundsException(n);
		}/* if ... */
		return elements[n];

	}/* elementAt */

	public void set(int n, byte val) {
		if (n >= count) {
			throw new ArrayIndexOutOfBoundsException(n);
		}/* if */
		elements[n] = val;
	}

	public int size() {
		return count;
	}/* size */

	public boolean equals(Object obj) {
		if (!(obj instanceof ByteVector)) {
			return false;
		}/* if ... */
		ByteVector other = (ByteVector) obj;
		if (count != other.count) {
			return false;
		}/* if ... */
		int i;
		for (i=0; i<count; i++) {
			if (elements[i] != other.elements[i]) {
				return false;
			}/* if */
		}/* for */
		return true;
	}/* equals */

	public int hashCode() {
			/* overrides method */
		int rtnVal = 72743;

		int i;
		for (i=0; i<count; i++) {
rtnVal *= 978267;
			rtnVal += elements[i];
		}/* for */
		return rtnVal;
	}/* hashCode */



}/* class */
