/*
 * Implements Terminal by forwarding to another Terminal, optionally substituting given streams for
 * the program's input and output bytes.
 */
package fenriMex;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Redirects the program's bytes: they are read from in and written to out where these are
 * given, else from and to term. All other calls go to term.
 */
public class StreamFilterTerminal implements Terminal {
	private InputStream in;
	private PrintStream out;
	private Terminal term;

	/**
	 * in and out may each be null. term is needed in every case, since the control calls always go
	 * to it.
	 */
	public StreamFilterTerminal(InputStream in, PrintStream out, Terminal term) {
		this.in = in;
		this.out = out;
		this.term = term;
	}

	public int readByte() throws IOException {
		// When reading from in, -1 is returned at its end.
		return in != null ? in.read() : term.readByte();
	}

	public void writeByte(byte b) throws IOException {
		// With out given, each byte is written and flushed at once, and term receives no program
		// output.
		if (out != null) {
			out.write(b);
			out.flush();
		} else {
			term.writeByte(b);
		}
	}

	public void reset() {
		term.reset();
	}

	public void println(String s) {
		term.println(s);
	}

	public void closeOnExit() {
		term.closeOnExit();
	}

	public void setErrorMode(boolean b) {
		term.setErrorMode(b);
	}
}
