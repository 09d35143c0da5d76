package com.galtavio;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Joins a table query to a ListView. Mappings and the optional calculation go into one Config,
 * which the adapter keeps by reference, so add mappings before populate; a later one would index
 * past each row's data.
 */
public class ListViewPopulator {
	
	/**
	 * Type of data this data container holds (Android Resource Drawable)
	 */
	public static final int DATA_TYPE_RES_ID_DRAWABLE = 3;
	
	/**
	 * Type of data this data container holds (Android Text Resource)
	 */
	public static final int DATA_TYPE_RES_ID_TEXT = 2;
	
	/**
	 * Type of data this data container holds (TextView)
	 */
	public static final int DATA_TYPE_TEXT = 1;

	//all references to the list view
	private ListView listView;
	
	//Helper for the database
	private SQLiteOpenHelper sqlHelper;
	
	//Name of the table to get info from
	private String tableName;
	
	//Context of the calling activity
	private Context context;
	
	//The individual entry layout of a line in a ListView
	private int entryLayoutID;
	
	//Module config object
	private Config config;
	
	protected static final String tag = "LVP";
	
	
	/**
	 * Leaves the ListView null; setListView must be called before populate.
	 */
	public ListViewPopulator(Context context, SQLiteOpenHelper helper, String tableName){
		this.context = context;
		this.tableName = tableName;
		this.sqlHelper = helper;
		config = new Config();
	}
	
	/**
	 * Constructor for a ListViewPopulator
	 * 
	 * @param context context of the caller
	 * @param helper instance of the database helper
	 * @param tableName Name of the table
	 * @param listView ListView Object to populate
	 */
	public ListViewPopulator(Context context, SQLiteOpenHelper helper, String tableName, ListView listView){
		this.context = context;
		this.tableName = tableName;
		this.sqlHelper = helper;
		this.listView = listView;
		config = new Config();
	}

	/**
	 * @return the listView
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * @param listView the listView to set
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * Sets a mapping between a TextView and a String column name
	 * 
	 * @param id Textview ID
	 * @param columnName Column Name
	 */
	public void setMapping(int id, String columnName){
		// Stores the mapping as DATA_TYPE_TEXT.
		config.addConfig(id, columnName);
	}
	
	/**
	 * Sets a mapping between a TextView and a String column name
	 * 
	 * @param id Textview ID
	 * @param columnName Column Name
	 * @param dataType the type of data this mapping point represents {@link #DATA_TYPE_TEXT},{@link #DATA_TYPE_RES_ID_TEXT} and {@link #DATA_TYPE_RES_ID_DRAWABLE} 
	 */
	public void setMapping(int id, String columnName, int dataType){
		config.addConfig(id, columnName, dataType);
	}
	
	/**
	 * Sets a preformed calculation on a textview
	 * 
	 * @param calculation the preformed calculation
	 * @param targetID the target place for where the result will be placed
	 */
	public void setCalculation(Calculation calculation, Integer targetID){
		// The target id is unboxed when each row is drawn, so it must be non-null and name a
		// TextView in the entry layout.
		config.setCalculation(calculation);
		config.setCalculationTargetId(targetID);
	}

	/**
	 * Gets the entry layout for data in list view
	 * @return entry layout id
	 */
	public int getListViewEntryLayoutID() {
		return entryLayoutID;
	}

	/**
	 * Sets the entry layout for data in list view
	 * @param entryLayoutID entry layout id
	 */
	public void setListViewEntryLayoutID(int entryLayoutID) {
		this.entryLayoutID = entryLayoutID;
	}
	
	/**
	 * Populates the list view with the data.
	 * <br>Needs to have the list view set {@link #setListView(ListView)}
	 * <br>It also needs to have the layout set {@link #setListViewEntryLayoutID(int)}
	 */
	public void populate(){
		// Queries on the calling thread and replaces any earlier adapter with one built from fresh
		// rows.
		ModuleDatabase dbm = new ModuleDatabase(sqlHelper, tableName);
		ArrayList<DataBundle> dataFromDB = dbm.getDataFromTable(config.getColumns());
		ListViewPopulatorAdapter adapter = new ListViewPopulatorAdapter(context, entryLayoutID, dataFromDB, config);
		listView.setAdapter(adapter);
	}
	
	/**
	 * selection is a WHERE clause without the keyword; each ? in it is bound to the matching
	 * selectionArgs entry.
	 */
	public void populate(String selection, String[] selectionArgs){
		ModuleDatabase dbm = new ModuleDatabase(sqlHelper, tableName);
		ArrayList<DataBundle> dataFromDB = dbm.getDataFromTable(config.getColumns(), selection, selectionArgs);
		ListViewPopulatorAdapter adapter = new ListViewPopulatorAdapter(context, entryLayoutID, dataFromDB, config);
		listView.setAdapter(adapter);
	}
}
