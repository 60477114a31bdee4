/*
 * Turns WSDL text into a WsdlComponent of classes and methods. getComponent(String) parses the
 * text into a DOM, runs the Axis parser over it for a symbol table, reads a javax.wsdl Definition
 * from the same DOM, then branches. A WSDL with at least one service yields one PARSABLE class per
 * port; one with no services yields one INTERFACE class per port type. Both branches build methods
 * through getMethods, which turns each message part into parameters through getParams. Caught read
 * or parse failures come back as a component marked JUNK rather than as an exception.
 */
package com.dallarix.dranodex.util.parser.wsdl;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlMethod;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlParameter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.axis.wsdl.gen.Parser;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DWsdlParser  {

	private Logger logger = Logger.getLogger(DWsdlParser.class);

	/**
	 * Starts with a JUNK placeholder named "Component (WSDL)", which is returned as is when the
	 * text is not well-formed XML. Otherwise it is replaced by the component built from the
	 * definition, and that component gets the raw text as its source string. Exceptions from the
	 * Axis parser or the WSDL reader propagate to the caller.
	 */
	public WsdlComponent getComponent(String wsdlDoc) throws Exception{
		WsdlComponent comp = new WsdlComponent();
		comp.setName("Component (WSDL)");
		comp.setExecutability(Executability.JUNK);
		Parser wsdlParser = new Parser();
		Document doc = null;
		try{
			doc = parseXMLString(wsdlDoc);
		} catch (Exception e){
			logger.info("could not read in XML-String starting with "+wsdlDoc.substring(0, 50));
			return comp;
		}
		if(doc == null){
			logger.info("could not read in XML-String");
			return comp;
		}
		// The Axis parser and the WSDL reader both work from this one parsed DOM, so the text is
		// parsed only once; both are called with a null location argument.
		wsdlParser.run(null, doc);
		SymbolTable symbolTable = wsdlParser.getSymbolTable();
		WSDLReader wsdlReader = WSDLFactory.newInstance().newWSDLReader();
		Definition wsdlDefinition = wsdlReader.readWSDL(null, doc);
		comp = getComponent(wsdlDefinition, symbolTable);
		comp.setSourceString(wsdlDoc);
		return comp;
	}
	
	/**
	 * Chooses the branch by whether service elements exist: a document with only types, messages
	 * and port types has an empty services map and is read as an interface. An exception from
	 * either branch yields a new, empty component marked JUNK.
	 */
	@SuppressWarnings("unchecked")
	private WsdlComponent getComponent(Definition wsdlDefinition, SymbolTable symbolTable){
		WsdlComponent mComponent = new WsdlComponent();
		try {

			Map services = wsdlDefinition.getServices();
			if(services.size()>0){
				logger.info("parsing full WS...");
				return getWSFull(wsdlDefinition, symbolTable);
			}else{
				logger.info("parsing interface WS...");
				return getWSInterfaceOnly(wsdlDefinition);
			}
		} catch (Exception e1) {
			logger.error("MComponent.getComponent exception while creating Component, error msg: "+e1.getMessage()+" "+e1.getClass().getName());
			mComponent.setExecutability(Executability.JUNK);
		}
		return mComponent;
	}
	
	/**
	 * The component itself stays JUNK while each of its classes is marked INTERFACE and named
	 * after its port type. A definition without port types returns the component with no classes.
	 */
	private WsdlComponent getWSInterfaceOnly(Definition wsdlDefinition){
		WsdlComponent comp = new WsdlComponent();
		if(wsdlDefinition.getQName() != null){
			comp.setName(wsdlDefinition.getQName().getLocalPart());			
		}
		comp.setExecutability(Executability.JUNK);
		List<PortType> l = new ArrayList(wsdlDefinition.getPortTypes().values());
		if(l.size()==0){
			return comp;
		}
		for(PortType p:l){
			WsdlClass wClass = new WsdlClass();
			wClass.setExecutability(Executability.INTERFACE);
			if(p.getQName() != null){
				wClass.setName(p.getQName().getLocalPart());			
			}
			wClass.addOps(getMethods(p));
			comp.addClass(wClass);
			logger.info("Interface-Name "+p.getQName().getLocalPart());
		}
		return comp;
	}
	

	/**
	 * Flattens services into ports. Two services of two ports each give four classes, each named
	 * after its port and holding the operations of the port type its binding points to, so ports
	 * sharing a port type carry identical method lists. The component's executability is not set
	 * here. An exception part way through is logged, and the classes added so far are still
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	private WsdlComponent getWSFull(Definition wsdlDefinition, SymbolTable symbolTable){
		WsdlComponent comp = new WsdlComponent();
		if(wsdlDefinition.getQName() != null){
			comp.setName(wsdlDefinition.getQName().getLocalPart());			
		}
		//parse services
		try {
			/* flat representation. Client must be served as
			 * 		client :: Set[WsdlClass]
			 */
			Map services = wsdlDefinition.getServices();
			for(Iterator serviceIterator = services.values().iterator(); serviceIterator.hasNext();){
			    Service service = (Service)serviceIterator.next();

			    // get port information
			    Map ports = service.getPorts();
			    for(Iterator portIterator = ports.values().iterator(); portIterator.hasNext();){
			    	WsdlClass mClass = new WsdlClass("Port (WSDL)");
			    	mClass.setExecutability(Executability.PARSABLE);
			        Port port = (Port)portIterator.next();
			        mClass.setName(port.getName());

			        // get binding information
			        Binding binding = port.getBinding();
			        PortType portType = binding.getPortType();
			        mClass.addOps(getMethods(portType));
			        comp.addClass(mClass);
			    }
			}
			return comp;
		} catch (Exception e1) {
			logger.info("MComponent.getComponent exception while creating Component: "+e1.getMessage());
		}
		return comp;
	}
	
	
	
	/**
	 * Builds one INTERFACE class from a port type, downgraded to JUNK when the type has no
	 * operations. Unlike getMethods it reads each operation's input and output messages without
	 * null checks, so both must be present.
	 */
	private WsdlClass getOperations(PortType portType){
		WsdlClass mClass = new WsdlClass();
		mClass.setExecutability(Executability.INTERFACE);
		if(portType.getQName() != null){
			mClass.setName(portType.getQName().getLocalPart());			
		}
		List<Operation> ops = portType.getOperations();
		if(ops.size() == 0){
			mClass.setExecutability(Executability.JUNK);
			return mClass;
		}
		for(Operation operation: ops){
			String documentation = "";
			if(operation.getDocumentationElement() != null){
				documentation = operation.getDocumentationElement().getTextContent();
			}
			//parse the methods. name of method, input params, return params, documentation
			WsdlMethod moperation = new WsdlMethod(operation.getName(), documentation);
			mClass.addOp(moperation);

			moperation.setInputName(operation.getInput().getMessage().getQName().getLocalPart());
			moperation.setOutputName(operation.getOutput().getMessage().getQName().getLocalPart());

			List partsList = operation.getInput().getMessage().getOrderedParts(null);
			Iterator parts = partsList.iterator();
			while (parts.hasNext()) {
				Part part = (Part) parts.next();
				moperation.addInputParameters(getParams(part));
			}

			partsList = operation.getOutput().getMessage().getOrderedParts(null);
			parts = partsList.iterator();
			while (parts.hasNext()) {
				Part part = (Part) parts.next();
				moperation.addOutputParameters(getParams(part));
			}
		}
		return mClass;
	}
	
	/**
	 * Returns one method per operation, in the order the port type lists them, with the
	 * documentation element's text or an empty string. Input and output are each filled only when
	 * the operation has that message, so a one-way operation gets input name and parameters but no
	 * output.
	 */
	private List<WsdlMethod> getMethods(PortType portType){
		List<WsdlMethod> wsdlMethods = new ArrayList<WsdlMethod>();
		List<Operation> ops = portType.getOperations();
		for(Operation operation: ops){
			String documentation = "";
			if(operation.getDocumentationElement() != null){
				documentation = operation.getDocumentationElement().getTextContent();
			}
			//parse the methods. name of method, input params, return params, documentation
			WsdlMethod wsdlMethod = new WsdlMethod(operation.getName(), documentation);
			wsdlMethods.add(wsdlMethod);

			if(
					operation.getInput() != null &&
					operation.getInput().getMessage() != null
			){
				wsdlMethod.setInputName(
						operation.getInput().getMessage().getQName().getLocalPart()
				);
			
				// getOrderedParts(null) returns all parts in their declared order, so parameter
				// order follows the WSDL.
				List partsList = operation.getInput().getMessage().getOrderedParts(null);
				Iterator parts = partsList.iterator();
				while (parts.hasNext()) {
					Part part = (Part) parts.next();
					wsdlMethod.addInputParameters(getParams(part));
				}
			}
			
			if(
					operation.getOutput() != null &&
					operation.getOutput().getMessage() != null
			){
				wsdlMethod.setOutputName(
						operation.getOutput().getMessage().getQName().getLocalPart()
				);
				
				List partsList = operation.getOutput().getMessage().getOrderedParts(null);
				Iterator parts = partsList.iterator();
				while (parts.hasNext()) {
					Part part = (Part) parts.next();
					wsdlMethod.addOutputParameters(getParams(part));
				}
			}
		}
		return wsdlMethods;
	}
	
	/**
	 * Yields at most one parameter. A part declared with a type becomes a simple parameter named
	 * by the type's local part, e.g. part "q" of type xsd:string gives ("q", "string"). A part
	 * declared with an element is marked complex instead. The type is checked first, so a part
	 * with both counts as simple. A part with no name, or with neither type nor element, gives an
	 * empty list.
	 */
	private List<WsdlParameter> getParams(Part part){
		List<WsdlParameter> params = new ArrayList<WsdlParameter>();
		if(part.getName() == null){
			return params;
		}
		if(part.getTypeName() != null){
			params.add(new WsdlParameter(
				part.getName().toString(), 
				part.getTypeName().getLocalPart().toString()
			));
		}else if(part.getElementName() != null){
			WsdlParameter mp = new WsdlParameter(
					part.getName().toString(), 
					part.getElementName().getLocalPart().toString()
			);
			mp.setComplex(true);
			params.add(mp);
		}
		return params;
	}

	/**
	 * Reads a WSDL file from a fixed relative path; any exception is caught and its message
	 * printed, and every path returns an empty string.
	 */
	@SuppressWarnings("unchecked")
	private static String getMethodsExample(){
		try{
	    	WSDLFactory wsdlfactory = WSDLFactory.newInstance();
	    	WSDLReader reader = wsdlfactory.newWSDLReader();
	    	String endpointUrlString = "test-data/google-api.wsdl";
			Definition def = reader.readWSDL(endpointUrlString);
			
			Map ports = def.getPortTypes();
			for(Object o:def.getPortTypes().values()){
				
			}
			
			Iterator it = ports.values().iterator();
			PortType type = null;
			while(it.hasNext()){
				PortType type1 = (PortType)it.next();
			}
	        List methodsList = type.getOperations();
	        Iterator itMethods = methodsList.iterator();
	        while (itMethods.hasNext()) {
	            Operation op = (Operation)itMethods.next();
	            System.out.println(op.getName());
	        }
	        
	        return "";

		}catch(Exception e){
			System.out.println("exception in getmethods: " + e.getMessage());
		}
		return "";
	}
	
	/**
	 * Returns the parsed DOM or null: parse, configuration and I/O failures are caught, logged
	 * only at debug level and turned into null, which getComponent checks for. The builder is
	 * namespace-aware, since WSDL elements are recognized by their namespace.
	 */
	private Document parseXMLString(String xml){
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(true);
		try {
			// do not resolve external entities of untrusted input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The string is encoded with the platform default charset before parsing.
			document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
			return document;
		} catch (SAXParseException spe) {
			if (logger.isDebugEnabled())
				logger.debug("parseXMLString: \n"
						+ "** Parsing error" + " , line "
						+ spe.getLineNumber() + ", uri " + spe.getSystemId() + " "
						+ spe.getMessage());
			// For a wrapped exception the inner cause is what gets logged; x serves only that
			// message.
			Exception x = spe;
			if (spe.getException() != null) {
				x = spe.getException();
				if(logger.isDebugEnabled())
					logger.debug("parseXMLString : " + x.getMessage());
			}
		} catch (SAXException sxe) {
			Exception x = sxe;
			if (sxe.getException() != null) {
				x = sxe.getException();
			}
			if(logger.isDebugEnabled())
				logger.debug("parseXMLString : " + x.getMessage());
		} catch (ParserConfigurationException pce) {
			if (logger.isDebugEnabled()) {
				logger.debug("parseXMLString : ParserConfiguratio exception "
						+ pce.getMessage());
			}
		} catch (IOException ioe) {
			if (logger.isDebugEnabled()) {
				logger.debug("parseXMLString : IOException " + ioe.getMessage());
			}
		}
		return null;
	}
	
}
