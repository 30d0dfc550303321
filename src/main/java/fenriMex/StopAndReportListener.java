package fenriMex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Stops the running simulator and prints the event's modifier flags.
class StopAndReportListener implements ActionListener
	{
	private final Sim sim;
	
	StopAndReportListener(Sim sim) {this.sim = sim;}
	
	@Override
	public void actionPerformed(ActionEvent evt)
		{
		// The simulator is stopped before anything is printed.
		sim.stop();
		// This is a modifier bit mask; for example, ActionEvent.SHIFT_MASK is 1 and CTRL_MASK is
		// 2.
		int mods = evt.getModifiers();
		System.out.println("mods: " + mods);
		}
	}
