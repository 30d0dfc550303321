/*
 * Gives register operands their numbers from one name table shared by all instances and built once
 * when the class loads. Each general register can be written by number or by conventional name,
 * and each floating-point register by its $f name, numbered after the general ones.
 */
package ast;

import java.util.Hashtable;

/** Data item that corresponds to a MIPS register. */
public class MipsRegisterDataItem extends RegisterDataItem
{
    private static Hashtable<String, Integer> tbl = initHashtable();

    /**
     * Every instance returns the same static table.
     */
    protected Hashtable<String, Integer> tbl() { return tbl; }

    /** Construct a register data item from the given register
	name. */
    public MipsRegisterDataItem(int p, String nam) { super(p, nam); }

    private static Hashtable<String, Integer> initHashtable()
    {
		Hashtable<String, Integer> ht = new Hashtable<String,Integer>();

		// $0..$31 and their names ($at is 1, $ra is 31) are the general registers; $f0..$f31
		// are the floating-point registers, numbered 32..63.
		String[] names = {"$zero", "$at", "$v0", "$v1", "$a0", "$a1", "$a2", "$a3",
			"$t0", "$t1", "$t2", "$t3", "$t4", "$t5", "$t6", "$t7",
			"$s0", "$s1", "$s2", "$s3", "$s4", "$s5", "$s6", "$s7",
			"$t8", "$t9", "$k0", "$k1", "$gp", "$sp", "$fp", "$ra"};
		// The names array must stay in register order. For example, i = 5 maps "$5" and "$a1" to 5
		// and "$f5" to 37.
		for (int i = 0; i <= 31; i++) {
	    	ht.put("$" + i, new Integer(i));
	    	ht.put(names[i], new Integer(i));
	    	ht.put("$f" + i, new Integer(32 + i));
		}
		return ht;
    }
}
