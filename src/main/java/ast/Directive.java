/*
 * Assembler directive node: holds its opcode symbol and operand items, prints them separated by
 * spaces, and reports itself as a directive.
 */
package ast;

public class Directive extends AbsInstr 
{
    private Symbol opName;
    private DataItem[] items;

    public Directive(int p, Symbol op, DataItem di)
    {
	super(p);
	opName = op;
	items = new DataItem[1];
	items[0] = di;
    }

    public Directive(int p, Symbol op, DataItem[] dis)
    {
	super(p);
	opName = op;
	items = dis;
    }

    /** Return a string representation of this instruction. */
    public String toString()
    {
	String rtnVal = opName.toString();
	for (int i = 0; i < items.length; i++) {
	    rtnVal = rtnVal + " " + items[i];
	}
	return rtnVal;
    }
	
    public Symbol getOpName()
	{
		return opName;
	}
	
	public DataItem getItem() 
	{
		// Returns null instead of failing when the directive was built with an empty array.
		return items.length > 0 ? items[0] : null;
	}
	
    /** Say this is a directive */
    public boolean isDirective() { return true; }

    /**
     * Hands back the stored array itself, so changes a caller makes to it show up in this
     * directive.
     */
    public DataItem[] allOperands() { return items; }

    public void setAuxList(InstrList lst) { }

    public String shortDescription(Object info) { 
	if (items == null)
	    return "" + opName;
	return toString();
    }
}
