package ast;

import errorMsg.ErrorMsg;

/** Representation of a string data item. */
public class StringDataItem extends DataItem
{
    public String val;

    public StringDataItem(int p, String str)
    {
	super(p);
	val = str;
    }

    /** A string has no integer representation, so
	report an error and return -1. */
    public int numVal(ErrorMsg errorMsg)
    {
	errorMsg.error(pos, "internal error: \"" + val +
		       "\" does not have a numeric value");
	return -1;
    }

    /** Say whether this data item is represented as a string. */
    public boolean isString() { return true; }

    /** Return a string representation of the number (or string) value
	of this data item. */
    public String toString() { return "\"" + val + "\""; }

    public String getVal() { return val; }
}
