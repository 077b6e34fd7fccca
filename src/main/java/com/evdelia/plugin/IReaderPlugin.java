package com.evdelia.plugin;

import com.evdelia.data.PropertyGroup;

import java.util.List;

/**
 * Plugin Interface for Reading configuration file into the standard internal
 * format <<Property Bean>>. This interface can be implemented to add
 * capabilities to Reading/Parsing configurtion from different form. Appropriate
 * for additions, like another configuration reading agent.
 * 
 */
public interface IReaderPlugin extends IPlugin {
	/**
	 * Read/Parse the configuration and convert it to internal
	 * standard Property Bean format
	 * 
	 * @param modelName
	 *            name of the configuration model
	 * @return list<<Property>> for the configuration
	 */
	List<PropertyGroup> readConfigurations(String modelName);
}
