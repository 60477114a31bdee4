/*
 * Serves Feature Explorer example files to a browser client, either through an RPCManager request
 * or, when the noSCServer parameter is "true", through a plain XML "data" parameter whose reply is
 * written as JavaScript. doPost reads the record, dispatches on its "method" value to loadFiles,
 * xmlToJS or bounceCSS, and sends back whatever that method returns. loadFiles reads example or
 * dataSource files, but only from the permitted directories. bounceCSS parks CSS text in the HTTP
 * session under a generated key, and a later GET with that key as cssID gets the CSS back once
 * through doGet.
 */
package com.belvenix.servlet;

import com.belvenix.collections.DataTypeMap;
import com.belvenix.io.ISCFile;
import com.belvenix.io.SequenceReader;
import com.belvenix.js.JSTranslater;
import com.belvenix.rpc.ClientMustResubmitException;
import com.belvenix.rpc.RPCManager;
import com.belvenix.rpc.RPCResponse;
import com.belvenix.store.DataStructCache;
import com.belvenix.util.DataTools;
import com.belvenix.xml.XML;

import org.apache.oro.text.perl.Perl5Util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FeatureExplorerRPC extends BaseServlet {

	/**
	 * Root directory for example files; init fills it from the "FeatureExplorer.examplesDir"
	 * setting only if it is still null.
	 */
	String examplesDir;
    boolean wwwProduction = false;
	boolean devenv = false;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        if (examplesDir == null) examplesDir = FeatureExplorerRPC.config.getString("FeatureExplorer.examplesDir");
        wwwProduction = FeatureExplorerRPC.config.getBoolean("wwwProduction", false);
        // When true, loadFiles accepts dataSource files from the extra SDK locations listed in its
        // devenv branch.
        devenv = FeatureExplorerRPC.config.getBoolean("devenv", false);
    }

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
        RequestTimer timer = new RequestTimer(request);
		try {
			RPCManager manager = null;
			Map data = null;
			Object response1 = null;
            // In this mode there is no RPCManager, so the request record is parsed from XML and
            // the result is written as JavaScript instead of an RPCResponse.
            boolean nonSmartClient = "true".equals(request.getParameter("noSCServer"));
            if (nonSmartClient) {
                String dataString = request.getParameter("data");
                data = (Map)XML.toDSRecords(new StringReader(dataString));
            } else {
                try {
                    manager = new RPCManager(this, request, response);
                } catch (ClientMustResubmitException e) {
                    // The request ends here without dispatching; the finally block still stops the
                    // timer and flushes.
                    return;
                }
                data = (Map) manager.getData();
            }

            String method = (String)data.get("method");

            // An unrecognised or missing method leaves response1 null, and that null is still sent
            // to the client.
            if ("loadFiles".equals(method)) 
              response1 = loadFiles((List)data.get("exampleFiles"));
            if ("xmlToJS".equals(method)) 
              response1 = xmlToJS((List)data.get("exampleFiles"));
            if ("bounceCSS".equals(method))
              response1 = bounceCSS(request, data);
            
        
            if (nonSmartClient) {
                JSTranslater.instance().toJS(response1, response.getWriter());
            } else {
                RPCResponse rpcResponse = new RPCResponse(response1);
                manager.send(rpcResponse);
            }

		}catch (Throwable e) {
			// Every failure, including errors thrown by the handlers, goes to handleError instead
			// of escaping the servlet.
			handleError(response, e);
			return;
		} finally {
            timer.stop();
            // The flush is best effort; an IOException here is ignored so it can't hide the
            // outcome of the try block.
            try { response.flushBuffer(); } catch (IOException e) {}
        }
	}
    
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
        // A GET carrying cssID fetches CSS stored earlier by bounceCSS; any other GET is handled
        // exactly like a POST.
        String cssID = request.getParameter("cssID");
        if (cssID != null) {
            HttpSession session = request.getSession(true);
            String cssString = (String)session.getAttribute(bounceCSSPrefix + cssID);
            if (cssString == null) {
                throw new ServletException("invalid cssID: " + cssID);
            } else {
                // The attribute is removed on first read, so each cssID can be fetched only once;
                // a second request for it throws "invalid cssID".
                session.removeAttribute(bounceCSSPrefix + cssID);
            }
            response.setContentType("text/css");
            response.setContentLength(cssString.length());
            response.getWriter().write(cssString);
            response.flushBuffer();
        } else {
            doPost(request, response);
        }
    }

    /**
     * Converts each entry's fileContents from XML to JavaScript under "xmlToJS". If one entry
     * fails, that entry alone gets an "error" value and the loop goes on to the rest, and the same
     * list is returned.
     */
    private final List xmlToJS(List exampleFiles) {
		Iterator i = exampleFiles.iterator();
        while (i.hasNext()) {
            Map map = (Map) i.next();
			DataTypeMap exampleFile = new DataTypeMap(map);

            // Clears any error left from an earlier call so it doesn't linger when this conversion
            // succeeds.
            exampleFile.remove("error");
            String fileContents = exampleFile.getString("fileContents");
            
            try {
                exampleFile.put("xmlToJS", convertToJS(fileContents));
            } catch (Exception e) {
                exampleFile.put("error", e.toString());

                String propSummary = null;
                try {
                    // If the list can't be pretty-printed, its exception text is logged in its
                    // place, so the original error is still recorded.
                    propSummary = DataTools.prettyPrint(exampleFiles);
                } catch (Exception e2) {
                    propSummary = e2.toString();
                }
                log.error("Error during xmlToJS processing - exampleFiles: " +
                    propSummary, e);
            } 
        }
        return exampleFiles;
    }
    /**
     * Stores the CSS text in the session under the prefix plus the entry's url, and returns a URL
     * that doGet will answer. For example, url "a/b.css" becomes attribute "bounceCSS_a/b.css" and
     * the link ends in "cssID=a%2Fb.css".
     */
    private final String bounceCSS(HttpServletRequest request, Map theData) {
        Map exampleFile = (Map) theData.get("exampleFile");
        String fileContents = (String) exampleFile.get("fileContents");
        String url = (String) exampleFile.get("url");
        
        request.getSession(true).setAttribute(bounceCSSPrefix + url, fileContents);
        return "/isomorphic/FeatureExplorerRPC/bounce.css?cssID="+java.net.URLEncoder.encode(url);
        
    }

    private final String bounceCSSPrefix = "bounceCSS_";

    /**
     * Reads the file behind each entry's url or dataSource into "fileContents", and converts the
     * contents to JavaScript when they look like XML. A failure is recorded in that entry's
     * "error" value without stopping the rest of the list.
     */
    private final List loadFiles(List exampleFiles) {
        
        Perl5Util perl = new Perl5Util();
		Iterator i = exampleFiles.iterator();
        while (i.hasNext()) {
            Map map = (Map) i.next();
			DataTypeMap exampleFile = new DataTypeMap(map);

            exampleFile.remove("error");
            String url = exampleFile.getString("url");
            String dataSource = exampleFile.getString("dataSource");
            boolean doEval = exampleFile.getBoolean("doEval", true);
            boolean external = exampleFile.getBoolean("external", false);
            boolean showSource = exampleFile.getBoolean("showSource", true);

            // The entry is flagged as a dataSource when a dataSource name is given or the url ends
            // in ".ds.xml".
            if (dataSource != null || (url != null && url.endsWith(".ds.xml")))
                exampleFile.put("isDataSource", new Boolean(true));

            // if we don't need the contents of the file, we can avoid reading it from disk.
            // alternately if the "file" is not a basic file but a dataSource definition pulled out 
            // of the server, we have to proceed unless the caller has specifically asked us not to fetch it
			if (!external && doEval || showSource) {
                try {
                    String filePath = null;

                    // a dataSource name containing "." is treated as a relative url
                    if (dataSource != null && dataSource.indexOf(".") != -1) {
                        url = dataSource;
                    }

                    if (url != null) {
                        // The trailing separator stops a sibling such as "/ex2" from passing the
                        // prefix check for examplesDir "/ex". A url of "../x" canonicalizes to
                        // "/x", fails startsWith("/ex/") and throws.
                        String basePath = new File(examplesDir + '/').getCanonicalPath();
                        if (!basePath.endsWith(File.separator)) basePath += File.separator;
                        String targetPath = new File(examplesDir + '/' + url).getCanonicalPath();
                        if (!targetPath.startsWith(basePath)) {
                            throw new Exception("Derived path to example: " + url + " is outside the examples directory, refusing to serve.");
                        }
                        filePath = ISCFile.canonicalizePath(examplesDir + '/' + url);
                    } else if (dataSource != null) {
                        // A plain dataSource name, with no ".", is looked up through
                        // DataStructCache; a null result means it couldn't be found.
                        filePath = DataStructCache.getInstanceFile(dataSource, "datasources", "DS");
                        if (filePath == null) throw new Exception("Couldn't find dataSource: " + dataSource);
                        String dsPath = ISCFile.canonicalizePath(filePath);

                        // The first accepted location is exactly
                        // webRoot/examples/shared/ds/<name>.ds.xml; every other path goes through
                        // the checks below.
                        boolean allow = dsPath.equals(webRoot + "/examples/shared/ds/" + dataSource + ".ds.xml");

                        if (!allow) {
                            if (devenv) {
                                // give all paths relevant to SDKFolder/webroot access
                                String sdkPath = config.getPath("sdkWebRoot");
                                // begin with at least a proper datasource location specified
                                allow = dsPath.equals(new File(sdkPath + "/examples/shared/ds/" + dataSource + ".ds.xml").getCanonicalPath());
                                // also support a datasource.ds.xml in SDKPackage/webroot/shared/ds
                                allow=allow||dsPath.equals(new File(sdkPath + "/shared/ds/" + dataSource + ".ds.xml").getCanonicalPath());
                                // also FEs root
                                allow=allow||dsPath.equals(examplesDir);
                                // also give access to the sdkExamples directory
                                if (! allow) allow = dsPath.startsWith(new File(sdkPath + "/examples/shared/ds").getCanonicalPath() + "/");
                                // finally allow anything within the examples directory
                                if (! allow) allow = dsPath.startsWith(
                                    ISCFile.canonicalizePath(new File(examplesDir).getCanonicalPath()) + "/");


                                // In devenv the client gets the full path and the list of allowed
                                // folders, which helps with setting up a local SDK.
                                if (!allow) throw new Exception("Access to datasource: " + dataSource + " denied - at path: " + 
                                    dsPath +".  You must place your datasource either directly in SDKPackage/webroot/shared/ds or " +
                                    "in SDKPackage/webroot/examples/shared/ds or a subpath of that folder, or in a subpath of the " +
                                    "examples directory itself,  for it to be loadable by the FeatureExplorer");
                            } else {
                                allow = dsPath.startsWith(webRoot + "/examples/shared/ds/");
                                allow = allow || dsPath.startsWith(ISCFile.canonicalizePath(new File(examplesDir).getCanonicalPath()) + "/");
                                if (!allow) {
                                    // Outside devenv the denied path and the rules go only to the
                                    // log, while the client sees just "Couldn't find dataSource".
                                    log.warn("Access to datasource: " + dataSource + " DENIED - at path: " + 
                                     dsPath + " - must be in: " + webRoot + "/examples/shared/ds or " 
                                    + " a subpath of that folder,  or in a subpath of the examples directory " + 
                                    ISCFile.canonicalizePath(new File(examplesDir).getCanonicalPath()) + 
                                    " for Feature Explorer to serve it");
                                    throw new Exception("Couldn't find dataSource: " + dataSource);
                                }
                            }
                        }
                    } else {
                        throw new Exception("Couldn't find url or dataSource in: " + DataTools.prettyPrint(exampleFile));
                    }

                    // refuse any derived path that still contains ".."
                    if (filePath.indexOf("..") != -1) {
                        // Any ".." in the derived path is rejected, even inside a name like
                        // "a..b".
                        throw new Exception("Derived relative path to example: " + filePath + " refusing to serve.");
                    }
                    ISCFile file = new ISCFile(filePath);
                    String fileContents = DataTools.fileContentsAsString(file);
                    if (fileContents.indexOf("//>FEStrip") != -1) {
                        // Deletes each section from "//>FEStrip" to the nearest "//<FEStrip", with
                        // an optional "<!--" before it and "-->" after it. The "s" flag lets a
                        // section cross newlines and "g" removes every section.
                        fileContents = new Perl5Util().substitute("s|(<!--)?//>FEStrip.*?//<FEStrip(-->)?||gs",fileContents);
                    }

                    exampleFile.put("fileContents", fileContents);
                    
                    // otherwise leave it as a string for the client to eval
                    if (doEval && !external && perl.match("/^\\s*</",fileContents)) {
                        exampleFile.put("xmlToJS", convertToJS(fileContents));
                        exampleFile.put("isXML", new Boolean(true));
                    }

                } catch (Exception e) {
                	exampleFile.put("error", e.toString());
                    exampleFile.put("error", e.toString());

                    String propSummary = null;
                    try {
                        propSummary = DataTools.prettyPrint(exampleFiles);
                    } catch (Exception e2) {
                        propSummary = e2.toString();
                    }
                    log.error("Error during loadFiles processing - exampleFiles: " + propSummary, e);
                } 
			}
        }
        return exampleFiles;
    }
	
    /**
     * Wraps the XML between an opening and a closing isomorphicXML tag with xmlns:xsi="nativeType"
     * before XML.toJS turns it into JavaScript, so a fragment with several top-level elements
     * still reads as one document.
     */
    private final String convertToJS(String xml) throws Exception {
        java.io.StringWriter out = new java.io.StringWriter();
        SequenceReader seq =
            new SequenceReader("<isomorphicXML xmlns:xsi=\"nativeType\">",
            new StringReader(xml),
            "</isomorphicXML>");
        XML.toJS(seq, out);
        return out.toString();
    }
}
