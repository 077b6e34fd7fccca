/*
 * Parses an INI-style configuration file into a list of PropertyGroup sections, where "#@"
 * annotation lines describe the Property that follows them. It writes changed values back as
 * whole-file text and pushes the changes to the copies listed in a sibling ".lnk" file. read walks
 * the file line by line and calls readPropGroup at each "[section]" header to close the previous
 * section. Both save entry points read only if no groups are held yet, then apply the changes
 * through modifyProperty, rewrite the file through save(path) and toString, and finally call
 * updatePropOnOthNodes. The parse state lives in fields that persist between calls, and the
 * fileSync flag is static, so every instance shares it. Reads hold a shared file lock and writes
 * an exclusive one, and each waits in one-second steps until the lock is granted.
 */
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.jdom.Document;

/**
 * @uml.dependency   supplier="com.evdelia.data.PropertyGroup"
 */
public class INIReader implements IConfigReadWrite {
	
	/**
	 * Group id counter, reset to 0 by each read and incremented for every group created, so ids
	 * follow creation order.
	 */
	private int nodeId;
	/**
	 * True once a header has been seen in the current read. It decides whether leftover properties
	 * join the last section or form a section of their own, and read clears it at the end.
	 */
	private boolean sectionFound = false;
    private boolean secSyncFound = false;
	/**
	 * Null until the first read, and both save methods use that to decide whether to parse the
	 * file first. Later saves edit these groups in memory rather than rereading the file.
	 */
	private List<PropertyGroup> propGroupList =null; //stores property-group
	/**
	 * Key/value separator of the last read, reused by save(path) when it writes each key line
	 * back.
	 */
	private String separator =null;
	// syncValList use at node machine having lnk files for other node
	private StringBuffer syncValList =null;
	/**
	 * The group most recently created by readPropGroup or by read's fallback for files without
	 * headers.
	 */
	private PropertyGroup thisSection;
	/**
	 * Properties read since the last header. They are handed to a group when the next header
	 * arrives or at end of file.
	 */
	private List<Property> propertyBag= new ArrayList<Property>();	
    private static byte fileSync=0;
    /**
     * Plain "#" comment lines collected for the next property, or null when none are pending.
     */
    private StringBuffer comment;
    /**
     * Set by the first header ever parsed and never cleared by read. save(path) writes "[name]"
     * lines only when it is true, so files without headers are written back without headers.
     */
    private boolean isSectionFile = false;
    /**
     * Files saved in the save in progress, shared with the readers that save its linked copies, so
     * that files whose link files name each other are saved once. Null on a caller's reader.
     */
    private Set<String> linkedPaths = null;
    

    public INIReader(){
		
		
	}
    
	/**
	 * Instance accessors over the static flag, so setting it through one reader changes it for
	 * every reader.
	 */
	public  byte getFileSync() {
		return fileSync;
	}

	public  void setFileSync(byte fileSync) {
		INIReader.fileSync = fileSync;
	}
	/**
	 * Reads ini file from location <code>path</code>.
	 * Ini files are in the format:
	 *<code>Section Name 1</code>
	 *			<code>tag=value </code>
	 * 			<code>  <br> tag=value </code>
	 * <code>Section Name 2</code>
	 * 			<code> <br> tag=value </code>
	 * 			<code> <br>tag=value </code>
	 *@param path
	 *@param keyValSep
	 *@return returns a list of PropertyGroup containing the sectionwise properties
	 *@throws SCException 
	 */

	public List<PropertyGroup> read(String path , String keyValSep) throws SCException{
		
		// Kept for save(path), which writes "key" + separator + value with it.
		separator = keyValSep;
		nodeId = 0;
		propGroupList = new ArrayList<PropertyGroup>();
		// A new list: the last group of the previous read holds the old one.
		propertyBag = new ArrayList<Property>();
		FileChannel  inChannel = null;
		// Only the first "#@fileSync" line counts; later ones leave the flag as is.
		int fileSyncLineCnt = 0;
		// The flag is static: each read sets it anew from its own file.
		setFileSync((byte)0);
		File file = new File(path);
		// Waits until a shared lock is granted. Null means the file could not be opened, and then
		// read returns an empty list.
		inChannel = getInputChannel(file);
		if(inChannel != null)
		{	
			// Both are closed however parsing ends, and closing the channel releases its lock.
			try (FileChannel lockedChannel = inChannel; BufferedReader reader = new BufferedReader(new FileReader(file)))
			{
				
				System.out.println("reader" + reader);
				String line = "";				
				while((line = reader.readLine()) != null)
				{
					// Lines are trimmed first, so indented keys, headers and annotations parse the
					// same as unindented ones.
					line = line.trim();
					
					if(line.length() > 0)
					{
						// The marker line also starts with "#@", so it passes through the
						// annotation block below like any other annotation line.
						if(fileSyncLineCnt == 0 && line.startsWith("#@fileSync"))
						{
							fileSyncLineCnt++;
							setFileSync((byte)1);
						}	
						
						// A header needs '[' first and a ']' after it. readPropGroup takes
						// everything between the first and last characters, trimmed, as the
						// section name.
						if(line.indexOf('[') == 0 && line.indexOf(']') > line.indexOf('['))
							readPropGroup(line);
						
						Property tempProperty = null; 
							
						// Any line starting with '#' opens a new Property. A run of "#@" lines
						// fills it in, and the first line after the run decides whether it is
						// kept.
						if (line.indexOf("#") == 0) {
							tempProperty = new Property();
							
							// Each pass handles one annotation and then, at the end of the loop
							// body, advances to the next non-empty line.
							while (line.startsWith("#@")) {
								// The text after '@' is split on the separator, which split treats
								// as a regex. With "=", "#@default=a=b" gives ["default","a","b"],
								// so only "a" is used as the value.
								String[] attributeValue = line.substring(
										line.indexOf('@') + 1).split(
										keyValSep);

								// The tests below are independent ifs matched with contains, so an
								// annotation name that holds several keywords sets each of them.
								if (attributeValue[0].contains("label")
										&& attributeValue.length > 1) {																
								tempProperty.setLabel(attributeValue[1].trim());								
								}

								if (attributeValue[0].contains("id")
										&& attributeValue.length > 1) {
									tempProperty.setID(attributeValue[1].trim());
								}

								if (attributeValue[0].contains("dataType")
										&& attributeValue.length > 1) {

									GridData grid = null;
									// A value with '(' gives per-column grid types such as
									// "(1)INT,(2)STRING". For example, "(2)STRING" parses to
									// colIndex 2, so columns[1] gets type STRING.
									if (attributeValue[1].trim().indexOf('(') > -1) {
										// The existing grid is reused only when a displayType GRID
										// line came earlier. Otherwise a fresh GridData is made,
										// and its column count is whatever it starts with.
										if (tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
											grid = tempProperty.getGridData();
										} else {
											grid = new GridData();
										}
										GridColumn[] columns = grid.getHeaders();								
										String[] dataTypes = attributeValue[1].trim().split(",");
										for (int dTypeIndex = 0; dTypeIndex < dataTypes.length; dTypeIndex++) {
											String dataType = dataTypes[dTypeIndex];	
											if (dataType.indexOf('(') > -1) {
												// Column numbers in the file start at 1, so n maps
												// to headers[n-1].
												int colIndex = Integer.parseInt(dataType.substring(dataType.indexOf('(')+1, dataType.indexOf(')')));
												dataType = dataType.substring(dataType.indexOf(')')+ 1);										
												// Headers are created on demand, one per declared
												// column, when the displayType line did not already
												// make them.
												if (columns == null){
													columns = new GridColumn[grid.getNoOfColumns()];
													for (int i = 0; i < columns.length; i++) {
														columns[i] = new GridColumn();
													}
													grid.setHeaders(columns);
												}
												columns[colIndex - 1].setData_type(PropertyUtils.assignDataTypeValue(dataType.trim()));															
											}								
										}
										tempProperty.setGridData(grid);
									} else {
										tempProperty.setData_type(PropertyUtils.assignDataTypeValue(attributeValue[1].trim()));
								}
								}

								if (attributeValue[0].contains("format")
										&& attributeValue.length > 1) {							
									GridData grid = null;
									// Per-column formats use the same "(n)text" form as per-column
									// data types.
									if (attributeValue[1].trim().indexOf('(') > -1) {
										if (tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
											grid = tempProperty.getGridData();	
										} else {
											grid = new GridData();
										}
										GridColumn[] columns = grid.getHeaders();								
										String[] formats = attributeValue[1].trim().split(",");
										for (int dTypeIndex = 0; dTypeIndex < formats.length; dTypeIndex++) {
											String format = formats[dTypeIndex];	
											if (format.indexOf('(') > -1) {
												int colIndex = Integer.parseInt(format.substring(format.indexOf('(')+1, format.indexOf(')')));
												format = format.substring(format.indexOf(')')+ 1);										
												if (columns == null){
													columns = new GridColumn[grid.getNoOfColumns()];
													for (int i = 0; i < columns.length; i++) {
														columns[i] = new GridColumn();
													}
													grid.setHeaders(columns);
												}
												columns[colIndex - 1].setFormat(format.trim());														
											}								
										}
										tempProperty.setGridData(grid);
									}
									// The whole annotation text is also kept as the property's own
									// format, even when it was split per column.
									tempProperty.setFormat(attributeValue[1].trim());
								}

								// "required" takes no value, so "#@required" alone marks the
								// property.
								if (attributeValue[0].contains("required")) {
									tempProperty.setRequired(true);
								}

								if (attributeValue[0].contains("scope")
										&& attributeValue.length > 1) {							
								tempProperty.setDisplay_scope(PropertyUtils.assignScopeValue(attributeValue[1].trim()));					
							}

							if (attributeValue[0].contains("displayType")
									&& attributeValue.length > 1) {

								// The name is the part before '('. For example, "LIST(a,b,c)"
								// gives name "LIST" and strArr ["a","b","c"], which become the
								// list of values below.
								String tempAttValue = attributeValue[1];
								String disTypeStr = tempAttValue.trim();
								if (tempAttValue.indexOf('(') > -1) {
									disTypeStr = tempAttValue.substring(0, tempAttValue
											.indexOf('(')).trim();
								}
								String[] strArr = null;
								// Only SET is compared ignoring case; the other names must match
								// exactly.
								if (disTypeStr.equalsIgnoreCase("SET")) {
									if (tempAttValue.indexOf('(') < 0) {
										throw new SCException("Display Type Set parameters not defined as required");
									}
									// The expected form is "SET(sep)(values)". Tracing
									// "SET(;)(a;b)": sep is ";", temp becomes ";)(a;b)" and is
									// then cut to "a;b", which is stored as the value.
									String sep = tempAttValue.substring(tempAttValue.indexOf('(')+ 1, tempAttValue.indexOf(')'));
									if (sep == null)
										throw new SCException("Display Type Set parameters not defined as required");
									String temp = tempAttValue.substring(tempAttValue.indexOf('(')	+ 1);
									if (temp.indexOf('(') > -1)
										temp = temp.substring(temp.indexOf('(')	+ 1, temp.lastIndexOf(')'));
									tempProperty.setValSeparator(sep);
									tempProperty.setValue(temp);
								} else if (disTypeStr.equals("LIST") || disTypeStr.equals("MULTILIST")
										|| disTypeStr.equals("CHECKBOX") || disTypeStr.equals("RADIOBUTTON")) {
									// LIST, MULTILIST, CHECKBOX and RADIOBUTTON need a non-empty
									// comma list in parentheses; otherwise the read fails.
									if (tempAttValue.indexOf('(') < 0) {
										throw new SCException("Display Type " + disTypeStr + " parameters not defined as required");
									}								
									String temp = tempAttValue.substring(tempAttValue.indexOf('(')+ 1, tempAttValue.indexOf(')'));
									if (temp == null || temp.trim().length() == 0)
										throw new SCException("Display Type " + disTypeStr + " parameters not defined as required");
									strArr = temp.split(",");	
								} else if (disTypeStr.equals("GRID")) {								
									// The grid form is "GRID(rows,cols) HEADER(h1,h2,...)". For
									// "GRID(3,2) HEADER(Name,Age)", temp is "3,2", giving 3 rows
									// and 2 columns.
									String temp = tempAttValue.substring(tempAttValue.indexOf('(')+ 1, tempAttValue.indexOf(')'));
									if (temp == null || temp.trim().length() == 0)
										throw new SCException("Display Type " + disTypeStr + " parameters not defined as required");
									strArr = temp.split(",");
									GridData grid = tempProperty.getGridData();
									if (grid == null)
										grid = new GridData();
									try {
									// Rows and columns must be integers, and a
									// NumberFormatException becomes an SCException.
									grid.setNoOfRows(Integer.parseInt(strArr[0]));
									grid.setNoOfColumns(Integer.parseInt(strArr[1]));
									} catch (NumberFormatException e){
										throw new SCException("Number of rows and columns for Grid requires interger data");
									}
									if (tempAttValue.indexOf("HEADER") > 0){
										// The header text runs from after "HEADER(" to the last
										// ')', which gives "Name,Age" in the example above.
										String headerStr = tempAttValue.substring(tempAttValue.indexOf("HEADER") + "HEADER".length() + 1, tempAttValue.lastIndexOf(')'));
										String[] headerArr = headerStr.split(",");
										if (headerArr == null){
											throw new SCException("Display Type Grid parameters not defined as required");
										}
										// Columns past the end of the header list get no header,
										// and extra header names are ignored.
										GridColumn[] columns = new GridColumn[grid.getNoOfColumns()];
										GridColumn column = null;
										for (int colIndex = 0; colIndex < grid.getNoOfColumns(); colIndex++) {
											column = new GridColumn();
											if (colIndex < headerArr.length){
												String header = headerArr[colIndex];
												column.setHeader(header);
											}	
											columns[colIndex] = column;
										}
										grid.setHeaders(columns);
									}																
									tempProperty.setGridData(grid);
								}
								// Every displayType sets the display type here. strArr stays null
								// for SET and for names without parameters, and for GRID it holds
								// the row and column counts.
								tempProperty.setDisplay_type(PropertyUtils.assignDisplayTypeValue(disTypeStr));
								tempProperty.setListOfValues(strArr);
							}
							
							if (attributeValue[0].contains("errorMessage") && attributeValue.length > 1) {
								tempProperty.setErrorMessage(attributeValue[1].trim());
							}
							
							 if (attributeValue[0].contains("default") && attributeValue.length > 1){
								 tempProperty.setDefaultValue(attributeValue[1].trim()); 
							 }

							if (attributeValue[0].contains("valRange") && attributeValue.length > 1) {
								
								// There are three forms. "-(x)" sets an exclude range only.
								// "(1-100)-(50)" gives include "1-100" and then exclude "50". Any
								// other text is taken whole as the include range. These forms
								// mirror what toString writes.
								String temp = attributeValue[1].trim();
								if (temp.indexOf('-') == 0){								
									tempProperty.setExcludeRange(temp.substring(temp.indexOf('(') + 1, temp.indexOf(')')));
								} else if (temp.charAt(0) == '(') {
									tempProperty.setIncludeRange(temp.substring(1, temp.indexOf(')')));
									temp = temp.substring(temp.indexOf(')') + 1);								
									if (temp.indexOf('-') != -1){
										tempProperty.setExcludeRange(temp.substring(temp.indexOf('(') + 1, temp.indexOf(')')));
									}
								} else {								
									tempProperty.setIncludeRange(temp);								
								}								
							}

							// "3-10" gives min "3" and max "10", "3" gives only the min, and "-10"
							// splits into "" and "10".
							if (attributeValue[0].contains("lenRange") && attributeValue.length > 1) {
								String[] minMaxLength = null;
								if (attributeValue[1].trim().contains("-")){
									minMaxLength = attributeValue[1].trim().split("-");
								}
								if (minMaxLength == null){		
									tempProperty.setMinlength(attributeValue[1].trim());														
								} else {	
									tempProperty.setMinlength(minMaxLength[0].trim());
									if (minMaxLength.length > 1){
										tempProperty.setMaxLength(minMaxLength[1].trim());
									}									
								}									
							}	

							//sync:added for syncronization
							if(attributeValue[0].contains("sync")) {				    
								// Marks the property as synced, so modifyProperty queues its
								// changes. secSyncFound is what carries the mark to a header that
								// follows directly.
								tempProperty.setSync((byte)1);	
								secSyncFound = true;
							}

							// A help value ending in a backslash continues onto the following raw,
							// untrimmed lines. These are joined with newlines and the backslashes
							// are kept.
							if (attributeValue[0].contains("help") && attributeValue.length > 1) {
								StringBuffer helpBuffer = new StringBuffer(attributeValue[1]);
								String helpLine = attributeValue[1];
								while (helpLine != null && helpLine.trim().endsWith("\\")){
									helpLine = reader.readLine();
									helpBuffer.append("\n" + helpLine);
								}
								tempProperty.setToolTip(helpBuffer.toString());
							}													

							// The block must be followed by a non-empty line. If the file ends
							// here, readLine returns null, trim throws, and the read fails with
							// SCException.
							line = reader.readLine().trim();
							while (line != null && line.length() < 1){
								line = reader.readLine().trim();
							}
							}
							
							// A plain comment, alone or after an annotation block, joins the pending
							// comment for the next property, and parsing moves on to the next line.
							// A newline goes between collected comment lines once the buffer holds
							// more than one character.
							if (line.charAt(0) == '#' && line.charAt(1) != '@') {
                            	// Comment lines that come before a property's annotations are
                            	// collected here too, because their line starts with '#' and
                            	// enters this block.
                            	if (comment == null) {
                            		comment = new StringBuffer();
                            	}
                            	if (comment.length() > 1){
                            		comment.append("\n");
                            	}
                            	comment.append(line);
                            	System.out.println("comment2" + comment);
                            	// continue skips the propertyBag.add below, so annotations
                            	// followed by a plain comment line are dropped. Annotations must
                            	// sit directly above their key line.
                            	continue;
                            }
							// Annotations directly above a header are dropped too; only a sync
							// mark passes to that section, through secSyncFound.
							if(line.indexOf('[') == 0 && line.indexOf(']') > line.indexOf('[')) {
								readPropGroup(line);
								continue;
							}
							else if(line.contains(keyValSep))
							{
								// StringTokenizer treats each character of the separator as a
								// delimiter and skips empty tokens. For "a=b=c" the key is "a" and
								// the value ends up as "c", because each later token overwrites
								// the value.
								StringTokenizer tokens = new StringTokenizer(line.trim(),keyValSep);

								while(tokens.hasMoreTokens())
								{
									if(tempProperty.getKey() == null)
										tempProperty.setKey(tokens.nextToken());
									else 
									{
										// The value of a grid is read row by row. A row ending in
										// a backslash continues on the next raw line, and each row
										// is split on commas. For example, "G=a,b\" followed by
										// "c,d" gives data[0]={a,b} and data[1]={c,d}.
										if (tempProperty.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
											GridData grid = tempProperty.getGridData();
											// The array is sized from the displayType annotation,
											// so more rows or cells than declared fail the read.
											String[][] data = new String[grid.getNoOfRows()][grid.getNoOfColumns()];
											line = tokens.nextToken(); 
											String[] rowData = null;
											String temp = null;
											int rowCounter =0;
											while (line != null){
												if (line.trim().endsWith("\\")){
													temp = line.substring(0, line.indexOf('\\'));
												} else {
													temp = line;
												}											
												rowData = temp.trim().split(",");
												for (int colIndex = 0; colIndex < rowData.length; colIndex++) {
													data[rowCounter][colIndex] = rowData[colIndex];
												}
												if (!line.trim().endsWith("\\")){
													break;
												} else {
													line = reader.readLine(); 
												}
												rowCounter++;
											}																					
											grid.setData(data);										
										} else {
											tempProperty.setValue(tokens.nextToken());
										}
									}
								}
							}
							
							// Pending comment lines are attached to this property and the buffer
							// is cleared for the next one.
							if(comment != null)  
	                        {
	                        	tempProperty.setComment(comment.toString());
	                        	comment =null;
	                        }	
							// labels are limited to 50 characters
							String label = tempProperty.getLabel();
							if (label != null && label.length() > 50){
								label = label.substring(0,50);
								tempProperty.setLabel(label);
							}
							// Any annotated property that reaches this point is added, and the
							// sync mark is cleared so it cannot reach a later header.
							propertyBag.add(tempProperty);
							secSyncFound = false;
							tempProperty = null;
						}

						else if(line.contains(keyValSep))
						{		                      
							// A key line without annotations, tokenized the same way as an
							// annotated one. "key=" leaves the value null.
							StringTokenizer tokens = new StringTokenizer(line.trim(),keyValSep);
							tempProperty=new Property();
							while(tokens.hasMoreTokens())
							{	
								if(tempProperty.getKey() == null)
									tempProperty.setKey(tokens.nextToken());
								else
									tempProperty.setValue(tokens.nextToken());
							}	
							
							if(comment != null) {
								tempProperty.setComment(comment.toString());
								comment=null;
							}
							propertyBag.add(tempProperty);
							secSyncFound = false;
							tempProperty=null;
						}

					}
				}
			}
			catch(FileNotFoundException e){
				throw new SCException("Reading failed. File not found");
			}
			catch(Exception e){
				e.printStackTrace();
				throw new SCException("Reading from file failed. Please ensure configurtion entries and annotations as per specification"+e.getMessage());

			}

			//	checking whether section found flag is true; it is false only when there is only properties without any section
			if(propertyBag.size() > 0) {
				if(sectionFound) 
					propGroupList.get(propGroupList.size()-1).setSectionEntries(propertyBag);
				else
				{
					try {
								nodeId++;
								thisSection= new PropertyGroup();
								thisSection.setId(nodeId);
								thisSection.setSectionName("Properties");	
								List<Property> tempList = new ArrayList<Property>();
							    tempList.addAll(propertyBag);
							    thisSection.setSectionEntries(tempList);
							    // A comment left pending at the end of a file without headers
							    // becomes the comment of the whole group.
							    if(comment!=null){
							    	thisSection.setComment(comment.toString());
									
								}
								propGroupList.add(thisSection);
									} catch (RemoteException e) {
							
										e.printStackTrace();
									}
					
				}
			}
			// Cleared so that the next read starts as a file without sections.
			sectionFound = false;
		}		
		if (inChannel != null) {
			try {
				// The try above has closed it already, lock and all; closing again does nothing.
				inChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return propGroupList;
	}	
	
	
	/**
	 * Closes the current section and starts a new one named by the header line, updating
	 * propGroupList, propertyBag, nodeId and the flags. Its three cases are: the first header with
	 * properties already read, the first header with none, and any later header.
	 */
	private void readPropGroup(String line){
		try {
			// Tells save(path) to write headers back when this file is saved.
			isSectionFile = true; 
			nodeId++;
			thisSection=new PropertyGroup();
			thisSection.setId(nodeId);
			// Properties that came before the first header become a "Global Properties" group
			// listed before the new section. The new section's id is assigned first, so with "[A]"
			// first, A gets id 1 and the global group gets id 2. The entries given to A here are
			// replaced when A closes.
			if(!sectionFound&&propertyBag.size()>0){
				nodeId++;
				PropertyGroup globalProperties = new PropertyGroup();
				globalProperties.setSectionName("Global Properties");
				globalProperties.setId(nodeId);
				List<Property> tempList = new ArrayList<Property>();
				tempList.addAll(propertyBag);
				thisSection.setSectionEntries(tempList);
				globalProperties.setSectionEntries(tempList);
				propGroupList.add(globalProperties);
				sectionFound = true;
				propertyBag.clear();				
				thisSection.setSectionName(line.substring(1,line.length()-1).trim());
				propGroupList.add(thisSection);
			}					
			else if(!sectionFound&&propertyBag.size()==0){
				thisSection.setSectionName(line.substring(1,line.length()-1).trim());
				sectionFound = true;
				if(secSyncFound) {				    
			    	thisSection.setSecSync((byte)1);		    	
			    	secSyncFound = false;
			    }
				propGroupList.add(thisSection);
			}					
			else if(sectionFound){			
				// A later header: a copy of the bag becomes the entries of the section that was
				// last added, then the bag is emptied for the new section.
				List<Property> tempList = new ArrayList<Property>();
				tempList.addAll(propertyBag);
				propGroupList.get(propGroupList.size()-1).setSectionEntries(tempList);
				propertyBag.clear();
				thisSection.setSectionName(line.substring(1,line.length()-1).trim());
				if(secSyncFound) {				    
			    	thisSection.setSecSync((byte)1);		    	
			    	secSyncFound = false;
			    }
				propGroupList.add(thisSection);	
			}	
		} catch (RemoteException e) {	
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Modifies the Tags for each of the sections with new values and stores in the ini file
	 *@param modifiedData list of PropertyGroup containing the section properties to modified
	 *@param path location of the file
	 *@param keyValSep
	 *@throws SCException
	 */
	public boolean save(List<PropertyGroup> modifiedData, String path , String keyValSep ) throws SCException 
	{
		// Each save starts its own queue of synced changes.
		syncValList = new StringBuffer();
		// The file is read only if no groups are held, so a second save on the same reader edits
		// the groups kept in memory rather than the current file.
		if(propGroupList==null) {
			read(path , keyValSep);
		}
		// Collects the sections touched by the changes, so that syncSectionsOnRemoteNodes can
		// queue every entry of those sections flagged secSync.
		Set<String> tempSecSet = new HashSet<String>();
		modifyProperty(modifiedData,syncValList,tempSecSet);
		// The whole file is rewritten from propGroupList, not patched line by line.
		save(path);
		
		// With fileSync set, a null sync list makes other hosts receive the whole file. Otherwise
		// only the queued synced lines are merged into their copies.
		if(getFileSync() == 1){
			updatePropOnOthNodes(null, path, keyValSep, modifiedData);										
		} else {	
			//to sync properties of other sections with sync tag on other node if alternate file exist for syncing
			this.syncSectionsOnRemoteNodes(path, syncValList, tempSecSet);	
			updatePropOnOthNodes(syncValList.toString(), path, keyValSep, modifiedData);	
		}
		return true;
	}

	/**Modifies the Tags of a section with new values and stores in the ini file
	 *@param modifiedData lines of the form section~|key~|value~|sync
	 *@param path location of the file
	 *@param keyValSep
	 *@throws SCException
	 */
	public boolean save(String modifiedData,String path, String keyValSep) throws SCException
	{
	
		// One change per line. StringTokenizer skips empty lines, so a trailing newline is
		// harmless.
		StringTokenizer datatoken = new StringTokenizer(modifiedData,"\n");
		syncValList = new StringBuffer();
		if(propGroupList == null) {
			read(path, keyValSep);
		}
		Set<String> tempSecSet = new HashSet<String>();
		while(datatoken.hasMoreTokens())			
		{
			String sectionName = null;
			String key = null;
			String value = null;
			String syncPro = null;

			String data = datatoken.nextToken();
			StringTokenizer contentToken =new StringTokenizer(data,Constants.SEPARATOR);
			// The tokenizer treats each character of SEPARATOR as a delimiter, so exactly four
			// tokens is the plain case. Otherwise, for example with an empty value, the line is
			// cut on the full separator string: section before the first separator, key before the
			// second, value up to the last, and sync flag after it.
			if(contentToken.countTokens()==4)
			{
				sectionName=contentToken.nextToken();
				key=contentToken.nextToken();
				value=contentToken.nextToken();
				syncPro=contentToken.nextToken();
			}
			else
			{
				sectionName = data.substring(0,data.indexOf(Constants.SEPARATOR));

				String temp =data.substring(data.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				key = temp.substring(0, temp.indexOf(Constants.SEPARATOR));
				temp = temp.substring(temp.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());

				value =temp.substring(0, temp.lastIndexOf(Constants.SEPARATOR));


				temp = temp.substring(temp.lastIndexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());

				syncPro = temp.substring(0);
			}
			// The section is recorded even when the key is not found in it.
			tempSecSet.add(sectionName);
			// Only changes whose sync flag is "1" are queued for copies on other hosts, and the
			// flag itself is not queued.
			if(syncPro.equals("1")) {
				syncValList.append(sectionName + Constants.SEPARATOR + key + Constants.SEPARATOR + value);
				syncValList.append(System.getProperty("line.separator"));
			}		
			// The result is ignored, so an unknown section or key changes nothing and raises no
			// error.
			modifyProperty(sectionName,key,value,path);
		}
		save(path);
		if(getFileSync() == 1){
			updatePropOnOthNodes(null, path, keyValSep, modifiedData);										
		} else {	
			//to sync properties of other sections with sync tag on other node if alternate file exist for syncing
			this.syncSectionsOnRemoteNodes(path, syncValList, tempSecSet);	
			updatePropOnOthNodes(syncValList.toString(), path, keyValSep, modifiedData);	
		}   
		return true;
	}
	
	

	/**
	 * @return the name of the plugin
	 */
	public String getPluginName() {
		return null;//not in use in this plugin
	}


	public String getPluginDescription() {
		return null;//not in use in this plugin
	}

	/**
	 * modifies the value of the key in specified section
	 *@param sectionName
	 *@param key
	 *@param modifiedValue
	 *@param path
	 *@return true if the key was found and modified
	 */

	private boolean modifyProperty(String sectionName, String key, String modifiedValue, String path)
	{	
		// Updates only the first section whose name matches ignoring case, and within it the first
		// key that matches after trimming and ignoring case.
		String secName =null;
		PropertyGroup propGroup =null;

		Iterator<PropertyGroup> iterator = propGroupList.iterator();
		while(iterator.hasNext())
		{
			propGroup = iterator.next();
			secName = propGroup.getSectionName();

			if(secName.equalsIgnoreCase(sectionName)){
				List<Property> propList = propGroup.getSectionEntries();
				Iterator<Property> iterator2 = propList.iterator();
				Property prop;

				while(iterator2.hasNext()){
					prop = iterator2.next();
					if(prop.getKey().trim().equalsIgnoreCase(key.trim())){

						// A grid value arrives with rows separated by GRID_INTER_VAL_SEP and cells
						// by GRID_INTRA_VAL_SEP_SPLITTER, both used as regexes. The row count
						// becomes the number of rows, and the column count becomes the number of
						// cells in the last row.
						if(prop.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
							String[] tokens = null;
							ArrayList<String> fieldValues = new ArrayList<String>();
							tokens = modifiedValue.split(Constants.GRID_INTER_VAL_SEP);
							for (String field : tokens) {
								fieldValues.add(field);
							}  
							//set no of rows and columns 
							prop.getGridData().setNoOfRows(fieldValues.size());	        
							ArrayList<String> colValues = new ArrayList<String>();	        
							for (int rowIndex = 0; rowIndex < fieldValues.size(); rowIndex++) {
								tokens = fieldValues.get(rowIndex).split(Constants.GRID_INTRA_VAL_SEP_SPLITTER);
								if (tokens.length != 0) {
									String colValue = tokens[0];
									colValues.add(colValue);
								}
								prop.getGridData().setNoOfColumns(tokens.length);
							}

							// This converts the value to the form the file uses. For example, rows
							// "a" and "b" with cells "1" and "2" each become "a,1\", a line
							// separator, then "b,2". The "\\\\" replacement text yields a single
							// backslash.
							modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTRA_VAL_SEP_SPLITTER, ",");
							modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTER_VAL_SEP,"\\\\"+System.getProperty("line.separator"));

						}
						prop.setValue(modifiedValue);
						return true;
					}						
				}
			}
		}
		return false;
	}
	/**
	 * Applies every modified property to every held property with the same key in every section
	 * whose name matches ignoring case, records each touched section in sections, and queues
	 * synced changes into syncValList. It always returns true.
	 */
	private boolean modifyProperty(List<PropertyGroup> prpGrpList, StringBuffer syncValList, Set<String> sections)
	{
		String secName = null;
		PropertyGroup propGroup = null;
		Iterator<PropertyGroup> lstIterator = prpGrpList.iterator();

		while(lstIterator.hasNext())
		{
			PropertyGroup modifiedGrp = lstIterator.next();
			Iterator<PropertyGroup> iterator = propGroupList.iterator();
			while(iterator.hasNext())
			{
				propGroup = iterator.next();
				secName = propGroup.getSectionName();
					
				if(secName.equalsIgnoreCase(modifiedGrp.getSectionName())){
					List<Property> props = modifiedGrp.getSectionEntries();
					List<Property> propList = propGroup.getSectionEntries();
					Iterator<Property> modifiedPropIter = props.iterator();

					while(modifiedPropIter.hasNext()){ 
						Property modifiedProp = modifiedPropIter.next();
						Iterator<Property> iterator2 = propList.iterator();
						while(iterator2.hasNext()){
							Property prop = iterator2.next();
							if(prop.getKey().trim().equalsIgnoreCase(modifiedProp.getKey().trim())){ 
								sections.add(modifiedGrp.getSectionName());	
								String modifiedValue = modifiedProp.getValue();
								// For a SET property the new value is also split on the property's
								// own separator to refresh its list of values. For example, "a;b"
								// with ";" gives ["a","b"].
								if (prop.getDisplay_type() == Constants.DISPLAY_TYPE_SET){
									ArrayList<String> fieldValues = new ArrayList<String>();
									StringTokenizer tokenizer = new StringTokenizer(modifiedValue, prop.getValSeparator());
									while (tokenizer.hasMoreTokens()){
										fieldValues.add(tokenizer.nextToken());
									}
									String[] valArr = new String[fieldValues.size()];
									prop.setListOfValues(fieldValues.toArray(valArr));
								}
								if(prop.getDisplay_type() == Constants.DISPLAY_TYPE_GRID){
									String[] tokens = null;
									ArrayList<String> fieldValues = new ArrayList<String>();	
				
									// A null value for a grid means the current grid data is
									// written back in file form: cells joined by commas and rows
									// by a backslash plus line separator.
									if (modifiedValue != null) {
										tokens = modifiedValue.split(Constants.GRID_INTER_VAL_SEP);
										for (String field : tokens) {
											fieldValues.add(field);
										}  
										//set no of rows and columns 
										prop.getGridData().setNoOfRows(fieldValues.size());	        
										ArrayList<String> colValues = new ArrayList<String>();	        
										for (int rowIndex = 0; rowIndex < fieldValues.size(); rowIndex++) {
											tokens = fieldValues.get(rowIndex).split(Constants.GRID_INTRA_VAL_SEP_SPLITTER);
											if (tokens.length != 0) {
												String colValue = tokens[0];
												colValues.add(colValue);
											}
											prop.getGridData().setNoOfColumns(tokens.length);
										}

										modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTRA_VAL_SEP_SPLITTER, ",");
										modifiedValue = modifiedValue.replaceAll(Constants.GRID_INTER_VAL_SEP,"\\\\"+System.getProperty("line.separator"));		
									 } else {
										 StringBuffer valBuffer = new StringBuffer();
										 GridData data = prop.getGridData();
										 String[][] valArr = data.getData();
										 for (int rowIndex = 0; rowIndex < data.getNoOfRows(); rowIndex++) {
											 if (rowIndex > 0) {
												 valBuffer.append("\\");
												 valBuffer.append(System.getProperty("line.separator"));
											 }
											 for (int colIndex = 0; colIndex < data.getNoOfColumns(); colIndex++) {
												 if (colIndex > 0) {
													 valBuffer.append(",");
												 }
												 valBuffer.append(valArr[rowIndex][colIndex]);
											 }
										 }
										 modifiedValue = valBuffer.toString();
									 }
								 }
								prop.setValue(modifiedValue);
								// append data to sb (synchValList for syncing with other sections) if syncTag is present
								if (prop.getSync() == 1) {
									syncValList.append(propGroup.getSectionName() + Constants.SEPARATOR + prop.getKey() + Constants.SEPARATOR + modifiedProp.getValue());
									syncValList.append(System.getProperty("line.separator"));
								}
							}													
						}
					}
				}
			}
		}
		return true;
	}

	
	/**
	 * To store the ini file after reading and modifying the properties 
	 * @param path
	 * @throws SCException
	 */
	private void save(String path) throws SCException {
		// Nothing is written when no groups are held. The text is built in full first and then
		// written in one call.
		if (propGroupList != null && propGroupList.size() != 0) {
		File file = new File(path);
		StringBuffer fileContent = new StringBuffer();
		// The marker goes on the first line, so the next read sets fileSync again.
		if (getFileSync() == 1) {
			fileContent.append("#@fileSync");
			fileContent.append(System.getProperty("line.separator"));
		}
		Iterator<PropertyGroup> iterator = propGroupList.iterator();
		while (iterator.hasNext()) {

			PropertyGroup group = iterator.next();

			// A comment kept on a group goes above its header. Without headers, only the
			// properties of each group are written.
			if (group != null && isSectionFile) {

					if(group.getComment()!=null)
					{
						fileContent.append(group.getComment());
						fileContent.append(System.getProperty("line.separator"));
					}

					fileContent.append("[" + group.getSectionName() + "]");
					fileContent.append(System.getProperty("line.separator"));
				}
				List<Property> propList = group.getSectionEntries();	
				
				if (propList != null) {

					Iterator<Property> iterator2 = propList.iterator();

					while (iterator2.hasNext()) {

						Property property = iterator2.next();

						if (property != null) {

							fileContent
							.append(this.toString(property,separator));
							fileContent
							.append(System.getProperty("line.separator"));
						}
					}
					// A blank line closes each group.
					fileContent.append(System.getProperty("line.separator"));				
				}				
			}	
			
			File bakUpFile = null;
			try
			{
				// When backups are enabled, the current file is copied first to a name made by
				// inserting the current time in milliseconds before the extension. The name is cut
				// at the first '.' anywhere in the absolute path, so "/cfg/app.ini" becomes
				// "/cfg/appT.ini", where T is the time.
				if(SCProps.getSCPropLoader().getSCProps().getProperty(Constants.BACKUP_REQUIRED).equalsIgnoreCase("yes"))
				{
					String fileName = file.getAbsolutePath();
					String ext = null;
					if (fileName.indexOf(".") > 0){
						ext = fileName.substring(fileName.indexOf(".") + 1);
						fileName = fileName.substring(0, fileName.indexOf("."));
					}
					fileName = fileName + System.currentTimeMillis() + "." + ext;
					copyfile(path, fileName, bakUpFile);							
				}

				// The file is opened for writing without append, which truncates it, before the
				// exclusive lock is waited for.
				FileChannel outChannel = INIReader.getChannel(file);
				if(outChannel != null)
					outChannel.write(ByteBuffer.wrap(fileContent.toString().getBytes()));
				for(int count =20; count > 0; count--){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				outChannel.close();  
			}//end of try
			catch(FileNotFoundException e)
			{
				//to restore the original file in case of exception 
				this.restore(file, bakUpFile);
				throw new SCException("File not found. Previous backup file restored");

			}
			catch(IOException e)
			{
				throw new SCException("Saving failed");
			}

		} 
	}
	

	/**
	 * Copies srFile byte for byte into dtFile in 1 KB chunks, replacing any existing dtFile.
	 */
	private void copyfile(String srFile, String dtFile, File bkupFile) throws SCException{
		try{			  
			File f1 = new File(srFile);
			bkupFile = new File(dtFile);			

			InputStream in = new FileInputStream(f1);

			//For Overwrite the file.
			OutputStream out = new FileOutputStream(bkupFile);		

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
			}
			in.close();
			out.close();		
		}catch(FileNotFoundException ex){
			throw new SCException(ex.getMessage() + " in the specified directory.");
		}
		catch(IOException e){
			throw new SCException(e.getMessage());
		}
	}
	
	/**
	 * Replaces origFile with bkupFile, but only when the original exists and could be deleted.
	 */
	private void restore(File origFile, File bkupFile) {
		if (origFile.exists()) {
			if (origFile.delete())
				bkupFile.renameTo(origFile);
		}
	}
	
	/**
	 * Opens the file for reading and polls every second for a shared lock over the whole file. The
	 * lock stays held until the channel is closed. If opening fails, it prints the error and
	 * returns null.
	 */
	private static FileChannel getInputChannel(File file) {
		FileInputStream inputFile;
		FileChannel channel = null;
		FileLock lock = null;
		try {
			inputFile = new FileInputStream(file);
			channel = inputFile.getChannel();
			// Shared mode lets several readers hold the lock together while blocking an exclusive
			// writer.
			lock = channel.tryLock(0, Long.MAX_VALUE, true);
			if (lock == null) {
				while (true) {
					lock = channel.tryLock(0, Long.MAX_VALUE, true);
					if (lock != null) {
						return channel;
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * Same as getInputChannel but with an exclusive lock on an output channel, which waits out
	 * both readers and writers.
	 */
	private static FileChannel getChannel(File file) {
		FileOutputStream outputFile;
		FileChannel channel = null;
		FileLock lock = null;
		try {
			outputFile = new FileOutputStream(file, false);
			channel = outputFile.getChannel();
			lock = channel.tryLock();
			if (lock == null) {
				while (true) {
					lock = channel.tryLock();
					if (lock != null) {
						return channel;
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * For each touched section whose name matches exactly (case-sensitively) and whose secSync is
	 * 1, queues every entry of that section. A synced property in such a section can therefore
	 * appear in the queue twice.
	 */
	private void syncSectionsOnRemoteNodes(String path, StringBuffer syncValList, Set<String> sections) throws SCException {
		Iterator<String> it = sections.iterator();
		String tempStr = null;
		while(it.hasNext()) {
			tempStr = it.next();
			Iterator<PropertyGroup> it1 = propGroupList.iterator();
			PropertyGroup pg;
			while(it1.hasNext()){
				pg = it1.next();
				if(pg.getSectionName().equals(tempStr)&&pg.getSecSync()==1){
					Iterator<Property> it2 = pg.getSectionEntries().iterator();
					while(it2.hasNext()){
						Property tempProp = it2.next();
						syncValList.append(tempStr + Constants.SEPARATOR + tempProp.getKey() + Constants.SEPARATOR + tempProp.getValue());
						syncValList.append(System.getProperty("line.separator"));
					}
					// Only the first group with that name is used.
					break;
				}
			}
		}
	}

	
	/**
	 * Pushes changes to each "host:path" line of the .lnk file. For another host with queued sync
	 * lines, the remote file is downloaded beside the local one, edited and uploaded back. With no
	 * queued lines, the whole local file is uploaded over it. For this host, the linked file is
	 * saved by a reader of its own unless it was already saved in this save. The remote copy is
	 * edited by a reader of its own too, so this reader keeps the groups of path.
	 */
	private void updatePropOnOthNodes(String syncValList, String path, String keyValSep, Object modifiedData) throws SCException{
		// The link list comes from the ".lnk" file beside path. With no such file, the method does
		// nothing.
		Set<String> filePaths = getRemoteFilePath(path);
		if (filePaths != null && filePaths.size() > 0) {	
			// The set is shared with nested readers, so a chain of link files that leads back to
			// an already saved file stops there.
			Set<String> savedPaths = linkedPaths != null ? linkedPaths : new HashSet<String>();
			savedPaths.add(path);
			
			String str = null;
			String remoteIpAddress = null;
			String lnkFilePath = null;
			String destFilePath = null;
			File srcFile = null;
			File destFile = null;
			String srcFilePath = null;
			
			Iterator<String> it = filePaths.iterator();
			while (it.hasNext()) {
				str = it.next();		
				if (str != null && str.length() > 0) {				
					// Each line is split at the first colon. For example, "h:/cfg/a.ini" gives
					// host "h" and path "/cfg/a.ini".
					remoteIpAddress = str.substring(0, str.indexOf(":"));
					lnkFilePath = str.substring(str.indexOf(":") + 1, str.length());		
					try {
						//Check for local
						 if (!InetAddress.getLocalHost().getHostAddress().equals(remoteIpAddress) && !Constants.LOCAL_HOST.equals(remoteIpAddress) && !Constants.LOCAL_IP.equals(remoteIpAddress)){
							 try {
									if (syncValList != null && syncValList.length() != 0) {
										srcFilePath = lnkFilePath;//source file path
			    						//to get destFilePath
			    						destFilePath = path.substring(0,path.lastIndexOf("/") + 1) +  System.currentTimeMillis() + ".txt";
			    						srcFile = new File(lnkFilePath);
			    						destFile = new File(destFilePath);
										//To cache the file on current node to which data is to be sync
										RMIClient.download(remoteIpAddress, srcFile, destFile);
										// A separate reader edits the downloaded copy, so this
										// reader's groups still describe path after the loop.
										INIReader remoteReader = new INIReader();
										//call of read method
										remoteReader.read(destFilePath,keyValSep); 	
										//update of synchronized data in destination property file
										remoteReader.remoteSave(syncValList,destFilePath,keyValSep);						
										//check if srcFilePath exists 
										if(srcFilePath!=null){
											//updation in source file
											RMIClient.upload(remoteIpAddress, destFile, new File(srcFilePath));												
										}
									} else {
										// With no queued lines, the local file replaces the remote
										// one whole.
										srcFilePath = path; //source file path
										destFilePath = lnkFilePath; //dest file path
										srcFile = new File(srcFilePath);
										destFile = new File(destFilePath);																										
										//To uplod entire file to remote machine if no sync props or in case of disk configurations
										RMIClient.upload(remoteIpAddress, new File(srcFilePath), new File(destFilePath));										
									}
								} catch (Exception e) {
									// Any failure here ends the loop and skips the remaining
									// links.
									throw new SCException(e);
								}
							}						
						else
						{
						  // Skipping the files already saved stops a link that names one of them from
						  // repeating the same save.
						  if (!lnkFilePath.equals(path) && savedPaths.add(lnkFilePath)) {
								// The linked reader holds no groups yet, so its save reads the
								// linked file first, applies the same changes and then follows
								// that file's own ".lnk".
								INIReader linkedReader = new INIReader();
								linkedReader.linkedPaths = savedPaths;
								if (modifiedData instanceof List){
									//save command for node whose lnk file is pointing to some file on other node
									linkedReader.save((List<PropertyGroup>)modifiedData, lnkFilePath, keyValSep);	
								} else {
									linkedReader.save((String) modifiedData, lnkFilePath, keyValSep);	
								}
						  }									
						}
					} catch (UnknownHostException e) {
						throw new SCException("Unknowh Host IP in lnk file");
					}
				}
			}
		}
	}


	/**
	 * Applies lines of the form "section SEPARATOR key SEPARATOR value" and rewrites the file.
	 * Unlike save, it queues no sync lines and follows no link file.
	 */
	public boolean remoteSave(String modifiedData,String path, String keyValSep) throws SCException
	{
	
		StringTokenizer datatoken = new StringTokenizer(modifiedData,"\n");
		if(propGroupList == null) {
		read(path, keyValSep);
		}
		Set<String> tempSecSet =new HashSet<String>();
		while(datatoken.hasMoreTokens())			
		{
			String sectionName = null;
			String key = null;
			String value = null;
			String data = datatoken.nextToken();
			StringTokenizer contentToken =new StringTokenizer(data,Constants.SEPARATOR);

			// Three tokens is the plain case; otherwise the line is cut on the full separator
			// string, as in save.
			if(contentToken.countTokens()==3)
			{
				sectionName=contentToken.nextToken();
				key=contentToken.nextToken();
				value=contentToken.nextToken();
			}
			else
			{
				sectionName = data.substring(0,data.indexOf(Constants.SEPARATOR));
				String temp =data.substring(data.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				key = temp.substring(0, temp.indexOf(Constants.SEPARATOR));
				temp = temp.substring(temp.indexOf(Constants.SEPARATOR)+Constants.SEPARATOR.length());
				// No sync flag follows, so the value is the rest of the line.
				value =temp;
			}
			tempSecSet.add(sectionName);
			modifyProperty(sectionName,key,value,path);
		}
		save(path);
		return true;
		
			}
	
	
	private Set<String> getRemoteFilePath(String path) throws SCException
	{
		// The extension after the last '.' is swapped for ".lnk", so "/cfg/app.ini" reads
		// "/cfg/app.lnk".
		String tempFilePath = path.substring(0, path.lastIndexOf("."))+".lnk"; //remove existing extension and add .lnk
		File tempFile = new File(tempFilePath);
		Set<String> ipFilePaths = null;

		if(tempFile.exists())
		{
			try (BufferedReader reader = new BufferedReader(new FileReader(tempFile)))
			{
				// Lines are trimmed and blank ones skipped. The Set drops duplicate links but
				// gives no order.
				ipFilePaths = new HashSet<String>();
				String line ;

				while((line = reader.readLine()) != null)
				{
					if(line.trim().length() > 0)	
					ipFilePaths.add(line.trim());
				}
				return ipFilePaths;

			}
			catch(FileNotFoundException e)
			{
				throw new SCException("Lnk file not found");
			}
			catch(IOException e)
			{

				throw new SCException("Reading of lnk file failed");
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds a property's text in a fixed order: comment, sync, help, label, default, dataType,
	 * displayType, errorMessage, format, required, id, scope, valRange, lenRange, then the key
	 * line. Returns null for a null property.
	 */
	public String toString(Property property, String delim){

		if(property==null)
			return null;

		StringBuffer str = new StringBuffer();

		String comment=property.getComment();

		if(comment!=null){
			
			str.append(comment);
			str.append(System.getProperty("line.separator"));
		}
		
		byte sync=property.getSync();
		if(sync==(byte)1){			
			str.append("#@sync");
			str.append(System.getProperty("line.separator"));
		}

		String toolTip = property.getToolTip();
		if (toolTip != null &&toolTip.length() >0){			
			str.append("#@help="+toolTip);
			str.append(System.getProperty("line.separator"));
		}

		String label=property.getLabel();
		if(label!=null && label.length()>0){
			
			str.append("#@label="+label);
			str.append(System.getProperty("line.separator"));
		}
		
		String defaultValue =property.getDefaultValue();
		if(defaultValue!=null && defaultValue.length()>0){
			
			str.append("#@default="+defaultValue);
			str.append(System.getProperty("line.separator"));
		}
		
		//data type

		byte dataType = property.getData_type();
		// -1 means no data type was set.
		if (dataType != -1){			
			str.append("#@dataType="+PropertyUtils.assignDataTypeStr(dataType));
			str.append(System.getProperty("line.separator"));
		}



		//displayType

		byte displayType =property.getDisplay_type();
		String[] listOfValues = property.getListOfValues();
		if (displayType==Constants.DISPLAY_TYPE_PASSWORD){			
			str.append("#@displayType=PASSWORD");
			str.append(System.getProperty("line.separator"));
		}

		// Each list-type display type writes its values comma-separated in parentheses, after the
		// last trailing comma is removed.
		if (displayType==Constants.DISPLAY_TYPE_DROPDOWNLIST){
			StringBuffer strList = null;
			if(listOfValues != null) {					
				strList=new StringBuffer();
				for(int i=0;i<listOfValues.length;i++){
					strList.append(listOfValues[i] + ",");
				}		   

				str.append("#@displayType=DROPDOWNLIST(" +strList.substring(0, strList.length()-1)+")");
				str.append(System.getProperty("line.separator"));
			}
		}
		if (displayType==Constants.DISPLAY_TYPE_MULTILIST){
			StringBuffer strList = null;
			if(listOfValues != null) {					
				strList=new StringBuffer();
				for(int i=0;i<listOfValues.length;i++){
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=MULTILIST(" +strList.substring(0, strList.length()-1)+")");
				str.append(System.getProperty("line.separator"));
			}
		}

		if (displayType==Constants.DISPLAY_TYPE_LIST){
			StringBuffer strList = null;
			if(listOfValues != null) {					
				strList=new StringBuffer();
				for(int i=0;i<listOfValues.length;i++){
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=LIST(" +strList.substring(0, strList.length()-1)+")");
				str.append(System.getProperty("line.separator"));
			}
		}


		if (displayType==Constants.DISPLAY_TYPE_CHECKBOX){
			StringBuffer strList = null;
			if(listOfValues != null) {					
				strList=new StringBuffer();
				for(int i=0;i<listOfValues.length;i++){
					strList.append(listOfValues[i] + ",");
				}
				str.append("#@displayType=CHECKBOX(" +strList.substring(0, strList.length()-1)+")");
				str.append(System.getProperty("line.separator"));
			}
		}


		// The radio group type is written as "RADIOBUTTON", the name read() parses.
		if (displayType==Constants.DISPLAY_TYPE_RADIOGROUP){
			StringBuffer strList = null;
			if(listOfValues != null) {					
				strList=new StringBuffer();
				for(int i=0;i<listOfValues.length;i++){
					strList.append(listOfValues[i] + ",");
				}

				str.append("#@displayType=RADIOBUTTON(" +strList.substring(0, strList.length()-1)+")");
				str.append(System.getProperty("line.separator"));
			}
		}

		if(displayType==Constants.DISPLAY_TYPE_SET){
			String sep = property.getValSeparator();
			if(sep!=null){
			str.append("#@displayType=SET("+sep+")");
			str.append(System.getProperty("line.separator"));
		}
		}
		// Writes, for example, "#@displayType=GRID(3,2) HEADER(Name,Age)". Per-column types go on
		// a separate following line as "#@dataType=(1)T,(2)T", after the displayType line as read
		// requires.
		if(displayType==Constants.DISPLAY_TYPE_GRID) {
			GridData gridData = property.getGridData();
			int rows = gridData.getNoOfRows();
			int cols = gridData.getNoOfColumns();
			if (rows > 0 && cols > 0) {
				str.append("#@displayType=GRID(" + rows + "," + cols +")");
				GridColumn[] headers	  = gridData.getHeaders();
				boolean isHeader = false;
				if (headers != null) {
					for (int i = 0; i < headers.length; i++){
						if (headers[i].getHeader() != null){
							if (i > 0){
								str.append(",");
							} else {
								str.append(" " + "HEADER" +"(");
								isHeader = true;
							}					
							str.append(headers[i].getHeader());
						}
					}
					if (isHeader) {
						str.append(")");
					}	
					boolean isDataType = false;
					for (int i = 0; i < headers.length; i++) {
						if (headers[i].getData_type() != -1){
							if (!isDataType) {
								// Column numbers are written from 1, matching the "(n)" form read
								// expects.
								str.append(System.getProperty("line.separator") + "#@dataType=" + "(" + (i + 1) + ")" + PropertyUtils.assignDataTypeStr(headers[i].getData_type()));
								isDataType = true;
							} else {
								str.append(",(" +  (i + 1) + ")" + PropertyUtils.assignDataTypeStr(headers[i].getData_type()));
							}
						}
					}
				}
				str.append(System.getProperty("line.separator"));				
			}
		}
		String errorMessage =property.getErrorMessage();
		if(errorMessage!=null && errorMessage.length()>0){

			str.append("#@errorMessage="+errorMessage);
			str.append(System.getProperty("line.separator"));
		}

		String format = property.getFormat();	
		if(format!=null && format.length()>0){
			
			str.append("#@format="+format);
			str.append(System.getProperty("line.separator"));
		}

		String ID = property.getID();
		boolean isRequired = property.getIsRequired();
		
		if(isRequired){
					// This writes "#@required=true"; read only checks the name.
					str.append("#@required="+isRequired);
			str.append(System.getProperty("line.separator"));

		}
		
		if(ID!=null && ID.length()>0){
		
			str.append("#@id="+ID);
			str.append(System.getProperty("line.separator"));
		
		}
		byte dispScope = property.getDisplay_scope();
		
		if(dispScope==Constants.DISPLAY_SCOPE_PRIVATE){
		
			str.append("#@scope=PRIVATE");
			str.append(System.getProperty("line.separator"));
		
		}
		if(dispScope==Constants.DISPLAY_SCOPE_PROTECTED){
		
			str.append("#@scope=PROTECTED");
			str.append(System.getProperty("line.separator"));
		}
		if(dispScope==Constants.DISPLAY_SCOPE_PUBLIC){
		
			str.append("#@scope=PUBLIC");
			str.append(System.getProperty("line.separator"));
		}
		String includeRange=property.getIncludeRange();
		String excludeRange=property.getExcludeRange();
		// Written as "(inc)-(exc)" or as a single part, the forms read recognizes.
		if(includeRange!=null||excludeRange!=null){
		
			str.append("#@valRange=");
			if(includeRange!=null)
			str.append("("+includeRange+")");
			if(excludeRange!=null)
			str.append("-("+excludeRange+")");
			str.append(System.getProperty("line.separator"));
		}
		
		String minlength=property.getMinlength();
		String maxLength = property.getMaxLength();
		
		// A min and max are written as "#@lenRange=min-max".
		if(minlength!=null){
			
			str.append("#@lenRange="+minlength);
		}
		if(maxLength!=null)
		str.append("-"+maxLength);
		
		if(minlength!=null || maxLength!=null)
		str.append(System.getProperty("line.separator"));

		String key = property.getKey();		
		String value = property.getValue();
		str.append(key + delim);

		// A grid with no stored text is rebuilt from its data: cells joined by commas and rows by
		// a backslash plus line separator, the continuation form read parses.
		if(property.getDisplay_type()==Constants.DISPLAY_TYPE_GRID){
			GridData grid = property.getGridData();
			String[][] data =grid.getData();
			if(value==null){
				for(int rowIndex=0; rowIndex<grid.getNoOfRows(); rowIndex++) {
					if(rowIndex > 0){
						str.append("\\");			
						str.append(System.getProperty("line.separator"));
					}
					for(int colIndex=0; colIndex<grid.getNoOfColumns(); colIndex++) {	
						if(colIndex > 0){	
							str.append(",");
						}
						str.append(data[rowIndex][colIndex]);
					}	
				}	
			} else {		
				str.append(value);
			} 
		} else {
			// A null value writes only the key and separator.
			if(value!=null)
				str.append(value);
		}		
		return str.toString();
	}

	
	/**
	 * Manual run: reads one fixed file, prints each section's properties, then saves a single
	 * change line made of section, key, value and sync flag to another fixed path.
	 */
	public static void main(String[] args) 
	{
		try
		{
			INIReader iRead = new INIReader();
			List<PropertyGroup> list1 = iRead.read("D:\\cpp.ini", "=");
			System.out.println(list1);
			Iterator<PropertyGroup> it = list1.iterator();
			while(it.hasNext()){

				PropertyGroup pg=it.next();
				System.out.println("@@@@@@@@Section names@@@@@@@@@@"+ pg.getSectionName());
				List<Property> propList=pg.getSectionEntries();
				Iterator<Property> it1=propList.iterator();


				while(it1.hasNext()){
					Property prop=it1.next();
					if(prop!=null){
						System.out.println("Display type: " + prop.getDisplay_type());
						System.out.println("IncludeRange: " + prop.getIncludeRange());
						System.out.println("ExcludeRange: " + prop.getExcludeRange());
						System.out.println("Key: " + prop.getKey());
						if(prop.getDisplay_type()==7){
							GridData data = prop.getGridData();
							String[][] dataArr = data.getData();
							if (dataArr != null){
								for (int i = 0; i < data.getNoOfRows(); i++) {
									for(int j=0;j<data.getNoOfColumns();j++) {
									}
								}							
							}
						}
					}
				}


			}


			iRead.save("System~|AgentHeartBeatInterval~|33~|1\n", "E:\\user_a\\work\\Commons\\eclipse\\workspace1\\SmartConf\\cpp_bkup.ini", "=");

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		};
	}

	public Document getDC() throws SCException {
		return null;
	}

	public void setDC(Document dc) throws SCException {
		
	}

	public List<PropertyGroup> getPropGroupList() {
		return null;
	}


	public void setPropGroupList(List<PropertyGroup> propGroupList) {
		
	}


}
