/*
 * Lexer for the text that the introspection tool AssembIntrosp.exe prints of an assembly, read by
 * AsAntlrParser (grammar AsAntlr.g). The token numbers come from AsAntlr.tokens (the parser's
 * numbering), since the parser's ranges and DFA tables depend on them.
 *
 * Each line is a keyword, one blank, and a value up to the end of the line. A value is any run of
 * ID, WS and keyword tokens; the Begin/End markers and 'junk' end a value.
 */
lexer grammar AsAntlrLexer;

options {
    tokenVocab = AsAntlr;
}

@header {
package com.dallarix.dranodex.util.parser.assembly.assemantlr;
}

TEMPFILE           : 'TempFile';
EXE_TYPE_REASON    : 'executabilityTypeReason';
EXETYPE            : 'executabilityType';
JUNK               : 'junk';
BEGINASSEMBLY_NAME : 'BeginAssemblyName';
ENDASSEMBLY_NAME   : 'EndAssemblyName';
DEPENDS_ON         : 'DependsOnAssembly';
BEGINTYPE          : 'BeginType';
ENDTYPE            : 'EndType';
HASH               : 'Hash';
NAMESPACE          : 'Namespace';
IS_INTF            : 'isInterface';
FIELDS             : 'NoOfPublicFields';
INTERFACE          : 'Interface';
EXTENSION          : 'Extends';
BEGINCONSTRUCTOR   : 'BeginConstructor';
ENDCONSTRUCTOR     : 'EndConstructor';
VISIBILITY         : 'Visibility';
PARAM              : 'Parameter';
BEGINMETHOD        : 'BeginMethod';
ENDMETHOD          : 'EndMethod';
LOCALVAR           : 'NoOfLocalVariables';
STACKSIZE          : 'MaxMethodStackSize';
NO_EX_CLAUSES      : 'NoOfExceptionHandlingClauses';
EX_CLAUSE_TRY_LEN  : 'SumExceptionHandlingClausesTryBlockLength';
RETURNS            : 'Returns';
PROPERTY           : 'Property';
EVENT              : 'Event';
ASSEMBLY_NAME      : 'AssemblyName';
TYPE               : 'Type';
CONSTRUCTOR        : 'Constructor';
METHOD             : 'Method';

// one blank or tab each: the parser takes the first after a keyword as the separator and keeps
// the others in the value
WS                 : ' ' | '\t';
EOL                : '\r'? '\n';

// anything else up to the next blank or line end
ID                 : ~(' ' | '\t' | '\r' | '\n')+;
