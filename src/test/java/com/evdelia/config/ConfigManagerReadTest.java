/*
 * Checks what ConfigManager.read, readForGWT, readMetaDataForGWT and readNDisplay return for the
 * sample files and for small inline files, including failure cases. Each test writes its input
 * into a fresh temporary folder, so tests share no files; the one exception is the lock test,
 * which starts a second JVM on the same file. Codes asserted here follow PropertyUtils: data type
 * 0 is NUMERIC, display type 0 is LIST and 7 is GRID, and scope 2 is PUBLIC.
 */
package com.evdelia.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdelia.TestFiles;
import com.evdelia.data.GridData;
import com.evdelia.data.Property;
import com.evdelia.data.PropertyGroup;
import com.evdelia.util.SCException;

import java.io.File;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerReadTest {

	/**
	 * JUnit gives every test a new empty folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A single named user for all of these reads.
	 */
	private final ConfigManager manager = ConfigManager.getManager("tester");

	private File file(String name, String content) throws Exception {
		return TestFiles.write(new File(folder.getRoot(), name), content);
	}

	@Test
	public void readsIniSectionsAndAnnotations() throws Exception {
		List<PropertyGroup> groups = manager.read(file("app.ini", TestFiles.INI).getPath(), "INI_Reader", "=");

		// Three groups: the keys before the first header, then Database, then Options.
		assertEquals(3, groups.size());
		PropertyGroup global = groups.get(0);
		assertEquals("Global Properties", global.getSectionName());
		assertEquals("timeout", global.getSectionEntries().get(0).getKey());
		assertEquals("# global comment", global.getSectionEntries().get(0).getComment());

		PropertyGroup database = groups.get(1);
		assertEquals("Database", database.getSectionName());
		Property port = database.getSectionEntries().get(0);
		assertEquals("port", port.getKey());
		assertEquals("5432", port.getValue());
		assertEquals("Port", port.getLabel());
		// 0 is the code for NUMERIC.
		assertEquals(0, port.getData_type());
		// "(1-65535)-(22)" splits into an include range 1-65535 and an exclude range 22.
		assertEquals("1-65535", port.getIncludeRange());
		assertEquals("22", port.getExcludeRange());
		Property user = database.getSectionEntries().get(1);
		assertEquals("admin", user.getValue());
		assertEquals("# plain comment", user.getComment());

		PropertyGroup options = groups.get(2);
		assertEquals("Options", options.getSectionName());
		Property grid = options.getSectionEntries().get(0);
		// 7 is the code for GRID.
		assertEquals(7, grid.getDisplay_type());
		GridData data = grid.getGridData();
		assertEquals(2, data.getNoOfRows());
		assertEquals("Y", data.getHeaders()[1].getHeader());
		// "#@dataType=(1)NUMERIC" sets the type of column 1, which sits at headers[0]: column
		// numbers count from 1.
		assertEquals(0, data.getHeaders()[0].getData_type());
		// The backslash continuation makes the second row, and GRID(2,2) gives its size.
		assertArrayEquals(new String[][] { { "1", "2" }, { "3", "4" } }, data.getData());
	}

	@Test
	public void readsIniWithoutHeaderAsOneGroup() throws Exception {
		// No [section] header appears, so everything lands in one group named Properties.
		String ini = "#@scope=PUBLIC\n#@lenRange=2-8\n#@displayType=LIST(red,green)\ncolor=red\n"
				+ "#@valRange=-(5)\nn=1\n";
		List<PropertyGroup> groups = manager.read(file("plain.ini", ini).getPath(), "INI_Reader", "=");

		assertEquals(1, groups.size());
		assertEquals("Properties", groups.get(0).getSectionName());
		Property color = groups.get(0).getSectionEntries().get(0);
		// PUBLIC maps to scope 2, and lenRange 2-8 gives minimum "2" and maximum "8".
		assertEquals(2, color.getDisplay_scope());
		assertEquals("2", color.getMinlength());
		assertEquals("8", color.getMaxLength());
		// LIST(red,green) gives display code 0 and the two values in order.
		assertEquals(0, color.getDisplay_type());
		assertArrayEquals(new String[] { "red", "green" }, color.getListOfValues());
		Property n = groups.get(0).getSectionEntries().get(1);
		// "-(5)" has nothing before the dash, so the include range stays null and only 5 is
		// excluded.
		assertNull(n.getIncludeRange());
		assertEquals("5", n.getExcludeRange());
	}

	@Test
	public void readsIniGridColumnsWithoutHeader() throws Exception {
		// Neither grid has HEADER(...), yet column annotations still apply: "(2)NUMERIC" types the
		// second column and "(1)hh" formats the first.
		String ini = "#@displayType=GRID(1,2)\n#@dataType=(2)NUMERIC\ng=1,2\n#@displayType=GRID(1,2)\n#@format=(1)hh\nh=3,4\n";
		List<Property> grids = manager.read(file("grid.ini", ini).getPath(), "INI_Reader", "=").get(0).getSectionEntries();

		// Column 2 is headers[1], and its type is 0, NUMERIC.
		assertEquals(0, grids.get(0).getGridData().getHeaders()[1].getData_type());
		assertEquals("hh", grids.get(1).getGridData().getHeaders()[0].getFormat());
	}

	@Test(expected = SCException.class)
	public void iniDisplayTypeWithoutParametersFails() throws Exception {
		// A LIST display type with no parenthesised values is expected to make the read throw.
		manager.read(file("list.ini", "[S]\n#@displayType=LIST\nk=v\n").getPath(), "INI_Reader", "=");
	}

	/**
	 * The README's example saves the file in another process and holds its lock about 20 s; a
	 * read meanwhile waits for it.
	 */
	@Test
	public void iniReadWaitsForLockOfAnotherProcess() throws Exception {
		File ini = file("app.ini", TestFiles.INI);
		// Runs EditConfig as a source file in a separate JVM, with the built classes and
		// dependency jars on the classpath, to save port=6543. The child's output goes to a log in
		// the temporary folder, so it never fills a pipe and stalls the child.
		Process other = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes:target/dependency/*",
				"examples/EditConfig.java", ini.getPath(), "INI_Reader", "=", "Database~|port~|6543~|0")
				.redirectErrorStream(true).redirectOutput(new File(folder.getRoot(), "other.log")).start();
		try {
			// Polls the file until the child has written its value. isAlive makes the test fail if
			// the child exits before writing, instead of looping forever.
			while (!TestFiles.read(ini).contains("port=6543")) {
				assertTrue(other.isAlive());
				Thread.sleep(100);
			}
			// get(1) is Database and entry 0 is port; the read must return the value the other
			// process wrote.
			assertEquals("6543", manager.read(ini.getPath(), "INI_Reader", "=").get(1).getSectionEntries().get(0).getValue());
		} finally {
			other.destroy();
		}
	}

	@Test
	public void readsXmlElementTree() throws Exception {
		List<PropertyGroup> groups = manager.read(file("sched.xml", TestFiles.XML).getPath(), "XML_Reader", "=");

		// Only the root element comes back at the top; every other element hangs beneath it.
		assertEquals(1, groups.size());
		PropertyGroup scheduler = groups.get(0);
		assertEquals("Scheduler", scheduler.getSectionName());
		assertEquals(1, scheduler.getId());
		// Entry 0 comes from name=nightly in Scheduler's comment.
		assertEquals("nightly", scheduler.getSectionEntries().get(0).getValue());

		PropertyGroup job = scheduler.getPropertyGroups().get(0);
		assertEquals("Job", job.getSectionName());
		assertEquals(2, job.getId());
		Property start = job.getSectionEntries().get(0);
		assertEquals("StartTime", start.getKey());
		assertEquals("Start hour", start.getLabel());
		assertEquals(0, start.getData_type());
		// #@sync marks EndTime, the second key, with sync 1.
		assertEquals(1, job.getSectionEntries().get(1).getSync());
		// Entry 2 is the type key, whose value batch is also Job's attribute.
		assertEquals("batch", job.getSectionEntries().get(2).getValue());

		// Leaf elements become groups too, so Retry is Job's third child group, after StartTime
		// and EndTime.
		PropertyGroup retry = job.getPropertyGroups().get(2);
		assertEquals("Retry", retry.getSectionName());
		assertEquals(5, retry.getId());
		assertEquals("count", retry.getPropertyGroups().get(0).getSectionName());
		assertEquals(6, retry.getPropertyGroups().get(0).getId());
		// Mail follows Job's whole subtree, so it gets 7 after count's 6.
		assertEquals(7, scheduler.getPropertyGroups().get(1).getId());
	}

	@Test
	public void readForGWTGivesConfigSections() throws Exception {
		JSONObject json = manager.readForGWT(file("app.ini", TestFiles.INI).getPath(), "INI_Reader", "=");

		// The JSON keys match the bean properties: sectionName, sectionEntries, label.
		JSONArray sections = json.getJSONArray("ConfigSections");
		assertEquals(3, sections.size());
		assertEquals("Database", sections.getJSONObject(1).getString("sectionName"));
		assertEquals("Port", sections.getJSONObject(1).getJSONArray("sectionEntries").getJSONObject(0).getString("label"));
	}

	@Test
	public void readMetaDataForGWTGivesConfigFiles() throws Exception {
		File ini = file("app.ini", TestFiles.INI);
		File xml = file("sched.xml", TestFiles.XML);
		// The blank line between the two entries is skipped by MetaDataReader, so exactly two
		// files come back.
		File meta = file("files.meta", ini.getPath() + "|INI_Reader|=\n\n" + xml.getPath() + "|XML_Reader|=\n");

		JSONArray files = manager.readMetaDataForGWT(meta.getPath()).getJSONArray("ConfigFiles");

		assertEquals(2, files.size());
		JSONObject first = files.getJSONObject(0);
		assertEquals(ini.getPath(), first.getString("filePath"));
		assertEquals("INI_Reader", first.getString("readerType"));
		assertEquals("=", first.getString("separator"));
		assertEquals("Global Properties", first.getJSONArray("prpGrpLst").getJSONObject(0).getString("sectionName"));
		assertEquals("Scheduler", files.getJSONObject(1).getJSONArray("prpGrpLst").getJSONObject(0).getString("sectionName"));
	}

	@Test(expected = SCException.class)
	public void missingMetaDataFileFails() throws Exception {
		// MetaDataReader wraps the IOException for a missing file in SCException.
		manager.readMetaDataForGWT(new File(folder.getRoot(), "missing.meta").getPath());
	}

	@Test
	public void pathWithoutExtensionGivesNull() throws Exception {
		// A path with no dot gives null instead of an exception.
		assertNull(manager.read("noextension", "INI_Reader", "="));
	}

	@Test(expected = SCException.class)
	public void xmlGridWithoutNumbersFails() throws Exception {
		// GRID needs numeric row and column counts; "a,b" is expected to make the XML read throw.
		manager.read(file("grid.xml", "<a>\n<!--\n#@displayType=GRID(a,b)\ng=1\n-->\n</a>\n").getPath(), "XML_Reader", "=");
	}

	@Test
	public void readNDisplayRendersIniAndNestedXml() throws Exception {
		String ini = manager.readNDisplay(file("app.ini", TestFiles.INI).getPath(), "HTML_Render", "INI_Reader", "=");
		for (String text : new String[] { "Global Properties", "Database", "Options", "timeout", "30", "Port", "5432", "user", "admin", "grid" }) {
			// Every section name, key, label and value appears as the text of its own HTML
			// element.
			assertTrue(text, ini.contains(">" + text + "<"));
		}

		String xml = manager.readNDisplay(file("sched.xml", TestFiles.XML).getPath(), "HTML_Render", "XML_Reader", "=");
		for (String text : new String[] { "Scheduler", "name", "nightly", "Start hour", "EndTime", "5", "type", "batch", "count", "3", "to", "ops" }) {
			assertTrue(text, xml.contains(">" + text + "<"));
		}
		// Heading levels follow nesting depth: h1 for the root, h2 for its children, h3 for
		// grandchildren.
		int job = xml.indexOf("<h2>Job</h2>");
		int retry = xml.indexOf("<h3>Retry</h3>");
		int mail = xml.indexOf("<h2>Mail</h2>");
		// Retry is rendered inside Job, before the next sibling Mail.
		assertTrue(xml, xml.indexOf("<h1>Scheduler</h1>") < job && job < retry && retry < mail);
	}
}
