/*
 * Implements Terminal as a Swing window with a read-only text pane. Output from writeByte and
 * println is queued to the event thread and appended there, in red or in the normal style.
 * Keystrokes are echoed and collected into a line until Enter; the line's bytes then move into a
 * shared queue that readByte drains under that queue's monitor. Because the pane is not editable,
 * echo and backspace are done by hand through the document.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A terminal window: output is appended to its text; the line the user types is echoed and,
 * once Enter is pressed, handed out by readByte byte by byte. The text is changed on the event
 * thread only, so the simulator may write from any thread.
 */
@SuppressWarnings("serial")
public class GuiTerminal2 extends JFrame implements Terminal, KeyListener {
	JTextPane textPane = new JTextPane();
	private SimpleAttributeSet normalStyle = new SimpleAttributeSet();
	private SimpleAttributeSet errorStyle = new SimpleAttributeSet();
	private volatile boolean errorMode = false;
	// the line being typed (event thread only) and the bytes of the lines entered
	private StringBuilder line = new StringBuilder();
	/**
	 * Holds the unsigned byte values 0..255 of entered lines, in order. It is both the monitor
	 * that readByte waits on and the lock held for every change.
	 */
	private LinkedList<Integer> input = new LinkedList<>();

	public GuiTerminal2(int width, int height, Font font) {
		super("Console");
		StyleConstants.setForeground(errorStyle, Color.red);
		textPane.setEditable(false);
		textPane.setFont(font);
		textPane.addKeyListener(this);
		add(new JScrollPane(textPane));
		setSize(width, height);
	}

	public GuiTerminal2(Font font) {
		this(600, 400, font);
	}

	/** Shown on the event thread, so that showing it cannot deadlock with output being added. */
	public void setVisible(boolean b) {
		if (SwingUtilities.isEventDispatchThread()) {
			super.setVisible(b);
		} else {
			try {
				// invokeAndWait blocks the caller until the call has run on the event thread; any
				// exception from it is dropped.
				SwingUtilities.invokeAndWait(() -> super.setVisible(b));
			} catch (Exception x) {
			}
		}
	}

	/** Waits for a line to be entered, with the window in front; -1 if the wait is interrupted. */
	public int readByte() {
		synchronized (input) {
			// The window is brought forward only when the call is about to wait.
			if (input.isEmpty()) SwingUtilities.invokeLater(this::toFront);
			while (input.isEmpty()) {
				try {
					input.wait();
				} catch (InterruptedException ix) {
					return -1;
				}
			}
			// The bytes of one line may be taken by several calls, and its trailing newline is
			// delivered as byte 10.
			return input.removeFirst();
		}
	}

	public void writeByte(byte b) {
		// Masking gives 0..255, so each byte shows as the Latin-1 character with the same code.
		append(String.valueOf((char) (b & 0xff)));
	}

	public void println(String s) {
		append(s + "\n");
	}

	/** Clears the text and any typed input; later output is normal, and the window stays open. */
	public void reset() {
		errorMode = false;
		synchronized (input) {
			input.clear();
		}
		// Closing the window is ignored until closeOnExit switches it to disposing.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// The typed line and the text are cleared on the event thread, after any echoes and
		// appends already queued.
		SwingUtilities.invokeLater(() -> {
			line.setLength(0);
			textPane.setText("");
			if (!isVisible()) setVisible(true);
		});
	}

	public void closeOnExit() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	public void setErrorMode(boolean b) {
		errorMode = b;
	}

	private void append(String s) {
		// The style is picked on the calling thread. Output written before a setErrorMode call
		// keeps its old colour even if it is shown later.
		AttributeSet style = errorMode ? errorStyle : normalStyle;
		SwingUtilities.invokeLater(() -> {
			Document doc = textPane.getDocument();
			try {
				doc.insertString(doc.getLength(), s, style);
			} catch (BadLocationException blx) {
			}
			// Moves the caret to the end so the newest text stays in view.
			textPane.setCaretPosition(doc.getLength());
		});
	}

	public void keyTyped(KeyEvent e) {
		char ch = e.getKeyChar();
		if (ch == '\n') {
			line.append('\n');
			append("\n");
			synchronized (input) {
				// ISO-8859-1 turns each kept character, which is always at most 0xff, into exactly
				// one byte.
				for (byte b : line.toString().getBytes(StandardCharsets.ISO_8859_1)) {
					input.add(b & 0xff);
				}
				// Wakes every reader waiting in readByte.
				input.notifyAll();
			}
			line.setLength(0);
		} else if (ch == '\b') {
			// Backspace on an empty line is ignored. Otherwise it drops the last typed character
			// and removes the last character of the text.
			if (line.length() > 0) {
				line.setLength(line.length() - 1);
				SwingUtilities.invokeLater(() -> {
					Document doc = textPane.getDocument();
					try {
						doc.remove(doc.getLength() - 1, 1);
					} catch (BadLocationException blx) {
					}
				});
			}
		} else if (ch >= ' ' && ch != 0x7f && ch <= 0xff) {
			line.append(ch);
			append(String.valueOf(ch));
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
