/*
 * Static settings and shared state for the whole server: path constants taken from system
 * properties, result and paging limits, a lazily built Lucene searcher, a five-slot ring of recent
 * search strings, and counts of code and Lucene searches since the class loaded. Every caller
 * shares the same searcher, ring and counters.
 */
package com.dallarix.dranodex.util;

import com.dallarix.dranodex.util.lucene.MeroSimilarity;

import java.io.File;
import java.io.IOException;

import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MultiSearcher;
import org.apache.lucene.search.Searchable;
import org.apache.lucene.search.Searcher;

public class Constants {

  public static final String fileSeparator = System.getProperty("file.separator");
  public static final String lineSeparator = System.getProperty("line.separator");

  /**
   * Stays null until a getLuceneSearcher call succeeds; a failed build leaves it null, so the next
   * call tries again.
   */
  private static Searcher searcher = null;
  private static final String user = System.getProperty("user.name");
  /**
   * Builds one shared MultiSearcher on first call, over every entry in
   * /home/<user>/indices/public/ (or the folder the setting lucene.indices names). Later calls
   * return the same instance.
   */
  public static final Searcher getLuceneSearcher() throws IOException {
      if(searcher == null){
    	  File dir = new File(System.getProperty("lucene.indices", fileSeparator+"home"+fileSeparator+user+fileSeparator+"indices"+fileSeparator+"public"+fileSeparator));
          String[] indices = dir.list();
          // File.list returns null when the folder is missing or is not a directory, and that case
          // becomes an IOException here.
          if(indices != null){
              Searchable[] searchables = new Searchable[indices.length];
              for(int i=0; i<indices.length; i++){
                  // Every entry, file or folder, is opened as an index, joined to the folder path
                  // with a separator.
                  searchables[i] = new IndexSearcher(dir.toString()+fileSeparator+indices[i]+fileSeparator);
              }
              searcher = new MultiSearcher(searchables);
          } else {
              throw new IOException("Cannot list index folder " + dir);
          }
          searcher.setSimilarity(new MeroSimilarity());
          // This limit is static in Lucene, so it applies to every BooleanQuery in the JVM, not
          // only to this searcher.
          BooleanQuery.setMaxClauseCount(2048);
      }
      return searcher;
  }
  
  /**
   * These paths are below the server's home: the setting mots.home, else the parent of the process
   * working directory; the setting harvesting.root names another folder for projectRoot.
   */
  private static final String home = System.getProperty("mots.home", "..");
  public static final String confDir = home+fileSeparator+"conf"+fileSeparator;
  public static final String projectRoot = System.getProperty("harvesting.root", home+fileSeparator+"tmp"+fileSeparator+"harvesting")+fileSeparator;
  public static final String aggregationRoot = home+fileSeparator+"tmp"+fileSeparator+"results"+fileSeparator;
  /**
   * These relative folders end with a separator so they can be appended straight to a project
   * directory that also ends with one.
   */
  public static final String docDir = "doc"+fileSeparator;
  public static final String srcDir = "src"+fileSeparator;
  public static final String libDir = "lib"+fileSeparator;
  public static final String buildDir = "build"+fileSeparator;
  public static final String classesDir = buildDir + fileSeparator + "classes"+fileSeparator;
  public static final String libsPath = home+fileSeparator+"server"+fileSeparator+"default"+fileSeparator+"lib"+fileSeparator;

  public static final String smtpServer = "localhost";
  
  public static final String DONT_CARE_WILDCARD = "$";

  public static final String[] didYouKnow = new String[] {
    "dranodex supports the '$' sign as an 'OR' in class or method names, e.g. class Stack$List will find Stacks or Lists.",
    "You can call web services even if they are not indexed in dranodex by just entering their URL in the search area and clicking 'merofind'.",
    "dranodex is the only component finder worldwide that offers online compilation and testing capabilities.",
    "dranodex needs a modern browser with Javascript and iframe support to deliver its full benefit.",
    "By clicking the links on the left you can easily try some example searches."
  };
  
  public static final long RESULTS_WITH_TESTING = 300;
  public static final long RESULTS_WITHOUT_TESTING = 50;
  public static final long MAX_HARVESTING_LEVEL = 10;
  
  public static final int RESULTS_PER_PAGE = 10;
  
  public static final int nols = 5;
  private static String[] lastSearches = new String[nols];
  private static int counter = 0;
  /**
   * Writes at counter, then moves counter on one slot modulo nols, so the sixth search overwrites
   * the first: after six adds, slot 0 holds the sixth and counter is 1.
   */
  public static void addSearch(String search){
      lastSearches[counter] = search;
      counter = ++counter % nols;
  }
  
  /**
   * Starts reading at counter, the oldest slot, and fills the result from its end, so the newest
   * search comes first; after adding A then B the result is B, A, null, null, null.
   */
  public static String[] getLastSearches(){
      String[] retVal = new String[nols];
      int i = 0, p = 0;
      while(i < nols){
          p = (counter + i) % nols;
          retVal[nols-i-1] = lastSearches[p];
          i++;
      }
      return retVal;
  }

  private static long codeSearches = 0;
  public static long getCodeSearches(){
	  return codeSearches;
  }
  public static void incCodeSearches(){
	  codeSearches++;
  }

  private static long luceneSearches = 0;
  public static long getLuceneSearches(){
	  return luceneSearches;
  }
  public static void incLuceneSearches(){
	  luceneSearches++;
  }
  
  /**
   * Set when the class is initialised; uptime is the current time minus this value.
   */
  private static long startTime = System.currentTimeMillis();
  public static long getStartTime(){
	  return startTime;
  }
  
 }
