package treedisplay;

import java.awt.Color;
import java.io.PrintStream;

import javax.swing.JFrame;

import errorMsg.ErrorMsg;

// STUB: to be written
public class TreeDisplayFrame extends JFrame
{
	public TreeDisplayFrame(TreeDisplayable root, String title, ErrorMsg errorMsg, int fontSize, Color color)
	{
	}

	public void printToStream(PrintStream out)
	{
	}
}
