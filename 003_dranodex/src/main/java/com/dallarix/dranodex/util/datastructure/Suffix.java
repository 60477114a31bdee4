/*
 * Maps a URL's file extension to a known file kind by matching the text after its last dot against
 * each constant's label.
 */
package com.dallarix.dranodex.util.datastructure;

public enum Suffix {
	
	JAR("jar"), JAVA("java"), CLASS("class"), WSDL("wsdl"), CSHARP("cs"), C("c"), DOTNET_DLL("dll"), DOTNET_EXE("exe");
	
	private String description;
	
	private Suffix(String text) {
		this.description = text;
	}
	
	@Override
	public String toString() {
		return description;
	}

	public static Suffix getSuffixByUrl(String url) {
		String fileSuffix = getFileSuffix(url);
		for(Suffix s : values()) {
			if(s.toString().equals(fileSuffix)) {
				return s;
			}
		}
		// With no exact, case-sensitive label match the result is null: 'lib.JAR' yields 'JAR',
		// which matches nothing.
		return null;
	}
	
	/**
	 * Returns the suffix of the given filename. For example 'zip'.
	 */
	private static String getFileSuffix(String url) {
		// With no dot, lastIndexOf gives -1, so the whole string becomes the suffix.
		return url.substring(url.lastIndexOf(".") + 1, url.length());
	}
}
