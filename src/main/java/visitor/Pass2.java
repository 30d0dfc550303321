package visitor;

import ast.AbsInstr;
import ast.Address;
import ast.DataItem;
import ast.Directive;
import ast.DoubleDataItem;
import ast.Instr;
import ast.InstrList;
import ast.Label;
import ast.LabelDataItem;
import ast.NumDataItem;
import ast.StringDataItem;
import ast.Symbol;
import ast.ValDataItem;

import errorMsg.ErrorMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import fenriMex.Sim;

/**
 * Assembles in two stages: sizing walks repeat until no address moves, then the list is walked
 * once for the text segment and once for the data segment.
 */
public class Pass2 extends AbstractPass
{
    /**
     * Always refers to the counter of the segment being assembled; the other segment's counter
     * waits in textAdr or dataAdr.
     */
    private Address currentAdr;
    private Address dataAdr = new Address(0,true);
    private Address textAdr = new Address(0,false);
    private boolean firstTimeThrough;
    private boolean sawAddressChange;
    private PrintStream outP = null;        // print stream for hex output
    private OutputStream out = null;        // output stream for binary output

    //pass2 can output in two modes: print a hex file, write a binary.

    private enum Mode {ADRCOMPUTE, TEXTGEN, DATAGEN};
    private Mode mode = Mode.ADRCOMPUTE;
    /**
     * Counts bytes actually emitted; padTo compares it with target addresses to keep the output in
     * step.
     */
    int currentAddress = 0;
    private boolean doVisible;
    private boolean wrongSegIsError;
    DebugHandler dh;
    /**
     * Largest alignment seen, in bytes; the data segment starts at the end of the text rounded up
     * to this. Starting at 4 keeps data word aligned.
     */
    private int maxAlignMask;

    public Pass2(ErrorMsg em,boolean wrongSegIsErr) {
	super(em);
	currentAdr = textAdr;
	firstTimeThrough = true;
	sawAddressChange = false;
	mode = Mode.ADRCOMPUTE;
	currentAddress = 0;
	dh = new NullDebugHandler();
	doVisible = false;
	wrongSegIsError = wrongSegIsErr;
	maxAlignMask = 4;
    }

    /** for writing to a file in hexadecimal */

    public Pass2(ErrorMsg em, boolean wrongSegIsErr, PrintStream os) {
	this(em,wrongSegIsErr);
        outP = os;
    }

    /** for writing binary output */

    public Pass2(ErrorMsg em, boolean wrongSegIsErr,OutputStream os) {
	this(em,wrongSegIsErr);
        out = os;
    }

    /* sets up Pass2 object with a source file and debug output */

    public Pass2 (ErrorMsg em,boolean wrongSegIsErr,
		  OutputStream os, InputStream srcFile,
		  PrintWriter debugOut,boolean doVis) {

	this(em,wrongSegIsErr,os);
	if (debugOut != null && srcFile != null) {
	    dh = (doVis ?
		  new ExtendedDebugHandler(srcFile, debugOut) :
		  new ActualDebugHandler(srcFile, debugOut));
	}
    }

    public Pass2 (ErrorMsg em,boolean wrongSegIsErr,OutputStream os,
		  InputStream srcFile,PrintWriter debugOut) {
	this(em,wrongSegIsErr,os,srcFile,debugOut,false);
    }

    /**
     *
     *
     * store the instruction specification into the pass 2 object.
     * also store the disassembler into its handler with debug info.
     *
     */

    @Override
    public void setISpec(InstrSpec spec) {
	super.setISpec(spec);
	dh.setDisAssembler(spec.getDisAssembler());
    }

    /**
     *
     *
     * process the instruction assembly list.
     * repeatedly update addresses until they are stable.
     * then print.
     *
     */

    public void process(InstrList il) {

	// in the new format, the first instruction is not assembled;
	// the value of its first operand is emitted as a header word

	InstrList realIl = il != null && Sim.newFormat ? il.next : il;

	// Instruction sizes can depend on their own address (instrBase takes the pc), so sizes and
	// addresses may change from pass to pass; the pass count is capped at 1000.
	for(int i=0; i<1000; i++) {
	    helpProcess(realIl);
	    // Errors are only recorded on the first pass, so a failure stops here before any output is
	    // produced.
	    if (errorMsg.anyErrors())
		return;
	    //So long as the sawAddressChange flag keeps
	    //getting set, we shall continue on.
	    if (!sawAddressChange) {
		if (Sim.newFormat) {
		    // emit the header word without counting it as an address
		    emitWord(((ValDataItem)((Instr)il.val).
			      getDataItem(1)).valueEstimate(null));
		    // The header word is not part of the text segment, so the emitted-byte counter is
		    // wound back so that text address 0 follows it.
		    currentAddress -= 4;
		}
		// Text is emitted before data because the data segment is placed after the end of the
		// text.
		mode = Mode.TEXTGEN;
		helpProcess(realIl);
		mode = Mode.DATAGEN;
		helpProcess(realIl);
		// Fills the output up to the data end, which is a multiple of 8.
		padTo((int) Address.getDataEnd());
		dh.flush();
		return;
	    }
	    // Later passes only repeat the same checks, so messages are suppressed from now on to
	    // avoid duplicates.
	    firstTimeThrough=false;
	}
        errorMsg.error(-1, "Label addresses would not converge");
    }

    private void helpProcess(InstrList il) {
	// Each pass starts both segments again at 0 and recomputes every address.
	sawAddressChange = false;
	dataAdr = new Address(0,true);
	textAdr = new Address(0,false);
	currentAdr = textAdr;
	processAst(il);
    }

    public Address getDataAdr() {
        return dataAdr;
    }

    /**
     *
     *
     * process the instruction list, then compute the start
     * and end addresses of the data segment.
     *
     */

    private void processAst(InstrList il) {
        for(InstrList p = il; p != null; p = p.next) {
            processInstr(p.val);
        }

        // Saves the counter that was live at the end back into its own segment.
        if (currentAdr.isData())
            dataAdr = currentAdr;
        else
            textAdr = currentAdr;


        // Rounds up to a multiple of the power-of-two maxAlignMask; e.g. text end 26 with mask 8
        // gives (26+7)&-8 = 32.
        int dataStartAdr = ((int) textAdr.getAddress() + maxAlignMask - 1)
	    & -maxAlignMask;
        Address.setDataStart(dataStartAdr);

        // Data end is start plus data size, rounded up to 8; e.g. start 32 and size 13 give
        // (45+7)&~7 = 48.
        int dataEndAdr = (dataStartAdr + (int) dataAdr.getAddress() + 7) & ~7;
        Address.setDataEnd(dataEndAdr);
    }

    /**
     *
     *
     * sets address of current instruction, and increments current address
     * as appropriate.
     * when in mode ADRCOMPUTE, nothing will be printed.
     * sets sawAddressChange if addresses need to be recomputed,
     * i.e. the address of the instruction changed or the alignment grew.
     *
     */

    private void processInstr(AbsInstr obj) {
        // A true result means this item moved since the last pass, so another sizing pass is
        // needed.
        sawAddressChange |= obj.setAddress(currentAdr);

	// first, address sizing

	if (obj.isLabel()) {
	    // nothing to do
	} else if (obj.isDirective()) {
	    // ** directives: make size chart **
            Directive dir = (Directive)obj;
	    // 0 .text, 1 .data, 2 and 9 strings (2 adds a zero byte), 3 .space, 4 .align, 5 .word, 6
	    // .globl, 7 .float, 8 .double, 10 .byte, 11 .half.
	    int switchNum = getDirectiveNum(dir.getOpName());

	    switch(switchNum) {
	    case 0:
		// The counter of the segment being left is saved before switching.
		if (currentAdr.isData()) { // alternate
		    dataAdr = currentAdr;
		    currentAdr = textAdr;
		}
		if (dir.allOperands().length != 0)
                    error(dir,firstTimeThrough,
			  "No arguments allowed for '.text' directive");
		break;
	    case 1:
		if (!currentAdr.isData()) { // alternate
		    textAdr = currentAdr;
		    currentAdr = dataAdr;
		}
		if (dir.allOperands().length != 0)
                    error(dir,firstTimeThrough,
			  "No arguments allowed for '.data' directive");
		break;
	    case 2:
	    case 9:
		// Reserves room for the zero byte that code generation adds for directive 2.
		int bump = (switchNum == 2 ? 1 : 0);
                warnIfNotData(dir);
		DataItem item = dir.getItem();
		if (item == null) {
		    error(dir,firstTimeThrough,
			  "String argument expected");
		} else if (item instanceof StringDataItem) {
		    StringDataItem sdi = (StringDataItem) item;
		    currentAdr = currentAdr.plus(sdi.getVal().length() + bump);
		} else {
		    error(item,firstTimeThrough,
			  "String argument expected");
		}
		break;
	    case 3:
                warnIfNotData(dir);
		item = dir.getItem();
		if (item == null || dir.allOperands().length != 1) {
		    error(dir,firstTimeThrough,
                          "one integer argument expected for '.space' directive");
		} else if (item instanceof NumDataItem) {
		    NumDataItem ndi = (NumDataItem) item;
		    currentAdr = currentAdr.plus(ndi.getVal());
		} else {
		    error(item,firstTimeThrough,
                          "one integer argument expected for '.space' directive");
		}
		break;
	    case 4:
                warnIfNotData(dir);
		item = dir.getItem();
		if (item == null || dir.allOperands().length != 1) {
		    error(dir,firstTimeThrough,
                          "one integer argument expected for '.align' directive");
		} else if (item instanceof NumDataItem) {
		    NumDataItem ndi = (NumDataItem) item;
		    long iVal = ndi.getVal();
		    if (iVal <= 0 || iVal > 15) {
			error(item,firstTimeThrough,
                              "alignment value " + iVal + " out of range");
		    }
		    // Alignment in bytes, e.g. 3 gives 8. A larger value moves the data start, so another
		    // pass is forced.
		    int alignMask = 1 << (int) iVal;
		    if (alignMask > maxAlignMask) {
			maxAlignMask = alignMask;
			sawAddressChange = true;
		    }
		    // Rounds up to a multiple of 2^iVal: 13 with iVal 2 gives ((12>>2)+1)<<2 = 16, 12
		    // stays 12, and 0 stays 0 because -1>>2 is -1.
		    long thisNum = currentAdr.getAddress();
		    long newNum = thisNum - 1;
		    newNum >>= (int) iVal;
		    newNum += 1;
		    newNum <<= (int) iVal;
		    currentAdr = currentAdr.plus(newNum - thisNum);
		} else {
		    error(item,firstTimeThrough,
			  "one integer argument (1-14) expected for '.align' directive");
		}
		break;
	    case 8:
	    case 7:
                warnIfNotData(dir);
		DataItem[] items = dir.allOperands();
		if (items.length == 0) {
		    String shortDir = (switchNum == 8 ?
                                       ".double" : ".float");
		    error(dir,firstTimeThrough,
                          "need at least one numeric argument for '" +
                          shortDir + "' directive");
		} else {
		    for (int i = 0; i < items.length; i++) {
			item = items[i];
			if (item == null) {
			    error(dir,firstTimeThrough,
                                  "arguments for '" +
                                  (switchNum == 8 ?
                                  ".double" : ".float") +
				  "' directive must be numeric");
                        } else if (!(item instanceof NumDataItem) &&
				   !(item instanceof DoubleDataItem)) {
                            error(item,firstTimeThrough,
				  "arguments for '" +
				  (switchNum == 8 ?
				   ".double" : ".float") +
				  "' directive must be numeric");
			}
			// Space is reserved even for a bad argument, so the addresses of later items do not
			// depend on the error.
			currentAdr = currentAdr.plus(switchNum == 8 ? 8 : 4);
		    }
		}
		break;
	    case 5:
	    case 11:
	    case 10:
		String directive = ".word";
		int size = 4;
		if (switchNum == 10) {
		    directive = ".byte";
		    size = 1;
		} else if (switchNum == 11) {
		    directive = ".half";
		    size = 2;
		}
                warnIfNotData(dir);
		items = dir.allOperands();
		if (items.length == 0) {
		    error(dir,firstTimeThrough,
                          "need at least one integer or label argument for '" +
                          directive + "' directive");
		} else {
		    for (int i = 0; i < items.length; i++) {
			item = items[i];
			if (item instanceof NumDataItem ||
			    item instanceof LabelDataItem) {
			    /* good */
			} else {
			    error(item,firstTimeThrough,
                 	      "all arguments must be integer or label for '" +
			  	      directive + "' directive");
			}
			// Same as above: each argument takes its size whether or not it is valid.
			currentAdr = currentAdr.plus(size);
		    }
		}
		break;
	    case 6:
		item = dir.getItem();
		if (item == null || dir.allOperands().length != 1) {
		    error(dir,firstTimeThrough,
                          "need one label argument for '.globl' directive");
		} else if (item instanceof LabelDataItem) {
		    /* good */
		} else {
		    error(dir, firstTimeThrough,
                          "need one label argument for '.globl' directive");
		}
		break;
	    default:
	    }
	    // end of directives
	} else {
            // ** instructions **
            warnIfNotText(obj);
            Instr instr = (Instr)obj;
	    int pcVal = (int) currentAdr.valueEstimate(null);
            InstrTemplate base = iSpec.instrBase(instr,pcVal);
	    // if obj has an invalid name, base will be null.
            if (base == null)
                currentAdr = currentAdr.plus(4);
            else
                currentAdr = currentAdr.plus(4*base.length());
	}

	// code generation, once addresses are stable

	if (mode != Mode.ADRCOMPUTE)
	    codeGenInstr(obj,mode == Mode.DATAGEN);
    }

    /**
     *
     *
     * emits code to dest file; various directives have side
     * effects on data segment, machine code.
     * generate text segment only if inDataSegment is false,
     * and vice versa.
     *
     */

    private void codeGenInstr(AbsInstr obj,boolean inDataSegment) {
	Address adr = obj.getAddress();
	if (obj.isLabel()) {
	    Label lbl = (Label)obj;
	    // A label is padded to only in its own segment's walk; in the other walk its address is
	    // not reached by the output.
	    if (adr.isData() == inDataSegment)
		padTo(adr);
	    int cur = (int) adr.valueEstimate(null);
	    // Negative positions mark generated items with no source text to show.
	    if (lbl.getPos() >= 0) {
		if (!inDataSegment) {
		    dh.readToPos(lbl.getPos());
		    dh.debugData(cur + ":");
		}
	    }
	} else if (adr.isData() != inDataSegment)
	    return;
	else if (obj.isDirective()) {
            // ** directives **
	    Directive dir = (Directive)obj;
	    int switchNum = getDirectiveNum(dir.getOpName());
	    DataItem[] items;
	    switch (switchNum) {
	    case 2:
	    case 9:
		padTo(adr);
		// Code generation only runs when no errors were reported, and sizing reported any argument
		// that was not a string.
		StringDataItem item = (StringDataItem) dir.getItem();
		String text = item.val;
		for (int i = 0; i < text.length(); i++)
		    emitByte(text.charAt(i));
		if (switchNum == 2) // null terminated?
		    emitByte(0);
		break;
	    case 10:
                padTo(adr);
		items = dir.allOperands();
		for (int i = 0; i < items.length; i++) {
		    ValDataItem datum = (ValDataItem) items[i];
                    int datVal = datum.valueEstimate(null);
		    checkRange(datum,datVal,8);
		    emitByte(datVal);
		}
		break;
	    case 11:
                padTo(adr);
		items = dir.allOperands();
		for (int i = 0; i < items.length; i++) {
		    ValDataItem datum = (ValDataItem) items[i];
                    int datVal = datum.valueEstimate(null);
		    checkRange(datum,datVal,16);
		    emitHalf(datVal);
		}
		break;
	    case 5:
                padTo(adr);
		items = dir.allOperands();
		for (int i = 0; i < items.length; i++) {
		    ValDataItem datum = (ValDataItem) items[i];
                    int datVal = datum.valueEstimate(null);
		    checkRange(datum,datVal,32);
		    emitWord(datVal);
		}
		break;
	    case 7:
                padTo(adr);
		items = dir.allOperands();
		for (int i = 0; i < items.length; i++) {
		    ValDataItem datum = (ValDataItem) items[i];
		    // Stored as the raw IEEE single-precision bits of the value.
		    float datVal = (float) datum.doubleValueEstimate(null);
		    emitWord(Float.floatToRawIntBits(datVal));
		}
		break;
	    case 8:
                padTo(adr);
		items = dir.allOperands();
		for (int i = 0; i < items.length; i++) {
		    ValDataItem datum = (ValDataItem) items[i];
		    double datVal = datum.doubleValueEstimate(null);
		    long dbits = Double.doubleToRawLongBits(datVal);
		    emitDouble(dbits);
		}
		break;
	    case 0:
	    case 1:
	    case 3:
	    case 4:
	    case 6:
		break;
	    default:
	    }
            // end of directives
	} else {
            // ** instructions **
	    Instr instr = (Instr)obj;
            // output the instruction as one word per template entry

	    padTo(adr);
            // After padTo, currentAddress equals this instruction's address, so instrBase sees the
            // same pc as in the final sizing pass.
            InstrTemplate base = iSpec.instrBase(instr, currentAddress);
            int baseLen = base.length();

	    // write debug info for instructions that have a source position

	    String debugData = instr.getDescr();
	    if (instr.getPos() >= 0) {
		dh.readToPos(instr.getPos());
		dh.debugData(currentAddress + "#");
		// A description is attached here only for one-word instructions; for longer expansions it
		// goes on the last word, below.
		if (debugData != null && baseLen == 1)
		    dh.debugData("\"" + debugData + "\"");
	    }

	    for (int i = 0; i < baseLen; i++) {
                WordTemplate wt = base.wTemplate(i);
                DataItem d1 = instr.getDataItem(1);
                DataItem d2 = instr.getDataItem(2);
                DataItem d3 = instr.getDataItem(3);

                try {
                    int val = wt.applyArgs(d1,d2,d3,currentAddress);
		    if (baseLen > 1 && instr.getPos() >= 0) {
			if (i == baseLen-1 && debugData != null &&
			    debugData.length() > 0)
			    dh.dummyInstr(currentAddress,val,"\""+debugData+"\"");
			else
			    dh.dummyInstr(currentAddress,val);
		    }
                    emitWord(val);
                } catch (ArgMismatch am) {
                    errorMsg.error(-1,"internal error: argmismatch");
                }

	    }
	}
    }

    /**
     *
     *
     * pads out to a particular address.
     *
     */

    private void padTo(Address adr) {
        padTo((int) adr.valueEstimate(null));
    }

    /**
     *
     *
     * pads out to a particular address.
     * might print zeros in hex mode; emits zero bytes in binary
     * mode.
     *
     */

    private void padTo(int targetAddress) {
        // A negative difference means output has already passed the target; it is reported and
        // nothing is emitted.
        int diff = targetAddress - currentAddress;
        if (diff < 0)
            errorMsg.error(-1,"internal error: negative padding");
        else
            for (int i=0; i<diff; i++)
                emitByte(0);
    }

    /**
     *
     *
     * prints to the output stream if print mode is on,
     * and increments the program counter.
     *
     */

    private void emitByte(int n) {
        if (outP != null) {
            // in hex mode
            String s = "00" + Integer.toHexString(n);
            // Keeps exactly two hex digits, e.g. 10 gives "000a" and then "0a".
            s = s.substring(s.length()-2);
            outP.print(s);
            outP.flush();
            // add a line break on a word boundary, after the word's fourth byte
            if (currentAddress % 4 == 3) {
                outP.println();
                outP.flush();
            }
        }
        if (out != null) {
	    // in binary mode
	    try {
		// Only the low 8 bits are written.
		out.write(n & 0xff);
	    } catch (IOException iox) {
		errorMsg.error(-1,"IO error writing binary file");
	    }
	}
        currentAddress++;
    }

    /**
     *
     *
     * emits a word of 4 bytes into the print stream
     * (in hex) or output stream (in binary).
     *
     */

    private void emitWord(int n) {
        // Most significant byte first, e.g. 0x12345678 is written as 12 34 56 78.
        for (int i=3; i>=0; i--) {
            emitByte((n>>i*8)&0xFF);
        }
        // in hex mode
        if (outP != null) {
            // Shows the word split into MIPS register-format fields (6,5,5,5,5,6 bits) and
            // immediate-format fields (6,5,5,16 bits).
            outP.println(" [" +
                                          ((n>>26)&63) + " "+
                                          ((n>>21)&31) + " "+
                                          ((n>>16)&31) + " "+
                                          ((n>>11)&31) + " "+
                                          ((n>>6)&31) + " "+
                                          ((n>>0)&63) + " = "+
                                          ((n>>26)&63) + " "+
                                          ((n>>21)&31) + " "+
                                          ((n>>16)&31) + " "+
                                          ((n>>0)&65535) + "]");
        }
    }


    /**
     *
     * emits a half-word of 2 bytes into the print stream
     * (in hex) or output stream (in binary).
     */

    private void emitHalf(int n) {
        for (int i=1; i>=0; i--) {
            emitByte((n>>i*8)&0xFF);
        }
    }

    /**
     *
     *
     * emits 8 bytes into the print stream
     * (in hex) or output stream (in binary), low word first.
     *
     */

    private void emitDouble(long n) {
	// The low word goes out first, and each word is written most significant byte first.
	int high = (int) ((n >> 32) & 0xffffffffL);
	int low = (int) (n & 0xffffffffL);
        emitWord(low);
	emitWord(high);
    }

    private boolean dataTextCheck(AbsInstr obj) {
	if (currentAdr != null)
	    return true;
	if (!obj.isDirective())
	    return false;
	Symbol sym = ((Directive) obj).getOpName();
	return sym == textSym || sym == dataSym;
    }

    private void warnIfNotData(AbsInstr instr) {
        if (!currentAdr.isData()) {
            if (wrongSegIsError)
                error(instr,firstTimeThrough,"Expected to be in '.data' segment");
            else
                warning(instr,firstTimeThrough,"Expected to be in '.data' segment");
	}
    }

    private void warnIfNotText(AbsInstr instr) {
        if (currentAdr.isData()) {
            if (wrongSegIsError)
                error(instr,firstTimeThrough,"Expected to be in '.text' segment");
            else
                warning(instr,firstTimeThrough,"Expected to be in '.text' segment");
	}
    }

    /**
     * The record flag keeps repeated sizing passes from reporting the same message again.
     */
    private void error(AbsInstr instr,boolean record,String msg) {
	if (record)
	    super.error(instr,msg);
    }

    private void error(DataItem item,boolean record,String msg) {
	if (record)
	    super.error(item,msg);
    }

    private void warning(AbsInstr instr,boolean record,String msg) {
	if (record)
	    super.warning(instr,msg);
    }

    private void warning(DataItem item,boolean record,String msg) {
	if (record)
	    super.warning(item,msg);
    }

    private void checkRange(DataItem item, int val, int bits) {
	// Accepts the signed minimum through the unsigned maximum, e.g. 8 bits allow -128 to 255.
	long min = -(1L << (bits - 1));
	long max = (1L << bits) - 1;
	if (val < min || val > max)
	    super.error(item,"Value " +val+ " out of range: " +min+ "..." +max);
    }
}
