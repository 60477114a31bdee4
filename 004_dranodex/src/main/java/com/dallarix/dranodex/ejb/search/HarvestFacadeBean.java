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
 * The Class HarvestFacadeBean.
 */
@Stateless
@Local(HarvestFacadeLocal.class)
public class HarvestFacadeBean implements HarvestFacadeLocal {

	/** The logger. */
	private final Logger logger = Logger.getLogger(HarvestFacadeBean.class) ;

	/**
	 * The Query language is universal. Query string is parsed by several
	 * language parsers and the result is returned in the query container.
	 * 
	 * @param searchTerm
	 *            user's query
	 * @param defaultConstraints
	 *            constraints used for the NON-frame-widget search
	 * @return query container
	 */
	@Override
	public RecognizedQueryBean parseQuery(String searchTerm,
			String defaultConstraints) {
		RecognizedQueryBean rqb = new RecognizedQueryBean(searchTerm) ;

		// A null would otherwise be appended as the text "null" when harvest and createGoogleQuery
		// concatenate the default constraints.
		if ( defaultConstraints == null )
			defaultConstraints = "" ;

		rqb.setDefaultConstraints(defaultConstraints) ;

		// Parsers are tried in a fixed order (Java, C#, C, MQL) and each later one runs only if no
		// earlier language was recognized.
		try {
			logger.info("java parser") ;
			// try to parse as Java source code
			Parser javaParser = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString()) ;
			SourceComponent parsedComponent = javaParser.parse(searchTerm.getBytes()) ;
			if ( parsedComponent.getExecutability() != Executability.JUNK ) {
				rqb.setJava(true) ;
				rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm)) ;
				logger.info("java query recognized, constraints: " + rqb.getConstraints()) ;
				// FULL is checked first, so a query carrying both markers gets full harvesting
				// only.
				if ( searchTerm.contains("// FULL") )
					rqb.setFullHarvesting(true) ;
				else if ( searchTerm.contains("// EXACT") )
					rqb.setExactHarvesting(true) ;

				// Recognize testcases by convention: the class under test
				// is the test class name without the trailing "Test",
				// i. e. testcase name = LinkedListTest -> class name = LinkedList
				if ( searchTerm.contains("extends") && searchTerm.contains("TestCase") ) {
					// Any failure here is only logged; the query stays recognized as Java but not
					// as a testcase.
					try {
						Tools t = new Tools() ;
						DetailAST detailAST = null ;
						detailAST = t.parse(searchTerm, false) ;
						if ( detailAST == null )
							throw new ParsingFailedException("Tools.parse returned null") ;
						String guessedName = parsedComponent.getName() ;
						// By convention the class under test is the test name minus "Test":
						// "LinkedListTest" gives "LinkedList" (4 characters cut).
						if ( guessedName.endsWith("Test") )
							guessedName = guessedName.substring(0, guessedName.length() - 4) ;
						// From here on searchTerm holds the derived query rather than the test
						// source; the MQL step below parses it because isTestcase is then true.
						searchTerm = JUnitParser.buildQuery(guessedName, DetailAST3.constructInterface(detailAST,
								guessedName)) ;
						rqb.setTestcase(true) ;
						logger.info("testcase recognized, derived query: " + searchTerm) ;
					} catch ( Exception e ) {
						logger.error("something went wrong..." + e.getMessage()) ;
					}
				}
			}

			// try to parse as CS source code
			if ( !rqb.hasRecognizedLanguage() ) {
				logger.info("cs parser") ;
				Parser csParser = ParserType.getParserByUrlSuffix(Suffix.CSHARP.toString()) ;
				parsedComponent = csParser.parse(searchTerm.getBytes()) ;
				if ( parsedComponent.getExecutability() != Executability.JUNK ) {
					rqb.setCsharp(true) ;
					rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm)) ;
					logger.info("csharp query recognized, constraints: " + rqb.getConstraints()) ;
				}
			}

			// try to parse as C source code
			if ( !rqb.hasRecognizedLanguage() ) {
				logger.info("c parser") ;
				Parser cParser = ParserType.getParserByUrlSuffix(Suffix.C.toString()) ;
				parsedComponent = cParser.parse(searchTerm.getBytes()) ;
				if ( parsedComponent.getExecutability() != Executability.JUNK ) {
					rqb.setC(true) ;
					rqb.setConstraints(parseMQLConstraintFromSourceCode(searchTerm)) ;
					logger.info("c query recognized, constraints: " + rqb.getConstraints()) ;
				}
			}

			// try to parse as MQL
			if ( !rqb.hasRecognizedLanguage() || rqb.isTestcase() ) {
				// Runs when nothing was recognized, or to turn a testcase's derived query into the
				// component; any constraints found earlier are then replaced by q.getRest().
				logger.info("MQL parser") ;
				MQLQuery q = new MQLQuery() ;
				q.parseAll(searchTerm) ;
				// Only MQL types METHOD and CLASS replace the component; otherwise parsedComponent keeps
				// the last parser's result.
				if ( q.getType() > MQLQuery.NOTDEFINED ) {
					parsedComponent = new MQLQueryComponent() ;
					rqb.setConstraints(q.getRest()) ;
					switch ( q.getType() ) {
					case MQLQuery.METHOD:
						logger.info("MQL method") ;
						((MQLQueryComponent) parsedComponent).addClass(new MQLQueryClass("$")) ;
						((MQLQueryClass) parsedComponent.getClasses().get(0)).addMethod(q.getMethod()) ;
						rqb.setMql(true) ;
						break ;
					case MQLQuery.CLASS:
						logger.info("MQL class") ;
						((MQLQueryComponent) parsedComponent).addClass((SourceClass) q.getQClasses().get(0)) ;
						rqb.setMql(true) ;
						break ;
					default:
						break ;
					}
				}
			}
			// Also stored when no language was recognized; any exception before this line leaves
			// the component unset.
			rqb.setParsedComponent(parsedComponent) ;

		} catch ( Throwable t ) {
			logger.error(t.toString()) ;
		}
		return rqb ;
	}

	/**
	 * Extracts the MQL constraints enclosed in &lt;con&gt;...&lt;/con&gt;.
	 * 
	 * @param source
	 *            the source code
	 * @return the constraints or an empty string
	 */
	private String parseMQLConstraintFromSourceCode(String source) {
		int begin = source.indexOf("<con>") ;
		int end = source.indexOf("</con>") ;
		// Uses the first "<con>" and first "</con>"; 5 is the length of "<con>", so
		// "x<con>lang:java</con>" yields "lang:java", and a missing or misordered tag yields "".
		if ( begin > -1 && end > begin )
			return source.substring(begin + 5, end) ;
		return "" ;
	}

	/**
	 * We harvest lucene in two ways: 1. harvest with user specified lucene
	 * query 2. harvest with a component search built from the recognized
	 * class name, method and constructor signatures and constraints.
	 * 
	 * @param rqb
	 *            the rqb
	 * @param requiredResults
	 *            number of required results
	 * @return the hits
	 */
	@Override
	public Hits harvest(RecognizedQueryBean rqb, int requiredResults) {
		String className = null ;
		Hits searchResults = null ;

		try {
			if ( rqb.hasRecognizedLanguage() ) {
				logger.info("component search: " + rqb.getParsedComponent().getClasses().size() + " classes.") ;
				// Only the first parsed class is used for the component search.
				SourceClass mClass = (SourceClass) rqb.getParsedComponent().getClasses().get(0) ;
				className = mClass.getName() ;

				// create array of signature objects
				ArrayList<SourceMethod> methods = mClass.getMethods() ;
				Signature[] signatures = (Signature[]) null ;
				if ( methods != null && methods.size() > 0 ) {
					signatures = new Signature[methods.size()] ;
					for ( int i = 0 ; i < methods.size() ; i++ ) {
						SourceMethod method = methods.get(i) ;
						signatures[i] = new Signature(method.getVisibility(), method.getReturnType(),
								method.getName(), method.getParameters()) ;
					}
				}

				// create array of constructor objects
				ArrayList<SourceConstructor> constructors = mClass.getConstructors() ;
				Signature[] constrSigs = (Signature[]) null ;
				if ( constructors != null && constructors.size() > 0 ) {
					constrSigs = new Signature[constructors.size()] ;
					for ( int i = 0 ; i < constructors.size() ; i++ ) {
						SourceConstructor constr = constructors.get(i) ;
						constrSigs[i] = new Signature(constr.getVisibility(), null, constr.getName(),
								constr.getParameters()) ;
					}
				}

				int finishLevel = 4 ; // do not search synonyms
				if ( rqb.isFullHarvesting() )
					finishLevel = 5 ; // FULL search
				if ( rqb.isExactHarvesting() )
					finishLevel = 1 ; // EXACT search
				// Harvesting level 0 keeps codeSearch's synonym expansion, which needs level 2 or
				// more, switched off.
				searchResults = codeSearch(className, null, rqb.getConstraints(), rqb, constrSigs, 0, signatures) ;
			} else {
				logger.info("lucene search") ;
				// The default constraints are concatenated with no separator, so a nonempty value
				// needs its own leading space.
				String query = rqb.getQuery() + rqb.getDefaultConstraints() ;
				// Each dot becomes two backslashes and a dot in the query text, e.g. "java.util"
				// turns into "java\\.util" before the query parser reads it.
				query = query.replaceAll("\\.", "\\\\\\\\.") ;
				searchResults = luceneSearch(query, rqb) ;
			}
			if ( searchResults != null )
				logger.info("harvest: number of search results: " + searchResults.length()) ;
			else
				logger.info("harvest: no results") ;
			return searchResults ;
		} catch ( Throwable t ) {
			t.printStackTrace() ;
			logger.info("harvest: number of search results: 000") ;
			return null ;
		}
	}

	/**
	 * For a given search result set, evaluate an average result and
	 * calculate the return value from this base set.
	 * 
	 * @param searchResults
	 *            the search results
	 * @return the result bean
	 */
	@Override
	public ResultBean calculateAverageResult(Hits searchResults, String searchedFor, String sessionId) {
		long startTime = System.currentTimeMillis() ;
		// Directory built from session and query hash; the URL set below must use the same path
		// and file name.
		String projectDirectory = Constants.projectRoot + sessionId + Constants.fileSeparator + "mero"
				+ searchedFor.hashCode() + Constants.fileSeparator ;
		// At most the top 100 hits are considered; this count is also the denominator for
		// thresholds and score.
		int total = Math.min(100, searchResults.length()) ;
		Hashtable<String, Integer> htMethods = new Hashtable<String, Integer>(total) ;
		Hashtable<String, Integer> htClasses = new Hashtable<String, Integer>(total) ;

		for ( int i = 0 ; i < total ; i++ ) {
			try {
				Document doc = searchResults.doc(i) ;
				// calculate occurrence of a class
				String signature = doc.get("nameOrig") ;
				Integer occ = htClasses.get(signature) ;
				int calc = 1 ;
				if ( occ != null )
					calc = occ.intValue() + 1 ;
				htClasses.put(signature, calc) ;

				// calculate occurrence of a method

				// canonical form: public/protected/private returnValue SignatureParamOrdered
				String[] methods = doc.getValues("methodOrigSignature") ;
				// Stripping the visibility lets the same method with different modifiers be
				// counted once, e.g. "public int size()" becomes "int size()".
				if ( methods != null ) {
					for ( int j = 0 ; j < methods.length ; j++ ) {
						// remove the visibility from the method
						if ( methods[j].startsWith("public ") )
							methods[j] = methods[j].substring(7) ;
						else
						if ( methods[j].startsWith("private ") )
							methods[j] = methods[j].substring(8) ;
						else
						if ( methods[j].startsWith("protected ") )
							methods[j] = methods[j].substring(10) ;
						occ = htMethods.get(methods[j]) ;
						calc = 1 ;
						if ( occ != null )
							calc = occ.intValue() + 1 ;
						htMethods.put(methods[j], calc) ;
					}
				}
			} catch ( IOException e ) {
				logger.error(e.toString()) ;
			}
		}
		// generate the base class name
		Enumeration<String> cl = htClasses.keys() ;
		// most common classname
		int max = 0 ;
		String most = null ;

		while ( cl.hasMoreElements() ) {
			String signature = cl.nextElement() ;
			int i = htClasses.get(signature).intValue() ;
			System.out.println("class: " + signature + ":\t" + i) ;
			// Strict comparison keeps the first name reached at the highest count; Hashtable key
			// order is not defined, so ties can resolve either way.
			if ( i > max ) {
				most = signature ;
				max = i ;
			}
		}

		Enumeration<String> en = htMethods.keys() ;
		ArrayList<String> al = new ArrayList<String>(total) ;
		int i = 0, rel = 0 ;
		// Starts at 2 for the opening and closing brace lines, then grows by one per emitted
		// method.
		int loc = 2 ;// 2 because of braces {}
		StringBuffer sb = new StringBuffer("// Generated by http://codefinder.example\n"
				+ "// Contains most commonly used elements in the context of your search\n\n"
				+ "public class " + most + "{\n\n") ;

		System.out.println("average: list of methods...") ;
		while ( en.hasMoreElements() ) {
			i++ ;
			String signature = en.nextElement() ;
			int count = htMethods.get(signature).intValue() ;
			System.out.println("method: " + signature + " appeared:\t" + count) ;
			// Splitting on "," and ")" adds a name after every parameter type: "int add(int,int)"
			// gives "int add(int arg1,int arg2)", and "void clear()" stays "void clear()" because
			// its only token ends with "(".
			StringTokenizer st = new StringTokenizer(signature, ",)") ;
			StringBuffer sig = new StringBuffer() ;
			int varCount = 1 ;

			// add a parameter name after each parameter type
			while ( st.hasMoreTokens() ) {
				sig.append(st.nextElement()) ;
				if ( st.hasMoreTokens() || !sig.toString().endsWith("(") )
					sig.append(" arg" + varCount) ;
				if ( st.hasMoreTokens() )
					sig.append(",") ;
				varCount++ ;
			}

			sig.append(")") ;
			String validSignature = sig.toString() ;
			// A method is kept only if it occurs in more than a fifth of the considered hits; with
			// integer division, 100 hits need at least 21, while 4 hits give a threshold of 0, so
			// every method is kept.
			if ( count > total / 5 ) {
				al.add(signature) ;
				// Adds the kept method's share in percent, e.g. 30 of 100 hits adds 30.
				rel = rel + 100 * count / total ;
				sb.append("\t" + validSignature + " {}\n\n") ;
				loc++ ;
			}
		}
		ResultBean result = new ResultBean() ;

		result.setNumber(0) ;
		result.setUrl("http://localhost:8080/projects/" + sessionId + "/" + "mero" + searchedFor.hashCode() + "/"
				+ most + ".cs") ;
		result.setLanguageType("cs") ;
		result.setName(most) ;
		result.setLoc("" + loc) ;
		result.setNamespace("com.codefinder.") ;
		String[] ms = al.toArray(new String[0]) ;
		result.setMethods(ms) ;
		String[] cs = new String[0] ;
		result.setConstructors(cs) ;
		result.setLicense("no license") ;
		result.setAuthor("codefinder") ;
		// Average percentage of the kept methods scaled by how dominant the class name is, cut to
		// one decimal: methods at 30 and 50 percent give 80 / 2 = 40, and max 60 of 100 gives 40 *
		// 60 / 100 = 24.0.
		result.setScore((int) ((float) rel / (float) ms.length * max / total * 10) / 10f) ;
		result.setLicenseDescription("auto-generated class, derived from elements commonly used in this context") ;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy") ;
		result.setModified(sdf.format(new Date())) ;
		sb.append("} // eof") ;
		DownloadTool.saveAsASCII(projectDirectory, most + ".cs", sb.toString().getBytes()) ;

		// DEBUG
		System.out.println("averager required: " + (System.currentTimeMillis() - startTime) + " msec") ;
		System.out.println("in total it considered " + total + " classes") ;
		System.out.println("it found: " + htClasses.size() + " class names") ;
		System.out.println("it found: " + htMethods.size() + " method signatures") ;
		return result ;
	}

	/**
	 * Wrapper...
	 * 
	 * @param term
	 *            query term in lucene form
	 * @return search result set
	 */
	@Override
	public Hits luceneSearch(String term) {
		return luceneSearch(term, new RecognizedQueryBean(term)) ;
	}

	/**
	 * Searches with a term in lucene syntax, parsed over several weighted
	 * fields or only the content field depending on the algorithm.
	 * 
	 * @param term
	 *            the query term
	 * @param rqb
	 *            the rqb
	 * @return search result set
	 */
	private Hits luceneSearch(String term, RecognizedQueryBean rqb) {
		Constants.incLuceneSearches() ;
		logger.info("Lucene search no " + Constants.getLuceneSearches() + ": " + term) ;
		QueryParser qp = null ;
		try {
			// Algorithm 1 searches only the content field; every other value parses over seven
			// fields, name weighted highest and content lowest.
			if ( rqb.getAlgorithm() != 1 ) {
				HashMap hm = new HashMap(7) ;
				hm.put("name", 5f) ;
				hm.put("interface", 3f) ;
				hm.put("namespace", 4f) ;
				hm.put("project", 4f) ;
				hm.put("method", 1f) ;
				hm.put("content", 0.5f) ;
				hm.put("url", 4f) ;

				qp = new MultiFieldQueryParser(new String[] { "name", "interface", "project", "namespace", "method",
						"content", "url" }, new StandardAnalyzer(), hm) ;
			} else if ( rqb.getAlgorithm() == 1 )
				qp = new QueryParser("content", new StandardAnalyzer()) ;
			// AND makes every unqualified term required.
			qp.setDefaultOperator(QueryParser.AND_OPERATOR) ;
			// set similarity for full text fuzzy search
			qp.setFuzzyMinSim(0.8f) ;
			Query query = qp.parse(term) ;
			Hits hits = search(query, rqb) ;
			// Set even when the search found nothing and returned null.
			rqb.setLucene(true) ;
			return hits ;
		} catch ( org.apache.lucene.queryParser.ParseException pe ) {
			// this message comes, when a user enters a lucene query in the
			// query field which is invalid
			logger.error("search: (pe) " + pe.getMessage()) ;
		}
		return null ;
	}

	/**
	 * Google code search meta-search.
	 * 
	 * @param rqb
	 *            the rqb
	 * @param request
	 *            the request
	 * @param firstResult
	 *            the first result
	 * @param page
	 *            the page
	 * @param maxPages
	 *            the max pages
	 * @param searchStartTime
	 *            the search start time
	 * @param ssb
	 *            the ssb
	 * @return the arraylist< result bean>
	 */
	@Override
	public ArrayList<ResultBean> abuseGoogle(RecognizedQueryBean rqb, HttpServletRequest request, int firstResult,
			int page, int maxPages, long searchStartTime, SearchStatisticsBean ssb) {
		ArrayList<ResultBean> results = new ArrayList<ResultBean>(11) ;
		int totalNumberOfResults = 0 ;

		try {
			InitialContext ctx = new InitialContext() ;
			ContentFacadeLocal contentFacade = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local") ;
			CrawlCandidateFacadeLocal crawlCandidateFacade = (CrawlCandidateFacadeLocal) ctx
					.lookup("mots/CrawlCandidateFacadeBean/local") ;

			final String CODESEARCH_FEEDS_URL = "http://www.google.com/codesearch/feeds/search?" ;
			CodeSearchService codesearchService = new CodeSearchService("gdata-sample-codesearch") ;
			String query = createGoogleQuery(rqb) ;
			// Requests enough entries for maxPages pages of 10 less those already shown, e.g. 5
			// pages from result 0 ask for 50.
			int noresults = maxPages * 10 - firstResult ;
			// For page 3 this starts at 20, so the first numbered result is 21.
			int nextResult = Math.max(10 * (page - 1), firstResult) ;

			URL privateFeedUrl = new URL(CODESEARCH_FEEDS_URL + "q=" + URLEncoder.encode(query, "UTF-8")
					+ "&start-index=1&" + "max-results=" + noresults) ;
			logger.info(privateFeedUrl.toString()) ;
			CodeSearchFeed myFeed = codesearchService.getFeed(privateFeedUrl, CodeSearchFeed.class) ;
			totalNumberOfResults = myFeed.getEntries().size() ;
			logger.info("Google feed size: " + totalNumberOfResults) ;

			for ( CodeSearchEntry entry : myFeed.getEntries() ) {
				// Counts every entry and skips those before the page, e.g. the first 20 entries
				// for page 3.
				if ( firstResult++ < ((page - 1) * 10) )
					continue ;
				nextResult++ ;
				// Ends the page after 10 results, e.g. at number 31 on page 3.
				if ( nextResult >= page * 10 + 1 )
					break ;
				ResultBean result = new ResultBean() ;
				result.setNumber(nextResult) ;
				String link = entry.getHtmlLink().getHref() ;
				result.setUrl(link) ;
				// The language is the text between the link's last dot and the next "&", or the
				// rest of the link when no "&" follows.
				String languagebuffer = link.substring(link.lastIndexOf(".") + 1) ;
				int ampersand = languagebuffer.indexOf("&") ;
				String language = ampersand < 0 ? languagebuffer : languagebuffer.substring(0, ampersand) ;
				result.setLanguageType(language) ;
				result.setName(entry.getTitle().getPlainText()) ;
				result.setLoc("unknown") ;
				result.setNamespace("") ;
				result.setLicenseDescription("meta-search result") ;
				result.setAuthor("unknown") ;

				if ( entry.getRights() != null )
					result.setLicense(entry.getRights().getPlainText() + " license") ;
				else
					result.setLicense("unknown license") ;

				result.setMetaResult(true) ;
				results.add(result) ;
			}
			// Reached only if the feed was read and processed without an exception.
			rqb.setGoogle(true) ;
		} catch ( InvalidEntryException iee ) {
			logger.error(iee.getMessage()) ;
		} catch ( Exception e ) {
			logger.error(e.getMessage()) ;
		}
		// Page count is the ceiling of entries over 10, capped at maxPages: 23 entries give 3.
		int[] pages = new int[Math.min(maxPages, (totalNumberOfResults + 10 - 1) / 10)] ;

		for ( int i = 0 ; i < pages.length ; i++ )
			pages[i] = i + 1 ;
		// On failure the total stays 0, so the statistics are unchanged.
		ssb.setNoOfResults(ssb.getNoOfResults() + totalNumberOfResults) ;
		return results ;
	}

	/**
	 * Gets the lucene information.
	 * 
	 * @param url
	 *            the url
	 * @return the lucene information
	 */
	@Override
	public ResultBean getLuceneInformation(String url) {
		// A null bean gives a plain relevance search without sorting.
		Hits results = search(new TermQuery(new Term("url", url)), null) ;
		if ( results != null && results.length() > 0 ) {
			try {
				Document doc = results.doc(0) ;

				// Score as a percentage with one decimal: 0.8734 gives 873, then 87.3.
				float score = ((int) (results.score(0) * 1000)) / 10f ;
				return new ResultBean(doc, -1, score) ;
			} catch ( IOException e ) {
				logger.error(e.toString()) ;
			}

		}
		return null ;
	}

	/**
	 * Splits the name at underscores and camel case boundaries and appends
	 * each part, prefixed by a dollar sign, to the original name.
	 * 
	 * @param s
	 *            the s
	 * @return the string
	 */
	private String addCamelCases(String s) {
		StringBuilder sb = new StringBuilder() ;
		StringBuilder ret = new StringBuilder(s) ;
		Character c ;
		boolean upperCase ;
		int previous = 0 ;

		for ( int i = 0 ; i < s.length() ; i++ ) {
			c = s.charAt(i) ;
			if ( c == '_' ) {
				ret.append("$" + sb) ;
				sb = new StringBuilder() ;
				continue ;
			} else
				upperCase = Character.isUpperCase(c) ;

			// A split happens only on a lower-to-upper change, so runs of capitals stay with the
			// next word: "getValue" gives "getValue$get$Value", "HTTPServer" gives
			// "HTTPServer$$HTTPServer", and "a_b" gives "a_b$a$b".
			if ( previous == 0 && upperCase ) {
				previous = 1 ;
				ret.append("$" + sb) ;
				sb = new StringBuilder() ;
			} else if ( previous == 1 && !upperCase )
				previous = 0 ;
			sb.append(c) ;
		}
		ret.append("$" + sb) ;
		return ret.toString() ;
	}

	/**
	 * code search . helps in searching for CS, C#, C.
	 * 
	 * @param className
	 *            name of the class to search for
	 * @param types
	 *            file/source code
	 * @param constraints
	 *            constraints in lucene query syntax like "lang:cs"
	 * @param rqb
	 *            RecognizedQueryBean with settings like Algorithm to use
	 * @param constrSigs
	 *            Signatures for constructors
	 * @param harvestingLevel
	 *            Harvesting level
	 * @param signatures
	 *            Array of signatures
	 * @return Hits object to iterate over
	 * @throws org.apache.lucene.queryParser.ParseException
	 *             the parse exception
	 */
	private Hits codeSearch(String className, ArrayList<String> types, String constraints, RecognizedQueryBean rqb,
			Signature[] constrSigs, int harvestingLevel, Signature... signatures) throws
			org.apache.lucene.queryParser.ParseException {
		Constants.incCodeSearches() ;
		String classNameBak = className ;
		logger.info("Code search no " + Constants.getCodeSearches() + ": " + className) ;
		BooleanQuery bq = new BooleanQuery() ;
		Term t2 = null ;

		// The placeholder class "$" adds no name clauses.
		if ( !className.equals("$") ) {
			// add PRE- and POSTFIXES
			className = addCamelCases(className) ;
			className += "$" ;
			className = className.toLowerCase() ;
		}

		if ( className != null && !className.equals("$") ) {
			// for every name in $xxx$yyy$zzz, we look for a match
			logger.info("class name: " + className) ;
			// addCamelCases("LinkedList") plus "$" and lowercasing gives
			// "linkedlist$$linked$list$", which splits into the full name, an empty part and each
			// word; empty parts are skipped below.
			String[] names = className.split("\\$") ;
			BooleanQuery aq = new BooleanQuery() ;
			BooleanQuery iq = new BooleanQuery() ;
			for ( int i = 0 ; i < names.length ; i++ ) {
				if ( names[i].length() != 0 ) {
					// name or interface; the first name part gets a higher boost
					TermQuery tq = new TermQuery(new Term("name", names[i])) ;
					TermQuery tq2 = new TermQuery(new Term("interface", names[i])) ;
					// TODO put in constants?
					if ( i == 0 ) {
						tq.setBoost(2.5f) ;
						tq2.setBoost(2.5f) ;
					}
					iq.add(tq, BooleanClause.Occur.SHOULD) ;
					iq.add(tq2, BooleanClause.Occur.SHOULD) ;
				}
			}
			aq.add(iq, BooleanClause.Occur.SHOULD) ;
			aq.setBoost(1.0f) ;
			bq.add(aq, BooleanClause.Occur.SHOULD) ;
		}

		if ( constrSigs != null ) {
			for ( Signature s : constrSigs ) {
				logger.info("contructor: " + s) ;
				String sig = s.toStringConstructorParameterOrderedSyntax() ;
				Term t = new Term("constructorSignatureParamsOrderedSyntax", sig) ;

				Query q = new TermQuery(t) ;
				q.setBoost(2f) ;
				// Constructor signatures are required clauses, while method signatures below are
				// only optional ones that raise the score.
				bq.add(q, BooleanClause.Occur.MUST) ;
			}
		}
		logger.info("method signatures: " + signatures) ;
		if ( signatures != null ) {
			// used to count the number of occurence of a signatures
			Hashtable<String, Integer> ht = new Hashtable<String, Integer>() ;
			for ( Signature s : signatures ) {
				logger.info("method: " + s) ;

				// for all methods do:
				String methodName = s.getMethodName() ;
				if ( harvestingLevel >= 2 ) {
					String[][] synonyms = getSynonyms() ;
					// TODO substitute all occurrences not only the first one
					for ( int i = 0 ; i < synonyms.length ; i++ )
						if ( methodName.endsWith(synonyms[i][0]) ) {
							methodName = methodName + '$'
									+ methodName.substring(0, methodName.indexOf(synonyms[i][0])) + synonyms[i][1] ;
							break ;
						} else if ( methodName.endsWith(synonyms[i][1]) ) {
							methodName = methodName + '$'
									+ methodName.substring(0, methodName.indexOf(synonyms[i][1])) + synonyms[i][0] ;
							break ;
						}
				}
				// Uses the class name as given, not the lowercased variant built for the name
				// clauses.
				String sig = s.toStringParameterOrderedSyntaxThis(classNameBak) ;

				// Identical method signatures are numbered in order, so the first becomes
				// "am_1;sig" and the second "am_2;sig".
				int counter = 1 ;
				if ( !ht.containsKey(sig) )
					ht.put(sig, counter) ;
				else {
					counter = ht.get(sig).intValue() + 1 ;
					ht.put(sig, counter) ;
				}
				// WARNING sorting: a0 => a1 => ... => a9 => a10 => ... =>
				// a33 => ...
				Term t = new Term("methodSignatureParamsOrderedSyntax", "am_" + counter + ";" + sig) ;
				Query q = new TermQuery(t) ;
				q.setBoost(2f) ;
				bq.add(q, BooleanClause.Occur.SHOULD) ;

				String[] names = methodName.split("\\$") ;
				BooleanQuery aq = new BooleanQuery() ;
				for ( String n : names ) {
					Signature tmp = new Signature(s.getVisibility(), s.getReturnValue(), n, s.getParameters()) ;
					sig = tmp.toStringParameterOrdered() ;
					// A "$" in the signature means a wildcard name or type, so only the plain
					// method name is matched.
					if ( sig.indexOf("$") > -1 ) {
						t = new Term("method", n) ;
						aq.add(new TermQuery(t), BooleanClause.Occur.SHOULD) ;
					} else {
						t = new Term("methodSignatureParamsOrdered", sig) ;
						aq.add(new TermQuery(t), BooleanClause.Occur.SHOULD) ;
						// counts twice!
						t = new Term("method", s.getMethodName()) ;
						q = new TermQuery(t) ;
						q.setBoost(1.0f) ;
						aq.add(q, BooleanClause.Occur.SHOULD) ;
					}
				}
				aq.setBoost(2f) ;
				bq.add(aq, BooleanClause.Occur.SHOULD) ;
			}
		}

		// TODO there may be multiple constraints with respect
		// to the same component
		if ( constraints == null )
			constraints = "" ;
		// Without an explicit type constraint, results are restricted to classes and services.
		if ( !constraints.contains("type:") )
			// we search for services and components
			constraints += " (type:class OR type:service)" ;
		// Testcase queries only return Java source.
		if ( rqb.isTestcase() )
			constraints += " lang:java form:source" ;
		Query q = appendConstraints(bq, constraints) ;
		return search(q, rqb) ;
	}

	/**
	 * Combines the query with the constraints, both required. The
	 * constraints are parsed on the content field, e. g. lang:en
	 * type:component.
	 * 
	 * @param query the query
	 * @param constraints the constraints
	 * @return the query
	 */
	private Query appendConstraints(Query query, String constraints) {
		// Empty or very short constraint strings are skipped; a parse failure returns the query
		// without constraints.
		if ( constraints != null && constraints.length() > 2 ) {
			// SimpleAnalyzer lowercases and splits on non-letters, so constraint values are
			// compared in lower case.
			QueryParser qp = new QueryParser("content", new SimpleAnalyzer()) ;
			qp.setDefaultOperator(QueryParser.AND_OPERATOR) ;

			try {
				BooleanQuery cq = new BooleanQuery() ;
				cq.add(query, BooleanClause.Occur.MUST) ;
				cq.add(qp.parse(constraints), BooleanClause.Occur.MUST) ;
				query = cq ;
				logger.info("constraints added: " + constraints) ;
			} catch ( org.apache.lucene.queryParser.ParseException e ) {
				e.printStackTrace() ;
			}
		}
		return query ;
	}

	/**
	 * Search the lucene for specific query.
	 * 
	 * @param query
	 *            the query
	 * @param rqb
	 *            the rqb
	 * @return the hits
	 */
	private Hits search(Query query, RecognizedQueryBean rqb) {
		try {
			logger.info("searching for: |" + query.toString() + "|") ;
			Hits hits = null ;
			// Algorithm 2 sorts by relevance first and by the stored "score" field, descending, on
			// ties.
			if ( rqb != null && rqb.getAlgorithm() == 2 ) {
				logger.info("merosim used") ;
				hits = Constants.getLuceneSearcher().search(query, new Sort(new SortField[] { SortField.FIELD_SCORE,
						new SortField("score", SortField.FLOAT, true) })) ;
			} else {
				hits = Constants.getLuceneSearcher().search(query) ;
			}
			logger.info("number of results: " + hits.length()) ;
			// Zero hits also return null, so callers cannot tell no results from a failure.
			if ( hits.length() > 0 )
				return hits ;
		} catch ( Exception e ) {
			logger.error("search: (e) ", e) ;
			logger.error("search: (e) " + e.getMessage()) ;
		}
		return null ;
	}

	/**
	 * Creates the google query.
	 * 
	 * @param rqb
	 *            the rqb
	 * @return the string
	 */
	private String createGoogleQuery(RecognizedQueryBean rqb) {
		StringBuffer sb = new StringBuffer() ;

		if ( rqb.hasRecognizedLanguage() ) {
			SourceClass clazz = (SourceClass) rqb.getParsedComponent().getClasses().get(0) ;
			String className = clazz.getName() ;
			if ( !className.equals("$") ) {
				String[] names = className.split("\\$") ;
				for ( int i = 0 ; i < names.length ; i++ ) {
					// Each name part matches either "class Name" or "program Name"/"unit Name" as
					// a regex alternative.
					sb.append("(class\\s+" + names[i] + "[\\s+|{]" + "|" + "(program|unit)\\s+" + names[i] + ")") ;
					if ( i < names.length - 1 )
						sb.append("|") ;
				}
				sb.append(" ") ;
			}
			ArrayList<SourceMethod> methods = clazz.getMethods() ;

			for ( int m = 0 ; m < methods.size() ; m++ ) {
				SourceMethod method = methods.get(m) ;
				// c# return type can have arrays -> escape the square
				// brackets
				String cLikePrefix = method.getReturnType().replaceAll("\\[", "\\\\[").replaceAll("\\]",
						"\\\\]") ;
				String otherPrefix = "(procedure|function|def)\\s+" ;

				ArrayList<SourceParameter> params = method.getParameters() ;
				StringBuffer cLikePostfix = new StringBuffer("\\s*\\(\\s*") ;
				StringBuffer otherPostfix = new StringBuffer("\\s*\\(") ;
				String identifier = "[a-zA-Z0-9_\\$]" ;
				for ( int p = 0 ; p < params.size() ; p++ ) {
					// c# parameter can have arrays -> escape the square
					// brackets
					String type = params.get(p).getType().replaceAll("\\[", "\\\\[")
							.replaceAll("\\]", "\\\\]").replaceAll("\\*", "\\\\*") ;

					// A "$" parameter type matches any identifier.
					if ( type.equals("$") )
						type = identifier ;

					// C-like parameters are "type name"; the other form is "name : type" with the
					// colon optional.
					cLikePostfix.append(type + "\\s+" + identifier + "+\\s*") ;
					otherPostfix.append("\\s*" + identifier + "+\\s*:?\\s*" + type + "\\s*") ;
					if ( p < params.size() - 1 ) {
						cLikePostfix.append(",\\s*") ;
						otherPostfix.append("(,|;)") ;
					}
				}
				cLikePostfix.append("\\)") ;
				otherPostfix.append("\\)") ;

				String[] names = method.getName().split("\\$") ;
				for ( int i = 0 ; i < names.length ; i++ ) {
					sb.append("(" + cLikePrefix + "\\s+" + // spaces between prefix and names
							names[i] + cLikePostfix + ")" + // c/java-like
							"|(" + otherPrefix + // pascal, ruby
							names[i] + otherPostfix + // pascal: optionally colon
							"\\s*:?\\s*" + cLikePrefix +
							")") ;
					if ( i < names.length - 1 )
						sb.append("|") ;
				}
				if ( m < methods.size() - 1 )
					sb.append(" ") ;
			}
			// Constraints are appended to the regex query as plain text.
			sb.append(" " + rqb.getConstraints() + rqb.getDefaultConstraints()) ;
			logger.info("Google regex query: -->" + sb.toString() + "<--") ;
			return sb.toString() ;
		}
		// Without a recognized language the user's text is sent unchanged.
		logger.info("simple Google query: " + rqb.getQuery()) ;
		return rqb.getQuery() ;
	}

	/**
	 * Return a set of supported synonyms.
	 * 
	 * @return the synonyms
	 */
	private String[][] getSynonyms() {
		// Pairs are matched in either direction and the first matching row wins, so a name ending
		// in "cart" maps to "basket" (row 3) and never reaches row 7.
		String[][] synonyms = new String[17][2] ;

		synonyms[0][0] = "size" ;
		synonyms[0][1] = "length" ;
		synonyms[1][0] = "city" ;
		synonyms[1][1] = "town" ;
		synonyms[2][0] = "info" ;
		synonyms[2][1] = "information" ;
		synonyms[3][0] = "basket" ;
		synonyms[3][1] = "cart" ;
		synonyms[4][0] = "cause" ;
		synonyms[4][1] = "reason" ;
		synonyms[5][0] = "authorization" ;
		synonyms[5][1] = "permission" ;
		synonyms[6][0] = "amount" ;
		synonyms[6][1] = "quantity" ;
		synonyms[7][0] = "shoppingcart" ;
		synonyms[7][1] = "cart" ;
		synonyms[8][0] = "article" ;
		synonyms[8][1] = "product" ;
		synonyms[9][0] = "selection" ;
		synonyms[9][1] = "choice" ;
		synonyms[10][0] = "message" ;
		synonyms[10][1] = "note" ;
		synonyms[11][0] = "multiply" ;
		synonyms[11][1] = "mult" ;
		synonyms[12][0] = "subtract" ;
		synonyms[12][1] = "sub" ;
		synonyms[13][0] = "application" ;
		synonyms[13][1] = "app" ;
		synonyms[14][0] = "element" ;
		synonyms[14][1] = "value" ;
		synonyms[15][0] = "customer" ;
		synonyms[15][1] = "client" ;
		synonyms[16][0] = "center" ;
		synonyms[16][1] = "middle" ;
		return synonyms ;
	}

}
