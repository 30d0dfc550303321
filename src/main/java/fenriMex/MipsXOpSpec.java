/*
 * Renders the operands of one MIPS-X instruction word as assembler text for an opcode pattern it
 * matches. formatData reads rs and rt, rejects a word that fails the rs/rt condition of a paired
 * format, and appends registers or an address as the format asks. It ends with the offset of the
 * next pair, unless that offset is the usual 8.
 */
package fenriMex;

class MipsXOpSpec extends OpSpec
{
    public MipsXOpSpec(int amask, int aval, String aop, MipsXFmt afmt)
    {
	super(amask,aval,aop,afmt);
    }

    // convert instr operands to string and return; null if the operands do not fit the format
    String formatData(int instr)
    {
	String rtnVal = "";
	// rs is bits 24-18 and rt is bits 17-11. rd is passed as instr >>> 4 and masked to 7 bits
	// inside reg.
	int rs = (instr >>> 18) & 127;
	int rt = (instr >>> 11) & 127;

	switch ((MipsXFmt)fmt) {
	case REG_LE:
	    if (rs > rt) {
		return null;
	    }
	    rtnVal += reg(instr >>> 4) + "," + reg(rs) + "," + reg(rt);
	    break;
	case REG_GT:
	    if (rs <= rt) {
		return null;
	    }
	    rtnVal += reg(instr >>> 4) + "," + reg(rs) + "," + reg(rt);
	    break;
	case REG:
	    rtnVal += reg(instr >>> 4) + "," + reg(rs) + "," + reg(rt);
	    break;
	case MEM4:
	    rtnVal += reg(instr >>> 4) + "," + address(rs, rt, 4);
	    break;
	case MEM2:
	    rtnVal += reg(instr >>> 4) + "," + address(rs, rt, 2);
	    break;
	case MEM1:
	    rtnVal += reg(instr >>> 4) + "," + address(rs, rt, 1);
	    break;
	case RS_RT:
	    rtnVal += reg(rs) + "," + reg(rt);
	    break;
	case RT_RS:
	    rtnVal += reg(rt) + "," + reg(rs);
	    break;
	case NONE:
	    break;
	}
	// The low 4 bits give the next pair, as a multiple of 8 from this pair (8 is the next one);
	// 1000 takes the offset from the literal word.
	int delta = (instr << 28) >> 25;
	if (delta != 8) {
	    // A comma is added only when operands came first; with NONE the offset stands alone.
	    if (rtnVal.length() > 0) {
		rtnVal += ",";
	    }
	    if (delta == -64) {
		rtnVal += "$+lit";
	    } else if (delta >= 0) {
		rtnVal += "$+" + delta;
	    } else {
		rtnVal += "$-" + (-delta);
	    }
	}
	return rtnVal;
    }

    // register 127 stands for the literal word that follows the instruction
    private String reg(int field)
    {
	field &= 127;
	return field == 127 ? "lit" : "$" + field;
    }

    // as MipsXSim computes it: two registers apart by 64 or more are added, else rt gives an offset
    // of -31..32 elements from rs
    private String address(int rs, int rt, int size)
    {
	// Examples: rs 5 and rt 40 give diff 93, so the text is "$40($5)"; rs 5 and rt 3 with size 4
	// give diff 2, so it is "-116($5)".
	int diff = (rs - rt) & 127;
	if (diff >= 64) {
	    return reg(rt) + "(" + reg(rs) + ")";
	}
	return ((diff - 31) * size) + "(" + reg(rs) + ")";
    }
}
