/*
 * Builds a dialog with three side-by-side columns: six radio buttons for a number format, three
 * for how a word is split, and four text fields. Every size is derived from the parent frame's
 * main font, so the layout scales with it. Vertical glue above and below each column centres it,
 * and horizontal struts separate the columns. The constructor only lays out widgets; it attaches
 * no listeners and keeps no fields.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ModDialog extends JDialog
	{
	public ModDialog(MipsFrame parent, String title, boolean modal)
		{
		super(parent, title, modal);
		
		Container contentPane = getContentPane();
		
		Font theFont = parent.mainFont();
		
		// The label is never shown; it only supplies FontMetrics for the chosen font.
		JLabel dummy = new JLabel("x");
		FontMetrics fm = dummy.getFontMetrics(theFont);
		int height = fm.getHeight();
		int width = fm.getMaxAdvance();
		// Struts are half a character wide and a third of a line high, rounded up. For example,
		// advance 10 and height 17 give 5 and 6 (11/2 and 19/3) and a 300 by 204 dialog.
		int strutWidth = (width+1)/2;
		int strutHeight = (height+2)/3;
		setSize(30*width, 12*height);
		
		Box topPanel = Box.createHorizontalBox();
		// Each button below copies this green so that it blends into the pane.
		contentPane.setBackground(Color.green);
		
		contentPane.add(topPanel);
		
		Box typeBox = Box.createVerticalBox();
		typeBox.add(Box.createVerticalGlue());
		// The group keeps at most one format selected, and decimal starts selected.
		ButtonGroup typeGroup = new ButtonGroup();
		
		JRadioButton decButton = new JRadioButton("decimal", true);
		decButton.setFont(theFont);
		decButton.setBackground(contentPane.getBackground());
		typeBox.add(decButton);
		typeGroup.add(decButton);
		
		JRadioButton hexButton = new JRadioButton("hexadecimal");
		hexButton.setFont(theFont);
		hexButton.setBackground(contentPane.getBackground());
		typeBox.add(hexButton);
		typeGroup.add(hexButton);
		
		JRadioButton binButton = new JRadioButton("binary");
		binButton.setFont(theFont);
		binButton.setBackground(contentPane.getBackground());
		typeBox.add(binButton);
		typeGroup.add(binButton);
		
		JRadioButton asciiButton = new JRadioButton("ascii");
		asciiButton.setFont(theFont);
		asciiButton.setBackground(contentPane.getBackground());
		typeBox.add(asciiButton);
		typeGroup.add(asciiButton);
		
		JRadioButton floatButton = new JRadioButton("float");
		floatButton.setFont(theFont);
		floatButton.setBackground(contentPane.getBackground());
		typeBox.add(floatButton);
		typeGroup.add(floatButton);
		
		JRadioButton doubleButton = new JRadioButton("double");
		doubleButton.setFont(theFont);
		doubleButton.setBackground(contentPane.getBackground());
		typeBox.add(doubleButton);
		typeGroup.add(doubleButton);
		
		typeBox.add(Box.createVerticalGlue());
		
		Box sizeBox = Box.createVerticalBox();
		sizeBox.add(Box.createVerticalGlue());
		// This is a separate group, so the size choice is independent of the format; one word
		// starts selected.
		ButtonGroup sizeGroup = new ButtonGroup();
		
		JRadioButton wordButton = new JRadioButton("1 word", true);
		wordButton.setFont(theFont);
		wordButton.setBackground(contentPane.getBackground());
		sizeBox.add(wordButton);
		sizeGroup.add(wordButton);
		
		JRadioButton halfButton = new JRadioButton("2 half-words");
		halfButton.setFont(theFont);
		halfButton.setBackground(contentPane.getBackground());
		sizeBox.add(halfButton);
		sizeGroup.add(halfButton);
		
		JRadioButton byteButton = new JRadioButton("4 bytes");
		byteButton.setFont(theFont);
		byteButton.setBackground(contentPane.getBackground());
		sizeBox.add(byteButton);
		sizeGroup.add(byteButton);
		
		sizeBox.add(Box.createVerticalGlue());
		
		Box textBox = Box.createVerticalBox();
		textBox.add(Box.createVerticalGlue());
		
		JTextField text1 = new JTextField("", 32);
		text1.setFont(theFont);
		// Setting a fixed size and then making it the maximum stops the vertical box from
		// stretching the field. With height 17 each field is 19 pixels high (17*8/7 in integer
		// math).
		text1.setSize(40*width,height*8/7);
		text1.setMaximumSize(text1.getSize());
		textBox.add(text1);
		// Struts go only between fields, so the four fields get three gaps.
		textBox.add(Box.createVerticalStrut(strutHeight));
		
		JTextField text2 = new JTextField("", 32);
		text2.setFont(theFont);
		text2.setSize(40*width,height*8/7);
		text2.setMaximumSize(text2.getSize());
		textBox.add(text2);
		textBox.add(Box.createVerticalStrut(strutHeight));
		
		JTextField text3 = new JTextField("", 32);
		text3.setFont(theFont);
		text3.setSize(40*width,height*8/7);
		text3.setMaximumSize(text3.getSize());
		textBox.add(text3);
		textBox.add(Box.createVerticalStrut(strutHeight));
		
		JTextField text4 = new JTextField("", 32);
		text4.setFont(theFont);
		text4.setSize(40*width,height*8/7);
		text4.setMaximumSize(text4.getSize());
		textBox.add(text4);
		
		textBox.add(Box.createVerticalGlue());
		
		
		// From left to right: margin, formats, double gap, sizes, double gap, fields, then glue
		// that takes any spare width.
		topPanel.add(Box.createHorizontalStrut(strutWidth));
		topPanel.add(typeBox);
		topPanel.add(Box.createHorizontalStrut(2*strutWidth));
		topPanel.add(sizeBox);
		topPanel.add(Box.createHorizontalStrut(2*strutWidth));
		topPanel.add(textBox);
		topPanel.add(Box.createHorizontalGlue());
		}
	}
