package com.evdelia.rmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.NotBoundException;

/**
 * This is a client program used to transfer files remotely
 */
public class RMIClient
{	
	public static final int BUF_SIZE = 1024*64;

	/**
	 * This method iniates the RMI client and uploads the file to the server
	 *@param srcFile 	- source file
	 *@param destFile 	- destination file
	 *@throws IOException
	 */
	public static void upload(String ipAddress, File srcFile, File destFile) throws IOException 
	{
		try
		{
			String url = "rmi://"+ipAddress + "/server";
			RMIServerInterf server = (RMIServerInterf) Naming.lookup(url);
			System.out.println(server.sayHello());
			InputStream in = new FileInputStream(srcFile);
			try
			{
				copy(in, server.getOutputStream(destFile));
			}
			catch (IOException e)
			{
				in.close();
				throw e;
			}
		} 
		catch (NotBoundException mfe) 
		{
			throw new IOException(mfe);
		} 
	}
	/**
	 * This method initiates the RMI client and downloads the file from the server
	 *@param srcFile - source file
	 *@param destFile - destination file
	 *@throws IOException
	 */
	public static void download(String ipAddress, File srcFile, File destFile) throws IOException 
	{
		try 
		{
			String url = "rmi://"+ipAddress + "/server";
			RMIServerInterf server = (RMIServerInterf) Naming.lookup(url);
			System.out.println(server.sayHello());
			
			InputStream in = server.getInputStream(srcFile);
			try
			{
				copy(in, new FileOutputStream(destFile));
			}
			catch (FileNotFoundException e)
			{
				in.close();
				throw e;
			}
			
			if(srcFile.isFile())
			{
				System.out.println(srcFile.getAbsolutePath()+"...............");
			}
			
		} 
		catch (NotBoundException mfe) 
		{
			throw new IOException(mfe);
		}
	}
	
	/**
	* This method is used to copy the contents from input strean file to out strean
	* @param in - input stream
	* @param out - outputs stream
	* @throws IOException
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		System.out.println("using byte[] read/write");
		byte[] b = new byte[BUF_SIZE];
		int len;
		try
		{
			while ((len = in.read(b)) >= 0)
			{
				out.write(b, 0, len);
			}
		}
		finally
		{
			in.close();
			out.close();
		}
	}
	
	
	public static void main(String args[]) throws Exception 
	{
		InetAddress.getLocalHost().getHostName();
		String url = "rmi://172.19.3.23"+ "/server";
		RMIServerInterf server = (RMIServerInterf) Naming.lookup(url);
		System.out.println("Server says: " + server.sayHello());
		String destFilePath = System.currentTimeMillis()+".txt"; 
		
		File srcFile = new File("E:\\Work\\Commons\\eclipse\\workspace1\\SmartConf\\cpp.ini");
		File destFile = new File(destFilePath);
		download("172.19.3.23",srcFile,destFile);
	}
}
