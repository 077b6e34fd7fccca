package com.evdelia.plugin.reader;

import com.evdelia.data.GridColumn;
import com.evdelia.data.GridData;
import com.evdelia.data.Property;
import com.evdelia.data.PropertyGroup;
import com.evdelia.plugin.IConfigReadWrite;
import com.evdelia.rmi.RMIClient;
import com.evdelia.util.Constants;
import com.evdelia.util.PropertyUtils;
import com.evdelia.util.SCException;
import com.evdelia.util.SCProps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.Comment;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * save(path) writes whatever tree and dc this instance holds to the path it is given, so one
 * reader serves one file; linked copies are handled by readers of their own so this one stays tied
 * to the file it read.
 */
public class XMLReader implements IConfigReadWrite {

	/**
	 *Used to Store Key Value separator
	 */
	private static String keyValSep;
	/**
	 * Used to Store ID Uniquely for all the Nodes;
	 */
	private int nodeId;

	/**
	 * Used as an meta-attribute where SC activity is needed
	 */
	private static String SC_ATTRIB = "SC";

	/**
	 * Temporary storage to hold all synchronized data.
	 */
	private StringBuffer syncValList = null;

	/**
	 * This flag a file sync so all the synced properties from that file are 
	 * sync-ed to its corresponding file on remote servers.
	 */
	private static byte fileSync = 0;
	
	/**
	 * Remote server
	 */
	private RMIClient clientToRemoteServer;

	/**
	 * List which keeps hierarchy of property groups
	 */
	private List<PropertyGroup> propGroupList = null; 
	/**
	 * Plain # comment lines gathered by parseAnnotations for the property being parsed, attached
	 * to that property and reset when its key=value line is reached. It is a field, so lines left
	 * pending at the end of one comment carry over to the next property parsed by this reader.
	 */
	private StringBuffer propComment;
	/**
	 * Files saved in the save in progress, shared with the readers that save its linked copies, so
	 * that files whose link files name each other are saved once. Null on a caller's reader.
	 */
	private Set<String> linkedPaths = null;
	/**
	 *  JDOM Document object to hold loaded XML Document 
	 */
	
	Document dc;

	/**
	 * @return the propGroupList
	 */
	public List<PropertyGroup> getPropGroupList() {
		// Returns the live list rather than a copy, so changes the caller makes to it are what the
		// next save writes.
		return propGroupList;
	}

	/**
	 * @param propGroupList the propGroupList to set
	 */
	public void setPropGroupList(List<PropertyGroup> propGroupList) {
		// dc is left as it is; save(path) still looks up each new group's element in dc by name
		// and SC id, so the ids must follow the numbering read gave.
		this.propGroupList = propGroupList;
	}


	/**
	 * @return the fileSync
	 */
	public byte getFileSync() {
		// Static, so it reports what the latest read on any reader found: read clears it and
		// parseAnnotations sets it on a #@fileSync line.
		return fileSync;
	}

	/**
	 * @param fileSync the fileSync to set
	 */
	public void setFileSync(byte fileSync) {
		// Sets the flag for every instance; the next read on any reader clears it again.
		XMLReader.fileSync = fileSync;
	}

	/**
	 * Both read and save(path) parse through this builder, which neither loads external general or
	 * parameter entities nor an external DTD, and keeps entity references as they are instead of
	 * expanding them.
	 */
	private static SAXBuilder createBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setExpandEntities(false);
		return builder;
	}

	/**
	 * Returns a channel on the file once a lock is held. A shared lock over the whole file is
	 * tried first. If it is not granted, it is polled once a second with no limit, so the call can
	 * block indefinitely. The lock lasts until the channel is closed. On an I/O
	 * failure the error is printed and either null or an unlocked channel is returned.
	 */
	private static FileChannel getInputChannel(File file){
		FileChannel channel = null;
		try{
			FileInputStream inputFile = new FileInputStream(file); 

			channel = inputFile.getChannel();

			// Position 0 with size Long.MAX_VALUE and shared set to true asks for a shared lock on
			// the whole file; tryLock returns null rather than waiting while another program holds
			// an overlapping lock.
			FileLock lock = channel.tryLock(0, Long.MAX_VALUE, true);

			if (lock == null) {

				while (true) {
					lock = channel.tryLock(0, Long.MAX_VALUE, true);

					if(lock != null){
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}

		// The channel is returned whether or not a lock was obtained; when opening the file failed
		// it is still null.
		return channel;
	}

	/**
	 * Parse errors are only printed: dc, nodeId and the tree then keep their earlier values, so
	 * the result is the last tree read, or null when the first read of this reader fails.
	 */
	public List<PropertyGroup> read(String path, String keyValSep) throws SCException {

		// Static, so this separator replaces the one parseAnnotations and updateComment use in
		// every reader.
		XMLReader.keyValSep = keyValSep;
		// The flag is static: each read sets it anew from its own file.
		fileSync = 0;

		SAXBuilder builder = null;
		Element root=null;

		try {
			builder = createBuilder();
			// dc keeps the SC attributes getChildren adds below; save(path) clones it and relies
			// on them to find each group's element.
			dc = builder.build(path);
			root = dc.getRootElement();
			System.out.println("XMLREader reading... + "+ dc);
			
			// The counter restarts so the root gets id 1 and the other elements follow in document
			// order, depth first: in <a><b/><c><d/></c></a>, a is 1, b 2, c 3 and d 4. Clearing
			// the tree keeps createFolder and addFolder from merging groups into an earlier read's
			// tree.
			nodeId = 0;
			propGroupList = null;
			nodeId++;

			// The root's group has no parent, so getChildren adds it to the top-level list after
			// all its descendants are built.
			getChildren(root, null, createFolder(null, root.getName(), nodeId));

		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Debug dump of the whole tree to standard output.
		print(propGroupList);

		return propGroupList;
	}
	
	

	/**
	 * Applies edits given as a tree of groups that mirrors the stored one by section name, writes
	 * the file and updates the linked copies. It returns true whenever it returns normally;
	 * failures arrive as SCException.
	 */
	@SuppressWarnings("unchecked")
	public boolean save(List<PropertyGroup> modifiedData, String path, String keyValSep) throws SCException {
		// Refilled on every save; modifyProperty appends one line of section^id, key and value,
		// joined by Constants.SEPARATOR, for each changed property marked for sync.
		syncValList = new StringBuffer();
		// The tree is read only when this reader holds none, so a reader that holds another file's
		// tree applies the edits to that tree and writes it to path.
		if(propGroupList == null){
			System.out.println("grp null...........");
			read(path, keyValSep);
		}
		// Receives the name of each section in which at least one key matched, for section-level
		// sync.
		Set<String> tempSecSet = new HashSet<String>();
		modifyProperty(modifiedData, syncValList, tempSecSet, propGroupList);
		// The local file is written before any copy is touched, so a failure while syncing leaves
		// it already saved.
		save(path);
		// With file-level sync every linked copy gets the whole file. Otherwise only the
		// sync-marked properties, plus every property of each touched section marked for section
		// sync, are sent. fileSync is static: it holds what the last read found.
		if(getFileSync() == 1 ){
			// A null list tells updatePropOnOthNodes to upload the whole saved file instead of
			// individual values.
			updatePropOnOthNodes(null, path, keyValSep, modifiedData);
		}else{		
			syncSectionsOnRemoteNodes(path, syncValList, tempSecSet);
			updatePropOnOthNodes(syncValList.toString(), path, keyValSep, modifiedData);
		}
		return true;
	}

	/**
	 * Modifies the existing configuration by updating the modified section and properties. It is used to modify the existing secton property
	 * @param modifiedData - eg : EndTime^24~|EndTime~|1~|1
	 * @param path - path 
	 * @throws SCException
	 */

	public boolean save(String modifiedData, String path, String keyValSep) throws SCException {


		// Each line of modifiedData is one edit: a section name with an optional ^id suffix, a
		// key, a value and a sync flag, separated by Constants.SEPARATOR as in the javadoc
		// example. All lines are applied to the tree before the file is written once.
		StringTokenizer datatoken = new StringTokenizer(modifiedData,"\n");


		syncValList = new StringBuffer();
		if(propGroupList == null){
			read(path, keyValSep);
		}
		Set<String> tempSecSet = new HashSet<String>();

		while(datatoken.hasMoreTokens()){

			String sectionName = null;
			String key = null;
			String value = null;
			String syncPro = null;
			String data = datatoken.nextToken();
			// StringTokenizer treats SEPARATOR as a set of single delimiter characters and drops
			// empty fields, so exactly four tokens only arise when no field contains one of those
			// characters; every other line goes through the substring parsing below.
			StringTokenizer contentToken = new StringTokenizer(data,Constants.SEPARATOR);
			//Retriving the information about the section/sub section
			if(contentToken.countTokens() == 4){
				sectionName = contentToken.nextToken();
				key = contentToken.nextToken();
				value = contentToken.nextToken();
				syncPro = contentToken.nextToken();
			}
			else{
				// With the ~| of the example, Sec~|Key~|a~b~|1 gives five tokens, so this path
				// yields section Sec, key Key, value a~b (up to the last separator) and flag 1. A
				// line with fewer than three separators throws StringIndexOutOfBoundsException.
				sectionName = data.substring(0,data.indexOf(Constants.SEPARATOR));
				String temp = data.substring(data.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				key = temp.substring(0,temp.indexOf(Constants.SEPARATOR));
				temp = temp.substring(temp.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				value = temp.substring(0,temp.lastIndexOf(Constants.SEPARATOR));
				temp = temp.substring(temp.lastIndexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				syncPro = temp.substring(0);

			}
			// The name is stored with any ^id suffix still attached.
			tempSecSet.add(sectionName);

			// Only a flag of exactly 1 queues the edit for copies, and it is queued without the
			// flag, in the three-field form remoteSave parses.
			if(syncPro.equals("1")){
				syncValList.append(sectionName + Constants.SEPARATOR + key + Constants.SEPARATOR + value);
				syncValList.append(System.getProperty("line.separator"));
			}

			// EndTime^24 gives section EndTime and id 24. Without a ^ the id stays empty, which
			// never equals String.valueOf of a group's int id, so that edit matches no group.
			int sepIndex = sectionName.indexOf("^");

			String id = "";

			if(sepIndex > -1){
				System.out.println(sectionName + " before ^");
				id = sectionName.substring(sepIndex + 1);
				sectionName = sectionName.substring(0, sepIndex );
				System.out.println(sectionName + " after ^");
			}
			// Lines are applied in order, so a later line for the same section and key wins.
			modifyProperty(sectionName, id, key, value, path, propGroupList);
		}


		save(path);
		if(getFileSync() == 1 ){
			updatePropOnOthNodes(null, path, keyValSep, modifiedData);
		}else{		
			syncSectionsOnRemoteNodes(path, syncValList, tempSecSet);
			updatePropOnOthNodes(syncValList.toString(), path, keyValSep, modifiedData);
		}		
		return true;
	}

	/**
	 * Reads the .lnk file beside the given file.
	 * @param path - path to the file
	 * @return the ip:path entries of the .lnk file, or null when there is no .lnk file
	 * @throws SCException
	 */
	private Set<String> getRemoteFilePath(String path) throws SCException {
		// /opt/cfg/app.xml gives /opt/cfg/app.lnk. The last dot anywhere in the path is used, so
		// an extensionless file in a dotted directory, /opt/v1.2/app, gives /opt/v1.lnk, and a
		// path with no dot throws StringIndexOutOfBoundsException.
		String tempFilePath = path.substring(0, path.lastIndexOf("."))+".lnk";
		File tempFile = new File(tempFilePath);
		String line;
		Set<String> ipFilePaths = null;
		// Without a .lnk file the result is null; a file holding only blank lines gives an empty
		// set. Lines are trimmed and duplicates collapse into one entry.
		if(tempFile.exists()){
			try (BufferedReader reader = new BufferedReader(new FileReader(tempFile))) {
				ipFilePaths = new HashSet<String>();
				while((line = reader.readLine()) != null){
					line = line.trim();
					if(line.length() > 0){
						ipFilePaths.add(line.trim());
					} 
				}
			} catch (FileNotFoundException e) {
				throw new SCException("Lnk file not found");
			} catch (IOException e) {
				throw new SCException("Reading of lnk file failed");
			}
		}
		return ipFilePaths;
	}
	
	

	/**
	 * Pushes a saved change to every host:path entry of the .lnk file. A null or empty syncValList
	 * means file-level sync; otherwise it holds section~|key~|value lines to apply to each copy.
	 * Each copy is edited by a reader of its own, and a copy on this host is skipped once saved in
	 * this save. A failure to reach or edit a copy fails the save.
	 */
	@SuppressWarnings("unchecked")
	private void updatePropOnOthNodes(String syncValList, String path, String keyValSep, Object modifiedData) throws SCException {
		Set<String> filePaths = getRemoteFilePath(path);
		if(filePaths != null && filePaths.size() > 0){
			// The set is handed on to each linked reader, so when two files list each other in
			// their .lnk files, each is saved once in this save instead of the two saving each
			// other in turn.
			Set<String> savedPaths = linkedPaths != null ? linkedPaths : new HashSet<String>();
			// The file just saved counts as done, so a .lnk entry pointing back at it is skipped.
			savedPaths.add(path);
			String str = null;
			String remoteIpAddress = null;
			String lnkFilePath = null; 
			String srcFilePath = null;
			String destFilePath = null;
			File srcFile = null;
			File destFile = null;
			Iterator<String> it = filePaths.iterator();
			while(it.hasNext()){
				str = it.next();
				if(str != null && str.length() > 0){
					// The entry is split at its first colon: hostA:/opt/cfg/app.xml gives host
					// hostA and path /opt/cfg/app.xml. An entry without a colon throws
					// StringIndexOutOfBoundsException here, before the try, so it is not wrapped
					// in SCException.
					remoteIpAddress = str.substring(0, str.indexOf(":"));
					lnkFilePath = str.substring(str.indexOf(":") + 1, str.length());
					try{
					// An entry counts as remote unless its host equals this machine's address,
					// Constants.LOCAL_HOST or Constants.LOCAL_IP; a failure to resolve the local
					// host is wrapped in SCException below.
					if(!InetAddress.getLocalHost().getHostAddress().equals(remoteIpAddress) && 
							!Constants.LOCAL_HOST.equals(remoteIpAddress)&& !Constants.LOCAL_IP.equals(remoteIpAddress)){
						// File-level sync: the freshly saved local file is uploaded over the
						// remote copy as a whole.
						if(syncValList == null || syncValList.length() == 0){
							srcFilePath = path;
							destFilePath = lnkFilePath;
							srcFile = new File(lnkFilePath);
							destFile = new File(destFilePath);
							RMIClient.upload(remoteIpAddress, new File(srcFilePath), new File(destFilePath));
						}else{							
							srcFilePath = lnkFilePath;
							// The temporary copy goes into the saved file's directory, cut at its
							// last slash, as the current time in milliseconds plus .txt; a path
							// with no forward slash puts it in the working directory.
							destFilePath = path.substring(0, path.lastIndexOf("/")+1) 
									+ System.currentTimeMillis()+".txt";
							srcFile = new File(lnkFilePath);
							destFile = new File(destFilePath);	

							
							// The remote copy is downloaded, the queued lines are applied to it,
							// and the edited file is uploaded back to the same remote path.
							RMIClient.download(remoteIpAddress, srcFile, destFile);
							// A reader of its own edits the downloaded copy, so this
							// instance keeps the tree and dc of the file at path.
							XMLReader remoteReader = new XMLReader();
							// read sets the static keyValSep and fileSync again, this time from
							// the copy; the fileSync check for this save has already been made.
							remoteReader.read(destFilePath,keyValSep);
							remoteReader.remoteSave(syncValList, destFilePath, keyValSep);
							if(lnkFilePath != null){
								RMIClient.upload(remoteIpAddress, destFile, new File(lnkFilePath));
							}
						}
					}else if(!lnkFilePath.equals(path) && savedPaths.add(lnkFilePath)){
						XMLReader linkedReader = new XMLReader();
						linkedReader.linkedPaths = savedPaths;
						// The linked copy gets the same edits in the form this save received, so
						// its own sync flags and .lnk file are handled in turn.
						if(modifiedData instanceof List){
							linkedReader.save((List<PropertyGroup>)modifiedData, lnkFilePath, keyValSep);
						}else{
							linkedReader.save((String)modifiedData, lnkFilePath, keyValSep);
						}
					}
					}catch (Exception e) {
						// Any failure, SCException included, is rewrapped, which stops the
						// remaining entries while earlier copies and the local file stay written.
						throw new SCException(e);
					}
				}
			}
		}


	}

	/**
	 * Modifies the existing configuration by updating the modified section and properties. It is used to modify the existing secton property
	 * @param modifiedData - eg : EndTime^24~|EndTime~|1
	 * @param path - path 
	 * @throws SCException
	 */

	public boolean remoteSave(String modifiedData, String path, String keyValSep) throws SCException {


		// Lines here carry three fields, section with optional ^id, key and value, the form save
		// queues for copies. The tree is read from path when this reader holds none.
		StringTokenizer datatoken = new StringTokenizer(modifiedData,"\n");
		if(propGroupList == null){
			read(path, keyValSep);
		}
		Set<String> tempSecSet = new HashSet<String>();

		while(datatoken.hasMoreTokens()){

			String sectionName = null;
			String key = null;
			String value = null;
			String syncPro = null;
			String data = datatoken.nextToken();
			StringTokenizer contentToken = new StringTokenizer(data,Constants.SEPARATOR);
			//Retriving the information about the section/sub section
			if(contentToken.countTokens() == 3){
				sectionName = contentToken.nextToken();
				key = contentToken.nextToken();
				value = contentToken.nextToken();
			}
			else{
				sectionName = data.substring(0,data.indexOf(Constants.SEPARATOR));
				String temp = data.substring(data.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				key = temp.substring(0,temp.indexOf(Constants.SEPARATOR));
				temp = temp.substring(temp.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				// No sync flag follows, so the value is the rest of the line.
				value = temp;

			}
			tempSecSet.add(sectionName);

			int sepIndex = sectionName.indexOf("^");

			String id = "";

			if(sepIndex > -1){
				System.out.println(sectionName + " before ^");
				id = sectionName.substring(sepIndex + 1);
				sectionName = sectionName.substring(0, sepIndex );
				System.out.println(sectionName + " after ^");
			}
			// Same matching rule as in save: the section name case-insensitively and the id as a
			// decimal string.
			modifyProperty(sectionName, id, key, value, path, propGroupList);
		}


		// Only the copy is written: remoteSave does not read the copy's own .lnk file, so edits
		// pushed to remote copies go no further than one hop.
		save(path);
		return true;
	}

	/**
	 * 
	 * @param path - path to the file
	 * @param syncValList - buffered synced values.
	 * @param sections  - sections with sync
	 * @throws SCException
	 */
	private void syncSectionsOnRemoteNodes(
			String path, StringBuffer syncValList, Set<String> sections) throws SCException {

		// For every touched section, the first top-level group whose name equals it exactly, case
		// included, and whose secSync is 1 has all its entries appended as section, key and value
		// lines. Names from save(String) still carry their ^id suffix when compared, and nested
		// groups are not searched.
		for (Iterator<String> i = sections.iterator(); i.hasNext();) {
			String tempStr = i.next();
			for (Iterator<PropertyGroup> it1 = propGroupList.iterator(); it1.hasNext();) {
				PropertyGroup pg = it1.next();
				if(pg.getSectionName().equals(tempStr) && pg.getSecSync() == 1){
					for(Iterator<Property> it2 = pg.getSectionEntries().iterator();it2.hasNext();){
						Property tempProp = it2.next();
						// Lines carry the bare section name with no ^id, and the stored value of
						// every entry, changed or not.
						syncValList.append(tempStr + Constants.SEPARATOR + tempProp.getKey() + Constants.SEPARATOR + tempProp.getValue());
						syncValList.append(System.getProperty("line.separator"));
					}
					// Only the first matching group per section contributes.
					break;
				}
			}
		}

	}

	/*
	 * Description about the plugin
	 */
	public String getPluginDescription() {
		// Both plugin metadata getters return null.
		return null;
	}

	public String getPluginName() {
		return null;
	}

	/**
	 * Function to modify the property of the section which meets the requirement. The updated property give as input which modifies the existing property
	 * @param sectionName - name of section whose property to be modified
	 * @param id - section id of the section name
	 * @param key - key of property 
	 * @param modifiedValue - modified value of the property
	 * @param path - path of the file
	 * @param propGroupList - property group List 
	 * @return true/false 
	 */

	private boolean modifyProperty(String sectionName, String id, String key, String modifiedValue, String path,List<PropertyGroup> propGroupList) {

		// Searches depth first for a group whose name matches sectionName case-insensitively and
		// whose id, as a decimal string, equals id, then sets the first entry with the same
		// trimmed key, compared case-insensitively. The search stops at the first matching group,
		// returning false there if it lacks the key.
		String secName = null;
		PropertyGroup propGroup = null;
		if(propGroupList != null ){
			Iterator<PropertyGroup> iterator = propGroupList.iterator();
			while(iterator.hasNext())
			{
				propGroup = iterator.next();
				secName = propGroup.getSectionName();

				if(secName.equalsIgnoreCase(sectionName) && id.equals(String.valueOf(propGroup.getId()))){

					List<Property> propList = propGroup.getSectionEntries();
					if(propList != null ){
						Property prop;
						Iterator<Property> iterator2 = propList.iterator();
						while(iterator2.hasNext())
						{
							prop = iterator2.next();
							if(prop.getKey().trim().equalsIgnoreCase(key.trim())){
								// A grid value arrives with rows split by
								// Constants.GRID_INTER_VAL_SEP and cells by
								// GRID_INTRA_VAL_SEP_SPLITTER; both are used as regular
								// expressions by split and replaceAll.
								if(prop.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
									String[] tokens = null;
									ArrayList<String> fieldValues = new ArrayList<String>();
									tokens = modifiedValue.split(Constants.GRID_INTER_VAL_SEP);
									for(String field : tokens) {
										fieldValues.add(field);
									}
									// The row count is the number of row pieces; the column count
									// is set again for every row, so it ends as the cell count of
									// the last row.
									prop.getGridData().setNoOfRows(fieldValues.size());
									ArrayList<String> colValues = new ArrayList<String>();
									for(int rowIndex = 0; rowIndex < fieldValues.size(); rowIndex++){
										tokens = fieldValues.get(rowIndex).split(Constants.GRID_INTRA_VAL_SEP_SPLITTER);
										if(tokens.length != 0){
											colValues.add(tokens[0]);
										}
										prop.getGridData().setNoOfColumns(tokens.length);

									}
									// Rebuilds the text form setValue reads: cells joined by
									// commas, rows joined by a backslash and the line separator.
									// In the replacement string four escaped backslashes become
									// one literal backslash. Two rows of two cells become 1,2, a
									// backslash, a line break, and 3,4.
									modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTRA_VAL_SEP_SPLITTER, ",");
									modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTER_VAL_SEP, "\\\\" + System.getProperty("line.separator"));

								}
								// Only the value and, for a grid, the row and column counts
								// change; the grid's cell array keeps its old contents.
								prop.setValue(modifiedValue);
								return true;
							}
						}
						return false;
					}
					return false;
				}
				// The result of the nested search is not used, so the method returns false even
				// when the edit lands in a nested group; the callers here ignore the result.
				modifyProperty(sectionName, id, key, modifiedValue, path, propGroup.getPropertyGroups());
			}
			// After the loop this searches the last group's children once more. With an empty
			// list, propGroup is still null here and a NullPointerException is thrown.
			modifyProperty(sectionName, id, key, modifiedValue, path, propGroup.getPropertyGroups());
			return false;
		}
		return false;
	}

	/**
	 * Function to modify the property(s) of the section which meets the requirement. The updated property(s) give as input which modifies the existing property(s)
	 * @param prpGrpList - property groups holding the modified values
	 * @param syncValList - buffer receiving the values to be synced
	 * @param sections - receives the names of the modified sections
	 * @param propGroupList - property groups to be modified
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private boolean modifyProperty(List<PropertyGroup> prpGrpList, StringBuffer syncValList, Set<String> sections, List<PropertyGroup> propGroupList) {
		// Pairs each edited group with every stored group on the same level whose name matches
		// case-insensitively, ids not compared, then pairs their child lists the same way. Every
		// call returns true.
		String secName = null;
		PropertyGroup propGroup = null;
		PropertyGroup modifiedGrp = null;

		if(prpGrpList != null ){
			Iterator<PropertyGroup> lstIterator = prpGrpList.iterator() ;
			while(lstIterator.hasNext()) {

				modifiedGrp = lstIterator.next();


				if(propGroupList != null){
					Iterator<PropertyGroup> iterator = propGroupList.iterator();
					while(iterator.hasNext()){
						propGroup = iterator.next();
						secName = propGroup.getSectionName();
						// There is no break, so each stored group with this name receives the
						// edits.
						if(secName.equalsIgnoreCase(modifiedGrp.getSectionName())){
							List<Property> props = modifiedGrp.getSectionEntries();
							List<Property> propList = propGroup.getSectionEntries();
							// A group without entries has nothing to change.
							Iterator<Property> modifiedPropIter = (props == null || propList == null) ? new ArrayList<Property>().iterator() : props.iterator();

							while(modifiedPropIter.hasNext()){

								Property modifiedProp = modifiedPropIter.next();
								// There is also no break among properties: every stored entry with
								// the same trimmed key, compared case-insensitively, gets the
								// value.
								Iterator<Property> iterator2 = propList.iterator();
								while(iterator2.hasNext())
								{
									Property prop = iterator2.next();

									if(prop.getKey().trim().equalsIgnoreCase(modifiedProp.getKey().trim())){						
										// The section counts as touched only when a key matched,
										// and it is recorded under the edited group's spelling.
										sections.add(modifiedGrp.getSectionName());										
										String modifiedValue= modifiedProp.getValue();
										// For a SET the value is split on the property's own
										// separator into its list of items; StringTokenizer drops
										// empty items. The full value is still stored below.
										if(prop.getDisplay_type() == Constants.DISPLAY_TYPE_SET){
											ArrayList<String> fieldValues = new ArrayList<String>();
											StringTokenizer tokenizer = new StringTokenizer(modifiedValue,prop.getValSeparator());
											while(tokenizer.hasMoreTokens()){
												fieldValues.add(tokenizer.nextToken());
											}
											String[] valArr = new String[fieldValues.size()];
											prop.setListOfValues(fieldValues.toArray(valArr));
										}
										if(prop.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){

											String[] tokens = null;
											ArrayList<String> fieldValues = new ArrayList<String>();
											// Same grid conversion as in the single-value
											// modifyProperty: row count, the last row's cell
											// count, and the comma and backslash text form.
											if(modifiedValue != null){
												tokens = modifiedValue.split(Constants.GRID_INTER_VAL_SEP);
												for(String field : tokens) {
													fieldValues.add(field);
												}
												prop.getGridData().setNoOfRows(fieldValues.size());
												ArrayList<String> colValues = new ArrayList<String>();
												for(int rowIndex = 0; rowIndex < fieldValues.size(); rowIndex++){
													tokens = fieldValues.get(rowIndex).split(Constants.GRID_INTRA_VAL_SEP_SPLITTER);
													if(tokens.length != 0){
														colValues.add(tokens[0]);
													}
													prop.getGridData().setNoOfColumns(tokens.length);

												}
												modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTRA_VAL_SEP_SPLITTER, ",");
												modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTER_VAL_SEP, "\\\\" + System.getProperty("line.separator"));
											}else{
												// A null grid value is rebuilt from the stored cells
												// instead: 2 by 2 cells a, b, c, d give a,b, a
												// backslash and line break, and c,d.
												StringBuffer valBuffer = new StringBuffer();				
												GridData data = prop.getGridData();
												String[][] valArr = data.getData();
												for(int rowIndex = 0; rowIndex < data.getNoOfRows(); rowIndex++){
													if(rowIndex > 0){
														valBuffer.append("\\");
														valBuffer.append(System.getProperty("line.separator"));
													}
													for(int colIndex = 0; colIndex < data.getNoOfColumns(); colIndex++){
														if(colIndex > 0){
															valBuffer.append(",");
														}
														valBuffer.append(valArr[rowIndex][colIndex]);
													}									
												}
												modifiedValue = valBuffer.toString();
											}
										
										}

										// The property now holds the value in the form that goes
										// into the file.
										prop.setValue(modifiedValue);
										
										//if the property needs to be synced. Store it in sync value list.
										if(prop.getSync() == 1){
											// The sync line names the section as name^id, so
											// remoteSave on a copy can find the same group, and
											// carries the value as it was given, before any grid
											// conversion.
											syncValList.append(propGroup.getSectionName() + "^" + propGroup.getId() + Constants.SEPARATOR + prop.getKey() + Constants.SEPARATOR + modifiedProp.getValue());
											syncValList.append(System.getProperty("line.separator"));
										}
									}
								}
							}
							// Children are matched the same way, edited children of this group
							// against stored children of this group.
							modifyProperty(modifiedGrp.getPropertyGroups(), syncValList,sections, propGroup.getPropertyGroups());
						}
					}
				}
			}
		}else{
			// A null list of edits changes nothing and still reports true.
			return true;
		}
		return true;
	}

	/**
	 * The function saves/updates the modified property(s) to the file of the corresponding path.  
	 * @param path - full path of the file 
	 * @return 
	 * @throws SCException
	 */
	private void save(String path) throws SCException{

		// Writes only when the tree is non-empty; a null or empty tree leaves the file untouched
		// and reports nothing.
		File file ;
		File bakUpFile = null;


		if(propGroupList != null && propGroupList.size() != 0){

			file = new File(path);

			try {

				// A document parsed here carries no SC attributes, which updateChildren needs to
				// match any group, so the tree's values are not written into it.
				if(dc == null){
				System.out.println("dc1111111" + dc);
				SAXBuilder builder = createBuilder();
				dc = builder.build(path);
				}
					System.out.println("dc22222222" + dc);
				// Edits go to a clone, so the SC attributes stripped before writing stay on dc for
				// later saves; the tree, not dc, carries the edited values from save to save.
				Document toBeSaved = (Document) dc.clone();
				Element root = toBeSaved.getRootElement();


				System.out.println(propGroupList.size() + "saving...............");
				// Each top-level group is tried against the root element; only a group whose name
				// and id match the root's name and SC value changes anything.
				for(int i=0; i<propGroupList.size(); i++){

					updateChildren(root, null, propGroupList.get(i));
				}
				//Before Updating the File Backup the file
				if(SCProps.getSCPropLoader().getSCProps().getProperty(Constants.BACKUP_REQUIRED).equalsIgnoreCase("yes")){
					String fileName = file.getAbsolutePath();
					String ext = null;
					// The absolute path is cut at its first dot and the current time in
					// milliseconds goes in front of the rest: /opt/cfg/app.xml becomes
					// /opt/cfg/appT.xml. A dot in a directory name cuts there instead, and a path
					// with no dot ends in .null.
					if(fileName.indexOf(".") > 0){
						ext = fileName.substring(fileName.indexOf(".")+ 1);
						fileName = fileName.substring(0, fileName.indexOf("."));
					}
					fileName = fileName + System.currentTimeMillis() + "." + ext;
					bakUpFile = new File(fileName);
					// The backup copies the file as it is before the new version is written.
					copyfile(path, fileName, bakUpFile);
				}


				// Strips the SC attributes from the clone so the written file carries none of
				// them.
				removeAttribute(root);

				XMLOutputter out = new XMLOutputter();
				FileWriter writer;

				// FileWriter uses the platform default encoding, and XMLOutputter writes with its
				// default format.
				writer = new FileWriter(path);

				out.output(toBeSaved, writer);
				writer.flush();
				writer.close();

			} catch (JDOMException e) {
				// A parse error from the build above is only printed; the method returns normally
				// and the file stays as it was.
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				// The current file is replaced by the backup, and only when a backup was made in
				// this call.
				restore(file, bakUpFile);
				throw new SCException("File not found. Previous backup file restored");
			} catch (IOException e) {
				// Any other I/O failure restores nothing.
				throw new SCException("Saving failed");
			}

		}
	}

	@SuppressWarnings("unchecked")
	private void removeAttribute(Element currentElement) {

		// Removes every SC attribute from this element and its descendants, recursing into each
		// child element.
		List attribs = currentElement.getAttributes();
		Iterator itrAttrib = attribs.iterator();
		String searchKey = "";

		while (itrAttrib.hasNext()) {
			Attribute attrib = (Attribute)itrAttrib.next();
			if (attrib.getName().equals(SC_ATTRIB)) {
				searchKey = attrib.getValue();
				currentElement.removeAttribute(attrib);
				// The attribute list is live, so after a removal the loop starts again on a fresh
				// iterator instead of moving on with the old one.
				itrAttrib = attribs.iterator();
			}
		}

		List elements = currentElement.getChildren();



		if(elements.size() > 0)
		{


			Iterator itr = elements.iterator();

			while (itr.hasNext()) {
				Element oneLevelDeep = (Element) itr.next();

				removeAttribute(oneLevelDeep);                        	

			}
		}
	}
	/**
	 * Method copies the original file whose path is passed as a parameter
	 * @param srFile : original file to be copied
	 * @param dtFile : destination of where the file is to be saved
	 * @throws SCException 
	 */

	private void copyfile(String srFile, String dtFile, File bkupFile) throws SCException{

		try{
			File f1 = new File(srFile);
			// The bkupFile argument is replaced by a new File for dtFile; the caller's reference
			// does not change.
			bkupFile = new File(dtFile);

			InputStream in = new FileInputStream(f1);

			OutputStream out = new FileOutputStream(bkupFile);

			// Copies in chunks of 1024 bytes until read reports the end of the stream.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			return;
		}
		catch(FileNotFoundException ex){
			throw new SCException(ex.getMessage() + " in the specified directory.");
		}
		catch(IOException e){
			throw new SCException(e.getMessage());
		}
	}

	/**
	 * The function restores the file whose path is passed as parameter.
	 * @param origFile : path of file to be restored
	 * @param bkupFile : path of file from where the backup of the file is to be taken.
	 */

	private void restore(File origFile, File bkupFile) {

		// Acts only when the file exists and a backup was made; the backup is renamed into place
		// only when deleting the file succeeded.
		if(origFile.exists() && bkupFile != null){
			if(origFile.delete())
				bkupFile.renameTo(origFile);
		}
	}

	@SuppressWarnings("unchecked")
	private void getChildren(Element currentElement, PropertyGroup parent, PropertyGroup grp) throws SCException {


		// Builds grp from currentElement and its subtree: tags the element in dc, parses its
		// comments into grp's properties, recurses into each child element, then adds grp to
		// parent or to the top-level list.
		List<Content> content = currentElement.getContent();

		// The SC attribute is set on the element in dc and holds the current counter, the id a
		// newly created group for this element received.
		Attribute attrib = new Attribute(SC_ATTRIB, String.valueOf(nodeId));
		currentElement.setAttribute(attrib);

		List<Property> properties = null;

		Iterator<Content> itr1 = content.iterator();

		while(itr1.hasNext())
		{
			Content con = itr1.next();

			//retrieves annotations
			if(con instanceof Comment){
				// Every comment directly inside the element is parsed; properties from several
				// comments accumulate in the same group.
				properties = parseAnnotations(con.getValue().trim());
				addTemplate(parent, grp, properties);
			}
		}
		List elements = currentElement.getChildren();
		if(elements.size() > 0)
		{
			Iterator itr = elements.iterator();

			while (itr.hasNext()) {
				Element oneLevelDeep = (Element) itr.next();
				// The counter is incremented before the call, giving ids in document order.
				// createFolder is handed the current element's own parent, so it reuses a group of
				// the same name already listed under that parent, or at the top level when parent
				// is null, and otherwise creates a group with the new id.
				getChildren(oneLevelDeep, grp , createFolder(parent, oneLevelDeep.getName(), ++nodeId));                        	
			}
		}

		// Adding after the children means a group enters its parent's list only once its whole
		// subtree is built.
		if(grp != null )
			addFolder(parent, grp);
	}


	/**
	 * Updates the specified XML tag with new value. expects tags to be unique.
	 * @param currentElement
	 * @param parent
	 * @param grp
	 */
	@SuppressWarnings("unchecked")
	private void updateChildren(Element currentElement,  PropertyGroup parent, PropertyGroup grp) throws SCException{

		// Reads the element's SC value and, when the element's name equals the group's section
		// name exactly and the SC value equals its id, writes the group's values into the element
		// and moves on to the child elements.
		List attribs = currentElement.getAttributes();
		Iterator itrAttrib = attribs.iterator();
		String searchKey = "";

		while (itrAttrib.hasNext()) {

			Attribute attrib = (Attribute)itrAttrib.next();

			if (attrib.getName().equals(SC_ATTRIB)) {


				searchKey = attrib.getValue();
			}
		}

		System.out.println(currentElement.getName() + ":::::::::::" +grp.getSectionName() + searchKey + ":" +grp.getId());
		if(currentElement.getName().equals(grp.getSectionName()) && searchKey.equals(String.valueOf(grp.getId()))){


			System.out.println(currentElement.getName() + ":::::::::::" +grp.getSectionName() + searchKey + ":" +grp.getId());
			updateContent(currentElement, grp, searchKey);




			List elements = currentElement.getChildren();

			Iterator itr;
			PropertyGroup childGrp = null;
			List childGrplst = grp.getPropertyGroups();
			Element oneLevelDeep = null;

			if(elements.size() > 0)
			{

				// Child elements and child groups are paired by position: each pass over the
				// groups advances the element iterator one step per group and recurses only on
				// equal names. Elements [b, c] with groups [b, c] pair b with b and c with c;
				// elements [x, b, c] with the same groups pair x with b and b with c, then c with
				// b, so nothing is updated.
				itr = elements.iterator();

				while (itr.hasNext()) {

					for(int i = 0; i<childGrplst.size(); i++){
						childGrp = (PropertyGroup)childGrplst.get(i);

						if(itr.hasNext()){
							 oneLevelDeep = (Element)itr.next();
							if(oneLevelDeep.getName().equals(childGrp.getSectionName()))
								updateChildren(oneLevelDeep, grp, childGrp);                        	
						}

					}

				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void updateContent(Element currentElement, PropertyGroup grp, String searchKey) {


		// Writes the group's values into the element: comments are rebuilt from the properties,
		// non-blank text takes the value of a property named like the element, an attribute takes
		// the value of a property of the same name, and other properties are looked for in the
		// child elements.
		try{
			List<Content> content = currentElement.getContent();
			

			Iterator<Content> itr1;

			boolean isValueUpdated;

			List<Property> properties = grp.getSectionEntries();


			itr1 = content.iterator();
			isValueUpdated = false;
			while(itr1.hasNext())
			{
				Content con =  itr1.next();

	        	//retrieves annotations

				if(con instanceof Comment)
				{
					// Every comment in the element is rebuilt from the group's properties,
					// including comments in child elements reached by the recursion below.
					String updatedComment = updateComment(con.getValue().trim(), properties);
					((Comment) con).setText(updatedComment);
				}


				if(properties != null){
					for (Property p : properties)
					{
						isValueUpdated = false;

						if (p.getKey().equals(currentElement.getName()) && con instanceof Text)  
						{
							// Whitespace-only text, such as indentation between tags, is never
							// replaced, so an element whose text is blank keeps it.
							Text text = (Text) con;
							if(text.getText().trim().length() > 0){
								text.setText(p.getValue());
								isValueUpdated = true;
							}
						}

						if(!isValueUpdated){  //property key should match the content of the xml tag
							// An attribute whose name equals the key takes the value; the first
							// such attribute is the only one changed.
							List<Attribute> attribs = currentElement.getAttributes();
							if(attribs != null && properties != null)
							{
								Iterator<Attribute> it = attribs.iterator();

								while (it.hasNext())
								{
									Attribute attribute = it.next();

									if (p.getKey().equals(attribute.getName()))
									{
										attribute.setValue(p.getValue());
										isValueUpdated = true;
										break; 

									}
								}
							}

							if(!isValueUpdated){
								List elements = currentElement.getChildren();
								Iterator<Element> itr;
								Element oneLevelDeep = null;

								// A property not found here is looked for in all child elements
								// with the same group: for <Sec><EndTime>5</EndTime></Sec> and
								// property EndTime in Sec's group, the recursion reaches the
								// EndTime element and replaces its text 5. The subtree is visited
								// once for every content node and unmatched property.
								if(elements.size() > 0)
								{
									itr = elements.iterator();

									while (itr.hasNext()) {
										oneLevelDeep = itr.next();
										if(!isValueUpdated)
											updateContent(oneLevelDeep, grp,  searchKey);                   	
									}
								}
							}
						} 
					}
				}

			}
		}
		catch (SCException e) {
			// A comment that fails to parse is reported only; content nodes after it in this
			// element are left unchanged.
			e.printStackTrace();
		}

	}

	public List<Property> parseAnnotations(String comment) throws SCException{

		boolean propExists = false;

		StringTokenizer tokenizer = new StringTokenizer(comment, "\n"); //to generate each line as a token
		String line, tempAttValue;
		String[] attributeValue, strArr = null;
		List<Property> props = null;
		Property tempProperty = null;

		while(tokenizer.hasMoreTokens()){

			line = tokenizer.nextToken().trim();
			// A #@fileSync line anywhere at the start of a block sets the static flag for every
			// reader; only the next read clears it.
			if(line.startsWith("#@fileSync")){
				fileSync = 1;
				continue;
			}else if(line.length() > 0){
				// The property is created at the first non-blank line of a block and reused until
				// a key line completes it.
				if(propExists == false){
					tempProperty = new Property();
					propExists = true;
				}
				//if line starts with #, and all line with # till a line having = OR within the bracket of display type
				if(line.indexOf("#") == 0){				

					while(line.contains("#@")){ //while there are optional literals to be processed

						// split takes keyValSep as a regular expression, so everything after the
						// first @ is split at each occurrence of the separator.
						attributeValue = line.substring(line.indexOf("@") + 1).split(keyValSep); // splits attribute into key and value

						// Names are matched with contains, so a name holding one of these words
						// also sets that attribute; #@helpText=x, for example, is read as help.
						if(attributeValue[0].contains("label") && (attributeValue.length > 1)){
							tempProperty.setLabel(attributeValue[1].trim());
						}

						if(attributeValue[0].contains("id") && (attributeValue.length > 1)){
							tempProperty.setID(attributeValue[1].trim());
						}

						if(attributeValue[0].contains("dataType") && (attributeValue.length > 1)){
						
							GridData grid = null;
							// Column data types for a grid look like (1)INT,(2)STRING: each (n)
							// gives the 1-based column, so (3) on a two-column grid throws
							// ArrayIndexOutOfBoundsException.
							if(attributeValue[1].trim().indexOf('(') > -1){
								// The existing grid is reused only when displayType=GRID came
								// earlier in the block; otherwise a new grid is made, and a later
								// displayType=GRID builds on it.
								if(tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
									grid = tempProperty.getGridData();
								}else{
									grid = new GridData();
								}
								String dataType;
								int colIndex;
								GridColumn[] columns = grid.getHeaders();
								String[] dataTypes = attributeValue[1].trim().split(",");
								for(int dTypeIndex = 0; dTypeIndex < dataTypes.length; dTypeIndex++) {
									dataType = dataTypes[dTypeIndex];
									if(dataType.indexOf('(') > -1){
										colIndex = Integer.parseInt(dataType.substring(dataType.indexOf('(') + 1, dataType.indexOf(')'))); 
										dataType = dataType.substring(dataType.indexOf(')') + 1);
										if(columns == null){
											columns = new GridColumn[grid.getNoOfColumns()];
											for(int i = 0; i < columns.length; i++){
												columns[i] = new GridColumn();
											}
											grid.setHeaders(columns);
										}
										// The type name after the closing parenthesis is mapped by
										// PropertyUtils.
										columns[colIndex - 1].setData_type(PropertyUtils.assignDataTypeValue(dataType.trim()));
									}

								}
								tempProperty.setGridData(grid);		
							}else{
								tempProperty.setData_type(PropertyUtils.assignDataTypeValue(attributeValue[1].trim()));
							}
						}

						if(attributeValue[0].contains("format") && (attributeValue.length > 1)){
							GridData grid = null;
							if(attributeValue[1].trim().indexOf('(') > -1){
								if(tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
									grid = tempProperty.getGridData();
								}else{
									grid = new GridData();
								}
								String format;
								int colIndex;
								GridColumn[] columns = grid.getHeaders();
								String[] formats = attributeValue[1].trim().split(",");
								for(int dTypeIndex = 0; dTypeIndex < formats.length; dTypeIndex++) {
									format = formats[dTypeIndex];
									if(format.indexOf('(') > -1){
										colIndex = Integer.parseInt(format.substring(format.indexOf('(') + 1, format.indexOf(')'))); 
										format = format.substring(format.indexOf(')') + 1);
										if(columns == null){
											columns = new GridColumn[grid.getNoOfColumns()];
											for(int i = 0; i < columns.length; i++){
												columns[i] = new GridColumn();
											}
											grid.setHeaders(columns);
										}
										columns[colIndex - 1].setFormat(format.trim());
									}
								}
								tempProperty.setGridData(grid);		
							}
							// The whole format text is stored on the property as well, with or
							// without per-column parts.
							tempProperty.setFormat(attributeValue[1].trim());
						}

						// Only the name counts, so #@required=false also marks the property
						// required.
						if(attributeValue[0].contains("required")){
							tempProperty.setRequired(true);
						}
						if(attributeValue[0].contains("scope") && (attributeValue.length > 1)){
							tempProperty.setDisplay_scope(PropertyUtils.assignScopeValue(attributeValue[1].trim()));
						}
						if(attributeValue[0].contains("displayType") && (attributeValue.length > 1)){

							tempAttValue = attributeValue[1];

							String disTypeStr = tempAttValue.trim();

							// Parameters in parentheses are cut off to get the display type name:
							// LIST(a,b) gives LIST.
							if(tempAttValue.indexOf('(') > -1){
								disTypeStr = tempAttValue.substring(0, tempAttValue.indexOf('(')).trim();
							}
							strArr = null;
							// SET(;)(a;b;c) gives separator ; and initial value a;b;c, taken from
							// the second pair of parentheses; a later key line sets the value
							// again.
							if(disTypeStr.equalsIgnoreCase("SET")){
								if(tempAttValue.indexOf('(') < 0){
									throw new SCException("Display Type Set parameters not defined as required");
								}
								String sep = tempAttValue.substring(tempAttValue.indexOf('(') + 1, tempAttValue.indexOf(')'));

								if(sep == null){
									throw new SCException("Display Type Set parameters not defined as required");
								}
								String temp = tempAttValue.substring(tempAttValue.indexOf('(') + 1);
								if(temp.indexOf('(') > -1){
									temp = temp.substring(temp.indexOf('(') + 1, temp.lastIndexOf(')'));

								}
								tempProperty.setValSeparator(sep);
								tempProperty.setValue(temp);
							}else
								if(disTypeStr.equals("LIST") || disTypeStr.equals("MULTILIST") || disTypeStr.equals("CHECKBOX")
										|| disTypeStr.equals("RADIOBUTTON")){
									// These names are compared case-sensitively, unlike SET.
									// LIST(a,b,c) gives the list of values a, b and c; a list
									// without parentheses or with empty ones throws SCException.
									if(tempAttValue.indexOf('(') < 0){
										throw new SCException("Display Type " + disTypeStr + " parameters not defined as required");
									}	
									String temp = tempAttValue.substring(tempAttValue.indexOf('(') + 1, tempAttValue.indexOf(')'));

									if(temp == null || temp.trim().length() == 0){
										throw new SCException("Display Type " + disTypeStr +" parameters not defined as required");
									}
									strArr = temp.split(",");
								}else
									if(disTypeStr.equals("GRID")){

										// GRID(2,3) gives 2 rows and 3 columns; a count that is
										// not an integer throws SCException, and these two numbers
										// also become the property's list of values.
										String temp = tempAttValue.substring(tempAttValue.indexOf('(') + 1,tempAttValue.indexOf(')'));
										if(temp == null || temp.trim().length() == 0){
											throw new SCException("Display Type " + disTypeStr +" parameters not defined as required");
										}
										strArr = temp.split(",");
										String[] headerArr;
										GridColumn[] columns;
										String headerStr = null;
										GridData grid = tempProperty.getGridData();
										if(grid == null){
											grid = new GridData();
										}
										try {
											grid.setNoOfRows(Integer.parseInt(strArr[0]));
											grid.setNoOfColumns(Integer.parseInt(strArr[1]));
										} catch (NumberFormatException e) {

											throw new SCException("Number of rows and columns for Grid requires interger data");
										}
										// GRID(2,3) HEADER(A,B,C) names three columns; the header
										// text runs to the last closing parenthesis, and a count
										// that differs from the column count throws SCException.
										if(tempAttValue.indexOf("HEADER") > 0){
											headerStr = tempAttValue.substring(tempAttValue.indexOf("HEADER") + "HEADER".length() + 1, tempAttValue.lastIndexOf(')'));
											headerArr = headerStr.split(",");
											if(headerArr == null ||  headerArr.length != grid.getNoOfColumns()){
												throw new SCException("Display Type Grid parameters not defined as required");
											}

											String header;
											GridColumn column;
											// A new header array replaces any columns made
											// earlier, so column types set before this line are
											// dropped.
											columns = new GridColumn[grid.getNoOfColumns()];
											for(int i = 0; i < headerArr.length; i++) {
												header = headerArr[i];
												column = new GridColumn();
												column.setHeader(header);
												columns[i] = column;
											}
											grid.setHeaders(columns);
										}
										tempProperty.setGridData(grid);
									}
							
							tempProperty.setDisplay_type(PropertyUtils.assignDisplayTypeValue(disTypeStr));
							tempProperty.setListOfValues(strArr);	
						}

						if(attributeValue[0].contains("errorMessage") && (attributeValue.length>1)){
							tempProperty.setErrorMessage(attributeValue[1].trim());
						}

						if(attributeValue[0].contains("default") && (attributeValue.length>1)){
							tempProperty.setDefaultValue(attributeValue[1].trim());
						}

						if(attributeValue[0].contains("valRange") && (attributeValue.length>1)){
							String temp = attributeValue[1].trim();
							// -(5) excludes 5; (1-10)-(5) includes 1-10 and excludes 5; 1-10
							// without parentheses is an include range as written.
							if(temp.indexOf('-') == 0){
								tempProperty.setExcludeRange(temp.substring(temp.indexOf('(')+1, temp.indexOf(')')));
							}else if(temp.charAt(0) == '('){
								tempProperty.setIncludeRange(temp.substring(1, temp.indexOf(')')));
								temp = temp.substring(temp.indexOf(')')+1);

								if(temp.indexOf('-') != -1){
									tempProperty.setExcludeRange(temp.substring(temp.indexOf('(')+1, temp.indexOf(')')));
								}							
							}else{
								tempProperty.setIncludeRange(temp);
							}
						}

						if(attributeValue[0].contains("lenRange") && (attributeValue.length>1)){
							String[] minMaxLength = null;
							// 3-20 gives minimum 3 and maximum 20; a value without a hyphen is a
							// minimum only.
							if(attributeValue[1].trim().contains("-")){
								minMaxLength = attributeValue[1].trim().split("-");
							}
							if(minMaxLength == null){
								tempProperty.setMinlength(attributeValue[1].trim());
							}else{
								tempProperty.setMinlength(minMaxLength[0].trim());
								if(minMaxLength.length > 1){
									tempProperty.setMaxLength(minMaxLength[1].trim());
								}
							}
						}

						// Any name containing sync marks the property for copying to linked files.
						if(attributeValue[0].contains("sync")){
							tempProperty.setSync((byte) 1);
						}

						if(attributeValue[0].contains("help") && (attributeValue.length>1)){
							// A help value ending in a backslash continues on the next line: the
							// lines are joined with newlines and the backslashes kept, which is
							// how toString writes them back.
							StringBuffer helpBuffer = new StringBuffer(attributeValue[1]);
							String helpLine = attributeValue[1];
							while (helpLine != null &&  helpLine.trim().endsWith("\\")){
								helpLine = tokenizer.nextToken().trim();
								helpBuffer.append("\n" + helpLine);
							}
							tempProperty.setToolTip(helpBuffer.toString());
						}

						// Each annotation is followed by reading the next non-blank line, so an
						// annotation that ends the comment throws NoSuchElementException.
						line = tokenizer.nextToken().trim();

						while(line!= null && line.length() < 1){
							line = tokenizer.nextToken().trim();
						}
					}
					// A plain # line joins the pending comment; a newline separates lines once the
					// buffer holds more than one character.
					if(line.startsWith("#") == true){

						if(propComment == null)
							propComment = new StringBuffer();

						if(propComment.length()>1){
							propComment.append("\n");
						}
						propComment.append(line);
					}
					// A line holding the separator completes the property, even a # line: # note:
					// x=y becomes key # note: x with value y.
					if(line.contains(keyValSep)){
						// The separator is treated as a set of delimiter characters, so a value
						// containing it splits into more tokens and the last one becomes the
						// value: url=a=b gives value b, and Key= sets a key without a value.
						StringTokenizer tokens = new StringTokenizer(line.trim(), keyValSep);
						while(tokens.hasMoreTokens()){
							setValue(tempProperty, line, tokens, tokenizer);
						}
						if(propComment != null){
							tempProperty.setComment(propComment.toString());
							propComment = null;
						}
						if(props == null){
							props = new ArrayList<Property>();
						}

						String label = tempProperty.getLabel();

						// A label longer than 50 characters is cut to 50, and the full text
						// becomes the tooltip when none was given.
						if(label != null && (label.length() > 50)){
							if(tempProperty.getToolTip() == null){
								tempProperty.setToolTip(label);
							}
							label = label.substring(0, 50);
							tempProperty.setLabel(label);
						}
						props.add(tempProperty);
						tempProperty = null;
						propExists = false;
					}
				}else if(line.contains(keyValSep)){
					StringTokenizer tokens = new StringTokenizer(line.trim(), keyValSep);
					while(tokens.hasMoreTokens()){
						setValue(tempProperty, line, tokens, tokenizer);
					}
					if(propComment != null){
						tempProperty.setComment(propComment.toString());
						propComment = null;
					}
					if(props == null){
						props = new ArrayList<Property>();
					}

					String label = tempProperty.getLabel();

					if(label != null && (label.length() > 50)){
						// This branch keeps 49 characters and sets no tooltip.
						label = label.substring(0, 49);
						tempProperty.setLabel(label);
					}

					props.add(tempProperty);
					tempProperty = null;
					propExists = false;
				}
			}
		}
		return props;
	}
	/*
	 * @param tempProperty
	 * @param line
	 * @param keyValTokenizer
	 * @param lineTokenizer
	 */
	private void setValue(Property tempProperty, String line, StringTokenizer keyValTokenizer, StringTokenizer lineTokenizer) {

		// Called once per token of the key line: the first call takes the key, later calls take
		// the value, each overwriting the one before.
		if(tempProperty.getKey() == null){
			tempProperty.setKey(keyValTokenizer.nextToken());

		}else{
			if( tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
				String [] rowData;
				GridData grid = tempProperty.getGridData();
				// Grid rows come from the value and the comment lines after it: with GRID(2,2),
				// Pairs=a,b followed by a backslash and then c,d gives rows [a,b] and [c,d]. The
				// continuation line is taken from the comment's own tokenizer, so it is not parsed
				// again as a property.
				line = keyValTokenizer.nextToken();
				// Sized from the declared rows and columns; more rows or cells than declared throw
				// ArrayIndexOutOfBoundsException, and missing cells stay null.
				String[][] data = new String[grid.getNoOfRows()][grid.getNoOfColumns()];
				int rowCounter = 0;

				rowData = null;
				String temp = null;
				while (line != null){

					if(line.trim().endsWith("\\")){
						// The row is cut at its first backslash.
						temp = line.substring(0, line.indexOf('\\'));
					}else{
						temp = line;
					}


					rowData = temp.trim().split(",");
					for(int colIndex = 0; colIndex < rowData.length; colIndex++){
						data[rowCounter][colIndex] = rowData[colIndex];
					}
					if(line.trim().endsWith("\\")){
						line = lineTokenizer.nextToken().trim();
						rowCounter++;
					}else{
						break;
					}
				}
				grid.setData(data);

			}else{
				// For other types the value is this token; with several tokens the last wins.
				tempProperty.setValue(keyValTokenizer.nextToken());
			}
		}
	}

	/**
	 * @param parent Prent Object
	 * @param child group containing properties at current level
	 * @param properties : List to be set to properties of an object whose annotation has been parsed
	 */

	public void addTemplate(PropertyGroup parent, PropertyGroup child, List<Property> properties){

		// Nothing is done when either the properties or the group are missing.
		if((properties == null) || (child == null))
			return;
		List<Property> temp = child.getSectionEntries();

		if((temp == null) || (temp.size() == 0)){
			child.setSectionEntries(properties);
		}else{
			// New properties are appended to the group's existing list in place, after those of
			// earlier comments.
			for(Property prop : properties){
				temp.add(prop);
			}
			child.setSectionEntries(temp);
		}
	}

	/**
	 * @param parent : parent group to which the child is added, or null for the top level
	 * @param child : group to be added
	 */

	public void addFolder(PropertyGroup parent, PropertyGroup child){

		// A group matching an existing one by exact name and id replaces it in place; any other
		// group is appended, to the top-level list, created here on first use, or to parent's
		// groups.
		if(parent == null){
			if(propGroupList == null || propGroupList.size() <= 0){
				if(propGroupList == null){
					propGroupList = new ArrayList<PropertyGroup>();
				}
				propGroupList.add(child);
			}else{
				boolean isExist = false;
				for(int i=0; i<propGroupList.size(); i++){
					if(propGroupList.get(i).getSectionName().equals(child.getSectionName())){
						if(propGroupList.get(i).getId() == child.getId()){
							propGroupList.set(i, child);
							isExist = true;
							break;
						}
					}
				}
				if(!isExist){
					propGroupList.add(child);
				}
			}
		}else{
			List<PropertyGroup> tempFolders = parent.getPropertyGroups();
			if(tempFolders == null){
				parent.addPropertyGroup(child);
			}else{
				boolean isSubFolderExist = false;
				for(int i=0; i<tempFolders.size(); i++){
					// Without a break, every entry with the same name and id is replaced by child.
					if(tempFolders.get(i).getSectionName().equals(child.getSectionName())){
						if(tempFolders.get(i).getId() == child.getId()){
							isSubFolderExist = true;
							tempFolders.set(i, child);
						}
					}
				}
				if(!isSubFolderExist){
					parent.addPropertyGroup(child);
				}
			}
		}
	}

	/**
	 * @param parent : The Parent Object of object to be created
	 * @param sectionName : Name of the node to be created
	 * @param nodeId : id of the node to be created
	 * @return 
	 */

	public PropertyGroup createFolder(PropertyGroup parent, String sectionName, int nodeId){

		PropertyGroup temp = null;
		List<PropertyGroup> folders = null;
		// Looks up sectionName in parent's groups, or in the top-level list when parent is null.
		if(parent == null){
			folders = this.propGroupList;
		}else{
			folders = parent.getPropertyGroups();
		}

		if(folders != null && folders.size() > 0){
			for(int i=0; i<folders.size(); i++){
				// The first group with the same name is returned whatever its id, and nodeId is
				// then not used.
				if(folders.get(i).getSectionName().equals(sectionName)){
					temp = folders.get(i);
					return temp;
				}

			}
		}

		try {
			// A new group gets the given id; a RemoteException from the constructor is only
			// printed.
			temp = new PropertyGroup();
			temp.setId(nodeId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		temp.setSectionName(sectionName);

		return temp;
	}

	/**
	 * Rebuilds a comment, replacing the annotations and key line of each property found in prop
	 * with that property's toString text. Lines before a property block, blocks without a key line
	 * and trailing lines are written as they were; lines are joined with the platform line
	 * separator. With no properties the comment comes back unchanged.
	 */
	public String updateComment(String comment, List<Property> prop)
	throws SCException{

		boolean propExists = false;
		if(prop == null){
			return comment;
		}

		// lineCounter counts lines buffered in commentStore, and commentIndex marks where the
		// current property's first annotation sits in that buffer, so the old annotations can be
		// dropped when the key matches.
		int lineCounter = 0, commentIndex = 0;

		StringBuffer updatedComment = new StringBuffer();
		List<String> commentStore = new ArrayList<String>();

		StringTokenizer tokenizer = new StringTokenizer(comment, "\n"); //to generate each line as a token
		String line, key;
		Property tempProperty = null;

		while(tokenizer.hasMoreTokens()){
			line = tokenizer.nextToken();
			if(line != null){
				line = line.trim();
			}

			// Blank lines are skipped and never copied into the result.
			while (line != null && line.length() < 1){
				line = tokenizer.nextToken();
				if(line != null){
					line = line.trim();
				}
			} 

			commentStore.add(line);
			lineCounter++;
			if(line.length() > 0){

				if(line.indexOf("#") == 0){				

					while(line.startsWith("#@")){

						// A #@fileSync line writes out the buffered lines as they are and starts a
						// fresh block.
						if(line.indexOf("#@fileSync") == 0){

							for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
								updatedComment.append(commentStore.get(addIndex));
								updatedComment.append(System.getProperty("line.separator"));
							}

							commentStore.clear();

							propExists = false;
							lineCounter = commentIndex = 0;
						}else
						if(propExists == false){
							if(lineCounter > 0){
								// The first annotation is the last buffered line, so its index is
								// lineCounter - 1.
								commentIndex = lineCounter -1;
							}
							propExists = true;
						}
						// Backslash-ended annotation lines, such as a long help text, are skipped
						// to the line after them.
						while (line.trim().endsWith("\\")){
							line = tokenizer.nextToken();

							if(line != null){
								line = line.trim();
							}
						}
						// When the comment ends inside annotations, the last annotation line is
						// handled as if it were a key line.
						if(!tokenizer.hasMoreTokens()){
							break;
						}

						line = tokenizer.nextToken();
						if(line != null){
							line = line.trim();
						}
					}
					// Only the first annotation of a block was buffered; later ones were read past
					// in the loop above.
					if(line != null && line.contains(keyValSep)){
						StringTokenizer tokens = new StringTokenizer(line.trim(), keyValSep);
						boolean isMatch = false;
						if(tokens.hasMoreTokens()){
							key = tokens.nextToken();
							for(int propIndex = 0; propIndex < prop.size(); propIndex++){
								tempProperty = prop.get(propIndex);
								if(tempProperty.getKey().equals(key)){

									// Continuation lines of a multi-line value are skipped, since
									// toString writes the whole value.
									while (line.endsWith("\\")){
										line = tokenizer.nextToken();
									}
									String propertyInStr = toString(tempProperty, keyValSep);
									// Drops the buffered annotation line; for # note, #@label=End,
									// EndTime=24 with EndTime now 99, the result is # note and
									// then the toString block, here #@label=End and EndTime=99.
									for(int deleteIndex = commentStore.size() - 1; deleteIndex >= commentIndex; deleteIndex--){
										commentStore.remove(deleteIndex);
									}

									for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
										updatedComment.append(commentStore.get(addIndex));
										updatedComment.append(System.getProperty("line.separator"));
									}

									updatedComment.append(propertyInStr);
									updatedComment.append(System.getProperty("line.separator"));
									isMatch = true;
									break;
								}
							}
							if(isMatch == false){
								// An unmatched key writes the buffered lines and its key line.
								for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
									updatedComment.append(commentStore.get(addIndex));
									updatedComment.append(System.getProperty("line.separator"));
								}
								updatedComment.append(line);
								updatedComment.append(System.getProperty("line.separator"));
							}
							commentStore.clear();

							propExists = false;
							lineCounter = commentIndex = 0;

						}
					}
				}else if(line != null && line.contains(keyValSep)){
					// A key line with no annotation before it, compared exactly, case included.
					StringTokenizer tokens = new StringTokenizer(line.trim(), keyValSep);
					boolean isMatch = false;
					if(tokens.hasMoreTokens()){
						key = tokens.nextToken();
						for(int propIndex = 0; propIndex < prop.size(); propIndex++){
							tempProperty = prop.get(propIndex);
							if(tempProperty.getKey().equals(key)){
								while (line.endsWith("\\")){
									line = tokenizer.nextToken();
								}
								if(propExists == false){
									// With no annotations the key line is the last buffered line;
									// it is removed and replaced by the toString block.
									commentStore.remove(commentStore.size() - 1);
								}
								String propertyInStr = toString(tempProperty, keyValSep);

								for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
									updatedComment.append(commentStore.get(addIndex));
									updatedComment.append(System.getProperty("line.separator"));
								}

								updatedComment.append(propertyInStr);
								updatedComment.append(System.getProperty("line.separator"));
								isMatch = true;
								break;
							}
						}
						if(isMatch == false){
							for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
								updatedComment.append(commentStore.get(addIndex));
								updatedComment.append(System.getProperty("line.separator"));
							}
						}
						commentStore.clear();

						propExists = false;
						lineCounter = commentIndex = 0;
					}
				}
			}
		}
		// Lines after the last key line are written out unchanged.
		for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
			updatedComment.append(commentStore.get(addIndex));
			updatedComment.append(System.getProperty("line.separator"));

		}

		return updatedComment.toString();

	}

	/**
	 * @param line
	 * @param tempProperty
	 * @param updatedComment
	 * @param commentStore
	 * @param commentIndex
	 * @param tokenizer
	 */
	private void updateValue(String line, Property tempProperty, StringBuffer updatedComment, List<String> commentStore, int commentIndex,
			StringTokenizer tokenizer) {
		// For a grid property, lines are taken from the tokenizer until one no longer ends with a
		// backslash, then the buffered lines from commentIndex on are dropped, the rest written,
		// and the property's toString block appended.
		while (line.endsWith("\\")){
			if(tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID ){ //NEED TO CHANGE
				line = tokenizer.nextToken();
			}
		}
		String propertyInStr = toString(tempProperty, keyValSep);

		for(int deleteIndex = commentStore.size() - 1; deleteIndex >= commentIndex; deleteIndex--){
			commentStore.remove(deleteIndex);
		}

		for(int addIndex = 0; addIndex < commentStore.size(); addIndex++){
			updatedComment.append(commentStore.get(addIndex));
			updatedComment.append(System.getProperty("line.separator"));
		}

		updatedComment.append(propertyInStr);
		updatedComment.append(System.getProperty("line.separator"));
	}

	public String toString(Property property, String delim){
		if(property == null)
			return null;	

		// Builds the block updateComment writes back: annotation lines in a fixed order (sync,
		// help, label, default, dataType, displayType, errorMessage, format, required, id, scope,
		// valRange, lenRange), then the key, delim and value, joined with the platform line
		// separator.
		StringBuffer str = new StringBuffer();
		int i;

		byte sync = property.getSync();
		if(sync == 1){
			str.append("#@sync");
			str.append(System.getProperty("line.separator"));
		}

		String toolTip = property.getToolTip();
		if(toolTip != null && toolTip.length() > 0){
			str.append("#@help=" +toolTip);
			str.append(System.getProperty("line.separator"));
		}

		String label = property.getLabel();
		if(label != null && label.length() > 0){
			str.append("#@label=" +label);
			str.append(System.getProperty("line.separator"));
		}

		String defaultValue = property.getDefaultValue();
		if(defaultValue != null && defaultValue.length() > 0){
			str.append("#@default=" +defaultValue);
			str.append(System.getProperty("line.separator"));
		}

		byte dataType = property.getData_type();
		// A data type of -1 means none was set, and no line is written.
		if(dataType != -1){
			str.append("#@dataType=" + PropertyUtils.assignDataTypeStr(dataType));
			str.append(System.getProperty("line.separator"));
		}

		byte displayType = property.getDisplay_type();
		String[] listOfValues = property.getListOfValues();
		StringBuffer strList = null;

		if(displayType == Constants.DISPLAY_TYPE_PASSWORD){
			str.append("#@displayType=PASSWORD");
			str.append(System.getProperty("line.separator"));
		}

		if(displayType == Constants.DISPLAY_TYPE_DROPDOWNLIST){
			if(listOfValues != null){
				strList = new StringBuffer();
				// Values are joined with commas and the trailing comma cut off; an empty array
				// makes substring(0, -1) throw StringIndexOutOfBoundsException.
				for(int i1 = 0; i1 < listOfValues.length; i1++) {
					strList.append(listOfValues[i1] + ",");
				}
				str.append("#@displayType=DROPDOWNLIST(" + strList.substring(0,strList.length()-1) + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		if(displayType == Constants.DISPLAY_TYPE_MULTILIST){
			if(listOfValues != null){
				strList = new StringBuffer();
				for(i = 0; i < listOfValues.length; i++) {
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=MULTILIST(" + strList.substring(0,strList.length()-1) + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		if(displayType == Constants.DISPLAY_TYPE_LIST){
			if(listOfValues != null){
				strList = new StringBuffer();
				for(i = 0; i < listOfValues.length; i++) {
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=LIST(" + strList.substring(0,strList.length()-1) + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		if(displayType == Constants.DISPLAY_TYPE_CHECKBOX){
			if(listOfValues != null){
				strList = new StringBuffer();
				for(i = 0; i < listOfValues.length; i++) {
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=CHECKBOX(" + strList.substring(0,strList.length()-1) + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		if(displayType == Constants.DISPLAY_TYPE_RADIOGROUP){
			if(listOfValues != null){
				strList = new StringBuffer();
				for(i = 0; i < listOfValues.length; i++) {
					strList.append(listOfValues[i] + ",");
				}
				// Written as RADIOBUTTON, the name parseAnnotations accepts for this list type.
				str.append("#@displayType=RADIOBUTTON(" + strList.substring(0,strList.length()-1) + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		// Only the separator is written; the key line carries the items.
		if(displayType == Constants.DISPLAY_TYPE_SET){
			String sep = property.getValSeparator();
			if(sep != null){
				str.append("#@displayType=SET(" + sep + ")");
				str.append(System.getProperty("line.separator"));
			}		
		}

		if(displayType == Constants.DISPLAY_TYPE_GRID){
			GridData gridData = property.getGridData();
			int rows = gridData.getNoOfRows();
			int cols = gridData.getNoOfColumns();
			// A grid with no rows or no columns writes no displayType line. Otherwise 2 rows, 2
			// columns, headers A and B and a type on column 2 give GRID(2,2) HEADER(A,B) and then
			// a #@dataType line with (2) and that type's name; this order matters because
			// parseAnnotations only adds column types to a grid already set as GRID.
			if(rows > 0 && cols > 0){
				str.append("#@displayType=GRID(" + rows + "," + cols + ")");
				GridColumn[] headers = gridData.getHeaders();
				boolean isHeader = false;
				if(headers != null){
					for(int i1=0; i1<headers.length; i1++){
						if(headers[i1].getHeader() != null){
							if(i1 > 0 ){
								str.append(",");
							}else{
								str.append(" " + "HEADER" + "(");
								isHeader = true;
							}
							str.append(headers[i1].getHeader());
						}
					}
					if(isHeader){
						str.append(")");
					}
					boolean isDataType = false;
					for(int i1 = 0; i1 < headers.length; i1++) {
						if(headers[i1].getData_type() != -1){
							if(!isDataType){
								str.append(System.getProperty("line.separator") + "#@dataType=(" + (i1 + 1) + ")" + PropertyUtils.assignDataTypeStr(headers[i1].getData_type()));
								isDataType = true;
							}else{
								str.append(",(" + (i1 + 1) + ")" +PropertyUtils.assignDataTypeStr(headers[i1].getData_type()));
							}
						}
					}
				}
				str.append(System.getProperty("line.separator"));
			}
		}

		String errorMessage = property.getErrorMessage();
		if(errorMessage != null && errorMessage.length() > 0){
			str.append("#@errorMessage=" +errorMessage);
			str.append(System.getProperty("line.separator"));
		}

		String format = property.getFormat();
		if(format != null && (format.length() > 0)){
			str.append("#@format=" + format);
			str.append(System.getProperty("line.separator"));
		}

		String ID = property.getID();
		boolean isRequired = property.getIsRequired();
		if(isRequired == true){
			// Written as #@required=true, although parseAnnotations reads the name alone.
			str.append("#@required=" + isRequired);
			str.append(System.getProperty("line.separator"));
		}

		if(ID != null && ID.length() > 0){
			str.append("#@id=" +ID);
			str.append(System.getProperty("line.separator"));
		}

		byte displayScope = property.getDisplay_scope();
		if(displayScope == Constants.DISPLAY_SCOPE_PRIVATE){
			str.append("#@scope=PRIVATE");
			str.append(System.getProperty("line.separator"));
		}
		if(displayScope == Constants.DISPLAY_SCOPE_PROTECTED){
			str.append("#@scope=PROTECTED");
			str.append(System.getProperty("line.separator"));
		}
		if(displayScope == Constants.DISPLAY_SCOPE_PUBLIC){
			str.append("#@scope=PUBLIC");
			str.append(System.getProperty("line.separator"));
		}

		String includeRange = property.getIncludeRange();
		String excludeRange = property.getExcludeRange(); 

		if(includeRange != null || excludeRange != null){
			// Written as (include)-(exclude), the form the valRange parsing splits.
			str.append("#@valRange=");
			if (includeRange != null){
				str.append("(" + includeRange + ")");
			}
			if(excludeRange != null){
				str.append("-(" + excludeRange + ")");
			}

			str.append(System.getProperty("line.separator"));
		}

		String minlength = property.getMinlength();
		String maxLength = property.getMaxLength();

		// Minimum and maximum are written as min-max, the form the lenRange parsing splits at its
		// hyphen.
		if(minlength != null){
			str.append("#@lenRange=" + minlength);
		}
		if(maxLength != null){
			str.append("-" + maxLength);
		}

		if(minlength != null || maxLength != null){
			str.append(System.getProperty("line.separator"));
		}
		String key = property.getKey();

		String value = property.getValue();

		str.append(key + delim);

		if(property.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
			GridData grid = property.getGridData();
			String[][] data = grid.getData();
			// A grid without a text value is written from its cells, rows ending in a backslash
			// and line break; otherwise the text value is written as it is.
			if(value == null){
				for(int rowIndex = 0; rowIndex < grid.getNoOfRows(); rowIndex++){
					if(rowIndex > 0){
						str.append("\\");
						str.append(System.getProperty("line.separator"));
					}
					for(int colIndex = 0; colIndex < grid.getNoOfColumns(); colIndex++){
						if(colIndex > 0){
							str.append(",");
						}
						str.append(data[rowIndex][colIndex]);
					}

				}
			}else{

				str.append(value);
			}

		}else{
			// A null value leaves the line ending with the separator.
			if(value != null){
				str.append(value);
			}

		}

		return str.toString();
	}

	public static void main(String[] args) {
		
		// Demo run: EndTime in section EndTime with id 24 is set to 24 and then 999, with flag 1
		// so each edit is queued for linked copies. The second save reuses the tree from read, so
		// it sees the first change.
		String modifiedData = null;
		try {
			
			String path = ("D:\\Schedulerinfo.xml");
			XMLReader repCntr = new XMLReader();
			repCntr.read(path, "=");
			modifiedData  = "EndTime^24~|EndTime~|24~|1";	
			repCntr.save(modifiedData, path, "=");
			modifiedData  = "EndTime^24~|EndTime~|999~|1";	
			repCntr.save(modifiedData, path, "=");
		} catch (SCException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints each group's name^id, its keys and values, then its child groups, recursively, to
	 * standard output.
	 */
	private static void print(List<PropertyGroup> prpGrps) {


		if(prpGrps != null){
			System.out.println("size: " +prpGrps.size());
			for (int i = 0; i < prpGrps.size(); i++) {
				PropertyGroup prpGrp = prpGrps.get(i);
				System.out.println(prpGrp.getSectionName() + "^" + prpGrp.getId() );
				List<Property> props = prpGrp.getSectionEntries();
				if(props != null){
					System.out.println("props size " + props.size());
					for (int j = 0; j < props.size(); j++) {
						System.out.println(props.get(j).getKey());
						System.out.println(props.get(j).getValue());
					}

				}
				System.out.println("child of " + "prpgrp");
				print(prpGrp.getPropertyGroups());
			}
		}
	}

	public Document getDC() throws SCException{
		// Returns the document as loaded, with the SC attributes read added, not the cleaned copy
		// written by save.
		System.out.println("XMLREader... + "+ dc);
		return dc;
	}
	
	public void setDC(Document doc) throws SCException{
		// The next save clones this document; one without SC attributes matches no group, so the
		// tree's values are not written into it.
		dc = doc;
	}

}
