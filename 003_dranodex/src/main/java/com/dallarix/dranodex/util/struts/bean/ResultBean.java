/*
 * Holds one search hit for display, built from a Lucene Document plus the hit's position and
 * relevance score. The Document constructor reads stored fields by name, reformats several of them
 * (url, namespace, base types, signatures, license, dates) and stores them through the setters,
 * after which the getters serve them back. A few getters normalise on read and write the
 * normalised value back into the field, so their output can differ from what was set.
 * LicenseChecker turns the raw license text into a description and a link.
 */
package com.dallarix.dranodex.util.struts.bean;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.licensechecker.LicenseChecker;

import java.io.Serializable;

import org.apache.lucene.document.Document;

/**
 * A ResultBean is a single result from a Search.
 * To generate a ResultBean, a LuceneDocument is merged with some non-static
 * data, such as the position of the LuceneDocument in a ResultSet.
 */
public class ResultBean implements Serializable {

    private String url;
    private String languageType;
    private String name;
    private String namespace;
    private String superclasses;
    private String interfaces;
    private String[] constructors;
    private String[] methods;
    private String fetched;
    private String license;
    /**
     * Stays -1 until a score is set; the Document constructor sets it from its argument.
     */
    private float score = -1;
    private int number;
    private String loc;
    private String tddStatePath;
    private String author;
    private String modified;
    private String project;
    private String projectUrl;
    private String licenseDescription;
    private String licenseUrl;
    private String type;
    private String metrics;
    private boolean hasExternalLink;
    /**
     * -1 means no metric score was parsed; the Document constructor leaves it at -1 when the
     * stored value is missing or not a number.
     */
    private float metricScore = -1;
    private int duplicates = 0;
    private String hash;
    private boolean metaResult = false;
    private boolean commercial = false;
    /**
     * Defaults to PARSABLE; only setExecutability changes it.
     */
    private Executability executability = Executability.PARSABLE;

	private String testResult;
    private String uniqueID;


    public String getTestResult() {
		return testResult;
	}

	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	public boolean isCommercial() {
        return commercial;
    }

    public void setCommercial(boolean commercial) {
        this.commercial = commercial;
    }

    public boolean isMetaResult() {
        return metaResult;
    }

    public void setMetaResult(boolean metaResult) {
        this.metaResult = metaResult;
    }

    public ResultBean() {
    }

    /**
     * Builds the bean from a stored index document, where i is the zero-based position of the hit
     * and score its relevance. Document.get returns null for any field the document does not
     * store.
     */
    public ResultBean(final Document doc, int i, float score) {
        setScore(score);
        try {
            // Converts the stored score to a percentage with one decimal, truncating rather than
            // rounding: 0.12345 becomes 123.45, is cut to 123, then divided to 12.3. Any parse
            // failure is swallowed and the field stays -1.
            metricScore = (((int) (Float.parseFloat(doc.get("score")) * 1000)) / 10f);
        } catch (Throwable t) {
        }
        try {
            // A missing or non-numeric duplicates field is ignored, so the count stays 0.
            setDuplicates(Integer.parseInt(doc.get("duplicates")));
        } catch (Throwable t) {
        }

        String url = doc.get("urlOrig");
        // Entries inside a jar get the inner path appended after a '!', giving the outer url, '!',
        // then the path within the archive.
        if ("jar".equals(doc.get("container"))) {
            url += "!" + doc.get("internalPath");
        }

        setMetrics(doc.get("metrics"));
        setUniqueID(doc.get("uniqueID"));
        // Stored number is one-based: the first hit (i = 0) becomes number 1.
        setNumber(i + 1);
        setUrl(url);
        setLanguageType(doc.get("lang"));
        setName(doc.get("nameOrig"));
        setLoc(doc.get("loc"));
        setProject(doc.get("projectOrig"));
        setProjectUrl(doc.get("projectUrl"));

        String namespace = doc.get("namespaceOrig");
        // A missing or empty namespace becomes the empty string; otherwise a dot is appended, so
        // "org.x" is stored as "org.x.".
        if (namespace == null || namespace.length() == 0) {
            namespace = "";
        } else {
            namespace += ".";
        }
        setNamespace(namespace);

        // -- collect base classes
        String superclasses = null;

        String[] extensions = doc.getValues("extensionOrig");
        // No base types, or a blank first value, means no explicit superclass: Java entries show
        // Object and other languages keep null.
        if (extensions == null || extensions.length == 0 || extensions[0].equals("")) {
            if (getLanguageType().equals("java")) {
                superclasses = "Object";
            }
        } else {
            // Several base types are joined with single spaces and trimmed, so {A, B} becomes "A
            // B".
            superclasses = "";
            for (String ext : extensions) {
                superclasses += " " + ext;
            }
            superclasses = superclasses.trim();
        }
        setSuperclasses(superclasses);


        // -- collect interfaces
        String interfaces = null;
        String[] implementations = doc.getValues("interfaceOrig");
        // Each interface is preceded by a space and all but the last are followed by ", ", so {A,
        // B} gives " A,  B". When the field is absent the interfaces stay null.
        if (implementations != null) {
            interfaces = "";
            for (int i1 = 0; i1 < implementations.length; i1++) {
                interfaces += " " + implementations[i1];
                if (i1 + 1 < implementations.length) {
                    interfaces += ", ";
                }
            }
            setInterfaces(interfaces);
        }

        // -- collect constructor
        String[] constructorsTemp = doc.getValues("constructorOrigSignature");
        // Angle brackets are escaped as HTML entities so generic signatures display as text; the
        // escaping rewrites the array from getValues in place. An absent field yields an empty
        // array rather than null.
        if (constructorsTemp != null) {
            for (int i1 = 0; i1 < constructorsTemp.length; i1++) {
                constructorsTemp[i1] = constructorsTemp[i1].replaceAll("<", "&lt;");
                constructorsTemp[i1] = constructorsTemp[i1].replaceAll(">", "&gt;");
            }
        } else {
            constructorsTemp = new String[0];
        }
        setConstructors(constructorsTemp);

        // -- collect methods
        String[] methodsTemp = doc.getValues("methodOrigSignature");
        // Same escaping and empty-array fallback as for the constructor signatures.
        if (methodsTemp != null) {
            for (int i1 = 0; i1 < methodsTemp.length; i1++) {
                methodsTemp[i1] = methodsTemp[i1].replaceAll("<", "&lt;");
                methodsTemp[i1] = methodsTemp[i1].replaceAll(">", "&gt;");
            }
        } else {
            methodsTemp = new String[0];
        }
        setMethods(methodsTemp);

        // -- collect some additional infos
        String license = doc.get("licenseOrig");
        // The lookup uses the raw stored value, before it is replaced by the placeholder below, so
        // the description and URL come from the original text.
        int lic = LicenseChecker.findLicense(license);
        setLicenseDescription(LicenseChecker.getLicenseComment(lic));
        setLicenseUrl(LicenseChecker.getLicenseURL(lic));

        // Missing, blank or "*no license*" values are all shown as "unknown license".
        if (license == null || license.equals("") || license.equals("*no license*")) {
            license = "unknown license";
        }
        setLicense(license);
        // Only the exact text "commercial" marks the hit as commercial.
        if (license.equals("commercial")) {
            setCommercial(true);
        }

        String author = doc.get("author");
        setAuthor(author);

        String date = doc.get("fetchDate");
        // Reorders the fetch stamp as characters 4–5, a slash, then characters 0–3; the stamp
        // needs at least six characters.
        setFetched(date.substring(4, 6) + "/" + date.substring(0, 4));
        date = doc.get("lastModified");
        // The modified stamp is optional; when present it needs eight characters and is shown as
        // characters 6–7, 4–5 and 0–3 separated by slashes.
        if (date != null && date.length() > 0) {
            setModified(date.substring(6, 8) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4));
        }
        hash = doc.get("classHash");
        type = doc.get("type");
    }

    public int getDuplicates() {
        return duplicates;
    }

    public void setDuplicates(int duplicates) {
        this.duplicates = duplicates;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public float getMetricScore() {
        return -1;
    }

    public void setMetricScore(float metricScore) {
        this.metricScore = metricScore;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getLicenseDescription() {
        return licenseDescription;
    }

    public void setLicenseDescription(String licenseDescription) {
        this.licenseDescription = licenseDescription;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getTddStatePath() {
        return tddStatePath;
    }

    public void setTddStatePath(String tddStatePath) {
        this.tddStatePath = tddStatePath;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String[] getConstructors() {
        return constructors;
    }

    public void setConstructors(String[] constructors) {
        this.constructors = constructors;
    }

    public String getAuthor() {
        // Normalises on read and stores the result: null or empty becomes "unknown", and anything
        // longer than 25 characters is cut to 25 plus "...". A later call returns the same text
        // because the first 25 characters do not change.
        if (author == null || author.length() == 0) {
            author = "unknown";
        }
        if (author.length() > 25) {
            author = author.substring(0, 25) + "...";
        }
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFetched() {
        return fetched;
    }

    public void setFetched(String fetched) {
        this.fetched = fetched;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(String interfaces) {
        this.interfaces = interfaces;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLicense() {
        // Only an exact empty string is replaced, and the replacement is written back; null is
        // returned as is. A value set by the Document constructor is never empty here.
        if (license != null && license.equals("")) {
            license = "*no license*";
        }
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String[] getMethods() {
        return methods;
    }

    public void setMethods(String[] methods) {
        this.methods = methods;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSuperclasses() {
        return superclasses;
    }

    public void setSuperclasses(String superclasses) {
        this.superclasses = superclasses;
    }

    /**
     * Stores the url to the source file. Except for Google Code Search urls,
     * every '+' is encoded as "%2B".
     */
    public void setUrl(String url) {
        // The '+' is escaped in the pattern because it is a regex quantifier; the url must not be
        // null, since startsWith is called on it.
        if (!url.startsWith("http://www.google.com/codesearch?")) {
            this.url = url.replaceAll("\\+", "%2B");
        } else {
            this.url = url;
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Currently the same as the full url.
     */
    public String getShortUrl() {
        return url;
    }

    public void setShortUrl(String shortUrl) {
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public boolean isHasExternalLink() {
        return hasExternalLink;
    }

    public void setHasExternalLink(boolean hasExternalLink) {
        this.hasExternalLink = hasExternalLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getMetrics() {
        return metrics;
    }

    public void setMetrics(String metrics) {
        // A null value is reported on standard output and stored as the empty string, so
        // getMetrics returns non-null once this setter has run.
        if (metrics == null) {
            System.out.println("no metric available");
            metrics = "";
        }
        this.metrics = metrics;
    }

    public Executability getExecutability() {
        return executability;
    }

    public void setExecutability(Executability executability) {
        this.executability = executability;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
