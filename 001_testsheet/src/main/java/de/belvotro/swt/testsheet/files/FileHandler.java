package de.belvotro.swt.testsheet.files;

import java.util.ArrayList;

/**
 * Handles directories and file storage
 */
public interface FileHandler {

	/**
	 * Stores a file in a directory.
	 * 
	 * @param filename
	 * @param directoryname
	 * @param content
	 */
	public void storeFile(String filename, String directoryname, byte[] content);

	/**
	 * Creates a directory.
	 * 
	 * @param directoryname
	 * @param parent
	 */
	public void createDirectory(String directoryname, String parent);

	/**
	 * Retrieves the content of a file.
	 * 
	 * @param filename
	 * @param parent
	 * @return
	 */
	public byte[] retrieveFile(String filename, String parent);

	/**
	 * Lists the content of a directory.
	 * 
	 * @param parent
	 * @return
	 */
	public ArrayList<String> listDirectory(String parent);

	/**
	 * Lists the content of a directory with files only of a given filetype.
	 * 
	 * @param parent
	 * @param type
	 * @return
	 */
	public ArrayList<String> listDirectory(String parent, String type);

	/**
	 * Deletes a directory.
	 * 
	 * @param directoryname
	 */
	public void deleteDirectory(String directoryname);

	/**
	 * Deletes a file.
	 * 
	 * @param filename
	 * @param parent
	 */
	public void deleteFile(String filename, String parent);
}
