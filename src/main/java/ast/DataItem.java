package ast;

import errorMsg.ErrorMsg;

/** Interface implemented by data items in an MIPS instruction. */
public abstract class DataItem
{
    /**
     * Source position used when reporting errors about this item.
     */
    protected int pos;

    /** Constructor for DataItem class. */
    public DataItem(int p) 
    {
	pos = p;
    }

	/** Return an integer representation of this data item.
	    Return -1 if this data item is not a numeric value 
		or if the data item is undefined. */
	public abstract int numVal(ErrorMsg errorMsg);

    /** Return the position that corresponds to the beginning of this data item */
    public int getPos() { return pos; }

    /** Say whether this data item is represented as a register.
	Return false by default.  Return true only in subclasses
	representing registers. */
    public boolean isRegister() { return false; }

    /**
     * True only in subclasses representing string literals; false by default.
     */
    public boolean isString() { return false; }

    /** Return true if this is a label.  Return false by default.
	Return true only in classes representing labels. */
    public boolean isLabel() { return false; }
}
