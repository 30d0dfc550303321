/*
 * A byte-level input and output channel, with hooks to reset it, print a line, switch to error
 * mode and close on exit.
 */
package fenriMex;

import java.io.IOException;

public interface Terminal {
  public int readByte() throws IOException;

  public void writeByte(byte b) throws IOException;

  public void reset();

  public void println(String s);

  public void closeOnExit();

  public void setErrorMode(boolean b);
}
