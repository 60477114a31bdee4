package com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

/**
 * Class StrArrayConverter is used by the commons-beanutil library.
 * It is responsible for converting a string into an array.
 * The class name may be a little bit misleading, it should convert
 * strings to arrays. However a need for conversion from an array to an
 * array does exist: when assigning a default value in a bean. Default values
 * must be assigned via an object and the array conversion routine gets called
 * as well. In other words, this is more a string-to-array conversion then a
 * array-to-array conversion.
 */
@SuppressWarnings({ "HiddenField", "RedundantModifier" })
final class StrArrayConverter extends AbstractArrayConverter
{
    /** a model used to recognized a target array type */
    private static String[] sModel = {};

    /**
     * Creates a new instance of a StrArrayConverter.
     */
    public StrArrayConverter()
    {
        // Without a default, a null value makes convert throw.
        defaultValue = null;
        useDefault = false;
    }

    /**
     * Creates a new instance of a StrArrayConverter.
     * @param aDefaultValue the default value
     */
    public StrArrayConverter(Object aDefaultValue)
    {
        // This default is returned both for a null value and for a value that cannot be parsed.
        defaultValue = aDefaultValue;
        useDefault = true;
    }

    @Override
    public Object convert(Class aType, Object aValue)
        throws ConversionException
    {
        // value must be provided
        if (aValue == null) {
            if (useDefault) {
                return defaultValue;
            }
            throw new ConversionException("No value specified");
        }

        // just return value if assigning an object of the same type
        if (sModel.getClass() == aValue.getClass()) {
            return aValue;
        }

        try {
            final List list = parseElements(aValue.toString());
            final String[] results = new String[list.size()];
            for (int i = 0; i < results.length; i++) {
                results[i] = (String) list.get(i);
            }
            return results;
        }
        catch (Exception e) { // NOPMD
            if (useDefault) {
                return defaultValue;
            }
            else {
                throw new ConversionException(aValue.toString(), e);
            }
        }
    }

    @Override
    protected List parseElements(String aValue)
        throws NullPointerException
    {
        // Validate the input parameter
        if (aValue == null) {
            throw new NullPointerException();
        }

        // Remove any enclosing braces and extra whitespace
        aValue = aValue.trim();
        // Braces are removed only as a matching outer pair. For example, "{a, b}" gives ["a",
        // "b"], while "{a, b" keeps its brace in the first element.
        if (aValue.startsWith("{") && aValue.endsWith("}")) {
            aValue = aValue.substring(1, aValue.length() - 1);
        }

        // - Assume comma delimited elements supported with no
        //   escaping for elements containing commas
        final StringTokenizer st = new StringTokenizer(aValue, ",");
        final List retVal = new ArrayList();
        while (st.hasMoreTokens()) {
            final String token = st.nextToken();
            retVal.add(token.trim());
        }
        return retVal;
    }

}
