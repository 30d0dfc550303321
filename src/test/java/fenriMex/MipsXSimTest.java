/*
 * Runs MipsXSim's main on a file in a temporary folder, with System.in, out and err redirected,
 * and checks console output, the run summary on stderr and computed values. One test assembles
 * once, then patches a word of the produced .bin and runs that binary directly.
 */
package fenriMex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MipsXSimTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Captures System.err for every run of a test, so its text accumulates if a test runs the
	 * simulator more than once.
	 */
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();

	/** Runs the source as "MipsXSim prog.s" with the given input; returns what went to System.out. */
	private String run(String src, String input) throws Exception {
		File f = tmp.newFile("prog.s");
		Files.write(f.toPath(), src.getBytes());
		return runFile(f, input);
	}

	private String runFile(File f, String input) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream oldIn = System.in;
		// The old streams are restored in the finally block, so a throwing main still leaves later
		// tests with the real console.
		PrintStream oldOut = System.out, oldErr = System.err;
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// Autoflush is on, so everything printed is in the buffer by the time out.toString() is
		// read.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			// main takes either a source path or an already assembled .bin, since the overflow
			// test passes the latter.
			MipsXSim.main(new String[] {f.getPath()});
		} finally {
			System.setIn(oldIn);
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		return out.toString();
	}

	@Test
	public void runsOnTheConsole() throws Exception {
		assertEquals("Assembly successful for prog.s.\n42 says hi\nZ", run("\t.data\nmsg:\t.asciiz \" says \"\n"
				+ "buf:\t.space 8\n\t.text\nmain:\tli $0, 5\n\tsyscall\n\tmove $100, $0\n\tli $0, 1\n\tmove $2, $100\n"
				+ "\tsyscall\n\tli $0, 4\n\tla $2, msg\n\tsyscall\n\tli $0, 8\n\tla $2, buf\n\tli $3, 8\n\tsyscall\n"
				+ "\tli $0, 4\n\tsyscall\n\tli $0, 12\n\tsyscall\n\tmove $2, $0\n\tli $0, 11\n\tsyscall\n"
				+ "\tli $0, 10\n\tsyscall\n", "42\nhi\nZ"));
		assertEquals("Instructions executed: 22\nClock cycles: 821\n", err.toString());
	}

	@Test
	public void instructionsComputeAsWritten() throws Exception {
		String src = "main:\tli $5, 12\n\tli $6, 10\n\tli $9, -7\n";
		String[] ops = {"and $7, $5, $6", "and $7, $6, $5", "and $7, $5, 6", "or $7, $5, $6", "or $7, $5, 3",
			"xor $7, $5, $6", "xor $7, $5, $5", "xor $7, $5, 15", "addu $7, $6, $5", "subu $7, $6, $5",
			"not $7, $5", "abs $7, $9", "sll $7, $5, 2", "srl $7, $9, 28", "sra $7, $9, 1", "srav $7, $9, $5",
			"seq $7, $5, $5", "sne $7, $5, $5", "slt $7, $9, $5", "sge $7, $9, $5", "sgt $7, $5, 12",
			"sle $7, $5, 12", "la $7, 8($5)"};
		// Each operation leaves its result in $7, which is printed with syscall 1 followed by a
		// blank with syscall 11, so the expected string holds one number and one space per entry;
		// e.g. "and $7, $5, $6" with 12 and 10 prints 8.
		for (String op : ops) {
			src += "\t" + op + "\n\tli $0, 1\n\tmove $2, $7\n\tsyscall\n\tli $0, 11\n\tli $2, ' '\n\tsyscall\n";
		}
		// With 12 and 10, beq falls through and bne jumps to end, skipping the bare syscall, so
		// only the exit call at end runs.
		assertEquals("Assembly successful for prog.s.\n8 8 4 14 15 6 0 3 22 -2 -13 7 48 15 -4 -1 1 0 1 0 0 1 20 ",
				run(src + "\tbeq $5, $6, main\n\tbne $5, $6, end\n\tsyscall\nend:\tli $0, 10\n\tsyscall\n", ""));
	}

	/** Opcodes 36 and 37 shift left and branch on overflow: 3 << 1 does not overflow, whatever $7 held. */
	@Test
	public void shiftLeftOverflowBranchTestsTheSource() throws Exception {
		run("main:\tli $5, 3\n\tli $7, 0\n\tli $30, 1\n\tli $20, -218735\n\tli $0, 1\n\tmove $2, $20\n\tsyscall\n"
				+ "\tli $0, 10\n\tsyscall\n", "");
		// run left prog.bin beside prog.s in the temporary folder, and that binary is the one
		// patched.
		byte[] bin = Files.readAllBytes(new File(tmp.getRoot(), "prog.bin").toPath());
		for (int op : new int[] {36, 37}) {
			// the third instruction becomes "$7 = $5 << literal 1"; taken, it would skip li $20
			ByteBuffer.wrap(bin).putInt(20, op << 25 | 5 << 18 | 127 << 11 | 7 << 4 | 1);
			File f = tmp.newFile("op" + op + ".bin");
			Files.write(f.toPath(), bin);
			// Running a binary prints no assembly message, so the printed value is all of the
			// output.
			assertEquals("-218735", runFile(f, ""));
		}
	}
}
