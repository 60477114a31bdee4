/*
 * Regenerates a project's Javadoc by running Ant in memory: one target deletes the doc folder,
 * recreates it and runs javadoc over every .java file under src, private members included. The
 * folder names from Constants are appended directly to projectDirectory, so it must end with a
 * separator. Failures are logged and rethrown as BuildException.
 */
package com.dallarix.dranodex.util;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Location;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Javadoc;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;

public class DocumentTool {
	
	private Logger logger;

	public DocumentTool() {
		logger = Logger.getLogger(DocumentTool.class);
	}
	
	public void runJavadocTask(String projectDirectory) throws BuildException {
		String srcDir = projectDirectory + Constants.srcDir;
		String buildDir = projectDirectory + Constants.docDir;
		Project project = new Project();

		logger.info("runJavadocTask source: " + srcDir);
		logger.info("runJavadocTask destination: " + buildDir);

		// Build listeners get the start event here and, on both paths below, the matching finish
		// event, with the cause passed on failure.
		project.fireBuildStarted();
		project.init();

		Target target = new Target();
		target.setLocation(new Location("somewhere"));
		target.setName("blubb");

		// Tasks run in the order they are added, so the old docs are removed before the folder is
		// made again and javadoc writes into it.
		Delete delete = new Delete();
		delete.setProject(project);
		delete.setTaskName("delete");
		delete.init();
		delete.setDir(new File(buildDir));
		target.addTask(delete);

		Mkdir mkdir = new Mkdir();
		mkdir.setProject(project);
		mkdir.setTaskName("mkdir");
		mkdir.init();
		mkdir.setDir(new File(buildDir));
		target.addTask(mkdir);
		
		FileSet jdf = new FileSet();
		jdf.setProject(project);
		jdf.setDir(new File(srcDir));
		jdf.setIncludes("**/*.java");
		
		Javadoc javadoc = new Javadoc();
		javadoc.setProject(project);
		javadoc.setTaskName("javadoc");
		javadoc.init();
		javadoc.setDestdir(new File(buildDir));
		javadoc.addFileset(jdf);
		javadoc.setPackagenames("*");
		
		javadoc.setAuthor(true);
	   	javadoc.setVersion(true);
	   	javadoc.setPrivate(true);
	   	
		target.addTask(javadoc);
		
		project.addTarget("javadoc", target);

		try {
			project.executeTarget("javadoc");
			project.fireBuildFinished(null);
			logger.info("runJavadocTask: finished " + buildDir);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("runJavacTask: (e) " + e.getMessage());
			project.fireBuildFinished(e);
			// Only the message is kept; the original exception and its stack trace are not
			// attached.
			throw new BuildException(e.getMessage());
		}
	}

}
