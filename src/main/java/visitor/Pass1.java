package visitor;

import ast.AbsInstr;
import ast.DataItem;
import ast.Directive;
import ast.Instr;
import ast.InstrList;
import ast.Label;
import ast.LabelDataItem;
import ast.Symbol;

import errorMsg.ErrorMsg;

import java.util.Hashtable;

/**
 *
 * pass 1 of assembler.
 * build symbol table which maps label names to labels.
 * also make sure all labels refer to real addresses.
 *
 */

public class Pass1 extends AbstractPass {
    /**
     * Maps each label name to its first definition; later definitions with the same name are
     * reported and never replace it.
     */
    private Hashtable<Symbol,Label> adrTbl = new Hashtable<Symbol,Label>();
    private boolean inDataMode = false;

    public Pass1(ErrorMsg em) {
        super(em);
    }

    public Hashtable<Symbol,Label> getHashTable() {
        return adrTbl;
    }

    public InstrList process (InstrList il) {
        // The branch is prepended before labels are linked, so its "main" operand is resolved like
        // any other reference, and a missing main shows up as an undefined name.
        il = addMainBranch(il);
        putLabels(il);
        linkLabelDataItems(il);
        return il;
    }

    /**
     *
     *
     * add a branch to main, so main doesn't have to be the first instruction
     *
     */

    private InstrList addMainBranch(InstrList il) {
        // Position -8 is negative, and Pass2 writes debug output only for items whose position is
        // non-negative, so this generated jump has no source text attached.
        DataItem mainItem = new LabelDataItem(-8,Symbol.symbol("main"));
        Instr i = new Instr(-8,Symbol.symbol("j"),mainItem);
        return new InstrList(i,il);
    }

    /**
     *
     * add labels to the hash table
     *
     */

    private void putLabels(InstrList il) {
        for(InstrList p = il; p != null; p = p.next) {
            AbsInstr instr = p.val;
            if (! instr.isLabel())
                continue;
            Label lbl = (Label)instr;
            Symbol name = lbl.getName();
            if (adrTbl.containsKey(name))
                error(lbl,"Duplicate label name: "+name);
            else
                adrTbl.put(name,lbl);
        }
    }



    /**
     *
     * if there are label data items, link them to the corresponding labels.
     * (need to check whether labels are defined, etc)
     *
     */

    private void linkLabelDataItems(InstrList il) {
        // Runs only after putLabels has seen the whole list, so references to labels defined later
        // in the source still resolve.
        for(InstrList p = il; p != null; p = p.next) {
            AbsInstr instr = p.val;
            if ((instr.isLabel())) {
                continue;
            } else if (instr.isDirective()) {
		DataItem[] items = ((Directive) instr).allOperands();
		for (int i = 0; i < items.length; i++)
		    link(items[i]);
	    } else {
		Instr ins = (Instr) instr;
		// Instructions carry operands 1 to 3; link ignores null, so unused slots need no check.
		for (int i = 1; i <= 3; i++)
		    link(ins.getDataItem(i));
	    }

        }
    }

    /**
     *
     * link a single data item to its label
     *
     */

    private void link(DataItem di) {
	if (di != null && di instanceof LabelDataItem) {
	    LabelDataItem ldi = (LabelDataItem)di;
	    Symbol sym = ldi.getName();
	    Label lbl = adrTbl.get(sym);
	    if (lbl == null) {
		lbl = new Label(di.getPos(),sym);
		error(ldi,"undefined name: "+sym);
	    }
	    ldi.setLabel(lbl);
	}
    }
}
