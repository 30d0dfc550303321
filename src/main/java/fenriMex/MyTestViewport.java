package fenriMex;

import javax.swing.JViewport;

class MyTestViewport extends JViewport
	{
	public MyTestViewport()
		{
		// Index 0 puts the canvas first among the children, and null means it has no layout
		// constraint.
		addImpl( new FunCanvas(this), null, 0);
		
		}
	}
