/*
 * Fills each list row with text only: getView inflates the entry layout and, for each Config entry
 * in order, sets data[i] of the row as the text of the widget with that id. The data types in the
 * Config are not consulted.
 */
package com.galtavio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SQLitePluginAdapter extends ArrayAdapter<DataBundle>{

	private Context context;
	private int customViewID;
	private ArrayList<DataBundle> rows;
	private Config config;
	
	public SQLitePluginAdapter(Context context, int customViewID, ArrayList<DataBundle> data, Config config){
		super(context, customViewID, data);
		this.context = context;
		this.customViewID = customViewID;
		this.rows = data;
		this.config = config;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View inflatedView = inflater.inflate(customViewID, null);
		
		// Index i pairs the i-th configured id with the i-th fetched column, so both must come
		// from the same Config.
		for(int i=0; i < config.getColumns().length ;i++){
			
			View v = inflatedView.findViewById(config.getID(i));
			// Only TextViews and their subclasses, EditText among them, are filled; other widgets and ids
			// absent from the layout are skipped.
			String content = rows.get(position).data[i];
			
			if(v instanceof TextView){
				TextView tv = (TextView)v;
				tv.setText(content);
			}
		}
		
		return inflatedView;
	}

}
