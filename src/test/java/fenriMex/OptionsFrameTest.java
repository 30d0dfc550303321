/*
 * Drives the OptionsFrame window on the Swing thread, replacing its simulator with one whose exec
 * only records its arguments. It then checks how text fields, check boxes, the OK button and Enter
 * map onto those arguments.
 */
package fenriMex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionsFrameTest {
	/**
	 * The arguments of the latest exec call, in parameter order; each call overwrites them.
	 */
	private Object[] execArgs;

	private OptionsFrame newFrame(String prog) {
		// Overriding newSim keeps any simulation from running; the stub exec just stores what the
		// frame passes.
		return new OptionsFrame(prog, new String[] { prog }) {
			protected Sim newSim() {
				return new FenriMex() {
					public void exec(int debugSize, boolean doSummary, boolean doExpand, int stackSize,
							long limitCount, String inFileName, String outFileName, String objFileName) {
						execArgs = new Object[] { debugSize, doSummary, doExpand, stackSize, limitCount,
								inFileName, outFileName, objFileName };
					}
				};
			}
		};
	}

	/**
	 * Reads a private field by name through reflection, so renaming a field in OptionsFrame makes
	 * this throw NoSuchFieldException.
	 */
	private static Object get(OptionsFrame of, String name) throws Exception {
		Field f = OptionsFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	private static void set(OptionsFrame of, String name, String text) throws Exception {
		((JTextField) get(of, name)).setText(text);
	}

	@Test
	public void okAndEnterStartTheSimulatorWithTheWindowsOptions() throws Exception {
		// The window cannot be shown without a display, so the test is skipped rather than failed
		// there.
		assumeFalse(GraphicsEnvironment.isHeadless());
		String dir = new File("somedir").getAbsolutePath();
		String prog = dir + "/prog.s";
		OptionsFrame of = newFrame(prog);
		// invokeAndWait blocks until the lambda has run on the event thread, so execArgs is set
		// before the assertions; checked exceptions are wrapped because Runnable cannot throw
		// them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				of.setVisible(true);
				set(of, "debugField", "16");
				((AbstractButton) get(of, "summaryCkBox")).setSelected(false);
				((AbstractButton) get(of, "expandCkBox")).setSelected(true);
				set(of, "stackField", "500");
				set(of, "limitField", "1000");
				set(of, "inputField", "in.txt");
				set(of, "outputField", "/elsewhere/out.txt");
				((AbstractButton) get(of, "okButton")).doClick();
			} catch (Exception x) {
				throw new RuntimeException(x);
			}
		});
		// A relative input name is resolved against the program's folder, an absolute output path
		// is kept as typed, and the limit arrives as a long.
		assertArrayEquals(new Object[] { 16, false, true, 500, 1000L, dir + "/in.txt", "/elsewhere/out.txt", prog },
				execArgs);
		// Pressing OK disposes the window as well as starting the simulator.
		assertFalse(of.isDisplayable());

		// debugger off, the defaults elsewhere, and Enter in a field
		OptionsFrame of2 = newFrame("prog.s");
		SwingUtilities.invokeAndWait(() -> {
			try {
				((AbstractButton) get(of2, "debugCkBox")).setSelected(false);
				((JTextField) get(of2, "stackField")).postActionEvent();
			} catch (Exception x) {
				throw new RuntimeException(x);
			}
		});
		// With the debugger unchecked the size is -1; untouched fields give 30000 for the stack,
		// -1 for the limit and null for both file names.
		assertArrayEquals(new Object[] { -1, true, false, 30000, -1L, null, null, "prog.s" }, execArgs);
		// the close box ends the program
		assertTrue(java.util.Arrays.asList(of2.getWindowListeners()).contains(of2));
		of2.dispose();
	}
}
