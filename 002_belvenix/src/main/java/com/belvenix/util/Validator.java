/*
 * Checks records, which are maps from field name to value, against per-field rule lists and
 * collects failures as ErrorReport objects. A Validator instance holds a map from field name to
 * rules: validateRecords loops over records, validateRecord loops over the configured fields, and
 * validateField runs each rule through processValidator. processValidator skips rules flagged
 * clientOnly or listed as client-only. Otherwise it calls a built-in ValidatorFunc from
 * defaultValidators, or a static Method registered in validatorFunctions, or one resolved from the
 * rule's serverValidationFunction and then cached there. Several built-ins write a converted value
 * back into the record, and some write defaults into the rule map, so both maps are changed by
 * validation. A null result at every level means no error.
 */
package com.belvenix.util;

import com.belvenix.base.Base;
import com.belvenix.base.Reflection;
import com.belvenix.log.Logger;

import org.apache.oro.text.perl.Perl5Util;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Perl5Compiler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The instance only supplies the field-to-rules map; validateField and the built-in validators are
 * static and can be used without an instance.
 */
public class Validator extends Base{

    //---------------------------------------------------------------------------------------------
    //
    // constants
    //
    //---------------------------------------------------------------------------------------------

    private static Logger log = new Logger(Validator.class.getName());
    /**
     * Maps a rule type name to a reflected Method. It is synchronized because it is shared
     * statically and processValidator adds entries lazily. It is consulted only when no built-in
     * of that name exists, so it cannot override a built-in.
     */
    private static final Map validatorFunctions = Collections.synchronizedMap(new HashMap());
    /**
     * Rule types named here always pass on the server, whatever their clientOnly flag says.
     */
    private static final List clientOnlyValidators = DataTools.makeList("requiredIf");

    /**
     * Maps rule type names to ValidatorFunc instances. It is filled in the static block below and
     * read through getBuiltinValidator.
     */
    final static Map defaultValidators;

    //----------------------------------------------------------------------------------------------
    // member variables
    //----------------------------------------------------------------------------------------------

    private Map validators;

    //----------------------------------------------------------------------------------------------
    //
    //     public actions  ---
    //
    //----------------------------------------------------------------------------------------------

    public static void addValidator(String validatorName,
                                    Method validateFunction) {
        // A later call with the same name replaces the earlier Method. The Method is invoked with
        // a null receiver and the arguments (rule map, field value, record), so to work it must be
        // static, take those three parameters and return an ErrorMessage or null.
        validatorFunctions.put(validatorName, validateFunction);
    }

    //----------------------------------------------------------------------------------------------

    public List validateRecords(List records) throws ValidatorException {
        // Holds one ErrorReport per failing record. Passing records add nothing, so positions in
        // this list do not line up with positions in the input list.
        List errors = new ArrayList();
        Iterator recordIterator = records.iterator();
        while (recordIterator.hasNext()) {
            Map rec = (Map) recordIterator.next();
            ErrorReport report = validateRecord(rec);
            if (report != null)
                errors.add(report);
        }
        // Returns null rather than an empty list when every record passes, and also when the input
        // list is empty.
        if (errors.isEmpty())
            return null;
        else
            return errors;
    }

    //----------------------------------------------------------------------------------------------

    public ErrorReport validateRecord(Map record) throws ValidatorException {
        // One report is shared by all fields of this record, so errors from every field end up
        // together.
        ErrorReport report = new ErrorReport();
        // Iterates the configured field names, not the record's keys. A configured field missing
        // from the record is validated with a null value, and record keys without rules are never
        // checked. The cast assumes the keys are Strings.
        for (String fieldName : (Set<String>) validators.keySet()) {
            Object rules = validators.get(fieldName);
            if (rules == null) continue;
            // The configured value is passed through DataTools.makeListIfSingle, and validateField
            // then iterates the result as a List of rules.
            List rulesAsList = DataTools.makeListIfSingle(rules);
            validateField(record, fieldName, rulesAsList, report);
        }
        // As in validateRecords, null signals success, so callers must check for null rather than
        // for an empty report.
        if (report.isEmpty())
            return null;
        else
            return report;
    }


    //----------------------------------------------------------------------------------------------

    public static ErrorReport validateField(Map record, String field,
                                            List rules) throws ValidatorException {
        // Unlike validateRecord, this returns the report even when it holds no errors.
        ErrorReport report = new ErrorReport();
        validateField(record, field, rules, report);
        return report;
    }

    //----------------------------------------------------------------------------------------------

    public static void validateField(Map record, String field,
                                     List rules,
                                     ErrorReport report) throws ValidatorException {

        // The value is read once, before any rule runs. A rule that writes a converted value into
        // the record does not change what later rules for this same field receive. Other fields
        // validated afterwards (for example through matchesField) do see the converted value.
        Object fieldValue = record.get(field);

        Iterator rulesIterator = rules.iterator();
        while (rulesIterator.hasNext()) {
            Object rule = rulesIterator.next();
            Object ruleTypeObj = null;
            Map errorExpando;
            boolean stopIfFalse = false;

            String ruleType;
            // A rule is either a bare type name with no parameters or a Map holding "type" plus
            // that validator's parameters.
            if (rule instanceof String) {
                ruleType = (String) rule;
                // A bare name gets a fresh empty map, so validators and getErrorString can call
                // get on it without a null check.
                errorExpando = new HashMap();
            } else {

                // The rule's own map is handed to the validator as errorExpando. Entries that
                // validators put into it (inValueMap's "list", the errorMessage defaults of
                // integerOrAuto and isMeasure) stay in the configured rules and affect later
                // records.
                errorExpando = (Map) rule;
                ruleType = (String) errorExpando.get("type");

                // stopIfFalse only matters once this rule has produced an error; a passing rule
                // never stops the loop.
                stopIfFalse = DataTools.getBoolean(errorExpando, "stopIfFalse");
            }

            // check for errors
            ErrorMessage rawError = processValidator(ruleType, fieldValue, field, record, errorExpando);

            if (rawError == null) {
                continue;
            } else {
                // Several failing rules for one field each add an error under the same field name.
                report.addError(field, rawError);
            }

            // if this validator is set to stopIfFalse an error has occured stop running validators
            if (stopIfFalse) {
                // Example: with rules [isInteger with stopIfFalse true, integerRange] and value
                // "abc", isInteger fails and the loop ends here. integerRange never runs, so the
                // field gets one error instead of two.
                break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    private static final ErrorMessage processValidator(String ruleType,
                                                       Object fieldValue, String field, Map record,
                                                       Map errorExpando)
            throws ValidatorException {

        // if this validator is client only ignore it on the server
        if (errorExpando != null) {
            // The flag is compared through toString, so Boolean.TRUE and the string "true" both
            // skip the rule, while "TRUE" or "yes" do not.
            Object clientOnly = errorExpando.get("clientOnly");
            if (clientOnly != null && clientOnly.toString().equals("true")) {
                return null;
            }
        }

        // validator didn't have a type set on it
        if (ruleType == null) {
            // A rule map without "type" is reported as a field error rather than thrown, so
            // validation of the rest of the record continues.
            return new ErrorMessage("Validator missing type property: " + errorExpando +
                                    "\nIf this is a custom validator, set the clientOnly " +
                                    "property to true.");
        }

        // This check comes after the clientOnly and missing-type checks, so a client-only type
        // with no other settings passes silently here.
        if (clientOnlyValidators.contains(ruleType)) return null;


        // Built-ins are looked up first, so a name present in defaultValidators always uses the
        // built-in even if a Method was registered under it.
        ValidatorFunc validator = getBuiltinValidator(ruleType);
        if (validator != null) {

            return validator.validate(errorExpando, fieldValue, field, record);

        } else {
            // This finds a Method registered through addValidator or resolved and cached by an
            // earlier call.
            Method c = (Method) validatorFunctions.get(ruleType);

            if (c == null) {

                // can specify a class and method name for arbitrary validation routines
                String expression = (String) errorExpando.get("serverValidationFunction");

                // An unknown type with no serverValidationFunction becomes an ordinary field
                // error, not an exception.
                if (expression == null)  {
                    return new ErrorMessage("No built-in validator named '" + ruleType + "' " +
                        "was found. Set the clientOnly property to " +
                        "true if this is a custom validator.");
                }

                try {
                    // On success the Method is cached under the rule type, so the reflective
                    // lookup happens once per type name.
                    c = Reflection.findMethod(expression);
                    addValidator(ruleType, c);
                } catch (Throwable error) {
                    // couldn't find implementer for specified rule type, return an error
                    log.error("No implementer for validator: " + ruleType, error);
                    // Any Throwable from the lookup is logged and turned into a field error.
                    // Nothing is cached, so the lookup is tried again for the next rule of this
                    // type.
                    return new ErrorMessage("No implementer found for validator named '" +
                            ruleType + "'\nIf you want a validator to be " +
                            "client-side only, set its clientOnly property to true.");
                }
            }

            // call into the validation method
            Map retmap = null;
            try {
                // The field name is not passed, unlike with ValidatorFunc. A return value that is
                // not an ErrorMessage raises ClassCastException, which is caught below.
                return (ErrorMessage) c.invoke(null,
                                               new Object[]{errorExpando, fieldValue,
                                                       record});
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown inside the invoked method. The exception is
                // passed through Reflection.getRealTargetException so the message shows the
                // method's own exception rather than the wrapper.
                Throwable toUse = e;
                if (e instanceof InvocationTargetException) {
                    toUse = Reflection.getRealTargetException(e);
                }
                // The stack trace text becomes the error message. A ValidatorException thrown by a
                // reflected method also ends up here instead of propagating, unlike one thrown by
                // a built-in.
                return new ErrorMessage(DataTools.getStackTrace(toUse));
            }
        }

    }

    static ValidatorFunc getBuiltinValidator(String rule) {
        // Returns null for any name that is not a built-in, which sends processValidator down the
        // reflection path.
        return (ValidatorFunc) defaultValidators.get(rule);
    }

    //----------------------------------------------------------------------------------------------
    // helper methods
    //----------------------------------------------------------------------------------------------

    private static final Long getParamAsLong(Map params, Object key) {
        // Returns null both when the key is absent and when its value does not parse. For example,
        // "max" set to 10 or "10" gives 10, while "10.5" or "ten" gives null, exactly as if max
        // were missing.
        Long paramLong = null;

        if (!params.containsKey(key))
            return null;

        try {
            // The value is parsed from its toString, so Integer, Long and String parameters are
            // all accepted.
            paramLong = new Long(params.get(key).toString());
        } catch (NumberFormatException erf) {
            paramLong = null;
        }
        return paramLong;
    }

    private static final Double getParamAsDouble(Map params, Object key) {
        // Like getParamAsLong but parses a double, so "2.5" and "1e3" (1000.0) are accepted.
        // Unparsable values count as absent.
        Double paramFloat = null;

        if (!params.containsKey(key))
            return null;

        try {
            paramFloat = new Double(params.get(key).toString());
        } catch (NumberFormatException erf) {
            paramFloat = null;
        }
        return paramFloat;
    }


    private static final String getErrorString(Map expando) {
        // errorMessage is cast to String, so a rule-supplied message must be a String. Without
        // one, the generic "Validation failed" text is used.
        String retStr = (String) expando.get("errorMessage");
        if (retStr == null) retStr = "Validation failed";
        return retStr;
    }

    private static final String getErrorString(Map expando, String defaultString) {
        // A rule's own errorMessage always wins over the validator-specific default passed in
        // here.
        String retStr = (String) expando.get("errorMessage");
        if (retStr == null) retStr = defaultString;
        return retStr;
    }

    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    //
    //  built in validators
    //
    //----------------------------------------------------------------------------------------------

    static {
        // load the default validator objects into a map

        defaultValidators = new HashMap();

        // Each built-in is a stateless instance shared by all calls. "regexp" and "regex" both map
        // to the regexp class.
        defaultValidators.put("required", new required());
        defaultValidators.put("isBoolean", new isBoolean());
        defaultValidators.put("isInteger", new isInteger());
        defaultValidators.put("isDate", new isDate());
        defaultValidators.put("isTime", new isTime());
        defaultValidators.put("integerRange", new integerRange());
        defaultValidators.put("regexp", new regexp());
        defaultValidators.put("regex", new regexp());
        defaultValidators.put("lengthRange", new lengthRange());
        defaultValidators.put("matchesField", new matchesField());
        defaultValidators.put("isOneOf", new isOneOf());
        defaultValidators.put("contains", new contains());
        defaultValidators.put("doesntContain", new doesntContain());
        defaultValidators.put("substringCount", new substringCount());
        defaultValidators.put("mask", new mask());
        defaultValidators.put("floatLimit", new floatLimit());
        defaultValidators.put("floatPrecision", new floatPrecision());
        defaultValidators.put("floatRange", new floatRange());
        defaultValidators.put("isFloat", new isFloat());
        defaultValidators.put("isIdentifier", new isIdentifier());
        defaultValidators.put("isURL", new isURL());
        defaultValidators.put("isString", new isString());
        defaultValidators.put("inValueMap", new inValueMap());
        defaultValidators.put("isRegexp", new isRegexp());
        defaultValidators.put("integerOrAuto", new integerOrAuto());
        defaultValidators.put("isMeasure", new isMeasure());
        defaultValidators.put("isColor", new isColor());
    }

    //----------------------------------------------------------------------------------------------
    //
    // constructor
    //
    //----------------------------------------------------------------------------------------------

    public Validator(Map initValid) {
        // The map is stored by reference, so later changes to the caller's map change which rules
        // run.
        validators = initValid;
    }

    //---------------------------------------------------------------------------------------------
    //
    // private goodies
    //
    //---------------------------------------------------------------------------------------------

    // following are all the built in validators

    interface ValidatorFunc {
        /**
         * Contract for built-ins: return null when the value passes and an ErrorMessage when it
         * fails, and throw ValidatorException when the rule itself is misconfigured. Such an
         * exception escapes validateField, validateRecord and validateRecords, so it aborts the
         * whole run. An implementation may write a converted value into record under field.
         */
        public ErrorMessage validate(Map errorExpando, Object fieldValue,
                                     String field, Map record) throws ValidatorException;
    }

    static class required implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue,
                                     String field, Map record) throws ValidatorException {
            // Only null and the empty string fail; " " passes. The rule's errorMessage is ignored
            // here, and the text is always "Field is required".
            if (fieldValue == null || fieldValue.equals(""))
                return new ErrorMessage("Field is required");
            else
                return null;
        }
    }

    static class isBoolean implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue,
                                     String field, Map record) throws ValidatorException {

            // Like most built-ins, this treats null and "" as valid, so emptiness must be rejected
            // by a separate "required" rule.
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            if (fieldValue instanceof Boolean)  // already a boolean
                return null;

            if (fieldValue instanceof Number) {
                // Any nonzero number becomes true and 0 or 0.0 becomes false. NaN is not equal to
                // 0, so it becomes true.
                double dval = ((Number) fieldValue).doubleValue();

                boolean out = false;

                if (dval != 0) {
                    out = true;
                }

                record.put(field, new Boolean(out));
                return null;

            } else if (fieldValue instanceof String) { // assumes text style true / false
                // Boolean's String constructor yields true only for "true" in any letter case.
                // "yes", "1" or "abc" become false rather than producing an error.
                record.put(field, new Boolean((String) fieldValue));
                return null;

            } else { // unknown type
                return new ErrorMessage(getErrorString(errorExpando, "Must be a true/false value"));
            }
        }
    }

    static class isInteger implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            long test = 0;

            // An Integer passes unchanged. Other numbers and strings go through the parse below
            // and are stored back as Long.
            if (fieldValue instanceof Integer) { // explicit passed up integer
                return null;
            }

            try {
                // Long.parseLong neither trims nor accepts decimals. "42" passes, while " 42",
                // "42.0" and values beyond the long range fail.
                test = Long.parseLong(fieldValue.toString());
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a whole number."));
            }

            record.put(field, new Long(test));
            return null;
        }
    }

    static class isDate implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            // null passes untouched, a Date passes as is, and "" is replaced by null in the
            // record.
            if (fieldValue == null)
                return null;

            if (fieldValue instanceof Date) {
                return null;

            } else if (fieldValue.equals("")) {
                record.put(field, null);
                return null;
            } else {
                String dateVal = (String) fieldValue;
                SimpleDateFormat format;

                // Exactly 19 characters means a date plus time in the form yyyy-MM-dd'T'HH:mm:ss
                // or with a space instead of the T. Character 10 chooses which pattern applies.
                if (dateVal.length() == 19) {
                    if (dateVal.charAt(10) == 'T')
                        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
                    else
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                    // The pattern ends with a zone field, so " -0000" is appended to parse the
                    // text as UTC instead of the JVM's default zone.
                    dateVal += " -0000";
                } else {
                    // Any other length is parsed as a date alone in the default zone.
                    // DateFormat.parse(String) may stop before the end of the text, so characters
                    // after a valid date prefix may be ignored.
                    format = new SimpleDateFormat("yyyy-MM-dd");
                }

                Date out;
                try {
                    out = format.parse(dateVal);
                } catch (ParseException erf) {
                    return new ErrorMessage(getErrorString(errorExpando, "Must be a date."));
                }

                record.put(field, out);
                return null;
            }
        }
    }

    static class isTime implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null)
                return null;

            if (fieldValue instanceof Date) {
                return null;

            } else if (fieldValue.equals("")) {
                record.put(field, null);
                return null;
            } else {

                // The time is parsed in the JVM default zone, and the resulting Date carries the
                // epoch day as its date part.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

                Date out;
                try {
                    out = format.parse(fieldValue.toString());
                } catch (ParseException erf) {
                    return new ErrorMessage(getErrorString(errorExpando, "Must be a time."));
                }

                record.put(field, out);
                return null;
            }
        }
    }

    static class integerRange implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            long test = 0;
            try {
                // This parses the original value again, even if isInteger ran earlier, because
                // validateField passes the same unconverted value to every rule.
                test = Long.parseLong(fieldValue.toString());
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a whole number"));
            }

            Long topVal = getParamAsLong(errorExpando, "max");
            Long bottomVal = getParamAsLong(errorExpando, "min");

            // At least one bound is required; otherwise a ValidatorException aborts the whole
            // validation.
            if (bottomVal == null && topVal == null) {
                throw new ValidatorException("integerRange validator called " +
                                             "without valid " +
                                             "min or max");
            }

            // Both bounds are inclusive, and the violated bound is attached to the ErrorMessage.
            // Example: with min 1 and max 10, the value 10 passes and 11 fails this check.
            if (topVal != null && test > topVal.longValue())
                return new ErrorMessage(getErrorString(errorExpando, "Must be less than " +
                        topVal.toString()), topVal);

            if (bottomVal != null && test < bottomVal.longValue())
                return new ErrorMessage(getErrorString(errorExpando, "Must be greater than " +
                        bottomVal.toString()), bottomVal);

            return null;
        }
    }

    static class regexp implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            // The pattern comes from the rule's "expression" entry; without it the rule counts as
            // misconfigured.
            String expString = (String) errorExpando.get("expression");

            if (expString == null) {
                throw new ValidatorException("regexp validator " +
                                             "called without " +
                                             "expression");
            }

            Perl5Util pUtil = new Perl5Util();

            // Perl5Util takes a match expression in /pattern/ form. An unescaped '/' in the
            // expression therefore ends the pattern early.
            String regexp = '/' + expString + '/';

            // The match is unanchored: a pattern \d+ accepts "a1b". Use ^ and $ to check the whole
            // value.
            if (!pUtil.match(regexp, fieldValue.toString()))

                return new ErrorMessage(getErrorString(errorExpando));

            return null;
        }
    }

    static class lengthRange implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            // Bounds are inclusive and measured on the value's toString length. Example: with min
            // 2 and max 5, "abcdef" (length 6) fails and "ab" passes.
            Long topVal = getParamAsLong(errorExpando, "max");
            Long bottomVal = getParamAsLong(errorExpando, "min");

            if (bottomVal == null && topVal == null) {
                throw new ValidatorException("lengthRange validator called" +
                                             " without valid min or max");
            }

            String matchMe = fieldValue.toString();

            // && binds tighter than ||, so this reads as (over max) or (under min), and each side
            // applies only when its bound is set.
            if (topVal != null && matchMe.length() > topVal.longValue() ||
                    bottomVal != null && matchMe.length() < bottomVal.longValue())
                return new ErrorMessage(getErrorString(errorExpando,
                        "Must be between " +
                                bottomVal + "-" + topVal + " characters long"));

            return null;
        }
    }

    static class matchesField implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {

            // Unlike most built-ins, this runs on null and empty values too. The other field's
            // name comes from "otherField".
            Object testme = errorExpando.get("otherField");
            if (testme == null) {
                throw new ValidatorException("matchesField validator called" +
                                             " without valid otherField");
            }

            Object otherVal = record.get(testme);

            // Both values null passes. This value null with the other non-null fails. Comparison
            // uses equals, so "5" and a Long 5 converted earlier by isInteger on the other field
            // do not match.
            if (fieldValue == null && otherVal == null)
                return null;
            else if (fieldValue != null && fieldValue.equals(otherVal))
                return null;

            return new ErrorMessage(getErrorString(errorExpando, "Does not match value in field '" + testme + "'"));
        }
    }

    static class isOneOf implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            // "list" must be a Collection. Matching compares toString forms, so 5 and "5" are
            // equal here.
            Collection matchList = (Collection) errorExpando.get("list");

            if (matchList == null) {
                throw new ValidatorException("isOneOf validator called without valid list for field: " + field);
            }

            Iterator iterator = matchList.iterator();
            while (iterator.hasNext()) {
                if (fieldValue.toString().equals(iterator.next().toString()))
                    return null;
            }

            return new ErrorMessage(getErrorString(errorExpando,
                    "Must be one of " +
                            matchList.toString() + "."));
        }
    }

    static class contains implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            // The substring test is case-sensitive.
            String sub = (String) errorExpando.get("substring");

            if (sub == null) {
                throw new ValidatorException("contains validator called without valid substring");
            }

            if (fieldValue.toString().indexOf(sub) == -1)
                return new ErrorMessage(getErrorString(errorExpando, "Must " +
                                                                     "contain '" + sub + '\''));

            return null;
        }
    }

    static class doesntContain implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            String sub = (String) errorExpando.get("substring");

            if (sub == null) {
                throw new ValidatorException("doesntContain validator called without valid substring");
            }

            // Fails if the substring occurs anywhere in the value's toString.
            if (fieldValue.toString().indexOf(sub) > -1)
                return new ErrorMessage(getErrorString(errorExpando, "Must " +
                                                                     "not contain '" + sub + '\''));

            return null;
        }
    }

    static class substringCount implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            String sub = (String) errorExpando.get("substring");
            String valString = fieldValue.toString();


            if (sub == null) {
                throw new ValidatorException("substringCount validator called without valid substring");
            }

            long matchCount = 0;

            // After each hit, the loop increment restarts the search one character later, so
            // overlapping matches count. Example: "aaa" with substring "aa" finds index 0, then
            // index 1, then nothing, giving 2.
            for (int index = 0; index < valString.length(); index++) {
                index = valString.indexOf(sub, index);

                if (index > -1) {
                    matchCount++;
                } else {
                    break;
                }

            }

            String operator = (String) errorExpando.get("operator");
            Long countLong = getParamAsLong(errorExpando, "count");

            long count;

            // Without operator and count the rule means "== 0", so the substring must not appear
            // at all.
            if (operator == null) operator = "==";

            if (countLong == null)
                count = 0;
            else
                count = countLong.longValue();


            // Each branch returns null when its comparison holds. The empty branches fall through
            // to the shared error after the chain.
            if (operator.equals("==")) {
                if (!(matchCount == count)) {
                } else {
                    return null;
                }

            } else if (operator.equals("!=")) {
                if (!(matchCount != count)) {
                } else {
                    return null;
                }

            } else if (operator.equals(">")) {
                if (!(matchCount > count)) {
                } else {
                    return null;
                }

            } else if (operator.equals("<")) {
                if (!(matchCount < count)) {
                } else {
                    return null;
                }

            } else if (operator.equals(">=")) {
                if (!(matchCount >= count)) {
                } else {
                    return null;
                }

            } else if (operator.equals("<=")) {
                if (!(matchCount <= count)) {
                } else {
                    return null;
                }

            } else {
                // An unrecognised operator is a configuration error and aborts validation rather
                // than failing the field.
                throw new ValidatorException("in substringCount validator, operator was " +
                                             operator + ", must be one of ==, !=, >, " +
                                             "<, >= or <=");
            }

            return new ErrorMessage(getErrorString(errorExpando, "Must contain " + operator + ' ' +
                                                                 count + " instances of '" + sub + '\''));
        }
    }

    static class mask implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals(""))
                return null;

            // Works like regexp but reads its pattern from "mask". It has the same /.../ wrapping
            // and unanchored matching.
            String mask = (String) errorExpando.get("mask");

            if (mask == null) {
                throw new ValidatorException("mask validator called without valid mask");
            }

            Perl5Util pUtil = new Perl5Util();

            String regexp = '/' + mask + '/';

            if (!pUtil.match(regexp, fieldValue.toString()))
                return new ErrorMessage(getErrorString(errorExpando));

            return null;
        }
    }

    static class floatLimit implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            double test = 0;
            try {
                // Double.valueOf trims whitespace and accepts forms such as "1e3", "NaN" and
                // "Infinity". NaN fails no comparison below, so it passes the range checks.
                test = Double.valueOf(fieldValue.toString()).doubleValue();
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a valid decimal."));
            }

            Double topVal = getParamAsDouble(errorExpando, "max");
            Double bottomVal = getParamAsDouble(errorExpando, "min");

            // The range errors use the single-argument getErrorString, so without a rule
            // errorMessage the text is just "Validation failed". Bounds are inclusive.
            if (topVal != null && test > topVal.doubleValue())
                return new ErrorMessage(getErrorString(errorExpando), topVal);

            if (bottomVal != null && test < bottomVal.doubleValue())
                return new ErrorMessage(getErrorString(errorExpando), bottomVal);

            Double precision = getParamAsDouble(errorExpando, "precision");

            if (precision != null) {

                // Example with precision 2: for 3.14159 the factor is 100, rounding 314.159 gives
                // 314, and 3.14 differs from the input, so the check fails with 3.14 attached. For
                // 3.1 the result is 310/100 = 3.1, which equals the input and passes.
                double precisionCorrection = Math.pow(10, precision.doubleValue());

                Long corrected = new Long(Math.round(test * precisionCorrection));

                double avgrounded = corrected.doubleValue() / precisionCorrection;

                if (avgrounded == test)
                    return null;
                else {
                    String errorMsg = "No more than " + precision.intValue() + " digits after the decimal point.";
                    return new ErrorMessage(getErrorString(errorExpando, errorMsg), new Double(avgrounded));
                }
            }

            return null;
        }
    }

    static class floatPrecision implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            double test = 0;
            try {
                test = Double.valueOf(fieldValue.toString()).doubleValue();
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a valid decimal."));
            }

            Double precision = getParamAsDouble(errorExpando, "precision");

            if (precision != null) {

                double precisionCorrection = Math.pow(10, precision.doubleValue());

                // Same rounding test as in floatLimit, without any range checks. If precision is
                // absent or unparsable, every parsable decimal passes.
                Long corrected = new Long(Math.round(test * precisionCorrection));
                double avgrounded = corrected.doubleValue() / precisionCorrection;

                if (avgrounded == test)
                    return null;
                else {
                    String errorMsg = "No more than " + precision.intValue() + " digits after the decimal point.";
                    return new ErrorMessage(getErrorString(errorExpando, errorMsg), new Double(avgrounded));
                }
            }

            return null;
        }
    }

    static class floatRange implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            double test = 0;
            try {
                test = Double.valueOf(fieldValue.toString()).doubleValue();
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a valid decimal."));
            }

            // Bounds are inclusive. The violated bound is attached, and the default text is the
            // generic "Validation failed".
            Double topVal = getParamAsDouble(errorExpando, "max");
            Double bottomVal = getParamAsDouble(errorExpando, "min");

            if (topVal != null && test > topVal.doubleValue())
                return new ErrorMessage(getErrorString(errorExpando), topVal);

            if (bottomVal != null && test < bottomVal.doubleValue())
                return new ErrorMessage(getErrorString(errorExpando), bottomVal);

            return null;
        }
    }

    static class isFloat implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            double test = 0;
            try {
                // Parsing is left to DataTools.asDouble. Only a NumberFormatException from it is
                // turned into a field error; on success the record value is replaced by a Double.
                test = DataTools.asDouble(fieldValue);
            } catch (NumberFormatException erf) {
                return new ErrorMessage(getErrorString(errorExpando, "Must be a valid decimal."));
            }

            record.put(field, new Double(test));

            return null;
        }
    }

    static class isIdentifier implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            // The value is cast to String before being handed to DataTools.isIdentifier.
            if (DataTools.isIdentifier((String) fieldValue)) {
                return null;
            } else {
                return new ErrorMessage(getErrorString(errorExpando, "Not a valid identifier"));
            }
        }
    }

    static class isURL implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            try {
                // java.net.URL needs a scheme it recognises. A value with no scheme fails with a
                // "no protocol" message, which becomes the default error text.
                URL url = new URL(fieldValue.toString());
            } catch (MalformedURLException e) {
                return new ErrorMessage(getErrorString(errorExpando, e.getMessage()));
            }
            return null;
        }
    }

    static class isString implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }
            // Replaces the record value with its string form, for example Long 5 becomes "5". This
            // rule never fails.
            record.put(field, fieldValue.toString());
            return null;
        }
    }

    static class inValueMap implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            Object valueMap = errorExpando.get("valueMap");

            if (valueMap == null) {
                throw new ValidatorException("inValueMap validator called without a valueMap");
            }

            // The allowed values are written into the rule map as "list", replacing any "list"
            // already there, and isOneOf then does the matching. The entry stays in the configured
            // rule map.
            if (valueMap instanceof Collection) {
                errorExpando.put("list", new ArrayList((Collection)valueMap));
            }
            else if (valueMap instanceof Map) {
                // For a Map, its keys, not its values, are the allowed values.
                errorExpando.put("list", DataTools.enumToList(((Map)valueMap).keySet().iterator()));
            } else {
                throw new ValidatorException("The value map must be either a collection or a map");
            }

            ValidatorFunc isOneOfValidator = getBuiltinValidator("isOneOf");
            return isOneOfValidator.validate(errorExpando, fieldValue, field, record);
        }
    }

    static class isRegexp implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }
            try {
                // The value itself is compiled as a Perl5 pattern with no /.../ wrapping. Any
                // value that compiles passes.
                Perl5Compiler c = new Perl5Compiler();
                c.compile(fieldValue.toString());
            } catch (MalformedPatternException e) {
                return new ErrorMessage(getErrorString(errorExpando, e.getMessage()));
            }
            return null;
        }
    }

    static class integerOrAuto implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            // "auto" in any letter case passes and is left as a string in the record.
            if ("auto".equalsIgnoreCase(fieldValue.toString())) {
                return null;
            }
            // The default is stored in the rule map so that isInteger's getErrorString picks it
            // up. Because that map is reused, the text remains for later records.
            if (errorExpando.get("errorMessage") == null) {
                errorExpando.put("errorMessage", "Must be a whole number or \"auto\"");
            }
            ValidatorFunc isIntegerValidator = getBuiltinValidator("isInteger");
            // Whole numbers pass through isInteger and may be stored back into the record as Long.
            return isIntegerValidator.validate(errorExpando, fieldValue, field, record);
        }
    }

    static class isMeasure implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String field, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }
            // Only the exact string "*" is accepted here.
            if (fieldValue.equals("*")) {
                return null;
            }

            String valString = fieldValue.toString();

            // Because errorMessage is set here, the percentage failure below reports this text
            // rather than "Not a valid percentage".
            if (errorExpando.get("errorMessage") == null) {
                errorExpando.put("errorMessage", "Must be a whole number, percentage, \"*\" or \"auto\"");
            }

            if (valString.endsWith("%")) {
                try {
                    // The text before '%' must parse as a long. "50%" and "-5%" pass, while "%"
                    // and "50.5%" fail. Percentages are not converted in the record.
                    Long.parseLong(valString.substring(0, valString.length() - 1));
                } catch (NumberFormatException e) {
                    return new ErrorMessage(getErrorString(errorExpando, "Not a valid percentage"));
                }
                return null;
            }

            // Everything else must be "auto" or a whole number, checked through integerOrAuto and
            // then isInteger.
            ValidatorFunc isIntegerOrAutoValidator = getBuiltinValidator("integerOrAuto");
            return isIntegerOrAutoValidator.validate(errorExpando, fieldValue, field, record);
        }
    }

    static class isColor implements ValidatorFunc {
        public ErrorMessage validate(Map errorExpando, Object fieldValue, String fieldName, Map record) throws ValidatorException {
            if (fieldValue == null || fieldValue.equals("")) {
                return null;
            }

            String valString = fieldValue.toString();

            int start = 0;
            int end = valString.length();

            // A leading '#' is optional and skipped. No length is enforced: "#abc", "aabbcc",
            // "12345" and even "#" alone (the loop runs zero times) all pass.
            if (valString.charAt(0) == '#') {
                start = 1;
            }

            for (int i = start; i < end; i++) {
                char curChar = valString.charAt(i);
                // Only 0-9, a-f and A-F are allowed. The first other character, such as 'g' or a
                // space, fails the value.
                if (!((curChar >= '0' && curChar <= '9') ||
                      (curChar >= 'a' && curChar <= 'f') ||
                      (curChar >= 'A' && curChar <= 'F'))
                        ) {
                    return new ErrorMessage(getErrorString(errorExpando, "Not a valid color"));
                }
            }

            return null;
        }
    }
}
