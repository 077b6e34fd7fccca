/*
 * Creates plugins by type name: plugin.properties on the classpath maps each type to a class name,
 * which the context class loader instantiates; the typed getters only cast the result.
 */
package com.evdelia.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginManager {
	public IConfigReadWrite getReaderPlugin(String pluginType) {
		return (IConfigReadWrite) getPlugin(pluginType);
	}

	public IRenderPlugin getRenderPlugin(String pluginType) {
		return (IRenderPlugin) getPlugin(pluginType);
	}

	/**
	 * Looks up the plugin class configured for the type in plugin.properties
	 * and instantiates it; returns null on failure.
	 */
	private IPlugin getPlugin(String pluginType) {
		IPlugin plugin = null;
		// plugin.properties is read again on each call, and the stream is closed when the block
		// ends.
		try (InputStream fio = getClass().getResourceAsStream("/plugin.properties")) {
			Properties props = new Properties();
		System.out.println(fio);
				props.load(fio);
			String pluginName = props.getProperty(pluginType);
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			plugin = (IPlugin) (loader.loadClass(pluginName).newInstance());
		} catch (IOException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			// These failures are only printed, so callers get null and must check for it.
			e.printStackTrace();
		}
		return plugin;
	}

}
