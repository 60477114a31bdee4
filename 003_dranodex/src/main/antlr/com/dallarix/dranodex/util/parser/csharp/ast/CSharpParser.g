header {
package com.dallarix.dranodex.util.parser.csharp.ast;

import com.dallarix.dranodex.util.parser.csharp.datastructure.CSParser;
}

/**
 * The parser of C# source (version 1 of the language) over the tokens of CSharpLexer and
 * CSharpPreprocessorLexer. It goes through the whole file, method bodies included, and builds
 * the tree that CSParser reads. Its vocabulary CSharp is the lexer's (CSharpLexerTokenTypes.txt)
 * followed by the node types of CSharpNodeTypes.txt, whose numbers CSParser tests.
 * A syntax error ends the parse: it is handed to CSParser.setError and thrown.
 */
class CSharpParser extends Parser;

options {
	importVocab = CSharp;
	exportVocab = CSharpParser;
	k = 2;
	buildAST = true;
	defaultErrorHandler = false;
}

{
	public void reportError(RecognitionException ex) {
		CSParser.setError(ex.toString());
	}

	public void reportError(String s) {
		CSParser.setError(s);
	}
}

compilationUnit
	:	( usingDirectives )?
		( options { greedy = true; } : globalAttributes )?
		( namespaceMemberDeclaration )*
		EOF!
		{ ## = #([COMPILATION_UNIT, "COMPILATION_UNIT"], ##); }
	;
	exception
	catch [RecognitionException ex] {
		reportError(ex);
		throw ex;
	}
	catch [TokenStreamException ex] {
		reportError(ex.toString());
		throw ex;
	}

usingDirectives
	:	( usingDirective )+
		{ ## = #([USING_DIRECTIVES, "USING_DIRECTIVES"], ##); }
	;

/** using A = B.C; gives the alias and then the name, using B.C; the name */
usingDirective!
	:	USING
		(	a:identifier ASSIGN n:qualifiedIdentifier SEMI
			{ ## = #([USING_ALIAS_DIRECTIVE, "USING_ALIAS_DIRECTIVE"], #a, #n); }
		|	m:qualifiedIdentifier SEMI
			{ ## = #([USING_NAMESPACE_DIRECTIVE, "USING_NAMESPACE_DIRECTIVE"], #m); }
		)
	;

/** a name or a DOT tree of names: a.b.c is #(DOT #(DOT a b) c) */
qualifiedIdentifier
	:	identifier ( options { greedy = true; } : DOT^ identifier )*
	;

/** the words that are keywords only in some places are names everywhere else */
identifier
	:	(	IDENTIFIER
		|	LITERAL_add | LITERAL_remove | LITERAL_get | LITERAL_set | LITERAL_assembly
		|	LITERAL_field | LITERAL_method | LITERAL_module | LITERAL_param
		|	LITERAL_property | LITERAL_type
		)
		{ ##.setType(IDENTIFIER); }
	;

globalAttributes
	:	( options { greedy = true; } : globalAttributeSection )+
		{ ## = #([ATTRIBUTES, "ATTRIBUTES"], ##); }
	;

globalAttributeSection
	:	OPEN_BRACK^ ( LITERAL_assembly | LITERAL_module ) COLON! attributeList CLOSE_BRACK!
	;

attributes
	:	( attributeSection )*
		{ if (## != null) ## = #([ATTRIBUTES, "ATTRIBUTES"], ##); }
	;

attributeSection
	:	OPEN_BRACK^ ( attributeTarget COLON! )? attributeList CLOSE_BRACK!
	;

attributeTarget
	:	LITERAL_field | EVENT | LITERAL_method | LITERAL_param | LITERAL_property | RETURN | LITERAL_type
	;

attributeList
	:	attribute ( options { greedy = true; } : COMMA! attribute )* ( COMMA! )?
	;

attribute
	:	qualifiedIdentifier ( OPEN_PAREN! ( expressionList )? CLOSE_PAREN! )?
		{ ## = #([ATTRIBUTE, "ATTRIBUTE"], ##); }
	;

namespaceMemberDeclaration
	:	namespaceDeclaration
	|	typeDeclaration
	|	PP_REGION!
	|	PP_ENDREGION!
	;

namespaceDeclaration
	:	NAMESPACE^ qualifiedIdentifier namespaceBody ( SEMI! )?
	;

namespaceBody
	:	OPEN_CURLY ( usingDirectives )? ( namespaceMemberDeclaration )* CLOSE_CURLY
		{ ## = #([NAMESPACE_BODY, "NAMESPACE_BODY"], ##); }
	;

typeDeclaration!
	:	a:attributes m:modifiers t:typeDefinition[#a, #m]
		{ ## = #t; }
	;

/**
 * class, struct, interface, enum or delegate: the keyword is the root, with the attributes,
 * the MODIFIERS, the name, the CLASS_BASE and the TYPE_BODY as children
 */
typeDefinition![AST attrs, AST mods]
	:	c:CLASS cn:identifier ( cb:classBase )? cbody:classBody ( SEMI )?
		{ ## = #(#c, attrs, mods, #cn, #cb, #cbody); }
	|	s:STRUCT sn:identifier ( sb:classBase )? sbody:classBody ( SEMI )?
		{ ## = #(#s, attrs, mods, #sn, #sb, #sbody); }
	|	i:INTERFACE in:identifier ( ib:classBase )? ibody:classBody ( SEMI )?
		{ ## = #(#i, attrs, mods, #in, #ib, #ibody); }
	|	e:ENUM en:identifier ( COLON et:type )? ebody:enumBody ( SEMI )?
		{ ## = #(#e, attrs, mods, #en, #et, #ebody); }
	|	d:DELEGATE dt:type dn:identifier dp:formalParameters SEMI
		{ ## = #(#d, attrs, mods, #dt, #dn, #dp); }
	;

classBase
	:	COLON! type ( COMMA! type )*
		{ ## = #([CLASS_BASE, "CLASS_BASE"], ##); }
	;

classBody
	:	OPEN_CURLY memberList CLOSE_CURLY
		{ ## = #([TYPE_BODY, "TYPE_BODY"], ##); }
	;

memberList
	:	( classMemberDeclaration )*
		{ ## = #([MEMBER_LIST, "MEMBER_LIST"], ##); }
	;

/** a member, or a #region whose PP_BLOCK holds the members up to its #endregion */
classMemberDeclaration!
	:	r:PP_REGION b:regionBlock PP_ENDREGION
		{ ## = #(#r, #b); }
	|	a:attributes m:modifiers d:memberDeclaration[#a, #m]
		{ ## = #d; }
	;

regionBlock
	:	( classMemberDeclaration )*
		{ ## = #([PP_BLOCK, "PP_BLOCK"], ##); }
	;

memberDeclaration![AST attrs, AST mods]
	:	td:typeDefinition[attrs, mods]
		{ ## = #td; }
	|	CONST ct:type cd:variableDeclarators SEMI
		{ ## = #([CONST_DECL, "CONST_DECL"], attrs, mods, #ct, #cd); }
	|	EVENT et:type
		(	( qualifiedIdentifier OPEN_CURLY ) =>
			en:qualifiedIdentifier OPEN_CURLY ea:accessorDeclarations CLOSE_CURLY
			{ ## = #([EVENT_DECL, "EVENT_DECL"], attrs, mods, #et, #en, #ea); }
		|	ev:variableDeclarators SEMI
			{ ## = #([EVENT_DECL, "EVENT_DECL"], attrs, mods, #et, #ev); }
		)
	|	cn:identifier cp:formalParameters ( ci:constructorInitializer )? cb:methodBody
		{ ## = #([CTOR_DECL, "CTOR_DECL"], attrs, mods, #cn, #cp, #ci, #cb); }
	|	BIN_NOT dn:identifier OPEN_PAREN CLOSE_PAREN db:methodBody
		{ ## = #([DTOR_DECL, "DTOR_DECL"], attrs, mods, #dn, #db); }
	|	( ck1:IMPLICIT | ck2:EXPLICIT ) OPERATOR ot:type op:formalParameters ob:methodBody
		{ ## = #([OPERATOR_DECL, "OPERATOR_DECL"], attrs, mods, #ck1, #ck2, #ot, #op, #ob); }
	|	t:type
		(	OPERATOR oo:overloadableOperator oop:formalParameters oob:methodBody
			{ ## = #([OPERATOR_DECL, "OPERATOR_DECL"], attrs, mods, #t, #oo, #oop, #oob); }
		|	THIS OPEN_BRACK ip:formalParameterList CLOSE_BRACK OPEN_CURLY ia:accessorDeclarations CLOSE_CURLY
			{ ## = #([INDEXER_DECL, "INDEXER_DECL"], attrs, mods, #t, #([FORMAL_PARAMETER_LIST, "FORMAL_PARAMETER_LIST"], #ip), #ia); }
		|	( qualifiedIdentifier OPEN_PAREN ) =>
			mn:qualifiedIdentifier mp:formalParameters mb:methodBody
			{ ## = #([METHOD_DECL, "METHOD_DECL"], attrs, mods, #t, #mn, #mp, #mb); }
		|	( qualifiedIdentifier OPEN_CURLY ) =>
			pn:qualifiedIdentifier OPEN_CURLY pa:accessorDeclarations pc:CLOSE_CURLY
			{ ## = #([PROPERTY_DECL, "PROPERTY_DECL"], attrs, mods, #t, #pn, #pa, #pc); }
		|	fv:variableDeclarators SEMI
			{ ## = #([FIELD_DECL, "FIELD_DECL"], attrs, mods, #t, #fv); }
		)
	;

modifiers
	:	( modifier )*
		{ ## = #([MODIFIERS, "MODIFIERS"], ##); }
	;

modifier
	:	NEW | PUBLIC | PROTECTED | INTERNAL | PRIVATE | ABSTRACT | SEALED | STATIC
	|	READONLY | VOLATILE | VIRTUAL | OVERRIDE | EXTERN | UNSAFE
	;

formalParameters
	:	OPEN_PAREN! ( formalParameterList )? CLOSE_PAREN!
		{ ## = #([FORMAL_PARAMETER_LIST, "FORMAL_PARAMETER_LIST"], ##); }
	;

formalParameterList
	:	formalParameter ( COMMA! formalParameter )*
	;

/** FIXED_PARAMETER or PARAMETER_ARRAY (params), each with its TYPE and its name */
formalParameter!
	:	a:attributes
		(	p:PARAMS pt:type pn:identifier
			{ ## = #([PARAMETER_ARRAY, "PARAMETER_ARRAY"], #a, #p, #pt, #pn); }
		|	( r:REF | o:OUT )? t:type n:identifier
			{ ## = #([FIXED_PARAMETER, "FIXED_PARAMETER"], #a, #r, #o, #t, #n); }
		)
	;

constructorInitializer
	:	COLON! ( BASE | THIS ) OPEN_PAREN! ( argumentList )? CLOSE_PAREN!
		{ ## = #([CTOR_INITIALIZER, "CTOR_INITIALIZER"], ##); }
	;

methodBody
	:	block
	|	SEMI
	;

accessorDeclarations
	:	( accessorDeclaration )*
	;

accessorDeclaration!
	:	a:attributes m:modifiers
		( n1:LITERAL_get | n2:LITERAL_set | n3:LITERAL_add | n4:LITERAL_remove )
		b:methodBody
		{ ## = #([ACCESSOR_DECL, "ACCESSOR_DECL"], #a, #m, #n1, #n2, #n3, #n4, #b); }
	;

enumBody
	:	OPEN_CURLY
		( enumMember ( options { greedy = true; } : COMMA! enumMember )* ( COMMA! )? )?
		CLOSE_CURLY
	;

enumMember
	:	attributes identifier ( ASSIGN! expression )?
		{ ## = #([ENUM_MEMBER, "ENUM_MEMBER"], ##); }
	;

overloadableOperator
	:	PLUS | MINUS | LOG_NOT | BIN_NOT | INC | DEC | TRUE | FALSE | STAR | DIV | MOD
	|	BIN_AND | BIN_OR | BIN_XOR | SHIFTL | SHIFTR | EQUAL | NOT_EQUAL | GTHAN | LTHAN | GTE | LTE
	;

/** TYPE with the name (IDENTIFIER, DOT tree or keyword), then STARS and RANK_SPECIFIERS */
type
	:	( predefinedType | qualifiedIdentifier )
		( options { greedy = true; } : stars )?
		( options { greedy = true; } : rankSpecifiers )?
		{ ## = #([TYPE, "TYPE"], ##); }
	;

nonArrayType
	:	( predefinedType | qualifiedIdentifier )
		{ ## = #([TYPE, "TYPE"], ##); }
	;

stars
	:	( options { greedy = true; } : STAR )+
		{ ## = #([STARS, "STARS"], ##); }
	;

rankSpecifiers
	:	( options { greedy = true; } : rankSpecifier )+
		{ ## = #([RANK_SPECIFIERS, "RANK_SPECIFIERS"], ##); }
	;

rankSpecifier
	:	OPEN_BRACK! ( COMMA )* CLOSE_BRACK!
		{ ## = #([RANK_SPECIFIER, "RANK_SPECIFIER"], ##); }
	;

predefinedType
	:	BOOL | BYTE | CHAR | DECIMAL | DOUBLE | FLOAT | INT | LONG | OBJECT | SBYTE | SHORT
	|	STRING | UINT | ULONG | USHORT | VOID
	;

// statements

block
	:	OPEN_CURLY ( statement )* CLOSE_CURLY
		{ ## = #([BLOCK, "BLOCK"], ##); }
	;

statement
	:	identifier COLON^ statement
	|	( type identifier ) => localVariableDeclaration SEMI!
	|	CONST^ type variableDeclarators SEMI!
	|	block
	|	SEMI
	|	IF^ OPEN_PAREN! expression CLOSE_PAREN! statement
		( options { greedy = true; } : ELSE statement )?
	|	SWITCH^ OPEN_PAREN! expression CLOSE_PAREN! OPEN_CURLY ( switchSection )* CLOSE_CURLY
	|	WHILE^ OPEN_PAREN! expression CLOSE_PAREN! statement
	|	DO^ statement WHILE OPEN_PAREN! expression CLOSE_PAREN! SEMI!
	|	FOR^ OPEN_PAREN! ( forInitializer )? SEMI ( expression )? SEMI ( expressionList )? CLOSE_PAREN!
		statement
	|	FOREACH^ OPEN_PAREN! type identifier IN expression CLOSE_PAREN! statement
	|	BREAK SEMI!
	|	CONTINUE SEMI!
	|	GOTO^ ( identifier | CASE expression | DEFAULT ) SEMI!
	|	RETURN^ ( expression )? SEMI!
	|	THROW^ ( expression )? SEMI!
	|	TRY^ block ( catchClause )* ( FINALLY block )?
	|	CHECKED^ block
	|	UNCHECKED^ block
	|	LOCK^ OPEN_PAREN! expression CLOSE_PAREN! statement
	|	USING^ OPEN_PAREN!
		( ( type identifier ) => localVariableDeclaration | expression )
		CLOSE_PAREN! statement
	|	UNSAFE^ block
	|	FIXED^ OPEN_PAREN! type variableDeclarators CLOSE_PAREN! statement
	|	PP_REGION!
	|	PP_ENDREGION!
	|	expression SEMI!
	;

localVariableDeclaration
	:	type variableDeclarators
		{ ## = #([LOCAL_VARIABLE_DECL, "LOCAL_VARIABLE_DECL"], ##); }
	;

variableDeclarators
	:	variableDeclarator ( COMMA! variableDeclarator )*
	;

variableDeclarator
	:	identifier ( ASSIGN! variableInitializer )?
		{ ## = #([VARIABLE_DECLARATOR, "VARIABLE_DECLARATOR"], ##); }
	;

variableInitializer
	:	expression
	|	arrayInitializer
	|	STACKALLOC^ nonArrayType OPEN_BRACK! expression CLOSE_BRACK!
	;

arrayInitializer
	:	OPEN_CURLY^
		( variableInitializer ( options { greedy = true; } : COMMA! variableInitializer )* ( COMMA! )? )?
		CLOSE_CURLY
	;

forInitializer
	:	( type identifier ) => localVariableDeclaration
	|	expressionList
	;

switchSection
	:	( switchLabel )+ ( statement )+
		{ ## = #([SWITCH_SECTION, "SWITCH_SECTION"], ##); }
	;

switchLabel
	:	CASE^ expression COLON!
	|	DEFAULT^ COLON!
	;

catchClause
	:	CATCH^ ( OPEN_PAREN! type ( identifier )? CLOSE_PAREN! )? block
	;

// expressions

expression
	:	conditionalExpression
		(	options { greedy = true; }
		:	(	ASSIGN^ | PLUS_ASSIGN^ | MINUS_ASSIGN^ | STAR_ASSIGN^ | DIV_ASSIGN^ | MOD_ASSIGN^
			|	BIN_AND_ASSIGN^ | BIN_OR_ASSIGN^ | BIN_XOR_ASSIGN^ | SHIFTL_ASSIGN^ | SHIFTR_ASSIGN^
			)
			expression
		)?
	;

expressionList
	:	expression ( COMMA! expression )*
	;

argumentList
	:	argument ( COMMA! argument )*
	;

argument
	:	( REF^ | OUT^ )? expression
	;

conditionalExpression
	:	logicalOrExpression ( QUESTION^ expression COLON! expression )?
	;

logicalOrExpression
	:	logicalAndExpression ( LOG_OR^ logicalAndExpression )*
	;

logicalAndExpression
	:	inclusiveOrExpression ( LOG_AND^ inclusiveOrExpression )*
	;

inclusiveOrExpression
	:	exclusiveOrExpression ( BIN_OR^ exclusiveOrExpression )*
	;

exclusiveOrExpression
	:	andExpression ( BIN_XOR^ andExpression )*
	;

andExpression
	:	equalityExpression ( BIN_AND^ equalityExpression )*
	;

equalityExpression
	:	relationalExpression ( ( EQUAL^ | NOT_EQUAL^ ) relationalExpression )*
	;

relationalExpression
	:	shiftExpression
		(	( LTHAN^ | GTHAN^ | LTE^ | GTE^ ) shiftExpression
		|	( IS^ | AS^ ) type
		)*
	;

shiftExpression
	:	additiveExpression ( ( SHIFTL^ | SHIFTR^ ) additiveExpression )*
	;

additiveExpression
	:	multiplicativeExpression ( ( PLUS^ | MINUS^ ) multiplicativeExpression )*
	;

multiplicativeExpression
	:	unaryExpression ( ( STAR^ | DIV^ | MOD^ ) unaryExpression )*
	;

unaryExpression
	:	( PLUS^ | MINUS^ | LOG_NOT^ | BIN_NOT^ | INC^ | DEC^ | STAR^ | BIN_AND^ ) unaryExpression
	|	( OPEN_PAREN predefinedType ( STAR )* ( rankSpecifier )* CLOSE_PAREN ) => castExpression
	|	( OPEN_PAREN type CLOSE_PAREN castFollower ) => castExpression
	|	primaryExpression
	;

castExpression
	:	p:OPEN_PAREN^ { #p.setType(CAST_EXPR); } type CLOSE_PAREN! unaryExpression
	;

/** what may follow (Name) when it is a cast */
castFollower
	:	identifier | literal | predefinedType | OPEN_PAREN | LOG_NOT | BIN_NOT | THIS | BASE
	|	NEW | TYPEOF | SIZEOF | CHECKED | UNCHECKED
	;

primaryExpression
	:	(	literal
		|	identifier
		|	p:OPEN_PAREN^ { #p.setType(PAREN_EXPR); } expression CLOSE_PAREN!
		|	THIS
		|	BASE
		|	newExpression
		|	TYPEOF^ OPEN_PAREN! type CLOSE_PAREN!
		|	SIZEOF^ OPEN_PAREN! type CLOSE_PAREN!
		|	CHECKED^ OPEN_PAREN! expression CLOSE_PAREN!
		|	UNCHECKED^ OPEN_PAREN! expression CLOSE_PAREN!
		|	predefinedType
		)
		(	options { greedy = true; }
		:	DOT^ identifier
		|	DEREF^ identifier
		|	i:OPEN_PAREN^ { #i.setType(INVOCATION); } ( argumentList )? CLOSE_PAREN!
		|	e:OPEN_BRACK^ { #e.setType(ELEMENT_ACCESS); } expressionList CLOSE_BRACK!
		|	pi:INC^ { #pi.setType(POST_INC); }
		|	pd:DEC^ { #pd.setType(POST_DEC); }
		)*
	;

newExpression
	:	NEW^ nonArrayType
		(	OPEN_PAREN! ( argumentList )? CLOSE_PAREN!
		|	OPEN_BRACK! expressionList CLOSE_BRACK!
			( options { greedy = true; } : rankSpecifier )*
			( options { greedy = true; } : arrayInitializer )?
		|	rankSpecifiers arrayInitializer
		)
	;

literal
	:	TRUE | FALSE | NULL | INT_LITERAL | UINT_LITERAL | LONG_LITERAL | ULONG_LITERAL
	|	DECIMAL_LITERAL | FLOAT_LITERAL | DOUBLE_LITERAL | CHAR_LITERAL | STRING_LITERAL
	;
