package ast;

import errorMsg.ErrorMsg;

import java.util.Hashtable;

/** Abstract superclass of RegisterDataItems. This class is intended
    to definine common properties and implementation to be used by
    classes representing each of the different ISA's that the assembly
    language to be displayed may have. */
public abstract class RegisterDataItem extends DataItem
{
    String name;
    private boolean isIndirect;

    /** Return the hashtable mapping register names to values
	appropriate for the particular subclass register data item. */
    protected abstract Hashtable<String, Integer> tbl();

    /** Construct a register data item with given name. */
    public RegisterDataItem(int p, String nam) 
    {
	super(p);
	name = nam; 
	isIndirect = false;
    }

    /** Set indirection value. */
    public void setIndirect(boolean b) { isIndirect = b; }

    /** Get indirection value. */
    public boolean getIndirect() { return isIndirect; }

    /** Return the number associated with this register.  Report an
	error and Return -1 if this ata item does not have a numeric
	value. */
    public int numVal(ErrorMsg errorMsg)
    { 
	Integer num = tbl().get(name); 
	if (num == null) {
	    if (errorMsg != null) {
		errorMsg.error(pos, "illegal register name: " + name);
	    }
	    return -1; 
	} else {
	    return num.intValue();
	}
    }

    /** Say whether this data item is represented as a register. */
    public boolean isRegister() { return true; }

	/** Return a string name that represents this data item. */
    public String toString() { return name + "[=" + numVal(null) +"]"; }
}
