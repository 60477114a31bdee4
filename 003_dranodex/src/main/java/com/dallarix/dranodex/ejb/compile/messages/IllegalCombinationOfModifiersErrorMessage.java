/*
 * Holds a javac "illegal combination of modifiers" error and keeps the text that follows the
 * phrase.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class IllegalCombinationOfModifiersErrorMessage extends ErrorMessage {
	private String combination;

	public IllegalCombinationOfModifiersErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.ILLEGAL_COMBINATION_OF_MODIFIERS_ERROR_MESSAGE ,file, line, errorMessage,
				errorCodeLine, col);
		if(errorMessage.startsWith("illegal combination of modifiers")){
			// The phrase is 32 characters and 34 also skips the next two, so "illegal combination
			// of modifiers: public and private" gives "public and private".
			combination = errorMessage.substring(errorMessage.indexOf("illegal combination of modifiers")+34,errorMessage.length()).trim();
		}
	}

	public String getCombination() {
		return combination;
	}
}
