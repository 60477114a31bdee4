package de.belvotro.swt.testsheet.model.testsheet.internal;

import de.belvotro.swt.testsheet.model.testsheet.dto.CellDTO;

import java.io.Serializable;

import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;

/**
 * Used internally in the view to represent a CellDTO
 * 
 */

public class Cell implements Serializable {

	private String rowId;
	private String columnId;
	/**
	 * Starts as the empty string for the default constructor; the DTO constructor replaces it with
	 * the DTO's value.
	 */
	private String contentRaw = "";
	private String languageSpecificContent;
	private String type;

	/**
	 * NONE by default, so both getIs checks return false until a special type is set.
	 */
	private ContentType specialType = ContentType.NONE;

	private CommonTree ast;

	private CommonTokenStream tokens;

	/**
	 * Default Constructor
	 */
	public Cell() {

	}

	/**
	 * Constructor initializes Cell with the contents provided by a CellDTO-Object.
	 * 
	 * @param cell
	 *            the CellDTO-Object of which the contents are to be used to initialize
	 */
	public Cell(CellDTO cell) {
		this.contentRaw = cell.getContentRaw();
	}

	/**
	 * Returns the RowId of this Cell
	 * 
	 * @return the RowId as a String
	 */
	public String getRowId() {
		return this.rowId;
	}

	/**
	 * Sets the RowId of this Cell
	 * 
	 * @param rowId
	 *            the RowId as a String
	 */
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * Returns the ColumnID of this Cell
	 * 
	 * @return the ColumnID as a String
	 */
	public String getColumnId() {
		return this.columnId;
	}

	/**
	 * Sets the ColumnID of this Cell
	 * 
	 * @param columnId
	 *            the ColunmID as a String
	 */
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	/**
	 * Returns the raw Contents of this Cell
	 * 
	 * @return the raw Contents as a String
	 */
	public String getContentRaw() {
		return this.contentRaw;
	}

	/**
	 * Sets the raw Contents of this Cell
	 * 
	 * @param contentRaw
	 *            the raw Contents as a String
	 */
	public void setContentRaw(String contentRaw) {
		this.contentRaw = contentRaw;
	}

	/**
	 * Returns the String representation of this Cell's Content-Type
	 * 
	 * @return the String representation of this Cell's Content-Type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Sets the type of this Cell
	 * 
	 * @param type
	 *            the Cell-Types as a String
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the ContentTypes of this Cell
	 * 
	 * @return A ContentTypes-Object
	 */
	public ContentType getSpecialType() {
		return this.specialType;
	}

	/**
	 * Sets the ContentType of this Cell
	 * 
	 * @param specialType
	 *            A ContentType-Object
	 */
	public void setSpecialType(ContentType specialType) {
		this.specialType = specialType;
	}

	/**
	 * Used to get the identifier of this Cell for internal Referencing
	 * 
	 * @return the Identifier of this Cell (column id followed by row id)
	 */
	public String getCellIdentifier() {
		// Column id then row id, e.g. "C" and "1" give "C1"; unset parts appear as "null".
		return this.columnId + this.rowId;
	}

	/**
	 * Used to set the identifier of this Cell for internal Referencing
	 * 
	 * @param rowId
	 *            the RowId as a String
	 * @param columnId
	 *            the ColumnID as a String
	 */

	public void setCellIdentifier(String rowId, String columnId) {
		this.setRowId(rowId);
		this.setColumnId(columnId);
	}

	/**
	 * This Method Checks if a CellDTO contains an Internal Reference
	 * 
	 * @return A boolean whether the CellDTO contains an Internal Reference
	 */
	public boolean getIsInternalReference() {

		// Enum constants are singletons, so identity comparison is sufficient.
		if (this.getSpecialType() == ContentType.INTERNALREFERENCE) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * This Method Checks if a CellDTO contains an Expression
	 * 
	 * @return A boolean whether the CellDTO contains an Expression
	 */
	public boolean getIsExpression() {

		if (this.getSpecialType() == ContentType.EXPRESSION) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Content "5", column "C", row "1", type "int" and NONE give "5({C1} type:int,
		// specType:none)", since ContentType prints its description.
		StringBuffer sb = new StringBuffer();
		sb.append(this.contentRaw);
		sb.append("(");
		sb.append("{");
		sb.append(this.columnId);
		sb.append(this.rowId);
		sb.append("}");

		sb.append(" type:");
		sb.append(this.type);
		sb.append(", specType:");
		sb.append(this.specialType);
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Copies ids, content, type and special type only; ast, tokens and language-specific content
	 * are null in the copy. It does not call super.clone, so the class need not implement
	 * Cloneable.
	 */
	@Override
	public Cell clone() {
		Cell cell = new Cell();
		cell.setRowId(this.rowId);
		cell.setColumnId(this.columnId);
		cell.setContentRaw(this.contentRaw);
		cell.setType(this.type);
		cell.setSpecialType(this.specialType);
		return cell;
	}

	public String getComplexType() {
		String result = "";

		// A null type yields the fixed name "TheNullType" instead of throwing.
		if (this.type == null)
			return "TheNullType";

		// Matching is case-sensitive: only lower-case primitive names are mapped, and anything
		// else, such as "String" or "Int", is returned unchanged.
		if ((this.type.equals("int")) || (this.type.equals("long"))
				|| (this.type.equals("short")) || (this.type.equals("byte"))
				|| (this.type.equals("boolean")) || (this.type.equals("double"))
				|| (this.type.equals("float")) || (this.type.equals("char"))) {
			// "int" and "char" are handled separately; the others only get their first letter
			// upper-cased, e.g. "long" gives "Long" and "boolean" gives "Boolean".
			if (this.type.equals("int")) {
				result = "Integer";
			} else if (this.type.equals("char")) {
				result = "Character";
			} else {
				result = this.type.substring(0, 1).toUpperCase()
						+ this.type.substring(1);
			}
		} else {
			result = this.type;
		}

		return result;
	}

	/**
	 * @return the ast
	 */
	public CommonTree getAst() {
		return ast;
	}

	/**
	 * @param ast
	 *            the ast to set
	 */
	public void setAst(CommonTree ast) {
		this.ast = ast;
	}

	/**
	 * @return the languageSpecificContent
	 */
	public String getLanguageSpecificContent() {
		return languageSpecificContent;
	}

	/**
	 * @param languageSpecificContent
	 *            the languageSpecificContent to set
	 */
	public void setLanguageSpecificContent(String languageSpecificContent) {
		this.languageSpecificContent = languageSpecificContent;
	}

	/**
	 * @return the tokens
	 */
	public CommonTokenStream getTokens() {
		return tokens;
	}

	/**
	 * @param tokens
	 *            the tokens to set
	 */
	public void setTokens(CommonTokenStream tokens) {
		this.tokens = tokens;
	}

}
