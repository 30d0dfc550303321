package fenriMex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class MyKeyListener implements KeyListener 
	{
	private AbsObjectCanvas parent;
	
	MyKeyListener(AbsObjectCanvas parent) {this.parent = parent;}
	
	public void keyReleased(KeyEvent e)
		{
		}
	
	public void keyTyped(KeyEvent e)
		{
		}
	
	/**
	 * Arrow and page keys are passed on as a direction name plus the shift state. Every other key
	 * is forwarded as its character.
	 */
	public void keyPressed(KeyEvent e) 
		{
		boolean shift = e.isShiftDown();

		switch (e.getKeyCode())
			{
		case KeyEvent.VK_UP: 		// arrow up
			parent.arrowPressed("up", shift);
			break;
		case KeyEvent.VK_DOWN:		// arrow down
			parent.arrowPressed("down", shift);
			break;
		case KeyEvent.VK_LEFT: 		// arrow left
			parent.arrowPressed("left", shift);
			break;
		case KeyEvent.VK_RIGHT:		// arrow right
			parent.arrowPressed("right", shift);
			break;
		case KeyEvent.VK_PAGE_DOWN:		// page down (e.g., scroll down one screen)
			parent.pageKeyPressed("down", shift);
			break;
		case KeyEvent.VK_PAGE_UP:		// page up (e.g., scroll up one screen)
			parent.pageKeyPressed("up", shift);
			break;
		default:
			// Keys with no character produce KeyEvent.CHAR_UNDEFINED here.
			char key = e.getKeyChar();
			parent.keyPressed(key, shift);
			break;
			}
		}
	}
