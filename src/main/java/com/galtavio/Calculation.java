package com.galtavio;

/**
 * One step of the form lhs operand rhs. Either side may hold another Calculation, so nested steps
 * form a tree evaluated from the leaves up. Both sides must be set even for ROUND, because
 * evaluation resolves both.
 */
public class Calculation {
	
	/**
	 * operands for this calculation
	 */
	public enum OPERAND{
		/**
		 * arithmetic op
		 */
		ADD,
		/**
		 * arithmetic op
		 */
		SUBTRACT,
		/**
		 * arithmetic op
		 */
		MULTIPLY,
		/**
		 * arithmetic op
		 */
		DIVIDE,
		/**
		 * String Op
		 */
		CONCAT,
		/**
		 * unary op
		 */
		SQUARE,
		/**
		 * x√y like arithmetic op
		 */
		ROOT,
		/**
		 * X^y like arithmetic op
		 */
		POWER,
		/**
		 * modulus operator
		 */
		MOD,
		/**
		 * logical operator
		 */
		AND,
		/**
		 * logical operator
		 */
		OR,
		/**
		 * logical operator
		 */
		NOT,
		/**
		 * arithmetic op
		 */
		ROUND
	}
	
	//the result of the calculation
	private String result;
	
	//The destination of the calculation
	private int destination;
	
	//The two elements involved in the calculation
	private Element lhs;
	private Element rhs;
	
	//The operand of the calculation
	private OPERAND operand;
	
	/**
	 * Constructor for a Calculation object
	 * 
	 * @param leftHand
	 * @param operand
	 * @param rightHand
	 */
	public Calculation(Element leftHand, OPERAND operand, Element rightHand){
		// Order matters: for ROOT the lhs is the base and the rhs the degree of the root.
		setLhs(leftHand);
		this.operand = operand;
		setRhs(rightHand);
	}

	/**
	 * @return the destination
	 */
	public int getDestination() {
		return destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(int destination) {
		this.destination = destination;
	}

	/**
	 * @return the lhs
	 */
	public Element getLhs() {
		return lhs;
	}

	/**
	 * @param lhs the lhs to set
	 */
	public void setLhs(Element lhs) {
		this.lhs = lhs;
	}

	/**
	 * @return the rhs
	 */
	public Element getRhs() {
		return rhs;
	}

	/**
	 * @param rhs the rhs to set
	 */
	public void setRhs(Element rhs) {
		this.rhs = rhs;
	}

	/**
	 * @return the operand
	 */
	public OPERAND getOperand() {
		return operand;
	}

	/**
	 * @param operand the operand to set
	 */
	public void setOperand(OPERAND operand) {
		this.operand = operand;
	}
}
