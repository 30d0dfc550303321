package fenriMex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JViewport;

class FunCanvas extends Canvas {
	private JViewport 	port;

	public FunCanvas(JViewport vp) {
		port = vp;
									/* stretch vertically to the right size */
		setSize(100, 1000000);
		setBackground(new Color(255,150,255));			/* lite pink */
	}/* FunCanvas */

	public void paint(Graphics g) {
							/* overrides method */
		int top = 0;
		if (port != null) {
			top = port.getViewRect().y;		/* cord of upper-left pt as it appears */
			System.out.println("port top is " + top);
		}/* if ... */
		g.setColor(Color.yellow);			/* fills over it */
		// Yellow at the top of the view, blue once scrolled away from it.
		if (top != 0) {
			g.setColor(Color.blue);
		}
		g.fillRect(100, 100, 300, 300);
	}/* paint */
}/* class FunCanvas */
