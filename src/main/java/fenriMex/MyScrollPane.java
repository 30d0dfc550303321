package fenriMex;

import java.awt.ScrollPane;

class MyScrollPane extends ScrollPane 
	{
	public MyScrollPane()
		{
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		
		// A page scroll moves a fixed 500 units, whatever the visible height.
		getVAdjustable().setBlockIncrement(500);
		}
	}
