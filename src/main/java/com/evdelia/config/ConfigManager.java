/*
 * Reads and saves configuration files for one user through reader/writer plugins chosen by reader
 * type, returning property groups as a list, as HTML, or wrapped in JSON. A "host:file" path is
 * split at its first colon. A host matching this machine is handled as a plain path, while any
 * other host has its file copied over RMI to a temporary local file, handled there and, for saves,
 * copied back. Each read keeps the parsed groups and, for the XML reader, the plugin's document,
 * and an XML save hands both back, so it needs an earlier read by the same manager.
 */
package com.evdelia.config;

import com.evdelia.data.ConfigFile;
import com.evdelia.data.PropertyGroup;
import com.evdelia.plugin.IConfigReadWrite;
import com.evdelia.plugin.IRenderPlugin;
import com.evdelia.plugin.PluginManager;
import com.evdelia.rmi.RMIClient;
import com.evdelia.util.Constants;
import com.evdelia.util.LogWriter;
import com.evdelia.util.SCException;
import com.evdelia.util.SCProps;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.jdom.Document;

/**
 * This class manages the config files reading and writing.
 * There is one instance a user, so that one user's read and save don't see another's.
 * 
 */
public class ConfigManager {
	/**
	 * Created once per manager and asked for a reader or render plugin on each call.
	 */
	private PluginManager pluginM = null;
	/**
	 * Replaced on every read and save by the plugin for that call's reader type, so it only
	 * reflects the latest call.
	 */
	private IConfigReadWrite readWritePlugin = null;
	private IRenderPlugin renderPlugin = null;
	/**
	 * Groups from the latest read, including null when that read found none; handed to the XML
	 * plugin on save.
	 */
	private List<PropertyGroup> propGrpLst = null;
	/**
	 * Stays empty until getManager is called with a non-null user.
	 */
	private String user = "";
	
	private ConfigManager(String user){
		pluginM = new PluginManager();
		
	}
	/**
	 * One manager per user name; reached only through the synchronized getManager, which fills it
	 * on first request.
	 */
	private static Map<String, ConfigManager> managers = new HashMap<String, ConfigManager>();
	
	/**
	 * Returns the stored manager for the user, creating it on first request, so repeated calls
	 * with "sampleuser" yield the same instance and share its read state. A null user is stored
	 * under a null key and leaves the user field as "".
	 */
	public static synchronized ConfigManager getManager(String user){
		ConfigManager singletonManager = managers.get(user);
		if(singletonManager == null){
			singletonManager = new ConfigManager(user);
			managers.put(user, singletonManager);
		}
		if(user!=null){
			singletonManager.user = user;
		}
		return singletonManager;
	}
	
	
	/**
	 * Method reads and displays the configurations.
	 * @param path
	 * @param renderType
	 * @param readerType
	 * @param keyValSeparator
	 */
	public String readNDisplay(String path, String renderType, String readerType, String keyValSeparator) throws SCException{
		// The null render type makes read return the plain list rather than JSON.
		List<PropertyGroup> propGrp = (List<PropertyGroup>) read(path, readerType, null, keyValSeparator);
		if(propGrp != null){
		return display(propGrp, renderType);		
		}
		return null;
	}
	
	/**
	 * Method saves config object.
	 * @param modifiedData
	 * @param path
	 * @param readerType
	 * @param keyValSep
	 */
	public boolean save(List<PropertyGroup> modifiedData, String path, String readerType, String keyValSep) throws SCException {
		// A path with no dot, or a null reader type or separator, is refused with false rather
		// than an exception.
		if(path!=null && path.lastIndexOf(".")>=0 && readerType!=null && keyValSep != null){
			String ipAddress = null;
			if(path.indexOf(":")>-1){
				ipAddress = path.substring(0, path.indexOf(":"));
				path = path.substring(path.indexOf(":")+1);
			}
			readWritePlugin = pluginM.getReaderPlugin(readerType);
			// The XML plugin saves against the document and groups kept by the last read, so a
			// read must come first.
			if(readerType.equals(Constants.XML_Reader)){
				readWritePlugin.setDC(dc);
				readWritePlugin.setPropGroupList(propGrpLst);
			}
			boolean isSaved = false;
			if (ipAddress == null) {
				isSaved = readWritePlugin.save(modifiedData, path, keyValSep);

			} else {
				try {
					// Local when the host equals this machine's address or either configured local
					// name or address; an UnknownHostException from resolving the local host is
					// wrapped in SCException.
					if (InetAddress.getLocalHost().getHostAddress().equals(ipAddress) || Constants.LOCAL_HOST.equals(ipAddress) || Constants.LOCAL_IP.equals(ipAddress)) {
						isSaved = readWritePlugin.save(modifiedData, path, keyValSep);
					} else {
						// Returns without logging here; the nested save of the temporary copy
						// inside saveRemote logs and runs the trigger, under the temporary path.
						return saveRemote(ipAddress, modifiedData, path, readerType, keyValSep);
					}
				} catch (UnknownHostException e) {		
					throw new SCException(e);
				}	
			}
			// Logging and the trigger script follow only a reported local write; a failing script
			// throws even though the file is already written.
			if(isSaved){
				LogWriter.write(user, path);
				triggerOnSave(SCProps.getSCPropLoader().getSCProps().getProperty(Constants.TRIGGER_SCRIPT));
			}
			return isSaved;
			
		}
		return false;
	}
	
	/**
	 * Method saves config object data to file.
	 * @param modifiedData
	 * @param path
	 * @param readerType
	 * @param keyValSep
	 */
	public boolean save(String modifiedData, String path, String readerType, String keyValSep) throws SCException{
		// Same checks, splitting and local or remote choice as the list-based save, but the data
		// reaches the plugin as a string.
		if(path!=null && path.lastIndexOf(".")>=0 && readerType!=null && keyValSep!=null){
			String ipAddress = null;
			if(path.indexOf(":")>-1){
				ipAddress = path.substring(0, path.indexOf(":"));
				path = path.substring(path.indexOf(":")+1);
			}
			readWritePlugin = pluginM.getReaderPlugin(readerType);
			boolean isSaved = false;
			if(readerType.equals(Constants.XML_Reader)){
				System.out.println(dc+"saving...............");
				readWritePlugin.setDC(dc);
				readWritePlugin.setPropGroupList(propGrpLst);
			}
			if (ipAddress == null) {
				isSaved = readWritePlugin.save(modifiedData, path, keyValSep);
			} else {
				try {
					if (InetAddress.getLocalHost().getHostAddress().equals(ipAddress) || Constants.LOCAL_HOST.equals(ipAddress) || Constants.LOCAL_IP.equals(ipAddress)) {
						isSaved = readWritePlugin.save(modifiedData, path, keyValSep);
					} else {
						return saveRemote(ipAddress, modifiedData, path, readerType, keyValSep);
					}
				} catch (UnknownHostException e) {
					throw new SCException(e);
				}

			}
			if(isSaved){
				LogWriter.write(user, path);
				triggerOnSave(SCProps.getSCPropLoader().getSCProps().getProperty(Constants.TRIGGER_SCRIPT));
			}
			return isSaved;
			
		}
		return false;
	}
	
	/**
	 * Method reads config data and returns in GWT compatible format.
	 * @param path
	 * @param readerType
	 * @param keyValSeparator
	 */
	public JSONObject readForGWT(String path, String readerType, String keyValSeparator) throws SCException{
		// The GWT render type makes read wrap the groups in JSON; null when read found nothing or
		// refused the path.
		return (JSONObject) read(path, readerType, Constants.GWT_Render, keyValSeparator);
	}
	
	public JSONObject readMetaDataForGWT(String path) throws SCException{
		return readMetaData(path);
	}
	
	/**
	 * Each entry from the metadata file reads "file|readerType|separator"; an entry missing
	 * trailing fields reuses the reader type and separator of the previous entry, since those
	 * variables live outside the loop.
	 */
	private JSONObject readMetaData(String metaDataPath) throws SCException {

		if (metaDataPath != null && metaDataPath.lastIndexOf(".") >= 0) {
			MetaDataReader metaReader = new MetaDataReader();
			List<String> filePaths = metaReader.readMetaData(metaDataPath);
			List<PropertyGroup> prpGrpLst = null;
			ArrayList<ConfigFile> confFiles = new ArrayList<ConfigFile>();
			ConfigFile confFile = null;
			String filePath = null;
			String readerType = null;
			String keyValSep = null;
			for (Iterator<String> it = filePaths.iterator(); it.hasNext();) {
				confFile = new ConfigFile();
				filePath = it.next();
				String[] metadata = filePath.split("\\|");
				if (metadata != null && metadata.length > 0)
					filePath = metadata[0];
				if (metadata != null && metadata.length > 1)
					readerType = metadata[1];
				if (metadata != null && metadata.length > 2)
					keyValSep = metadata[2];
				// Each pair of backslashes becomes one forward slash before the file is read.
				if (filePath.indexOf("\\\\") > -1) {
					filePath = filePath.replaceAll("\\\\\\\\", "/");
				}
				confFile.setFilePath(filePath);
				confFile.setReaderType(readerType);
				confFile.setSeparator(keyValSep);
				// Files are read in turn, so after the loop the stored document and groups belong
				// to the last file.
				prpGrpLst = read(filePath, readerType, keyValSep);
				confFile.setPrpGrpLst(prpGrpLst);
				confFiles.add(confFile);
			}
			// Null when the metadata lists no files.
			if (confFiles != null && confFiles.size() > 0) {
				return getConfFileJSONObject(confFiles);
			}

		}
		return null;
	}
	
	/**
	 * The HTML render type is not the GWT type, so this gets the list form.
	 */
	public List<PropertyGroup> read(String path, String readerType, String keyValSeparator) throws SCException{
		return (List<PropertyGroup>) read(path, readerType, Constants.HTML_Render, keyValSeparator);
	}
	
	/**
	 * Method returns displayed configuration object into String format.
	 * @param props
	 * @param renderType
	 */
	private String display(List<PropertyGroup> props, String renderType){
		// Only HTML rendering is handled; other types return null. The render plugin is fetched on
		// first use and then kept.
		if(renderType.equals(Constants.HTML_Render)){
			if(renderPlugin == null){
				renderPlugin = pluginM.getRenderPlugin(renderType);
			}
			return renderPlugin.renderConfigurations(props);
		}
		return null;
	}

	
	/**
	 * Method reads the configurations, as a JSON object for GWT rendering or as a list otherwise.
	 * @param path
	 * @param readerType
	 * @param renderType
	 * @param keyValSep
	 */
	private Object read(String path, String readerType, String renderType, String keyValSep) throws SCException{

		System.out.println("read");
		// Same precondition as save, but returns null instead of false.
		if(path!=null && path.lastIndexOf(".")>=0 && readerType!=null && keyValSep!=null){
			String ipAddress = null;
			if(path.indexOf(":")>-1){
				ipAddress = path.substring(0, path.indexOf(":"));
				path = path.substring(path.indexOf(":")+1);
			}
			readWritePlugin = pluginM.getReaderPlugin(readerType);
			List<PropertyGroup> prpGrpList = null;
			if (ipAddress == null) {
				prpGrpList = readWritePlugin.read(path, keyValSep);
				
			} else {
				
				try {
					System.out.println("local");

					if (InetAddress.getLocalHost().getHostAddress().equals(ipAddress) || Constants.LOCAL_HOST.equals(ipAddress) || Constants.LOCAL_IP.equals(ipAddress)) {
						prpGrpList = readWritePlugin.read(path, keyValSep);

					} else {
						System.out.println("remote");

						// A remote read downloads the file first; that nested read also sets the
						// document and groups, which are then set again below.
						prpGrpList = readRemoteConfig(ipAddress, path, readerType, keyValSep);
						
					}
				} catch (UnknownHostException e) {		
					throw new SCException(e);
				}				
			}
			
			
			
			//need to save document object to be used while saving
			if(readerType.equals(Constants.XML_Reader)){
		        // Kept so a later save with the XML reader can write through the same document.
		        dc = readWritePlugin.getDC();
		        System.out.println(dc+".............");
		    }
			
			if(prpGrpList != null)
				addLayoutType(prpGrpList,readerType);
			
			// Overwritten even with null, so a read that finds nothing clears the groups given to
			// the next XML save.
			propGrpLst = prpGrpList;
			if (prpGrpList !=null && renderType != null && renderType.equals(Constants.GWT_Render)) {
				return getJSONObject(prpGrpList);
			}
			return prpGrpList;
		}
		return null;
	}
	private void addLayoutType(List<PropertyGroup> prpGrpList,String readerType) {

		// The layout comes from the SC properties, but XML files and a missing or empty setting
		// both fall back to the tree layout.
		String layoutType = SCProps.getSCPropLoader().getSCProps().getProperty(
				Constants.LAYOUT_TYPE);
		if (layoutType == null || layoutType.equals("")|| readerType.equals(Constants.XML_Reader))
			layoutType = Constants.LAYOUT_TYPE_TREE;

		for (PropertyGroup prpGrp : prpGrpList) {
			prpGrp.setLayoutType(layoutType);
			// XML groups are also flagged so renderers can treat them as XML.
			if (readerType.equalsIgnoreCase(Constants.XML_Reader)) {               
				prpGrp.setXml(true);
			}
		}

	} 
	
	/**
	 * Copies the remote file to a local file named after the current time in milliseconds plus
	 * ".txt" in the working directory, reads it as a local path and deletes it; any failure
	 * deletes the copy and is wrapped in SCException.
	 */
	public List<PropertyGroup> readRemoteConfig(String ipAddress, String path, String readerType, String keyValSeparator) throws SCException {
        
        System.out.println("remote");

        String srcFilePath = path;
        String destFilePath = System.currentTimeMillis() + ".txt";
        File srcFile = new File(srcFilePath);
        File destFile = new File(destFilePath);
        try {
        	System.out.println("before download");

            RMIClient.download(ipAddress, srcFile, destFile);
			// The temporary name has no colon, so this read stays local.
			List<PropertyGroup> propGrps = read(destFilePath, readerType,  keyValSeparator);
            if (destFile.exists()) {
                destFile.delete();
            }
            return propGrps;
        } catch (Exception e) {
            destFile.delete();
            throw new SCException(e);
        }

	}


	@SuppressWarnings("unchecked")
	private boolean saveRemote(String ipAddress, Object modifiedData, String path, String readerType, String keyValSeparator) throws SCException{
		try {
			String srcFilePath = path;
			String destFilePath = System.currentTimeMillis() + ".txt";
			File srcFile = new File(srcFilePath);
			File destFile = new File(destFilePath);
			RMIClient.download(ipAddress, srcFile, destFile);
			read(destFilePath, readerType, keyValSeparator);

			if (modifiedData instanceof List) {
				save((List<PropertyGroup>) modifiedData, destFilePath, readerType, keyValSeparator);
			} else {
				save((String) modifiedData, destFilePath, readerType, keyValSeparator);
			}
			if (srcFilePath != null) {
				RMIClient.upload(ipAddress, destFile,new File(srcFilePath));
			}

			if (destFile.exists()) {
				destFile.delete();
			}
			return true;
		} catch (IOException e) {
			throw new SCException(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Runs "sh" with the script path split on whitespace, so a path with spaces becomes several
	 * arguments. A nonzero exit throws with the collected error text, any other failure throws a
	 * generic message, and the process is destroyed either way.
	 */
	private boolean triggerOnSave(String scriptFilePath) throws SCException{
		String command = "sh " + scriptFilePath;
		Process p = null;
		try{
				// The output is discarded and the error output read to its end before waiting, so a
				// script that writes much of either does not block on a full pipe.
				p = new ProcessBuilder(command.split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (p != null) {
						String errorMsg = readErrorMsg(p);
						int status = p.waitFor();
			
						if (status != 0) {
							throw new SCException("Failed to execute the system command :" + command + "Error: " + errorMsg);
						}
					} else {
						throw new SCException("Trigger command execution failed");
					}
			}catch (SCException e) {
				throw e;
			}catch (Exception e) {
				throw new SCException("Trigger command execution failed");
		}finally{
			if(p != null){
				p.destroy();
			}
		}
		return true;
	}
	/**
	 * Joins the trimmed error lines with no separator, so "a" and " b" become "ab"; blocks until
	 * the stream ends.
	 */
	private static String readErrorMsg(Process p) throws IOException {
		StringBuilder sb = new StringBuilder(128);
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
		String str = null;
		while ((str = br.readLine()) != null) {
			sb.append(str.trim());
		}
		
		return sb.toString();
	}
	
	/**
	 * Wraps the list under the key "ConfigSections" of a new json-lib object.
	 */
	private JSONObject getJSONObject(Object propertyGroupList) {

		JSONObject obj = null;
		try {
			obj = new JSONObject(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		obj.put("ConfigSections", propertyGroupList);

		return obj;
	}
	
	/**
	 * Same wrapping for the metadata view, under the key "ConfigFiles".
	 */
	private JSONObject getConfFileJSONObject(Object confFileList) {

		JSONObject obj = null;
		try {
			obj = new JSONObject(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		obj.put("ConfigFiles", confFileList);

		return obj;
	}
	
	// Document object instance variable.
    private Document dc;
	
	/**
	 * Sample run: a GWT read and then a string save of the same XML file through the same user's
	 * manager, so the save finds the document loaded by the read.
	 */
	public static void main(String[] args){
		ConfigManager cm = ConfigManager.getManager("sampleuser");
		try {
		System.out.println(cm.readForGWT("localhost:D://Schedulerinfo.xml", "XML_Reader", "="));
		ConfigManager cm1= ConfigManager.getManager("sampleuser");
		cm1.save("ABCDEFG~|IP~|localhost~|0", "localhost:D://Schedulerinfo.xml", "XML_Reader", "=");
		} catch (SCException e) {
			e.printStackTrace();
		}
		
	}
}
