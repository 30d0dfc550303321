/*
 * A double-valued operand whose integer views truncate toward zero, while doubleValueEstimate
 * keeps the fraction.
 */
package ast;

import errorMsg.ErrorMsg;

/** Representation of a double data item. */
public class DoubleDataItem extends ValDataItem
{
    double numVal;

    public DoubleDataItem(int p, double nv)
    {
	super(p);
	numVal = nv;
    }

    /**
     * The cast drops the fraction, so 2.7 gives 2 and -2.7 gives -2.
     */
    public int numVal(ErrorMsg errorMsg)
    { return (int)numVal; }

    public String toString() { return "" + numVal; }

    public int getVal() { return (int)numVal; }

    public int valueEstimate(ErrorMsg errorMsg) { return (int)numVal; }

	public double doubleValueEstimate(ErrorMsg errorMsg) { 
		return numVal; 
	}
}
