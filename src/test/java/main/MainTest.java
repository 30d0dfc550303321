/*
 * Exercises the main.Main assembler end to end and piece by piece. It assembles a program using
 * every data directive, labels and expanded pseudo instructions, then compares the binary, label
 * map and debug file. It also checks error messages with file and line, the hex listing of Pass2,
 * and the exit status of a separate process.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ast.InstrList;
import errorMsg.ErrorMsg;
import fenriMex.StdTerminal;
import parse.Parse;
import visitor.MipsInstrSpec;
import visitor.Pass1;
import visitor.Pass2;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every message the assembler prints through port, one per line, in order.
	 */
	private final StringBuilder msgs = new StringBuilder();

	/**
	 * A StdTerminal whose println collects into msgs instead of printing, so messages can be
	 * compared as one string.
	 */
	private final StdTerminal port = new StdTerminal() {
		public void println(String s) { msgs.append(s).append('\n'); }
	};

	/**
	 * Covers alignment, every data directive and instructions that expand into several words, such
	 * as blt.
	 */
	private static final String PROG = "\t.data\n"
			+ "msg:\t.asciiz \"hi\\n\"\n"
			+ "\t.align 2\n"
			+ "nums:\t.word 1, -2, nums+4\n"
			+ "h:\t.half 0x102\n"
			+ "b:\t.byte 'A', 255\n"
			+ "\t.space 1\n"
			+ "\t.ascii \"ab\"\n"
			+ "\t.align 3\n"
			+ "f:\t.float 1.5\n"
			+ "d:\t.double -2\n"
			+ "\t.text\n"
			+ "main:\tla $a0, msg\n"
			+ "\tli $v0, 4\n"
			+ "\tsyscall\n"
			+ "\tlw $t0, nums+4\n"
			+ "\tsw $t0, 4($sp)\n"
			+ "\tmove $t1, $t0\n"
			+ "loop:\tblt $t1, $zero, done\n"
			+ "\tjal sub\n"
			+ "done:\tli $v0, 10\n"
			+ "\tsyscall\n"
			+ "sub:\tjr $ra\n";

	private String write(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getPath();
	}

	/**
	 * Turns pairs of hex digits into bytes; e.g. "41ff" gives 0x41 and (byte) 0xff, which is -1.
	 */
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	@Test
	public void assemblesProgram() throws Exception {
		String src = write("prog.s", PROG);
		// main reports success through its return value and prints the success line through port.
		assertTrue(Main.main(new String[]{src}, port));
		assertEquals("Assembly successful for prog.s.\n", msgs.toString());

		// header (main's address), text from 0, data from 48, big-endian, padded to 8
		byte[] expected = hex("00000000"
				+ "24040030" + "24020004" + "0000000c" + "8c080038" + "afa80004" + "01004821"
				+ "0120082a" + "14200002" + "0c00000b" + "2402000a" + "0000000c" + "03e00008"
				+ "68690a00" + "00000001" + "fffffffe" + "00000038" + "0102" + "41ff" + "00" + "6162"
				+ "00" + "3fc00000" + "00000000" + "c0000000" + "00000000");
		assertArrayEquals(expected, Files.readAllBytes(new File(tmp.getRoot(), "prog.bin").toPath()));

		List<String> map = Files.readAllLines(new File(tmp.getRoot(), "progMap.txt").toPath());
		// The map lists every label, data and text alike, with its address, ordered by name.
		assertEquals("[b: 66, d: 76, done: 36, f: 72, h: 64, loop: 24, main: 0, msg: 48, nums: 52, sub: 44]",
				map.toString());

		// each source line carries its own label and instruction addresses
		List<String> dbg = Files.readAllLines(new File(tmp.getRoot(), "prog.dbg").toPath());
		// Each debug line holds data between \001 marks: an address with ':' for a label and with
		// '#' for an instruction, while '##' lines are the words an instruction expanded into.
		assertEquals("\00148:\001msg:\t.asciiz \"hi\\n\"", dbg.get(1));
		assertEquals("\00120#\001\tmove $t1, $t0", dbg.get(17));
		assertEquals("\00124:24#\001loop:\tblt $t1, $zero, done", dbg.get(18));
		assertEquals("\00124##\001...slt $at,$t1,$zero", dbg.get(19));

		// -o names the binary and the debug file
		String other = new File(tmp.getRoot(), "other.bin").getPath();
		// Only the names follow -o: the bytes and the debug lines are the same as before.
		assertTrue(Main.main(new String[]{"-o", other, src}, port));
		assertArrayEquals(expected, Files.readAllBytes(new File(other).toPath()));
		assertEquals(dbg, Files.readAllLines(new File(tmp.getRoot(), "other.dbg").toPath()));
	}

	@Test
	public void reportsErrorsWithFileAndLine() throws Exception {
		// errors found while parsing; the last line has no line end
		assertFalse(Main.main(new String[]{write("lex.s",
				"main:\tli $v0, 10 @\n\tadd $t0, $t9x, $t1\r\n\tsyscall\n\tadd $t0, $t1,")}, port));
		// errors found by pass 1
		assertFalse(Main.main(new String[]{write("labels.s",
				"main:\tli $v0, 10\n\tj nowhere\nmain:\tsyscall\n")}, port));
		// errors found by pass 2
		assertFalse(Main.main(new String[]{write("ops.s",
				"main:\tli $v0, 10\n\tlw $t0, $t1\n\tfoo $t0\n")}, port));
		assertEquals("lex.s:1: illegal character: @\n"
				+ "lex.s:2: illegal register name: $t9x\n"
				+ "lex.s:4: Syntax error\nlex.s:4: Couldn't repair and continue parse\n"
				+ "labels.s:3: Duplicate label name: main\n"
				+ "labels.s:2: undefined name: nowhere\n"
				+ "ops.s:2: illegal combination of operands for instruction: lw\n"
				+ "ops.s:3: undefined instruction: foo\n", msgs.toString());
	}

	@Test
	public void hexModeEndsALineAfterEachWord() throws Exception {
		// Builds the pipeline by hand: Parse fills its result, Pass1 turns it into the InstrList
		// that Pass2 takes, and each pass needs a MipsInstrSpec made with that pass before process
		// is called.
		ErrorMsg em = new ErrorMsg("h.s", port);
		Parse parser = new Parse(new ByteArrayInputStream("main:\tsyscall\n\t.data\n\t.byte 1, 2\n".getBytes()), em);
		parser.parse();
		Pass1 pass1 = new Pass1(em);
		pass1.setISpec(new MipsInstrSpec(pass1));
		InstrList ast = pass1.process(parser.getResult());
		ByteArrayOutputStream hex = new ByteArrayOutputStream();
		// With false and a stream, Pass2 writes a hex listing instead of a file, one word per
		// line, with a bracketed line after each instruction word.
		Pass2 pass2 = new Pass2(em, false, new PrintStream(hex, true));
		pass2.setISpec(new MipsInstrSpec(pass2));
		pass2.process(ast);
		assertEquals("", msgs.toString());
		assertEquals("00000000\n [0 0 0 0 0 0 = 0 0 0 0]\n0000000c\n [0 0 0 0 0 12 = 0 0 0 12]\n01020000\n",
				hex.toString());
	}

	@Test
	public void exitsWithStatusOneOnError() throws Exception {
		String src = write("bad.s", "main:\tj nowhere\n");
		// Runs in a child JVM so the process's exit status can be read without ending the test
		// run.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "main.Main", src)
				.redirectErrorStream(true).start();
		// Output is read fully before waitFor so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(1, p.waitFor());
		assertTrue(out, out.contains("bad.s:1: undefined name: nowhere"));
	}
}
