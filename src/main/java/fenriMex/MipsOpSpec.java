/*
 * Turns the operand part of a 32-bit MIPS instruction word into assembly text. formatData switches
 * on the format tag inherited from OpSpec (passed in as afmt). Each case pulls register fields,
 * immediates or branch offsets out of the word with fixed shifts and masks, then joins them with
 * commas. Integer registers print as names from regNames, and floating-point registers print as
 * "$f" plus the field number.
 */
package fenriMex;

class MipsOpSpec extends OpSpec
{
    public MipsOpSpec(int amask, int aval, String aop, Fmt afmt)
    {
	super(amask,aval,aop,afmt);
    }

    // convert instr operands to string and return
    String formatData(int instr)
    {
	String rtnVal = "";

	// NONE leaves the operands empty, and any tag without a case here returns the error marker
	// string instead.
	switch ((Fmt)fmt) {
	case REG312:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg1(instr) + ",";
	    rtnVal += reg2(instr);
	    break;
	case REG31:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg1(instr);
	    break;
	case REG3:
	    rtnVal += reg3(instr);
	    break;
	case REG1:
	    rtnVal += reg1(instr);
	    break;
	case REG12:
	    rtnVal += reg1(instr) + ",";
	    rtnVal += reg2(instr);
	    break;
	case REG13:
	    rtnVal += reg1(instr) + ",";
	    rtnVal += reg3(instr);
	    break;
	case REG32:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg2(instr);
	    break;
	case REG23:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += reg3(instr);
	    break;
	case REG321:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg2(instr) + ",";
	    rtnVal += reg1(instr);
	    break;
	case REG21_S16:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += reg1(instr) + ",";
	    // Masking to 16 bits, then shifting left 16 and arithmetically right 16, sign-extends the
	    // immediate, so 0xfffe prints -2 and 0x7fff prints 32767.
	    rtnVal += ((instr&0xffff) << 16) >> 16;
	    break;
	case REG1_S16:
	    rtnVal += reg1(instr) + ",";
	    rtnVal += ((instr&0xffff) << 16) >> 16;
	    break;
	case REG21_U16:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += reg1(instr) + ",";
	    rtnVal += (instr&0xffff);
	    break;
	case REG21_X16:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += reg1(instr) + ",";
	    rtnVal += "0x" + Integer.toHexString(instr&0xffff);
	    break;
	case REG2_U16:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += (instr&0xffff);
	    break;
	case LIT26:
	    // The 26-bit target field is scaled to a byte address (0x100 gives 1024) and printed in
	    // decimal without any PC upper bits.
	    rtnVal += ((instr&0x03ffffff) * 4);
	    break;
	case REG32_U5:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg2(instr) + ",";
	    rtnVal += ((instr >> 6)&0x1f);
	    break;
	case CC_B16:
	    // The condition code is the 3-bit field in bits 18-20.
	    rtnVal += ((instr >> 18)&0x7) + ",";
	    rtnVal += offsetDelta16For(instr);
	    break;
	case REG31_CC:
	    rtnVal += reg3(instr) + ",";
	    rtnVal += reg1(instr) + ",";
	    rtnVal += ((instr >> 18)&0x7);
	    break;
	case REG12_B16:
	    rtnVal += reg1(instr) + ",";
	    rtnVal += reg2(instr) + ",";
	    rtnVal += offsetDelta16For(instr);
	    break;
	case REG1_B16:
	    rtnVal += reg1(instr) + ",";
	    rtnVal += offsetDelta16For(instr);
	    break;
	case REG2_A1S16:
	    rtnVal += reg2(instr) + ",";
	    // The sign extension works on the whole word without masking first, since the left shift
	    // discards the upper half anyway.
	    rtnVal += ((instr << 16) >> 16) + "(" + reg1(instr) + ")";
	    break;
	case FREG2_A1S16:
	    rtnVal += freg2(instr) + ",";
	    rtnVal += ((instr << 16) >> 16) + "(" + reg1(instr) + ")";
	    break;
	case FREG32:
	    rtnVal += freg3(instr) + ",";
	    rtnVal += freg2(instr);
	    break;
	case FREG432:
	    rtnVal += freg4(instr) + ",";
	    rtnVal += freg3(instr) + ",";
	    rtnVal += freg2(instr);
	    break;
	case FREG43:
	    rtnVal += freg4(instr) + ",";
	    rtnVal += freg3(instr);
	    break;
	case FREG43_CC:
	    rtnVal += freg4(instr) + ",";
	    rtnVal += freg3(instr) + ",";
	    rtnVal += ((instr >> 18)&0x7);
	    break;
	case FREG321:
	    rtnVal += freg3(instr) + ",";
	    rtnVal += freg2(instr) + ",";
	    rtnVal += freg1(instr);
	    break;
	case FREG21:
	    rtnVal += freg2(instr) + ",";
	    rtnVal += freg1(instr);
	    break;
	case CC_FREG21:
	    // Here the condition code sits in bits 8-10, not bits 18-20.
	    rtnVal += ((instr >> 8)&0x7) + ",";
	    rtnVal += freg2(instr) + ",";
	    rtnVal += freg1(instr);
	    break;
	case REG2FREG3:
	    rtnVal += reg2(instr) + ",";
	    rtnVal += freg3(instr);
	    break;
	case FREG3REG2:
	    rtnVal += freg3(instr) + ",";
	    rtnVal += reg2(instr);
	    break;
	case FREG43REG2:
	    rtnVal += freg4(instr) + ",";
	    rtnVal += freg3(instr) + ",";
	    rtnVal += reg2(instr);
	    break;
	case BREAK:
	    // Prints the 20-bit code field in bits 6-25.
	    rtnVal += (instr >> 6)&0xfffff;
	    break;
	case NONE:
	    break;
	default:
	    rtnVal = "********** error ************";
	    break;
	}
	return rtnVal;
    }

    private String offsetDelta16For(int instr) {
	// Shifting left 16 and then arithmetically right 14 sign-extends the offset and multiplies it
	// by 4 in one step, so low half 0xffff gives "$-4" and 0x0003 gives "$+12", relative to the
	// current instruction marker $.
	int offset = (instr << 16) >> 14;
	if (offset >= 0) {
		return "$+" + offset;
	}
	else {
		return "$-" + (-offset);
	}
    }

    /**
     * Has 32 entries, matching the 5-bit register fields, so every masked index 0-31 is in range.
     */
    private String[] regNames = {"$zero","$at","$v0","$v1",
			"$a0","$a1","$a2","$a3",
			"$t0","$t1","$t2","$t3",
			"$t4","$t5","$t6","$t7",
			"$s0","$s1","$s2","$s3",
			"$s4","$s5","$s6","$s7",
			"$t8","$t9","$k0","$k1",
			"$gp","$sp","$fp","$ra"};

									    /**
									     * reg1, reg2 and reg3 read the 5-bit fields at bits 21-25,
									     * 16-20 and 11-15.
									     */
									    private String reg1(int dataCode)
    {
	return regNames[(dataCode >> 21)&0x1f];
    }

    private String reg2(int dataCode)
    {
	return regNames[(dataCode >> 16)&0x1f];
    }

    private String reg3(int dataCode)
    {
	return regNames[(dataCode >> 11)&0x1f];
    }


    /**
     * freg1 to freg4 read the same fields as reg1 to reg3, plus bits 6-10 for freg4, but print
     * only the number.
     */
    private String freg1(int dataCode)
    {
	return "$f" + ((dataCode >> 21)&0x1f);
    }

    private String freg2(int dataCode)
    {
	return "$f" + ((dataCode >> 16)&0x1f);
    }

    private String freg3(int dataCode)
    {
	return "$f" + ((dataCode >> 11)&0x1f);
    }

    private String freg4(int dataCode)
    {
	return "$f" + ((dataCode >> 6)&0x1f);
    }
}
