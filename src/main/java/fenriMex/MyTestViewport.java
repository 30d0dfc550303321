/*
 * Viewport whose single child is a FunCanvas given this viewport.
 */
package fenriMex;

import javax.swing.JViewport;

class MyTestViewport extends JViewport
	{
	public MyTestViewport()
		{
		addImpl( new FunCanvas(this), null, 0);
		
		}
	}
