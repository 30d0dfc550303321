package ast;

import errorMsg.ErrorMsg;

/** Representation of a data item that has a numeric value. */
public abstract class ValDataItem extends DataItem
{
    public ValDataItem(int p) { super(p); }

    /** Return an estimate of the relative value of the data item. */
    public abstract int valueEstimate(ErrorMsg errorMsg);
	
	/** Return a double precision estimate of the relative value of 
		the data item. Default behavior returns integer part. 
		Override to get double precision. */
	public double doubleValueEstimate(ErrorMsg errorMsg) { 
		return valueEstimate(errorMsg);
	}
}
