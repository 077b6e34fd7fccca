package com.evdelia.config;

import com.evdelia.util.SCException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a metadata file that lists configuration files, one
 * filePath|readerType|separator a line.
 */
public class MetaDataReader {

	/**
	 * Returns the entries of the metadata file, blank lines skipped.
	 * @param path
	 * @throws SCException when the file can't be read
	 */
	public List<String> readMetaData(String path) throws SCException {
		List<String> entries = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					entries.add(line.trim());
				}
			}
		} catch (IOException e) {
			throw new SCException(e);
		}
		return entries;
	}
}
