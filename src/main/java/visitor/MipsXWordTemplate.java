/*
 * Checks one operand against the modifier letter at its position and returns the operand's numeric
 * value, throwing ArgMismatch when the operand does not fit. Register operands must be numbered
 * below 127. The l, L, g and G letters also compare the register with prev, the previous operand's
 * number. The value comes back exactly as numVal gave it; no bits are packed or shifted here.
 */
package visitor;

import ast.DataItem;
import ast.RegisterDataItem;

public class MipsXWordTemplate extends WordTemplate {
    public MipsXWordTemplate (String template, String modifiers) {
	super(template, modifiers);
    }

    @Override
    protected int getVal(DataItem t, int pc, int argPosition, int prev) throws ArgMismatch {
	if (t == null) {
	    return 0;
	}
	int rtnVal = t.numVal(null);

	char argModifier = ' ';
	// Positions past the end of the modifier string default to ' ', which rejects any non-null
	// operand.
	if (argModifiers.length() > argPosition) {
	    argModifier = argModifiers.charAt(argPosition);
	}
	switch (argModifier) {
	case ' ':		// Last arg could be missing
	    if (t != null) {
		throw new ArgMismatch();
	    }
	    break;
	// Unlike the MIPS 'f' in MipsWordTemplate, zero is rejected here and 32 is allowed.
	case 'f':		// shift amount 1..32
	    if (!(isConstant(t))) {
		throw new ArgMismatch();
	    } else if ((rtnVal <= 0) || (rtnVal > 32)) {
		throw new ArgMismatch();
	    }
	    break;
	case 'r':		// plain register
	    // Register 127 is excluded by every register letter. r and R differ only in whether the
	    // operand was written in parentheses.
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  (!((RegisterDataItem) t).getIndirect())) {
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'R':		// ref like (reg)
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  ((RegisterDataItem) t).getIndirect()) {
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	// The check is strictly below: with prev 9, register 4 passes but 9 does not, so equal
	// registers fail both l and g.
	case 'l':		// register below the previous operand
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  !((RegisterDataItem) t).getIndirect()) {
		if (rtnVal >= prev) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'L':		// (reg) below the previous operand
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  ((RegisterDataItem) t).getIndirect()) {
		if (rtnVal >= prev) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'G':		// (reg) above the previous operand
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  ((RegisterDataItem) t).getIndirect()) {
		if (rtnVal <= prev) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'g':		// register above the previous operand
	    if (isRegister(t)  &&  (rtnVal  <  127)  &&  !((RegisterDataItem) t).getIndirect()) {
		if (rtnVal <= prev) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'C':		// any constant
	    if (! isConstant(t)) {
		throw new ArgMismatch();
	    }
	    break;
	default:
	    break;
	}
	return rtnVal;
    }
}
