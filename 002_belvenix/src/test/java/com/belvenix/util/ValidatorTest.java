/*
 * Runs Validator with a map from field name to its validators. A field's entry can be a rule name,
 * a rule map with "type" and parameters, or a list of either. validateRecord returns null and
 * converts the record's values in place when all fields pass; otherwise it returns an ErrorReport
 * keyed by field. validateRecords returns a list holding reports for failing records only, or null
 * when none fail. The static validateField checks one field against a list of rules.
 */
package com.belvenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ValidatorTest {

    /** A custom rule named through serverValidationFunction: the value must be even. */
    public static ErrorMessage isEven(Map rule, Object value, Map record) {
        return Long.parseLong(value.toString()) % 2 == 0 ? null : new ErrorMessage("odd: " + value);
    }

    /**
     * Reads the arguments as key, value pairs, so rule("type", "regexp") gives {type=regexp}; an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map rule(Object... keysAndValues) {
        Map rule = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) rule.put(keysAndValues[i], keysAndValues[i + 1]);
        return rule;
    }

    private static Map validators() {
        Map validators = new HashMap();
        // Range bounds are given as strings.
        validators.put("name", Arrays.asList("required", rule("type", "lengthRange", "min", "2", "max", "5")));
        validators.put("age", Arrays.asList("isInteger", rule("type", "integerRange", "min", "0", "max", "130")));
        validators.put("born", "isDate");
        validators.put("code", rule("type", "regexp", "expression", "^[A-Z]{3}$", "errorMessage", "three capitals"));
        validators.put("size", rule("type", "evenNumber", "serverValidationFunction",
                                    ValidatorTest.class.getName() + ".isEven"));
        validators.put("color", rule("type", "isOneOf", "list", Arrays.asList("red", "green")));
        return validators;
    }

    private static Map record(String name, Object age, String born, String code, Object size, String color) {
        Map record = new HashMap();
        record.put("name", name);
        record.put("age", age);
        record.put("born", born);
        record.put("code", code);
        record.put("size", size);
        record.put("color", color);
        return record;
    }

    @Test
    public void passingRecordIsConvertedAndGivesNoReport() throws Exception {
        Map good = record("Ann", "42", "2001-02-03", "ABC", "4", "red");
        assertNull(new Validator(validators()).validateRecord(good));
        // The record passed in is changed: the string "42" becomes Long 42 and the date string
        // becomes a Date.
        assertEquals(Long.valueOf(42), good.get("age"));
        assertTrue(good.get("born") instanceof Date);
    }

    @Test
    public void failingRecordReportsEachFailedField() throws Exception {
        // Each field breaks a different rule: empty name, age below 0, a non-date, lowercase code,
        // odd size, and a color not in the list.
        Map bad = record("", "-1", "yesterday", "abc", "3", "blue");
        ErrorReport report = new Validator(validators()).validateRecord(bad);
        assertEquals("Field is required", ((ErrorMessage) report.get("name")).get("errorMessage"));
        // -1 is below the minimum of 0, so the suggested value is 0, the nearest allowed value.
        assertEquals(Long.valueOf(0), ((ErrorMessage) report.get("age")).get("suggestedValue"));
        assertEquals("Must be a date.", ((ErrorMessage) report.get("born")).get("errorMessage"));
        assertEquals("three capitals", ((ErrorMessage) report.get("code")).get("errorMessage"));
        assertEquals("odd: 3", ((ErrorMessage) report.get("size")).get("errorMessage"));
        assertEquals("Must be one of [red, green].", ((ErrorMessage) report.get("color")).get("errorMessage"));
    }

    @Test
    public void validateRecordsListsOnlyTheFailingRecords() throws Exception {
        List records = new ArrayList();
        records.add(record("Ann", "42", "2001-02-03", "ABC", "4", "red"));
        // "x" fails isInteger, so this record's report holds only the "age" key.
        records.add(record("Bob", "x", "2001-02-03", "ABC", "4", "red"));
        List reports = new Validator(validators()).validateRecords(records);
        assertEquals(1, reports.size());
        assertEquals(Arrays.asList("age"), new ArrayList(((Map) reports.get(0)).keySet()));
        // With only the passing record, the result is null rather than an empty list.
        assertNull(new Validator(validators()).validateRecords(records.subList(0, 1)));
    }

    @Test
    public void stopIfFalseEndsTheFieldsRulesAndSeveralErrorsAreListed() throws Exception {
        Map record = new HashMap();
        record.put("word", "xy");
        List rules = Arrays.asList(rule("type", "contains", "substring", "q"),
                                   rule("type", "lengthRange", "min", "3"));
        // Both rules fail "xy" ("q" is missing and the length is under 3), so the field's entry is
        // a list of two errors.
        assertEquals(2, ((List) Validator.validateField(record, "word", rules).get("word")).size());

        // stopIfFalse on the first failing rule ends that field's checks, leaving a single
        // ErrorMessage rather than a list.
        rules = Arrays.asList(rule("type", "contains", "substring", "q", "stopIfFalse", "true"),
                              rule("type", "lengthRange", "min", "3"));
        assertTrue(Validator.validateField(record, "word", rules).get("word") instanceof ErrorMessage);
    }

    @Test
    public void unknownAndClientOnlyRuleTypes() throws Exception {
        Map record = new HashMap();
        record.put("f", "v");
        // An unknown rule name is reported as an error on the field rather than thrown.
        ErrorReport report = Validator.validateField(record, "f", Arrays.asList("noSuchRule"));
        assertTrue(((String) ((ErrorMessage) report.get("f")).get("errorMessage")).startsWith("No built-in validator named 'noSuchRule'"));
        // A clientOnly rule and "requiredIf" are expected to produce no server-side error.
        assertTrue(Validator.validateField(record, "f",
                Arrays.asList(rule("type", "noSuchRule", "clientOnly", "true"), "requiredIf")).isEmpty());
        // A serverValidationFunction whose class cannot be found yields an error for the field
        // instead of an exception.
        assertNotNull(Validator.validateField(record, "f",
                Arrays.asList(rule("type", "missing", "serverValidationFunction", "no.such.Class.method"))).get("f"));
    }

    @Test
    public void isColorRule() throws Exception {
        Map record = new HashMap();
        record.put("c", "#a0b1c2");
        // Six hex digits after "#" pass; "#zz" fails with "Not a valid color".
        assertTrue(Validator.validateField(record, "c", Arrays.asList("isColor")).isEmpty());
        record.put("c", "#zz");
        assertEquals("Not a valid color", ((ErrorMessage) Validator.validateField(record, "c", Arrays.asList("isColor")).get("c")).get("errorMessage"));
    }

    /**
     * integerRange named without min or max must throw ValidatorException.
     */
    @Test(expected = ValidatorException.class)
    public void ruleWithoutItsParametersThrows() throws Exception {
        Map record = new HashMap();
        record.put("n", "5");
        Validator.validateField(record, "n", Arrays.asList("integerRange"));
    }
}
