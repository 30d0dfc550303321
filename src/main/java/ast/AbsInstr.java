package ast;

import treedisplay.TreeDisplayable;
import treedisplay.TreeDrawException;

/** Absrtact superclass of instruction classes in spim parse trees.  This abstract
    class has subclasses len classes that represent instructions,
    directives, etc. */
public abstract class AbsInstr implements TreeDisplayable 
{
    /**
     * Source position of the first token, used as the location for error reports.
     */
    private int pos;
    private Address address;

    /** Construct an instruction whose first token is at position p, from which 
	errors may be reported. */
    public AbsInstr(int p) 
    { 
        pos = p; 
        // Every instruction starts at data offset 0 until setAddress gives it another address.
        address = new Address(0, true);
    }

    /** Set the description of this instruction. */
    public void setDescr(String d) { }

    /** Is this a directive? */
    public boolean isDirective() { return false; }

    /** Is this a label? */
    public boolean isLabel() { return false; }

    /** Return the position that corresponds to the beginning of this instruction */
    public int getPos() { return pos; }

    /** Return all operands (both destination and source operands) of this
	instruction, in left-to-right order.  For directives, return the
	operands.  For labels, return an empty array. */
    public abstract DataItem[] allOperands();

    /** Set the auxiliary instruction list of this instruction. */
    public abstract void setAuxList(InstrList lst);

    public Address getAddress() {
		return address;
	}

    /**
     * Returns true only when the stored address changed. An equal address leaves the existing
     * object in place and returns false.
     */
    public boolean setAddress(Address adr) { 
		if (!address.equals(adr)) { 
			address = adr;
			return true;
		}
		return false;
	}

    //---------------------------------------------------------
    // Methods for TRAPR drawing

    /** Return the i'th subphrase of this phrase. */
    public TreeDisplayable getDrawTreeSubobj(int n)
	throws TreeDrawException
    { throw new TreeDrawException(); }

    /** Return the links that is used in displaying the phrase as a node in 
        the tree. */
    public TreeDisplayable[] getDrawTreeLinks()
    { return null; }

    /** How this phrase looks in a short phrase node in a tree. */
    public String shortDescription(Object info) { return "####"; }

    /** How this phrase looks in a long phrase box in a tree. */
    public String longDescription(Object info) { return shortDescription(info); }

    /** Should this phrase be a list node in the tree display? */
    public boolean nodeIsList() {
	return false; 
    }

    // Returns true if instruction is b, j, or jr
    public boolean isUncondBranch() { return false; }
}
