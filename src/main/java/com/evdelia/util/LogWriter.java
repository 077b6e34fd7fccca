/*
 * Writes to the log4j logger named auditLogger which user modified which file, stamped with the
 * current epoch milliseconds.
 */
package com.evdelia.util;

import org.apache.log4j.Logger;

public class LogWriter {

    private static Logger auditLogger = Logger.getLogger("auditLogger");

    public static void write(String user, String updatedfile) {
        //Get LogMessage to be logged
        String logmessage = "User : " + user + "Modified File: " + updatedfile + " Modified Time: " + System.currentTimeMillis();

        // Writing to File
        auditLogger.info(logmessage);

    }
}
