/*
 * Holds a javac "cannot find symbol" error and splits its symbol line into a kind word and a name,
 * so callers can test whether a class, constructor, method or interface was missing.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class CannotFindSymbolErrorMessage extends ErrorMessage {
	private String symbol, symbolType, location;

	public CannotFindSymbolErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine,int col, String symbol,
			String location) {
		super(ErrorMessage.CANNOT_FIND_SYMBOL_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);

		// Example: "symbol: method foo(int)" becomes "method foo(int)", so symbolType is "method"
		// and symbol is "foo(int)". A symbol with no space makes substring(0, -1) throw.
		if(symbol.startsWith("symbol")){
			symbol = symbol.substring(symbol.indexOf(":")+1).trim();
		}
		
		int index = symbol.indexOf(" ");
		symbolType = symbol.substring(0, index);
		this.symbol = symbol.substring(symbol.lastIndexOf(" ")+1);
		
		this.location = location;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getSymbolType() {
		return symbolType;
	}

	public String getLocation() {
		return location;
	}
	
	public boolean isClassSymbol(){
		return symbolType.startsWith("class");
	}

	public boolean isConstructorSymbol(){
		return symbolType.startsWith("constructor");
	}
	
	public boolean isMethodSymbol(){
		return symbolType.startsWith("method");
	}
	
	public boolean isInterfaceSymbol(){
		return symbolType.startsWith("interface");
	}
}
