package ast;

import errorMsg.ErrorMsg;

/** Representation of a label data item. */
public class LabelDataItem extends ValDataItem
{
    Symbol sym;
	/**
	 * Null until setLabel resolves the name. Until then, toString falls back to the symbol name.
	 */
	Label label;
    int offset;

	/** Construct an unresolved label dataItem, to be resolved later. */
    public LabelDataItem(int p, Symbol sy, int off)
    {
	super(p);
	sym = sy;
	label = null;
	offset = off;
    }

	public LabelDataItem(int p, Symbol sy) {
		this(p, sy, 0);
	}
	
	public void setLabel(Label lab) {
		label = lab;
	}
	
    public Symbol getName() { return sym; }

    public int numVal(ErrorMsg errorMsg)
    {
		Address adr = (label == null) ? null : label.getAddress();
		if (adr == null) 
			errorMsg.error(pos, "Undefined name: '" + sym +"'");
    	return valueEstimate(errorMsg);
    }

    public String toString() { 
		if (label == null)
		    return sym.toString();
		return label.getName().toString(); 
	}

    /** Return an estimate of the relative value of the label item. */
    public int valueEstimate(ErrorMsg errorMsg)
    {
		if (label == null && errorMsg != null)
		    errorMsg.error(-1, "internal error: null label");
	
		Address adr = (label == null) ? null : label.getAddress();
		if (adr == null) 
			return offset;
		else 
			return offset + (int)adr.valueEstimate(errorMsg);
    }
	
    /** Say this is a label */
    public boolean isLabel() { return true; }
}
