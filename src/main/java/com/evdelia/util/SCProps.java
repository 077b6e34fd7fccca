package com.evdelia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class stores property values fetched from the property file. The
 * property file name are to be declared as per the Key/value pair. This is a
 * singleton class.
 */
public class SCProps {

    public static final String SC_CONF_PARAMS_FILE = "/scprops.properties";
    private static Properties scprops;
    private static SCProps scProps = null;

    private SCProps() {
        // The leading slash makes the resource resolve from the classpath root, not this class's
        // package.
        scprops = readPropertiesByFilePath(SC_CONF_PARAMS_FILE);
    }

    public static synchronized SCProps getSCPropLoader() {

        if (scProps == null) {
            scProps = new SCProps();
        }
        return scProps;
    }

    public Properties getSCProps() {
        return scprops;
    }

    /**
     * Every call replaces the shared static properties, so reading any other file also changes
     * what getSCProps returns. Returns null if loading fails.
     */
    public Properties readPropertiesByFilePath(String propertyFileName) {

        InputStream propertyFileStream;
        propertyFileStream = getClass().getResourceAsStream(propertyFileName);
        scprops = new Properties();
        if (propertyFileStream == null) {
            return null;
        }
        try {
            scprops.load(propertyFileStream);
        } catch (IOException ex) {
            return null;
        } finally {
            if (propertyFileStream != null) {
                try {
                    propertyFileStream.close();
                } catch (Exception e) {
                }
            }
        }
        return scprops;
    }
}
