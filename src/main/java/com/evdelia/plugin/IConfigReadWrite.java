/*
 * Plugin contract that reads a configuration file into property groups and saves groups back, also
 * exposing the JDOM document and group list it holds.
 */
package com.evdelia.plugin;

import com.evdelia.data.PropertyGroup;
import com.evdelia.util.SCException;

import java.util.List;

import org.jdom.Document;

public interface IConfigReadWrite extends IPlugin
{
	List<PropertyGroup> read(String path, String enc)throws SCException;
	boolean save(List<PropertyGroup> list, String pathToSave, String enc) throws SCException;

	Document getDC() throws SCException;
	void setDC(Document dc) throws SCException;
	List<PropertyGroup> getPropGroupList();
	void setPropGroupList(List<PropertyGroup> propGroupList);

	 /**
	  * Saves ready-made text instead of a group list.
	  */
	 boolean save(String content, String pathToSave, String enc) throws SCException;
}
