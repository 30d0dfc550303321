package gen;

import static org.junit.Assert.assertEquals;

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

	private static final String CP = System.getProperty("java.class.path");

	private static final String BAD = "main:\tli $v0, 10 @\n\tmove $32, $t0\n\tlw $t0, 4($t1\n\tsyscall\n";

	private String run(String cp, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		return out + "exit " + p.waitFor() + "\n";
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(tmp.getRoot(), name).toPath());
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
		new File(tmp.getRoot(), dir).mkdir();
		Files.copy(Paths.get("src/main/java", spec), new File(tmp.getRoot(), spec).toPath());
		Files.copy(Paths.get(example), new File(tmp.getRoot(), "ok.s").toPath());
		Files.write(new File(tmp.getRoot(), "bad.s").toPath(), BAD.getBytes("UTF-8"));
		run(CP, "gen." + driver);
		String classes = tmp.newFolder("classes").getPath();
		List<String> javac = new ArrayList<>(Arrays.asList("-Xlint:-removal", "-d", classes, "-cp", CP));
		for (String out : outputs)
			javac.add(new File(tmp.getRoot(), dir + "/" + out).getPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, err,
				javac.toArray(new String[0])));
		String expected = assemble(CP, mainClass);
		assertEquals(expected, assemble(classes + File.pathSeparator + CP, mainClass));
	}

	@Test
	public void generatesLexer() throws Exception {
		check("GenLexer", "mpasm.lex", "parse", "main.Main", "examples/hello.s", "MpLex.java");
	}

	@Test
	public void generatesParser() throws Exception {
		check("GenParser", "grm.cup", "parse", "main.Main", "examples/hello.s", "Parse.java", "Sym.java");
	}
}
