/*
 * Implements Terminal on the standard streams; the window-related calls do nothing.
 */
package fenriMex;

import java.io.IOException;

/**
 * The console: program bytes come from System.in and go to System.out. println writes through
 * writeByte, so a subclass that sends bytes elsewhere gets the lines too.
 */
public class StdTerminal implements Terminal {
	public int readByte() throws IOException {
		// Returns -1 at end of input.
		return System.in.read();
	}

	public void writeByte(byte b) throws IOException {
		System.out.write(b);
		// Flushing after every byte makes output show before the next read.
		System.out.flush();
	}

	public void reset() {
	}

	public void println(String s) {
		try {
			// getBytes uses the platform default charset. An IOException ends the line early and
			// is dropped.
			for (byte b : (s + "\n").getBytes()) {
				writeByte(b);
			}
		} catch (IOException iox) {
		}
	}

	public void closeOnExit() {
	}

	public void setErrorMode(boolean b) {
	}
}
