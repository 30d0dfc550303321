package fenriMex;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

public abstract class Sim {

    public static boolean newFormat = true;

    public boolean bigEndian() { return true; }



    public abstract String[] debugRegNames();

    // All methods named "getDebugReg" must work when the program is not
    // running, and also in the middle of running, but immediately after
    // a step operation was performed.  "setDebugReg" may rely on the
    // program running.
    public abstract int getDebugReg(int index);

    public abstract void setDebugReg(int index, int val);

           //*****************************
    //*******************************
    //**
    //**  execution
    //**
    //*******************************
    //*****************************



    protected final static String DEBUG_SEP = "\u0001";


    protected boolean verbose = false;
    protected boolean useWindow = false;
    protected boolean expandedInstrs = false;
    protected boolean doSummarize = true;
    protected int silentCount = 2 * 1000 * 1000 * 1000;
    
    protected long instrCount = 0;
    protected long cycleCount = 0;
    protected long cycleLimit = 0;
    protected int stackWordCount = 30000;
    protected int binFileBytes = 0;



    private byte[] mem;   // use byte array for endian conversion

    private ByteVector extraMem;

    // the most recent ones--at 0 is the most recent, at 1, the second
    // most recent
    protected int[] lastMemAdrWritten = { -1, -1 };
    protected int[] lastRegAdrWritten = { -1, -1 };


    protected String binFileName = null;

    Terminal term;
    Terminal errTerm;

    MipsFrame debugFrame = null;
    GuiTerminal2 msgPort;

    protected String inputFileName = null;    // if -i option
    protected String outputFileName = null;
    protected boolean doHelp = false;
    public boolean didExit = false;           // current state
    int fontSize = 14;


    String[] sourceLines = null;
    int[] pcToLineMap = null; // maps from index into Instruction[] to
                              // a line number index into sourceLines
    Hashtable<Integer, String> pcToSymbolMap = new Hashtable<>();
                              // maps from PC addr (in instrs) to symbol found
                              // on that line. Only exists if there was
                              // actually a symbol on that line
    int[] lineToPcMap = null; // maps from lines to PC address (e.g., 20 if
                              // 6th instr is the first instr on that line)

    Hashtable<Integer, Integer> lineLabelMap; // maps from source-line (index)
                            // to integer label (on that line) if any (e.g., 40
                            // for a line containing "  40:    add $t0, $t1, $t2"


    public void exec(int debugSize, boolean doSummary, boolean doExpand,
          int stackSize, long limitCount, String inFileName, String outFileName,
          String objFileName){
         useWindow = debugSize > 0;
         fontSize = debugSize;  // if < 0 then stds
         doSummarize = doSummary;
         expandedInstrs = doExpand;
         stackWordCount = stackSize;
         cycleLimit = limitCount;
         inputFileName = inFileName;  // input redirection (!)
         outputFileName = outFileName;
         binFileName = objFileName;   // .s or .bin file
         doMain();
    }

    private void parseCmdLine(String[] argv) {
       try {
         for (int i=0; i<argv.length; i++) {
            String arg = argv[i];
            if (arg.length() == 0)
               exitError("Illegal (empty) command-line argument");
            if (arg.charAt(0) == '-'){
               if ((arg.length() < 2 || arg.charAt(1) != 'w') && arg.length() != 2)
                  exitError("Illegal switch: '" + arg + "'");
               switch (arg.charAt(1)){
                 case 'h': doHelp = true; break;
                 case 'i':
                    i++;
                    if (i >= argv.length) exitError("No input file specified after '-i'");
                    if (inputFileName != null) exitError("Too many input file names given");
                    inputFileName = argv[i];
                    break;
                 case 'n':
                    i++;
                    if (i >= argv.length) exitError("No argument specified after '-n'");
                    try {
                       silentCount = Integer.parseInt(argv[i]);
                    }catch (Exception x){
                       exitError("Argument after '-n' must be a number");
                    }
                    break;
                 case 'o':
                    i++;
                    if (i >= argv.length) exitError("No output file specified after '-o'");
                    if (outputFileName != null) exitError("Too many output file names given");
                    outputFileName = argv[i];
                    break;
                 case 'q': doSummarize = false; break;
                 case 's':
                    i++;
                    if (i >= argv.length) exitError("No argument specified after '-s'");
                    try {
                       stackWordCount = Integer.parseInt(argv[i]);
                    }catch (Exception x){
                       exitError("Argument after '-s' must be a number");
                    }
                    break;
                 case 't':
                    i++;
                    if (i < argv.length){
                       try {
                          cycleLimit = Long.parseLong(argv[i]);
                          if (cycleLimit > 0) break;
                       }catch (NumberFormatException x){}
                    }
                    exitError("'-t' switch must be followed by a positive number");
                    break;
                 case 'v': verbose = true; break;  // run verbose from the start
                 case 'w': {
                       useWindow = true;
                       String substr = arg.substring(2);
                       if (substr.length() > 0){
                          try {
                             fontSize = Integer.parseInt(substr);
                          }catch (NumberFormatException x){
                             exitError("Illegal switch: '" + arg + "'");
                          }
                          if (fontSize <= 0)
                             exitError("Illegal font size: "
                                           + fontSize + "--execution aborted");
                       }
                       break;
                    }
                 case 'x': expandedInstrs = true; break;
                 default: exitError("Illegal switch: '" + arg + "'");
               }
            }else{
               if (binFileName != null)
                        exitError("Too many bin-file names given");
               binFileName = arg;
            }
         }
      }
      catch (ExitMipsException xmx) {
         doExit(xmx.getMessage(), xmx.getCode());
      }
    }

    private void doExit(String message, int code) {
       if (term==null){
          if (message != null && message.length() > 0)
             System.out.println("(null term) "  + message);
          System.exit(code);
       }else{
          term.closeOnExit();
          if (message != null && message.length() > 0) term.println(message);
       }
    }

    /** Interrupts a run in progress, as the debugger's Interrupt button does. */
    public void stop() {
       if (debugFrame != null) debugFrame.interrupt();
    }

    public void mainExec(String[] args){
       parseCmdLine(args);
       doMain();
    }


    protected abstract boolean assemble(String[] args, GuiTerminal2 msgs);
    //  args to pass to assemble() should contain the asm file-name, but should
    //    be no other switches

    private void doMain() {
        boolean failedAssembly = false;  // be optimistic...
        try {
            // Either use an existing .bin file, or invoke the assembler...

            String asmFileName = null;

            if (binFileName!=null && binFileName.endsWith(".asm")){
               asmFileName = binFileName;
               binFileName = binFileName.substring(0,binFileName.length()-3) + "bin";
            }else if (binFileName!=null && binFileName.endsWith(".s")){
               asmFileName = binFileName;
               binFileName = binFileName.substring(0,binFileName.length()-1) + "bin";
            }

            if (useWindow) {
                  debugFrame = new MipsFrame(this);
            }

            if (asmFileName != null) {
                  if (useWindow){
                     msgPort = new GuiTerminal2(500, 300, debugFrame.myFont);
                     term = msgPort;
                     errTerm = msgPort;
                     failedAssembly = (!assemble(new String[]{asmFileName}, msgPort));
                     msgPort.setTitle("Assembler messages");
                     msgPort.setVisible(true);

                  }else
                    failedAssembly = (!assemble(new String[]{asmFileName}, null));
            }

            if (failedAssembly) {            // we had error msgs
               if (msgPort != null) msgPort.closeOnExit();
               return;
            }

            if (useWindow) {
               GuiTerminal2 gTerm = new GuiTerminal2(debugFrame.myFont);
               term = gTerm;
               errTerm = gTerm;
               gTerm.setVisible(true);
               gTerm.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            }

            if (!doHelp) reset();  // may cause error (e.g., can't open file); -h needs no program

            if (useWindow) {
	      readDebugInfo();
              debugFrame.initMore();
            }


            // the next block is based on the assumption that we will
            // attempt to execute the MIPS program only if there were no
            // errors above.

            // following allows redirection of input or output through
            // "-i" and/or "-o" command-line options.
            // Can do either using '<' and '>' on command line, or using
            // stand-alone "-i" or "-o" command-line options.
            if (inputFileName != null){
               try {
                  input = new FileInputStream(inputFileName);
               }catch (IOException x){
                  input = System.in;
                  exitError("Cannot open input-file '" + inputFileName + "'");
               }
            }
            if (outputFileName != null){
               try {
                  @SuppressWarnings("resource")
                         FileOutputStream outStream = new FileOutputStream(outputFileName);
                  output = new PrintStream(outStream);
               }catch (IOException x){
                  output = System.out;
                  exitError("Cannot open output-file '" + outputFileName + "'");
               }
            }

            if (doHelp){
               if (output == null) output = System.out;
               output.println("Binary file must be specified on command-line");
               output.println("Switches (all optional) are:");
               output.println("  -h - print this help-text");
               output.println("  -w - show execution in interactive window");
               output.println("  -v - verbose: print each instruction's execution");
               output.println("       as it executes");
               output.println("  -x - expand pseudoinstructions");
               output.println("  -n 100 - turn '-v' on after 100 instructions execute");
               output.println("           (the 100 can be replaced by any positive integer");
               output.println("  -t 10000 - abort program if it exceed 10000 cycles");
               output.println("  -i aFile.txt - read program input from aFile.txt");
               output.println("                 rather than from standard input");
               output.println("  -o aFile.txt - write program output to aFile.txt");
               output.println("                 rather than to standard output");
               output.println("  -s 2000000 - allocate 2000000 words for the stack");
               exit(0);
            }


            if (!failedAssembly)
              run();

        }
        catch (ExitMipsException xmx){
           doExit(xmx.getMessage(), xmx.getCode());
        }
    }

    protected void resetRegisters() {

    }

    protected void afterLoad(){}

    protected abstract DisAssembler getDisAssembler();

    // underlying machine parameters should have been set before reset is called
    protected void reset() throws ExitMipsException {
        FileInputStream binInput = null;  // big-endian
        try {
            File binFile = new File(binFileName);
            binFileBytes = (int) binFile.length();
            binInput = new FileInputStream(binFile);
        } catch (IOException e) {
            exitError("Cannot open binary-file '" + binFileName + "'");
        }
        mem = new byte[((binFileBytes+3) & ~3) + 4 * stackWordCount];
        
        extraMem = new ByteVector();
        didExit = false;
        instrCount = 0;
        cycleCount = 0;
        resetRegisters();
        try (FileInputStream in = binInput) {
            readMemoryImage(in, mem);
        }catch (IOException x){
            exitError("Error reading the binary file '" + binFileName + "'");
        }
        afterLoad();
    }


    // this version looks for a .dbg file associated with the .bin file. If
    // not found, that's OK
    private void readDebugInfo() {
       try { 
          int len = binFileName.length();
          if (len > 4 && binFileName.substring(len - 4).equals(".bin")) {
              String debugFileName = binFileName.substring(0, len - 4)
                            + ".dbg";
              InputStream debugIn = new FileInputStream(debugFileName);
              BufferedReader in = new BufferedReader(
                                         new InputStreamReader(debugIn));
              Vector<String> sourceVec = new Vector<>();
              Vector<Integer> lineMapVec = new Vector<>();
              lineLabelMap = new Hashtable<>();
              int pcVal = 0;
              int maxLabelLine = -1;
              while (true) {
                  String line = in.readLine();
                  if (line == null) break;
                      int secondSlashLimit = line.indexOf(DEBUG_SEP, 1) + 1;
                      String debugPart = line.substring(1, secondSlashLimit);
                      String codePart = line.substring(secondSlashLimit);
                      // The second slash, right before codePart, marks the
                      // visual end of a line (which can include the
                      // following linefeed)
                      int cur = 0;
                      boolean sourceForInstr = true;
                         // meaning that here is a source line that
                         // really should be printed out when attempting
                         // to list the instruction at PC==pcVal, i.e., in
                         // lineMapVec, representing delayed slots, we
                         // either decide to omit the repeat for the
                         // delayed slot, or for the original instruction.
                         // Source code is incongruous for either.

                      while (true) {
                          int thisIndex = indexOfOne(debugPart, ":#", cur);
                          if (thisIndex < 0) {
                              // no more ':' or '#' markers in debug part
                              if (sourceForInstr) sourceVec.addElement(
                                 mapTabs(codePart));
                              break;
                          }
                          if (debugPart.charAt(thisIndex) == ':') {
                              // *** making guess here that the top label
                              // in the whole file is the base address, and
                              // that it is given with a label
                              // (e.g., "10 :")
                              if (Character.isDigit(debugPart.charAt(cur))) {
                                 maxLabelLine = sourceVec.size();
                                  int labelAddr = parseLeadingInt(debugPart.substring(cur,thisIndex));
                                lineLabelMap.put(maxLabelLine, labelAddr);
                              }
                              cur = thisIndex + 1;
                              continue;
                          } else {
                              sourceForInstr = expandedInstrs ||
                                            debugPart.indexOf("##") < 0;
                              if (Character.isDigit(debugPart.charAt(cur))) {
                                  int next = debugPart.indexOf('#', cur);
                                  String numString = debugPart.substring(cur,
                                      next);
                                  pcVal = parseLeadingInt(numString);
                                  int pcValD4 = pcVal / 4;
                                  if (sourceForInstr){
                                     if (pcValD4 >= lineMapVec.size())
                                        lineMapVec.setSize(pcValD4 + 1);
                                     lineMapVec.setElementAt(
                                        new Integer(sourceVec.size()),
                                        pcValD4);
                                  }
                                  cur = next + 1;
                                  if (debugPart.charAt(cur) == '#') cur++;
                                  if (debugPart.charAt(cur) == '"') {
                                      int nxt;
                                      nxt = debugPart.indexOf('"', cur + 1);
                                      String symString = debugPart.substring(cur + 1, nxt);
                                      pcToSymbolMap.put(pcValD4, symString);
                                      cur = nxt + 1;
                                  }
                              } else {
                                  if (sourceForInstr) sourceVec.addElement(
                                     mapTabs(codePart));
                                  break;
                              }
                          }
                      }
                  }
                  in.close();
                  // Now that we've finished parsing and vectorizing the stuff,
                  // we can make the arrays of the correct size
                  sourceLines = new String[sourceVec.size()];
                  sourceVec.copyInto(sourceLines);
  
                  pcToLineMap = new int[lineMapVec.size()];
  
                  lineToPcMap = new int[sourceVec.size()];
                  for (int i=0; i<lineToPcMap.length; i++) lineToPcMap[i] = -1;
                  for (int i=0; i<pcToLineMap.length; i++) {
                     if (lineMapVec.elementAt(i) == null) {
                         pcToLineMap[i] = -1;
                     } else {
                         int val = lineMapVec.elementAt(i).intValue();
                         pcToLineMap[i] = val;
                         lineToPcMap[val] = i*4;
                     }
                  }
              }
          } catch (IOException x) {}

    }

    private int indexOfOne(String s, String pat, int start) {
         // assumes that pat.length() > 0
         int bestSoFar = s.length();
         for (int i=0; i<pat.length(); i++) {
             int thisIdx = s.indexOf(pat.charAt(i),start);
             if (thisIdx >= 0 && thisIdx < bestSoFar)
                bestSoFar = thisIdx;
         }
         if (bestSoFar >= s.length()) return -1;
         return bestSoFar;
    }

    private String mapTabs(String orig) {   // maps tab to two spaces
             String rtnVal = "";
             for (int i=0; i<orig.length(); i++) {
             char ch = orig.charAt(i);
             if (ch=='\t') rtnVal = rtnVal + "  ";
             else rtnVal = rtnVal + ch;
             }
         return rtnVal;
         }




    InputStream input = null;
    PrintStream output = null;

    void init() throws ExitMipsException {
      reset();
      readDebugInfo();
    }

    public abstract int getPc();

    public abstract int getOldPc();

    public abstract void setPc(int pc);

    protected void run() {
     try{
        reset();
        readDebugInfo();

        if (!useWindow || sourceLines == null) {
             term = new StreamFilterTerminal(input, output, new StdTerminal());
             errTerm = new ErrTerminal();
             while (true) {
                 int instr = step();
                 int at = getOldPc() / 4;
                 // -v: each instruction's source line from the .dbg file (with -x also the words
                 // a pseudoinstruction expands to), or its disassembly where there is no .dbg
                 if (verbose && sourceLines == null)
                    errTerm.println(getOldPc() + ": " + getDisAssembler().disassemble(instr));
                 else if (verbose && at < pcToLineMap.length && pcToLineMap[at] >= 0)
                    errTerm.println(getOldPc() + ": " + sourceLines[pcToLineMap[at]].trim());
             }
        }  else{

             debugFrame.setVisible(true);  // must be before terms are set up
             if (msgPort!=null){
                msgPort.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                msgPort.toFront();
             }
             if (input != null || output != null){
               term = new StreamFilterTerminal(input, output, term);
               errTerm = term;
             }
        }
     }catch (ExitMipsException xmx){
        doExit(xmx.getMessage(), xmx.getCode());
     }catch (MipsException mx){
        doExit("",1);
     }
    }
    

           //*****************************
    //*******************************
    //**
    //**  Resource Access
    //**
    //*******************************
    //*****************************


    public int readWord(int adr) throws MipsException {
        if (((adr) & 3) != 0) alignmentError(adr);
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        int byte3, byte2, byte1, byte0;
        if (adr < mem.length) {
           byte3 = mem[adr + 3] & 0xFF;
           byte2 = mem[adr + 2] & 0xFF;
           byte1 = mem[adr + 1] & 0xFF;
           byte0 = mem[adr + 0] & 0xFF;
        }else{
           int offset = adr - mem.length;
           byte3 = extraMem.elementAt(offset+3) & 0xFF;
           byte2 = extraMem.elementAt(offset+2) & 0xFF;
           byte1 = extraMem.elementAt(offset+1) & 0xFF;
           byte0 = extraMem.elementAt(offset+0) & 0xFF;
        }
        if (bigEndian())
            return (byte0 << 24) + (byte1 << 16)+ (byte2 << 8) + byte3;
        else
            return (byte3 << 24) + (byte2 << 16)+ (byte1 << 8) + byte0;

    }

    public int readHalf(int adr) throws MipsException {
        if ((adr & 1) != 0) alignmentError(adr);
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        int byte1, byte0;
        if (adr < mem.length) {
           byte1 = mem[adr + 1] & 0xFF;
           byte0 = mem[adr + 0] & 0xFF;
        }else{
           int offset = adr - mem.length;
           byte1 = extraMem.elementAt(offset+1) & 0xFF;
           byte0 = extraMem.elementAt(offset+0) & 0xFF;
        }
        if (bigEndian())
            return (byte0 << 8) + byte1;
        else
            return (byte1 << 8) + byte0;
    }

    public int readByte(int adr) throws MipsException {
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        int byte0;
        if (adr < mem.length) {
           byte0 = mem[adr + 0] & 0xFF;
        }else{
           int offset = adr - mem.length;
           byte0 = extraMem.elementAt(offset+0) & 0xFF;
        }
        return byte0;
    }

    public void writeWord(int val, int adr) throws MipsException {
        if (((adr) & 3) != 0) alignmentError(adr);
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        byte byte3, byte2, byte1, byte0;
        if (bigEndian()) {
           byte3 = (byte) (val & 0xFF);
           byte2 = (byte) ((val >> 8) & 0xFF);
           byte1 = (byte) ((val >> 16) & 0xFF);
           byte0 = (byte) ((val >> 24) & 0xFF);
        }else{
           byte0 = (byte) (val & 0xFF);
           byte1 = (byte) ((val >> 8) & 0xFF);
           byte2 = (byte) ((val >> 16) & 0xFF);
           byte3 = (byte) ((val >> 24) & 0xFF);
        }
        if (adr < mem.length) {
           mem[adr + 3] = byte3;
           mem[adr + 2] = byte2;
           mem[adr + 1] = byte1;
           mem[adr + 0] = byte0;
        }else{
           int offset = adr - mem.length;
           extraMem.set(offset+0, byte0);
           extraMem.set(offset+1, byte1);
           extraMem.set(offset+2, byte2);
           extraMem.set(offset+3, byte3);
        }
        updateMemWritten(adr);
    }

    public void writeHalf(int val, int adr) throws MipsException {
        if ((adr & 1) != 0) alignmentError(adr);
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        byte byte1, byte0;
        if (bigEndian()) {
           byte1 = (byte) (val & 0xFF);
           byte0 = (byte) ((val >> 8) & 0xFF);
        }else{
           byte0 = (byte) (val & 0xFF);
           byte1 = (byte) ((val >> 8) & 0xFF);
        }
        if (adr < mem.length) {
               mem[adr + 1] = byte1;
               mem[adr + 0] = byte0;
        }else{
            int offset = adr - mem.length;
            extraMem.set(offset+0, byte0);
            extraMem.set(offset+1, byte1);
        }
        updateMemWritten(adr);
    }

    public void writeByte(int val, int adr) throws MipsException {
        if (adr<0 || adr >= memLimit()) memoryOutOfBoundsError(adr);
        byte byte0 = (byte) (val & 0xFF);
        if (adr < mem.length){
                mem[adr + 0] = byte0;
        }else{
            int offset = adr - mem.length;
            extraMem.set(offset+0, byte0);
        }
        updateMemWritten(adr);
    }

    protected void updateMemWritten(int adr) {
        lastMemAdrWritten[1] = lastMemAdrWritten[0];
        lastMemAdrWritten[0] = adr;
    }


    public void alignmentError(int adr) throws MipsException {
        errorPC("misaligned memory access at " + adr);
    }

    public void memoryOutOfBoundsError(int adr) throws MipsException {
        errorPC("out-of-bounds memory access at " + adr);
    }

    public int getLastMemAdrWritten(int i) {
        return lastMemAdrWritten[i];
    }
    public int getLastRegAdrWritten(int i) {
        return lastRegAdrWritten[i];
    }
    public void clearLastAdrWritten(){
        lastMemAdrWritten[0] = -1;
        lastMemAdrWritten[1] = -1;
        lastRegAdrWritten[0] = -1;
        lastRegAdrWritten[1] = -1;
    }



    abstract int step() throws MipsException;



           //*****************************
    //*******************************
    //**
    //**  Exceptions
    //**
    //*******************************
    //*****************************


    void checkOverflow(long val) throws MipsException {  // must use long to test
        if (isOverflow(val))
            overflow();
    }

    boolean isOverflow(long val) throws MipsException {
        return val < Integer.MIN_VALUE || val > Integer.MAX_VALUE;
    }

    void illegalInstruction(int pcVal) throws MipsException {
        errorPC("Illegal instruction");
    }

    void overflow() throws MipsException {
        errorPC("Arithmetic overflow");
    }




           //*****************************
    //*******************************
    //**
    //**  Misc
    //**
    //*******************************
    //*****************************



    void readMemoryImage(InputStream is, byte[] mem)  throws IOException, ExitMipsException{
        int value;
        int counter = 0;
        try {
           boolean imageError = true;    // until proven otherwise
           if (newFormat) {
              imageError = false;
              for (int i=0; i<4; i++) {
                 value = is.read();
                 if (value < 0) break;
                 mem[i] = (byte)value;
              }
              int pcVal = 0;
              try {
                 pcVal = readWord(0);
              }catch (MipsException mx){
                 imageError = true;
              }
              if ((pcVal & 3) != 0) imageError = true;
              else setPc(pcVal);
           }
           while (true) {
              value = is.read();
              if (value < 0) break;
              mem[counter] = (byte)value;
              counter++;
           }
           try {
              if (!newFormat) {
                    imageError = true;
                    if (mem.length >= 4 && readWord(0) >> 26 == 2) imageError = false;
              }
           } catch (MipsException mx) {}
          if (imageError) exitError("Invalid memory image--execution aborted");
        }catch (IOException iox){
           exitError("IO error while loading memory image--execution aborted");
        }
    }

    byte[] readInstructions(DataInputStream aStream) throws IOException {
        int currentCount = 0;
        byte  thisVal;
        byte[] currentArray = new byte[10];
        try {
           while (true) {
               thisVal = aStream.readByte();
               if (currentCount >= currentArray.length){
                   byte[] newArray = new byte[currentArray.length * 2];
                   for (int i=0; i<currentCount; i++)
                      newArray[i] = currentArray[i];
                   currentArray = newArray;
               }
               currentArray[currentCount] = thisVal;
               currentCount++;
           }
        }catch (EOFException eofX){}
        byte[] finalArray = new byte[currentCount];
        for (int i=0; i<currentCount; i++)
           finalArray[i] = currentArray[i];
            return finalArray;
    }


    public void divideByZeroError() throws MipsException {
        errorPC("Division by zero");
    }

    public void exitError(String msg) throws ExitMipsException {
   			didExit = true;
			closeFiles();
     throw new ExitMipsException(msg, 1);
    }

    public void errorPC(String msg) throws MipsException {
        String str = msg + " (PC = "  + getOldPc() + ")";
        errTerm.setErrorMode(true);
        errTerm.println(str);
        closeFiles();
        throw new ExitMipsException(str, 1);
    }

    public void summarizeCycles() {
        if (doSummarize) {
           errTerm.println("Instructions executed: " + instrCount);
           errTerm.println("Clock cycles: " + cycleCount);
        }
    }


    public void exit(int code) {
          closeFiles();
          System.exit(code);
    }
    private void closeFiles() {
          try {
            if (input != null && input != System.in) input.close();
          }catch (IOException iox){}
          if (output != null && output != System.out) output.close();
    }

    public abstract int stackBase();

    public abstract int numStackElements();

    public abstract int stackAt(int index) throws MipsException;

    public int memLimit() {
        return mem.length + extraMem.size();
    }
    public int origMemLimit() {  // number of bytes in program + preset stack
        return mem.length;
    }
    public void extendMem(int numBytes) {
       int roundedUp = (numBytes + 3) & ~3;
       extraMem.extend(roundedUp);
    }



protected int parseLeadingInt(String s){
  if (s.length()==0) return 0;
  boolean sawDigit = false;
  int i;
  for (i=0; i<s.length(); i++){
     if (i == 0 && s.charAt(i)=='-') continue;   // leading minus sign
     if (!Character.isDigit(s.charAt(i))) break;
     sawDigit = true;
  }
  if (!sawDigit) return 0;
  return Integer.parseInt(s.substring(0,i));
}


// End-of-input is signaled by a -1 left at the top of the buffer, and
// it will keep being returned, so won't have to do a buffered read every
// time it's hit.
    private Vector<Integer> byteBuffer = new Vector<>();

    protected int nextInputByte() throws MipsException {
        try {	
            if (!byteBuffer.isEmpty()){
               int temp = byteBuffer.lastElement();
               if (temp != -1)    // will keep returning that forever
                  byteBuffer.removeElementAt(byteBuffer.size() - 1);
               return temp;
          } else {
              if (debugFrame != null){
                 debugFrame.repaintAll();
              }
              int temp = term.readByte();
              if (temp==-1) byteBuffer.addElement(temp);
              return temp;
          }
        } catch (IOException iox){
              errorPC("IO error");
              return -1;
      }
  }


    protected void skipBlanks() throws MipsException {
          int val;
          do{
	       val = nextInputByte();
          } while (val==' ');
          pushBack(val);
    }


    protected void skipToLineEnd() throws MipsException {
          int val = nextInputByte();
          while(val != '\n' && val != '\r' && val != -1)
              val = nextInputByte();
          if (val=='\r'){
             val = nextInputByte();
             if (val != '\n')
                pushBack(val);
          }
    }
    protected double readDouble() throws MipsException {
          int chr = nextInputByte();
          if (chr=='-') return -readPosDouble();
          pushBack(chr);
          return readPosDouble();
    }

    protected double readPosDouble() throws MipsException {
       // this method is based on recognizing Java syntax for floating
       // point numbers
      String s = "";
      DoubleReadMode mode = DoubleReadMode.NOTHING;
      while (true) {
          int chr = nextInputByte();
          boolean isDigit = (chr >= '0' && chr <= '9');
          boolean isE = (chr == 'E' || chr == 'e');
          boolean isPoint = (chr == '.');
          boolean isSign = (chr=='-' || chr == '+');
          char ch = (char) chr;
          switch (mode){
          case NOTHING:
              if (isPoint) {
                 mode = DoubleReadMode.POINT;
                 s = s + ch;
              }else if (isDigit) {
                 mode = DoubleReadMode.DIGITS;
                 s = s + ch;
              }else{
                  pushBack(chr);
                  break;          // invalid input
              }
             continue;
          case DIGITS:
             if (isPoint) {
                 mode = DoubleReadMode.FULLWITHPOINT;
                 s = s + ch;
              }else if (isDigit) {
                 s = s + ch;         // stays in same mode
              }else if (isE) {
                 mode = DoubleReadMode.GOTE;
                 s = s + ch;
              }else{
                  // 'pop' the non-digit
                  pushBack(chr);
                  break;
              }
             continue;
         case POINT:
             if (isDigit) {
                 mode = DoubleReadMode.FULLWITHPOINT;
                 s = s + ch;
              }else{
                  pushBack(chr);
                  pushBack('.');  // orig lead char
                  s = "";
                  break;
              }
             continue;
         case FULLWITHPOINT:
             if (isDigit) {
                 s = s + ch;
              }else if (isE) {
                 mode = DoubleReadMode.GOTE;
                 s = s + ch;
              }else{
                  // 'pop' the non-digit
                  pushBack(chr);
                  break;
              }
             continue;
         case GOTE:
             if (isDigit) {
                 mode = DoubleReadMode.FULLE;
                 s = s + ch;
              }else if (isSign) {
                 mode = DoubleReadMode.GOTESIGN;
                 s = s + ch;
              }else{
                  pushBack(chr);
                  pushBack(s.charAt(s.length()-1));  // pop the 'e'
                  s = s.substring(0,s.length()-1);
                  break;
              }
             continue;
         case GOTESIGN:
             if (isDigit) {
                 mode = DoubleReadMode.FULLE;
                 s = s + ch;
              }else{
                  pushBack(chr);
                  pushBack(s.charAt(s.length()-1));  // pop the sign
                  s = s.substring(0,s.length()-1);
                  pushBack(s.charAt(s.length()-1));  // pop the 'e'
                  s = s.substring(0,s.length()-1);
                  break;
              }
             continue;
         case FULLE:
             if (isDigit) {
                 s = s + ch;
              }else{
                  pushBack(chr);
                  break;
              }
             continue;
         }
         break;
       }
       if (s.length()==0) return 0.0;
       return Double.parseDouble(s);
    }


    protected void pushBack(int val) {
         byteBuffer.addElement(val);
    }

}
