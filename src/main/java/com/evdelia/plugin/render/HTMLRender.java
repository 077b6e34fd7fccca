package com.evdelia.plugin.render;

import com.evdelia.data.Property;
import com.evdelia.data.PropertyGroup;
import com.evdelia.plugin.IRenderPlugin;

import java.util.List;

/**
 * This plugin class is meant to format the XML model into HTML which can be viewed by a browser.
 * Each group's section name is a heading, its properties are the rows of a table (label, or key
 * where there is no label, and value), and its child groups follow nested under it, in order.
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
	StringBuilder html = new StringBuilder("<html>\n<body>\n");
	renderGroups(entries, 1, html);
	html.append("</body>\n</html>\n");
	return html.toString();
}

/**
 * Appends each group, with its heading at the given level, its table of properties and then its
 * child groups one level deeper.
 */
private void renderGroups(List<PropertyGroup> groups, int level, StringBuilder html)
{
	if (groups == null)
	{
		return;
	}
	int heading = Math.min(level, 6);
	for (PropertyGroup group : groups)
	{
		html.append("<div style=\"margin-left:").append(level > 1 ? 20 : 0).append("px\">\n");
		html.append("<h").append(heading).append(">").append(escape(group.getSectionName())).append("</h").append(heading).append(">\n");
		List<Property> properties = group.getSectionEntries();
		if (properties != null)
		{
			html.append("<table border=\"1\">\n");
			for (Property property : properties)
			{
				String label = property.getLabel() != null ? property.getLabel() : property.getKey();
				html.append("<tr><td>").append(escape(label)).append("</td><td>").append(escape(property.getValue())).append("</td></tr>\n");
			}
			html.append("</table>\n");
		}
		renderGroups(group.getPropertyGroups(), level + 1, html);
		html.append("</div>\n");
	}
}

/**
 * Escapes the characters that HTML reads as markup; null gives an empty string.
 */
private static String escape(String text)
{
	if (text == null)
	{
		return "";
	}
	return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
}
}
