package com.evdelia.plugin;

/**
 * Base Plugin interface
 * 
 */
interface IPlugin {
	String getPluginName();

	String getPluginDescription();
}
