package de.belvotro.swt.wjanjic.test_parser.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class Helpers {

	/**
	 * Reverses the dot-separated parts of a name, so "a.b.c" gives "c.b.a" (the order JAX-WS uses
	 * to make a target namespace out of a package name).
	 */
	public static String getReverseHost(String host) {
		String[] parts = host.split("\\.");
		StringBuilder reversed = new StringBuilder();
		for (int i = parts.length - 1; i >= 0; i--) {
			reversed.append(parts[i]);
			if (i > 0) {
				reversed.append('.');
			}
		}
		return reversed.toString();
	}

	public static String readFile(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
