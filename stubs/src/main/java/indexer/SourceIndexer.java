// Stand-in for the project's Lucene indexer, which is not in the tree (see the class comment below).
package indexer;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.lucene.Signature;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.ParserType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;

/**
 * Builds the plainest index that HarvestFacadeBean searches and ResultBean reads (the project's
 * indexer is not in the tree): one document per class of each source file in a folder and its subfolders, parsed by
 * the parser for its suffix, with the signature terms of util.lucene.Signature.
 */
public final class SourceIndexer {

	private SourceIndexer() {
	}

	public static void build(File sources, File index) throws Exception {
		IndexWriter writer = new IndexWriter(FSDirectory.open(index), new StandardAnalyzer(), true,
				IndexWriter.MaxFieldLength.UNLIMITED);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// the source files of the folder and its subfolders; files no parser reads are left out
		for (Path path : Files.walk(sources.toPath()).filter(Files::isRegularFile).toArray(Path[]::new)) {
			File file = path.toFile();
			Parser parser = ParserType.getParserByUrlSuffix(file.getName());
			if (parser == null) {
				continue;
			}
			String lang = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			byte[] source = Files.readAllBytes(path);
			SourceComponent component = parser.parse(source);
			for (SourceClass c : component.getClasses()) {
				Document doc = new Document();
				String url = file.toURI().toString();
				stored(doc, "urlOrig", url);
				term(doc, "url", url);
				doc.add(new Field("lang", lang, Field.Store.YES, Field.Index.NOT_ANALYZED));
				doc.add(new Field("type", "class", Field.Store.YES, Field.Index.NOT_ANALYZED));
				term(doc, "form", "source");
				stored(doc, "nameOrig", c.getName());
				names(doc, "name", c.getName());
				for (String i : list(c.getInterfaces())) {
					stored(doc, "interfaceOrig", i);
					names(doc, "interface", i);
				}
				for (String e : list(c.getExtensions())) {
					stored(doc, "extensionOrig", e);
				}
				String namespace = c.getNamespace() == null ? "" : c.getNamespace();
				stored(doc, "namespaceOrig", namespace);
				doc.add(new Field("namespace", namespace, Field.Store.NO, Field.Index.ANALYZED));
				stored(doc, "projectOrig", sources.getName());
				doc.add(new Field("project", sources.getName(), Field.Store.NO, Field.Index.ANALYZED));
				doc.add(new Field("content", new String(source), Field.Store.NO, Field.Index.ANALYZED));
				stored(doc, "loc", "" + c.getLinesOfCode());
				stored(doc, "fetchDate", today);
				stored(doc, "lastModified", new SimpleDateFormat("yyyyMMdd").format(new Date(file.lastModified())));
				stored(doc, "licenseOrig", "");

				boolean constructors = false;
				for (SourceConstructor k : list(c.getConstructors())) {
					Signature s = new Signature(k.getVisibility(), null, k.getName(), k.getParameters());
					stored(doc, "constructorOrigSignature", s.toString());
					term(doc, "constructorSignatureParamsOrderedSyntax", s.toStringConstructorParameterOrderedSyntax());
					constructors = true;
				}
				if (!constructors) {
					// the default constructor
					term(doc, "constructorSignatureParamsOrderedSyntax", "()");
				}
				HashMap<String, Integer> counts = new HashMap<String, Integer>();
				for (SourceMethod m : list(c.getMethods())) {
					Signature s = new Signature(m.getVisibility(), m.getReturnType(), m.getName(), m.getParameters());
					stored(doc, "methodOrigSignature", s.toString());
					term(doc, "method", m.getName());
					term(doc, "method", m.getName().toLowerCase());
					term(doc, "methodSignatureParamsOrdered", s.toStringParameterOrdered());
					// the n-th method of one syntax matches a query holding it n times
					String syntax = s.toStringParameterOrderedSyntaxThis(c.getName());
					int n = counts.containsKey(syntax) ? counts.get(syntax) + 1 : 1;
					counts.put(syntax, n);
					term(doc, "methodSignatureParamsOrderedSyntax", "am_" + n + ";" + syntax);
				}
				writer.addDocument(doc);
			}
		}
		writer.close();
	}

	/** the whole name and its camel case and underscore parts, lower case, as codeSearch asks */
	private static void names(Document doc, String field, String name) {
		term(doc, field, name.toLowerCase());
		for (String part : name.split("_|(?<=[a-z])(?=[A-Z])")) {
			term(doc, field, part.toLowerCase());
		}
	}

	private static <T> List<T> list(List<T> values) {
		return values == null ? Collections.<T>emptyList() : values;
	}

	private static void term(Document doc, String field, String value) {
		doc.add(new Field(field, value, Field.Store.NO, Field.Index.NOT_ANALYZED));
	}

	private static void stored(Document doc, String field, String value) {
		doc.add(new Field(field, value, Field.Store.YES, Field.Index.NO));
	}
}
