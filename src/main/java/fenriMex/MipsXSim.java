/*
 * Simulates a processor whose register file has 129 entries: indices 0 to 126 are ordinary
 * registers (including SP, RA, LO and HI), index 127 holds a literal word fetched with each
 * instruction, and index 128 is the PC. The Sim base class supplies memory, terminal I/O and cycle
 * counting. step fetches one 32-bit word, splits it into a 7-bit opcode, three 7-bit register
 * fields and a 4-bit next-address delta, and performs the operation. It then picks the next PC
 * from the delta, adding 4 when the operation's branch condition holds. Opcode 127 uses rd as a
 * sub-operation selector for multiply, divide, moves, bit counts, register jumps and doSyscall,
 * and memAddr forms the addresses for the load and store opcodes.
 */
package fenriMex;

import java.io.IOException;

import main.MainX;

public class MipsXSim extends Sim {
    /**
     * Indices into reg. The 7-bit rs, rt and rd fields reach 0 to 127, so an instruction can name
     * the literal register 127 as an operand. The PC at 128 is outside field range and changes
     * only through setPc.
     */
    private static final int
          I_PC = 128
        , I_HI = 126
        , I_LO = 125
        , I_SP = 123
        , I_RA = 124
        , I_LITERAL = 127
        , I_A0 = 2
        , I_A1 = 3
        , I_V0 = 0
        ;

    /**
     * Sized I_PC+1 by resetRegisters; step and memAddr index it directly with decoded fields, so
     * it must be allocated before the first step.
     */
    private int[] reg;

    public MipsXSim()
    {
    }

    public static void main(String[] args)
    {
        new MipsXSim().mainExec(args);
    }
    
    /**
     * Address of the instruction that step fetched most recently, reported by getOldPc; step moves
     * the PC during execution, so the fetch address is kept here.
     */
    private int oldPc = 0;
    
    int fontSize = 14;

    @Override
    protected void resetRegisters() {
        // A fresh array zeroes every register, including PC, HI, LO and the literal slot; only SP
        // is then set, to memLimit(), which stackBase and numStackElements measure the stack
        // against.
        reg = new int[I_PC+1];
        
        
        
        reg[I_SP] = memLimit();
    }
	
	@Override
	public int getPc() {
            return reg[I_PC];
        }
        @Override
        public int getOldPc() {
            return oldPc;
        }
	@Override
	public void setPc(int val) {
            reg[I_PC] = val;
        }


	/**
	 * Indices outside 0..128 read as 0 instead of throwing; step reads reg directly, so this guard
	 * applies only to callers of getReg such as getDebugReg.
	 */
	public int getReg(int idx) {
            if (idx < 0 || idx >= reg.length) {
                return 0;
            }
            return reg[idx];		
	}

        
        public int getFReg(int idx) {
            return 0;
        }
	@Override
	public String[] debugRegNames() {
            // Produces 128 names, "$0" to "$126" plus "(pc)" at index 127, so the debug view shows
            // the PC in the slot that step uses for the literal register.
            String[] rtnVal = new String[I_LITERAL+1];
            for (int i=0; i<I_LITERAL; i++) {
                rtnVal[i] = "$" + i;
            }
            rtnVal[I_LITERAL] = "(pc)";
            return rtnVal;
        }
	@Override
	public int getDebugReg(int idx) {
            // Same mapping as debugRegNames: 0..126 read registers, 127 reads the PC, and anything
            // else reads as 0.
            if (idx < 0) {
                return 0;
            }
            else if (idx < I_LITERAL) {
                return getReg(idx);
            } else if (idx == I_LITERAL) {
                return getPc();
            }
            else {
                return 0;
            }
        }
	@Override
	public void setDebugReg(int idx, int val) {
            // Mirrors getDebugReg; writes to indices outside 0..127 are ignored.
            if (idx < 0) {
                // not a reg
            }
            else if (idx < I_LITERAL) {
                setReg(idx,val);
            } else if (idx == I_LITERAL) {
                setPc(val);
            }
            else {
                // not a reg
            }
        }
	
	
	

    @Override
    protected DisAssembler getDisAssembler() {
        return new MipsXDisAssembler();
    }

    @Override
    protected boolean assemble(String[] args, GuiTerminal2 msgPort) {
        // Assembly is delegated entirely to MainX.main, and its boolean result is returned
        // unchanged.
        return MainX.main(args,msgPort);
    }


    
    /**
     * The service is chosen by reg[V0] and its arguments come from A0 and A1; 100 cycles are
     * charged before dispatch, so even an unknown code costs them.
     */
    public void doSyscall() throws MipsException {
        cycleCount += 100;
        switch (reg[I_V0]) {
        case 1:
            // print_int
            String strVal = "" + reg[I_A0];
		try {
                    for (int i=0; i<strVal.length(); i++) {
                        term.writeByte((byte)strVal.charAt(i));
                    }
		}
		catch (IOException iox) {
                    errorPC("terminal output error");
        	}
        	break;
        case 4:
            // print_str
            int i = reg[I_A0];
            
            // Bytes are read from address A0 upward and copied out until a 0 byte is found; the 0
            // itself is not written.
            while (true) {
                byte val = (byte)readByte(i);
                
                if (val==0) {
                    break;
                }
                
        	try {
                    term.writeByte(val);                    
                }
                catch (IOException iox) {
                    errorPC("terminal output error");
                }
                i++;
            }
            break;
        case 5:
            // read_int
            
            // skip blanks
            skipBlanks();
            // Traced example: input "-42 x" sets isNeg, reads 4 then 2 to build 42, then stops at
            // the blank.
            int val= nextInputByte();
            boolean isNeg = false;
            if(val == (int)'-') {
                isNeg = true;
                val = nextInputByte();
            }
            int rtnVal = 0;
            
            while (val>=((int)'0') && val<=((int)'9')) {
                rtnVal *= 10;
                rtnVal += val - ((int)'0');
                val = nextInputByte();
            }
            // The first non-digit is pushed back before the rest of the line is discarded, so the
            // next read begins on the following line; with no digits at all, V0 gets 0.
            pushBack(val);
            skipToLineEnd();
            if (isNeg) rtnVal = -rtnVal;
            setReg(I_V0, rtnVal);
            break;
        case 8:
            // read_string
            int start = reg[I_A0];
            // With A1 bytes of buffer, limit leaves room for a terminator: A0=100 and A1=5 give
            // limit=103, so at most 4 characters go to 100..103 and the 0 goes to 104.
            int limit = start + reg[I_A1] -2;
            // i (and val below) were declared under earlier case labels; a switch body is one Java
            // scope, so they are reused here and assigned before use.
            for (i=start; i<=limit; i++) {
                val = nextInputByte();
                
                // A negative value marks end of input: reading stops and the terminator lands at
                // the current i.
                if (val<0) {break;}
                
                
                else if (val == (int)'\r') {
                    // A CR is stored as CR LF only when both fit before limit. A lone CR, or a CR
                    // at the last free slot, stores just the CR and pushes the following byte back
                    // for the next read.
                    val = nextInputByte();
                    if (val != (int)'\n') {
                        pushBack(val);
                        val = (int)'\r';
                    }
                    else if (i<limit) {
                        writeByte((int)'\r', i);
                        i++;
                    }
                    else {
                        pushBack(val);
                        val = (int)'\r';
                    }
                    writeByte(val, i);
                    i++;
                    break;
                }
                else if (val == (int)'\n') {
                    writeByte(val, i);
                    i++;
                    break;
                }
                else {
                    writeByte(val, i);
                }
            }
            // i points one past the last stored byte here, whether the loop ran out of room, hit a
            // line end, or reached end of input.
            writeByte(0, i);
            break;
        case 10:
            // exit
            didExit = true;
            summarizeCycles();
            // didExit is set before throwing so that later calls to step return 0 immediately.
            throw new ExitMipsException("",0);
        case 11:
		// print_char
		val = reg[I_A0];
		try {
                    // Only the low 8 bits of A0 are written.
                    term.writeByte((byte)val);
		}
		catch (IOException iox) {
                    errorPC("terminal output error"); 
		}
		break;
	case 12:
            // read_char
            reg[I_V0] = nextInputByte();
            
            break;
        default:
            errorPC("Unknown syscall: "+reg[I_V0]);
        }
    }



    @Override
    int step() throws MipsException {
        // After an exit syscall, step does nothing further and reports instruction 0.
        if (didExit) {return 0;}

        int instr = 0;
  
        instrCount++;
        oldPc = getPc();
        if (instrCount>silentCount) {verbose = true;}

        if (cycleLimit>0 && cycleCount>cycleLimit) {
            errorPC("Cycle-limit exceeded");
        }

        try {
            // The PC is moved past the instruction before execution; the value set here is
            // replaced by newPc near the end of step.
            setPc(oldPc + 4);
            instr = readWord(oldPc);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            errorPC("PC out of bounds");
        }


        // Field layout: opcode in bits 31..25, rs in 24..18, rt in 17..11, rd in 10..4, and a
        // signed next-address delta in bits 3..0.
        int opcode = instr >>> 25;
        int rs = (instr >>> 18) & 127;
        int rt = (instr >>> 11) & 127;
        int rd = (instr >>> 4) & 127;
        // The low nibble is sign-extended and scaled by 8: nibble 0x3 gives 24, 0xF gives -8, and
        // 0x8 gives -64, the most negative value, which is used as a marker below.
        int branchDelta = (instr<<28)>>25;
        
        // The second word of the 8-byte pair holding oldPc becomes register 127, so an instruction
        // can read it as an operand through any 7-bit field equal to 127.
        reg[I_LITERAL] = readWord(oldPc|4);
        // Delta nibble 0x8 means the next address comes from the literal word, so the jump is not
        // limited to -64..56 bytes.
        if(branchDelta == -64)
        {
            branchDelta = reg[I_LITERAL];
        }

        boolean doBranch = false;
        int val;

        int jalSwapIdx = -1;
        
        switch (opcode) {
        // Field order selects the operation: rs<=rt adds and rs>rt xors, so reversing the register
        // fields turns an add into an xor. rs==rt adds a register to itself.
        case 0:
            if(rs <= rt)
            {
                val = reg[rs] + reg[rt];
            }
            else
            {
                val = reg[rs] ^ reg[rt];
            }
            setReg(rd,val);
            doBranch = true;
            break;
        case 1:
            if(rs <= rt)
            {
                val = reg[rs] + reg[rt];
            }
            else
            {
                val = reg[rs] ^ reg[rt];
            }
            setReg(rd,val);
            break;
        case 2:
            if(rs <= rt)
            {
                val = reg[rs] + reg[rt];
            }
            else
            {
                val = reg[rs] ^ reg[rt];
            }
            setReg(rd,val);
            doBranch = val == 0;
            break;
        case 3:
            if(rs <= rt)
            {
                val = reg[rs] + reg[rt];
            }
            else
            {
                val = reg[rs] ^ reg[rt];
            }
            setReg(rd,val);
            doBranch = val > 0;
            break;
        case 4:
            if(rs <= rt)
            {
                val = reg[rs] + reg[rt];
            }
            else
            {
                val = reg[rs] ^ reg[rt];
            }
            setReg(rd,val);
            doBranch = val < 0;
            break;
        case 5: {
            long v64;
            if(rs <= rt)
            {
                v64 = ((long)reg[rs]) + reg[rt];
                // Branches when the 64-bit sum of the signed operands lies outside 0..0xFFFFFFFF;
                // for example, -1+0 gives -1, whose high part is nonzero.
                doBranch = v64 >> 32 != 0;
            }
            else
            {
                // In the rs>rt form the result is an AND and the branch is taken unconditionally.
                v64 = reg[rs] & reg[rt];
                doBranch = true;
            }
            setReg(rd, (int)v64);
            break; }
        case 6: {
            long v64;
            if(rs <= rt)
            {
                v64 = ((long)reg[rs]) + reg[rt];
                doBranch = isOverflow(v64);
            }
            else
            {
                v64 = reg[rs] | reg[rt];
                doBranch = true;
            }
            setReg(rd, (int)v64);
            break; }
        case 7: {
            long v64;
            if(rs <= rt)
            {
                v64 = ((long)reg[rs]) + reg[rt];
                // isOverflow, taken together with the sign of the 64-bit sum, decides the branch;
                // the AND form never branches.
                doBranch = (isOverflow(v64) ^ ( v64 < 0));
            }
            else
            {
                v64 = reg[rs] & reg[rt];
            }
            setReg(rd, (int)v64);
            break; }
        case 8: {
            long v64;
            if(rs <= rt)
            {
                v64 = ((long)reg[rs]) + reg[rt];
                doBranch = (isOverflow(v64) ^ ( v64 > 0));
            }
            else
            {
                v64 = reg[rs] | reg[rt];
            }
            setReg(rd, (int)v64);
            break; }
        case 9:
            if(rs <= rt)
            {
                val = reg[rs] & reg[rt];
            }
            else
            {
                val = reg[rs] | reg[rt];
            }
            setReg(rd,val);
            doBranch = val == 0;
            break;
        case 10:
            if(rs <= rt)
            {
                val = reg[rs] & reg[rt];
            }
            else
            {
                val = reg[rs] | reg[rt];
            }
            setReg(rd,val);
            doBranch = val > 0;
            break;
        case 11:
            if(rs <= rt)
            {
                val = reg[rs] & reg[rt];
            }
            else
            {
                val = reg[rs] | reg[rt];
            }
            setReg(rd,val);
            doBranch = val < 0;
            break;
        case 12:
            // Subtraction has no operand-order variant; opcodes 12 to 16 differ only in their
            // branch conditions.
            setReg(rd, reg[rs] - reg[rt]);
            doBranch = true;
            break;
        case 13:
            setReg(rd, reg[rs] - reg[rt]);
            break;
        case 14:
            val = reg[rs] - reg[rt];
            setReg(rd, val);
            doBranch = val == 0;
            break;
        case 15:
            val = reg[rs] - reg[rt];
            setReg(rd, val);
            doBranch = val > 0;
            break;
        case 16:
            val = reg[rs] - reg[rt];
            setReg(rd, val);
            doBranch = val < 0;
            break;
        case 17: {
            long v64;
            
            v64 = ((long)reg[rs]) - reg[rt];
            // Same test as opcode 5, applied to the 64-bit difference: the branch is taken when
            // the difference falls outside 0..0xFFFFFFFF.
            doBranch = v64 >> 32 != 0;
            
            setReg(rd, (int)v64);
            break; }
        case 18: {
            long v64;
            
            v64 = ((long)reg[rs]) - reg[rt];
            doBranch = isOverflow(v64);
                
            setReg(rd, (int)v64);
            break; }
        case 19: {
            long v64;
            
            v64 = ((long)reg[rs]) - reg[rt];
            doBranch = (isOverflow(v64) ^ ( v64 < 0));
            
            setReg(rd, (int)v64);
            break; }
        case 20: {
            long v64;
            
            v64 = ((long)reg[rs]) - reg[rt];
            doBranch = (isOverflow(v64) ^ ( v64 > 0));
                
            setReg(rd, (int)v64);
            break; }
        case 21:
            // Amounts 0..31 shift directly. Java uses only the low 5 bits of an int shift count,
            // so 32 would act as 0 and is shifted as below.
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >> 16) >> 16);
            }
            doBranch = true;
            break;
        case 22:
            // Same shift rule as opcode 21: an amount outside 0..31 fills the result with the sign
            // bit, so it becomes 0 or -1.
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >> 16) >> 16);
            }
            break;
        case 23:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >> 16) >> 16);
            }
            // The branch tests the value just stored in rd, not the source register.
            doBranch = reg[rd] == 0;
            break;
        case 24:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >> 16) >> 16);
            }
            doBranch = reg[rd] > 0;
            break;
        case 25:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >> 16) >> 16);
            }
            doBranch = reg[rd] < 0;
            break;
        case 26:
            // Logical right shifts use the same rule, but an amount outside 0..31 yields 0.
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >>> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >>> 16) >>> 16);
            }
            doBranch = true;
            break;
        case 27:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >>> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >>> 16) >>> 16);
            }
            break;
        case 28:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >>> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >>> 16) >>> 16);
            }
            doBranch = reg[rd] == 0;
            break;
        case 29:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >>> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >>> 16) >>> 16);
            }
            doBranch = reg[rd] > 0;
            break;
        case 30:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] >>> reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] >>> 16) >>> 16);
            }
            doBranch = reg[rd] < 0;
            break;
        case 31:
            // Left shifts use the same rule: an amount outside 0..31 yields 0.
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] << reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
            }
            doBranch = true;
            break;
        case 32:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] << reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
            }
            break;
        case 33:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] << reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
            }
            doBranch = reg[rd] == 0;
            break;
        case 34:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] << reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
            }
            doBranch = reg[rd] > 0;
            break;
        case 35:
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                setReg(rd, reg[rs] << reg[rt]);
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
            }
            doBranch = reg[rd] < 0;
            break;
        case 36: {
            // rs is read before setReg overwrites rd, which may be the same register, because the
            // branch test compares the shifted-back result with this source value.
            int origVal = reg[rs];
            
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                int shiftAmt = reg[rt];
                
                setReg(rd, reg[rs] << reg[rt]);
                
                // Branches when bits were lost, judged as unsigned: 0x80000001 shifted left by 1
                // gives 2, 2 shifted back gives 1, and 1 differs from the original, so the branch
                // is taken.
                doBranch = (reg[rd] >>> shiftAmt) != origVal;
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
                
                doBranch = ((reg[rd] >>> 16) >>> 16) != origVal;
            }
            break; }
        case 37: {
            int origVal = reg[rs];
            
            if(reg[rt] < 32 && reg[rt] >= 0)
            {
                int shiftAmt = reg[rt];
                
                setReg(rd, reg[rs] << reg[rt]);
                
                // Signed version of opcode 36: 0x40000000 shifted left by 1 gives 0x80000000,
                // which shifts back arithmetically to 0xC0000000, so the branch is taken.
                doBranch = (reg[rd] >> shiftAmt) != origVal;
            }
            else
            {
                setReg(rd, (reg[rs] << 16) << 16);
                
                doBranch = ((reg[rd] >> 16) >> 16) != origVal;
            }
            break; }
        case 38:
            // Stores use rd as the data register, while rs and rt together encode the address
            // through memAddr, scaled here by 4 for words.
            writeWord(reg[rd],memAddr(rs,rt,4));
            doBranch = true;
            break;
        case 39:
            writeWord(reg[rd],memAddr(rs,rt,4));
            break;
        case 40:
            writeWord(reg[rd],memAddr(rs,rt,4));
            doBranch = reg[rd] > 0;
            break;
        case 41:
            writeWord(reg[rd],memAddr(rs,rt,4));
            doBranch = reg[rd] < 0;
            break;
        case 42:
            writeWord(reg[rd],memAddr(rs,rt,4));
            doBranch = reg[rd] == 0;
            break;
        case 43:
            writeHalf(reg[rd],memAddr(rs,rt,2));
            doBranch = true;
            break;
        case 44:
            writeHalf(reg[rd],memAddr(rs,rt,2));
            break;
        case 45:
            writeHalf(reg[rd],memAddr(rs,rt,2));
            // Shifting left by 16 moves the stored half's sign bit to bit 31, so the branch tests
            // only the 16 bits that reach memory.
            doBranch = (reg[rd] << 16) > 0;
            break;
        case 46:
            writeHalf(reg[rd],memAddr(rs,rt,2));
            doBranch = (reg[rd] << 16) < 0;
            break;
        case 47:
            writeHalf(reg[rd],memAddr(rs,rt,2));
            doBranch = (reg[rd] << 16) == 0;
            break;
        case 48:
            writeByte(reg[rd],memAddr(rs,rt,1));
            doBranch = true;
            break;
        case 49:
            writeByte(reg[rd],memAddr(rs,rt,1));
            break;
        case 50:
            writeByte(reg[rd],memAddr(rs,rt,1));
            // Shifting left by 24 tests only the stored low byte as a signed value.
            doBranch = (reg[rd] << 24) > 0;
            break;
        case 51:
            writeByte(reg[rd],memAddr(rs,rt,1));
            doBranch = (reg[rd] << 24) < 0;
            break;
        case 52:
            writeByte(reg[rd],memAddr(rs,rt,1));
            doBranch = (reg[rd] << 24) == 0;
            break;
        case 53:
            // Loads write reg directly rather than through setReg, so they are not recorded in
            // lastRegAdrWritten.
            reg[rd] = readWord(memAddr(rs,rt,4));
            doBranch = true;
            break;
        case 54:
            reg[rd] = readWord(memAddr(rs,rt,4));
            break;
        case 55:
            reg[rd] = readWord(memAddr(rs,rt,4));
            doBranch = reg[rd] > 0;
            break;
        case 56:
            reg[rd] = readWord(memAddr(rs,rt,4));
            doBranch = reg[rd] < 0;
            break;
        case 57:
            reg[rd] = readWord(memAddr(rs,rt,4));
            doBranch = reg[rd] == 0;
            break;
        case 58:
            // The shift pair sign-extends the loaded half: 0xFFFF becomes -1 and 0x7FFF stays
            // 32767.
            reg[rd] = ((readHalf(memAddr(rs,rt,2)) << 16) >> 16);
            doBranch = true;
            break;
        case 59:
            reg[rd] = ((readHalf(memAddr(rs,rt,2)) << 16) >> 16);
            break;
        case 60:
            reg[rd] = ((readHalf(memAddr(rs,rt,2)) << 16) >> 16);
            doBranch = reg[rd] > 0;
            break;
        case 61:
            reg[rd] = ((readHalf(memAddr(rs,rt,2)) << 16) >> 16);
            doBranch = reg[rd] < 0;
            break;
        case 62:
            reg[rd] = ((readHalf(memAddr(rs,rt,2)) << 16) >> 16);
            doBranch = reg[rd] == 0;
            break;
        case 63:
            // The same sign extension for bytes: 0x80 becomes -128.
            reg[rd] = ((readByte(memAddr(rs,rt,1)) << 24) >> 24);
            doBranch = true;
            break;
        case 64:
            reg[rd] = ((readByte(memAddr(rs,rt,1)) << 24) >> 24);
            break;
        case 65:
            reg[rd] = ((readByte(memAddr(rs,rt,1)) << 24) >> 24);
            doBranch = reg[rd] > 0;
            break;
        case 66:
            reg[rd] = ((readByte(memAddr(rs,rt,1)) << 24) >> 24);
            doBranch = reg[rd] < 0;
            break;
        case 67:
            reg[rd] = ((readByte(memAddr(rs,rt,1)) << 24) >> 24);
            doBranch = reg[rd] == 0;
            break;
        case 127:
            // Opcode 127 has no ALU result of its own; rd selects the sub-operation, and rs and rt
            // are its operands.
            switch(rd)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    cycleCount += 3;
                    
                    long op1, op2;
                    long prod;
                    
                    op1 = reg[rs];
                    op2 = reg[rt];
                    
                    // A product of two signed 32-bit values always fits in a long, so HI and LO
                    // together hold the exact result.
                    prod = op1 * op2;
                    
                    setReg(I_HI, (int)(prod >> 32));
                    setReg(I_LO, (int)(prod & 0xFFFFFFFFL));
                    
                    
                    switch(rd)
                    {
                        case 0:
                            doBranch = true;
                            break;
                        case 2:
                            doBranch = (reg[I_LO] == 0);
                            break;
                        case 3:
                            doBranch = (reg[I_LO] > 0);
                            break;
                        case 4:
                            doBranch = (reg[I_LO] < 0);
                            break;
                        case 5:
                            doBranch = isOverflow(prod);
                            break;
                    }
                    break; }
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11: {
                    cycleCount += 3;
                    
                    long op1, op2;
                    long prod;
                    
                    // Masking treats both operands as unsigned 32-bit values.
                    op1 = reg[rs] & 0xFFFFFFFFL;
                    op2 = reg[rt] & 0xFFFFFFFFL;
                    
                    prod = op1 * op2;
                    
                    // The unsigned product can exceed Long.MAX_VALUE, which makes it negative as a
                    // long, so >>> keeps HI correct: 0xFFFFFFFF times 0xFFFFFFFF gives
                    // HI=0xFFFFFFFE and LO=1.
                    setReg(I_HI, (int)(prod >>> 32));
                    setReg(I_LO, (int)(prod & 0xFFFFFFFFL));
                    
                    
                    switch(rd)
                    {
                        case 6:
                            doBranch = true;
                            break;
                        case 8:
                            doBranch = (reg[I_LO] == 0);
                            break;
                        case 9:
                            doBranch = (reg[I_LO] > 0);
                            break;
                        case 10:
                            doBranch = (reg[I_LO] < 0);
                            break;
                        case 11:
                            // Branches when the unsigned product needs more than 32 bits.
                            doBranch = reg[I_HI] != 0;
                            break;
                    }
                    break; }
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17: {
                    cycleCount += 9;
                    
                    long op1, op2;
                    long result;
                    
                    op1 = reg[rs];
                    op2 = reg[rt];
                    
                    if(op2 == 0) divideByZeroError();
                    
                    // Long division truncates toward zero, so the remainder takes the dividend's
                    // sign: -7/2 gives LO=-3 and HI=-1. Using long lets MIN_VALUE/-1 produce 2^31
                    // for isOverflow to see.
                    result = op1 / op2;
                    
                    setReg(I_HI, (int)(op1 - result * op2));
                    setReg(I_LO, (int)result);
                    
                    
                    switch(rd)
                    {
                        case 12:
                            doBranch = true;
                            break;
                        
                        case 14:
                            doBranch = reg[I_LO] == 0;
                            break;
                        case 15:
                            doBranch = reg[I_LO] > 0;
                            break;
                        case 16:
                            doBranch = reg[I_LO] < 0;
                            break;
                        case 17:
                            doBranch = isOverflow(result);
                            break;
                    }
                    break; }
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    cycleCount += 9;
                    
                    long op1, op2;
                    long result;
                    
                    op1 = reg[rs] & 0xFFFFFFFFL;
                    op2 = reg[rt] & 0xFFFFFFFFL;
                    
                    if(op2 == 0) divideByZeroError();
                    
                    result = op1 / op2;
                    
                    // HI gets the remainder and LO the quotient, computed on the masked unsigned
                    // operands.
                    setReg(I_HI, (int)(op1 - result * op2));
                    setReg(I_LO, (int)result);
                    
                    switch(rd)
                    {
                        case 18:
                            doBranch = true;
                            break;
                        
                        case 20:
                            doBranch = reg[I_LO] == 0;
                            break;
                        case 21:
                            doBranch = reg[I_LO] > 0;
                            break;
                        case 22:
                            doBranch = reg[I_LO] < 0;
                            break;
                        case 23:
                            // Branches when the unsigned division leaves a remainder.
                            doBranch = reg[I_HI] != 0;
                            break;
                    }
                    break; }
                case 24:
                    setReg(rt, reg[rs]);
                    doBranch = true;
                    break;
                case 25:
                    setReg(rt, reg[rs]);
                    break;
                case 26:
                case 27:
                case 28: {
                    int v1 = reg[rs];
                    int count = 0;
                    // Counts leading zero bits of reg[rs] into rt: 0x00F00000 gives 8, and 0 gives
                    // 32 because the loop stops at its bound.
                    for(; count < 32; count++)
                    {
                        if((v1 & 0x80000000) != 0) break;
                        v1 <<= 1;
                    }
                    
                    setReg(rt, count);
                    // 26 always branches, 27 never does, and 28 branches only when the top bit is
                    // set (count 0).
                    doBranch = ((rd == 26) || (rd == 28 && count == 0));
                    break; }
                case 29:
                case 30:
                case 31: {
                    int v1 = reg[rs];
                    int count = 0;
                    // Counts leading one bits instead: 0xFFFF0000 gives 16 and -1 gives 32.
                    // Sub-operation 31 branches only when the top bit is clear.
                    for(; count < 32; count++)
                    {
                        if((v1 & 0x80000000) == 0) break;
                        v1 <<= 1;
                    }
                    
                    setReg(rt, count);
                    doBranch = ((rd == 29) || (rd == 31 && count == 0));
                    break; }
                case 32:
                    // Register jump: rt first receives the target from rs; after the next address
                    // is computed, the PC is set to that target and rt receives the computed
                    // address as the return link.
                    jalSwapIdx = rt;
                    setReg(rt, reg[rs]);
                    doBranch = true;
                    break;
                case 33:
                    jalSwapIdx = rt;
                    setReg(rt, reg[rs]);
                    break;
                case 34:
                    doSyscall();
                    doBranch = true;
                    break;
                case 35:
                    doSyscall();
                    break;
                default:
                    // Sub-operations not listed do nothing apart from the normal next-address
                    // step.
                    break;
            }
            break;
        default:
            illegalInstruction(oldPc);
        }
     
        // The next address is relative to the instruction's 8-byte pair, not to the PC:
        // oldPc=0x104 with delta 8 gives 0x108, or 0x10C when the branch is taken.
        int newPc = (oldPc & ~7) + branchDelta;    
        
        if (doBranch) { newPc += 4; }
            
        // With rs==rt this swaps the PC and that register, since rt already holds reg[rs] at this
        // point.
        if(jalSwapIdx >= 0)
        {
            setPc(reg[jalSwapIdx]);
            setReg(jalSwapIdx, newPc);
        }
        else
        {
            
            setPc(newPc);
        }
        
        // Every completed instruction costs one cycle, on top of the extra cycles for multiply,
        // divide and syscalls.
        cycleCount++;
        
        return instr;
    }
    
    
    
    /**
     * Register pairs whose difference mod 128 is 64 or more address reg[rs]+reg[rt]. Otherwise the
     * difference encodes a constant offset from -31 to 32 units, scaled by the access size.
     */
    private int memAddr(int regIdx1, int regIdx2, int wordSize)
    {
        int diff = ((regIdx1 - regIdx2) & 127);
        
        if(diff >= 64)
        {
            return reg[regIdx1] + reg[regIdx2];
        }
        
        // Example for a word access: rs=10 and rt=5 give diff 5, so the offset is (5-31)*4 = -104.
        // rt=107 gives diff 31, so the offset is 0; rt=20 gives diff 118, so the address is
        // reg[10]+reg[20].
        int offset = (diff - 31) * wordSize;
        
        return reg[regIdx1] + offset;
    }
    
    void setReg(int idx, int val) {
        // Each write keeps a two-entry history of written register indices, newest first. PC and
        // literal writes leave the history unchanged but still clear the last memory-write record.
        clearLastAdrWritten();
        reg[idx] = val;
        switch(idx)
        {
            case I_PC:
            case I_LITERAL:
                break;
            default:
                lastRegAdrWritten[1] = lastRegAdrWritten[0];
                lastRegAdrWritten[0] = idx;
                break;
        }
    }

    void setFReg(int idx, int val) {
        
    }

    private int getAddress(int regNum, int lit) {
        return reg[regNum] + lit;
    }

    @Override
    public int stackBase() {
            return origMemLimit();
    }

    @Override
    public int numStackElements() { // a word
            // Counts words between SP and the original memory limit: base 0x10000 and SP 0xFFF0
            // give 4.
            int base = stackBase();
            int spVal = reg[I_SP];
            return (base - spVal)/4;
    }

    @Override
    public int stackAt(int i) throws MipsException {
        if (i<0) {return 0;}
        // Element i is the word i positions above SP; negative indices and addresses at or above
        // stackBase read as 0 instead of touching memory.
        int address = reg[I_SP] + 4*i;
        if (address>=stackBase()) {return 0;}
        return readWord(address);
    }
}
