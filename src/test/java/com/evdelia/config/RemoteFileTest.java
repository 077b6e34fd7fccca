/*
 * Runs ConfigManager against files named as host:path where the host is not this one, so reads,
 * saves and .lnk pushes go through the RMI file server. One server, started before the first test
 * and stopped after the last, serves every test. Its files sit in each test's temporary folder,
 * which the server can open directly because it runs in the same JVM. The tests cover both save
 * forms, file streaming, sync-only versus whole-file pushes, and the errors a failed push or a
 * missing binding must raise.
 */
package com.evdelia.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdelia.TestFiles;
import com.evdelia.data.PropertyGroup;
import com.evdelia.rmi.RMIClient;
import com.evdelia.rmi.RMIServerImpl;
import com.evdelia.util.SCException;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.Remote;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Files on another host: 127.0.0.2 is another host to ConfigManager, and reaches the file server
 * this class starts.
 */
public class RemoteFileTest {

	/**
	 * Paths below are written as HOST:path to address a file through the server.
	 */
	private static final String HOST = "127.0.0.2";

	/**
	 * Static, because the registry is created once for the whole class; a second createRegistry on
	 * the same port would throw.
	 */
	private static RMIServerImpl server;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ConfigManager manager = ConfigManager.getManager("tester");

	@BeforeClass
	public static void startServer() throws Exception {
		server = new RMIServerImpl();
		server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private File file(String name, String content) throws Exception {
		return TestFiles.write(new File(folder.getRoot(), name), content);
	}

	@Test
	public void readsAndSavesIniAfterReadForGWT() throws Exception {
		File ini = file("app.ini", TestFiles.INI);
		// The file is on this disk, but the host prefix makes every access go over RMI.
		String path = HOST + ":" + ini.getPath();

		assertEquals("Database", manager.readForGWT(path, "INI_Reader", "=").getJSONArray("ConfigSections").getJSONObject(1).getString("sectionName"));
		// The remote save follows readForGWT on the same prefixed path.
		assertTrue(manager.save("Database~|port~|6543~|0", path, "INI_Reader", "="));

		assertTrue(TestFiles.read(ini).contains("port=6543"));
	}

	@Test
	public void readsAndSavesXmlInBothForms() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		String path = HOST + ":" + xml.getPath();

		List<PropertyGroup> groups = manager.read(path, "XML_Reader", "=");
		assertEquals("Job", groups.get(0).getPropertyGroups().get(0).getSectionName());
		assertTrue(manager.save("Job^2~|EndTime~|9~|0", path, "XML_Reader", "="));
		assertTrue(TestFiles.read(xml).contains("<EndTime>9</EndTime>"));

		groups = manager.read(path, "XML_Reader", "=");
		// Mail is the Job group's next sibling; entry 0 is its to key.
		groups.get(0).getPropertyGroups().get(1).getSectionEntries().get(0).setValue("dev");
		// The list form saves over RMI too, and must keep the earlier EndTime edit.
		assertTrue(manager.save(groups, path, "XML_Reader", "="));
		String saved = TestFiles.read(xml);
		assertTrue(saved, saved.contains("<to>dev</to>") && saved.contains("<EndTime>9</EndTime>"));
	}

	@Test
	public void uploadsAndDownloadsFiles() throws Exception {
		byte[] content = new byte[150 * 1024];
		for (int i = 0; i < content.length; i++) {
			// Values cycle through 0 to 255 as the cast wraps, so lost, repeated or reordered
			// bytes change the content.
			content[i] = (byte) i;
		}
		File src = new File(folder.getRoot(), "src.bin");
		Files.write(src.toPath(), content);
		File uploaded = new File(folder.getRoot(), "uploaded.bin");
		File downloaded = new File(folder.getRoot(), "downloaded.bin");

		// Sends the file to the server and fetches it back, testing both stream wrappers across
		// 150 KiB.
		RMIClient.upload(HOST, src, uploaded);
		RMIClient.download(HOST, uploaded, downloaded);

		assertArrayEquals(content, Files.readAllBytes(uploaded.toPath()));
		assertArrayEquals(content, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void lnkIniCopyOnOtherHostGetsSyncValue() throws Exception {
		// Only app.ini marks port and grid with #@sync; other.ini is the plain sample.
		File ini = file("app.ini", TestFiles.INI.replace("port=5432", "#@sync\nport=5432").replace("grid=", "#@sync\ngrid="));
		File other = file("other.ini", TestFiles.INI);
		file("app.lnk", HOST + ":" + other.getPath() + "\n");

		manager.read(ini.getPath(), "INI_Reader", "=");
		// Two edit lines: port, and a 2x2 grid where "~~" splits rows and "~|~" splits cells,
		// giving rows 5,6 and 7,8.
		manager.save("Database~|port~|7777~|1\nOptions~|grid~|5~|~6~~7~|~8~|1", ini.getPath(), "INI_Reader", "=");

		List<PropertyGroup> groups = manager.read(other.getPath(), "INI_Reader", "=");
		assertEquals("7777", groups.get(1).getSectionEntries().get(0).getValue());
		// The global section of the copy still holds only timeout, so the push adds no keys.
		assertEquals(1, groups.get(0).getSectionEntries().size());
		assertArrayEquals(new String[][] { { "5", "6" }, { "7", "8" } }, groups.get(2).getSectionEntries().get(0).getGridData().getData());
	}

	@Test
	public void lnkXmlCopyOnOtherHostGetsSyncValue() throws Exception {
		// Reading a file marked #@fileSync first; the last save below still expects the copy to
		// keep <to>dev</to>, so that marker must not carry over to sched.xml.
		manager.read(file("whole.xml", "<a>\n<!--\n#@fileSync\nk=v\n-->\n</a>\n").getPath(), "XML_Reader", "=");
		File xml = file("sched.xml", TestFiles.XML);
		File other = file("other.xml", TestFiles.XML.replace("ops", "dev"));
		file("sched.lnk", HOST + ":" + other.getPath() + "\n");

		manager.read(xml.getPath(), "XML_Reader", "=");
		manager.save("Job^2~|EndTime~|9~|1", xml.getPath(), "XML_Reader", "=");

		assertTrue(TestFiles.read(other).contains("<EndTime>9</EndTime>"));

		List<PropertyGroup> groups = manager.read(xml.getPath(), "XML_Reader", "=");
		groups.get(0).getPropertyGroups().get(0).getSectionEntries().get(1).setValue("42");
		// The list form also pushes synced values to the copy.
		assertTrue(manager.save(groups, xml.getPath(), "XML_Reader", "="));
		assertTrue(TestFiles.read(other).contains("<EndTime>42</EndTime>"));

		manager.read(xml.getPath(), "XML_Reader", "=");
		// A value that holds "|" but not "~|" must arrive unchanged, as 1|2.
		manager.save("Job^2~|EndTime~|1|2~|1", xml.getPath(), "XML_Reader", "=");
		String saved = TestFiles.read(other);
		assertTrue(saved, saved.contains("<EndTime>1|2</EndTime>") && saved.contains("<to>dev</to>"));
	}

	@Test
	public void lnkXmlCopyOnOtherHostGetsWholeFileWithFileSync() throws Exception {
		// #@fileSync in sched.xml makes the save send the whole file, so the copy loses dev and
		// ends up identical.
		File xml = file("sched.xml", TestFiles.XML.replace("  name=nightly", "  #@fileSync\n  name=nightly"));
		File other = file("other.xml", TestFiles.XML.replace("ops", "dev"));
		file("sched.lnk", HOST + ":" + other.getPath() + "\n");

		manager.read(xml.getPath(), "XML_Reader", "=");
		manager.save("Job^2~|StartTime~|3~|0", xml.getPath(), "XML_Reader", "=");

		assertEquals(TestFiles.read(xml), TestFiles.read(other));
	}

	@Test(expected = SCException.class)
	public void failedPushToLnkCopyFailsSave() throws Exception {
		File xml = file("sched.xml", TestFiles.XML);
		// The .lnk names a file the server can't find, so the push fails.
		file("sched.lnk", HOST + ":" + new File(folder.getRoot(), "missing.xml").getPath() + "\n");

		manager.read(xml.getPath(), "XML_Reader", "=");
		// Sync flag 1 triggers the push, whose failure must fail the save.
		manager.save("Job^2~|EndTime~|9~|1", xml.getPath(), "XML_Reader", "=");
	}

	@Test(expected = SCException.class)
	public void readWithoutBoundServerFails() throws Exception {
		String url = "rmi://" + HOST + "/server";
		// Keeps the bound stub so the finally block can restore it for later tests.
		Remote bound = Naming.lookup(url);
		Naming.unbind(url);
		try {
			// With nothing bound under the name, the remote read must end in SCException.
			manager.read(HOST + ":" + file("app.ini", TestFiles.INI).getPath(), "INI_Reader", "=");
		} finally {
			Naming.rebind(url, bound);
		}
	}
}
