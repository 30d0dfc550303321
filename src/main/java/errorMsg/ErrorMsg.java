/*
 * Reports errors and warnings, each prefixed with the file name and, when a position is given, a
 * line number, and remembers whether any error was reported. The line number comes from scanning
 * the recorded line starts, so newline must be called in increasing position order as the source
 * is read.
 */
package errorMsg;

import java.util.Vector;

import fenriMex.Terminal;

/**
 * Collects the assembler's messages. Positions are character offsets in the source file; the
 * lexer reports where each line starts through newline, so a position can be turned into a line
 * number. Output goes to the port when one is given, else to the console.
 */
public class ErrorMsg
{
	private String fileName;
	private Terminal port;
	private boolean anyErrors = false;
	private Vector<Integer> lineStarts = new Vector<Integer>();

	public ErrorMsg(String name)
	{
		this(name, null);
	}

	public ErrorMsg(String name, Terminal port)
	{
		fileName = name;
		this.port = port;
		lineStarts.addElement(0);
	}

	/** Records that a line starts at the given position. */
	public void newline(int pos)
	{
		lineStarts.addElement(pos);
	}

	public boolean anyErrors()
	{
		return anyErrors;
	}

	public void msg(String text)
	{
		if (port == null)
		{
			System.out.println(text);
		}
		else
		{
			port.println(text);
		}
	}

	public void error(int pos, String text)
	{
		anyErrors = true;
		msg(where(pos) + text);
	}

	public void warning(int pos, String text)
	{
		msg(where(pos) + "warning: " + text);
	}

	/** "file:line: " for a position, or "file: " for -1. */
	private String where(int pos)
	{
		if (pos < 0)
		{
			return fileName + ": ";
		}
		int line = 0;
		while (line + 1 < lineStarts.size() && lineStarts.elementAt(line + 1) <= pos)
		{
			line++;
		}
		return fileName + ":" + (line + 1) + ": ";
	}
}
