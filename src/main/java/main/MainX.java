package main;

import ast.AbsInstr;
import ast.InstrList;
import ast.Label;
import ast.Symbol;

import errorMsg.ErrorMsg;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import fenriMex.Terminal;

import parseX.Parse;

import treedisplay.TreeDisplayFrame;

import visitor.InstrSpec;
import visitor.MipsXInstrSpec;
import visitor.Pass1;
import visitor.Pass2;

/**
 * Program main class for assembler.
 */
public class MainX {

    /**
     * Display modes chosen by -w and -p; the last such switch on the command line wins.
     */
    private static final int SILENT = 0;
    private static final int WINDOW = 1;
    private static final int PRINT = 2;

    private static final int DEFAULT_PASS_LIMIT = 10;
    private static final int DEFAULT_FONT_SIZE = 12;
    private static final Color DEFAULT_COLOR = new Color(187, 153, 255);
    private boolean internalErrors = false;

    /**
     * The current assembler instance.
     */
    public static MainX mainObj;

    private int mode = SILENT;
    /**
     * Switches -1 through -9 set this; otherwise it stays at 10.
     */
    private int pass = DEFAULT_PASS_LIMIT;
    private int fontSize = DEFAULT_FONT_SIZE;
    private Color color = DEFAULT_COLOR;
    private String inputFileName = null;
    private String outputFileName = null;
    private String appendFileName = null;    // unused
    private InputStream inputStream;        // inputStream of source file
    private PrintStream textOutputStream;
    private PrintStream symbolMapStream;    // naming convention => Foo.uc1002x => FooMap.txt
    private OutputStream binaryOutputStream;// naming convention => Foo.uc1002x => Foo.bin
    private PrintWriter debugWriter;        // naming convention => Foo.bin => Foo.dbg
    private InputStream input2Stream;       // one more input stream for 2nd pass
    /**
     * Static and set only by -v, so it keeps its value across calls to main in the same process.
     */
    private static boolean doVisibleInstrs;

    private ErrorMsg errorMsg = null;

    // prints error message
    public void msg(String msg) {
        errorMsg.msg(msg);
    }

    /**
     * Main entry point.
     */
    public static void main(String[] args) {
        // A failed assembly ends the process with status 1; on success the method simply returns.
        if (!main(args, null)) {
            exit(1);
        }
    }

    /**
     * For a given file name, returns the portion of the name that follows
     * the last '/' or '\' symbol.
     */
    private static String baseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // lastIndexOf returns -1 when neither separator occurs, so substring(0) keeps the whole
        // name; "dir\\sub/Foo.s" gives "Foo.s".
        int lastSlashLoc = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/"));
        return fileName.substring(lastSlashLoc + 1);
    }

    /**
     * Assembler main function.  Handles calling and cleanup for
     * each pass.
     */
    public static boolean main(String[] args, Terminal msgPort) {
        try {
            // Each call builds a new instance, and mainObj refers to the most recent one.
            mainObj = new MainX();
            if (msgPort == null) {
                mainObj.errorMsg = new ErrorMsg("--");
            } else {
                mainObj.errorMsg = new ErrorMsg("--", msgPort);
            }

            // parse command line parameters
            mainObj.parseCommandLine(args);
            if (mainObj.errorMsg.anyErrors()) {
                return false;
            }
            // The reporter is replaced only after the error check above, so nothing recorded under
            // the "--" prefix is discarded; later messages carry the input's base name instead.
            String baseFileName = baseFileName(mainObj.inputFileName);
            if (msgPort == null) {
                mainObj.errorMsg = new ErrorMsg(baseFileName);
            } else {
                mainObj.errorMsg = new ErrorMsg(baseFileName, msgPort);
            }

            // open files
            mainObj.openFiles();
            if (mainObj.errorMsg.anyErrors()) {
                return false;
            }

            // parse and run the first pass
            InstrList ast = mainObj.parseFile();
            if (mainObj.errorMsg.anyErrors()) {
                return false;
            }
            ast = mainObj.pass1(ast);
            if (mainObj.errorMsg.anyErrors()) {
                return false;
            }

            mainObj.setLinks(ast.next);
            mainObj.pass2(ast);
            if (mainObj.errorMsg.anyErrors()) {
                return false;
            }

            // produce output reports
            mainObj.createSymbolMap(ast);
            mainObj.printSummaryMessage();
            mainObj.displayAst(ast);
        } catch (Exception e) {
            e.printStackTrace();
            // Recording an internal error makes the return value below false, so a caught
            // exception always counts as a failed assembly.
            mainObj.internalError("Unexpected exception: " + e);
        } finally {
            // the files are closed after an early return too
            mainObj.closeFiles();
        }
        // True only when no error was recorded during any step, including the catch above.
        return !mainObj.errorMsg.anyErrors();
    }

    /**
     * Constructor prevents all but the associated class from instantiating.
     */
    private MainX() {
    }

    /**
     * Parses the command line parameters.
     *
     * @param args the array of command line parameters given to the main()
     * method.
     */
    private void parseCommandLine(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.length() == 0) {
                reportError("Illegal argument: '" + arg + "'");
            } else if (arg.charAt(0) == '-') {
                // switch seen
                if (arg.startsWith("-w")) {
                    mode = WINDOW;
                    // Form is -w<size>[:<hexcolor>], so "-w14:ff0000" gives font size 14 and color
                    // 0xFF0000. A missing, unparsable or non-positive size falls back to 12, and a
                    // missing or unparsable color to the default; "-w" alone gives both defaults.
                    int endIntPos = arg.indexOf(":", 2);
                    int startColorPos = arg.length();
                    if (endIntPos < 0) {
                        endIntPos = arg.length();
                    } else {
                        startColorPos = endIntPos + 1;
                    }
                    String intPart = arg.substring(2, endIntPos);
                    String colorPart = arg.substring(startColorPos);
                    // get font size
                    try {
                        fontSize = Integer.parseInt(intPart);
                        if (fontSize <= 0) {
                            fontSize = DEFAULT_FONT_SIZE;
                        }
                    } catch (NumberFormatException nfx) {
                        fontSize = DEFAULT_FONT_SIZE;
                    }
                    // get color
                    try {
                        int colorNum = Integer.parseInt(colorPart, 16);
                        color = new Color(colorNum);
                    } catch (NumberFormatException nfx) {
                        color = DEFAULT_COLOR;
                    }
                } else {
                    // Only two-character switches are matched here, and any longer switch that
                    // does not start with -w has no effect.
                    if (arg.length() == 2) {
                        switch (arg.charAt(1)) {
                            case '1':
                                pass = 1;
                                break;
                            case '2':
                                pass = 2;
                                break;
                            case '3':
                                pass = 3;
                                break;
                            case '4':
                                pass = 4;
                                break;
                            case '5':
                                pass = 5;
                                break;
                            case '6':
                                pass = 6;
                                break;
                            case '7':
                                pass = 7;
                                break;
                            case '8':
                                pass = 8;
                                break;
                            case '9':
                                pass = 9;
                                break;
                            case 'a':
                                // The switch consumes the following argument as its file name.
                                i++;
                                if (i >= args.length) {
                                    reportError("No file name after '-a'");
                                    break;
                                }
                                appendFileName = args[i];
                                break;
                            case 'o':
                                i++;
                                if (i >= args.length) {
                                    reportError("No output file specified after '-o'");
                                    break;
                                }
                                // A second -o is reported as an error, and the later name still
                                // replaces the earlier one.
                                if (outputFileName != null) {
                                    reportError("Too many output file names given");
                                }
                                outputFileName = args[i];
                                break;
                            case 'p':
                                mode = PRINT;
                                break;
                            case 'v':
                                doVisibleInstrs = true;
                                break;
                            case 'w':
                                mode = WINDOW;
                                fontSize = DEFAULT_FONT_SIZE;
                                color = DEFAULT_COLOR;
                                break;
                            default:
                                reportError("Illegal switch: '" + arg + "'");
                        }
                    }

                }
            } else {
                // A second input name is reported, and the last one given is the one used.
                if (inputFileName != null) {
                    msg("Too many input file names given");
                }
                inputFileName = arg;
            }
        }
        if (inputFileName == null) {
            msg("No input file name given");
        }
    }

    /**
     * Opens the source input streams and the binary, symbol-map
     * and debug output streams; text output goes to System.out.
     */
    private void openFiles() {
        try {
            inputStream = new FileInputStream(inputFileName);
        } catch (FileNotFoundException e) {
            reportError("File not found: " + baseFileName(inputFileName));
            return;
        }
        textOutputStream = System.out;
        if (outputFileName == null) {
            // Without -o, "Foo.s" gives "Foo.bin"; the symbol map below becomes "FooMap.txt".
            outputFileName = removeSuffix(inputFileName) + ".bin";
        }
        try {
            binaryOutputStream = new FileOutputStream(outputFileName);
        } catch (IOException e) {
            reportError("Error opening output file: " + outputFileName);
        }
        String symbolMapFileName = removeSuffix(inputFileName) + "Map.txt";
        try {
            symbolMapStream = new PrintStream(new FileOutputStream(symbolMapFileName));
        } catch (IOException e) {
            reportError("Error opening symbol-map file: " + symbolMapFileName);
        }
        // The debug name comes from the output name, not the input, so "-o out.bin" gives
        // "out.dbg".
        String debugFileName = removeSuffix(outputFileName) + ".dbg";
        try {
            debugWriter = new PrintWriter(new FileOutputStream(debugFileName));
        } catch (IOException e) {
            reportError("Error opening debug-output file: " + debugFileName);
        }
        try {
            // The source is opened a second time as its own stream because the first one is
            // consumed by the parser, and pass 2 reads the source again from the start.
            input2Stream = new FileInputStream(inputFileName);
        } catch (IOException iox) {
            reportError("Error opening source file: " + baseFileName(inputFileName));
        }
    }

    /**
     * Parses the source file and returns its instruction list,
     * or null if parsing threw an exception.
     */
    private InstrList parseFile() {
        Parse parser = new Parse(inputStream, errorMsg);
        try {
            parser.parse();
        } catch (Exception e) {
            // A parse failure thrown as a plain Exception ends quietly, while any subclass also
            // prints its stack trace; either way the method returns null.
            if (e.getClass() != new Exception().getClass()) {
                e.printStackTrace();
            }
            return null;
        }
        return parser.getResult();
    }

    /**
     * Runs the first pass on the intermediate tree representation.
     */
    public InstrList pass1(InstrList ast) {
        Pass1 pass1 = new Pass1(errorMsg);
        // Pass 1 is skipped when errors already exist, and the list is returned as it was passed
        // in.
        if (!errorMsg.anyErrors()) {
            InstrSpec is = new MipsXInstrSpec(pass1);
            pass1.setISpec(is);
            ast = pass1.process(ast);
        }
        return ast;
    }

    public static Symbol dotText = Symbol.symbol(".text");
    public static Symbol dotData = Symbol.symbol(".data");

    /**
     * Placeholder for setting instruction links; currently has no effect.
     *
     * @param ast the instruction list following the first instruction
     */
    public void setLinks(InstrList ast) {
    }

    /**
     * Runs the second pass on the parse tree and outputs pass2
     * results to the text stream, or to the binary and debug
     * output streams.
     */
    public void pass2(InstrList ast) {
        if (errorMsg.anyErrors()) {
            return;
        }
        // The text listing is used only when no binary output stream was opened.
        if (binaryOutputStream == null) {
            Pass2 pass2 = new Pass2(errorMsg, true, textOutputStream);
            InstrSpec is = new MipsXInstrSpec(pass2);
            pass2.setISpec(is);
            pass2.process(ast);
        } else {
            Pass2 pass2 = new Pass2(errorMsg, true, binaryOutputStream, input2Stream,
                    debugWriter, true);
            InstrSpec is = new MipsXInstrSpec(pass2);
            pass2.setISpec(is);
            pass2.process(ast);
        }
    }

    /**
     * Closes the input and output streams used by the program.
     */
    public void closeFiles() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            // System.out is shared with the rest of the process, so it is never closed here.
            if (textOutputStream != null && textOutputStream != System.out) {
                textOutputStream.close();
            }
            if (binaryOutputStream != null) {
                binaryOutputStream.close();
            }
            if (symbolMapStream != null) {
                symbolMapStream.close();
            }
            if (debugWriter != null) {
                debugWriter.close();
            }
            if (input2Stream != null) {
                input2Stream.close();
            }
        } catch (IOException iox) {
            reportError("Error closing files.");
        }
    }

    /**
     * Print the assembly summary message
     */
    public void printSummaryMessage() {
        // The flag belongs to this call's instance. It is checked first, so its message replaces
        // the ordinary failure message.
        if (internalErrors) {
            errorMsg.msg("Assembly failed due to internal assembler errors");
        } else if (errorMsg.anyErrors()) {
            errorMsg.msg("Assembly failed for " + baseFileName(inputFileName) + ".");
        } else {
            errorMsg.msg("Assembly successful for " + baseFileName(inputFileName) + ".");
        }
    }


    /*  Displays the abstract syntax tree found during
     * parsing
     *
     * @param ast the root of the abstract syntax tree
     * representation
     */
    public void displayAst(InstrList ast) {
        // Without -w or -p nothing is displayed.
        if (mode == SILENT) {
            return; // nothing to display
        }

        // display in new window or to standard output
        String title = (mode == PRINT) ? null : "abstract syntax tree for " + baseFileName(inputFileName);
        TreeDisplayFrame treeFrame = new TreeDisplayFrame(ast, title, errorMsg, fontSize, color);
        if (mode == PRINT) {
            treeFrame.printToStream(textOutputStream);
        } else {
            // WINDOW == mode
            treeFrame.setVisible(true);
        }
    }

    /**
     * Returns the given fileName string with everything
     * following the last '.' symbol removed.
     */
    private String removeSuffix(String fileName) {
        // "Foo.s" gives "Foo"; a name with no dot comes back unchanged.
        int pos = fileName.lastIndexOf(".");
        if (pos < 0) {
            return fileName;
        }
        return fileName.substring(0, pos);
    }

    /**
     * Writes the label/address mapping, sorted by label,
     * to the symbol-map file.
     */
    private void createSymbolMap(InstrList ast) {
        // A label name that appears twice is listed twice in the map, both times with the address
        // of its last occurrence, because the table keeps only the last put.
        Hashtable<String, Long> symbols = new Hashtable<String, Long>();
        Vector<String> keysVec = new Vector<String>();
        for (InstrList il = ast; il != null; il = il.next) {
            AbsInstr instr = il.val;
            if (instr.isLabel()) {
                Label lbl = (Label) instr;
                String name = "" + lbl.getName();
                long value = (lbl.getAddress().valueEstimate(null));
                keysVec.addElement(name);
                symbols.put(name, value);
            }
        }
        String[] keys = keysVec.toArray(new String[0]);
        // Natural String order is case-sensitive, so upper-case names sort before lower-case ones;
        // each line reads "name: address" with the address in decimal.
        Arrays.sort(keys);
        for (String str : keys) {
            symbolMapStream.println(str + ": " + symbols.get(str));
        }
    }

    /**
     * Reports the given error message.
     *
     * @param msg the message to print
     */
    public void reportError(String msg) {
        errorMsg.error(-1, msg);
    }

    /**
     * Exits from the program with the given fail code.
     *
     * @param code the error code
     */
    public static void exit(int code) {
        System.exit(code);
    }

    /**
     * Indicate and handle an internal error
     */
    public void internalError(String msg) {
        internalErrors = true;
        errorMsg.error(-1, msg);
    }

}
