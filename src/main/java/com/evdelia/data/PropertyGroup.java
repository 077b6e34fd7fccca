package com.evdelia.data;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to define the section or sub section. It has the following
 * information
 * <ul>
 * <li> list of configuration entries - Available only for the section and not
 * for sub section</li>
 * <li> comment - comment/information about the sub section or section</li>
 * <li> section/subsection name
 * <li> reference to the list of sections
 * <ul>
 */
public class PropertyGroup implements Serializable
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 1L;

	public PropertyGroup() throws RemoteException {
	}

	public boolean isXml() {
		return isXml;
	}

	public void setXml(boolean isXml) {
		this.isXml = isXml;
	}

	private boolean isXml;

	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * comment - comment/information about the sub section or section @return
	 * the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * comment - comment/information about the sub section or section @param
	 * comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	private byte secSync = 0;
	/**
	 * @return the secSync
	 */
	public byte getSecSync() {
		return secSync;
	}

	/**
	 * @param secSync
	 *            the secSync to set
	 */
	public void setSecSync(byte secSync) {
		this.secSync = secSync;
	}

	private String comment;
	
	/**
	 * list of configuration entries - Available only for the section and not
	 * for sub section
	 */
	private List<Property> sectionEntries;

	private String layoutType;

	/**
	 * @return the layoutType
	 */
	public String getLayoutType()
	{
		return layoutType;
	}

	/**
	 * @param layoutType
	 *            the layoutType to set
	 */
	public void setLayoutType(String layoutType)
	{
		this.layoutType = layoutType;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the sectionEntries
	 */
	public List<Property> getSectionEntries() {
		return sectionEntries;
	}

	/**
	 * @param sectionEntries the sectionEntries to set
	 */
	public void setSectionEntries(List<Property> sectionEntries) {
		this.sectionEntries = sectionEntries;
	}

	/**
	 * @return the propertyGroups
	 */
	public List<PropertyGroup> getPropertyGroups() {
		return propertyGroups;
	}

	/**
	 * @param propertyGroups the propertyGroups to set
	 */
	public void setPropertyGroups(List<PropertyGroup> propertyGroups) {
		this.propertyGroups = propertyGroups;
	}

	private String sectionName;
	
	private List<PropertyGroup> propertyGroups;
	
	public void addPropertyGroup(PropertyGroup grp) {
		if(this.propertyGroups == null) {
			this.propertyGroups = new ArrayList<PropertyGroup>();
		}
		this.propertyGroups.add(grp);
	}
	public void addProperty(Property property) {
		if(this.sectionEntries == null) {
			this.sectionEntries = new ArrayList<Property>();
		}
		this.sectionEntries.add(property);
	}
}
