/*
 * Shared string keys and byte codes for file extensions, reader and renderer types, layouts, value
 * separators, and the data, display and scope types of properties.
 */
package com.evdelia.util;

public class Constants {

    public static final String FILE_EXTENSION_INI = "ini";
    public static final String FILE_EXTENSION_CONF = "conf";
    public static final String FILE_EXTENSION_CFG = "cfg";
    public static final String FILE_EXTENSION_PROPERTIES = "properties";
    public static final String HTML_Render = "HTML_Render";
    public static final String GWT_Render = "GWT_Render";
    public static final String INI_Reader = "INI_Reader";
    public static final String Property_Reader = "PROPERTY_Reader";
    public static final String XML_Reader = "XML_Reader";
    public static final String TRIGGER_SCRIPT = "Trigger_Script";
    public static final String BACKUP_REQUIRED = "backup_required";
    public static final String LAYOUT_TYPE = "layout";
    public static final String LAYOUT_TYPE_TREE = "tree";
    public static final String LAYOUT_TYPE_TAB = "tab";
    /**
     * Two spellings of the loopback host, the name and the IPv4 address.
     */
    public static final String LOCAL_HOST = "localhost";
    public static final String LOCAL_IP = "127.0.0.1";
    public static final String SEPARATOR = "~|";
    /**
     * Regex form of SEPARATOR for String.split. The escaped pipe would otherwise mean alternation,
     * so "a~|b" splits into a and b.
     */
    public static final String SEPARATOR_SPLITTER = "~\\|";
    public static final String GRID_INTRA_VAL_SEP = "~|~";
    /**
     * Regex form of GRID_INTRA_VAL_SEP, escaping the pipe the same way for splitting.
     */
    public static final String GRID_INTRA_VAL_SEP_SPLITTER = "~\\|~";
    /**
     * Has no regex metacharacters, so it can be used for splitting exactly as written.
     */
    public static final String GRID_INTER_VAL_SEP = "~~";

    /**
     * Data type codes run from 0 to 11. Each byte group below also numbers from 0, so codes
     * overlap across groups and only mean something together with their group.
     */
    public static final byte DATA_TYPE_NUMERIC = 0;
    public static final byte DATA_TYPE_IPADDRESS = 1;
    public static final byte DATA_TYPE_ALPHANUMERIC = 2;
    public static final byte DATA_TYPE_BOOLEAN = 3;
    public static final byte DATA_TYPE_ALPHA = 4;
    public static final byte DATA_TYPE_ENUMERATION = 5;
    public static final byte DATA_TYPE_DATETIME = 6;
    public static final byte DATA_TYPE_DATE = 7;
    public static final byte DATA_TYPE_TIME = 8;
    public static final byte DATA_TYPE_EMAILID = 9;
    public static final byte DATA_TYPE_COLOR = 10;
    public static final byte DATA_TYPE_PATH = 11;

    /**
     * Display type codes run from 0 to 7.
     */
    public static final byte DISPLAY_TYPE_LIST = 0;
    public static final byte DISPLAY_TYPE_MULTILIST = 1;
    public static final byte DISPLAY_TYPE_CHECKBOX = 2;
    public static final byte DISPLAY_TYPE_RADIOGROUP = 3;
    public static final byte DISPLAY_TYPE_DROPDOWNLIST = 4;
    public static final byte DISPLAY_TYPE_SET = 5;
    public static final byte DISPLAY_TYPE_PASSWORD = 6;
    public static final byte DISPLAY_TYPE_GRID = 7;

    /**
     * Scope codes rise from 0 to 2, from private to public.
     */
    public static final byte DISPLAY_SCOPE_PRIVATE = 0;
    public static final byte DISPLAY_SCOPE_PROTECTED = 1;
    public static final byte DISPLAY_SCOPE_PUBLIC = 2;
}
