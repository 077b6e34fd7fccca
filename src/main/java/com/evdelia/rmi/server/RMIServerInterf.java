/*
 * Remote entry point that opens an input or output stream on a given file for the caller.
 */
package com.evdelia.rmi.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.Remote;

public interface RMIServerInterf extends Remote {

    InputStream getInputStream(File file) throws IOException;

    OutputStream getOutputStream(File file) throws IOException;
}
