package com.dallarix.dranodex.util.datastructure;

/**
 * How far a parsed source component got, from least to most: WsdlComponent merges its classes by
 * taking the lowest ordinal, so the order of the constants matters.
 */
public enum Executability {
	JUNK, INTERFACE, PARSABLE, COMPILABLE, RUNNABLE
}
