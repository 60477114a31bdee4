package de.belvotro.swt.testsheet.util;

import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UtilServiceDescription {

    /**
     * Extracts a service by name from service description (Set<ServiceDescription>) object. Throws {@link NoSuchElementException} if the service could not be found. Service comparison is based on the name
     * attribute of {@link ServiceDescription}.
     */
    public static ServiceDescription findServiceByName(Set<ServiceDescription> serviceDescriptions, String serviceName) throws NoSuchElementException {
        // The first service whose name equals serviceName wins; an empty set always throws.
        for (final ServiceDescription serviceDescription : serviceDescriptions) {
            if (serviceDescription.getName().equals(serviceName))
                return serviceDescription;
        }
        throw new NoSuchElementException();
    }

    /**
     * Operations with the same name are told apart only by their input parameter count. The first
     * one in list order that matches both is returned.
     */
    public static OperationDescription findOperationByNameAndParamterCount(ServiceDescription service, String operationName, int inputParameterCount) throws NoSuchElementException {
        final List<OperationDescription> operations = service.getOperations();
        for (final OperationDescription operationDescription : operations) {
            if (operationDescription.getName().equals(operationName))
                if (operationDescription.getInputParameters().size() == inputParameterCount)
                    return operationDescription;
        }
        throw new NoSuchElementException();
    }

    /**
     * Returns the maximum number of input columns for all operations of a {@link ServiceDescription}.
     */
    public static int getMaxNumberOfInputColumns(ServiceDescription serviceDescription) {
        // Starts at 0, so a service without operations gives 0 columns.
        int max = 0;
        for (OperationDescription operationDescription : serviceDescription.getOperations()) {
            int length = operationDescription.getInputParameters().size();
            if (max < length)
                max = length;
        }
        return max;
    }

    /**
     * Returns the maximum number of result columns for all operations of a {@link ServiceDescription}.
     */
    public static int getMaxNumberOfResultColumns(ServiceDescription serviceDescription) {
        int max = 0;
        for (OperationDescription operationDescription : serviceDescription.getOperations()) {
            // Counts return values, not input parameters.
            int length = operationDescription.getReturnValues().size();
            if (max < length)
                max = length;
        }
        return max;
    }

}
