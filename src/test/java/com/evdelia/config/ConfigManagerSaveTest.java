/*
 * Checks ConfigManager.save in both its forms: edit strings of section~|key~|value~|sync lines,
 * and edited lists of groups. It also covers audit entries, trigger scripts, backups and copies
 * named in .lnk files. Each save is preceded by a read of the same file, and several tests make
 * extra reads in between to show that only the latest read of the file being saved, by the same
 * user, is used. The trigger and backup settings are changed on the shared settings object and
 * restored in finally blocks, so they do not carry into later tests.
 */
package com.evdelia.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evdelia.TestFiles;
import com.evdelia.data.Property;
import com.evdelia.data.PropertyGroup;
import com.evdelia.util.SCException;
import com.evdelia.util.SCProps;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves as the front end makes them: a read of the file, then a save. Each INI save holds its
 * file lock about 20 s, so there are two of them.
 */
public class ConfigManagerSaveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ConfigManager manager = ConfigManager.getManager("tester");

	/**
	 * The test changes Trigger_Script and backup_required on this object and expects the save code
	 * to see the changes.
	 */
	private final Properties settings = SCProps.getSCPropLoader().getSCProps();

	private File file(String name, String content) throws Exception {
		return TestFiles.write(new File(folder.getRoot(), name), content);
	}

	/**
	 * split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
	 * number of hits: "a#b#" split on "#" gives 3 pieces, so 2 hits.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void savesIniValueWithAuditAndTrigger() throws Exception {
		File ini = file("app.ini", TestFiles.INI);
		File marker = new File(folder.getRoot(), "triggered");
		File script = file("trigger.sh", "echo done > " + marker.getPath() + "\n");
		String trigger = settings.getProperty("Trigger_Script");
		settings.setProperty("Trigger_Script", script.getPath());
		try {
			manager.readForGWT(ini.getPath(), "INI_Reader", "=");
			// Section Database, key port, value 6543, sync flag 0.
			assertTrue(manager.save("Database~|port~|6543~|0", ini.getPath(), "INI_Reader", "="));
		} finally {
			settings.setProperty("Trigger_Script", trigger);
		}

		List<PropertyGroup> groups = manager.read(ini.getPath(), "INI_Reader", "=");
		assertEquals("6543", groups.get(1).getSectionEntries().get(0).getValue());
		// The plain comment on the next key survives the rewrite.
		assertEquals("# plain comment", groups.get(1).getSectionEntries().get(1).getComment());
		// audit.log is written in the working directory, not in the temporary folder.
		assertTrue(TestFiles.read(new File("audit.log")).contains("Modified File: " + ini.getPath()));
		// Only the trigger script creates the marker, so the marker's existence shows that the
		// script ran during save.
		assertTrue(marker.exists());
	}

	@Test
	public void savesIniList() throws Exception {
		// A different file carrying #@fileSync is read first; the assertion below expects that
		// annotation not to reach app.ini.
		manager.read(file("whole.ini", "#@fileSync\na=1\n").getPath(), "INI_Reader", "=");
		File ini = file("app.ini", TestFiles.INI);
		List<PropertyGroup> groups = manager.read(ini.getPath(), "INI_Reader", "=");
		groups.get(1).getSectionEntries().get(1).setValue("root");

		assertTrue(manager.save(groups, ini.getPath(), "INI_Reader", "="));

		assertFalse(TestFiles.read(ini).contains("#@fileSync"));
		List<PropertyGroup> saved = manager.read(ini.getPath(), "INI_Reader", "=");
		assertEquals("root", saved.get(1).getSectionEntries().get(1).getValue());
		// The column-1 NUMERIC type from "#@dataType=(1)NUMERIC" survives being written back.
		assertEquals(0, saved.get(2).getSectionEntries().get(0).getGridData().getHeaders()[0].getData_type());
	}

	@Test
	public void savesXmlTextAndAttributeAndKeepsAnnotations() throws Exception {
		// Puts a label, a plain comment and a data type before name=nightly, to check that save
		// keeps annotations without doubling them.
		File xml = file("sched.xml", TestFiles.XML.replace("  name=nightly", "  #@label=Name\n  # plain\n  #@dataType=ALPHA\n  name=nightly"));
		manager.readForGWT(xml.getPath(), "XML_Reader", "=");
		// Two edit lines in one save: EndTime is a child element's text, type is an attribute of
		// Job. Job^2 picks the element by name and the id read gave it.
		assertTrue(manager.save("Job^2~|EndTime~|9~|0\nJob^2~|type~|online~|0", "localhost:" + xml.getPath(), "XML_Reader", "="));
		String first = TestFiles.read(xml);
		assertTrue(first, first.contains("<EndTime>9</EndTime>") && first.contains("type=\"online\""));
		assertEquals(first, 1, count(first, "#@dataType=ALPHA"));

		manager.readForGWT(xml.getPath(), "XML_Reader", "=");
		manager.save("Job^2~|EndTime~|10~|0", xml.getPath(), "XML_Reader", "=");
		String second = TestFiles.read(xml);
		assertEquals(1, count(second, "#@label=Start hour"));
		// The second save may change only EndTime, in both the element text and the comment line;
		// every other byte must match the first save.
		assertEquals(first.replace("EndTime>9<", "EndTime>10<").replace("EndTime=9", "EndTime=10"), second);

		PropertyGroup job = manager.read(xml.getPath(), "XML_Reader", "=").get(0).getPropertyGroups().get(0);
		assertEquals("10", job.getSectionEntries().get(1).getValue());
		assertEquals("online", job.getSectionEntries().get(2).getValue());
	}

	@Test
	public void savesXmlListUnderNotLastChild() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		List<PropertyGroup> groups = manager.read(xml.getPath(), "XML_Reader", "=");
		PropertyGroup retry = groups.get(0).getPropertyGroups().get(0).getPropertyGroups().get(2);
		retry.getSectionEntries().get(0).setValue("4");
		// The edit holds fewer properties than the tree read again.
		manager.read(xml.getPath(), "XML_Reader", "=");
		List<Property> job = groups.get(0).getPropertyGroups().get(0).getSectionEntries();
		// With StartTime removed, EndTime becomes entry 0. The test expects the file's StartTime
		// to stay 1, so keys missing from the list leave the file unchanged.
		job.remove(0);
		job.get(0).setValue("11");

		assertTrue(manager.save(groups, xml.getPath(), "XML_Reader", "="));

		String saved = TestFiles.read(xml);
		assertTrue(saved, saved.contains("<count>4</count>") && saved.contains("count=4"));
		assertTrue(saved, saved.contains("<EndTime>11</EndTime>") && saved.contains("<StartTime>1</StartTime>"));
	}

	@Test
	public void savesXmlGridColumnsWithoutHeader() throws Exception {
		File xml = file("grid.xml", "<a>\n<!--\n#@displayType=GRID(1,2)\n#@dataType=(2)NUMERIC\ng=1,2\n"
				+ "#@displayType=GRID(1,2)\n#@format=(1)hh\nh=5,6\n-->\n<g>1,2</g>\n<h>5,6</h>\n</a>\n");
		manager.read(xml.getPath(), "XML_Reader", "=");
		// Cells in a row are split by "~|~", so "3~|~4" is the single row 3,4.
		assertTrue(manager.save("a^1~|g~|3~|~4~|0", xml.getPath(), "XML_Reader", "="));

		List<Property> grids = manager.read(xml.getPath(), "XML_Reader", "=").get(0).getSectionEntries();
		assertEquals(0, grids.get(0).getGridData().getHeaders()[1].getData_type());
		assertArrayEquals(new String[][] { { "3", "4" } }, grids.get(0).getGridData().getData());
		// The second grid's column-1 format is kept even though only g was edited.
		assertEquals("hh", grids.get(1).getGridData().getHeaders()[0].getFormat());
	}

	@Test
	public void usersReadAndSaveTheirOwnFiles() throws Exception {
		File a = file("a.xml", TestFiles.XML);
		File b = file("b.xml", TestFiles.XML.replace("ops", "dev"));
		ConfigManager alice = ConfigManager.getManager("alice");
		alice.read(a.getPath(), "XML_Reader", "=");
		// A second user reads another file with different content in between.
		ConfigManager.getManager("bob").read(b.getPath(), "XML_Reader", "=");

		alice.save("Job^2~|EndTime~|9~|0", a.getPath(), "XML_Reader", "=");

		String saved = TestFiles.read(a);
		// The file of the user who saved gets the edit and keeps its own <to>ops</to>, not the
		// other user's dev.
		assertTrue(saved, saved.contains("<EndTime>9</EndTime>") && saved.contains("<to>ops</to>"));
		// The audit text follows the user name directly, with no separator.
		assertTrue(TestFiles.read(new File("audit.log")).contains("User : aliceModified File: " + a.getPath()));
	}

	@Test
	public void backupKeepsOldContent() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		// With backups on, save leaves a copy of the old file named with digits before the
		// extension, such as sched<digits>.xml.
		settings.setProperty("backup_required", "yes");
		try {
			manager.read(xml.getPath(), "XML_Reader", "=");
			manager.save("Job^2~|EndTime~|9~|0", xml.getPath(), "XML_Reader", "=");
		} finally {
			settings.setProperty("backup_required", "no");
		}

		File[] backups = folder.getRoot().listFiles((dir, name) -> name.matches("sched\\d+\\.xml"));
		assertEquals(1, backups.length);
		assertEquals(TestFiles.XML, TestFiles.read(backups[0]));
	}

	@Test(timeout = 60000)
	public void failingTriggerFailsSave() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		// The script writes 200000 x characters and then bad to standard error, and exits with
		// code 3. The save must read all of that output, or the script can block on a full pipe;
		// the timeout turns such a hang into a failure.
		File script = file("fail.sh", "head -c 200000 /dev/zero | tr '\\0' x >&2\necho bad >&2\nexit 3\n");
		String trigger = settings.getProperty("Trigger_Script");
		settings.setProperty("Trigger_Script", script.getPath());
		try {
			manager.read(xml.getPath(), "XML_Reader", "=");
			manager.save("Job^2~|EndTime~|9~|0", xml.getPath(), "XML_Reader", "=");
			fail();
		} catch (SCException e) {
			// The message ends with the script's last error output, so the x run is joined
			// straight onto bad.
			assertTrue(e.getMessage().endsWith("xbad"));
		} finally {
			settings.setProperty("Trigger_Script", trigger);
		}
	}

	@Test
	public void lnkCopyOnThisHostGetsValue() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		File copy = file("copy.xml", TestFiles.XML.replace("ops", "dev"));
		// Each file's .lnk names the other file, so the two copies point at each other and the
		// save must still finish.
		file("sched.lnk", "localhost:" + copy.getPath() + "\n");
		file("copy.lnk", "localhost:" + xml.getPath() + "\n");

		manager.read(xml.getPath(), "XML_Reader", "=");
		// Sync flag 1 pushes EndTime to the copy that sched.lnk names.
		manager.save("Job^2~|EndTime~|9~|1", xml.getPath(), "XML_Reader", "=");

		String saved = TestFiles.read(copy);
		// Only the synced value changes in the copy; its own <to>dev</to> stays.
		assertTrue(saved, saved.contains("<EndTime>9</EndTime>") && saved.contains("<to>dev</to>"));
		assertTrue(TestFiles.read(xml).contains("<EndTime>9</EndTime>"));
	}
}
