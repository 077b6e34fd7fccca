package com.evdelia.rmi.client;

import com.evdelia.data.PropertyGroup;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A file writer interface defined for writing to files.
 */
public interface IFileWriter extends Remote {

    /**
     * Reads the file and returns the property values.
     *
     * @param filePath the file path of the file to be read.
     *
     * @param keyValueSeparator the key value pair separator in the file(.ini,.conf).
     *
     * @return the property values in the file.
     *
     * @throws RemoteException throws RemoteException on connection failure.
     */
    List<PropertyGroup> read(String filePath, String keyValueSeparator, String readerType) throws RemoteException;

    /**
     * Returns true if the data is updated back to file. Matches the property
     * values with the file read on the read call and updates the new property
     * values.
     *
     * @param propertyValues the property values to be updated to the file.
     *
     * @param filePath the file path of the file to be updated(.ini,.conf),
     * should be the same as the file path provided to
     * {@link #read(String, String, String)} method.
     *
     * @param keyValueSeparator the key value pair separator in the file to be
     * updated.
     *
     * @return true if the modified content is saved properly.
     *
     * @throws RemoteException throws RemoteException on connection failure.
     */
    boolean save(List<PropertyGroup> propertyValues, String filePath, String keyValueSeparator, String readerType) throws RemoteException;

    /**
     * Overload of the list-based save that takes the property values as one string instead of a
     * list of PropertyGroup. Like every method here it declares RemoteException, as RMI requires
     * of a remote interface. A false return means the server reported the content was not saved;
     * it is not a connection failure.
     */
    boolean save(String propertyValues, String filePath, String keyValueSeparator, String readerType) throws RemoteException;
}
