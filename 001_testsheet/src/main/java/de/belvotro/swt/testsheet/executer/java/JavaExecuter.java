/*
 * Runs a compiled Java class as a child `java` process and fails if it exits non-zero or runs past
 * a timeout. `execute` builds the command from the file name and classpath, then `executeCommand`
 * starts it in the given directory with an empty environment. Daemon threads drain its output and
 * error streams. A `Timer` interrupts the waiting thread after the timeout; the process is then
 * destroyed and a `TimeoutException` results. I/O failures and timeouts reach the caller wrapped
 * in `ExecutionException`.
 */
package de.belvotro.swt.testsheet.executer.java;

import de.belvotro.swt.testsheet.executer.Executer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class JavaExecuter implements Executer {

	@Override
	public void execute(String fileName, String directory, List<String> classpath) throws ExecutionException {
		
		// The class name is the text before the first dot, so "Foo.java" gives "Foo"; a name with
		// no dot makes `indexOf` return -1 and `substring` throw.
		String className = fileName.substring(0, fileName.indexOf("."));
		
		StringBuilder commandBuilder = new StringBuilder();
		commandBuilder.append("java ");
		if (!classpath.isEmpty()) {
			commandBuilder.append("-cp ");
			StringBuilder classpathBuilder = new StringBuilder();
			for (String path : classpath) {
				classpathBuilder.append(path + ":");
			}
			// Drops the trailing separator, so ["lib", "bin"] becomes "lib:bin".
			classpathBuilder.deleteCharAt(classpathBuilder.lastIndexOf(":"));
			commandBuilder.append(classpathBuilder.toString());
		}
		commandBuilder.append(" ");
		commandBuilder.append(className);

		String command = commandBuilder.toString();
		
		System.out.println(command);
		
		try {
			executeCommand(command, directory, 10000); // 10 seconds
		} catch (IOException e) {
			throw new ExecutionException(e);
		} catch (TimeoutException e) {
			throw new ExecutionException(e);
		}
	}

	private void executeCommand(String command, String directory, long timeout) throws IOException,
			TimeoutException {

		File dir = new File(directory);
		String[] env = new String[] {};

		Process p = Runtime.getRuntime().exec(command, env, dir);
		// Both streams are read continuously so the child cannot block on a full pipe while
		// `waitFor` is pending.
		drain(p.getInputStream());
		drain(p.getErrorStream());

		// Schedule interrupt request
		Timer timer = new Timer();
		InterruptScheduler task = new InterruptScheduler(Thread.currentThread());
		timer.schedule(task, timeout);
		try {
			int exitCode = p.waitFor();
			if (exitCode != 0) {
				throw new IOException(command + " exited with code " + exitCode);
			}
		} catch (InterruptedException e) {
			// Destroy the running process
			p.destroy();
			throw new TimeoutException(command + " did not return after "
					+ timeout + " milliseconds");
		} finally {
			// Cancel the scheduled task
			timer.cancel();
			// `cancel` returning false means the task already ran or is running; clearing `target`
			// under the lock stops a late interrupt, and `Thread.interrupted()` clears a flag that
			// may already be set so it does not leak to the caller.
			if (!task.cancel()) {
				synchronized (task) {
					task.target = null;
				}
				Thread.interrupted();
			}
			closeQuietly(p.getOutputStream());
			closeQuietly(p.getInputStream());
			closeQuietly(p.getErrorStream());
		}
	}

	private static void drain(final InputStream in) {
		Thread t = new Thread() {
			@Override
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					while (in.read(buffer) != -1) {
					}
				} catch (IOException e) {
					// stream closed
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// ignore
		}
	}

	private class InterruptScheduler extends TimerTask {
		Thread target = null;

		public InterruptScheduler(Thread target) {
			this.target = target;
		}

		@Override
		public void run() {
			// Locks on the task, like the finally block in `executeCommand`, so the interrupt and
			// the clearing of `target` cannot interleave.
			synchronized (this) {
				if (target != null) {
					target.interrupt();
				}
			}
		}
	}
}
