package de.belvotro.swt.testsheet.model.sut;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Operation Description
 */
public class OperationDescription implements Serializable {

	/**
	 * Both lists start empty in the constructor, so add and get work without a prior set call.
	 */
	private String name;
	private List<ParameterDescription> returnValues;
	private List<ParameterDescription> inputParameters;
	private boolean changer;

	/**
	 * Standard Constructor
	 */
	public OperationDescription() {
		super();
		this.returnValues = new ArrayList<ParameterDescription>();
		this.inputParameters = new ArrayList<ParameterDescription>();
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
	 * @return the returnValues
	 */
	public List<ParameterDescription> getReturnValues() {
		// The live list is returned, so changes made through it alter this description.
		return returnValues;
	}

	/**
	 * @param returnValues
	 *            the returnValues to set
	 */
	public void setReturnValues(List<ParameterDescription> returnValues) {
		// Passing null here makes later addReturnValue and getReturnValue calls throw
		// NullPointerException.
		this.returnValues = returnValues;
	}

	/**
	 * @param returnValues
	 *            the returnValues to add
	 */
	public boolean addReturnValue(ParameterDescription returnValues) {
		return this.returnValues.add(returnValues);
	}

	/**
	 * @param index
	 * @return the returnValue
	 * @throws IndexOutOfBoundsException
	 */
	public ParameterDescription getReturnValue(int index)
			throws IndexOutOfBoundsException {
		return returnValues.get(index);
	}

	/**
	 * @return the inputParameters
	 */
	public List<ParameterDescription> getInputParameters() {
		return inputParameters;
	}

	/**
	 * @param inputParameters
	 *            the inputParameters to set
	 */
	public void setInputParameters(List<ParameterDescription> inputParameters) {
		this.inputParameters = inputParameters;
	}

	/**
	 * @param inputParameter
	 *            the inputParameter to add
	 */
	public boolean addInputParameter(ParameterDescription inputParameter) {
		return this.inputParameters.add(inputParameter);
	}

	/**
	 * @param index
	 * @return the inputParameter
	 * @throws IndexOutOfBoundsException
	 */
	public ParameterDescription getInputParameter(int index)
			throws IndexOutOfBoundsException {
		return inputParameters.get(index);
	}

	public boolean isChanger() {
		return changer;
	}

	public void setChanger(boolean changer) {
		this.changer = changer;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Return values and inputs are each followed by ", ", and a "|" comes before the closing
		// bracket. With returns r and inputs a, b this gives "(r, ) name (a, b, |)", and an unset
		// name prints as "null".
		StringBuffer sb = new StringBuffer();
		// Return values
		sb.append("(");
		for (ParameterDescription parameter : returnValues) {
			sb.append(parameter.toString());
			sb.append(", ");
		}
		sb.append(")");
		// Name
		sb.append(" ");
		sb.append(name);
		sb.append(" ");
		// Parameter
		sb.append("(");
		for (ParameterDescription parameter : inputParameters) {
			sb.append(parameter.toString());
			sb.append(", ");
		}
		sb.append("|");

		sb.append(")");

		return sb.toString();

	}

}
