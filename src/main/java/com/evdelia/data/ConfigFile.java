package com.evdelia.data;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to store one configuration file named in a metadata
 * file: its path, the reader and the key value separator it is read with, and
 * the property groups read from it.
 */
public class ConfigFile implements Serializable
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 1L;

	private String filePath;

	private String readerType;

	private String separator;

	private List<PropertyGroup> prpGrpLst;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getReaderType() {
		return readerType;
	}

	public void setReaderType(String readerType) {
		this.readerType = readerType;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public List<PropertyGroup> getPrpGrpLst() {
		return prpGrpLst;
	}

	public void setPrpGrpLst(List<PropertyGroup> prpGrpLst) {
		this.prpGrpLst = prpGrpLst;
	}
}
