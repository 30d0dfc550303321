/*
 * A fixed 200-by-400 canvas that sets its background to the color given at construction each time
 * it paints.
 */
package fenriMex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

class FunnyCanvas extends Canvas {
	private Color color;

	public FunnyCanvas(Color c) {
		setSize(200, 400);
		color = c;
	}/* FunnyCanvas */

	public void paint(Graphics g) {
							/* overrides method */
		setBackground(color);
	}/* paint */
}/* class FunnyCanvas */
