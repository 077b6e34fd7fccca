package com.evdelia.rmi;

/**
 * This is a testing started class 
 */
public class TestServer
{
	public static void main(final String[] args) throws Exception
	{
		RMIServerImpl server = new RMIServerImpl();
		server.start();
		// keep the server running for 30 minutes before stopping it
		Thread.sleep(30 * 60 * 1000);
		server.stop();

	}
}
