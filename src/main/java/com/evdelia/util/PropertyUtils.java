package com.evdelia.util;

/**
 * Converts the names used in the annotations to the codes of Constants and
 * back. A name that is not known gives -1, which the readers treat as none.
 */
public class PropertyUtils {

    /**
     * Data type names, each at the index of its code (DATA_TYPE_NUMERIC 0 to DATA_TYPE_PATH 11).
     */
    private static final String[] DATA_TYPES = {"NUMERIC", "IPADDRESS", "ALPHANUMERIC", "BOOLEAN",
            "ALPHA", "ENUMERATION", "DATETIME", "DATE", "TIME", "EMAILID", "COLOR", "PATH"};

    /**
     * Display type names, each at the index of its code (DISPLAY_TYPE_LIST 0 to
     * DISPLAY_TYPE_GRID 7), as the readers write them back.
     */
    private static final String[] DISPLAY_TYPES = {"LIST", "MULTILIST", "CHECKBOX", "RADIOBUTTON",
            "DROPDOWNLIST", "SET", "PASSWORD", "GRID"};

    /**
     * Scope names, each at the index of its code (DISPLAY_SCOPE_PRIVATE 0 to
     * DISPLAY_SCOPE_PUBLIC 2).
     */
    private static final String[] SCOPES = {"PRIVATE", "PROTECTED", "PUBLIC"};

    public static byte assignDataTypeValue(String dataType) {
        return codeOf(DATA_TYPES, dataType);
    }

    public static String assignDataTypeStr(byte dataType) {
        if (dataType < 0 || dataType >= DATA_TYPES.length) {
            return null;
        }
        return DATA_TYPES[dataType];
    }

    public static byte assignDisplayTypeValue(String displayType) {
        return codeOf(DISPLAY_TYPES, displayType);
    }

    public static byte assignScopeValue(String scope) {
        return codeOf(SCOPES, scope);
    }

    private static byte codeOf(String[] names, String name) {
        for (byte code = 0; code < names.length; code++) {
            if (names[code].equalsIgnoreCase(name)) {
                return code;
            }
        }
        return -1;
    }
}
