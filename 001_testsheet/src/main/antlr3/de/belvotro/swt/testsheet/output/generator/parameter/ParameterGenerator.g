/*
 * Tree walker for input cells (trees of generator.parser.parameter.ParameterParser): renders a
 * cell through the templates of the output language, with the template names that
 * ResultGenerator uses for the same trees.
 */
tree grammar ParameterGenerator;

options {
	tokenVocab=ParameterTokens;
	ASTLabelType=CommonTree;
	output=template;
}

@header { package de.belvotro.swt.testsheet.output.generator.parameter; }

cellContent
	:	expression -> {$expression.st}
	;

expression
	:	^(PLUS e1=expression e2=expression) -> plus(e1={$e1.st}, e2={$e2.st})
	|	^(MINUS e1=expression e2=expression) -> minus(e1={$e1.st}, e2={$e2.st})
	|	^(MULT e1=expression e2=expression) -> mult(e1={$e1.st}, e2={$e2.st})
	|	^(DIV e1=expression e2=expression) -> div(e1={$e1.st}, e2={$e2.st})
	|	atom -> {$atom.st}
	;

atom
	:	^(STRING TEXT) -> string(text={$TEXT.text})
	|	^(BOOLEAN TRUE) -> boolean_true()
	|	^(BOOLEAN FALSE) -> boolean_false()
	|	^(NUMBER NUM) -> integer(integer={$NUM.text})
	|	^(FLOAT pre=NUM post=NUM) -> float(pre={$pre.text}, post={$post.text})
	|	^(REFERENCE REF) -> reference(reference={$REF.text})
	|	^(ATTRIBUTE ^(REFERENCE REF) TEXT) -> attribute(target={$REF.text}, name={$TEXT.text})
	|	^(SPECIAL LC) -> lc()
	;
