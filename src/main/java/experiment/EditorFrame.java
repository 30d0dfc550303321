/*
 * Opens a 500 by 500 window titled Editor holding one Editor text area.
 */
package experiment;

import javax.swing.JFrame;

public class EditorFrame extends JFrame {

	public static void main(String[] args) {
		new EditorFrame().setVisible(true);
	}
	
	public EditorFrame() {
		setSize(500, 500);
		setTitle("Editor");
		add(new Editor());
	}

}
