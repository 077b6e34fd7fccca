/*
 * Holds the sample INI and XML texts the config tests share. It writes and reads files as UTF-8,
 * so a test can put a sample on disk, run ConfigManager on it and compare the text that comes
 * back.
 */
package com.evdelia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The sample files the tests write, and reading and writing them.
 */
public class TestFiles {

	/**
	 * timeout sits before any [section]. Each #@ line annotates the key that follows it, and the
	 * trailing backslash carries grid onto a second row, giving the 2x2 grid 1,2 / 3,4.
	 */
	public static final String INI = "# global comment\n"
			+ "timeout=30\n"
			+ "[Database]\n"
			+ "#@label=Port\n"
			+ "#@dataType=NUMERIC\n"
			+ "#@valRange=(1-65535)-(22)\n"
			+ "port=5432\n"
			+ "# plain comment\n"
			+ "user=admin\n"
			+ "[Options]\n"
			+ "#@displayType=GRID(2,2) HEADER(X,Y)\n"
			+ "#@dataType=(1)NUMERIC\n"
			+ "grid=1,2\\\n"
			+ "3,4\n";

	/**
	 * Each element's comment repeats its child values and attributes as key=value lines. The read
	 * test expects ids 1 Scheduler, 2 Job, 5 Retry, 6 count and 7 Mail, so elements are numbered
	 * in document order.
	 */
	public static final String XML = "<Scheduler>\n"
			+ "  <!--\n  name=nightly\n  -->\n"
			+ "  <Job type=\"batch\">\n"
			+ "    <!--\n"
			+ "    #@label=Start hour\n"
			+ "    #@dataType=NUMERIC\n"
			+ "    StartTime=1\n"
			+ "    #@sync\n"
			+ "    EndTime=5\n"
			+ "    type=batch\n"
			+ "    -->\n"
			+ "    <StartTime>1</StartTime>\n"
			+ "    <EndTime>5</EndTime>\n"
			+ "    <Retry>\n"
			+ "      <!--\n      count=3\n      -->\n"
			+ "      <count>3</count>\n"
			+ "    </Retry>\n"
			+ "  </Job>\n"
			+ "  <Mail>\n"
			+ "    <!--\n    to=ops\n    -->\n"
			+ "    <to>ops</to>\n"
			+ "  </Mail>\n"
			+ "</Scheduler>\n";

	/**
	 * Replaces any existing content and returns the file, so callers can chain getPath().
	 */
	public static File write(File file, String content) throws IOException {
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
