package com.evdelia.data;

import java.io.Serializable;

/**
 * This class is used to store the configuration information. It has the
 * following information
 * <ul>
 * <li>label of the configuration entry
 * <li> key of the configuration entry
 * <li> values of the configuration entry
 * <li> configuration type 
 * <li> Data type which can have the possible values
 * <ul>
 * <li> DATA_TYPE_NUMERIC = 0;
 * <li> DATA_TYPE_IPADDRESS = 1;
 * <li> DATA_TYPE_ALPHANUMERIC = 2;
 * <ul>
 * <li>Display type which can have the possible values
 * <ul>
 * <li> DISPLAY_TYPE_LIST = 0;
 * <li> DISPLAY_TYPE_MULTILIST = 1;
 * <ul>
 * <li>Display Scope (to which section this configuration entry belongs to)
 * <li>Format - the string value that has been formatted
 * <li>Validation criteria information: 
 * <ul>
 * <li>isRequired flag 
 * <li>default value 
 * <li>error message to be displayed upon violation 
 * </ul>
 * </ul>
 * <li>display value
 * <li>Defaultvalue
 * <li>ID
 * <li>Error message
 */
public class Property implements Serializable
{

	/**
	 * Default Serial ver id
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param data_type
	 * @param defaultValue
	 * @param display_scope
	 * @param display_type
	 * @param errorMessage
	 * @param format
	 * @param isRequired
	 * @param key
	 * @param label
	 * @param listOfValues
	 * @param value
	 * @param ID
	 */
	public Property(byte data_type, String defaultValue, byte display_scope, byte display_type, String errorMessage, String format, boolean isRequired, String key, String label, String [] listOfValues, String value, String ID)
	{
		this.data_type = data_type;
		this.defaultValue=defaultValue;
		this.display_scope = display_scope;
		this.display_type = display_type;
		this.errorMessage = errorMessage;
		this.format = format;
		this.isRequired = isRequired;
		this.key = key;
		this.label = label;
		this.listOfValues = listOfValues;
		this.value = value;
		this.ID=ID;
	}
	
	public Property()
	{
		
	}
	
	/**
	 * value of the configuration entry
	 */
	private String value;
	
	/**
	 * format of the configuration entry
	 */
	private String format;

	/**
	 * error message to be displayed upon violation
	 */
	private String errorMessage;
	
	/**
	 * isRequired flag 
	 */
	private boolean isRequired;
	
	/**
	 * default value
	 */
	private String defaultValue;
	
	/**
	 * label of the configuration entry
	 */
	private String label;
	/**
	 * key of the configuration entry
	 */
	private String key;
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
	 * Display type which can have the possible values
	 * <ul>
	 * <li> DISPLAY_TYPE_LIST = 0;
	 * <li> DISPLAY_TYPE_MULTILIST = 1;
	 * </ul>
	 */
	private byte display_type	= -1;
	
	/**
	 * Display Scope (to which section this configuration entry belongs to)
	 */
	private byte display_scope = -1;

	/**
	 * data type id
	 */
	private String ID;
	/**
	 * range - used for validation. Example: 3-8
	 */
	private String includeRange;
	/**
	 * range - used for validation. Example: 9-10
	 */
	private String excludeRange;
	
	/**
	 * minimum length
	 */
	private String minlength;
	/**
	 * maximum length
	 */
	private String maxLength;
	
	/**
	 * tooltip
	 * 
	 */
	private String toolTip;
	
	/**
	 * list of values
	 * 
	 */
	private String[] listOfValues;
	
	/**
	 * sync
	 */
	private byte sync = 0;
	
	/**
	 * valSeparator
	 */
	private String valSeparator;
	
	/**
	 * userComment
	 */
	private String comment;
	
	/**
	 * gridData
	 * 
	 */
	private GridData gridData;
	
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the gridData
	 */
	public GridData getGridData() {
		return gridData;
	}

	/**
	 * @param gridData the gridData to set
	 */
	public void setGridData(GridData gridData) {
		this.gridData = gridData;
	}

	public String getValSeparator() {
		return valSeparator;
	}

	public void setValSeparator(String valSeparator) {
		this.valSeparator = valSeparator;
	}

	public byte getSync() {
		return sync;
	}

	public void setSync(byte sync) {
		this.sync = sync;
	}

	public String getExcludeRange() {
		return excludeRange;
	}

	public void setExcludeRange(String range) {
		this.excludeRange = range;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String comment) {
		this.toolTip = comment;
	}

	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	//getters and setters
	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	/**
	 * @return the key
	 */
	public String getKey()
	{
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key)
	{
		this.key = key;
	}
	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	/**
	 * @return the data_type
	 */
	public byte getData_type()
	{
		return data_type;
	}
	/**
	 * @param data_type the data_type to set
	 */
	public void setData_type(byte data_type)
	{
		this.data_type = data_type;
	}
	/**
	 * @return the display_type
	 */
	public byte getDisplay_type()
	{
		return display_type;
	}
	/**
	 * @param display_type the display_type to set
	 */
	public void setDisplay_type(byte display_type)
	{
		this.display_type = display_type;
	}
	
	/**
	 * @return the display_scope
	 */
	public byte getDisplay_scope()
	{
		return display_scope;
	}

	/**
	 * @param display_scope the display_scope to set
	 */
	public void setDisplay_scope(byte display_scope)
	{
		this.display_scope = display_scope;
	}
	
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format)
	{
		this.format = format;
	}

	/**
	 * @return the format
	 */
	public String getFormat()
	{
		return format;
	}
	
	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * @param isRequired the isRequired to set
	 */
	public void setIsRequired(boolean isRequired)
	{
		this.isRequired = isRequired;
	}

	/**
	 * @return the isRequired
	 */
	public boolean getIsRequired()
	{
		return isRequired;
	}
	
	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setListOfValues(String[] listOfValues)
	{
		this.listOfValues = listOfValues;
	}

	public String[] getListOfValues()
	{
		return listOfValues;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}
	
	/**
	 * @param minValue the min value included
	 */
	public void setIncludeRange(String minValue)
	{
		this.includeRange = minValue;
	}

	/**
	 * @return the minValue
	 */
	public String getIncludeRange()
	{
		return includeRange;
	}
	
	/**
	 * @param minlength the minlength to set
	 */
	public void setMinlength(String minlength) {
		this.minlength = minlength;
	}

	/**
	 * @return the minlength
	 */
	public String getMinlength() {
		return minlength;
	}
}
