package com.evdelia.data;

import java.io.Serializable;

/**
 * This class is used to define the grid columns. It stores the following
 * information
 * <ul>
 * <li> Data type - used for validation</li>
 * <li> range - used for validation. Example: 3-9, 13, 15-19 etc</li>
 * <li> header - header of the column
 * <ul>
 *    
 */
public class GridColumn implements Serializable
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 1L;

	private String format;
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public byte getData_type() {
		return data_type;
	}

	public void setData_type(byte data_type) {
		this.data_type = data_type;
	}

	public String getIncludeRange() {
		return includeRange;
	}

	public void setIncludeRange(String includeRange) {
		this.includeRange = includeRange;
	}

	public String getExcludeRange() {
		return excludeRange;
	}

	public void setExcludeRange(String excludeRange) {
		this.excludeRange = excludeRange;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * data type which can have the possible values
	 * <ul>
	 * <li> DATA_TYPE_NUMERIC = 0;
	 * <li> DATA_TYPE_IPADDRESS = 1;
	 * <li> DATA_TYPE_ALPHANUMERIC = 2;
	 * <ul>
	 */
	private byte data_type		= -1;
	
	/**
	 * range - used for validation. Example: 3-9, 13, 15-19 etc
	 */
	private String includeRange;
	/**
	 * range - used for validation. Example: 3-5,6,7,10-12
	 */
	private String excludeRange;
	/**
	 * header - header of the column
	 */
	private String header;
	/**
	 * minimum length
	 */
	private String minlength;
	/**
	 * maximum length
	 */
	private String maxLength;
	
	//getters and setters
	/**
	 * @return the minlength
	 */
	public String getMinlength() {
		return minlength;
	}
	/**
	 * @param minlength the minlength to set
	 */
	public void setMinlength(String minlength) {
		this.minlength = minlength;
	}
	/**
	 * @return the maxLength
	 */
	public String getMaxLength() {
		return maxLength;
	}
	/**
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
