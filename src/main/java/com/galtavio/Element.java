package com.galtavio;

/**
 * One side of a Calculation: a mapped column's name, a number or a nested Calculation.
 */
public class Element {
	
	/**
	 * types of content an element holds
	 */
	public enum TYPE{
		/**
		 * name of a mapped column
		 */
		DB_COLUMN,
		/**
		 * a number
		 */
		NUMBER,
		/**
		 * a nested Calculation
		 */
		CALCULATION
	}
	
	//The type of the content
	private TYPE type;
	
	//The column name, number or Calculation
	private Object content;
	
	/**
	 * Constructor for an Element object
	 * 
	 * @param type type of the content
	 * @param content column name, number or Calculation
	 */
	public Element(TYPE type, Object content){
		this.type = type;
		this.content = content;
	}

	/**
	 * @return the type
	 */
	public TYPE getType() {
		return type;
	}

	/**
	 * @return the content
	 */
	public Object getContent() {
		return content;
	}
}
