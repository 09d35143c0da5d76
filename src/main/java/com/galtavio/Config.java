package com.galtavio;

import java.util.ArrayList;

/**
 * Holds three parallel lists. Index i of ids, mapping and type describes one widget-to-column
 * mapping, and that same i is the column's position in every queried row.
 */
public class Config {
	
	private ArrayList<Integer> ids;

	private ArrayList<String> mapping;
	
	private ArrayList<Integer> type;
	
	private Calculation calculation;
	
	/**
	 * Becomes true on any setCalculation call, even with a null calculation, and is never reset.
	 */
	public boolean isCalculationPresent = false;
	
	private Integer calculationTargetId;
	
	/**
	 * Constructor of config class
	 * This class holds the mapping of the widgets on a specified layout
	 * to their respective columns in the database
	 */
	public Config(){
		ids = new ArrayList<Integer>();
		mapping = new ArrayList<String>();
		type = new ArrayList<Integer>();
	}
	
	/**
	 * This method adds a TextView Object to the configuration
	 * 
	 * @param id ID of the TextView
	 * @param columnName the column in the SQLite database
	 */
	public void addConfig(int id, String columnName){
		ids.add(id);
		mapping.add(columnName);
		type.add(ListViewPopulator.DATA_TYPE_TEXT);
	}
	
	/**
	 * This method adds a any possible object to the configuration
	 * 
	 * @param id of celll
	 * @param columnName name of column
	 * @param columnType type of object {@link ListViewPopulator}
	 */
	public void addConfig(int id, String columnName, int columnType){
		ids.add(id);
		mapping.add(columnName);
		type.add(columnType);
	}
	
	/**
	 * This method generates the column names to fetch as Strings
	 * 
	 * @return String[] array of SQLite column names
	 */
	public String[] getColumns(){
		// Column order is insertion order, which fixes the order of values in every DataBundle.
		String[] strings = new String[ids.size()];
		for(int i=0;i < strings.length;i++){
			strings[i] = mapping.get(i);
		}
		return strings;
	}
	
	/**
	 * This returns an integer containing the value 
	 * from the requested array position
	 * 
	 * @param position index
	 * @return the id at the specified location
	 */
	public int getID(int position){
		return ids.get(position);
	}
	
	public int getType(int position){
		return type.get(position);
	}

	/**
	 * @return the calculation
	 */
	public Calculation getCalculation() {
		return calculation;
	}

	/**
	 * @param calculation the calculation to set
	 */
	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
		isCalculationPresent = true;
	}
	
	/**
	 * @return the calculationTargetId
	 */
	public Integer getCalculationTargetId() {
		return calculationTargetId;
	}

	/**
	 * @param calculationTargetId the calculationTargetId to set
	 */
	public void setCalculationTargetId(Integer calculationTargetId) {
		this.calculationTargetId = calculationTargetId;
	}

	/**
	 * Returns the first match for a repeated column name, or -1 if the name was never mapped.
	 */
	public int getMappingIndex(String columnName){
		return mapping.indexOf(columnName);
	}
	
}
