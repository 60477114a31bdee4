/*
 * Implements FileHandler on the local disk with java.io.File, building each path as parent, the
 * platform separator, then the name. The methods keep no state and can be called in any order.
 * They handle failure differently: storeFile throws an UncheckedIOException, retrieveFile prints
 * the trace and returns null, and the create and delete methods ignore File's boolean results.
 */
package de.belvotro.swt.testsheet.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Implements the interface of {@link FileHandler} for local storage of files.
 * Allows to create, delete, list directories and store, retrieve files.
 */

public class FilesystemHandler implements FileHandler {

	@Override
	public void createDirectory(String name, String parent) {
		File nu = new File(parent + File.separatorChar + name);
		// mkdirs also creates any missing parent directories.
		nu.mkdirs();
	}

	@Override
	public void deleteDirectory(String foldername) {
		File file = new File(foldername);
		// File.delete removes a directory only when it is empty.
		file.delete();
	}

	@Override
	public void deleteFile(String filename, String parent) {
		File file = new File(parent + File.separatorChar + filename);
		file.delete();
	}

	@Override
	public ArrayList<String> listDirectory(String directoryname) {
		File root = new File(directoryname);
		File[] list = root.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, and an empty
		// list is returned then. The order of the names is not guaranteed.
		if (list == null) {
			return new ArrayList<String>();
		}

		ArrayList<String> strlist = new ArrayList<String>();

		for (int i = 0; i < list.length; i++) {
			File tmp = list[i];
			strlist.add(tmp.getName());
		}

		return strlist;
	}

	@Override
	public byte[] retrieveFile(String filename, String parent) {
		File file = new File(parent + File.separatorChar + filename);
		byte[] content = null;

		try (FileInputStream input = new FileInputStream(file)) {

			// The buffer is sized from the file length at this moment, cast to int.
			content = new byte[(int) file.length()];

			input.read(content);

			input.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return content;

	}

	@Override
	public void storeFile(String filename, String parent, byte[] content) {
		File file = new File(parent + File.separatorChar + filename);
		try (FileOutputStream output = new FileOutputStream(file)) {

			output.write(content);
			output.flush();
			output.close();

		} catch (IOException ioe) {
			// Unlike retrieveFile, write failures reach the caller as an unchecked exception.
			throw new UncheckedIOException(ioe);
		}

	}

	@Override
	public ArrayList<String> listDirectory(String directoryname, String type) {
		File root = new File(directoryname);
		File[] list = root.listFiles();
		if (list == null) {
			return new ArrayList<String>();
		}

		ArrayList<String> strlist = new ArrayList<String>();

		for (int i = 0; i < list.length; i++) {
			File tmp = list[i];

			// The suffix test includes the dot and is case-sensitive, so type "xml" keeps "a.xml"
			// but not "a.XML". Subdirectories whose names end that way are kept too.
			if (tmp.getName().endsWith("." + type)) {
				strlist.add(tmp.getName());
			}
		}

		return strlist;
	}

}
