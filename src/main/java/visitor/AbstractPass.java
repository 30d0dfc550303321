package visitor;

import ast.AbsInstr;
import ast.DataItem;
import ast.Symbol;

import errorMsg.ErrorMsg;

public abstract class AbstractPass {
    static final boolean bigEndian = true;
    protected ErrorMsg errorMsg;
    /**
     * Static, so it is shared by every pass. InstrTemplate also sets it when a template has an
     * illegal modifier.
     */
    static boolean errorFound = false;
    
    // Instruction table used by this pass.
    protected InstrSpec iSpec;
    /**
     * This method provides a hook for a client to specify which instruction
     * table the pass should use.
     * @param spec The desired instruction class instance.
     */
    public void setISpec(InstrSpec spec) {
        iSpec = spec;
    }
    
    protected AbstractPass(ErrorMsg errMsg) {errorMsg = errMsg;}
    
    protected static Symbol 
	textSym = Symbol.symbol(".text"),
	dataSym = Symbol.symbol(".data"),
	globlSym = Symbol.symbol(".globl");

    /*
     * The index of a directive in this array is its directive number.
     */
    protected static Symbol directives[] = {
	Symbol.symbol(".text"),
	Symbol.symbol(".data"),
	Symbol.symbol(".asciiz"),
	Symbol.symbol(".space"),
	Symbol.symbol(".align"),
	Symbol.symbol(".word"),
	Symbol.symbol(".globl"),
	Symbol.symbol(".float"),
	Symbol.symbol(".double"),
	Symbol.symbol(".ascii"),
	Symbol.symbol(".byte"),
	Symbol.symbol(".half"),
    };
    
    /**
     * Compares by reference, so only the very Symbol objects stored in directives match. -1 means
     * not a directive. Positions are directive numbers, so reordering the array renumbers them.
     */
    protected int getDirectiveNum(Symbol sym) {
	for(int i = 0; i < directives.length; i++)
	    if (sym == directives[i])
		return i;
	return -1;
    }

    protected void error(AbsInstr instr, String msg) {
	errorMsg.error(instr.getPos(),msg);
    }    
    
    protected void error(DataItem item, String msg) {
	errorMsg.error(item.getPos(),msg);
    }    
    
    protected void warning(AbsInstr instr, String msg) {
	errorMsg.warning(instr.getPos(),msg);
    }    
    
    protected void warning(DataItem item, String msg) {
	errorMsg.warning(item.getPos(),msg);
    }    
}
