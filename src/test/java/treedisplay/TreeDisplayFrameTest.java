/*
 * Runs main.Main with -p in a separate headless JVM on a small assembly file, then checks the exit
 * code and the indented tree text it prints.
 */
package treedisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeDisplayFrameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** main.Main -p prints the tree as indented text, also on a machine with no display. */
	@Test
	public void printsTheTreeWithNoDisplay() throws Exception {
		File f = tmp.newFile("p.s");
		Files.writeString(f.toPath(), "\t.text\nmain:\tli $v0, 10\n\tsyscall\n");
		// The child reuses this JVM's java binary and classpath, and merged stderr lands in the
		// checked output.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				"main.Main", "-p", f.getPath()).redirectErrorStream(true).start();
		// Output is drained before waitFor so a full pipe cannot block the child.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.startsWith("Assembly successful for p.s.\n[instruction list]\n"));
		// Tree entries are indented two spaces.
		assertTrue(out, out.contains("\n  main:\n") && out.endsWith("\n  syscall\n"));
	}
}
