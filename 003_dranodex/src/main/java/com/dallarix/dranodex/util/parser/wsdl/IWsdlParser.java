/*
 * Contract for parsing a WSDL document, given as text or by URI, into a WsdlClass.
 */
package com.dallarix.dranodex.util.parser.wsdl;

import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;

public interface IWsdlParser {

	public abstract WsdlClass getComponent(String wsdlDoc) throws Exception;

	public abstract WsdlClass getComponentByURI(String uri) throws Exception;

}
