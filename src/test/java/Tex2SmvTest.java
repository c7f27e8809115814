/*
 * Checks that Tex2Smv turns the inline formulas of a TeX file into SMV-style lines written beside
 * it with ".txt" appended, and that SmvUtils finds a path's folder; every file lives in a JUnit
 * temporary folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Tex2SmvTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void convertsEachFormulaOfTheTexFileToSmvBesideIt() throws IOException {
		String tex = "Safety: $\\Box \\left( p \\rightarrow \\neg q \\right)$ and liveness $\\Diamond r$.\n"
				+ "Next: $X^{3} p \\wedge Y^{2} q$, range $X_{1,4} (a \\vee b)$, $X^{2,5} s$. Again $\\Diamond r$, trivial $x$.\n"
				+ "Approx: $\\approx^{2} p\\_ok \\, \\wedge \\, q$ and $$ display $$.\n";
		// The repeated $\Diamond r$, the bare $x$ and the $$ display $$ block leave no line in the
		// expected text.
		assertEquals("G ( p -> ! q )\nF r\nX3 p & Y2 q\nX1_4 (a | b)\nX2^5 s\nY2 p_ok & q", convert("paper.tex", tex));
		assertEquals("", convert("plain.tex", "No formula here.\n"));
		File busy = folder.newFile("busy.tex");
		// A folder already named busy.tex.txt blocks the output path, so main must throw
		// IOException.
		folder.newFolder("busy.tex.txt");
		try {
			Tex2Smv.main(new String[] { busy.getPath() });
			fail("saved to a folder");
		} catch (IOException e) {
		}
	}

	@Test
	public void folderOfABareNameIsTheCurrentOne() {
		assertEquals(".", SmvUtils.getFullPathNoEndSeparator("paper.tex"));
		assertEquals("/home/me", SmvUtils.getFullPathNoEndSeparator("/home/me/paper.tex"));
		assertEquals("C:\\me", SmvUtils.getFullPathNoEndSeparator("C:\\me\\paper.tex"));
	}

	private String convert(String name, String tex) throws IOException {
		File texFile = folder.newFile(name);
		SmvUtils.writeStringToFile(texFile, tex);
		Tex2Smv.main(new String[] { texFile.getPath() });
		// Reads back the output, named by appending ".txt" to the input path, as UTF-8.
		return new String(Files.readAllBytes(new File(texFile.getPath() + ".txt").toPath()), "UTF-8");
	}
}
