/*
 * Ordinary instruction node with an opcode symbol and up to three operands, any of which may be
 * null; allOperands and toString skip the null ones.
 */
package ast;

/** Instruction of a MIPS program. */
public class Instr extends AbsInstr 
{
    private Symbol opName;
    private DataItem di1, di2, di3;

	/** Description of this instruction. */
    private String descr;

    public Instr(int p, Symbol op, DataItem d1, DataItem d2, DataItem d3)
    {
	super(p);
	opName = op;
	di1 = d1;
	di2 = d2;
	di3 = d3;
	descr = null;
    }

    public Instr(int p, Symbol op, DataItem d1, DataItem d2)
    {
	this(p, op, d1, d2, null);
    }

    public Instr(int p, Symbol op, DataItem d1)
    {
	this(p, op, d1, null, null);
    }

    public Instr(int p, Symbol op)
    {
	this(p, op, null, null, null);
    }

    /** Set the description of this instruction. */
    public void setDescr(String d) { descr = d; }

    public String getDescr() { return descr; }
	
    public Symbol getOpName()
	{
		return opName;
	}
	
    /**
     * This class keeps no auxiliary list, so the argument is ignored.
     */
    public void setAuxList(InstrList nullList) { }

    /** Return the n'th data item of this instruction,
	starting from 1. */
    public DataItem getDataItem(int n)
    {
	switch (n) {
	case 1:
	    return di1;
	case 2:
	    return di2; 
	case 3:
	    return di3;
	// Any index outside 1 to 3 yields null.
	default:
	    return null;
	}
    }

    /**
     * Counts non-null operands to size the array, then copies them in order, so gaps close up:
     * with only di1 and di3 set, the result has length 2 and holds di1 then di3.
     */
    public DataItem[] allOperands()
    {
	int count = 0;
	DataItem di;
	for (int i = 1; i <= 3; i++)
	    if (getDataItem(i) != null)
		count++;
	DataItem[] rtnVal = new DataItem[count];
	count = 0;
	for (int i = 1; i <= 3; i++) {
	    di = getDataItem(i);
	    if (di != null) {
		rtnVal[count] = di;
		count++;
	    }
	}
	return rtnVal;
    }

    /** Return a string representation of this instruction. */
    public String toString()
    {
	// Later operands are joined by commas and a set description is appended as a quoted #**
	// suffix; for example, opcode add with operands printing as x and y gives add x,y.
	String rtnVal = opName.toString();
	if (di1 != null)
	    rtnVal = rtnVal + " " + di1;
	if (di2 != null)
	    rtnVal = rtnVal + "," + di2;
	if (di3 != null)
	    rtnVal = rtnVal + "," + di3;
	if (descr != null)
	    rtnVal = rtnVal + " #**\"" + descr + "\"";
	return rtnVal;
    }

    public String shortDescription(Object info) { return toString(); }
}
