package ast;

import java.util.Hashtable;
import java.util.Vector;

import treedisplay.TreeDisplayable;
import treedisplay.TreeDrawException;

public class ExtendedInstr extends Instr
{
	private static Hashtable<String, Integer> branchDefnTable = initBranchDefnTable();
		
	private InstrList auxList = null;
	
	/**
	 * Control-flow links between extended instructions. addTarget keeps both vectors in step.
	 */
	private Vector<ExtendedInstr> targets = new Vector<ExtendedInstr>();
	private Vector<ExtendedInstr> sources = new Vector<ExtendedInstr>();
	
	public ExtendedInstr(int p, Symbol op, DataItem d1, DataItem d2, DataItem d3)
	{
	    super(p, op, d1, d2, d3);
	}

	public ExtendedInstr(int p, Symbol op, DataItem d1, DataItem d2)
	{
	    this(p, op, d1, d2, null);
	}

	public ExtendedInstr(int p, Symbol op, DataItem d1)
	{
	    this(p, op, d1, null, null);
	}

	public ExtendedInstr(int p, Symbol op)
	{
	    this(p, op, null, null, null);
	}
	
	public void setAuxList(InstrList lst) { auxList = lst; }
	
	public void addTarget(ExtendedInstr instr) {
		targets.add(instr);
		instr.sources.add(this);
	}
		
    private static Hashtable<String, Integer> initBranchDefnTable()
    {
	Hashtable<String, Integer> rtnVal = new Hashtable<String, Integer>();
	// Maps each branch opcode to a kind code; values <= 0 mark
	// unconditional branches.
	rtnVal.put("bne", 2);
	rtnVal.put("bnez", 2);
	rtnVal.put("beq", 3);
	rtnVal.put("beqz", 2);
	rtnVal.put("blt", 3);
	rtnVal.put("bltz", 2);
	rtnVal.put("bge", 3);
	rtnVal.put("bgez", 2);
	rtnVal.put("bgt", 3);
	rtnVal.put("bgtz", 2);
	rtnVal.put("ble", 3);
	rtnVal.put("blez", 2);
	rtnVal.put("bltu", 3);
	rtnVal.put("bgtu", 3);
	rtnVal.put("bgeu", 3);
	rtnVal.put("bleu", 3);
	rtnVal.put("bgezal", 2);
	rtnVal.put("bltzal", 2);
	rtnVal.put("jal", 1);
	rtnVal.put("b", -1);
	rtnVal.put("j", -1);
	rtnVal.put("jr", 0);
	return rtnVal;
    }	
	
    /** For the opcode of this instruction return 
	true if instr is: b, j, jr.
	return false otherwise. */
    public boolean isUncondBranch()
    {
	Integer lookupVal = branchDefnTable.get(getOpName().toString());
	if (lookupVal == null)
	    return false;
	return lookupVal.intValue() <= 0;
    }
	
	
	public Vector<ExtendedInstr> getTargets() {
		return new Vector<ExtendedInstr>();
	}

    /** Return the auxiliary instruction list as subtree 0, if there is one. */
    public TreeDisplayable getDrawTreeSubobj(int n)
	throws TreeDrawException
    {
	if (n == 0 && auxList != null)
	    return auxList;
	throw new TreeDrawException();
    }

    /** Link to the auxiliary instruction list, if there is one. */
    public TreeDisplayable[] getDrawTreeLinks()
    {
	if (auxList == null)
	    return null;
	return new TreeDisplayable[] { auxList };
    }
}
