package experiment;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Caret;

public class Editor extends JTextArea implements CaretListener {
	private static Color backgroundColor = new Color(200, 255, 200),
			foregroundColor = Color.red;

	public Editor() {
		setSize(400, 400);
		setBackground(backgroundColor);
		setForeground(foregroundColor);
		addCaretListener(this); // we tell ourselves about it...
	} // Editor()

	/**
	 * Keeps the caret pinned to the end of the document, so text can only be appended.
	 */
	public void caretUpdate(CaretEvent e) {
		int end = getDocument().getLength(); // end of document
		Caret caret = getCaret(); // the caret
		// Without this return the handler would recurse, because setDot fires another caret event,
		// which arrives here with dot and mark already at the end.
		if (caret.getDot() == end && caret.getMark() == end)
			return; // all is well
		caret.setDot(end); // set the caret to end of document
	}

}
