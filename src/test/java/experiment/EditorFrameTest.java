/*
 * Checks that text typed into the editor always lands at the end, whatever the caret position or
 * selection. The test drives replaceSelection on the Swing thread and is skipped with no display.
 */
package experiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditorFrameTest {
	@Test
	public void typedTextIsOnlyAppendedAtTheEnd() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		EditorFrame frame = new EditorFrame();
		// This relies on the Editor being the first component of the frame's content pane.
		Editor ed = (Editor) frame.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			ed.setText("abc");
			// a click in the middle, then a typed key (the typed-key action replaces the selection)
			ed.setCaretPosition(1);
			ed.replaceSelection("X");
			// a selection dragged over the start, then a typed key
			ed.select(0, 2);
			ed.replaceSelection("Y");
		});
		// Had the insertions gone at the caret or selection, the text would be "aXbc" and then
		// "Ybc"; the expected text shows both went to the end.
		assertEquals("abcXY", ed.getText());
		frame.dispose();
	}
}
