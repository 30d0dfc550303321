/*
 * Checks that the lexer and parser generators still reproduce the committed assemblers. A gen
 * driver runs in a child JVM inside a temporary folder, and what it writes is compiled. Then ok.s
 * and bad.s are assembled twice, with and without those classes first on the class path, and the
 * messages, exit status, .bin and .dbg of both runs must match.
 */
package gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The test JVM's class path, passed on to every child process and to javac.
	 */
	private static final String CP = System.getProperty("java.class.path");

	/** A program with errors in either dialect. */
	private static final String BAD = "main:\tli $1, 10 @\n\tmove $200, $1\n\tlw $1, 4($2\n\tsyscall\n";

	/** The folder the driver and the assembler run in. */
	private File root;

	/**
	 * Starts java from the running JDK, in root, with stderr merged into stdout; the exit code is
	 * appended so that a change in status also shows up in comparisons.
	 */
	private String run(String cp, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(root).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		return out + "exit " + p.waitFor() + "\n";
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(root, name).toPath());
	}

	/** Messages, .bin and .dbg of assembling ok.s and bad.s with the given class path. */
	private String assemble(String cp, String mainClass) throws Exception {
		String all = "";
		for (String name : new String[]{"ok", "bad"})
			all += run(cp, mainClass, name + ".s") + Arrays.toString(read(name + ".bin"))
					+ new String(read(name + ".dbg"), "UTF-8");
		return all;
	}

	/**
	 * Runs the driver in a temporary folder on the committed spec, compiles what it wrote against
	 * the rest of the tree, and checks that the assembler built on it gives the committed output.
	 */
	private void check(String driver, String spec, String dir, String mainClass, String example, String... outputs)
			throws Exception {
		root = tmp.newFolder();
		// The dialect's package folder is created first so the driver has somewhere to write its
		// output.
		new File(root, dir).mkdir();
		Files.copy(Paths.get("src/main/java", spec), new File(root, spec).toPath());
		Files.copy(Paths.get(example), new File(root, "ok.s").toPath());
		Files.write(new File(root, "bad.s").toPath(), BAD.getBytes("UTF-8"));
		// The driver's own output is ignored; whether it worked is judged by compiling and running
		// what it wrote.
		run(CP, "gen." + driver);
		String classes = new File(root, "classes").getPath();
		List<String> javac = new ArrayList<>(Arrays.asList("-Xlint:-removal", "-d", classes, "-cp", CP));
		for (String out : outputs)
			javac.add(new File(root, dir + "/" + out).getPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// javac returns 0 on success, and the diagnostics are the assertion message, so a failed
		// compile shows its errors.
		assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, err,
				javac.toArray(new String[0])));
		// the classes land in the dialect's package, ahead of the committed ones
		for (String out : outputs)
			assertTrue(out, new File(classes, dir + "/" + out.replace(".java", ".class")).exists());
		String expected = assemble(CP, mainClass);
		// The committed classes give the expected text; putting the fresh classes first makes the
		// JVM load them instead.
		assertEquals(expected, assemble(classes + File.pathSeparator + CP, mainClass));
	}

	@Test
	public void generatesLexers() throws Exception {
		// Each call names driver, spec file, package, entry class and example for one dialect.
		check("GenLexer", "mpasm.lex", "parse", "main.Main", "examples/hello.s", "MpLex.java");
		check("GenLexerX", "mpasmx.lex", "parseX", "main.MainX", "examples/hellox.s", "MpLex.java");
	}

	@Test
	public void generatesParsers() throws Exception {
		check("GenParser", "grm.cup", "parse", "main.Main", "examples/hello.s", "Parse.java", "Sym.java");
		check("GenParserX", "grmx.cup", "parseX", "main.MainX", "examples/hellox.s", "Parse.java", "Sym.java");
	}
}
