package com.evdelia.data;

/**
 * This class is used to store the read configuration entry
 * 
 */
public class ConfigEntry 
{
	/*
	 * configuration constants
	 */
	public static final byte DATA_TYPE_NUMERIC 		= 0;
	public static final byte DATA_TYPE_IPADDRESS 	= 1;
	public static final byte DATA_TYPE_ALPHANUMERIC = 2;
	
	public static final byte DISPLAY_TYPE_LIST 			= 0;
	public static final byte DISPLAY_TYPE_MULTILIST = 1;
	/**
	 * label of the configuration entry
	 */
	private String label;
	/**
	 * key of the configuration entry
	 */
	private String key;
	/**
	 * values of the configuration entry
	 */
	private String[] values;
	/**
	 * data type which can have the possible values
	 * <ul>
	 * <li> DATA_TYPE_NUMERIC = 0;
	 * <li> DATA_TYPE_IPADDRESS = 1;
	 * <li> DATA_TYPE_ALPHANUMERIC = 2;
	 * <ul>
	 */
	private byte data_type;
	/**
	 * Display type which can have the possible values
	 * <ul>
	 * <li> DISPLAY_TYPE_LIST = 0;
	 * <li> DISPLAY_TYPE_MULTILIST = 1;
	 * <ul>
	 */
	private byte display_type;
}
