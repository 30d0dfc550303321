package visitor;

import ast.DataItem;
import ast.RegisterDataItem;

/**
 * Checks each MIPS operand against its modifier letter and returns the number to put into the
 * instruction field.
 */
public class MipsWordTemplate extends WordTemplate {
    public MipsWordTemplate (String template, String modifiers) {
	super(template, modifiers);
    }

    @Override
    protected int correctPart(int value, int modifier) {
	// Upper-case letters take bits 31..16 and lower-case letters take bits 15..0. For example,
	// 0x12345678 gives 0x1234 for 'A' and 0x5678 for 'a'.
	switch (modifier) {
	case 'A':  case 'B':  case 'C':  // UPPER 16 bits
	    return (value >> 16) & 0xffff;
	case 'a':  case 'b':  case 'c':  // LOWER 16 bits
	    return value & 0xffff;
	// An unknown letter sets the error flag but still returns the low half, so encoding can carry
	// on.
	default:
	    System.err.println("Internal error: bad template modifier: " + ((char) modifier));
	    AbstractPass.errorFound  =  true;
	    return value & 0xffff;
	}
    }

    /**
     * Returns the field value for the operand @p t, checked against the
     * modifier at @p argPosition.
     *
     * @param t operand, may be null
     * @param pc address of the instruction, in bytes
     * @return the encoded field value
     */
    @Override
    protected int getVal(DataItem t, int pc, int argPosition, int prev) throws ArgMismatch {
	// An absent operand encodes as 0, before any modifier check.
	if (t == null) {
	    return 0;
	}
	int rtnVal = t.numVal(null);

	char argModifier = ' ';
	// A position past the end of the modifier string is treated as ' '.
	if (argModifiers.length() > argPosition) {
	    argModifier = argModifiers.charAt(argPosition);
	}
	switch (argModifier) {
	case ' ':		// Last arg could be missing
	    if (t != null) {
		throw new ArgMismatch();
	    }
	    break;
	case 'f':		// <fs>

	    if (!(isConstant(t))) {
		throw new ArgMismatch();
	    }
	    if ((rtnVal < 0) || (rtnVal > 31)) {
		throw new ArgMismatch();
	    }
	    break;
	case 'r':		// plain register
	    if (isRegister(t)  && (rtnVal < 32)
		&& (!((RegisterDataItem) t).getIndirect())) {
		// Packs (reg+1) mod 32 into the upper half. For example, reg 5 gives 0x00060005 and reg 31
		// gives 0x0000001F.
		rtnVal |= ((rtnVal + 1 & 0x1f) << 16);
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'R':		// ref like (reg)
	    if (isRegister(t) && (rtnVal < 32)
		&& (((RegisterDataItem) t).getIndirect())) {
		rtnVal |= ((rtnVal + 1 & 0x1f) << 16);
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'c':		// register 32 and up
	    if (isRegister(t)  &&  (rtnVal  >= 32)  &&  !((RegisterDataItem) t).getIndirect()) {
		rtnVal |= ((rtnVal + 1) & 0x1f) << 16;
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'C':		// even register 32 and up
	    if (isRegister(t)  &&  (rtnVal  >= 32)  &&  ((rtnVal & 1) == 0)
		&&  !((RegisterDataItem) t).getIndirect()) {
		rtnVal |= ((rtnVal + 1) & 0x1f) << 16;
	    } else {
		throw new ArgMismatch();
	    }
	    break;

	case 'n':		// -imm16
	    // The value is negated and then falls through, so the 16-bit range check applies to the
	    // negated value.
	    rtnVal = -rtnVal;
	    // continue
	case 's':		// +/- imm16
	    if (isConstant(t)) {
		if ((rtnVal < -0x8000) || (rtnVal > 0x7fff)) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'N':		// -imm16 (for load/store)
	    rtnVal = -rtnVal;
	    // continue
	case 'S':		// +/- imm16 (for load/store)
	    if (! isConstant(t)) {
		throw new ArgMismatch();
	    } else if ((rtnVal & 0x8000) != 0) {
		// There is no range check here. When bit 15 is set, 0x10000 is added, so -1 becomes 0xFFFF
		// and 0x8000 becomes 0x18000.
		rtnVal += 0x10000;
	    }
	    break;
	case 'z':		// imm16-4 ; 0; imm16
	    if (isConstant(t)) {
		// The upper limit is lowered by 4 so that value+4 still fits. For example, 8 packs as
		// 0x000C0008.
		if ((rtnVal < -0x8000) || (rtnVal > 0x7fff - 4)) {
		    throw new ArgMismatch();
		}
		rtnVal |= (rtnVal + 4) << 16;
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'u':		// imm16
	    if (isConstant(t)) {
		if ((rtnVal < 0) || (rtnVal >= 0x10000)) {
		    throw new ArgMismatch();
		}
	    } else {
		throw new ArgMismatch();
	    }
	    break;
	case 'H':		// LOW16 bits of imm32
	    if (! isConstant(t)) {
		throw new ArgMismatch();
	    } else if ((rtnVal & 0xffff) != 0) {
		throw new ArgMismatch();
	    }
	    break;
	case '0':		// constant 0
	    if (! isConstant(t)) {
		throw new ArgMismatch();
	    } else if (rtnVal != 0) {
		throw new ArgMismatch();
	    }
	    break;
	case 'T':		// word-aligned imm26 target
	    if (!isConstant(t)) {
		throw new ArgMismatch();
	    }
	    // Check for alignment.
	    if ((rtnVal & 0x3) != 0) {
		throw new ArgMismatch();
	    }

	    // Check for 0 <= target <= 2^26-1.
	    if (!((rtnVal >= 0) && (rtnVal <= 0x3ffffff ))) {
		throw new ArgMismatch();
	    }
	    // Stored as a word index, so 0x100 becomes 0x40.
	    rtnVal = rtnVal >> 2;
	    break;
	case 'U':		// any constant
	    if (!isConstant(t)) {
		throw new ArgMismatch();
	    }
	    break;
	case 'F':		// <fs-1,fs>
	    if (!(isConstant(t))) {
		throw new ArgMismatch();
	    }
	    if ((rtnVal <= 0) || (rtnVal > 31)) {
		throw new ArgMismatch();
	    }
	    // For example, 3 gives (29<<16)|3 = 0x001D0003.
	    rtnVal = (32-rtnVal) << 16 | rtnVal;
	    break;
	// The byte offset from pc must be a multiple of 4 and fit in 16 bits once counted in words.
	// For example, target 0x1010 at pc 0x1000 gives 4.
	case 't':		// +/- disp
	    // Change to a PC-rel displacement
	    rtnVal = rtnVal - pc;

	    // Check for alignment.
	    if (!isConstant(t)) {
		throw new ArgMismatch();
	    } else if ((rtnVal & 0x3) != 0) {
		throw new ArgMismatch();
	    }
	    // Change to displacement in words.
	    rtnVal = rtnVal / 4;
	    if ((rtnVal < -0x8000) || (rtnVal > 0x7fff)) {
		throw new ArgMismatch();
	    }
	    break;
	default:
	    break;
	}
	return rtnVal;
    }
}
