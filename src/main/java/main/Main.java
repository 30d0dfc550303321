/*
 * Drives one assembler run. It reads the switches and the input file name, opens the input,
 * binary, symbol-map and debug files, then parses, runs pass 1 and pass 2, writes a sorted symbol
 * map, prints a summary and may show the tree. After each stage, main checks the shared ErrorMsg
 * and stops at the first reported error, and closeFiles runs in finally on every path. Each call
 * of main(args, msgPort) builds a new Main in mainObj, so instance fields start from their
 * defaults on every call.
 */
package main;

import ast.AbsInstr;
import ast.InstrList;
import ast.Label;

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

import parse.Parse;

import treedisplay.TreeDisplayFrame;

import visitor.InstrSpec;
import visitor.MipsInstrSpec;
import visitor.Pass1;
import visitor.Pass2;

public class Main
{
	// SILENT produces no output unless there's an assembly error
	// WINDOW produces a visual tree display
	// PRINT produces a text tree display (sans graphics)
	private static final int SILENT = 0;
	private static final int WINDOW = 1;
	private static final int PRINT = 2;
	
	private static final int DEFAULT_PASS_LIMIT = 10;

	/**
	 * Used when the size part of a -w switch is empty, not a number, or not above zero.
	 */
	private static final int DEFAULT_FONT_SIZE = 12;
	
	// rrggbb
	private static final Color DEFAULT_COLOR = new Color(0xbb99ff);

	/**
	 * Per instance, so each call of main starts without internal errors.
	 */
	private boolean internalErrors = false;

	/**
	 * Holds the instance of the latest call; the catch and finally blocks in main use it.
	 */
	public static Main mainObj;
	
	private int mode = SILENT;
	private int pass = DEFAULT_PASS_LIMIT;
	private int fontSize = DEFAULT_FONT_SIZE;
	/**
	 * Set from the hex digits after the colon in a -w switch, e.g. "-w14:ff0000" gives 0xff0000.
	 */
	private Color color = DEFAULT_COLOR;
	
	private String inputFileName = null;
	private String outputFileName = null;
	private String appendFileName = null;
	
	/**
	 * Opened in openFiles and closed in closeFiles; any of them may stay null if opening stopped
	 * early or failed.
	 */
	private InputStream inputStream;
	private PrintStream textOutputStream;
	private PrintStream symbolMapStream;
	private OutputStream binaryOutputStream;
	private PrintWriter debugWriter;
	/**
	 * A second stream on the same input file, handed to Pass2 next to the debug writer.
	 */
	private InputStream input2Stream;
	
	/**
	 * Static, so unlike the instance fields it keeps its value across calls of main.
	 */
	private static boolean doVisibleInstrs = false;

	private ErrorMsg errorMsg = null;

	public void msg(String msg)
	{
		errorMsg.msg(msg);
	}

	/**
	 * Exits with status 1 on failure; on success main just returns.
	 */
	public static void main(String [] args)
	{
		if (!Main.main(args, null))
		{
			Main.exit(1);
		}
	}

	private static String baseFileName(String fileName)
    {
        // Return only the last part of a
        // filename.  E.g. "dir1/dir2\file.xyz"
        // gives "file.xyz"
        if (fileName == null) {
            return null;
        }
    
        // '\\' in source is converted to '\' by compiler
        int lastSlashLoc = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/"));
        // lastIndexOf gives -1 when there is no separator, so substring(0) returns the whole name,
        // e.g. "prog.s" stays "prog.s".
        return fileName.substring(lastSlashLoc + 1);
    }

	/**
	True -> success, False -> failure
	*/
	
	public static boolean main(String [] args, Terminal msgPort)
	{
		try
		{
			// A new instance per call, so flags such as internalErrors do not carry over from a
			// previous run.
			mainObj = new Main();

			// initialize error messaging
			if (msgPort == null)
			{ 
				// The input file name is unknown until the command line is parsed, so messages are
				// tagged "--" until then.
				mainObj.errorMsg = new ErrorMsg("--");
			}
			else 
			{
				mainObj.errorMsg = new ErrorMsg("--", msgPort);
			}
			
			// go to parse the command line
			mainObj.parseCommandLine(args);
			
			if (mainObj.errorMsg.anyErrors())
				return false;
			
			String baseFileName = baseFileName(mainObj.inputFileName);
        
			// use msgPort here
			if (msgPort == null)
			{
				// Replaced by one tagged with the base file name; the old one had no errors, or
				// main would already have returned.
				mainObj.errorMsg = new ErrorMsg(baseFileName);
			}
			else
			{
				mainObj.errorMsg = new ErrorMsg(baseFileName, msgPort);
			}
			
			// open input and output files
			mainObj.openFiles();
			
			if (mainObj.errorMsg.anyErrors())
				return false;
			
			// lex and parse
			InstrList ast = mainObj.parseFile();
			
			if (mainObj.errorMsg.anyErrors())
				return false;		

			ast = mainObj.pass1(ast);
			
			if (mainObj.errorMsg.anyErrors())
				return false;
			
			mainObj.pass2(ast);
		
			if (mainObj.errorMsg.anyErrors())
				return false;
			
			// The symbol map, summary and tree display run only when both passes reported no
			// errors.
			mainObj.createSymbolMap(ast);
			
			mainObj.printSummaryMessage();
			
			mainObj.displayAst(ast);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Marks the failure as internal, so the run counts as failed.
			mainObj.internalError("Unexpected exception: " + e);
		}
		finally
		{
			// close files, after an early return too
			mainObj.closeFiles();
		}
		
		// Reads the error state after closeFiles, so an error while closing also makes the run
		// fail.
		return !(mainObj.errorMsg.anyErrors());
	}

	private Main()
	{
	}

	private void parseCommandLine(String[] args)
	{
		String arg;
		for (int i=0; i < args.length; i++)
		{
			arg = args[i];

			if (arg.length() == 0)
			{
				reportError("Illegal argument: '" + arg + "'");
			}
			else if (arg.charAt(0) != '-')
			{
				// A later plain argument replaces the earlier input name after the message.
				if (inputFileName != null)
				{
					msg("Too many input file names given");
				}

				inputFileName = arg;
			}
			else  // switch
			{
				// Checked before the two-character switches, so "-w" alone lands here.
				// "-w16:ff0000" gives size 16 and color 0xff0000; "-w20" leaves the color part
				// empty, so the color is defaulted; "-w:00ff00" defaults the size.
				if (arg.startsWith("-w"))
				{
					mode = WINDOW;
					int endIntPos = arg.indexOf(":", 2);
					int startColorPos = arg.length();
					if (endIntPos < 0)
					{
						endIntPos = arg.length();
					}
					else
					{
						startColorPos = endIntPos + 1;
					}
					
					String intPart = arg.substring(2, endIntPos);
					String colorPart = arg.substring(startColorPos);
					try
					{
						fontSize = Integer.parseInt(intPart);
						if (fontSize <= 0)
						{
							fontSize = DEFAULT_FONT_SIZE;
						}
					}
					catch (NumberFormatException nfx)
					{
						// leave the font size defaulted
						fontSize = DEFAULT_FONT_SIZE;
					}
					try
					{
						int colorNum = Integer.parseInt(colorPart, 16);
						color = new Color(colorNum);
					}
					catch (NumberFormatException nfx)
					{
						// leave the color defaulted
						color = DEFAULT_COLOR;
					}
				}
				else if (arg.length() == 2)
				{
					// Only two-character switches get here; longer ones that do not start with
					// "-w" match no branch and are passed over.
					switch (arg.charAt(1))
					{
						case 'v':   // show visible instruction representations
							doVisibleInstrs = true;
							break;

						case 'o':   // output file
							// The file name is the next argument, so i is advanced past it and the
							// loop does not read it again as an input name.
							i++;
							// with no name after -o, break leaves the switch before args[i] is read
							if (i >= args.length) { reportError("No output file specified after '-o'"); break; }

							if (outputFileName != null) reportError("Too many output file names given");

							outputFileName = args[i];
							break;
							
						case 'a':   // append file
							i++;
							if (i >= args.length) { reportError("No file name after '-a'"); break; }

							appendFileName = args[i];
							break;
							
						case 'w':   // window interface
							mode = WINDOW;
							fontSize = DEFAULT_FONT_SIZE;
							color = DEFAULT_COLOR;
							break;
							
						case 'p':   // text tree display
							mode = PRINT;
							break;
						
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							// Turns the digit character into its value, e.g. '7' - '0' gives 7.
							pass = arg.charAt(1) - '0';
							break;
							
						default:
							reportError("Illegal switch: '" + arg + "'");
							break;
					}
				}
			}
		}

		if (inputFileName == null)
		{
			msg("No input file name given");
		}
	}

    /**
     * Names are derived from the input name: "prog.s" gives "prog.bin", "progMap.txt" and
     * "prog.dbg". A missing input file returns at once and leaves the other streams null. A
     * failure on a later file is reported, and the files after it are still tried.
     */
    private void openFiles()
    {
        // Open input file
        try {
            inputStream = new FileInputStream(inputFileName);
        }
        catch (FileNotFoundException ex) {
            reportError("File not found: " + baseFileName(inputFileName));
            return;
        }
    
        // Open output file
        textOutputStream = System.out;

        if (outputFileName == null)
        {
        	outputFileName = removeSuffix(inputFileName) + ".bin";
        }
        try
        {
        	binaryOutputStream = new FileOutputStream(outputFileName);
        }
        catch (IOException iox)
        {
            reportError("Error opening output file: " + outputFileName);        	
        }

        String symbolMapFileName = removeSuffix(inputFileName) + "Map.txt";
        try
        {
        	symbolMapStream = new PrintStream(new FileOutputStream(symbolMapFileName));
        }
        catch (IOException iox)
        {
            reportError("Error opening symbol-map file: " + symbolMapFileName);        	
        }
        
        // Built from the output name, so "-o out/x.bin" gives "out/x.dbg".
        String debugFileName = removeSuffix(outputFileName) + ".dbg";
        try
        {
        	debugWriter = new PrintWriter(new FileOutputStream(debugFileName));
        }
        catch (IOException iox)
        {
            reportError("Error opening debug-output file: " + debugFileName);        	
        }

        // the second time through on the input file just to get the line numbers
        try
        {
            input2Stream = new FileInputStream(inputFileName);
        }
        catch (IOException iox)
        {
            reportError("Error opening source file: " + baseFileName(inputFileName));        	
        }
    }

	private InstrList parseFile()
	{
		Parse parser = new Parse(inputStream, errorMsg);
		
		try
		{
			parser.parse();
		}
		catch (Exception e)
		{
			// only exceptions other than a plain Exception get a stack trace
			if (e.getClass() != new Exception().getClass())
				e.printStackTrace(); 
			return null;
		}
		return parser.getResult();
	} 

	/**
	 * Does nothing when errors are already reported. The Pass1 and MipsInstrSpec refer to each
	 * other, so the spec is attached after it is built. main keeps the list this returns.
	 */
	public InstrList pass1(InstrList ast)
	{
		if (errorMsg.anyErrors())
			return ast;
		Pass1 pass1 = new Pass1(errorMsg);
		InstrSpec is = new MipsInstrSpec(pass1);
		pass1.setISpec(is);
		
		return pass1.process(ast);
	}

	public void pass2(InstrList ast)
	{
		if (errorMsg.anyErrors())
			return;

		
		// With no binary stream, Pass2 writes to the text stream; otherwise it gets the binary
		// stream, the second input stream and the debug writer.
		if (binaryOutputStream == null)
		{
			Pass2 pass2 = new Pass2(errorMsg, false, textOutputStream);
			InstrSpec is = new MipsInstrSpec(pass2);
			pass2.setISpec(is);
			pass2.process(ast);
		}
		else
		{
			Pass2 pass2 = new Pass2(errorMsg, false, binaryOutputStream, input2Stream, debugWriter, true);
			InstrSpec is = new MipsInstrSpec(pass2);
			pass2.setISpec(is);
			pass2.process(ast);
		}
	}

    /**
     * All closes share one try, so an IOException from one close skips the rest and is reported as
     * a single error.
     */
    public void closeFiles()
    {
        // Close input and output files
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        
            if (textOutputStream != null && textOutputStream != System.out) {
                textOutputStream.close();
            }
            
            if (binaryOutputStream != null)
            {
            	binaryOutputStream.close();
            }
            
            if (symbolMapStream != null)
            {
            	symbolMapStream.close();
            }
            
            if (debugWriter != null)
            {
            	debugWriter.close();
            }
            
            if (input2Stream != null)
            {
            	input2Stream.close();
            }
        }
        catch (IOException ex) {
            reportError("Error closing files.");
        }
    }

	public void printSummaryMessage()
	{
	        // Internal errors take precedence over ordinary failure in the summary.
	        if (internalErrors){
				errorMsg.msg("Assembly failed due to internal assembler errors");
	        }
			else if (errorMsg.anyErrors()) 
			{
				errorMsg.msg("Assembly failed for " + baseFileName(inputFileName) + ".");
			} else {
				errorMsg.msg("Assembly successful for " + baseFileName(inputFileName) + "."); 
			}
	}
	
	public void displayAst(InstrList ast)
	{
		// show the tree in a window or as text, unless silent
		if (mode == SILENT) return;
		// The text display gets no title; only the window gets one.
		String title = (mode == PRINT) ? null : "abstract syntax tree for " + baseFileName(inputFileName);
		TreeDisplayFrame treeFrame = new TreeDisplayFrame(ast, title, errorMsg, fontSize, color);
		if (mode == PRINT)
		{
			treeFrame.printToStream(textOutputStream);
		}
		else
		{
			treeFrame.setVisible(true);
		}
	}
	
    /**
     * Cuts at the last dot anywhere in the path: "prog.s" gives "prog", "prog" stays as is, and
     * "dir.v1/prog" gives "dir".
     */
    private String removeSuffix(String fileName)
    {
        int pos = fileName.lastIndexOf(".");
        if (pos < 0) {
            return fileName;
        }
    
        return fileName.substring(0, pos);
    }

	/**
	 * Walks the linked list and records each label's name and estimated address, then prints
	 * "name: value" lines in sorted order. A repeated label name is added to keysVec twice, but
	 * the Hashtable keeps only its last value, so both lines show that value.
	 */
	private void createSymbolMap(InstrList ast)
	{
		String name;
		long value;
		Hashtable<String,Long> symbols = new Hashtable<String,Long>();
		Vector<String> keysVec = new Vector<String>();
		
		for (InstrList il = ast; il != null; il = il.next)
		{
			AbsInstr instr = il.val;
			
			if (instr.isLabel())
			{
				Label lbl = (Label)instr;
				// Concatenating with "" turns whatever getName returns into a String key.
				name = "" + lbl.getName();
				value = lbl.getAddress().valueEstimate(null);
				keysVec.addElement(name);
				symbols.put(name, value);
			}
		}
		
		String[] keys = keysVec.toArray(new String[0]);
		Arrays.sort(keys);
		for (String str : keys)
		{
			symbolMapStream.println(str + ": " + symbols.get(str));
		}
	}
	
	// reports the error without exiting
    public void reportError(String msg)
    {
        // -1 is passed as the position, since these errors belong to no source line.
        errorMsg.error(-1, msg);
    }
    
    public static void exit(int code)
    {
        System.exit(code);
    }

	public void internalError(String msg)
	{
		internalErrors = true;
		// Sets the flag that printSummaryMessage checks first.
		errorMsg.error(-1, msg);
	}
}
