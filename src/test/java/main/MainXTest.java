/*
 * Tests MainX, the assembler for the dialect with numbered registers and ';' and '?' lines. It
 * checks the label map, binary size and debug file of a program, the messages for lexical, label
 * and operand errors, and that two-operand forms with a constant assemble to the same bytes as the
 * three-operand ones.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainXTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * With a null port MainX prints to System.out, so that is captured; the return value must
	 * match ok.
	 */
	private String assemble(String name, String src, boolean ok) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), src.getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			assertEquals(ok, MainX.main(new String[] {f.getPath()}, null));
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
	}

	@Test
	public void assemblesProgram() throws Exception {
		assertEquals("Assembly successful for prog.s.\n", assemble("prog.s", "\t.data\nmsg:\t.asciiz \"hi\"\n"
				+ "\t.text\nmain:\tli $0, 4\t#**\"print\"\n\tla $2, msg\n\tsyscall\n\tmove $3, $2 ; bz main ? main\n"
				+ "\tand $4, $3, $2\n\tsll $4, $4, 2\n\tslt $5, $4, $3\n\tbne $4, $5, main\n\tli $0, 10\n\tsyscall", true));
		assertEquals("main: 0\nmsg: 120\n", read("progMap.txt"));
		// The binary is a 4-byte header followed by 128 bytes of text and data.
		assertEquals(4 + 128, new File(tmp.getRoot(), "prog.bin").length());
		String dbg = read("prog.dbg");
		// each line carries its own debug data, the words of each instruction disassembled
		assertTrue(dbg, dbg.startsWith("\1\1\t.data\n\1" + "120:\1msg:\t.asciiz \"hi\"\n\1\1\t.text\n"
				+ "\1" + "0:0#\1main:\tli $0, 4\t#**\"print\"\n\1" + "0##\1...move $0,lit\n"
				+ "\1" + "4##\"print\"\1...addu.t $0,$0,$0,$+32\n\1" + "8#\1\tla $2, msg\n\1" + "8##\1...move $2,lit\n"));
		// the last line, without a line end, comes before its words
		assertTrue(dbg, dbg.endsWith("\1" + "112#\1\tsyscall\n\1" + "112##\1...syscall \n\1" + "116##\1...addu.t $0,$0,$0,$+0\n"));
	}

	@Test
	public void errorsNameFileAndLine() throws Exception {
		assertEquals("bad.s:2: illegal character: @\nbad.s:3: illegal register name: $200\n",
				assemble("bad.s", "main:\tli $0, 10\n\tli $1, @4\n\tmove $3, $200\n", false));
		assertEquals("bad2.s:2: Duplicate label name: main\nbad2.s:1: undefined name: nowhere\n",
				assemble("bad2.s", "main:\tbeq $1, $2, nowhere\nmain:\tsyscall\n", false));
		// A shift count of 33 is rejected as an operand combination.
		assertEquals("bad3.s:3: illegal combination of operands for instruction: sll\n",
				assemble("bad3.s", "main:\tli $0, 10\n\tsyscall\n\tsll $1, $2, 33\n", false));
	}

	@Test
	public void twoOperandFormsWithAConstantEncodeAsThreeOperandOnes() throws Exception {
		String two = "main:\n", three = "main:\n";
		// Both programs list the same operations in the same order, so their binaries must be byte
		// for byte equal.
		for (String op : new String[] {"sll", "xor", "or", "and"}) {
			two += "\t" + op + " $4, 5\n";
			three += "\t" + op + " $4, $4, 5\n";
		}
		assemble("two.s", two, true);
		assemble("three.s", three, true);
		assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "three.bin").toPath()),
				Files.readAllBytes(new File(tmp.getRoot(), "two.bin").toPath()));
	}
}
