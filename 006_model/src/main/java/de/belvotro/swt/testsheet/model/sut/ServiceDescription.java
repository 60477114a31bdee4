package de.belvotro.swt.testsheet.model.sut;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Service Description: the operations a service of the system under test offers. The name is the
 * one test sheets use for the service; fqn is its fully qualified name.
 */
public class ServiceDescription implements Serializable {

	private String name;
	private String fqn;
	private List<OperationDescription> operations;

	/**
	 * Standard Constructor
	 */
	public ServiceDescription() {
		super();
		this.operations = new ArrayList<OperationDescription>();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the fully qualified name
	 */
	public String getFqn() {
		return fqn;
	}

	/**
	 * @param fqn
	 *            the fully qualified name to set
	 */
	public void setFqn(String fqn) {
		this.fqn = fqn;
	}

	/**
	 * @return the operations
	 */
	public List<OperationDescription> getOperations() {
		return operations;
	}

	/**
	 * @param operation
	 *            the operation to add
	 */
	public boolean addOperation(OperationDescription operation) {
		return this.operations.add(operation);
	}

}
