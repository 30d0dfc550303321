/*
 * Emulates a 32-bit MIPS processor for the Sim framework. Integer state lives in reg (32 registers
 * plus pc, hi and lo) and floating-point state in freg (32 words plus a compare flag).
 * resetRegisters allocates both arrays, so it must run before step or any register accessor. Each
 * step call fetches the word at pc, advances pc by 4, decodes the fields and dispatches on the
 * opcode, charging cycles as it goes; the syscall instruction hands control to doSyscall, which
 * picks a service by $v0 and keeps open files in fileVector, indexed by descriptor. Writes made
 * through setReg, setFReg and the float and double helpers record the last two written registers,
 * and the debug and stack methods give a flat view of both register files and of the words between
 * $sp and the stack base.
 */
package fenriMex;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.GregorianCalendar;
import java.util.Vector;

import main.Main;

public class FenriMex extends Sim
  {
    /**
     * Indices into reg (the I_ names) and freg (the FI_ names). Values 0–31 follow the MIPS
     * register numbering that debugRegNames lists; 32–34 extend reg with pc, hi and lo, and FI_FC
     * = 32 is the extra freg slot that the c.*.s and c.*.d compares set and that bc1f and bc1t
     * test.
     */
    private static final int
    I_ZERO = 0, I_AT = 1, I_PC = 32,
    I_HI = 33, I_LO = 34, I_SP = 29,
    I_RA = 31, I_A0 = 4, I_A1 = 5,
    I_A2 = 6, I_V0 = 2,

    FI_F0 = 0, FI_F12 = 12, FI_FC = 32;

    /**
     * reg holds 35 words (32 integer registers, pc, hi, lo) and freg holds 33 (32 FP words plus
     * the condition flag); both stay null until resetRegisters allocates them.
     */
    private int[] reg, freg;

    /**
     * Descriptors 0, 1 and 2 are term, term and errTerm, so files opened by syscall 13 start at
     * descriptor 3.
     */
    public FenriMex()
      {
        //terminal output files
        fileVector.add( term ); 
        fileVector.add( term ); 
        fileVector.add( errTerm );
      }

    /**
     * Address of the instruction now executing, saved by step before pc is advanced; branch
     * targets and illegal-instruction reports are computed from it, and getOldPc exposes it.
     */
    int oldPc = 0;
    int fontSize = 14;

    /**
     * Descriptor table: a syscall file descriptor is the index of its entry. Syscall 13 appends,
     * and syscall 16 closes the stream but leaves it in place. Nothing in this class removes
     * entries, so a descriptor number is never handed out twice. Entries 0–2 are the terminal
     * objects added by the constructor body, which runs after this initializer.
     */
    protected Vector<Object> fileVector = new Vector<>();    // file objects


    public static void main( String[] args )
      {
        new FenriMex().mainExec( args );
      }

    @Override
    protected void resetRegisters()
      {
        // Fresh arrays start every register, the FP condition flag included, at zero.
        reg = new int[ 35 ];
        freg = new int[ 33 ];
        // The stack pointer starts at the value memLimit() gives at reset, while the stack display
        // methods measure down from origMemLimit().
        reg[ I_SP ] = memLimit();

      }

    @Override
    protected void afterLoad()
      {
        // Acts only when a debugger window is attached.
        if( debugFrame != null )
          {
            debugFrame.stepIfDummyInstr();
          }
      }

    @Override
    protected DisAssembler getDisAssembler()
      {
        return new MipsDisAssembler();
      }

    @Override
    protected boolean assemble( String[] args, GuiTerminal2 msgPort )
      {
        // Assembly is delegated to Main.main with the command-line arguments and the message port,
        // and its boolean result is returned unchanged.
        return Main.main( args, msgPort );
      }

    @Override
    public int getPc()
      {
        return reg[ I_PC ];
      }

    @Override
    public int getOldPc()
      {
        return oldPc;
      }


    @Override
    public void setPc( int val )
      {
        reg[ I_PC ] = val;
      }

    public int getReg( int idx )
      {
        // Indices outside 0–34 read as 0 instead of throwing, so callers may probe any index.
        if( idx >= 0 && idx < reg.length )
            return reg[ idx ];
        else
            return 0;
      }

    public int getFReg( int idx )
      {
        // Valid indices are 0–32, slot 32 being the condition flag; anything else reads as 0.
        if( idx >= 0 && idx < freg.length )

            return freg[ idx ];
        else
            return 0;
      }

    /**
     * Registers are ordered as below; idx is one less than
     * the position, so idx 0 is $at:
     * 
     * 0: $zero 1: $at
     * 2: $v0 3: $v1
     * 4: $a0 5: $a1
     * 6: $a2 7: $a3
     * 8: $t0 9: $t1
     * 10: $t2 11: $t3
     * 12: $t4 13: $t5
     * 14: $t6 15: $t7
     * 16: $s0 17: $s1
     * 18: $s2 19: $s3
     * 20: $s4 21: $s5
     * 22: $s6 23: $s7
     * 24: $t8 25: $t9
     * 26: $k0 27: $k1
     * 28: $gp 29: $sp
     * 30: $fp 31: $ra 
     * 32: (pc) 33: (hi)
     * 34: (lo) 35: $f0
     * ...
     * 66: $f31 67: (condition flag) 
     * 
     * @param idx  register index
     * @return  requested register
     */
    @Override
    public int getDebugReg( int idx )
      {
        // The pre-increment shifts the debug index by one so $zero is skipped: debug 0 reads
        // reg[1] ($at) and debug 33 reads reg[34] (lo). Negative indices fall through to 0.
        if( ++idx > 0 )
          {
            if( idx < 0 + 35 )
                return getReg( idx );
            else if( idx < 0 + 35 + 33 )
              {
                // Debug indices 34–66 arrive here as 35–67 and drop to freg 0–32. Debug 34 is $f0
                // and debug 66 is freg[32], the condition flag, which matches the 67 names from
                // debugRegNames.
                idx -= 35;
                if( idx < 33 )
                    return getFReg( idx );
                else if( idx < 35 )
                    return 0;
              }
          }

        return 0;
      }


    @Override
    public void setDebugReg( int idx, int val )
      {
        // Uses the same index shift as getDebugReg. Debug 0–33 go through setReg, so these writes
        // are recorded in lastRegAdrWritten like any instruction's.
        if( ++idx >= 1 )
          {
            if( idx < 0 + 35 )
                setReg( idx, val );
            else if( idx < 0 + 35 + 33 )
              {
                idx -= 35;
                // Only freg 0–31 are written here, so the condition flag at debug index 66 can be
                // read but not set through this method.
                if( idx < 32 )
                    setFReg( idx, val );
              }
          }
      }

    @Override
    public String[] debugRegNames()
      {
        // 67 names, one for each debug index 0–66: 34 integer-side entries starting at $at, the 32
        // FP registers, then the condition flag. The order must stay in step with the index
        // arithmetic in getDebugReg and setDebugReg.
        return new String[]{"$at", "$v0", "$v1", "$a0", "$a1", "$a2",
          "$a3", "$t0", "$t1", "$t2", "$t3", "$t4", "$t5", "$t6", "$t7",
          "$s0", "$s1", "$s2", "$s3", "$s4", "$s5", "$s6", "$s7",
          "$t8", "$t9", "$k0", "$k1", "$gp", "$sp", "$fp", "$ra",
          "(pc)", "(hi)", "(lo)",


          "$f0", "$f1", "$f2", "$f3", "$f4", "$f5", "$f6",
          "$f7", "$f8", "$f9", "$f10", "$f11", "$f12",
          "$f13", "$f14", "$f15", "$f16", "$f17", "$f18",
          "$f19", "$f20", "$f21", "$f22", "$f23", "$f24",
          "$f25", "$f26", "$f27", "$f28", "$f29", "$f30", "$f31",
          "(cf)"
        };
      }



    /**
     * Runs the service selected by $v0, taking arguments from $a0–$a2 or $f12 and leaving results
     * in $v0 or $f0. Every call is charged 100 cycles before dispatch, an unknown one included.
     * Terminal output goes byte by byte through term, and an IOException there is reported with
     * errorPC.
     */
    public void doSyscall()
        throws MipsException
      {
        int i, val;
        String strVal;
        InputStream is;
        OutputStream os;
        Object fileObj;

        cycleCount += 100;
        switch( reg[ I_V0 ] )
          {
            case 1:  // print integer
                // Decimal text from Java string conversion, e.g. -42 becomes the bytes '-', '4',
                // '2'; every char is ASCII, so the byte cast keeps it intact.
                strVal = "" + reg[ I_A0 ];
                try
                  {
                    for( i = 0; i < strVal.length(); i++ )
                      {
                        term.writeByte( (byte)strVal.charAt( i ) );
                      }
                  }
                catch( IOException iox )
                  {
                    errorPC( "terminal output error" );
                  }
                break;

            case 2:  // print float
                // Java float formatting is used, so 1.5f prints as 1.5 and 1e10f as 1.0E10; the
                // single-precision value comes from $f12 alone.
                strVal = "" + getFloatReg( FI_F12 );
                try
                  {
                    for( i = 0; i < strVal.length(); i++ )
                      {
                        term.writeByte( (byte)strVal.charAt( i ) );
                      }
                  }
                catch( IOException iox )
                  {
                    errorPC( "terminal output error" );
                  }
                break;

            case 3:  // print double
                // The double is read from the $f12/$f13 pair, low word in $f12, via getDoubleReg.
                strVal = "" + getDoubleReg( FI_F12 );
                try
                  {
                    for( i = 0; i < strVal.length(); i++ )
                      {
                        term.writeByte( (byte)strVal.charAt( i ) );
                      }
                  }
                catch( IOException iox )
                  {
                    errorPC( "terminal output error" );
                  }
                break;

            case 4:  // print string
                // Bytes are copied from memory starting at $a0, up to but not including the first
                // zero byte; there is no length bound.
                i = reg[ I_A0 ];
                for(;;)
                  {
                    byte byteVal = (byte)readByte( i );
                    if( byteVal == 0 )
                      {
                        break;
                      }
                    try
                      {
                        term.writeByte( byteVal );
                      }
                    catch( IOException iox )
                      {
                        errorPC( "terminal output error" );
                      }
                    i++;
                  }
                break;

            case 5:  // read integer
                // Leading blanks are skipped, then an optional '-' and a run of digits are
                // consumed. The first non-digit is pushed back before the rest of the line is
                // discarded. Example: the input -42x gives isNeg true, rtnVal 4 then 42, 'x'
                // pushed back, and $v0 = -42. Input with no digits yields 0.
                skipBlanks();

                val = nextInputByte();
                boolean isNeg = false;
                if( val == (int)'-' )
                  {
                    isNeg = true;
                    val = nextInputByte();
                  }
                int rtnVal = 0;
                while( val >= (int)'0' &&
                       val <= (int)'9' )
                  {
                    rtnVal *= 10;
                    rtnVal += val - (int)'0';
                    val = nextInputByte();
                  }

                pushBack( val );
                skipToLineEnd();

                if( isNeg )
                  {
                    rtnVal = -rtnVal;
                  }
                setReg( I_V0, rtnVal );
                break;

            case 6:  // read float
                skipBlanks();
                // readDouble parses the number after the blanks and the rest of the line is
                // discarded; the result is narrowed to float and stored as raw bits in $f0.
                double floatInput = readDouble();
                skipToLineEnd();
                setFloatReg( FI_F0, (float)floatInput );
                break;

            case 7:  // read double
                skipBlanks();
                double doubleInput = readDouble();
                skipToLineEnd();
                // Stored as a pair, low word in $f0 and high word in $f1.
                setDoubleReg( FI_F0, doubleInput );
                break;

            case 8:  // read string
                // chars do not get checked for overflow;
                // last char in string always null.
                i = reg[ I_A0 ];
                // $a1 is the buffer size including the terminating zero, and limit is the last
                // address that may receive a character. With $a0 = 100 and $a1 = 5, limit = 103,
                // so at most four characters go to 100–103 and the zero lands at 104.
                int limit = i + reg[ I_A1 ] - 2;
                for( i = reg[ I_A0 ]; i <= limit; i++ )
                  {
                    val = nextInputByte();
                    if( val < 0 )
                      {
                        break;
                      }
                    // A carriage return ends the line. If a newline follows and at least two slots
                    // remain, both bytes are stored. If the newline would take the last character
                    // slot, it is pushed back for the next read and only the return is stored. Any
                    // other byte after the return is pushed back too.
                    if( val == (int)'\r' )
                      {
                        val = nextInputByte();
                        if( val != (int)'\n' )
                          {
                            pushBack( val );
                            val = (int)'\r';
                          }
                        else if( i < limit )
                          {
                            writeByte( (int)'\r', i );
                            i++;
                          }
                        else
                          {
                            pushBack( val );
                            val = (int)'\r';
                          }
                        writeByte( val, i );
                        i++;
                        break;
                      }
                    if( val == (int)'\n' )
                      {
                        writeByte( val, i );
                        i++;
                        break;
                      }
                    writeByte( val, i );
                  }
                // i is where reading stopped: just past the stored newline, at the point where end
                // of input was seen, or limit + 1 when the buffer filled. For $a1 >= 1 the zero
                // therefore lands within $a0 to $a0 + $a1 - 1.
                writeByte( 0, i );
                break;

            case 9:  // sbrk
                // $v0 receives memLimit() as it was before extendMem($a0) runs.
                reg[ I_V0 ] = memLimit();
                extendMem( reg[ I_A0 ] );
                break;

            case 10:  // exit
                // didExit makes every later step return 0 without executing anything; the
                // exception carries exit status 0.
                didExit = true;
                summarizeCycles();
                throw new ExitMipsException( "", 0 );

            case 11:  // print char
                // Only the low 8 bits of $a0 are written.
                val = reg[ I_A0 ];
                try
                  {
                    term.writeByte( (byte)val );
                  }
                catch( IOException iox )
                  {
                    errorPC( "terminal output error" );
                  }
                break;

            case 12:  // read char
                // The input byte is stored unconverted and without skipping blanks, including any
                // negative end-of-input value from nextInputByte.
                reg[ I_V0 ] = nextInputByte();
                break;

            case 13:  // open file
                // The file name is the zero-terminated string at $a0, each byte widened to one
                // char.
                StringBuffer buff = new StringBuffer();
                i = reg[ I_A0 ];
                for(;;)
                  {
                    val = readByte( i );
                    if( val == 0 )
                      {
                        break;
                      }
                    buff.append( (char)val );
                    i++;
                  }
                String fileName = buff.toString();
                // $v0 stays -1 unless the stream opens. With bit 0 of $a2 clear the file is opened
                // for reading; with it set, FileOutputStream opens it for writing, creating or
                // truncating the file. The new descriptor is the vector size before the add, e.g.
                // 3 for the first file opened.
                reg[ I_V0 ] = -1;
                if( ( reg[ I_A2 ] & 1 ) == 0 )
                  {
                    try
                      {
                        FileInputStream fis =
                            new FileInputStream( fileName );
                        reg[ I_V0 ] = fileVector.size();
                        fileVector.add( fis );
                      }
                    catch( FileNotFoundException fnfx )
                      {
                        break;
                      }
                  }
                else
                  {
                    try
                      {
                        FileOutputStream fos =
                            new FileOutputStream( fileName );
                        reg[ I_V0 ] = fileVector.size();
                        fileVector.add( fos );
                      }
                    catch( FileNotFoundException fnfx )
                      {
                        break;
                      }
                  }
                break;

            case 14:  // read from file
                // $a0 is the descriptor, $a1 the destination address and $a2 the maximum byte
                // count. Descriptors 1 and 2, negative numbers and numbers past the table fail
                // with $v0 = -1.
                int idx = reg[ I_A0 ];
                int addr = reg[ I_A1 ];
                int charLimit = reg[ I_A2 ];
                int charCount = 0;
                reg[ I_V0 ] = -1;
                if( idx < 0 || idx == 1 || idx == 2 ||
                    idx >= fileVector.size() )
                  {
                    break;
                  }
                boolean terminateOnEOL = false;
                fileObj = fileVector.elementAt( idx );
                // Descriptor 0 reads from term and stops at a newline, which is stored but not
                // counted: for the input hi and a newline, three bytes are written and $v0 = 2.
                // Other descriptors must hold an InputStream; an entry holding an OutputStream
                // fails with -1.
                if( idx == 0 )
                  {
                    terminateOnEOL = true;
                  }
                else if( !( fileObj instanceof InputStream ) )
                  {
                    break;
                  }
                try
                  {
                    is = fileObj instanceof InputStream ?
                         (InputStream)fileObj : null;
                    for( charCount = 0; charCount < charLimit;
                            charCount++ )
                      {
                        val = is == null ? term.readByte()
                              : is.read();
                        // A negative read marks end of input; $v0 then counts the bytes stored so
                        // far, which is 0 at end of file.
                        if( val < 0 )
                          {
                            break;
                          }
                        writeByte( val, addr + charCount );
                        if( terminateOnEOL && val == (int)'\n' )
                          {
                            break;
                          }
                      }
                    // Reached only without an IOException; on an exception $v0 stays -1, but any
                    // bytes already stored remain in memory.
                    reg[ I_V0 ] = charCount;
                  }
                catch( IOException iox )
                  {
                  }
                break;

            case 15:  // write to file
                idx = reg[ I_A0 ];
                addr = reg[ I_A1 ];
                charLimit = reg[ I_A2 ];
                charCount = 0;
                // Writing accepts descriptor 1 (term), descriptor 2 (errTerm) and any higher
                // descriptor that holds an OutputStream. Descriptor 0, negative numbers, numbers
                // past the table and entries holding input streams leave $v0 unchanged.
                if( idx >= 1 && idx < fileVector.size() )
                  {
                    fileObj = fileVector.elementAt( idx );
                    if( idx > 2 &&
                        ( !( fileObj instanceof OutputStream ) ) )
                      {
                        break;
                      }
                    try
                      {
                        os = fileObj instanceof OutputStream ?
                             (OutputStream)fileObj : null;
                        for( charCount = 0; charCount < charLimit;
                                charCount++ )
                          {
                            // Exactly $a2 bytes are copied, starting at $a1, with no stop at a
                            // zero byte; both output paths send the low 8 bits of each value.
                            val = readByte( addr + charCount );
                            if( os != null )
                              {
                                os.write( val );
                              }
                            else
                              {
                                ( idx == 1 ? term :
                                  errTerm ).writeByte( (byte)val );
                              }
                          }
                      }
                    catch( IOException iox )
                      {
                        // $v0 becomes -1 on a write failure, even if some bytes were already
                        // written.
                        charCount = -1;
                      }
                    reg[ I_V0 ] = charCount;
                  }
                break;

            case 16:  // close file
                idx = reg[ I_A0 ];
                // Only descriptors above 2 are closed, so the terminals stay open. No result is
                // placed in $v0, and close failures are ignored.
                if( idx > 2 && idx < fileVector.size() )
                  {
                    fileObj = fileVector.elementAt( idx );
                    try
                      {
                        if( fileObj instanceof InputStream )
                          {
                            (
                              (
                                InputStream)fileObj).close();
                          }else if( fileObj instanceof OutputStream )
                          {
                            ( (OutputStream)fileObj ).close();
                          }
                      }
                    catch( IOException iox )
                      {

                      }
                  }
                break;

            case 17:  // exit2
                didExit = true;
                summarizeCycles();
                // Same as syscall 10, except that the exit status is taken from $a0.
                throw new ExitMipsException( "", reg[ I_A0 ] );

            case 18: // get time
                // Current time in whole seconds since the epoch, truncated to int by the cast.
                reg[ I_V0 ] = (int)(
                                  new GregorianCalendar().
                                  getTimeInMillis() / 1000
                              );
                break;

            default:
              // Unknown codes are reported through errorPC; the 100 cycles have already been
              // charged.
              errorPC( "Unknown syscall: " + reg[ I_V0 ] );
          }
      }

    /**
     * Executes one instruction and returns its word, or 0 once the program has exited. The word at
     * pc is fetched and pc advanced by 4 before decoding, so a jump or taken branch simply
     * overwrites pc and the next step runs its target. Each instruction costs one base cycle at
     * the end, plus extra cycles for loads, stores, multiply, divide and syscalls.
     */
    @Override
    int step()
        throws MipsException
      {
        if( didExit )
          {
            return 0;
          }

        int instr = 0;

        instrCount += 1;

        oldPc = getPc();

        // verbose switches on once more than silentCount instructions have run, and nothing here
        // switches it back off.
        if( instrCount > silentCount )
          {
            verbose = true;
          }

        // The limit is checked before the instruction runs; a cycleLimit of 0 or less disables the
        // check.
        if( cycleLimit > 0 && cycleCount > cycleLimit )
          {
            errorPC( "Cycle-limit exceeded" );
          }

        try
          {
            // pc is advanced before the fetch, so branches and jumps later in this step overwrite
            // an already incremented pc; a fetch outside the memory array is reported as PC out of
            // bounds.
            setPc( oldPc + 4 );

            instr = readWord( oldPc );
          }
        catch( ArrayIndexOutOfBoundsException e )
          {
            errorPC( "PC out of bounds" );
          }

        int primaryOpcode, rs, rt, rd, aux, fs, ft, fd,
        secondaryOpcode, litField, litFieldSigned;

        // Example: 0x2408FFFF (addiu $t0, $zero, -1) decodes to primaryOpcode 9, rs 0, rt 8,
        // litField 65535 and litFieldSigned -1, the shift pair sign-extending the low 16 bits. fs,
        // ft and fd alias the rd, rt and shamt positions that FP instructions use.
        primaryOpcode = instr >>> 26;
        rs = ( instr >>> 21 ) & 0x1f;
        rt = ( instr >>> 16 ) & 0x1f;
        rd = ( instr >>> 11 ) & 0x1f;
        aux = ( instr >>> 6 ) & 0x1f;
        fs = rd;
        ft = rt;
        fd = aux;
        secondaryOpcode = instr & 0x3f;
        litField = instr & 0xffff;
        litFieldSigned = ( instr << 16 ) >> 16;

        switch( primaryOpcode )
          {
            case 0x0:
                switch( secondaryOpcode )
                  {
                    case 0x0: // sll
                        // The shift amount comes from the instruction's shamt field, 0–31.
                        setReg( rd, reg[ rt ] << aux );
                        break;

                    case 0x2: // srl
                        setReg( rd, reg[ rt ] >>> aux );
                        break;

                    case 0x3: // sra
                        setReg( rd, reg[ rt ] >> aux );
                        break;

                    case 0x4: // sllv
                        // Variable shifts use only the low five bits of rs, so a shift amount of
                        // 33 shifts by 1.
                        setReg( rd,
                                reg[ rt ] << ( reg[ rs ] & 0x1f ) );
                        break;

                    case 0x6: // srlv
                        setReg( rd,
                                reg[ rt ] >>> ( reg[ rs ] & 0x1f ) );
                        break;

                    case 0x7: // srav
                        setReg( rd,
                                reg[ rt ] >> ( reg[ rs ] & 0x1f ) );
                        break;

                    case 0x8: // jr
                        setPc( reg[ rs ] );
                        break;

                    case 0x9:  // jalr
                        // rs is read before rd is written, so jalr with rd equal to rs still jumps
                        // to the old value; rd receives the already advanced pc, the address after
                        // the jalr.
                        int temp = reg[ rs ];
                        setReg( rd, getPc() );
                        setPc( temp );
                        break;

                    // 0xa, 0xb (movz, movn) unimplemented

                    case 0xc:  // syscall
                        doSyscall();
                        break;

                    case 0xd:  // break
                        // break only interrupts an attached debugger; without one it does nothing.
                        if( debugFrame != null )
                          {
                            debugFrame.interrupt();
                          }
                        break;

                    case 0x10: // mfhi
                        setReg( rd, reg[ I_HI ] );
                        break;

                    case 0x11: // mthi
                        setReg( I_HI, reg[ rs ] );
                        break;

                    case 0x12: // mflo
                        setReg( rd, reg[ I_LO ] );
                        break;

                    case 0x13: // mtlo
                        setReg( I_LO, reg[ rs ] );
                        break;

                    case 0x18: // mult
                        cycleCount += 3;

                        // The operands are sign-extended into long, so the full 64-bit product is
                        // exact: 0x10000 * 0x10000 = 2^32 gives hi 1 and lo 0.
                        long op1 = reg[ rs ];
                        long op2 = reg[ rt ];
                        long prod = op1 * op2;
                        setReg( I_HI, (int)( prod >> 32 ) );
                        setReg( I_LO, (int)( prod & 0xffffffffL ) );
                        break;

                    case 0x19: // multu
                        cycleCount += 3;

                        // Masking treats the operands as unsigned. 0xFFFFFFFF squared exceeds the
                        // signed long range, but the low 64 bits are still exact, and >>> takes
                        // the top word without sign fill: hi 0xFFFFFFFE, lo 1.
                        op1 = reg[ rs ] & 0xffffffffL;
                        op2 = reg[ rt ] & 0xffffffffL;
                        prod = op1 * op2;
                        setReg( I_HI, (int)( prod >>> 32 ) );
                        setReg( I_LO, (int)( prod & 0xffffffffL ) );
                        break;

                    case 0x1a: // div
                        cycleCount += 9;

                        // The quotient truncates toward zero, and hi gets the remainder with the
                        // dividend's sign: -7 div 2 gives lo -3 and hi -7 - (-6) = -1.
                        op1 = reg[ rs ];
                        op2 = reg[ rt ];

                        long result;
                        // A zero divisor goes to divideByZeroError and MIN_VALUE / -1 goes to
                        // overflow before the division.
                        if( op2 == 0 )
                          {
                            divideByZeroError();
                          }
                        else if( op1 == Integer.MIN_VALUE &&
                                 op2 == -1L )
                          {
                            overflow();
                          }
                        result = op1 / op2;
                        checkOverflow( result );
                        setReg( I_HI, (int)( op1 - result * op2 ) );
                        setReg( I_LO, (int)result );
                        break;

                    case 0x1b: // divu
                        cycleCount += 9;

                        // Unsigned: 0xFFFFFFFF divu 2 gives lo 0x7FFFFFFF and hi 1.
                        op1 = reg[ rs ] & 0xffffffffL;
                        op2 = reg[ rt ] & 0xffffffffL;

                        if( op2 == 0 )
                          {
                            divideByZeroError();
                          }
                        result = op1 / op2;
                        setReg( I_HI, (int)( op1 - result * op2 ) );
                        setReg( I_LO, (int)result );
                        break;

                    case 0x20: // add
                      {
                        // Summing in long keeps the true result, so 2147483647 + 1 reaches
                        // checkOverflow as 2147483648 rather than wrapping.
                        op1 = reg[ rs ];
                        op2 = reg[ rt ];
                        result = op1 + op2;
                        checkOverflow( result );
                        setReg( rd, (int)result );
                        break;
                      }

                    case 0x21: // addu   (NO overflow)
                        // int addition wraps: 2147483647 + 1 stores -2147483648.
                        setReg( rd, reg[ rs ] + reg[ rt ] );
                        break;

                    case 0x22: // sub
                      {
                        op1 = reg[ rs ];
                        op2 = reg[ rt ];
                        result = op1 - op2;
                        checkOverflow( result );
                        setReg( rd, (int)result );
                        break;
                      }

                    case 0x23: // subu  (NO overflow)
                        setReg( rd, reg[ rs ] - reg[ rt ] );
                        break;

                    case 0x24: // and
                        setReg( rd, reg[ rs ] & reg[ rt ] );
                        break;

                    case 0x25: // or
                        setReg( rd, reg[ rs ] | reg[ rt ] );
                        break;

                    case 0x26: // xor
                        setReg( rd, reg[ rs ] ^ reg[ rt ] );
                        break;

                    case 0x27: // nor
                        setReg( rd, ~( reg[ rs ] | reg[ rt ] ) );
                        break;

                    case 0x2a: // slt
                        setReg( rd, reg[ rs ] < reg[ rt ] ? 1 : 0 );
                        break;

                    case 0x2b: // sltu
                        // Unsigned compare: -1 counts as 0xFFFFFFFF, so it is not less than 1.
                        op1 = reg[ rs ] & 0xffffffffL;
                        op2 = reg[ rt ] & 0xffffffffL;
                        setReg( rd, op1 < op2 ? 1 : 0 );
                        break;

                    default:
                        illegalInstruction( oldPc );
                  }
                break;

            case 0x1:
                // REGIMM group: the rt field selects the kind of branch.
                switch( rt )
                  {
                    case 0x0: // bltz
                        if( reg[ rs ] < 0 )
                          {
                            // The offset is in words relative to the branch's own address: at
                            // 0x400010 an offset of 3 targets 0x40001C and -1 targets 0x40000C.
                            setPc( oldPc + 4 * litFieldSigned );
                          }
                        break;

                    case 0x1: // bgez
                        if( reg[ rs ] >= 0 )
                          {
                            setPc( oldPc + 4 * litFieldSigned );
                          }
                        break;

                    case 0x10: // bltzal
                        if( reg[ rs ] < 0 )
                          {
                            // $ra is set only when the branch is taken, and it gets the address
                            // after the branch.
                            reg[ I_RA ] = getPc();
                            setPc( oldPc + 4 * litFieldSigned );
                          }
                        break;

                    case 0x11: // bgezal
                        if( reg[ rs ] >= 0 )
                          {
                            reg[ I_RA ] = getPc();
                            setPc( oldPc + 4 * litFieldSigned );
                          }
                        break;

                    default:
                        illegalInstruction( oldPc );
                  }
                break;

            case 0x2: // j
                // The 26-bit field is shifted left by two and no upper pc bits are merged in, so
                // field 0x100004 jumps to 0x400010.
                int target = instr & 0x3ffffff;
                setPc( target << 2 );
                break;

            case 0x3: // jal
                target = instr & 0x3ffffff;
                // The return address is the already advanced pc, the word after the jal.
                reg[ I_RA ] = getPc();
                setPc( target << 2 );
                break;

            case 0x4: // beq
                if( reg[ rs ] == reg[ rt ] )
                  {
                    setPc( oldPc + 4 * litFieldSigned );
                  }
                break;

            case 0x5: // bne
                if( reg[ rs ] != reg[ rt ] )
                  {
                    setPc( oldPc + 4 * litFieldSigned );
                  }
                break;

            case 0x6: // blez
                // The condition compares rs with the register in the rt field. reg[0] is zero at
                // the start of every step, so with rt = 0 this is a test against zero.
                if( reg[ rs ] <= reg[ rt ] )
                  {
                    setPc( oldPc + 4 * litFieldSigned );
                  }
                break;

            case 0x7: // bgtz
                // Same rs-against-rt comparison as blez, with the sense reversed.
                if( reg[ rs ] > reg[ rt ] )
                  {
                    setPc( oldPc + 4 * litFieldSigned );
                  }
                break;

            case 0x8: // addi
                // The sum in long lets checkOverflow see out-of-range results; the immediate is
                // sign-extended.
                long op1 = reg[ rs ];
                long result = op1 + litFieldSigned;
                checkOverflow( result );
                setReg( rt, (int)result );
                break;

            case 0x9: // addiu
                // Same sum without the overflow check, and the cast to int wraps.
                op1 = reg[ rs ];
                result = op1 + litFieldSigned;
                setReg( rt, (int)result );
                break;

            case 0xa: // slti
                setReg( rt, reg[ rs ] < litFieldSigned ? 1 : 0 );
                break;

            case 0xb: // sltiu
                // The immediate is sign-extended first and then both sides are compared unsigned:
                // immediate -1 becomes 0xFFFFFFFF, so every value except 0xFFFFFFFF sets 1.
                setReg( rt,
                        ( reg[ rs ] & 0xffffffffL ) <
                        ( litFieldSigned & 0xffffffffL ) ? 1 : 0 );
                break;

            case 0xc: // andi
                // Logical immediates use the zero-extended field: 0xFFFF masks with 65535, not -1.
                setReg( rt, reg[ rs ] & litField );
                break;

            case 0xd: // ori
                setReg( rt, reg[ rs ] | litField );
                break;

            case 0xe: // xori
                setReg( rt, reg[ rs ] ^ litField );
                break;

            case 0xf: // lui
                // The immediate fills the upper half and the low 16 bits become zero, e.g. 0x1001
                // gives 0x10010000.
                setReg( rt, litField << 16 );
                break;

            case 0x11:
                // Coprocessor-1 group: rs selects the moves, the branches on the condition flag,
                // or the single (0x10), double (0x11) and word (0x14) formats.
                switch( rs )
                  {
                    case 0x0:  // mfc1
                        // Raw bits move between the two files with no conversion; rd names the FP
                        // register and ft (the rt field) the integer one.
                        setReg( ft, freg[ rd ] );
                        break;

                    case 0x4: // mtc1
                        setFReg( rd, reg[ ft ] );
                        break;

                    case 0x8:
                        switch( rt )
                          {
                            case 0x0:
                                // bc1f
                                if( freg[ FI_FC ] == 0 )
                                  {
                                    setPc(
                                        oldPc + 4 * litFieldSigned );
                                  }
                                break;

                            case 0x1:
                                // bc1t
                                if( freg[ FI_FC ] != 0 )
                                  {
                                    setPc(
                                        oldPc + 4 * litFieldSigned );
                                  }
                                break;

                            default:
                                illegalInstruction( oldPc );
                          }
                        break;

                    case 0x10:
                        switch( secondaryOpcode )
                          {
                            case 0x00: // add.s
                              {
                                // Single-precision values are kept as raw float bits in one word,
                                // which getFloatReg and setFloatReg reinterpret.
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFloatReg( fd, val1 + val2 );
                                break;
                              }

                            case 0x01: // sub.s
                              {
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFloatReg( fd, val1 - val2 );
                                break;
                              }

                            case 0x02: // mul.s
                              {
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFloatReg( fd, val1 * val2 );
                                break;
                              }

                            case 0x03: // div.s
                              {
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFloatReg( fd, val1 / val2 );
                                break;
                              }

                            case 0x04: // sqrt.s
                              {
                                float val1 = getFloatReg( fs );
                                // Zero and positive inputs take the real root, and -0.0 passes the
                                // == 0.0 test and yields -0.0. Negative and NaN inputs fall to
                                // Math.sqrt(-1.0), which is NaN.
                                if( val1 == 0.0 || val1 > 0.0 )
                                  {
                                    setFloatReg( fd,
                                                 (float)Math.
                                                 sqrt( val1 ) );
                                  }
                                else
                                  {
                                    setFloatReg( fd,
                                                 (float)Math.
                                                 sqrt( -1.0 ) );
                                  }
                                break;
                              }

                            case 0x05: // abs.s
                              {
                                float val = getFloatReg( fs );
                                setFloatReg( fd, Math.abs( val ) );
                                break;
                              }

                            case 0x06: // mov.s
                                // Copies the raw word, so NaN bit patterns are kept as they are.
                                setFReg( fd, freg[ fs ] );
                                break;

                            case 0x07: // neg.s
                              {
                                float val = getFloatReg( fs );
                                setFloatReg( fd, -val );
                                break;
                              }

                            // rounding for 08-0f unimplemented

                            case 0x21: // cvt.d.s
                              {
                                // The float widens exactly to double and is written as a register
                                // pair at fd and fd+1.
                                float val =
                                    Float.intBitsToFloat( freg[ fs ] );
                                setDoubleReg( fd, val );
                                break;
                              }

                            case 0x24: // cvt.w.s
                              {
                                float val = getFloatReg( fs );
                                // Java's cast truncates toward zero and saturates: 2.7 gives 2,
                                // -2.7 gives -2, NaN gives 0, and values beyond int range give
                                // MIN_VALUE or MAX_VALUE. The integer is stored as raw bits in fd.
                                setFReg( fd, (int)val );
                                break;
                              }

                            // cvt.l.s, 25 unimplemented

                            case 0x32: // c.eq.s
                              {
                                // The flag gets 1 or 0, and any comparison with NaN is false, so
                                // it gets 0.
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFReg( FI_FC,
                                         val1 == val2 ? 1 : 0 );
                                break;
                              }

                            case 0x3c: // c.lt.s
                              {
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFReg( FI_FC,
                                         val1 < val2 ? 1 : 0 );
                                break;
                              }

                            case 0x3e: // c.le.s
                              {
                                float val1 = getFloatReg( fs );
                                float val2 = getFloatReg( ft );
                                setFReg( FI_FC,
                                         val1 <= val2 ? 1 : 0 );
                                break;
                              }

                            default:
                                illegalInstruction( oldPc );
                          }
                        break;

                    case 0x11:
                        switch( secondaryOpcode )
                          {
                            case 0x00:  // add.d
                              {
                                // Doubles occupy register pairs, low word in the named register
                                // and high word in the next one.
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setDoubleReg( fd, val1 + val2 );
                                break;
                              }

                            case 0x01:  // sub.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setDoubleReg( fd, val1 - val2 );
                                break;
                              }

                            case 0x02: // mul.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setDoubleReg( fd, val1 * val2 );
                                break;
                              }

                            case 0x03: // div.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setDoubleReg( fd, val1 / val2 );
                                break;
                              }

                            case 0x04: // sqrt.d
                              {
                                double val1 = getDoubleReg( fs );
                                if( val1 == 0.0 || val1 > 0.0 )
                                  {
                                    setDoubleReg( fd,
                                                  Math.
                                                  sqrt( val1 ) );
                                  }
                                else
                                  {
                                    setDoubleReg( fd,
                                                  Math.
                                                  sqrt( -1.0 ) );
                                  }
                                break;
                              }

                            case 0x05: // abs.d
                              {
                                double val = getDoubleReg( fs );
                                setDoubleReg( fd, Math.abs( val ) );
                                break;
                              }

                            case 0x06: // mov.d
                              {
                                // Both words are read before either write, so overlapping source
                                // and destination pairs copy intact; the partner index wraps to 0
                                // after 31.
                                int val1 = freg[ fs ];
                                int val2 = freg[ fs + 1 & 0x1f ];
                                setFReg( fd + 1 & 0x1f, val2 );
                                setFReg( fd, val1 );
                                break;
                              }

                            case 0x07: // neg.d
                              {
                                double val = getDoubleReg( fs );
                                setDoubleReg( fd, -val );
                                break;
                              }

                            // rounding for 08-0f unimplemented

                            case 0x20: // cvt.s.d
                              {
                                // Narrowing rounds to the nearest float, and doubles beyond the
                                // float range become infinity.
                                float val = (float)getDoubleReg( fs );
                                setFloatReg( fd, val );
                                break;
                              }

                            case 0x24: // cvt.w.d
                              {
                                double val = getDoubleReg( fs );
                                // Truncates and saturates as in cvt.w.s.
                                setFReg( fd, (int)val );
                                break;
                              }

                            // cvt.l.d, 25 unimplemented

                            case 0x32: // c.eq.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setFReg( FI_FC,
                                         val1 == val2 ? 1 : 0 );
                                break;
                              }

                            case 0x3c: // c.lt.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setFReg( FI_FC,
                                         val1 < val2 ? 1 : 0 );
                                break;
                              }

                            case 0x3e: // c.le.d
                              {
                                double val1 = getDoubleReg( fs );
                                double val2 = getDoubleReg( ft );
                                setFReg( FI_FC,
                                         val1 <= val2 ? 1 : 0 );
                                break;
                              }

                            default:
                                illegalInstruction( oldPc );
                          }
                        break;

                    case 0x14:
                        switch( secondaryOpcode )
                          {
                            case 0x20: // cvt.s.w
                              {
                                // The word is read as a signed integer and converted numerically,
                                // not reinterpreted: bits 0x00000003 become 3.0f. Large magnitudes
                                // round to the nearest float.
                                float val = freg[ fs ];
                                setFloatReg( fd, val );
                                break;
                              }

                            case 0x21: // cvt.d.w
                              {
                                // int to double is exact.
                                double val = freg[ fs ];
                                setDoubleReg( fd, val );
                                break;
                              }

                            default:
                                illegalInstruction( oldPc );
                          }
                        break;

                    default:
                        illegalInstruction( oldPc );
                  }
                break;

            case 0x1c:
                // SPECIAL2 group: only clz and clo are decoded.
                switch( secondaryOpcode )
                  {
                    case 0x20: // clz
                      {
                        int val = reg[ rs ];
                        int count = 0;
                        // Counts leading zero bits, capped at 32: 0x00F00000 gives 8 and 0 gives
                        // 32.
                        while( count < 32 &&
                               ( val & 0x80000000 ) == 0 )
                          {
                            val <<= 1;
                            count++;
                          }
                        setReg( rd, count );
                        break;
                      }

                    case 0x21: // clo
                      {
                        int val = reg[ rs ];
                        int count = 0;
                        // Counts leading one bits: 0xFF000000 gives 8 and -1 gives 32.
                        while( count < 32 &&
                               ( val & 0x80000000 ) != 0 )
                          {
                            val <<= 1;
                            count++;
                          }
                        setReg( rd, count );
                        break;
                      }

                    default:
                        illegalInstruction( oldPc );
                  }
                break;

            case 0x20: // lb
                cycleCount += 1;
                // The effective address is the base register plus the sign-extended offset, and
                // each load and store adds one cycle. The shift pair below sign-extends the byte,
                // so 0x80 loads as -128.
                int adr = getAddress( rs, litFieldSigned );
                // sign-extend the loaded byte
                setReg( rt, readByte( adr ) << 24 >> 24 );
                break;

            case 0x21: // lh
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                // sign-extend the loaded half-word
                setReg( rt, readHalf( adr ) << 16 >> 16 );
                break;

            case 0x23: // lw
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                setReg( rt, readWord( adr ) );
                // A load into $zero calls updateMemWritten with the address; the loaded value
                // itself is discarded when reg[0] is cleared at the end of step.
                if( rt == 0 )
                  {
                    updateMemWritten( adr );
                  }
                break;

            case 0x24: // lbu
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                // Zero-extends: byte 0x80 loads as 128, where lb gives -128.
                setReg( rt, readByte( adr ) & 0xff );
                break;

            case 0x25: //lhu
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                // Zero-extends: halfword 0x8000 loads as 32768.
                setReg( rt, readHalf( adr ) & 0xffff );
                break;

            // lwl, lwr for big and little endian unimplemented

            case 0x28: // sb
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                // Only the low byte of rt is stored.
                writeByte( reg[ rt ] & 0xff, adr );
                break;

            case 0x29: // sh
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                writeHalf( reg[ rt ] & 0xffff, adr );
                break;

            // swl, swr unimplemented

            case 0x2b: // sw
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                writeWord( reg[ rt ], adr );
                break;

            case 0x31: // lwc1
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                // Raw word into FP register rt, with no conversion.
                setFReg( rt, readWord( adr ) );
                break;

            case 0x39: // swc1
                cycleCount += 1;
                adr = getAddress( rs, litFieldSigned );
                writeWord( freg[ rt ], adr );
                break;

            default:
                illegalInstruction( oldPc );
          }

        // Any write to $zero during this step is undone here, so $zero reads 0 at the start of
        // every step.
        reg[ I_ZERO ] = 0;
        // Base cost of every instruction, on top of any extra charged above.
        cycleCount += 1;
        return instr;
      }


    //
    // clear last adr assigned only affects
    // register-setting in the next instruction.
    //
    void setReg( int idx, int val )
      {
        clearLastAdrWritten();
        reg[ idx ] = val;
        // Records the last two written registers, newest in slot 0; $zero, $at and pc are not
        // recorded, but hi and lo are. Writing register 8 and then 9 leaves the slots as 9, 8.
        switch( idx )
          {
            case I_ZERO:
            case I_AT:
            case I_PC:
                // don't record for these;
                break;

            default:
                lastRegAdrWritten[ 1 ] = lastRegAdrWritten[ 0 ];
                lastRegAdrWritten[ 0 ] = idx;
          }
      }

    //
    // clear last adr assigned only affects
    // freg-setting in the next instruction.
    //
    void setFReg( int idx, int val )
      {
        clearLastAdrWritten();
        helpSetFReg( idx, val );
      }

    private void helpSetFReg( int idx, int val )
      {
        freg[ idx ] = val;
        lastRegAdrWritten[ 1 ] = lastRegAdrWritten[ 0 ];
        // FP indices are offset by 35, the length of reg, so integer and FP writes share one index
        // space in lastRegAdrWritten.
        lastRegAdrWritten[ 0 ] = idx + 35;
      }

    private void setDoubleReg( int idx, double val )
      {
        // Cleared once for both halves, so the low word at idx ends in slot 1 and the high word at
        // idx+1 in slot 0.
        clearLastAdrWritten();
        // The raw bits are split into a low word at idx and a high word at idx+1: 1.0 has bits
        // 0x3FF0000000000000, giving freg[idx] = 0 and freg[idx+1] = 0x3FF00000.
        long raw = Double.doubleToRawLongBits( val );
        helpSetFReg( idx, (int)( raw & 0xffffffffL ) );
        helpSetFReg( idx + 1, (int)( ( raw >> 32 ) & 0xffffffffL ) );
      }

    private double getDoubleReg( int idx )
      {
        // Masking keeps the low word from sign-extending into the high half when the two are
        // joined; the partner index wraps to 0 after 31.
        long firstReg = freg[ idx ] & 0xffffffffL;
        long secondReg = freg[ idx + 1 & 0x1f ] & 0xffffffffL;
        long raw = ( secondReg << 32 ) | firstReg;
        return Double.longBitsToDouble( raw );
      }

    private void setFloatReg( int idx, float val )
      {
        int raw = Float.floatToRawIntBits( val );
        // Goes through setFReg, so the write is cleared and recorded like any other FP write.
        setFReg( idx, raw );
      }

    private float getFloatReg( int idx )
      {
        return Float.intBitsToFloat( freg[ idx ] );
      }

    private int getAddress( int regNum, int lit )
      {
        // int addition, so base plus offset wraps on overflow; no alignment check is made here.
        return reg[ regNum ] + lit;
      }


    //////////////////////////////////////////////////////////////////////
    ///////////////////////////// stack methods //////////////////////////
    //////////////////////////////////////////////////////////////////////

    @Override
    public int stackBase()
      {
        // The stack base is origMemLimit(), which the stack display measures from, while reset
        // starts $sp at memLimit().
        return origMemLimit();
      }

    @Override
    public int numStackElements()
      {
        int base = stackBase();
        int spVal = reg[ I_SP ];
        // Counts the words between $sp and the base: base 0x10000 with $sp 0xFFF0 gives 4. If $sp
        // is above the base the count is negative.
        return ( base - spVal ) / 4;
      }

    @Override
    public int stackAt( int i )
        throws MipsException
      {
        // Index 0 is the word at $sp, and higher indices move toward the base. Negative indices,
        // and addresses at or above the base, read as 0.
        if( i < 0 )
          {
            return 0;
          }
        int address = reg[ I_SP ] + 4 * i;
        if( address >= stackBase() )
          {
            return 0;
          }
        return readWord( address );
      }
  }
