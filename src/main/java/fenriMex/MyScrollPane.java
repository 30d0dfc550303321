/*
 * AWT scroll pane with as-needed bars and 500-unit vertical paging.
 */
package fenriMex;

import java.awt.ScrollPane;

class MyScrollPane extends ScrollPane 
	{
	public MyScrollPane()
		{
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		
		getVAdjustable().setBlockIncrement(500);
		}
	}
