package ast;

import treedisplay.TreeDisplayable;
import treedisplay.TreeDrawException;

/** Instruction list of a MIPS program. */
public class InstrList implements TreeDisplayable
{
    /** Value of the first instruction of this list, or null
	for an empty list. */
    public AbsInstr val;
    /** The rest of this instruction list, or null for the empty
	list. */
    public InstrList next;

    /** Create a nonempty instruction list. */
    public InstrList(AbsInstr v, InstrList n)
    {
	val = v;
	next = n;
    }

    //---------------------------------------------------------
    // Methods for TRAPR drawing

    /** Return the i'th subtree of this phrase.  Subtree 0 is the
        first instruction, subtree 1 is the second, etc. */
    public TreeDisplayable getDrawTreeSubobj(int n)
	throws TreeDrawException
    {
	if (n < 0)
	    throw new TreeDrawException();
	if (n == 0)
	    return val;
	if (next == null)
	    throw new TreeDrawException();
	return next.getDrawTreeSubobj(n - 1);
    }

    /** Return the links that is used in displaying the phrase as a node in 
        the tree.  Return null, because it is always a list node. */
    public TreeDisplayable[] getDrawTreeLinks()
    { return null; }

    /** How this phrase looks in a short phrase node in a tree. */
    public String shortDescription(Object info) { return "[instruction list]"; }

    /** How this phrase looks in a long phrase box in a tree. */
    public String longDescription(Object info) { return shortDescription(info); }

    /** Should an instruction list be a list node in the tree display? */
    public boolean nodeIsList() { return true; }
}
