/*
 * Runs TestServer in a separate JVM, waits until its registry binding answers, then drives
 * RMIClient against a sample XML file. The single test reads, saves an edit string, saves edited
 * objects, and checks each save with a fresh read.
 */
package com.evdelia.rmi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdelia.TestFiles;
import com.evdelia.data.PropertyGroup;

import java.io.File;
import java.rmi.Naming;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads and saves through the file server that the README's command starts, as a caller of
 * RMIClient does: with the shipped policy, since RMIClient installs a security manager. The
 * files are written before that, in target/.
 */
public class RMIClientTest {

	private static Process server;

	private static File xml;

	@BeforeClass
	public static void startServer() throws Exception {
		File dir = new File("target/rmi-client-test").getAbsoluteFile();
		dir.mkdirs();
		xml = TestFiles.write(new File(dir, "sched.xml"), TestFiles.XML);
		// Uses the running JVM's own java binary, and the ':' classpath separator assumes a
		// Unix-style path list.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.rmi.server.hostname=127.0.0.1",
				"-cp", "target/classes:target/dependency/*", "com.evdelia.rmi.TestServer")
				.redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		// Lookup failures count as startup delay and are retried every 200 ms until 30 seconds
		// pass, then the last one is rethrown.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				Naming.lookup("rmi://127.0.0.2/server");
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
		// Must be set before RMIClient installs its security manager.
		System.setProperty("java.security.policy", new File("rmi-client.policy").getAbsolutePath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		// Waits so the child process has exited before the test JVM continues.
		server.waitFor();
	}

	@Test
	public void readsAndSavesThroughServer() throws Exception {
		RMIClient client = RMIClient.getRMIClient("127.0.0.2");

		List<PropertyGroup> groups = client.read(xml.getPath(), "=", "XML_Reader");
		assertEquals("Job", groups.get(0).getPropertyGroups().get(0).getSectionName());

		// The next read expects this string's 9 in the second entry of the first nested group.
		assertTrue(client.save("127.0.0.2", "Job^2~|EndTime~|9~|0", xml.getPath(), "=", "XML_Reader"));
		groups = client.read(xml.getPath(), "=", "XML_Reader");
		assertEquals("9", groups.get(0).getPropertyGroups().get(0).getSectionEntries().get(1).getValue());

		// Edits the object in place, so only the list overload of save can persist the change.
		groups.get(0).getPropertyGroups().get(1).getSectionEntries().get(0).setValue("dev");
		assertTrue(client.save("127.0.0.2", groups, xml.getPath(), "=", "XML_Reader"));
		assertEquals("dev", client.read(xml.getPath(), "=", "XML_Reader").get(0).getPropertyGroups().get(1).getSectionEntries().get(0).getValue());
	}
}
