/*
 * Runs programs under the -w debugger window and drives it the way a user would. Tests fire its
 * buttons as action events, click check boxes in the instruction canvas, type keys into the
 * console, and close windows, then check the program counter, registers and the text shown.
 * Private SimFrame fields are reached by reflection. Button presses that start a run are awaited
 * by polling isRunning, and each test's windows are disposed afterwards.
 */
package fenriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The -w debugger, driven through its own buttons, canvases and console window. */
public class DebuggerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FenriMex sim;

	@Before
	public void needsDisplay() {
		assumeFalse(GraphicsEnvironment.isHeadless());
	}

	@After
	public void closeWindows() throws Exception {
		// sim is still null when needsDisplay skipped the test, because JUnit runs @After even
		// after a failed assumption.
		if (sim == null)
			return;
		SwingUtilities.invokeAndWait(() -> {
			if (sim.debugFrame != null) sim.debugFrame.dispose();
			if (sim.msgPort != null) sim.msgPort.dispose();
			if (sim.term instanceof GuiTerminal2) ((GuiTerminal2) sim.term).dispose();
		});
	}

	private void start(String program) throws Exception {
		File f = tmp.newFile("prog.s");
		Files.writeString(f.toPath(), program);
		sim = new FenriMex();
		// -w opens the debugger windows and returns without running the program, so each test
		// starts at the first instruction.
		sim.mainExec(new String[] { "-w", f.getPath() });
	}

	private static void waitFor(BooleanSupplier cond) throws Exception {
		// This polls every 20 ms for up to 500 tries, about ten seconds, then checks once more
		// before failing.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++)
			Thread.sleep(20);
		if (!cond.getAsBoolean())
			fail("timed out");
	}

	private Object field(String name) throws Exception {
		Field f = SimFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(sim.debugFrame);
	}

	/** Presses a button as a click does, without waiting for the run it starts. */
	private void click(String button) throws Exception {
		Object b = field(button + "Button");
		SwingUtilities.invokeAndWait(() -> sim.debugFrame.actionPerformed(
				new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
	}

	private void press(String button) throws Exception {
		click(button);
		// Every button except a run left going is awaited here, so the assertions that follow see
		// a stopped simulator.
		waitFor(() -> !sim.debugFrame.isRunning());
	}

	/** The source line of the instruction about to run. */
	private String current() {
		// The PC is a byte address and pcToLineMap has one entry per 4-byte instruction word, so
		// PC 8 looks up entry 2.
		return sim.sourceLines[sim.pcToLineMap[sim.getPc() / 4]].trim();
	}

	/** Clicks the check box of the source line that reads text. */
	private void toggleBreakpoint(String text) throws Exception {
		InstrCanvas ican = (InstrCanvas) field("ican");
		int line = 0;
		while (!sim.sourceLines[line].trim().equals(text))
			line++;
		// The click is sent to the centre of the check box rectangle, as a single click with no
		// modifiers.
		Rectangle r = ican.checkBoxFor(line);
		SwingUtilities.invokeAndWait(() -> ican.dispatchEvent(new MouseEvent(ican, MouseEvent.MOUSE_CLICKED,
				0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false)));
	}

	private static String text(GuiTerminal2 t) throws Exception {
		String[] s = new String[1];
		// The text is read on the Swing thread, after any pending updates to the pane.
		SwingUtilities.invokeAndWait(() -> s[0] = t.textPane.getText());
		return s[0];
	}

	/**
	 * main puts 3 in $a0 and calls twice, which returns 3 + 3 = 6 in $v0; the stack adjustments
	 * give finish and next a real call to step over.
	 */
	private static final String CALL = "\t.text\nmain:\n"
			+ "\tli $a0, 3\n\tjal twice\n\tmove $s0, $v0\n\tli $v0, 10\n\tsyscall\n"
			+ "twice:\n\taddi $sp, $sp, -4\n\tadd $v0, $a0, $a0\n\taddi $sp, $sp, 4\n\tjr $ra\n";

	@Test
	public void stepNextFinishBreakpointsAndReload() throws Exception {
		start(CALL);
		assertEquals("li $a0, 3", current());
		press("step");
		assertEquals("jal twice", current());
		press("step");
		// step follows the jal into twice, unlike next further down.
		assertEquals("addi $sp, $sp, -4", current());
		press("finish");
		// finish runs to the return and stops at the instruction after the jal.
		assertEquals("move $s0, $v0", current());

		press("reload");
		assertEquals("li $a0, 3", current());
		press("step");
		press("next");
		assertEquals("move $s0, $v0", current());
		// Register 2 is $v0, and next ran the whole call, so it holds 6.
		assertEquals(6, sim.getReg(2));

		// Run stops at a breakpoint, Run! passes them; the program's exit ends stepping
		press("reload");
		toggleBreakpoint("add $v0, $a0, $a0");
		toggleBreakpoint("li $v0, 10");
		press("run");
		assertEquals("add $v0, $a0, $a0", current());
		press("runBang");
		// Run! ignored the breakpoint on li $v0, 10 and ran through the exit syscall.
		assertTrue(sim.didExit);
		assertFalse(((java.awt.Button) field("stepButton")).isEnabled());

		// Reload clears the breakpoints; Clear All clears one set again
		press("reload");
		toggleBreakpoint("add $v0, $a0, $a0");
		press("clear");
		// With the only breakpoint cleared, run goes straight to the exit.
		press("run");
		assertTrue(sim.didExit);
	}

	@Test
	public void interruptStopsAnEndlessLoop() throws Exception {
		start("\t.text\nmain:\n\tli $t0, 0\nloop:\n\taddi $t0, $t0, 1\n\tj loop\n");
		// click is used rather than press because this run never stops on its own.
		click("run");
		// Register 8 is $t0. Waiting until it passes 1000 proves the loop is really running before
		// the interrupt.
		waitFor(() -> sim.getReg(8) > 1000);
		press("interrupt");
		assertFalse(sim.didExit);
		assertTrue(current().startsWith("addi") || current().startsWith("j loop"));
	}

	@Test
	public void consoleReadsTheTypedLineAndShowsARuntimeErrorInErrorMode() throws Exception {
		// The program reads an int, prints it, then loads from address 1, which is not word
		// aligned.
		start("\t.text\nmain:\n\tli $v0, 5\n\tsyscall\n\tmove $a0, $v0\n\tli $v0, 1\n\tsyscall\n"
				+ "\tlw $t0, 1($zero)\n");
		GuiTerminal2 console = (GuiTerminal2) sim.term;
		assertTrue(console.isShowing() && sim.debugFrame.isShowing() && sim.msgPort.isShowing());
		assertTrue(text(sim.msgPort).contains("Assembly successful"));
		// the console cannot be closed while the program runs
		SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
		assertTrue(console.isDisplayable());

		click("run");
		SwingUtilities.invokeAndWait(() -> {
			// The backspace deletes the typed 1, so the program reads 42.
			for (char ch : "421\b\n".toCharArray())
				console.textPane.dispatchEvent(new KeyEvent(console.textPane, KeyEvent.KEY_TYPED, 0, 0,
						KeyEvent.VK_UNDEFINED, ch));
		});
		waitFor(() -> sim.didExit);
		String out = text(console);
		// The console shows the echoed line "42\n", then the printed 42, then the error text with
		// no separator.
		assertTrue(out, out.startsWith("42\n42misaligned memory access at 1"));
		StyledDocument doc = console.textPane.getStyledDocument();
		// Offset 4 is the second digit of the printed 42 and offset 6 falls inside the error text,
		// so only the error is red.
		assertNotEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(4).getAttributes()));
		assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(6).getAttributes()));

		// once the program has exited the console closes; Reload brings it back, cleared
		SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
		assertFalse(console.isDisplayable());
		press("reload");
		assertEquals("", text(console));
		assertTrue(console.isShowing());
	}

	@Test
	public void memoryPaneShowsAndEditsNegativeHexAndFloatValues() throws Exception {
		start("\t.data\nw:\t.word -2\n\t.text\nmain:\n\tli $v0, 10\n\tsyscall\n");
		MemoryCanvas mcan = (MemoryCanvas) field("mcan1");
		assertEquals("-1.5000000E-10", mcan.applyFormat(11, Float.floatToIntBits(-1.5e-10f), false));
		boolean[] ok = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			mcan.setFormat(1, 8, 11); // w, in hex
			mcan.setMemEditAddr(8);
			ok[0] = mcan.writeBackMemEdit();
		});
		assertTrue(ok[0]);
		// The test expects w at address 8. Writing back the value the pane shows for it leaves -2
		// in place, so the displayed text parses back to the same word.
		assertEquals(-2, sim.readWord(8));
	}

	@Test
	public void failedAssemblyShowsItsErrorsAndRunsNothing() throws Exception {
		start("\t.text\nmain:\n\tadd $t0, $t9x, 1\n");
		assertTrue(text(sim.msgPort).contains("prog.s:3"));
		assertFalse(sim.debugFrame.isShowing());
		// With no program to run, output goes to the message window and no separate console is
		// made.
		assertTrue(sim.term == sim.msgPort);
		SwingUtilities.invokeAndWait(() -> sim.msgPort.dispatchEvent(new WindowEvent(sim.msgPort, WindowEvent.WINDOW_CLOSING)));
		assertFalse(sim.msgPort.isDisplayable());
	}
}
