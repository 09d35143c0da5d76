package com.galtavio;

/**
 * Checked exception; NO_LISTVIEW is the message for a populator with no ListView set.
 */
public class ListViewPopulatorException extends Exception {

	/**
	 * Exception Messgae when ListView object is not specified
	 */
	public static final String NO_LISTVIEW = "There is no ListView Object specified." +
			" use setListView(ListView listView) method";
	
	/**
	 * Keep this value fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 8524585224397292401L;

	/**
	 * Constructor for a ListViewPopulatorException exception
	 * 
	 * @param error The message of the exception
	 */
	public ListViewPopulatorException(String error){
		super(error);
	}
	
	public ListViewPopulatorException(){
		super();
	}
}
