/*
 * Parses .NET assemblies by handing them to an external tool through ExternalAssemParserLauncher,
 * then converting the tool's text output into an AssemblyComponent with ImportAsmString. The three
 * parse methods differ only in the input form and in the url passed along: null for a File, the
 * caller's url for bytes plus url, and an empty string for bytes through the Parser interface. The
 * remaining methods are standalone helpers that read a URL or a file fully into memory.
 */
package com.dallarix.dranodex.util.parser.assembly;

import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyComponent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class AssemblyParser implements Parser {
	private String errorMessage = null;
	public String getErrorMessage() {
		return errorMessage;
	}
	public AssemblyComponent parse(File f) {
		String inputFromExternalParser = new ExternalAssemParserLauncher().parseToIntermediateFormat(f);
		return new ImportAsmString().importFromString(inputFromExternalParser, null );
	}
	public AssemblyComponent parse(byte[] content, String url){
		String inputFromExternalParser = new ExternalAssemParserLauncher().parseToIntermediateFormat(content);
		return new ImportAsmString().importFromString(inputFromExternalParser, url);
	}
	/**
	 * Decodes the whole stream with the platform default charset. The stream is closed even when
	 * reading throws, and any exception propagates to the caller.
	 */
	public String readURL(String url) throws Exception {
		URL targetURI = new URL(url);
		StringBuffer sb = new StringBuffer();
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream ( targetURI.openStream() );
			// Reads in 1 MiB blocks, collecting the bytes and turning them into a String once.
			byte [] buf = new byte [ 1024 * 1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for (int n = bis.read (buf); n != -1; 
					n = bis.read (buf)) {
				bos.write(buf, 0, n);
			}	 
			sb.append(new String (bos.toByteArray()));
		} finally {
			if (bis != null) {
				bis.close();
			}
		}	
		return sb.toString();	
	}
	  /**
	   * Returns null when the file does not exist or when opening or reading it throws, printing
	   * the stack trace instead of rethrowing.
	   */
	  public  byte[] getFileContent(File file) {    
	    if(!file.exists()) {    
	      return null;     
	    }    
    
	    FileInputStream fis = null;
	    try { 
	      fis = new FileInputStream(file); 
	      // The buffer is sized once from file.length(), cast to int, and filled by a single read
	      // call.
	      byte[] bytes = new byte[(int)file.length()];    
	      fis.read(bytes);    

	      return bytes;    
	    }    
	    catch(Exception e) {    
	      e.printStackTrace();    
	      return null;    
	    }   finally {    
	      try {    
	        fis.close();    
	      } catch(Exception e) {    
	        e.printStackTrace();    
	      }    
	    }    
	    
	  }
	  
	public byte[] readFileAsByteArray(File file) {
		return readFileAsByteArray(file.getAbsolutePath());
	}
	/**
	 * Reads through a channel in 4096-byte chunks, keeps each chunk that returned bytes, then
	 * concatenates them. Returns null on IOException, and the channel is closed in every case.
	 */
	public byte[] readFileAsByteArray(String file) {
		int transferunit = 4096;
		ReadableByteChannel channel = null;
		try{
				
		URL url = new File(file).toURL();
		channel = Channels.newChannel(url.openStream());

		ByteBuffer buf = ByteBuffer.allocateDirect(transferunit);
		   int numRead = 0;
		 ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();   
		 int lastLength = 0;
		   while ( numRead >= 0 ) {
			   byte[] array = new byte[transferunit];
			   // Rewinding before the read makes each read fill the buffer from index 0; the
			   // second rewind lets get() walk back over the bytes just read.
			   buf.rewind();

	            numRead = channel.read ( buf );
	            buf.rewind();
	            int count = 0;
	            for ( int i = 0; i < numRead; i++ )
	            {
	            	byte b = buf.get();
	            	array[i] = b;
	            	count++;
	            }
	            if(count > 0) {
	            	lastLength = count;
	            byteArrayList.add(array);
	            }
	       }     
	   
	   // an empty file yields no chunks
	   int arrayLength = byteArrayList.isEmpty() ? 0 : (byteArrayList.size()-1)*transferunit+lastLength;
		  // For three chunks with a final read of 100 bytes, the length is 2*4096+100 = 8292.
		  byte[] array = new byte[arrayLength];
		  
		  int pos = 0;
		  for(int i = 0; i < byteArrayList.size(); i++) {
			  byte[] subArray = byteArrayList.get(i);
			  int size = subArray.length;
			  // Only the last chunk is cut to lastLength; earlier chunks are copied at their full
			  // array length.
			  if(i == byteArrayList.size()-1) {
				  size = lastLength;
			  }
			  System.arraycopy(subArray, 0,array, pos, size);
			  pos += subArray.length;
		  }
	   return array;
		}
		catch(IOException ioe) {
			return null;
		}
		finally {
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * Passes an empty string as the url, unlike the two-argument overload, which passes the
	 * caller's url.
	 */
	@Override
	public SourceComponent parse(byte[] content) {
		String inputFromExternalParser = new ExternalAssemParserLauncher().parseToIntermediateFormat(content);
		return new ImportAsmString().importFromString(inputFromExternalParser, "");
	}

}
