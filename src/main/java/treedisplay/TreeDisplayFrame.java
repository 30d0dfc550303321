/*
 * Shows a tree of TreeDisplayable nodes either as indented text or in a fully expanded Swing
 * JTree. Both views get a node's children by asking for index 0, 1, and so on until
 * TreeDrawException, and label each node with shortDescription(null).
 */
package treedisplay;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import errorMsg.ErrorMsg;

/**
 * Shows a tree of TreeDisplayable nodes, as indented text (printToStream) or in a window
 * (setVisible). The window is only built by setVisible, so printing needs no display.
 */
public class TreeDisplayFrame
{
	private TreeDisplayable root;
	private String title;
	private int fontSize;
	private Color color;
	private JFrame frame = null;

	public TreeDisplayFrame(TreeDisplayable root, String title, ErrorMsg errorMsg, int fontSize, Color color)
	{
		this.root = root;
		this.title = title;
		this.fontSize = fontSize;
		this.color = color;
	}

	/** Each node on its own line, its children indented two spaces below it. */
	public void printToStream(PrintStream out)
	{
		// A null root prints nothing. Root A with children B and C, where B has child D, prints
		// the lines "A", "  B", "    D", "  C".
		printNode(out, root, "");
		out.flush();
	}

	private void printNode(PrintStream out, TreeDisplayable node, String indent)
	{
		if (node == null)
			return;
		out.println(indent + node.shortDescription(null));
		for (TreeDisplayable child : children(node))
			printNode(out, child, indent + "  ");
	}

	/**
	 * The subobjects 0, 1, ... up to the first that throws: the elements of a list node, the
	 * parts of any other node.
	 */
	private static List<TreeDisplayable> children(TreeDisplayable node)
	{
		List<TreeDisplayable> rtnVal = new ArrayList<TreeDisplayable>();
		try
		{
			for (int i = 0; ; i++)
			{
				// A null child is skipped but the index still advances, so later children are
				// still found; only the exception ends the list.
				TreeDisplayable child = node.getDrawTreeSubobj(i);
				if (child != null)
					rtnVal.add(child);
			}
		}
		catch (TreeDrawException tdx)
		{
		}
		return rtnVal;
	}

	private static DefaultMutableTreeNode swingNode(TreeDisplayable node)
	{
		DefaultMutableTreeNode rtnVal = new DefaultMutableTreeNode(node.shortDescription(null));
		for (TreeDisplayable child : children(node))
			rtnVal.add(swingNode(child));
		return rtnVal;
	}

	public void setVisible(boolean b)
	{
		// The Swing tree is built only on the first call. Later calls just show or hide that same
		// window, so changes to the nodes afterwards are not reflected.
		if (frame == null)
		{
			frame = new JFrame(title == null ? "" : title);
			JTree tree = new JTree(root == null ? new DefaultMutableTreeNode("") : swingNode(root));
			tree.setFont(new Font("Monospaced", Font.PLAIN, fontSize));
			// A row height of 0 makes JTree ask the renderer for each row's height, so rows fit
			// the chosen font size.
			tree.setRowHeight(0);
			tree.setBackground(color);
			((DefaultTreeCellRenderer)tree.getCellRenderer()).setBackgroundNonSelectionColor(color);
			// getRowCount grows as rows expand and reveal children, so this single pass ends with
			// every level open.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			frame.add(new JScrollPane(tree));
			frame.setSize(600, 500);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
		frame.setVisible(b);
	}
}
