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
		Object src = e.getSource();
		boolean shift = e.isShiftDown();

		switch (e.getKeyCode())
			{
		// These codes equal KeyEvent.VK_UP, VK_DOWN, VK_LEFT and VK_RIGHT (0x25 to 0x28), and
		// VK_PAGE_UP (33) and VK_PAGE_DOWN (34).
		case 0x26: 		// arrow up
			parent.arrowPressed("up", shift);
			break;
		case 0x28:		// arrow down
			parent.arrowPressed("down", shift);
			break;
		case 0x25: 		// arrow left
			parent.arrowPressed("left", shift);
			break;
		case 0x27:		// arrow right
			parent.arrowPressed("right", shift);
			break;
		case 34:		// page down (e.g., scroll down one screen)
			parent.pageKeyPressed("down", shift);
			break;
		case 33:		// page up (e.g., scroll up one screen)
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
