package com.galtavio;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * This provides an abstraction to the data retrieval
 * of the relavent data from the SQLite DB
 *
 */
public class ModuleDatabase {
	
	//Database helper Object
	private SQLiteOpenHelper helper;
	
	//Table name
	private String tableName;

	/**
	 * Constructor for ModuleDatabase
	 * 
	 * @param helper the SQLite helper object created at runtime
	 * @param tableName the table name to query
	 */
	public ModuleDatabase(SQLiteOpenHelper helper, String tableName){
		this.helper = helper;
		this.tableName = tableName;
	}
	
	/**
	 * Returns one DataBundle per row with values in the order of columns; a table with no rows
	 * gives an empty list.
	 */
	public ArrayList<DataBundle> getDataFromTable(String[] columns){
		ArrayList<DataBundle> data = new ArrayList<DataBundle>();
		try(SQLiteDatabase dbConn = helper.getReadableDatabase();
				Cursor hits = dbConn.query(tableName, columns, null, null, null, null, null)){

			// On an empty result isAfterLast is already true here, so the loop is skipped.
			hits.moveToFirst();
			
			while(!hits.isAfterLast()){
				DataBundle bundle = new DataBundle();
				String[] dataStrings = new String[columns.length];
				
				for(int i = 0;i < columns.length;i++){				
					// Index i matches columns[i] because the query selects exactly those columns
					// in that order.
					dataStrings[i] = hits.getString(i);
				}
				bundle.data = dataStrings;
				
				data.add(bundle);
				
				hits.moveToNext();
			}
			
			return (data);
		} catch (SQLException exception){
			// On SQLException the rows read so far are returned in place of the error.
			return (data);
		}
	}
	
	/**
	 * Same as above, filtered by selection with each ? bound to the matching selectionArgs entry.
	 */
	public ArrayList<DataBundle> getDataFromTable(String[] columns, String selection, String[] selectionArgs){
		ArrayList<DataBundle> data = new ArrayList<DataBundle>();
		try(SQLiteDatabase dbConn = helper.getReadableDatabase();
				Cursor hits = dbConn.query(tableName, columns, selection, selectionArgs, null, null, null)){

			hits.moveToFirst();
			
			while(!hits.isAfterLast()){
				DataBundle bundle = new DataBundle();
				String[] dataStrings = new String[columns.length];
				
				for(int i = 0;i < columns.length;i++){				
					dataStrings[i] = hits.getString(i);
				}
				bundle.data = dataStrings;
				
				data.add(bundle);
				
				hits.moveToNext();
			}
			
			return (data);
		} catch (SQLException exception){
			return (data);
		}
	}
}
