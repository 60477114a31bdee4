/*
 * Classifies a search text as Java, C#, C or an MQL query, falling back to plain text, and records
 * the outcome in a RecognizedQueryBean through parseQuery. harvest turns that bean into a Lucene
 * query: a structured one over name, interface, constructor and method signature fields for
 * recognized code, or a weighted multi-field text query otherwise. Both kinds run through the
 * shared searcher in Constants. calculateAverageResult folds up to 100 hits into a generated stub
 * class of frequently seen method signatures and saves it under the session's project directory.
 * abuseGoogle renders the same bean as a regular expression query for a remote code search feed
 * and maps the feed entries to ResultBeans. parseQuery has to run before harvest or the feed call,
 * because both read the parsed component, constraints and flags it sets.
 */
package com.dallarix.dranodex.ejb.search;

import com.google.gdata.client.codesearch.CodeSearchService;
import com.google.gdata.data.codesearch.CodeSearchEntry;
import com.google.gdata.data.codesearch.CodeSearchFeed;
import com.google.gdata.util.InvalidEntryException;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.ejb.search.mk.parsetestcases.DetailAST3;
import com.dallarix.dranodex.ejb.search.mk.parsetestcases.JUnitParser;
import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.datastructure.Suffix;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.lucene.Signature;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.ParserType;
import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;
import com.dallarix.dranodex.util.parser.mql.MQLQuery;
import com.dallarix.dranodex.util.parser.mql.MQLQueryClass;
import com.dallarix.dranodex.util.parser.mql.MQLQueryComponent;
import com.dallarix.dranodex.util.struts.bean.ResultBean;
import com.dallarix.dranodex.util.struts.bean.SearchStatisticsBean;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;

/**
 * Session Bean implementation class HarvestFacadeBean
 * 
 */
@Stateless
@Local(HarvestFacadeLocal.class)
public class HarvestFacadeBean implements HarvestFacadeLocal {

    /** logger */
    private final Logger const_logger = Logger.getLogger(HarvestFacadeBean.class);

    /**
     * Tries the Java, C# and C parsers in that order, and each later parser runs only while
     * hasRecognizedLanguage is still false. MQL is tried when no language was recognized, or when
     * Java text was taken as a JUnit TestCase; in that case searchTerm already holds the derived
     * query, not the test source. Any Throwable is logged and the bean is returned as far as it
     * was filled, possibly without a parsed component.
     */
    @Override
    public RecognizedQueryBean parseQuery(String searchTerm, String defaultConstraints) {
        RecognizedQueryBean rqb = new RecognizedQueryBean(searchTerm); 

        // A null is turned into an empty string so that later concatenations in harvest and
        // createGoogleQuery do not insert the text "null".
        if (defaultConstraints == null) {
            defaultConstraints = "";
        }
        rqb.setDefaultConstraints(defaultConstraints);

        try {
            const_logger.info("java parser");
            Parser javaParser = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
            // getBytes uses the platform default charset, so non-ASCII input is parsed in whatever
            // encoding the server runs with.
            SourceComponent parsedComponent = javaParser.parse(searchTerm.getBytes());

            // Any executability other than JUNK counts as recognized code.
            if (parsedComponent.getExecutability() != Executability.JUNK) {
                rqb.setJava(true);
                // Only a "<con>...</con>" section embedded in the source becomes the constraints;
                // see parseMQLConstraintFromSourceCode.
                rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm));
	            const_logger.info("java query recognized, constraints: " + rqb.getConstraints());

	            // FULL is checked first, so a text carrying both markers sets only full
	            // harvesting.
	            if (searchTerm.contains("// FULL")) {
	                rqb.setFullHarvesting(true);
	            } else if (searchTerm.contains("// EXACT")) {
	                rqb.setExactHarvesting(true);
	            }

                // testcase query!
                if (searchTerm.contains("extends") && searchTerm.contains("TestCase")) {
                    try {
                        Tools t = new Tools();
                        DetailAST ast = t.parse(searchTerm, false);
                        // Throwing here sends control to the catch below, which leaves testcase
                        // false and keeps the plain Java recognition.
                        if (ast == null) {
                            throw new ParsingFailedException("Tools.parse returned null");
                        }

                        String guessedName = parsedComponent.getName();
                        // Strips the "Test" suffix to guess the class under test, e.g. "StackTest"
                        // becomes "Stack"; a name without the suffix is used as is.
                        if (guessedName.endsWith("Test")) {
                            guessedName = guessedName.substring(0, guessedName.length()-4);
                        }
                        // Reassigning searchTerm makes the MQL branch below parse the derived
                        // interface query instead of the test source.
                        searchTerm = JUnitParser.buildQuery(guessedName, DetailAST3.constructInterface(ast, guessedName));

                        rqb.setTestcase(true);
	                    const_logger.info("testcase recognized, derived query: " + searchTerm);
                    } catch (Exception e) {
                        const_logger.error("something went wrong..." + e.getMessage());
                    }
                }
            }

            if (!rqb.hasRecognizedLanguage()) {
                const_logger.info("cs parser");
                Parser csParser = ParserType.getParserByUrlSuffix(Suffix.CSHARP.toString());
                // The Java parse result is replaced here, so only the component of the language
                // that finally matched reaches the bean.
                parsedComponent = csParser.parse(searchTerm.getBytes());

                if (parsedComponent.getExecutability() != Executability.JUNK) {
                    rqb.setCsharp(true);
                    rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm));
	                const_logger.info("csharp query recognized, constraints: " + rqb.getConstraints());
                }
            }

            if (!rqb.hasRecognizedLanguage()) {
                const_logger.info("c parser");
                Parser cParser = ParserType.getParserByUrlSuffix(Suffix.C.toString());
                parsedComponent = cParser.parse(searchTerm.getBytes());

                if (parsedComponent.getExecutability() != Executability.JUNK) {
                    rqb.setC(true);
                    rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm));
                    const_logger.info("c query recognized, constraints: " + rqb.getConstraints());
                }
            }

            // MQL parser
            if (!rqb.hasRecognizedLanguage() || rqb.isTestcase()) {
	            const_logger.info("MQL parser");
                MQLQuery q = new MQLQuery();
                q.parseAll(searchTerm);

                // Types at or below NOTDEFINED mean the text is not MQL; parsedComponent then
                // keeps whatever the last language parser produced.
                if (q.getType() > MQLQuery.NOTDEFINED) { // recognized MQL query?
                    parsedComponent = new MQLQueryComponent();
                    // getRest replaces any constraints that were taken from "<con>" tags earlier.
                    rqb.setConstraints(q.getRest());

                    switch (q.getType()) {
                        // Type METHOD is a single method wrapped in a class named "$", which codeSearch
                        // and createGoogleQuery treat as nameless. Type CLASS is a class. Any other
                        // positive type leaves an empty component.
                        case MQLQuery.METHOD :
	                        const_logger.info("MQL method");
                            ((MQLQueryComponent) parsedComponent).addClass(new MQLQueryClass("$"));
                            ((MQLQueryClass) parsedComponent.getClasses().get(0)).addMethod(q.getMethod());
                            rqb.setMql(true);
                            break;
                        case MQLQuery.CLASS :
	                        const_logger.info("MQL class");
                            ((MQLQueryComponent) parsedComponent).addClass(q.getQClasses().get(0));
                            rqb.setMql(true);
                            break;
                        default: 
                    }
                }
            }

            // Reached only when nothing above threw; otherwise the bean keeps whatever component
            // it was constructed with.
            rqb.setParsedComponent(parsedComponent);
        } catch (Throwable t) {
            const_logger.error(t.toString());
            // just ignore the error but log it
        }

        return rqb;
    }

    /**
     * Returns the text between the first "<con>" and the first "</con>"; e.g. "class A {}
     * <con>lang:java</con>" gives "lang:java". The offset 5 is the length of "<con>". A missing
     * closing tag, or one that comes before the opening tag, gives an empty string.
     */
    private String parseMQLConstraintFromSourceCode(String source) {
        int begin = source.indexOf("<con>");
        int end   = source.indexOf("</con>");

        if (begin > -1 && end > begin) {
            return source.substring(begin+5, end);
        } else {
            return "";
        }
    }


    /**
     * Recognized code goes to codeSearch with the first parsed class; anything else goes to a
     * full-text Lucene search with the default constraints appended. Returns null when the search
     * finds nothing, or when any Throwable occurs, which is printed and swallowed.
     */
    @Override
    public Hits harvest(RecognizedQueryBean rqb, int requiredResults) {
        String className = null;
        Hits searchResults = null;

        try {

            /*
             * Lucene Grundstruktur:
             *
             * Document: Objekt aus Metadaten, die zu Suchzwecken zur Verfügung stehen
             * Field: Feld eines Dokuments mit speziellen Charakteristiken
             */

            if (rqb.hasRecognizedLanguage()) {
                const_logger.info("component search: " + rqb.getParsedComponent().getClasses().size() + " classes.");

                // get first and, so far, only class
                SourceClass mClass = rqb.getParsedComponent().getClasses().get(0);
                className = mClass.getName();


                ArrayList<SourceMethod> methods = mClass.getMethods();
                Signature[] signatures = null;
                // signatures stays null when there are no methods, and codeSearch then adds no
                // method clauses at all.
                if (methods != null && methods.size() > 0) {
                    signatures = new Signature[methods.size()];

                    for (int i = 0; i < methods.size(); i++) {
                        SourceMethod method = methods.get(i);
                        signatures[i] = new Signature(method.getVisibility(), method.getReturnType(), method.getName(), method.getParameters());
                    }
                }

                ArrayList<SourceConstructor> constructors = mClass.getConstructors();
                Signature[] constrSigs = null;

                if (constructors != null && constructors.size() > 0) {
                    constrSigs = new Signature[constructors.size()];

                    for (int i = 0; i < constructors.size(); i++) {
                        SourceConstructor constr = constructors.get(i);
                        // Constructors have no return type, so null is passed in that position of
                        // the Signature.
                        constrSigs[i] = new Signature(constr.getVisibility(), null, constr.getName(), constr.getParameters());
                    }
                }

                // EXACT lowers the level to 1 and takes precedence over both other values; FULL
                // gives 5, and the default is 4.
                int finishLevel = rqb.isFullHarvesting() ? 5 : 4;
                if (rqb.isExactHarvesting()) {
                    finishLevel = 1;
                }

                // Harvesting level 0 is passed, so the synonym expansion in codeSearch, which
                // needs level 2 or more, does not run on this path.
                searchResults = codeSearch(className, null, rqb.getConstraints(), rqb, constrSigs, 0, signatures);

            // otherwise do a full text search
            } else {
                const_logger.info("lucene search");
                // The default constraints are concatenated directly, with no separator added
                // between them and the query.
                String query = rqb.getQuery() + rqb.getDefaultConstraints();
                // In the replacement string each pair of backslashes yields one literal backslash,
                // so every "." becomes two backslashes followed by the dot; e.g. "java.util" turns
                // into "java\\.util" before QueryParser reads it.
                query = query.replaceAll("\\.", "\\\\\\\\.");
                searchResults = luceneSearch(query, rqb);
            }

            if (searchResults != null) {
                const_logger.info("harvest: number of search results: " + searchResults.length());
            } else {
	            const_logger.info("harvest: no results");
            }

            return searchResults;
        } catch (Throwable t) {
            t.printStackTrace();

	        const_logger.info("harvest: number of search results: 000");

            // we are returning a "null" result
            return null;
        }
    }


    /**
     * Takes at most the first 100 hits and counts how often each stored class name ("nameOrig")
     * and each method signature, with its visibility stripped, occurs. It keeps the most frequent
     * class name and every method seen in more than a fifth of the considered hits. It then writes
     * a stub ".cs" class with those methods and returns a ResultBean describing it. searchResults
     * must not be null, because length() is called on it directly.
     */
    @Override
    public ResultBean calculateAverageResult(Hits searchResults, String searchedFor, String sessionId) {
        long startTime = System.currentTimeMillis();

        // The directory depends on the session and on the hash of the search text, so repeating
        // the same search in a session writes to the same place.
        String projectDirectory = Constants.projectRoot + sessionId + Constants.fileSeparator + "mero" + searchedFor.hashCode() + Constants.fileSeparator;

        // Caps the work at 100 hits; e.g. 250 hits give 100, 30 hits give 30.
        int total = Math.min(100, searchResults.length());
        Hashtable<String, Integer> htMethods   = new Hashtable<String, Integer>(total);
        Hashtable<String, Integer> htClasses   = new Hashtable<String, Integer>(total);

        // iterate over the search results
        for (int i = 0; i < total; i++) {
            try {

                Document doc = searchResults.doc(i);
                String signature = doc.get("nameOrig");

                // A missing entry counts as 0, so the first sighting stores 1 and each repeat
                // stores the previous count plus one.
                Integer occ = htClasses.get(signature);
                int calc = 1;
                if (occ != null) {
                    calc = occ + 1;
                }

                htClasses.put(signature, calc);

                // methodOrigSignature is multi-valued, with one stored value per method of the
                // indexed class.
                String[] methods = doc.getValues("methodOrigSignature");
                if (methods != null) {
                	int j;

	                // strip the visibility modifiers
	                for (j = 0; j < methods.length; j++) {
	                    // Only one leading modifier among these three is removed, and the
	                    // substring lengths include the trailing space; e.g. "public int size()"
	                    // becomes "int size()", while "static int size()" is left unchanged.
	                    if (methods[j].startsWith("public ")) {
	                        methods[j] = methods[j].substring(7);
	                    } else if (methods[j].startsWith("private ")) {
	                        methods[j] = methods[j].substring(8);
	                    } else if (methods[j].startsWith("protected ")) {
	                        methods[j] = methods[j].substring(10);
	                    }

	                    occ = htMethods.get(methods[j]);
	                    calc = 1;
	                    if (occ != null) {
	                        calc = occ + 1;
	                    }

	                    htMethods.put(methods[j], calc);
	                }
                }
            } catch (IOException e) {
                // catch the IOException, log the error but simply continue
                const_logger.error(e.toString());
            }
        }

        Enumeration<String> cl = htClasses.keys();

        int max = 0;
        String most = null;

        // Strict ">" keeps the first name that reached the maximum, and enumeration follows
        // Hashtable's internal order, so ties between class names are settled by that order.
        while (cl.hasMoreElements()) {
            String signature = cl.nextElement();
            int count = htClasses.get(signature);
            System.out.println("class: " + signature + ":\t" + count);
            if (count > max) {
                most = signature;
                max = count;
            }
        }


        Enumeration<String> en = htMethods.keys();

        ArrayList<String> al = new ArrayList<String>(total);

        int i = 0;

        // rel sums each kept method's percentage of the considered hits; loc starts at 2 and grows
        // by one for each method written into the stub.
        int rel = 0;
        int loc = 2;


        // The class header uses the most frequent name; if no hit was considered, most is still
        // null and string concatenation writes "null".
        StringBuffer sb = new StringBuffer("// Generated by http://codefinder.example\n// Contains most commonly used elements in the context of your search\n\npublic class "+most+"{\n\n");

        System.out.println("average: list of methods...");
        while (en.hasMoreElements()) {
        	i++;

            String signature = en.nextElement();
            int count = htMethods.get(signature);
            System.out.println("method: " + signature + " appeared:\t" + count);
        
   			// Splitting at "," and ")" and re-appending a generated name after each parameter type
   			// turns a type-only signature into valid source. "int add(int,int)" yields the tokens
   			// "int add(int" and "int", which become "int add(int arg1,int arg2)". "void clear()"
   			// yields only "void clear(", which ends with "(" and so gets no name, giving "void
   			// clear()".
   			StringTokenizer st = new StringTokenizer(signature, ",)");
   			StringBuffer sig = new StringBuffer(); 
   			int varCount = 1;
   			while (st.hasMoreTokens()) {
   				sig.append(st.nextElement());
   				if(st.hasMoreTokens() || !sig.toString().endsWith("(")) {
   					sig.append(" arg" + varCount);
   				}
   				if(st.hasMoreTokens()) {
   					sig.append(",");
   				}
   				varCount++;
   			}
   			sig.append(")");
   			String validSignature = sig.toString();

            // The threshold uses integer division; with total 30 it is 6, so a method needs 7 or
            // more occurrences. A method seen 12 times then adds 100*12/30 = 40 to rel.
            if (count > total / 5) {
                al.add(signature);
                rel += 100 * count / total;

                sb.append("\t" + validSignature + " {}\n\n");
                loc++;
            }
        }
        ResultBean result = new ResultBean();
        result.setNumber(0);
        // The URL mirrors projectDirectory's layout of session id, "mero" plus the search hash,
        // and the class file name; language and namespace are fixed values regardless of the
        // input.
        result.setUrl("http://localhost:8080/projects/" + sessionId + "/" + "mero" + searchedFor.hashCode() + "/" + most + ".cs");
        result.setLanguageType("cs");
        result.setName(most);
        result.setLoc("" + loc);
        result.setNamespace("com.codefinder.");

        String[] ms = al.toArray(new String[0]);
        result.setMethods(ms);
        result.setConstructors(new String[0]);
        result.setLicense("no license");
        result.setAuthor("codefinder");
        // The score is the average rel per kept method, scaled by max/total and truncated to one
        // decimal. E.g. rel 90 over 2 methods gives 45, and 45 * 15 / 30 = 22.5, times 10 is 225,
        // which becomes 22.5.
        result.setScore( (int) ( ((float) rel) / ms.length * max / total * 10f) / 10f);
        result.setLicenseDescription("auto-generated class, derived from elements commonly used in this context");
        result.setModified(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        sb.append("} // eof");
        // getBytes uses the platform default charset for the stub file.
        DownloadTool.saveAsASCII(projectDirectory, most + ".cs", sb.toString().getBytes());

        System.out.println("averager required: " + (System.currentTimeMillis() - startTime) + " msec");
        System.out.println("in total it considered " + total + " classes");
        System.out.println("it found: " + htClasses.size() + " class names");
        System.out.println("it found: " + htMethods.size() + " method signatures");
        return result;
    }


    /**
     * Uses a fresh bean built from the term, so the algorithm choice and flags are whatever that
     * constructor sets.
     */
    @Override
    public Hits luceneSearch(String term) {
        return luceneSearch(term, new RecognizedQueryBean(term));
    }


    /**
     * Perform a full text search with Lucene.
     * This method is used if the user's query is not recognized as parsable code.
     * 
     * @param term the term to search for
     * @param rqb the recognized query bean
     * @return the resulting hits
     */
    private Hits luceneSearch(String term, RecognizedQueryBean rqb) {
        // The search counter lives in Constants and is shared by every bean instance.
        Constants.incLuceneSearches();
	    const_logger.info("Lucene search no " + Constants.getLuceneSearches() + ": " + term);

        try {
            QueryParser qp = null;

            // all algorithms except 1: weighted multi-field search
            if (rqb.getAlgorithm() != 1) {
                // Weight Table
                HashMap ht = new HashMap<String, Float>(7);
                ht.put("name",         5.0f);
                ht.put("interface",    3.0f);
                ht.put("namespace",    4.0f);
                ht.put("project",      4.0f);
                ht.put("method",       1.0f);
                ht.put("content",      0.5f);
                ht.put("url",          4.0f);

                qp = new MultiFieldQueryParser(new String[] {"name", "interface", 
                        "project", "namespace", "method", "content", "url"}, new StandardAnalyzer(), ht);

            // algorithm 1: content only
            } else if (rqb.getAlgorithm() == 1) {
                qp = new QueryParser("content", new StandardAnalyzer());
            }

            // With AND as the default operator every term must match. The 0.8 minimum similarity
            // applies to fuzzy terms written with "~".
            qp.setDefaultOperator(QueryParser.AND_OPERATOR);
            qp.setFuzzyMinSim(0.8f);

            Query query   = qp.parse(term);
            Hits  results = search(query, rqb);

            // The lucene flag is set once the query parsed, whether or not search found any hits.
            if (rqb != null) {
                rqb.setLucene(true);
            }

            return results;
        } catch (ParseException pe) {
	        const_logger.error("search: (pe) " + pe.getMessage());
            return null;
        }
    }


    /**
     * Looks up two local beans through JNDI and builds a regex or plain query with
     * createGoogleQuery. It then fetches the code search feed starting at firstResult, skips
     * entries before the requested page, and maps at most ten entries of that page to ResultBeans.
     * Failures are logged and the results gathered so far are returned.
     */
    @Override
    public ArrayList<ResultBean> abuseGoogle(RecognizedQueryBean rqb,
                                             HttpServletRequest request, 
                                             int firstResult,
                                             int page, 
                                             int maxPages, 
                                             long searchStartTime, 
                                             SearchStatisticsBean ssb) {
        ArrayList<ResultBean> results = new ArrayList<ResultBean>(11);
        int totalNumberOfResults = 0;

        try {
            InitialContext ctx = new InitialContext();
            ContentFacadeLocal contentFacade = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
	        CrawlCandidateFacadeLocal crawlCandidateFacade = (CrawlCandidateFacadeLocal) ctx.lookup("mots/CrawlCandidateFacadeBean/local");


            // The feed base address can be overridden with the system property "codesearch.feeds".
            String CODESEARCH_FEEDS_URL = System.getProperty("codesearch.feeds", "http://www.google.com/codesearch/feeds/search?");
            CodeSearchService codesearchService = new CodeSearchService("gdata-sample-codesearch");

            // Set Google Search parameters
            String query = createGoogleQuery(rqb);
            // E.g. maxPages 5 and firstResult 0 request 50 entries; the feed's start-index is
            // 1-based, hence firstResult + 1 below.
            int noresults = (10 * maxPages) - firstResult;
            // nextResult starts at the larger of the page's zero-based offset and firstResult, and
            // is incremented before each entry is numbered.
            int nextResult = Math.max(10 * (page-1), firstResult);

            URL privateFeedUrl = new URL(CODESEARCH_FEEDS_URL +
                    "q=" + URLEncoder.encode(query, "UTF-8")
                    + "&start-index=" + (firstResult + 1) + "&max-results=" + noresults);

            const_logger.info(privateFeedUrl.toString());
            CodeSearchFeed myFeed =  codesearchService.getFeed(privateFeedUrl, CodeSearchFeed.class);

            // Feed size represents the results of the query
            totalNumberOfResults = myFeed.getEntries().size();
            const_logger.info("Google feed size: " + totalNumberOfResults);

            for (CodeSearchEntry entry : myFeed.getEntries()) {

                // firstResult counts entries as they are read, so entries before (page-1)*10 are
                // skipped. With page 2 and firstResult 0 the first ten are dropped; nextResult
                // starts at 10, the kept entries are numbered 11 to 20, and the next one reaches
                // 21 and stops the loop.
                if (firstResult++ < (page - 1) * 10) {
                    continue;
                }
                nextResult++;

                if (nextResult >= page * 10 + 1) {
                    break;
                }

                ResultBean result = new ResultBean();

                result.setNumber(nextResult);
                String link = entry.getHtmlLink().getHref();
                result.setUrl(link);

                // The language is the text after the link's last dot up to the next "&", e.g.
                // "x.java&y" gives "java", or the rest of the link when no "&" follows.
                String languagebuffer = link.substring(link.lastIndexOf(".")+1);
                // A link without any dot makes lastIndexOf return -1, so the whole link is kept as
                // the buffer.
                int ampersand = languagebuffer.indexOf("&");
                String language = ampersand < 0 ? languagebuffer : languagebuffer.substring(0,ampersand);
                result.setLanguageType(language);

                result.setName(entry.getTitle().getPlainText());
                result.setLoc("unknown");
                result.setNamespace("");
                result.setLicenseDescription("meta-search result");
                result.setAuthor("unknown");

                // The rights element is optional in feed entries, so its absence is reported as an
                // unknown license.
                if (entry.getRights() != null) {
                    result.setLicense(entry.getRights().getPlainText() + " license");
                } else {
                    result.setLicense("unknown license");
                }

                result.setMetaResult(true);

                results.add(result);
            }
            // The flag is set only when the feed was fetched and looped through without an
            // exception.
            rqb.setGoogle(true);         
        } catch (InvalidEntryException iee) {
	        const_logger.error(iee.getMessage());
        } catch (Exception e) {
            const_logger.error(e.getMessage());
        }

        // Update google search statistics
        int[] pages = new int [Math.min(maxPages, ((totalNumberOfResults + 10 - 1) / 10))];
        // The page count is the number of results divided by ten, rounded up and capped at
        // maxPages; e.g. 23 results give 3 pages, numbered from 1.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = i+1;
        }

        // totalNumberOfResults is the feed size, and it stays 0 when the request failed before the
        // feed was read.
        ssb.setNoOfResults(ssb.getNoOfResults() + totalNumberOfResults) ;
        return results;
    }



    /**
     * Looks up one document by an exact, unanalyzed match on the url field. The null bean makes
     * search use plain relevance ordering. Relevance is the top score as a percentage truncated to
     * one decimal; e.g. 0.87654 gives 876, then 87.6.
     */
    @Override
    public ResultBean getLuceneInformation(String url) {
        Hits results = search(new TermQuery(new Term("url", url)), null);

        if (results != null && results.length() > 0) {
            try {
                Document d = results.doc(0);
                float relevance = (int) (results.score(0) * 1000) / 10f;

                return new ResultBean(d, -1, relevance);
            } catch (IOException ioe) {
                const_logger.error(ioe.toString());
            }
        }

        return null;
    }

    /**
     * Appends the parts of the string, split at underscores and camel case
     * boundaries, each prefixed by '$'.
     * 
     * @param s the string which might have camel case occurrences
     * @return the extended string
     */
    private String addCamelCases(String s) {
        // The whole input is kept first, then each part is appended behind "$". "getFooBar" gives
        // "getFooBar$get$Foo$Bar", and a run of capitals stays together, so "getURLValue" gives
        // "getURLValue$get$URLValue". "my_name" gives "my_name$my$name", while a leading capital
        // adds an empty part, as in "Foo" giving "Foo$$Foo".
        StringBuilder sb = new StringBuilder();
        StringBuilder ret = new StringBuilder(s);
        int previous = 0;

        for (int i = 0; i < s.length(); i++) {

            Character c = new Character(s.charAt(i));

            if (c == '_') {
                ret.append("$" + sb);
                sb = new StringBuilder();
            } else {
                boolean upperCase = Character.isUpperCase(c);

                // previous is 1 while inside a run of capitals, so only the first capital of a run
                // starts a new part; a lowercase letter resets it.
                if (previous == 0 && upperCase) {
                    previous = 1;
                    ret.append("$" + sb);
                    sb = new StringBuilder();
                } else if (previous == 1 && !upperCase) {
                    previous = 0;
                }

                sb.append(c);
            }
        }

        ret.append("$" + sb);
        return ret.toString();
    }

    
    /**
     * The code search function for classes: we have a code query that was
     * recognized as source code. The structure of this search query
     * is as follows:
     *
     *   [contraints] [(class-name | method-signature)]
     * 
     * @param className the recognized class name
     * @param types the arrayList of relevant types
     * @param constraints some keywords... or optimistically, search constraints
     * @param rqb the recognized query bean
     * @param constrSigs the constructor signatures
     * @param harvestingLevel the harvesting level
     * @param signatures the obtained signatures
     * 
     * @return the resulting hits
     */
    private Hits codeSearch(String className, ArrayList<String> types, String constraints, RecognizedQueryBean rqb, 
            Signature[] constrSigs, int harvestingLevel, Signature... signatures) throws ParseException {

        // classNameBak keeps the name as parsed for building method signatures, while className is
        // rewritten for the name and interface terms.
        Constants.incCodeSearches();
        String classNameBak = className;
	    const_logger.info("Code search no " + Constants.getCodeSearches() + ": " + className);

        BooleanQuery bq = new BooleanQuery();

        Term t2 = null;

        // "$" is the nameless wrapper class of an MQL method query, which gets no name clauses.
        // TermQuery terms are not analyzed, so the lowercasing here decides the exact text
        // matched.
        if (!className.equals("$")) {
            // statement for camel cases..
            className = addCamelCases(className);
            // The trailing "$" closes the last part; split drops trailing empty strings, so it
            // adds no empty name.
            className = className + "$";
            className = className.toLowerCase();
        }

        // Add the terms for class name and interface name
        if (className != null && !className.equals("$")) {
	        const_logger.info("class name: " + className);

            // E.g. "StackList" becomes "stacklist$$stack$list$", which splits into "stacklist",
            // "", "stack" and "list"; the empty entry is skipped below.
            String[] names = className.split("\\$");

            // boolean subquery!
            BooleanQuery aq = new BooleanQuery();

            // classname + interface ...
            BooleanQuery iq = new BooleanQuery();

            for (int i = 0; i < names.length; i++) {
                if (names[i].length() != 0) {
                    TermQuery tq = new TermQuery(new Term("name", names[i]));
                    TermQuery tq2 = new TermQuery(new Term("interface", names[i]));

                    // Only index 0, the full class name, gets the higher boost, so whole-name
                    // matches outrank matches on a single camel-case part.
                    if (i == 0) {
                        tq.setBoost(2.5f);
                        tq2.setBoost(2.5f);
                    }
                    // Each part may match in either the name or the interface field, and all of
                    // these clauses are optional.
                    iq.add(tq, BooleanClause.Occur.SHOULD);
                    iq.add(tq2, BooleanClause.Occur.SHOULD);
                }
            }
            aq.add(iq, BooleanClause.Occur.SHOULD);

            aq.setBoost(1.0f);
            bq.add(aq, BooleanClause.Occur.SHOULD);
        }

        // construct constructor signatures
        if (constrSigs != null) {
            for (Signature s : constrSigs) {
	            const_logger.info("contructor: " + s);

                String sig = s.toStringConstructorParameterOrderedSyntax();
                Term t = new Term("constructorSignatureParamsOrderedSyntax", sig);

                Query q = new TermQuery(t);
                q.setBoost(2.0f);
                bq.add(q, BooleanClause.Occur.MUST);
            }
        }

	    const_logger.info("method signatures: " + signatures);
        // Repeated identical signatures get increasing counters, producing terms such as
        // "am_1;sig" and "am_2;sig", so the second copy matches only a term stored with counter 2.
        if (signatures != null) {
            // counts how often each signature occurs
            Hashtable<String, Integer> ht = new Hashtable<String, Integer>();

            // take the original signatures
            for (Signature s : signatures) {
	            const_logger.info("method: " + s);

                // get the method name
                String methodName = s.getMethodName();

                // include synonyms
                if (harvestingLevel >= 2) {
                    String[][] synonyms = getSynonyms();

                    for (int i = 0; i < synonyms.length; i++) {

                        if (methodName.endsWith(synonyms[i][0])) {
                            methodName = methodName + "$" + 
                                    methodName.substring(0, methodName.indexOf(synonyms[i][0])) + 
                                    synonyms[i][1];
                            break;
                        } else if (methodName.endsWith(synonyms[i][1])) {
                            methodName = methodName + "$" + 
                                    methodName.substring(0, methodName.indexOf(synonyms[i][1])) + 
                                    synonyms[i][0];
                            break;
                        }
                    }
                }

                // signature with the class name
                String sig = s.toStringParameterOrderedSyntaxThis(classNameBak);
                int counter = 1;

                if (!ht.containsKey(sig)) {
                    ht.put(sig, new Integer(counter));
                } else {
                    counter = ht.get(sig).intValue() + 1;
                    ht.put(sig, new Integer(counter));
                }

                Term t = new Term("methodSignatureParamsOrderedSyntax", "am" + "_" + counter + ";" + sig);
                Query q = new TermQuery(t);
                q.setBoost(2.0f);

                bq.add(q, BooleanClause.Occur.SHOULD);

                // now iterate over all synonyms
                String[] names = methodName.split("\\$");

                BooleanQuery aq = new BooleanQuery();
                for (String n : names) {
                    // construct equivalent signature for the current method
                    Signature tmp = new Signature(s.getVisibility(), s.getReturnValue(), n,
                    		s.getParameters());
                    sig = tmp.toStringParameterOrdered();

                    // A "$" can only come from the return or parameter types here, since n was
                    // split at "$". Then only the bare name is searched in the method field.
                    // Otherwise the exact ordered signature and the original method name (not the
                    // synonym n) are both searched.
                    if (sig.indexOf("$") > -1) {
                        t = new Term("method", n);
                        aq.add(new TermQuery(t), BooleanClause.Occur.SHOULD);
                    } else {
                        // search for a full qualified method signature with the current name
                        t = new Term("methodSignatureParamsOrdered", sig);
                        aq.add(new TermQuery(t), BooleanClause.Occur.SHOULD);

                        // search for the method name only
                        t = new Term("method", s.getMethodName());
                        TermQuery tq = new TermQuery(t);
                        tq.setBoost(1.f);
                        aq.add(tq, BooleanClause.Occur.SHOULD);
                    }
                }

                // include this subquery as a SHOULD query to increase relevance...
                aq.setBoost(2f);
                bq.add(aq, BooleanClause.Occur.SHOULD);
            }
        }

        // restrict to classes or services unless a type is given
        if (constraints == null) {
            constraints = "";
        }
        // E.g. "lang:java" becomes "lang:java (type:class OR type:service)", while constraints
        // that already mention "type:" are left as given.
        if (!constraints.contains("type:")) {
            constraints = constraints + " (type:class OR type:service)";
        }

        // if we have a testcase query: specifically focus on Java queries ;-)
        if (rqb.isTestcase()) {
            // Test-case queries are further narrowed to Java source.
            constraints += " lang:java form:source";
        }

        // final composition
        Query q = appendConstraints(bq, constraints);
        return search(q, rqb);
    }


    /**
     * Transforms the additional search constraints into a ParsedQuery.
     * 
     * @param query the query as BooleanQuery - we will mix the search constraints 
     * with the main part of the query 
     * @param constraints the search constraints
     * @return extended query
     */
    private Query appendConstraints(Query query, String constraints) {
        // append other constraints if there are any
        if (constraints != null && constraints.length() > 2) {
            // Constraints of two characters or fewer are ignored. SimpleAnalyzer lowercases and
            // splits at non-letters, AND makes every constraint term required, and both the
            // structured query and the constraints are MUST clauses. On a parse error the query
            // comes back unchanged, without constraints.
            QueryParser qp = new QueryParser("content", new SimpleAnalyzer());
            qp.setDefaultOperator(QueryParser.AND_OPERATOR);

            try {
                    BooleanQuery cq = new BooleanQuery();
                
                    cq.add(query, BooleanClause.Occur.MUST);
                    cq.add(qp.parse(constraints), BooleanClause.Occur.MUST);

                    query = cq;
                
                const_logger.info("constraints added: " + constraints);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return query;
    }

    /**
     * Submit the query to the Lucene searcher, optionally sorted by score.
     * 
     * @param query the query to be executed
     * @param rqb the recognized query bean, may be null
     * @return the hits or null if there are none
     */
    private Hits search(Query query, RecognizedQueryBean rqb) {
        // Algorithm 2 sorts by relevance first and then by the stored "score" field in descending
        // order (the true flag reverses it). Zero hits and any exception both yield null, so
        // callers must treat null as "no results".
        try {
	        const_logger.info("searching for: |" + query.toString() + "|");

            Hits hits;
            // a separate algorithm should be used. This is the merosim algorithm! ;-)
            if (rqb != null && rqb.getAlgorithm() == 2) {
	            const_logger.info("merosim used");
                hits = Constants.getLuceneSearcher().search(query, 
                        new Sort(new SortField[]{SortField.FIELD_SCORE, 
                                new SortField("score", SortField.FLOAT, true) }));
            } else {
                hits = Constants.getLuceneSearcher().search(query);
            }

	        const_logger.info("number of results: " + hits.length());

            if (hits.length() > 0) {
                return hits;
            } else {
                return null;
            }
        } catch (Exception e) {
	        const_logger.error("search: (e) ", e);
	        const_logger.error("search: (e) " + e.getMessage());
            return null;
        }
    }


    /**
     * Builds the query for the Google code search: a regular expression for
     * recognized source code, otherwise the plain query.
     * 
     * @param rqb the recognized query bean
     * @return the Google query
     */
    private String createGoogleQuery(RecognizedQueryBean rqb) {
        // For recognized code, builds one regex alternative for the class name and one
        // space-separated group per method, then appends the constraints. Unrecognized text is
        // sent unchanged and without the default constraints. E.g. class "Stack" yields
        // "(class\\s+Stack[\\s+|{]|(program|unit)\\s+Stack)".
        StringBuffer sb = new StringBuffer();

        if (rqb.hasRecognizedLanguage()) {
            SourceClass clazz = rqb.getParsedComponent().getClasses().get(0);
            String className = clazz.getName();

            if (!className.equals("$")) {
            
                // Only "$" separates names here; the camel-case expansion used by codeSearch is
                // not applied.
                String[] names = className.split("\\$");
                for (int i = 0; i < names.length; i++) {
                    sb.append("(class\\s+" + names[i] + "[\\s+|{]" + "|(program|unit)\\s+" + names[i] + ")");
                    if (i < names.length - 1) {
                        sb.append("|");
                    }
                }
                sb.append(" ");
            }

            ArrayList<SourceMethod> methods = clazz.getMethods();
            for (int m = 0; m < methods.size(); m++) {
                SourceMethod method = methods.get(m);

                // Brackets are escaped so that an array type such as "int[]" matches literally
                // inside the regex.
                String cLikePrefix = method.getReturnType().replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]");
                String otherPrefix = "(procedure|function|def)\\s+";
                ArrayList<SourceParameter> params = method.getParameters();

                StringBuffer cLikePostfix = new StringBuffer("\\s*\\(\\s*");
                StringBuffer otherPostfix = new StringBuffer("\\s*\\(");
                String identifier = "[a-zA-Z0-9_\\$]";

                for (int p = 0; p < params.size(); p++) {
                    // Parameter types also escape "*", which covers pointer types from the C
                    // parser.
                    String type = params.get(p).getType().replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]").replaceAll("\\*", "\\\\*");
                    
                    // A "$" type is read as a wildcard and replaced by the identifier character
                    // class.
                    if (type.equals("$")) {
                        type = identifier;
                    }
                    
                    // For "int add(int a, int b)" the C-like form is
                    // "int\\s+add\\s*\\(\\s*int\\s+X+\\s*,\\s*int\\s+X+\\s*\\)" with X the
                    // identifier class. The other form expects "name : type" parameters separated
                    // by "," or ";", followed by an optional ": int" return.
                    cLikePostfix.append(type + "\\s+" + identifier + "+\\s*");
                    otherPostfix.append("\\s*" + identifier + "+\\s*:?\\s*" + type + "\\s*");

                    if (p < params.size() - 1) {
                        cLikePostfix.append(",\\s*");
                        otherPostfix.append("(,|;)");
                    }
                }

                cLikePostfix.append("\\)");
                otherPostfix.append("\\)");

                String[] names = method.getName().split("\\$");
                for (int i = 0; i < names.length; i++) {
                    sb.append("(" + cLikePrefix + "\\s+" + names[i] + cLikePostfix + ")" + "|" +
                            "(" + otherPrefix + names[i] + otherPostfix + "\\s*:?\\s*" + cLikePrefix + ")");

                    if (i < names.length - 1) {
                        sb.append("|");
                    }
                }

                // Methods are separated by spaces, so the feed treats each method pattern as its
                // own term.
                if (m < methods.size() - 1) {
                	sb.append(" ");
                }
            }
            
            // Both constraint strings are appended as is, after one space.
            sb.append(" " + rqb.getConstraints() + rqb.getDefaultConstraints());
	        const_logger.info("Google regex query: -->" + sb.toString() + "<--");

            return sb.toString();
        } else {
	        const_logger.info("simple Google query: " + rqb.getQuery());
            return rqb.getQuery();
        }
    }


    /**
     * Get the synonym table...
     * @return a String array of synonyms...
     */
    private String[][] getSynonyms() {
        String[][] synonyms = new String[17][2];

        synonyms[0][0] = "size";
        synonyms[0][1] = "length";

        synonyms[1][0] = "city";
        synonyms[1][1] = "town";

        synonyms[2][0] = "info";
        synonyms[2][1] = "information";

        synonyms[3][0] = "basket";
        synonyms[3][1] = "cart";

        synonyms[4][0] = "cause";
        synonyms[4][1] = "reason";

        synonyms[5][0] = "authorization";
        synonyms[5][1] = "permission";

        synonyms[6][0] = "amount";
        synonyms[6][1] = "quantity";

        synonyms[7][0] = "shoppingcart";
        synonyms[7][1] = "cart";

        synonyms[8][0] = "article";
        synonyms[8][1] = "product";

        synonyms[9][0] = "selection";
        synonyms[9][1] = "choice";

        synonyms[10][0] = "message";
        synonyms[10][1] = "note";

        synonyms[11][0] = "multiply";
        synonyms[11][1] = "mult";

        synonyms[12][0] = "subtract";
        synonyms[12][1] = "sub";

        synonyms[13][0] = "application";
        synonyms[13][1] = "app";

        synonyms[14][0] = "element";
        synonyms[14][1] = "value";

        synonyms[15][0] = "customer";
        synonyms[15][1] = "client";

        synonyms[16][0] = "center";
        synonyms[16][1] = "middle";

        return synonyms;
    }
}
