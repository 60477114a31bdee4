/*
 * Describes a WSDL part as text, element name first, then type name; a part with neither gives an
 * empty string.
 */
package com.dallarix.dranodex.util.parser.wsdl;

import javax.wsdl.Part;

public class HandleMessage {
	public static String messageParts(Part part){
		String result = "";		
		if(part.getElementName()!=null){
			result += "[ElementName:] "+part.getElementName().toString();
		}
		if(part.getTypeName()!=null){
			result+="[TypeName:] "+part.getTypeName().toString();
		}
		return result;
	}
}
