package visitor;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Vector;

import fenriMex.DisAssembler;

public class ExtendedDebugHandler extends ActualDebugHandler {

	private DisAssembler dis = null;

	Vector<String> currentDummyStrings;

	ExtendedDebugHandler(InputStream input, PrintWriter output) {
		super(input, output);
		currentDummyStrings = new Vector<String>();
	}

	/**
	 * The current line goes out first, then its pending dummy lines, then the remaining source
	 * lines.
	 */
	void flush() {
		if (!atEof)
			readNextLine();
		// write out any "dummy" instruction lines still pending.
		for (int i = 0; i < currentDummyStrings.size(); i++)
			out.println(currentDummyStrings.elementAt(i));
		currentDummyStrings.removeAllElements();
		// then let the superclass copy the remaining lines and flush the output.
		super.flush();
	}

	/**
	 * set the disassembler for mapping machine instructions to their symbolic form
	 * (for use in DebugHandler dummy instructions).
	 */
	public void setDisAssembler(DisAssembler disAssembler) {
		dis = disAssembler;
	}

	/**
	 * Queues a line describing a generated instruction and its disassembly.
	 */
	void dummyInstr(int addr, int val, String symbol) {
		// dis must already be set through setDisAssembler, since it starts as null.
		currentDummyStrings.addElement("" + DEBUG_SEP + addr + "##" + symbol + DEBUG_SEP
				+ "..." + dis.disassemble(val));
	}

	/**
	 * Let the superclass write the current line, then write out any pending
	 * dummy strings.
	 */
	void readNextLine() {
		super.readNextLine();
		// still null while the superclass constructor is running.
		if (currentDummyStrings == null)
			return;
		// Dummy lines queued while the previous line was current are printed after that line,
		// because super.readNextLine has just written it.
		for (int i = 0; i < currentDummyStrings.size(); i++)
			out.println(currentDummyStrings.elementAt(i));
		currentDummyStrings.removeAllElements();
	}
}
