package fenriMex;

import java.io.IOException;

/*
 * an error terminal for fenriMex, has a writeByte
 * method that displays bytes in proper form as 
 * characters. 
 */
public class ErrTerminal extends StdTerminal {
	public void writeByte(byte b) throws IOException {
		System.err.write(b);
		System.err.flush();
	}
}
