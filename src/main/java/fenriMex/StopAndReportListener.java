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
		sim.stop();
		int mods = evt.getModifiers();
		System.out.println("mods: " + mods);
		}
	}
