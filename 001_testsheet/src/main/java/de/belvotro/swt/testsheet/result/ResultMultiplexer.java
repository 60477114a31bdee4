package de.belvotro.swt.testsheet.result;

import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.EnhancedResultTestsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.result.reader.ResultTestsheetInputReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ResultMultiplexer {

	/**
	 * Reads every ".res" file in the directory. The key is the file name up to the last ".res",
	 * e.g. "a.res.res" becomes "a.res". A file that does not parse maps to null. A path that is
	 * not a directory gives an empty map.
	 */
	public HashMap<String, ResultTestsheet> acquireResultTestSheets(String path) {
		File directory = new File(path);
		HashMap<String, ResultTestsheet> resultSheets = new HashMap<String, ResultTestsheet>();		
		if (directory.isDirectory()) {
			File[] resultSheetFiles = directory.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".res");
				}
			});
			resultSheets = new HashMap<String, ResultTestsheet>();
			ResultTestsheetInputReader reader = new ResultTestsheetInputReader();
			for (File file : resultSheetFiles) {
				try {
					String name = file.getName().substring(0,file.getName().lastIndexOf(".res"));
					ResultTestsheet rt = reader.readFile(file.getAbsolutePath());
					resultSheets.put(name, rt);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ValidationFailedException e) {
					e.printStackTrace();
				}
			}
			return resultSheets;
		} else {
			return resultSheets;
		}
	}
	
	public List<ResultTestsheet> fuseResultTestSheet(){
		return null;
	}
	
	/**
	 * Pairs a result sheet with its input sheet; neither argument is checked.
	 */
	public EnhancedResultTestsheet enhanceWithInputTestSheet(ResultTestsheet result, Testsheet input){
		EnhancedResultTestsheet erts = new EnhancedResultTestsheet();
		erts.setRts(result);
		erts.setTs(input);
		return erts;
	}

}
