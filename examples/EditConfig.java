import com.evdelia.config.ConfigManager;

/**
 * Plays the web front end's part: reads a configuration file as JSON, prints
 * it, and saves one edit.
 *
 * Usage: EditConfig <file> <INI_Reader|XML_Reader> <separator> <section~|key~|value~|sync>
 * For an XML file the section is Element^id, with the id from the JSON.
 */
public class EditConfig {
	public static void main(String[] args) throws Exception {
		ConfigManager manager = ConfigManager.getManager(System.getProperty("user.name"));
		System.out.println(manager.readForGWT(args[0], args[1], args[2]));
		System.out.println("saved: " + manager.save(args[3], args[0], args[1], args[2]));
	}
}
