package visitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Debug handler that copies each source line to the output, prefixed by the
 * debug data collected for it. The base DebugHandler methods are no-ops.
 */

public class ActualDebugHandler extends DebugHandler {

	/**
	 * Counts every character read, including line terminators and the final EOF read. readToPos
	 * compares this count with source positions.
	 */
	int curPos = 0;
	BufferedReader in;
	PrintWriter out;
	String currentDebugString;
	String currentLine;
	boolean atEof;
	boolean lastWasCR;
	protected static final char DEBUG_SEP = '\001';

	ActualDebugHandler(InputStream input, PrintWriter output) {
		in = new BufferedReader(new InputStreamReader(input));
		out = output;
		currentDebugString = "";
		currentLine = "";
		atEof = false;
		lastWasCR = false;
		// Loads the first line. Nothing is printed yet because curPos was still 0.
		readNextLine();
	}

	/**
	 * Prints whole lines until the reader has passed pos, so debug data added afterwards belongs
	 * to the line containing pos.
	 */
	void readToPos(int pos) {
		while (!atEof && curPos <= pos) {
			readNextLine();
		}
	}

	void debugData(String data) {
		currentDebugString += data;
	}

	void flush() {
		while (!atEof) {
			readNextLine();
		}
		out.flush();
	}

	/**
	 * modifies the off-the-shelf method for reading a line from the file so that
	 * both CR/NL and NL work equivalently.
	 */
	String readLine() throws IOException {
		String rtnVal = "";
		while (true) {
			int ch = in.read();
			curPos++;
			if (ch == -1) {
				// a last line without a line end is still a line; the next read ends the file
				if (rtnVal.length() > 0)
					return rtnVal;
				atEof = true;
				return null;
			} else if (ch == '\r') {
				// CR ends the line at once; lastWasCR makes a following LF be skipped. For
				// example, "a\r\nb" yields "a" and then "b".
				lastWasCR = true;
				break;
			} else if (ch == '\n') {
				// An LF directly after a CR is consumed without ending a second, empty line.
				if (lastWasCR)
					lastWasCR = false;
				else
					break;
			} else {
				lastWasCR = false;
				rtnVal += (char) ch;
			}
		}
		return rtnVal;
	}

	void readNextLine() {
		if (curPos > 0)
			out.println(DEBUG_SEP + currentDebugString + DEBUG_SEP
					+ currentLine);
		currentDebugString = "";
		try {
			currentLine = readLine();
			if (currentLine != null)
				return;
		} catch (IOException x) {
		}
		atEof = true;
		currentLine = "";
	}
}
