/*
 * Turns raw class-file bytes into Jasmin-style assembly text: BCEL parses the bytes into a
 * JavaClass, and a JasminVisitor writes its listing into an in-memory buffer.
 */
package com.dallarix.dranodex.util.parser.javaclass.disassembler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;

public class Disassembler 
{
	
	public String disassemble(byte[] content) throws IOException
	{
		ClassParser parser = new ClassParser(new ByteArrayInputStream(content), "Class");
		JavaClass clazz = parser.parse();
	    
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		new JasminVisitor(clazz,bs).disassemble();
		
		// The buffer is decoded with the platform's default charset.
		String dis = bs.toString();
		return dis;
	}
}
