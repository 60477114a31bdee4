/*
 * Base record for one parsed javac error. It holds a numeric type code set by each subclass, the
 * source path and its last path part, the line number, the message text, the offending source line
 * and the caret column. CompilationOutputLogger builds instances through the subclasses, and
 * toString renders them back in a layout close to javac's.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class ErrorMessage {
	private final String fileSeparator = System
			.getProperty("file.separator");

	/**
	 * Type codes passed up by the subclass constructors; 0 marks an error that matched no known
	 * wording.
	 */
	public final static int UNSUPPORTED_ERROR_MESSAGE = 0;

	public final static int CANNOT_FIND_SYMBOL_ERROR_MESSAGE = 1;
	public final static int CANNOT_ACCESS_ERROR_MESSAGE = 2;
	public final static int DUPLICATE_CLASS_ERROR_MESSAGE = 3;
	public final static int EXPECTED_ERROR_MESSAGE = 4;
	public final static int ILLEGAL_START_OF_EXPRESSION_ERROR_MESSAGE = 5;
	public final static int ILLEGAL_COMBINATION_OF_MODIFIERS_ERROR_MESSAGE = 6;
	
	public final static int INCOMPATIBLE_TYPES_ERROR_MESSAGE = 7;
	public final static int INCONVERTIBLE_TYPES_ERROR_MESSAGE = 8;
	public final static int INVALID_METHOD_DECLARATION_ERROR_MESSAGE = 9;
	public final static int IS_ALREADY_DEFINED_IN_ERROR_MESSAGE = 10;
	public final static int IS_NOT_ABSTRACT_AND_DOES_NOT_OVERRIDE_ABSTRACT_ERROR_MESSAGE = 11;
	public final static int NOT_A_STATEMENT_ERROR_MESSAGE = 12;
	public final static int NOT_ALLOWED_HERE_ERROR_MESSAGE = 13;
	public final static int NUMBER_TOO_LARGE_ERROR_MESSAGE = 14;
	public final static int NUMBER_TOO_SMALL_ERROR_MESSAGE = 15;
	public final static int OPERATOR_CANNOT_BE_APPLIED_TO_ERROR_MESSAGE = 16;
	public final static int PACKAGE_DOES_NOT_EXIST_ERROR_MESSAGE = 17;
	public final static int REPEATED_MODIFIER_ERROR_MESSAGE = 18;
	public final static int SHOULD_BE_IN_A_FILE_NAMED_ERROR_MESSAGE = 19;
	public final static int TYPE_NOT_ALLOWED_HERE_ERROR_MESSAGE = 20;
		
	private int messageType;
	
	private String file;
	private String fileName;
	private int line;
	private String errorMessage;
	private String errorCodeLine;
	private int col;

	public ErrorMessage(int messageType, String file, int line, String errorMessage, String errorCodeLine, int col){
		this.messageType = messageType;
		
		this.file = file;
		try{
			// fileName keeps the leading separator, so "/src/a/A.java" gives "/A.java". For a path
			// without a separator, substring(-1) throws and fileName stays null, the same as for a
			// null file.
			if(file!=null){
				fileName = file.substring(file.lastIndexOf(fileSeparator));
			}
		}catch(StringIndexOutOfBoundsException e) {			
		}
		
		this.line = line; 
		this.errorMessage = errorMessage;
		this.errorCodeLine = errorCodeLine;
		this.col = col;
	}
	
	public int getMessageType(){
		return messageType;
	}
	
	public String getFileName() {
		return fileName;
	}

	public String getFile() {
		return file;
	}

	public int getLine() {
		return line;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorCodeLine() {
		return errorCodeLine;
	}

	public int getCol() {
		return col;
	}

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getFile());
		sb.append(":");
		sb.append(getLine());
		sb.append(":");
		sb.append(" ");
		sb.append(getErrorMessage());
		sb.append("\n");
		sb.append(getErrorCodeLine());
		sb.append("\n");

		// A negative col, which is the default when parsing stopped before the caret line, skips
		// this part. Otherwise col spaces, a caret and the number follow, so col 3 gives "   ^ 3".
		if(getCol()>-1) {
			for(int i=0; i<getCol(); i++) {
				sb.append(" ");
			}

			sb.append("^");
			sb.append(" ");
			sb.append(getCol());
			sb.append("\n");
		}

		return sb.toString();
	}
}
