package ast;

import errorMsg.ErrorMsg;

/**
 * An offset tagged as belonging to the data or the text section. dataStart and dataEnd are static,
 * so they are shared by all addresses.
 */
public class Address 
{
	private boolean isData;
	
	private long address;
	
	private static long dataStart = 0;
	
	private static long dataEnd = 0;
	
	/** Constructor for Address class.
		isDat should be true for data addresses, and 
		false for text section addresses. */
	public Address(long adr, boolean isDat) { 
		address = adr; isData = isDat; 
	}
	
	public long getAddress() {
		return address;
	}

	/** Returns true for data addresses, false for text section addresses. */	
	public boolean isData() { 
		return isData;
	}
	
	/**
	 * Keeps the section flag; only the offset moves.
	 */
	public Address plus(long num) {
		return new Address(getAddress() + num, isData());
	}
	
	/** Return a String representation of this address. */
	public String toString() {
		return address + (isData ? "[data]" : "[text]");
	}
	
	public boolean equals(Address other) {
		if (other == null) 
			return false;
		if (this.isData != other.isData) 
			return false;
		if (this.address != other.address)
			return false;
		return true;
	}
	
	public static long getDataStart() {
		return dataStart;
	}
	
	public static long getDataEnd() {
		return dataEnd;
	}

	public static void setDataStart(long start) {
		dataStart = start;
	}
	
	public static void setDataEnd(long end) {
		dataEnd = end;
	}	

	/**
	 * Data offsets are relative to dataStart, so with dataStart 4096 a data offset 8 estimates to
	 * 4104. Text addresses are returned unchanged.
	 */
	public long valueEstimate(ErrorMsg errorMsg) {
		if (isData)
			return dataStart + address;
		return address;
	}
}
