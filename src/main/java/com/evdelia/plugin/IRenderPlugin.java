package com.evdelia.plugin;

import com.evdelia.data.PropertyGroup;

import java.util.List;

/**
 * Plugin Interface for rendering Bean in controlled way. The Bean
 * <<Property Bean>> is converted to a way as specified by implementation.
 * 
 */
public interface IRenderPlugin extends IPlugin {
	/**
	 * render the Property bean as requested by its implementation
	 * 
	 * @param entries
	 *            Property group list
	 * @return a string containing configuration to be displayed
	 * 
	 */
	public String renderConfigurations(List<PropertyGroup> entries);
}
