/*
 * Edits a ServiceDescription as a table in which each operation is a row and its input parameters
 * and return values are columns. The column count is the longest operation's list, as computed by
 * UtilServiceDescription. Adding a column pads only the first operation to one past that maximum,
 * while removing a column trims every operation that reaches it. Rows are inserted into or removed
 * from the operations list directly by index.
 */
package de.belvotro.swt.testsheet.util;

import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ParameterDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;

public class UtilServiceDescriptionModification {


    public static void removeRow(ServiceDescription serviceDescription, int rowIndex) {
        serviceDescription.getOperations().remove(rowIndex);
    }

    public static void addInputColumn(ServiceDescription serviceDescription) {
        int maxNumberOfInputs = UtilServiceDescription.getMaxNumberOfInputColumns(serviceDescription);
        OperationDescription opd = serviceDescription.getOperations().get(0);

        // Example: with a maximum of 2 and a first operation holding 1 input, i runs over 1 and 2
        // and adds two blank parameters, so that operation ends with 3 and the table gains one
        // column. At least one operation is needed, since get(0) throws on an empty list.
        for (int i = opd.getInputParameters().size(); i < maxNumberOfInputs + 1; i++) {
            opd.getInputParameters().add(new ParameterDescription());
        }
    }

    public static void removeInputColumn(ServiceDescription serviceDescription) {
        int maxNumberOfInputs = UtilServiceDescription.getMaxNumberOfInputColumns(serviceDescription);
        for (OperationDescription opd : serviceDescription.getOperations()) {
            // Only the longest lists shrink: operations with 3, 1 and 3 inputs end with 2, 1 and
            // 2.
            if (opd.getInputParameters().size() == maxNumberOfInputs)
                opd.getInputParameters().remove(opd.getInputParameters().size() - 1);
        }

    }

    public static void addOutputColumn(ServiceDescription serviceDescription) {
        int maxNumberOfOutputs = UtilServiceDescription.getMaxNumberOfResultColumns(serviceDescription);
        OperationDescription opd = serviceDescription.getOperations().get(0);

        for (int i = opd.getReturnValues().size(); i < maxNumberOfOutputs + 1; i++) {
            opd.getReturnValues().add(new ParameterDescription());
        }
    }

    public static void removeOutputColumn(ServiceDescription serviceDescription) {
        int maxNumberOfOutputs = UtilServiceDescription.getMaxNumberOfResultColumns(serviceDescription);
        for (OperationDescription opd : serviceDescription.getOperations()) {
            if (opd.getReturnValues().size() == maxNumberOfOutputs)
                opd.getReturnValues().remove(opd.getReturnValues().size() - 1);
        }
    }

    /**
     * Adds a row at rowIndex + 1 if belowRow is set, otherwise at rowIndex.
     */
    public static void addRow(ServiceDescription serviceDescription, int rowIndex, boolean belowRow) {
        OperationDescription opd = new OperationDescription();
        // List.add accepts positions 0 to size only. With belowRow on the last row the index
        // equals size, so the new operation is appended.
        if (belowRow)
            serviceDescription.getOperations().add(rowIndex + 1, opd);
        else
            serviceDescription.getOperations().add(rowIndex, opd);
    }

    public static void addRow(ServiceDescription serviceDescription) {
        OperationDescription opd = new OperationDescription();
        serviceDescription.getOperations().add(opd);
    }

}
