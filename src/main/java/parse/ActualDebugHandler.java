/*
 * Echoes the input source line by line, printing each line as /debug/line, where debug is the text
 * gathered through debugData while that line was current. readToPos advances until the character
 * count reaches a position. flush echoes the rest of the input and then flushes the writer.
 */
package parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

class ActualDebugHandler extends DebugHandler {
  /**
   * Counts every character read, including line-end characters and the final end-of-input read.
   */
  int curPos = 0;
  BufferedReader in;
  PrintWriter out;
  String currentDebugString;
  String currentLine;
  boolean atEof;
  boolean lastWasCR;

  ActualDebugHandler(InputStream input, PrintWriter output) {
    in = new BufferedReader(new InputStreamReader(input));
    out = output;
    currentDebugString = "";
    currentLine = "";
    atEof = false;
    lastWasCR = false;
    // The first call prints nothing because curPos is still zero; after this, each new read prints
    // the previous line.
    readNextLine();
  }

  void readToPos(int pos) { // read skipping over part of file (up
                            // to pos)
    while (!atEof && curPos < pos) readNextLine();
  }

  void debugData(String s) {
    currentDebugString = currentDebugString + s;
  }

  void flush() {
    while (!atEof) readNextLine();
    out.flush();
  }

  String readLine() throws IOException {
    String rtnVal = "";
    while (true) {
      int ch = in.read();
      curPos++;
      if (ch == -1) {
        // a last line without a line end is still a line; the next read ends the file
        if (rtnVal.length() > 0) return rtnVal;
        atEof = true;
        return null;
      } else if (ch == '\r') {
        // A CR ends the line at once, and a following LF is then skipped, so a CRLF pair counts as
        // a single line end.
        lastWasCR = true;
        return rtnVal;
      } else if (ch == '\n') {
        if (lastWasCR)
          lastWasCR = false; // we already saw a CR and returned
                             //  successfully
        else
          return rtnVal;
      } else {
        lastWasCR = false;
        rtnVal = rtnVal + (char) ch;
      }
    }
  }

  void readNextLine() {
    if (curPos > 0) out.println("/" + currentDebugString + "/" + currentLine);
    currentDebugString = "";
    try {
      currentLine = readLine();
      if (currentLine != null) return;
    } catch (IOException x) {
    }
    atEof = true;
    currentLine = "";
  }

}
