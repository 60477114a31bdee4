/*
 * Takes a candidate class and a JUnit test as source text, writes them with a generated adapter
 * into a per-user, per-id work folder, compiles them through Ant, and later runs the test in a
 * forked JVM. compile builds the folder tree and saves the files. It then loops over candidate
 * compilation, reading the javac messages that the BuildListener callbacks gather into
 * compilerLog, to download or stub missing classes; a second loop compiles the adapter package.
 * test must come afterwards with the same user and the id that compile returned, since it runs
 * from that folder's build/classes.
 */
package com.dranodex.test.ws;

import com.dallarix.dranodex.ejb.search.mk.parsetestcases.JUnitParser;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.WebServiceContext;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Location;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

@Stateless
@WebService(endpointInterface = "com.dranodex.test.ws.ExtrHaService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ExtrHaServiceImpl implements ExtrHaService, BuildListener {

    @Resource
    WebServiceContext wsContext;

    /**
     * Root under which every work folder user/id/ is created; isWithin checks each computed folder
     * against it.
     */
    private final String path = "/tmp/";

    /**
     * Folder holding junit.jar and permutator.jar, which go on the classpath both for compiling
     * and for running tests.
     */
    private final String libsPath = "/tmp/mots-testing-env/lib/";

    /**
     * Subfolder names inside each work folder: sources go below src/, compiled classes into
     * build/classes.
     */
    private final String src = "src/";

    private final String build = "build/";

    /**
     * Package that every test case is moved into and where the adapter is written; test starts
     * TestCoordinator from this package.
     */
    private final String adapterPackage = "com.dranodex.test.ws.adapter";

    /**
     * Messages javac logged during the current Ant build, replaced at each buildStarted; compile
     * reads it after a failed build to choose a repair step.
     */
    private StringBuilder compilerLog;

    private final Logger logger = Logger.getLogger(ExtrHaServiceImpl.class);

    // try to compile files and return id (folder) where the compile result is
    // stored in the file system
    @Override
    @WebMethod
    public String compile(String user, String source, String url, String testcase) {
        // create adapter name and package
        String id = source.hashCode() + "";
        String sourceCopy = source;
        // The id computed above is the hash of the unchanged source, so equal candidate sources
        // map to the same work folder.
        String sname = findClassName(source);
        String tname = findClassName(testcase);
        // Adapter name is the test class name without a trailing Test, e.g. StackTest gives Stack;
        // a class named just Test, one without the suffix, or a missing name keeps Adapter.
        String aname = "Adapter";
        if (tname != null && tname.endsWith("Test") && tname.length() > 4)
            aname = tname.substring(0, tname.length() - 4);

        String spackage = findPackageName(source);
        // A source without a package declaration is put into defaultPackage, and the declaration
        // is prepended to the saved text so the test and adapter can import it.
        if (spackage == null || spackage.equals("")) {
            spackage = "defaultPackage";
            source = "package " + spackage + ";\n" + source;
        }

        String tpackage = findPackageName(testcase);
        System.out.println("\n\n\nnppppppppppp: " + id + " " + spackage + " " + tpackage);
        System.out.println(url);

        // Parse and manipulate test case
        if (tpackage != null)
            testcase = testcase.replaceFirst("[\n|\r|\\*\\/|\\s]*package\\s+[a-zA-Z0-9\\.\\_]+\\s*\\;", "\n");
        // Adds junit.framework.* unless the text contains both import and junit; the candidate
        // import and then the adapter package line are prepended, so the package line ends up
        // first, replacing the one stripped just above.
        if (!testcase.contains("import") || !testcase.contains("junit"))
            testcase = "import junit.framework.*;\n" + testcase;
        testcase = "import " + spackage + ".*;\n" + testcase;
        testcase = "package " + adapterPackage + ";\n" + testcase;

        // create directory struct
        String spackagePath = spackage.replaceAll("\\.", "\\/") + "/";
        // Work folder is path plus user plus id; isWithin rejects a user value such as ../ whose
        // canonical path leaves the root.
        String tpackagePath = adapterPackage.replaceAll("\\.", "\\/") + "/";
        String currentPath = this.path + user + "/" + id + "/";
        if (!isWithin(this.path, currentPath))
            return "error:";
        // Separate source folders for the candidate package and the adapter package, because each
        // javac run later compiles exactly one of them.
        File f = new File(currentPath + this.src + spackagePath);
        f.mkdirs();
        f = new File(currentPath + this.src + tpackagePath);
        f.mkdirs();

        // save source class and test class
        System.out.println("saving candidate and test case");
        saveFile(currentPath + this.src + spackagePath + sname + ".java", source);
        saveFile(currentPath + this.src + tpackagePath + tname + ".java", testcase);

        // create TC and adapter
        try {
            System.out.println("creating adapter");
            // The adapter gets the same package and candidate import as the test; createAdapter is
            // told the candidate classes will be in build/classes, and any Throwable from it ends
            // compile with error:.
            String adap = "package " + adapterPackage + ";\n\nimport " + spackage + ".*;\n\n"
                    + createAdapter(testcase, aname, sname, spackage, currentPath + this.build + "classes/");

            saveFile(currentPath + this.src + tpackagePath + aname + ".java", adap);
        } catch (Throwable e1) {
            e1.printStackTrace();
            return "error:";
        }

        ArrayList<String> libs = new ArrayList<String>();
        libs.add(libsPath + "junit.jar");
        libs.add(libsPath + "permutator.jar");

        // counter is shared by both compile loops, so the second loop continues from the count the
        // first one ended at.
        int counter = 0;
        boolean exit;
        // Name of the last dependency generated as an empty stub, so a later incompatible types
        // error mentioning Throwable can turn it into an exception class.
        String createdClass = null;
        // Compiler output of the previous round; an unchanged log means the last repair changed
        // nothing, and compile gives up.
        String oldLog = "";

        // compile classes. Make up to ten attempts to compile compilable.
        do {
            exit = true;
            counter++;
            System.out.println("candidate round: " + counter);
            try {
                Project project = new Project();
                project.addBuildListener(this);
                // Only the first round deletes the build folder; later rounds keep the classes
                // compiled so far.
                runJavacTask(currentPath, spackagePath, libs, project, counter == 1);
                System.out.println("candidate compiled");
            } catch (BuildException be) {
                exit = false;
                // there are compiler errors
                String log = compilerLog.toString();
                if (oldLog.equals(log)) {
                    // build log is the same for two iterations -> give up
                    return "error:";
                }
                oldLog = log;

                // Only the first javac message and the two lines after it are read, e.g. cannot
                // find symbol, then symbol: class Foo, then the location line.
                StringTokenizer st = new StringTokenizer(compilerLog.toString(), "\n\r");
                if (st.hasMoreTokens()) {
                    String firstLine = st.nextToken();
                    if ((firstLine.contains("cannot find symbol") || firstLine.contains("incompatible types")) && st.hasMoreTokens()) {
                        // cannot find symbol
                        String secondLine = st.nextToken();
                        if (st.hasMoreTokens()) {
                            String tmp = st.nextToken();

                            // Handled only when url has a slash, because the dependency address is
                            // built from the folder part of url.
                            if (firstLine.contains("cannot find symbol") && secondLine.contains("class ") && url.contains("/")) {
                                // we have to download the dependency, since a class is not
                                // found
                                // "symbol: class ClassName
                                try {
                                    // fetch the source from the linked java path (i.e.
                                    // http://path/to/under/javafiles/ClassName.java)
                                    String dname = secondLine.substring(secondLine.indexOf("class ") + 6).trim();
                                    // The missing class is looked up beside the candidate, e.g. a
                                    // url ending in /a/Foo.java with dname Bar gives the same
                                    // folder ending in /a/Bar.java.
                                    String dUrl = url.substring(0, url.lastIndexOf("/")) + "/" + dname + ".java";
                                    String dsource = fetchSource(dUrl);

                                    // create class, if the download failed
                                    System.out.print("ExtrHaService: depdendency " + dname + " ");
                                    // When fetching fails, an empty public class in the candidate
                                    // package lets the symbol resolve, and its name is kept in
                                    // createdClass.
                                    if (dsource == null) {
                                        createdClass = dname;
                                        dsource = "public class " + dname + " {}";
                                        if (spackage != null && !spackage.equals("")) {
                                            // put it in the package of its users
                                            dsource = "package " + spackage + ";\n" + dsource;
                                        }
                                        System.out.println("created");
                                    } else {
                                        System.out.println("downloaded: " + dsource.length());
                                    }
                                    // save to file system
                                    String dpackagePath = findPackageName(dsource);
                                    // A downloaded class without a package declaration gets
                                    // defaultPackage, the same place package-less candidates go;
                                    // its file is saved under the folder of its package.
                                    if (dpackagePath == null || dpackagePath.equals("")) {
                                        // no package in the dsource -> open up default
                                        // package
                                        dpackagePath = "defaultPackage";
                                        dsource = "package " + dpackagePath + ";\n" + dsource;
                                    }
                                    dpackagePath = dpackagePath.replaceAll("\\.", "\\/") + "/";

                                    System.out.println("path: " + currentPath + this.src + dpackagePath + dname + ".java");
                                    saveFile(currentPath + this.src + dpackagePath + dname + ".java", dsource);
                                    // Requests another round so javac runs again with the new file
                                    // present.
                                    exit = false;
                                } catch (Exception e) {
                                    // exit is already false, so another round runs; if it fails
                                    // with the same log, compile returns error:.
                                    System.out.println(e.toString());
                                }

                            } else if (firstLine.contains("incompatible types") && createdClass != null && tmp.contains("Throwable")) {
                                // generate an exception class, since the created type is the
                                // one of throw
                                try {
                                    // Overwrites the earlier empty stub of the same name with a
                                    // Throwable subclass in the candidate package.
                                    String dsource = "public class " + createdClass + " extends Throwable {}";
                                    if (spackage != null && !spackage.equals("")) {
                                        dsource = "package " + spackage + ";\n" + dsource;
                                    }
                                    // spackage is never empty here, so the package lookup always
                                    // finds the declaration added just above.
                                    String dpackagePath = findPackageName(dsource).replaceAll("\\.", "\\/") + "/";
                                    saveFile(currentPath + this.src + dpackagePath + createdClass + ".java", dsource);
                                    exit = false;
                                    System.out.println("ExtrHaService: exception created");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            // At most ten candidate rounds; a tenth round that still needs another attempt returns
            // error:.
            if (counter == 10 && !exit)
                return "error:";
        } while (!exit);

        // now compile test class and adapter. if errors are found, look for
        // possible problems
        while (true) {
            // compile test cases and adapter
            exit = true;
            counter++;
            System.out.println("testcase and adapter round: " + counter);
            try {
                Project project = new Project();
                project.addBuildListener(this);
                // Compiles only the adapter package folder; build/classes is on the classpath, so
                // candidate classes from the first loop resolve, and the build folder is kept.
                runJavacTask(currentPath, adapterPackage.replaceAll("\\.", "\\/") + "/", libs, project, false);
                System.out.println("tc and adapter compiled");
                // The returned id is what test needs, together with the same user, to find the
                // compiled classes.
                return id + "";
            } catch (BuildException be) {
                be.printStackTrace();
                // exit is true at this point, so any failed adapter compile returns error: at
                // once.
                if (exit || counter >= 10)
                    return "error:";
            }
        }

    }

    // answers the harvesting client's liveness check (CheckHarvestingServerLiveness)
    @Override
    @WebMethod
    public boolean isAlive() {
        return true;
    }

    @Override
    @WebMethod
    public String test(String user, String id, String tcName) {
        try {
            // findClassName needs a public class declaration in tcName, so only the class name
            // from the passed test text is kept.
            tcName = findClassName(tcName);
            String currentPath = this.path + user + "/" + id + "/";
            if (!isWithin(this.path, currentPath))
                throw new IllegalArgumentException("invalid user or id");
            ArrayList<String> libs = new ArrayList<String>();
            libs.add(this.libsPath + "junit.jar");
            libs.add(this.libsPath + "permutator.jar");
            // The work folder itself is also put on the classpath of the test run.
            libs.add(currentPath);

            System.out.println("start testing: " + adapterPackage + "." + tcName);

            // Runs TestCoordinator with the qualified test class name, e.g.
            // com.dranodex.test.ws.adapter.StackTest, from build/classes of this work folder.
            runJavaTask(adapterPackage + "." + tcName, currentPath + build + "classes/", libs, new Project());
            // A run that ends without exception reports the fixed string 1/0/0; any failure
            // returns the exception message instead.
            return "1/0/0";
        } catch (Throwable be) {
            System.out.println("hier");
            be.printStackTrace();
            return be.getMessage();
        }
    }

    /**
     * Returns whether target resolves to base or to a location below base.
     */
    private boolean isWithin(String base, String target) {
        try {
            // Canonical paths resolve .. and links, so e.g. /tmp/u/../../etc becomes /etc and
            // fails the prefix test; the added separator keeps /tmpx from counting as below /tmp.
            String b = new File(base).getCanonicalPath();
            String t = new File(target).getCanonicalPath();
            return t.equals(b) || t.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String fetchSource(String url) throws Exception {
        BufferedReader reader = null;
        // The dependency location is passed as a query parameter to a remote source service rather
        // than fetched directly.
        url = "http://code-search.example/getSource.do?url=" + url;

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 20 s to connect and 10 s per read; a non-200 status or any exception
            // yields null, which compile treats as a failed download.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(10000);
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with CRLF, so the result always ends with a line break.
                buffer.append(line);
                buffer.append("\r\n");
            }
            reader.close();

            return buffer.toString();
        } catch (Exception t) {
            // do nothing
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Finds the name of the class that is implemented in source.
     */
    private String findClassName(String source) {
        // Matches public, any modifiers, class and a name followed by extends, implements, a brace
        // or a type parameter, e.g. public final class Foo<T> yields the match public final class
        // Foo, and the token after class is Foo.
        String patternStr = "(^|\\s)public\\s+(\\w+\\s+)*class\\s+[a-zA-Z0-9]+(?=\\s*(extends|implements|\\{|<))";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(source);
        boolean matchFound = matcher.find();
        // Only the first match counts; text without such a declaration returns null.
        if (matchFound) {
            String match = matcher.group();
            StringTokenizer st = new StringTokenizer(match, "\t\n\r {");
            while (st.hasMoreTokens()) {
                String t = st.nextToken();
                if (t.equals("class") && st.hasMoreTokens()) {
                    match = st.nextToken();
                    break;
                }
            }
            return match;
        }
        return null;
    }

    /**
     * Finds the package name the class in source is implemented. returns null
     * if no package is specified.
     */
    private String findPackageName(String source) {
        String patternStr = "[\n|\r|\\*\\/|\\s]*package\\s+[a-zA-Z0-9\\.\\_]+\\s*\\;";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(source);
        boolean matchFound = matcher.find();
        if (matchFound) {
            String match = matcher.group();
            StringTokenizer st = new StringTokenizer(match, "\t\n\r {;");
            while (st.hasMoreTokens()) {
                String t = st.nextToken();
                if (t.equals("package") && st.hasMoreTokens()) {
                    match = st.nextToken();
                    break;
                }
            }
            return match.trim();
        }
        return null;
    }

    /**
     * Saves info to the file referenced by file.
     */
    private void saveFile(String file, String info) {
        try {
            File f = new File(file);
            // Creates or overwrites the file; parent folders must already exist, and any failure
            // is only printed to stderr, so the caller is not told.
            f.createNewFile();
            FileWriter fw = new FileWriter(f);
            BufferedWriter out = new BufferedWriter(fw);
            // write File
            out.write(info);
            // close output stream
            out.close();
        } catch (Exception e) {
            System.err.println("Error Saving File " + file);
            System.err.println(e.getMessage());
        }
    }

    /**
     * Creates an Adapter class between parsed test case t and the candidate
     * class implemented in cpackage.cname. The candidate class files are assumed 
     * to be located in cpath.
     * 
     * @throws ParsingFailedException
     */
    private String createAdapter(String testcase, String aname, String cname, String cpackage, String cpath) throws ParsingFailedException {
        if (cpackage == null || cpackage.equals("")) {
            // open up default package
            cpackage = "defaultPackage";
        }

        // parse and partly check test case
        Tools t = new Tools();
        // The parse serves as a check only: a null tree aborts with ParsingFailedException before
        // any adapter text is built.
        DetailAST detailAST = t.parse(testcase, false);
        if (detailAST == null) {
            throw new ParsingFailedException("Tools.parse returned null");
        }
        // The adapter is built from an interface derived from the test text and the candidate's
        // qualified name, e.g. defaultPackage.Stack, plus its class folder.
        String s = JUnitParser.buildTestingAdapter(aname, JUnitParser.constructInterface(testcase, aname), cpackage + "." + cname,
                cpath);
        System.out.println(s);

        return s;
    }

    /**
     * Compiles a set of java classes with a java compiler/linker.
     * 
     * @param baseDirectory
     *            Directory of the java sources for compiling
     * @param dir
     *            Directory for java sources
     * @param libs
     *            Library path
     * @param project
     * @param del
     *            whether the build directory is deleted first
     * @throws BuildException
     */
    @SuppressWarnings({ "static-access", "unchecked" })
    private void runJavacTask(String baseDirectory, String dir, ArrayList<String> libs, Project project, boolean del) throws BuildException {
        // e.g. base /tmp/u/42/ and dir p/ compile /tmp/u/42/src/p into /tmp/u/42/build/classes.
        String srcDir = baseDirectory + this.src + dir;
        String buildDir = baseDirectory + this.build;
        String buildClassesDir = buildDir + "classes" ;

        // Fired before any task runs, so buildStarted resets compilerLog before javac logs
        // anything.
        project.fireBuildStarted();

        // Initialise the project first.
        project.init();

        // Define the target for the ant build.
        Target target = new Target();
        target.setLocation(new Location("somewhere"));
        target.setName("blubb"); // needed
        
        // Deleting the whole build folder clears classes from an earlier compile of the same id.
        if (del) {
            Delete delete = new Delete();
            delete.setProject(project);
            delete.setTaskName("delete");
            delete.init();
            delete.setDir(new File(buildDir));
            target.addTask(delete);
        }

        Mkdir mkdir = new Mkdir();
        mkdir.setProject(project);
        mkdir.setTaskName("mkdir");
        mkdir.init();
        mkdir.setDir(new File(buildClassesDir));
        target.addTask(mkdir);

        Javac javac = new Javac();
        javac.setProject(project);
        javac.setTaskName("javac");
        javac.init();

        // javac runs in a separate process, writing classes to build/classes.
        javac.setFork(true);
        javac.setDestdir(new File(buildClassesDir));
        javac.setSrcdir(new Path(project, srcDir));
        javac.setDeprecation(false);
        javac.setOptimize(false);
        
        // build/classes is on the classpath, so classes from earlier rounds or the candidate build
        // are found.
        Path classPath = new Path(project);
        Path classesPath = classPath.createPath();
        classesPath.setPath(buildClassesDir);
        classPath.add(classesPath);

        Iterator it = libs.iterator();
        while (it.hasNext()) {
            String lib = (String) it.next();
            // include path for java libraries
            FileSet libFile = new FileSet();
            // Each library is added as a single-file FileSet.
            libFile.setFile(new File(lib));
            classPath.addFileset(libFile);
            System.out.println("compile: " + libFile.getDir(project));
        }
        javac.setClasspath(classPath);

        // Make the compile task part of the target.
        target.addTask(javac);

        // Add this target to the project.
        project.addTarget("compile", target);

        // Run the compile target
        try {
            // Any failure, compile errors included, is rethrown as a BuildException with only the
            // message; compile reads the actual errors from compilerLog.
            project.executeTarget("compile");
            project.fireBuildFinished(null);
        } catch (Exception e) {
            System.err.println("runJavacTask: (e) " + e.getMessage());
            project.fireBuildFinished(e);
            throw new BuildException(e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private void runJavaTask(String tcName, String buildClassesDir, ArrayList<String> libs, Project project) throws BuildException {
        // Define the target for the ant build.
        Target target = new Target();
        target.setLocation(new Location("somewhere"));
        target.setName("blubb"); // needed

        project.fireBuildStarted();

        // Initialise the project first.
        project.init();

        // The test runs in a forked JVM with a 10 MB heap and 2048 KB thread stacks.
        Java java = (Java) project.createTask("java");
        java.setMaxmemory("10M"); // TODO adapt to needs
        java.createJvmarg().setValue("-Xss2048k");
        java.setTaskName("java");
        java.createArg().setValue(tcName); // pass test case name to
        // TestCoordinator
        java.setClassname(adapterPackage + ".TestCoordinator");

        // include path for java files
        Path classPath = java.createClasspath();
        // build/classes comes first on the classpath, followed by each library.
        classPath.setPath(buildClassesDir);

        // include path for java libraries
        Iterator it = libs.iterator();
        while (it.hasNext()) {
            String lib = (String) it.next();
            FileSet libFile = new FileSet();
            classPath.addFileset(libFile);
            libFile.setFile(new File(lib));
            System.out.println("run: " + libFile.getDir(project));
        }

        // A non-zero exit of the forked JVM makes the task fail, which test turns into its
        // returned message.
        java.setFailonerror(true);
        // buildClassesDir ends with a slash, so output lands in build/classes/out.log.
        java.setOutput(new File(buildClassesDir + "out.log"));
        java.setProject(project);

        java.setFork(true); // needed, so that Java isn't called from the same
        // virtual machine
        java.init();
        // The forked run is stopped after 25 s.
        java.setTimeout(25000L); // terminate after X ms

        // Make the Java execution task part of the target.
        target.addTask(java);

        // Add this target to the project.
        project.addTarget("test", target);

        // Use Ant's Java launcher to start the test
        try {
            project.executeTarget("test");
            project.fireBuildFinished(null);
        } catch (Exception e) {
            project.fireBuildFinished(e);
            System.err.println("runJavaTask: (e) " + e.getMessage());
            e.printStackTrace();

            throw new BuildException(e.getMessage());
        }
    }

    @Override
    public void buildFinished(BuildEvent arg0) {
    }

    @Override
    public void buildStarted(BuildEvent arg0) {
        // Each build starts with a fresh log, so compilerLog holds only the latest javac run.
        this.compilerLog = new StringBuilder();
    }

    @Override
    public void messageLogged(BuildEvent event) {
        // Keeps only warn-level messages from the javac task; compile scans these lines for cannot
        // find symbol and incompatible types.
        if (event.getTask() != null && event.getTask().getTaskName().equals("javac") && event.getPriority() == Project.MSG_WARN) {
            String msg = event.getMessage();
            System.out.println(msg);
            this.compilerLog.append(msg + "\n");
        }
    }

    @Override
    public void targetFinished(BuildEvent arg0) {
    }

    @Override
    public void targetStarted(BuildEvent arg0) {
    }

    @Override
    public void taskFinished(BuildEvent arg0) {
    }

    @Override
    public void taskStarted(BuildEvent arg0) {
    }
}
