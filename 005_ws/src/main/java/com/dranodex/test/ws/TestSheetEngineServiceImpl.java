/*
 * Compiles each uploaded source in its own new temporary folder, hands the class files, the test
 * sheet and the service descriptions to a test sheet controller, then generates, compiles and runs
 * Java tests and returns their results. saveSource writes one file and returns its folder, which
 * test also uses as compile output and adds to a growing classpath. isInside guards the file path
 * built from the client-given name. Any exception ends the call as an IllegalStateException.
 */
package com.dranodex.test.ws;

import com.dranodex.test.ws.model.SourceDTO;

import de.belvotro.swt.testsheet.application.MainController;
import de.belvotro.swt.testsheet.compiler.java.JCompiler;
import de.belvotro.swt.testsheet.files.FileHandler;
import de.belvotro.swt.testsheet.files.FilesystemHandler;
import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.output.OutputFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebService;

@Stateless
@WebService(endpointInterface = "com.dranodex.test.ws.TestSheetEngineService")
public class TestSheetEngineServiceImpl implements TestSheetEngineService {

    @Override
    @WebMethod
    public ArrayList<ResultTestsheet> test(String username, String testsheetFileName, String testsheet, String[] serviceDescriptions,
            SourceDTO[] sources) {
        ArrayList<ResultTestsheet> results = new ArrayList<ResultTestsheet>();

        FilesystemHandler fsHandler = new FilesystemHandler();
        MainController mc = new MainController();

        System.out.println("Java version: " + System.getProperty("java.version"));

        try {
            ArrayList<String> classpath = new ArrayList<String>();
            JCompiler jc = new JCompiler();

            // compile all sources
            for (SourceDTO source : sources) {
                String name = source.getName();
                String sourcePath = saveSource(source.getSource(), name);
                // Each source folder joins the classpath before its own compile, so a source can
                // use classes from sources listed before it.
                classpath.add(sourcePath);
                String inputPath = sourcePath + name + ".java";
                jc.compile(inputPath, sourcePath, classpath);

                // The class file is looked up as name.class in the source folder, which was also
                // the compile output folder.
                mc.addFile(((FileHandler) fsHandler).retrieveFile(name + ".class", sourcePath), name + ".class", ".");
            }

            // add test sheet and service descriptions
            mc.addTestsheet(InputFormat.XML, testsheetFileName, testsheet.getBytes());
            for (String sd : serviceDescriptions) {
                mc.addServiceDescription(InputFormat.XML, sd.getBytes());
            }

            // execute test
            mc.generateTests(OutputFormat.JAVA);
            mc.compileTests(OutputFormat.JAVA);
            mc.executeTests(OutputFormat.JAVA);

            // return results
            results.addAll(mc.getResults());
            Thread.sleep(5000);
            return results;

        } catch (Exception e) {
            // the caller gets the failure as a fault, not an empty result list
            throw new IllegalStateException(e);
        }
    }

    private String saveSource(String source, String name) {
        // Create the temporary directory if it does not exist
        String tmpDirectory = "/tmp/mero/compiletmp/";
        File tmpDir = new File(tmpDirectory);
        if (!tmpDir.exists())
            tmpDir.mkdirs();
        try {
            // Each call makes a new uniquely named src folder, so sources with the same name never
            // overwrite each other.
            tmpDir = Files.createTempDirectory(tmpDir.toPath(), "src").toFile();
        } catch (IOException e) {
            throw new IllegalStateException("Could not create source directory", e);
        }
        tmpDirectory = tmpDir.getPath() + File.separator;

        File f = new File(tmpDirectory, File.separatorChar + name + ".java");
        // A name with .. parts, e.g. ../x, resolves outside the new folder and is rejected before
        // anything is written.
        if (!isInside(tmpDir, f))
            throw new IllegalArgumentException("Invalid source name: " + name);
        try {
            if (!f.exists())
                f.createNewFile();
            // TODO check if file is empty!
            BufferedWriter out = new BufferedWriter(new FileWriter(f));
            // The writer is closed even when writing fails, and the failure is rethrown as
            // IllegalStateException.
            try {
                out.write(source);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not save source " + name, e);
        }

        return tmpDirectory;
    }

    private boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator keeps a sibling such as src1x from passing as inside src1.
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
