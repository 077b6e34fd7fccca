package com.evdelia.plugin.render;

import com.evdelia.data.PropertyGroup;
import com.evdelia.plugin.IRenderPlugin;

import java.util.List;

/**
 * This plugin class is meant to format the XML model into HTML which can be viewed by a browser.
 * The rendering is not implemented yet.
 *
 */
public class HTMLRender implements IRenderPlugin
{
	
	/* (non-Javadoc)
	 * @see com.evdelia.plugin.IPlugin#getPluginName()
	 */
@Override
public String getPluginName()
{
	return null;
}

	/* (non-Javadoc)
	 * @see com.evdelia.plugin.IPlugin#getPluginDescription()
	 */
@Override
public String getPluginDescription()
{
	return null;
}

	/* (non-Javadoc)
	 * @see com.evdelia.plugin.IRenderPlugin#renderConfigurations(java.util.List)
	 */
@Override
public String renderConfigurations(List<PropertyGroup> entries)
{
	// TODO rendor logic
	return null;
}
}
