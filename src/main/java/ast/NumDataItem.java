/*
 * An integer operand whose numVal, getVal and valueEstimate all return the stored value without
 * reporting any error.
 */
package ast;

import errorMsg.ErrorMsg;

/** Representation of a numeric data item. */
public class NumDataItem extends ValDataItem
{
    int numVal;

    public NumDataItem(int p, int nv)
    {
	super(p);
	numVal = nv;
    }

    public int numVal(ErrorMsg errorMsg)
    { return numVal; }

    public String toString() { return "" + numVal; }

    public int getVal() {
		return numVal;
	}

	public int valueEstimate(ErrorMsg errorMsg) { 
		return numVal;
	}
}
