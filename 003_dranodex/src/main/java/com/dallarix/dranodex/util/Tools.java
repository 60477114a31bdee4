package com.dallarix.dranodex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class Tools {
	private static final Logger logger = Logger.getLogger(Tools.class);

	/**
	 * ID is used as a path prefix and must end with a separator. mkdirs results are not checked,
	 * so an existing directory is fine.
	 */
	public static void createProject(String ID) throws IOException {
		String projectDirectory = ID;
		File f = new File(projectDirectory
				+ Constants.srcDir);
		f.mkdirs();
		f = new File(projectDirectory
				+ Constants.libDir);
		f.mkdirs();
	}
	
	/**
	 * Entry names are file paths with basePath cut off, for example basePath "/p/", dir2zip "src",
	 * file "/p/src/A.java" gives entry "src/A.java". Empty directories add no entry. A path that
	 * is not a directory adds nothing, because the exception is swallowed.
	 */
	public static void zipDir(String basePath, String dir2zip, ZipOutputStream zos) {
	  try {
		//create a new File object based on the directory we have to zip
		File zipDir = new File(basePath + dir2zip);
	 
		//get a listing of the directory content
		String[] dirList = zipDir.list();
		//loop through dirList, and zip the files
		for(int i=0; i < dirList.length; i++) {
			File f = new File(zipDir, dirList[i]);
			String relativePath = f.getPath();
			// Entry names use the platform separator.
			relativePath = relativePath.substring(basePath.length());
			if(f.isDirectory()) {
				//if the File object is a directory, call this
				//function again to add its content recursively
				zipDir(basePath, relativePath, zos);
				//loop again
				continue;
			}
			//if we reached here, the File object f was not a directory
			zipFile(f.getPath(), relativePath, zos);
		}//for
	  } catch(Exception e) {
		  // errors are ignored
	  }
	}

	/**
	 * Leaves the entry open. The next putNextEntry or the caller's close finishes it.
	 */
	public static void zipFile(String sourcePath, String zipPath, ZipOutputStream zos) {
		byte[] readBuffer = new byte[4096];
		int bytesIn = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(sourcePath);
			ZipEntry anEntry = new ZipEntry(zipPath);
			zos.putNextEntry(anEntry);
			while((bytesIn = fis.read(readBuffer)) != -1) {
				zos.write(readBuffer, 0, bytesIn);
			}
			fis.close();
		} catch (Exception e) {
			// errors are ignored
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// errors are ignored
				}
			}
		}
	}
	  
	public static void zipBytes(byte[] buffer, String zipPath, ZipOutputStream zos) {
		try {
			ZipEntry anEntry = new ZipEntry(zipPath);
			zos.putNextEntry(anEntry);
			zos.write(buffer, 0, buffer.length);
		} catch (Exception e) {
			// errors are ignored
		}
	}

    /**
     * "  hello-world  foo" becomes "HelloWorldFoo". Lowercasing first means "XMLParser" becomes
     * "Xmlparser". Underscores and digits are word characters and are kept. A null txt throws.
     */
    public static String toUpperCamelCase(String txt) {
    	StringBuffer camelCase = new StringBuffer();
    	
    	// normalize the given string
    	txt = txt.toLowerCase();
    	txt = txt.trim();
    	Pattern p = Pattern.compile("\\W");
		Matcher m = p.matcher(txt);
		txt = m.replaceAll(" ");
		p = Pattern.compile("(\\s)+");
		m = p.matcher(txt);
		txt = m.replaceAll(" ");
		
		String[] splits = txt.split(" ");
		for(int i=0; i<splits.length; i++) {
			// A leading non-word character turns into a leading space, which makes the first split
			// empty.
			if(splits[i].length()>0) {
				String capital = splits[i].substring(0, 1);
				capital = capital.toUpperCase();
				camelCase.append(capital);
				camelCase.append(splits[i].substring(1));
			}
		}
		
		return camelCase.toString();
    }
}
