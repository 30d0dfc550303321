package ast;

import java.util.Hashtable;

/** Data item that corresponds to a MIPS XE register. */
public class MipsXRegisterDataItem extends RegisterDataItem
{
    private static Hashtable<String, Integer> tbl = initHashtable();

    protected Hashtable<String, Integer> tbl() { return tbl; }

    /** Construct a register data item from the given register
	name. */
    public MipsXRegisterDataItem(int p, String nam) { super(p, nam); }

    private static Hashtable<String, Integer> initHashtable()
    {
		Hashtable<String, Integer> ht = new Hashtable<String,Integer>();

		// Accepts exactly the names $0 through $126, each mapped to its own number. numVal treats
		// any other spelling as illegal.
		for (int i = 0; i <= 126; i++) {
	    	ht.put("$" + i, new Integer(i));
		}
		return ht;
    }
}
