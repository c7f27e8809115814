/*
 * Helpers for splitting file paths and for reading or writing a whole text file. The path helpers
 * share lastIndexOfSlash, which takes the later of a forward or back slash, so a path may use
 * either separator or a mix of both.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SmvUtils {
	/**
	 * Returns everything before the last separator. If there is no separator, the result is "." so
	 * callers can still append "/name".
	 */
	public static String getFullPathNoEndSeparator(String fullPath) {
		if (lastIndexOfSlash(fullPath) < 0)
			return ".";
		return fullPath.substring(0, lastIndexOfSlash(fullPath));
	}

	/**
	 * Keeps the extension, so "docs/spec.tex" gives "spec.tex". With no separator, the index is -1
	 * and the whole string is returned.
	 */
	public static String getBaseName(String fullPath) {
		return fullPath.substring(lastIndexOfSlash(fullPath) + 1);
	}

	public static void writeStringToFile(File file, String string) throws IOException {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()));
			writer.write(string);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * Line endings become "\n", and every line gets one, so a file without a trailing newline
	 * still ends with "\n".
	 */
	public static String getFileAsString(String filePath) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		try {
			StringBuilder stringBuilder = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
				line = reader.readLine();
			}
			return stringBuilder.toString();
		} finally {
			reader.close();
		}
	}
	
	private static int lastIndexOfSlash(String s) {
		return max(s.lastIndexOf("/"), s.lastIndexOf("\\"));
	}

	private static int max(int i, int j) {
		return (i > j) ? i : j;
	}
}
