package fenriMex;

import java.io.IOException;

/*
 * an error terminal for fenriMex, has a writeByte
 * method that displays bytes in proper form as 
 * characters. 
 */
public class ErrTerminal extends StdTerminal {
	public void writeByte(byte b) throws IOException {
		// Flushing each byte makes error output appear at once.
		System.err.write(b);
		System.err.flush();
	}
}
