/*
 * Converts the $...$ math spans of a LaTeX file into formula lines, written next to the input.
 * compileTex pulls each span, then rewrites it with the regex substitutions in thingsToReplace.
 * Next it flattens X^{n} and ranged X/Y markers. Last, it removes duplicates and too-short
 * entries, collapses spaces, and writes one formula per line. init must run before compileTex
 * because makeSimpleChanges reads the map.
 */
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tex2Smv {
	/**
	 * Matches a $ followed by non-$ characters and a closing $. Consecutive dollars pair up in
	 * order, and "$$" yields an empty span.
	 */
	private static Pattern mathFormulaPattern = Pattern.compile("\\Q$\\E" + "[^\\Q$\\E]*" + "\\Q$\\E");
	private static Pattern XXXorYYYPattern = Pattern.compile("[XY]" + "[\\^]" + "[{]" + "[0-9]+" + "[}]");
	private static Pattern rangePattern = Pattern.compile("[XY]" + "[_^]" + "[{]" + "[0-9]+" + "," + "[0-9]+" + "[}]");
	private static Map<String, String> thingsToReplace;

	public static void main(String[] args) throws IOException {
		init();
		String texFilePath = args[0];
		// For "docs/spec.tex" this writes "docs/spec.tex.txt". For a bare "spec.tex" it writes
		// "./spec.tex.txt".
		String smvFilePath = SmvUtils.getFullPathNoEndSeparator(texFilePath) + "/" + SmvUtils.getBaseName(texFilePath) + ".txt";
		compileTex(texFilePath, smvFilePath);
		System.out.println("done. smv saved to: " + smvFilePath);
	}

	private static void init() {
		// Keys are regular expressions, not literal text. "\\\\wedge" matches a backslash followed
		// by "wedge", and the parentheses in \left( and \right) are escaped for the same reason.
		thingsToReplace = new HashMap<String, String>();
		thingsToReplace.put("\\\\wedge", " & ");
		thingsToReplace.put("\\\\vee", " | ");
		thingsToReplace.put("\\\\rightarrow", " -> ");
		thingsToReplace.put("\\\\neg", "!");
		thingsToReplace.put("\\\\approx", "Y");
		thingsToReplace.put("\\\\Box", "G");
		thingsToReplace.put("\\\\Diamond", "F");

		thingsToReplace.put("\\\\left\\(", "(");
		thingsToReplace.put("\\\\right\\)", ")");

		thingsToReplace.put("\\\\_", "_");
		thingsToReplace.put("\\\\,", " ");
	}

	private static void compileTex(String texFilePath, String smvFilePath) throws IOException {
		String fileAsString = SmvUtils.getFileAsString(texFilePath);
		List<String> mathFormulas = getAllMathFormulas(fileAsString);
		List<String> formulas = changeFormulas(mathFormulas);
		formulas = removeDuplicates(formulas);
		formulas = removeNonFormulas(formulas);
		formulas = trim(formulas);
		System.out.println(formulas);
		// List.toString gives "[a, b]". Turning ", " into newlines and cutting the brackets leaves
		// "a\nb".
		String smvString = formulas.toString().replace(", ", "\n");
		smvString = smvString.substring(1, smvString.length() - 1);
		SmvUtils.writeStringToFile(new File(smvFilePath), smvString);
	}

	private static List<String> trim(List<String> formulas) {
		List<String> list = new ArrayList<String>();
		for (String formula : formulas) {
			list.add(removeDoubleSpaces(formula));
		}
		return list;
	}

	private static String removeDoubleSpaces(String formula) {
		// Each pass halves runs of spaces, so four spaces become two and then one. A single
		// leading or trailing space is kept.
		while (formula.contains("  ")) {
			formula = formula.replaceAll("  ", " ");
		}
		return formula;
	}

	private static List<String> removeNonFormulas(List<String> formulas) {
		List<String> list = new ArrayList<String>();
		for (String formula : formulas) {
			if (!notAFormula(formula))
				list.add(formula);
		}
		return list;
	}

	/**
	 * Drops empty spans from "$$" and one-character results such as a lone variable.
	 */
	private static boolean notAFormula(String formula) {
		return formula.length() <= 1;
	}

	/**
	 * Keeps the first occurrence and its position. The comparison is exact, so entries that differ
	 * only in spacing both survive, because spaces are collapsed later.
	 */
	private static List<String> removeDuplicates(List<String> formulas) {
		List<String> list = new ArrayList<String>();
		for (String formula : formulas) {
			if (!list.contains(formula))
				list.add(formula);
		}
		return list;
	}

	private static List<String> changeFormulas(List<String> mathFormulas) {
		List<String> changedList = new ArrayList<String>();
		for (String mathFormula : mathFormulas) {
			changedList.add(changeFormula(mathFormula));
		}
		return changedList;
	}

	private static String changeFormula(String formula) {
		return changeRanges(changeXXXorYYY(makeSimpleChanges(formula)));
	}

	private static String changeRanges(String s) {
		Matcher matcher = rangePattern.matcher(s);
		while (matcher.find()) {
			String matching = matcher.group();
			// Character 1 is the "_" or "^" separator. For "X_{2,5}": removing the braces gives
			// "X_2,5", dropping "_" gives "X25"... wait, "X2,5", and the comma becomes "_", giving
			// "X2_5".
			String prefix = matching.substring(1, 2);
			String after = matching.replace("{", "").replace("}", "").replace(prefix, "").replace(",", prefix);
			s = s.replaceAll(Pattern.quote(matching), after);
		}
		return s;
	}

	private static String changeXXXorYYY(String s) {
		Matcher matcher = XXXorYYYPattern.matcher(s);
		// The matcher scans the original string while s is replaced in full. A repeated match such
		// as "X^{3}" is therefore already rewritten to "X3", and later finds change nothing.
		while (matcher.find()) {
			String group = matcher.group();
			String after = group.replace("{", "").replace("}", "").replace("^", "");
			s = s.replaceAll(Pattern.quote(group), after);
		}
		return s;
	}

	private static String makeSimpleChanges(String s) {
		for (String key : thingsToReplace.keySet()) {
			s = s.replaceAll(key, thingsToReplace.get(key));
		}
		return s;
	}

	private static List<String> getAllMathFormulas(String s) {
		List<String> mathFormulas = new ArrayList<String>();
		Matcher matcher = mathFormulaPattern.matcher(s);
		while (matcher.find()) {
			String mathFormula = matcher.group();
			mathFormulas.add(mathFormula.substring(1, mathFormula.length() - 1));
		}
		return mathFormulas;
	}
}
