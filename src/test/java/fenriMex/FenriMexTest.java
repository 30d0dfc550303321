/*
 * Runs the simulator's mainExec in-process with System.in, out and err swapped for buffers, then
 * checks what each stream received. The tests cover every syscall, the -i, -o, -q, -v, -x, -n, -t
 * and -s options, and each runtime error. They also run a .bin and .dbg pair that main.Main writes
 * beside its source. -h is run in a separate JVM because it exits.
 */
package fenriMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FenriMexTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private String write(String name, String text) throws Exception {
		Files.writeString(new File(tmp.getRoot(), name).toPath(), text);
		return path(name);
	}

	private String read(String name) throws Exception {
		return Files.readString(new File(tmp.getRoot(), name).toPath());
	}

	/** Runs the simulator as its main does; returns what it wrote to System.out and System.err. */
	private String[] sim(String stdin, String... args) {
		InputStream in = System.in;
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(stdin.getBytes()));
			System.setOut(new PrintStream(o, true));
			System.setErr(new PrintStream(e, true));
			new FenriMex().mainExec(args);
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		// The output and error buffers are returned in that order, decoded with the platform
		// charset.
		return new String[] { o.toString(), e.toString() };
	}

	private static final String EXIT = "\tli $v0, 10\n\tsyscall\n";

	/** Every print and read syscall, sbrk, the file syscalls and time, with -i and -o. */
	@Test
	public void syscallsWithInputAndOutputFiles() throws Exception {
		String prog = write("all.s", "\t.data\n"
				+ "db:\t.double 2.25\nfl:\t.float 1.5\nnl:\t.asciiz \"\\n\"\nbuf:\t.space 16\n"
				+ "fn:\t.asciiz \"" + path("f.txt") + "\"\n\t.text\nmain:\n"
				+ "\tli $v0, 1\n\tli $a0, -42\n\tsyscall\n"
				+ "\tli $v0, 11\n\tli $a0, 10\n\tsyscall\n"
				+ "\tli $v0, 2\n\tl.s $f12, fl\n\tsyscall\n"
				+ "\tli $v0, 4\n\tla $a0, nl\n\tsyscall\n"
				+ "\tli $v0, 3\n\tl.d $f12, db\n\tsyscall\n"
				+ "\tli $v0, 4\n\tla $a0, nl\n\tsyscall\n"
				+ "\tli $v0, 5\n\tsyscall\n\taddi $a0, $v0, 1\n\tli $v0, 1\n\tsyscall\n"
				+ "\tli $v0, 8\n\tla $a0, buf\n\tli $a1, 16\n\tsyscall\n\tli $v0, 4\n\tsyscall\n"
				+ "\tli $v0, 6\n\tsyscall\n\tmov.s $f12, $f0\n\tli $v0, 2\n\tsyscall\n"
				+ "\tli $v0, 7\n\tsyscall\n\tmov.d $f12, $f0\n\tli $v0, 3\n\tsyscall\n"
				+ "\tli $v0, 12\n\tsyscall\n\tmove $a0, $v0\n\tli $v0, 11\n\tsyscall\n"
				// sbrk, then a word stored in the new memory and read back
				+ "\tli $v0, 9\n\tli $a0, 8\n\tsyscall\n\tli $t0, 77\n\tsw $t0, 4($v0)\n"
				+ "\tlw $a0, 4($v0)\n\tli $v0, 1\n\tsyscall\n"
				// write "hello" to f.txt, read it back, print the count read
				+ "\tli $v0, 13\n\tla $a0, fn\n\tli $a2, 1\n\tsyscall\n\tmove $s0, $v0\n"
				+ "\tli $v0, 15\n\tmove $a0, $s0\n\tla $a1, buf\n\tli $a2, 5\n\tsyscall\n"
				+ "\tli $v0, 16\n\tmove $a0, $s0\n\tsyscall\n"
				+ "\tli $v0, 13\n\tla $a0, fn\n\tli $a2, 0\n\tsyscall\n\tmove $s0, $v0\n"
				+ "\tli $v0, 14\n\tmove $a0, $s0\n\tla $a1, buf\n\tli $a2, 16\n\tsyscall\n"
				+ "\tmove $a0, $v0\n\tli $v0, 1\n\tsyscall\n"
				+ "\tli $v0, 16\n\tmove $a0, $s0\n\tsyscall\n"
				// time: seconds since 1970, past 2001
				+ "\tli $v0, 18\n\tsyscall\n\tli $t0, 1000000000\n\tslt $a0, $t0, $v0\n"
				+ "\tli $v0, 1\n\tsyscall\n"
				+ "\tli $v0, 17\n\tli $a0, 3\n\tsyscall\n\tli $v0, 1\n\tsyscall\n");
		// The file supplies, in order, the int, string, float, double and char reads; the string
		// read keeps its newline, which is why "hello" is followed by a line break.
		write("in.txt", "123\nhello\n0.5\n2.75\nZ");
		String[] r = sim("", "-i", path("in.txt"), "-o", path("out.txt"), prog);
		// This traces as -42, newline, 1.5, newline, 2.25, newline, 124 (123 + 1), "hello\n", 0.5,
		// 2.75, Z, 77 from sbrk memory, 5 bytes read back, then 1 from the time test. The print
		// after the exit(3) syscall never runs, so no 3 follows.
		assertEquals("-42\n1.5\n2.25\n124hello\n0.52.75Z7751", read("out.txt"));
		assertEquals("hello", read("f.txt"));
		assertFalse(r[0].contains("-42"));
		// With -o, program output goes only to the file, while the two-line summary still goes to
		// standard error.
		assertTrue(r[1], r[1].matches("Instructions executed: \\d+\nClock cycles: \\d+\n"));
	}

	/** A .bin made by main.Main runs on the console, reading the keyboard; -q drops the summary. */
	@Test
	public void binFromAssemblerRunsOnConsole() throws Exception {
		String prog = write("b.s", "main:\n\tli $v0, 5\n\tsyscall\n\tmul $a0, $v0, $v0\n\tli $v0, 1\n\tsyscall\n" + EXIT);
		// The assembler writes b.bin next to b.s, and the simulator then loads it directly.
		assertTrue(main.Main.main(new String[] { prog }, null));
		String[] r = sim("12\n", path("b.bin"));
		assertEquals("144", r[0]);
		assertTrue(r[1].startsWith("Instructions executed: "));
		r = sim("-3\n", "-q", path("b.bin"));
		// (-3) × (-3) = 9.
		assertEquals("9", r[0]);
		assertEquals("", r[1]);
	}

	/** -v traces each source line, -x adds the words of a pseudoinstruction, -n N starts late. */
	@Test
	public void trace() throws Exception {
		String prog = write("t.s", "main:\n\tli $t0, 0x12345\n\taddi $t1, $t0, 1\n" + EXIT);
		String[] r = sim("", "-q", "-v", prog);
		// li of 0x12345 needs two words, since 0x12345 = (1 << 16) + 0x2345, so the next source
		// line is at 8. -v prints one line per source line, with no line for its second word.
		assertEquals("0: li $t0, 0x12345\n8: addi $t1, $t0, 1\n12: li $v0, 10\n", r[1]);
		r = sim("", "-q", "-v", "-x", prog);
		assertTrue(r[1], r[1].startsWith("0: ...lui $t0,1\n4: ...ori $t0,$t0,0x2345\n8: addi"));
		r = sim("", "-q", "-n", "2", prog);
		// -n 2 skips the first two executed words, the lui and ori, so the trace starts at 8.
		assertEquals("8: addi $t1, $t0, 1\n12: li $v0, 10\n", r[1]);
		// with no .dbg file, the trace disassembles
		assertTrue(new File(path("t.dbg")).delete());
		r = sim("", "-q", "-v", path("t.bin"));
		// Without debug info each word is disassembled on its own, so li $v0, 10 appears as the
		// addiu it assembled to.
		assertEquals("0: lui $t0,1\n4: ori $t0,$t0,0x2345\n8: addi $t1,$t0,1\n12: addiu $v0,$zero,10\n", r[1]);
	}

	/** -t N stops a program past N cycles. */
	@Test
	public void cycleLimit() throws Exception {
		String prog = write("l.s", "main:\n\tnop\nloop:\tb loop\n");
		String[] r = sim("", "-t", "50", prog);
		// The nop is at 0 and the branch at 4, so the endless loop is stopped at PC 4.
		assertTrue(r[1], r[1].contains("Cycle-limit exceeded (PC = 4)"));
	}

	/** -s N sets the number of stack words, so $sp starts N words above the program. */
	@Test
	public void stackSize() throws Exception {
		String prog = write("s.s", "main:\n\tmove $a0, $sp\n\tli $v0, 1\n\tsyscall\n" + EXIT);
		// The number is taken from the second line of the output.
		int sp100 = Integer.parseInt(sim("", "-q", "-s", "100", prog)[0].split("\n")[1]);
		int sp200 = Integer.parseInt(sim("", "-q", "-s", "200", prog)[0].split("\n")[1]);
		// 100 more stack words at 4 bytes each move the starting $sp by 400.
		assertEquals(400, sp200 - sp100);
	}

	/** -h prints the help and exits (in a process of its own, as it calls System.exit). */
	@Test
	public void help() throws Exception {
		// The same java binary and class path run FenriMex's main, with stderr merged into the
		// captured output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "fenriMex.FenriMex", "-h")
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(out, out.contains("-t 10000 - abort program if it exceed 10000 cycles"));
	}

	/** Each runtime error is reported with the PC of the instruction that raised it. */
	@Test
	public void runtimeErrors() throws Exception {
		// The PCs follow from each li's size. li of 0x7fffffff takes two words, putting addi at 8,
		// while the small constants take one word, putting the faulting instruction at 4.
		String[][] cases = {
				{ "\tli $t0, 0x7fffffff\n\taddi $t0, $t0, 1\n", "Arithmetic overflow (PC = 8)" },
				{ "\tli $t0, 2\n\tlw $t1, 0($t0)\n", "misaligned memory access at 2 (PC = 4)" },
				{ "\tli $t0, -8\n\tsw $t1, 0($t0)\n", "out-of-bounds memory access at -8 (PC = 4)" },
				{ "\tli $t0, 7\n\tdiv $t0, $zero\n", "Division by zero (PC = 4)" },
				{ "\tli $v0, 99\n\tsyscall\n", "Unknown syscall: 99 (PC = 4)" } };
		for (String[] c : cases) {
			// Each case overwrites e.s, and the exit code appended after it is never reached
			// because the error ends the run first.
			String[] r = sim("", "-q", write("e.s", "main:\n" + c[0] + EXIT));
			assertEquals(c[1] + "\n", r[1]);
		}
	}
}
