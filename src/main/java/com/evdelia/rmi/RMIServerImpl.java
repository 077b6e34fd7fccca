/*
 * Serves this host's files and configuration to RMI clients. start creates a registry and binds an
 * exported stub of this object in it. stop must come after start, because it uses the registry
 * that start stored. Each stream request wraps a freshly exported remote object in a serializable
 * proxy, and the client drives that object call by call until close unexports it. read and both
 * save calls hand off to the ConfigManager for a null user, and turn its SCException into a
 * RemoteException that keeps the message and the cause.
 */
package com.evdelia.rmi;

import com.evdelia.config.ConfigManager;
import com.evdelia.data.PropertyGroup;
import com.evdelia.rmi.client.IFileWriter;
import com.evdelia.util.SCException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * The file server each host runs: it streams files to and from the RMI
 * clients, and reads and saves configuration files through ConfigManager on
 * this host.
 */
public class RMIServerImpl implements RMIServerInterf, IFileWriter
{
	/**
	 * 1099 is the standard RMI registry port, so Naming lookups that give no port, as in
	 * RemoteFileTest, reach this registry.
	 */
	public static final int REGISTRY_PORT = 1099;
	public static final String SERVER_NAME = "server";

	/**
	 * Set only by start; stop reads it and fails with a NullPointerException if start never ran.
	 */
	private Registry registry;

	/**
	 * Creates the registry, binds this server in it and returns.
	 */
	public void start() throws RemoteException
	{
		// createRegistry throws if the port is already in use, so a second start without a stop in
		// between fails here.
		registry = LocateRegistry.createRegistry(REGISTRY_PORT);
		// Port 0 lets RMI pick any free port for this object. rebind replaces any earlier binding
		// under the same name rather than failing.
		registry.rebind(SERVER_NAME, UnicastRemoteObject.exportObject(this, 0));
	}

	/**
	 * Unbinds this server and closes what start opened.
	 */
	public void stop() throws Exception
	{
		registry.unbind(SERVER_NAME);
		// true forces the unexport even while remote calls are still running.
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public InputStream getInputStream(File file) throws IOException
	{
		// The Impl is exported as it is built, so only its stub travels inside the returned
		// RMIInputStream. The file stays open on this host until the client calls close.
		return new RMIInputStream(new RMIInputStreamImpl(new FileInputStream(file)));
	}

	public OutputStream getOutputStream(File file) throws IOException
	{
		return new RMIOutputStream(new RMIOutputStreamImpl(new FileOutputStream(file)));
	}

	public String sayHello() throws RemoteException
	{
		return "Hello from the file server";
	}

	public List<PropertyGroup> read(String filePath, String keyValueSeparator, String readerType) throws RemoteException
	{
		try
		{
			// readerType and keyValueSeparator swap places in this call: ConfigManager takes the
			// reader type first.
			return ConfigManager.getManager(null).read(filePath, readerType, keyValueSeparator);
		}
		catch (SCException e)
		{
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean save(List<PropertyGroup> propertyValues, String filePath, String keyValueSeparator, String readerType) throws RemoteException
	{
		try
		{
			// As in read, the reader type goes before the separator.
			return ConfigManager.getManager(null).save(propertyValues, filePath, readerType, keyValueSeparator);
		}
		catch (SCException e)
		{
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean save(String propertyValues, String filePath, String keyValueSeparator, String readerType) throws RemoteException
	{
		try
		{
			// Takes the one-string form of edits, section~|key~|value~|sync a line, as EditConfig
			// passes them.
			return ConfigManager.getManager(null).save(propertyValues, filePath, readerType, keyValueSeparator);
		}
		catch (SCException e)
		{
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
