/*
 * Shows the simulator's start-up options window, collects the settings and hands them to a
 * simulator. The constructor stacks one horizontal row per option in a vertical box, fills in
 * defaults, packs, and registers this frame for button clicks, Enter in each text field and window
 * events. OK or Enter runs goExec, which reads every widget, resolves the input and output names
 * against the object file's folder, disposes the window and calls exec on the object returned by
 * newSim. Cancel or closing the window exits the JVM.
 */
package fenriMex;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/* Contains a menu of options:
 *
 * [ ] Open debugger.  Font size: ____
 * [ ] Instruction/cycle summary
 * [ ] Expand pseudoinstructions
 *   Stack size (words): ________
 *   Time limit (cycles): ________
 *   Standard input: _________
 *   Standard output: _______
 *   Object/asm file: __________
 * 
 * 	  [ OK ]       [ Cancel ]
 *
 */
 
	
public class OptionsFrame extends JFrame implements WindowListener, ActionListener
	{
	/**
	 * Placeholder text for the input and output fields; mapPath turns it, or an empty field, into
	 * null.
	 */
	public static final String CONSOLE_STRING = "(console)";
	public static final String NONE_STRING = "(none)";
	
	private JCheckBox debugCkBox, summaryCkBox, expandCkBox;
	private JTextField debugField, stackField, limitField, inputField, outputField,
						objField;
	private JButton okButton, cancelButton;
	
	/**
	 * The first argument, when given, fills in the object/asm file field.
	 */
	public static void main(String args[])
		{
		String objFileName = "";
		if (args.length > 0)
			objFileName = args[0];
		OptionsFrame of = new OptionsFrame(objFileName, args);
		of.setVisible(true);
		}
			
	public OptionsFrame(String objFileName, String[] args)
		{
		setSize(500, 500);
		setTitle("MipsPilot Simulator Options");
		
		JPanel topPanel = new JPanel();
		topPanel.setSize(500, 500);
		topPanel.setBackground(new Color(200, 250, 225));
		
		Box topBox = Box.createVerticalBox();
		topPanel.add(topBox);
		
			// Debugger:
		
		Box debugBox = Box.createHorizontalBox();
		// Rows are added empty here and filled below, so this order fixes their on-screen order;
		// each row is followed by a 5-pixel gap.
		topBox.add(debugBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Summary:
		
		Box summaryBox = Box.createHorizontalBox();
		topBox.add(summaryBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Expand pseudoinstructions:
			
		Box expandBox = Box.createHorizontalBox();
		topBox.add(expandBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Stack size (words):
			
		Box stackBox = Box.createHorizontalBox();
		topBox.add(stackBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Time limit (cycles):
			
		Box limitBox = Box.createHorizontalBox();
		topBox.add(limitBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Standard input:
			
		Box inputBox = Box.createHorizontalBox();
		topBox.add(inputBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Standard output:
			
		Box outputBox = Box.createHorizontalBox();
		topBox.add(outputBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// Obj file:
			
		Box objBox = Box.createHorizontalBox();
		topBox.add(objBox);
		topBox.add(Box.createVerticalStrut(5));
		
			// OK, Cancel:
			
		Box buttonBox = Box.createHorizontalBox();
		topBox.add(buttonBox);
		
		topBox.add(Box.createVerticalGlue());
		
		debugCkBox = new JCheckBox("Open debugger.  Font size:", true);
		
		debugBox.add(debugCkBox);
		// Font size for the debugger window, used only when the checkbox is ticked.
		debugField = new JTextField("14", 5);		
		debugBox.add(debugField);
		debugBox.add(Box.createHorizontalGlue());		
		
		summaryCkBox = new JCheckBox("Instruction/cycle summary", true);
		
		summaryBox.add(summaryCkBox);
		summaryBox.add(Box.createHorizontalGlue());
		
		expandCkBox = new JCheckBox("Expand pseudoinstructions", false);
		
		expandBox.add(expandCkBox);
		expandBox.add(Box.createHorizontalGlue());
		
		stackBox.add(new JLabel("Stack size (words): "));
		stackField = new JTextField("30000", 8);
		stackBox.add(stackField);
		stackBox.add(Box.createHorizontalGlue());
		
		limitBox.add(new JLabel("Time limit (cycles): "));
		limitField = new JTextField(NONE_STRING, 8);
		limitBox.add(limitField);
		limitBox.add(Box.createHorizontalGlue());
		
		inputBox.add(new JLabel("Standard input: "));
		inputField = new JTextField(CONSOLE_STRING, 40);
		inputBox.add(inputField);
		inputBox.add(Box.createHorizontalGlue());
		
		outputBox.add(new JLabel("Standard output: "));
		outputField = new JTextField(CONSOLE_STRING, 40);
		outputBox.add(outputField);
		outputBox.add(Box.createHorizontalGlue());
		
		objBox.add(new JLabel("Object/asm file: "));
		objField = new JTextField(objFileName, 40);
		if (args.length > 0)
			objField.setText(args[0]);
		objBox.add(objField);
		objBox.add(Box.createHorizontalGlue());
		
		buttonBox.add(Box.createHorizontalGlue());
		
		okButton = new JButton("OK");
		buttonBox.add(okButton);
		
		buttonBox.add(Box.createHorizontalStrut(11));
		
		cancelButton = new JButton("Cancel");
		buttonBox.add(cancelButton);
		
		buttonBox.add(Box.createHorizontalGlue());
		
		add(topPanel);
		
		// pack sizes the frame to its contents, replacing the 500 by 500 set above.
		pack();
				
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		// Pressing Enter in any text field fires an action event, which actionPerformed treats
		// like OK.
		debugField.addActionListener(this);
		stackField.addActionListener(this);
		limitField.addActionListener(this);
		inputField.addActionListener(this);
		outputField.addActionListener(this);
		objField.addActionListener(this);
		addWindowListener(this);
		
		toFront();
		}
		
	public void actionPerformed(ActionEvent ae)
		{
		Object obj = ae.getSource();
		
		if (obj == cancelButton)
			{
			// Cancel ends the whole program, not just this window.
			dispose();
			System.exit(0);
			}
		else
			if (obj == okButton)
				goExec();
		 	else
		 		if (obj == debugField || obj == stackField
		 			|| obj == limitField || obj == inputField 
		 			|| obj == outputField || obj == objField)
					goExec();
		}
		
	private void goExec()
		{
		boolean debug = getBool(debugCkBox);
		// Any field that is not an integer comes back as -1 from getTextNum.
		int windowSizeNum = getTextNum(debugField);
		boolean summary = getBool(summaryCkBox);
		boolean expand = getBool(expandCkBox);
		int stackSizeNum = getTextNum(stackField);
		int limitNum = -1;
		getText(limitField);
		if (!limitField.equals("") && 
			!limitField.equals(NONE_STRING))
			limitNum = getTextNum(limitField);
		String inputFileName = getText(inputField);
		String outputFileName = getText(outputField);
		String objFileName = getText(objField);
		
		// Bare file names are placed in the object file's folder; the console placeholder or an
		// empty field becomes null.
		inputFileName = mapPath(inputFileName, objFileName);
		outputFileName = mapPath(outputFileName, objFileName);

		// The options frame is disposed before the simulator starts, so a console run ends the
		// program when it is done.
		dispose();
		// A first argument of -1 means no debugger; otherwise the font size is passed as a
		// non-negative value.
		newSim().exec(debug ? Math.abs(windowSizeNum) : -1, summary, expand, stackSizeNum, limitNum,
					 inputFileName, outputFileName,
					 objFileName);
		}
	
	/**
	 * Factory for the simulator that goExec runs; a subclass can override it to supply another
	 * Sim.
	 */
	protected Sim newSim()
		{
		return new FenriMex();
		}
		
	/**
	 * For example, baseFile in.txt with patFile dir/prog.asm gives dir/in.txt, while patFile
	 * prog.asm, which has no separator, leaves in.txt. A name that already contains / or \ is
	 * returned unchanged. The last / or \ in patFile sets the folder, and / is always used to
	 * join.
	 */
	private String mapPath(String baseFile, String patFile)
		{
		if (baseFile.equals("") || baseFile.equals(CONSOLE_STRING))
			return null;
		if (baseFile.indexOf("/") >= 0 || baseFile.indexOf("\\") >= 0)
			return baseFile;
		if (patFile == null)
			return baseFile;
		int slashSpot = patFile.lastIndexOf("/");
		int backslashSpot = patFile.lastIndexOf("\\");
		
		int spot = Math.max(slashSpot, backslashSpot);
		if (spot < 0)
			return baseFile;
		return patFile.substring(0, spot) + "/" + baseFile;
		}
		
	private String getText(JTextField fld)
		{
		// Reads through the Document to get the whole text; a BadLocationException yields the
		// empty string.
		try
			{
			Document doc = fld.getDocument();
			return doc.getText(0, doc.getLength());
			}
		catch(BadLocationException blx)
			{
			return "";
			}
		}
		
	private boolean getBool(JCheckBox box)
		{
		// getSelectedObjects returns null for an unticked checkbox, so a non-null result means
		// ticked.
		return box.getSelectedObjects() != null;
		}
	
	private int getTextNum(JTextField fld)
		{
		try
			{
			String text = getText(fld);
			return Integer.parseInt(text);
			}
		catch(NumberFormatException nfx)
			{
			return -1;
			}
		}
		
	public void windowOpened(WindowEvent we)
		{
		}
	public void windowClosed(WindowEvent we)
		{
		}
	/**
	 * Closing the window exits the JVM, the same as Cancel.
	 */
	public void windowClosing(WindowEvent we)
		{
		dispose();
		System.exit(0);
		}
	public void windowDeactivated(WindowEvent we)
		{
		}
	public void windowActivated(WindowEvent we)
		{
		}
	public void windowDeiconified(WindowEvent we)
		{
		}
	public void windowIconified(WindowEvent we)
		{
		}
	}
