/*
 * Turns fetched rows into list item views. Each getView call inflates the entry layout, then walks
 * the Config entries in order and puts column i of the row into widget i as plain text, a string
 * resource or a drawable resource. Ids, types and data share one index because rows were queried
 * with the Config's own column list. When a calculation is set, doCalculation evaluates it against
 * the same row and writes the text into the target TextView.
 */
package com.galtavio;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 
 * This class does the actual mapping between the DB and
 * the ListView widget
 *
 */
public class ListViewPopulatorAdapter extends ArrayAdapter<DataBundle>{

	//context of the activity
	private Context context;
	
	//The ID of the layout this adapter inflates
	private int customViewID;
	
	//Array of DataBundles containing all the data
	private ArrayList<DataBundle> rows;
	
	//Config object created in {@link ListViewPopulator}
	private Config config;
	
	/**
	 * data must not be null, since its size is logged at once.
	 */
	public ListViewPopulatorAdapter(Context context, int customViewID, ArrayList<DataBundle> data, Config config){
		super(context, customViewID, data);
		this.context = context;
		this.customViewID = customViewID;
		this.rows = data;
		this.config = config;
		Log.d(ListViewPopulator.tag, "got "+data.size()+" items");
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new layout is inflated for every row, with no parent attached.
		View inflatedView = inflater.inflate(customViewID, null);
		
		// Index i ties the widget id, the data type and data[i] together, since the row was
		// fetched with getColumns in the same order.
		for(int i=0; i < config.getColumns().length ;i++){
			
			View v = inflatedView.findViewById(config.getID(i));
			// findViewById gives null when the entry layout has no view with this id, and that
			// entry is then only logged.
			if(v != null){
				String content = rows.get(position).data[i];
				
				int dataType = config.getType(i);
				
				if(dataType == ListViewPopulator.DATA_TYPE_TEXT){
					// Any TextView is filled, subclasses such as EditText included.
					if(v instanceof TextView){
						TextView tv = (TextView)v;
						tv.setText(content);
					} else {
						Log.w(ListViewPopulator.tag, "LVP Cannot populate this type of widget with text");
					}
				} else if(dataType == ListViewPopulator.DATA_TYPE_RES_ID_TEXT) {
					// The column holds a string resource id as decimal text, so a non-numeric
					// value makes parseInt throw before the widget type is checked.
					String textData = context.getResources().getString(Integer.parseInt(content));
					if(v instanceof TextView){
						TextView tv = (TextView)v;
						tv.setText(textData);
					} else {
						Log.w(ListViewPopulator.tag, "LVP Cannot populate this type of widget with a text resource id");
					}
				} else if(dataType == ListViewPopulator.DATA_TYPE_RES_ID_DRAWABLE) {
					// A drawable id aimed at a widget that is not an ImageView is skipped
					// without a log entry.
					int resourceID = Integer.parseInt(content);
					if(v instanceof ImageView){
						ImageView iv = (ImageView)v;
						iv.setImageResource(resourceID);
					}
				}
				
			} else {
				Log.w(ListViewPopulator.tag, "LVP is populating a dummy field id="+config.getID(i));
			}
		}
		
		// The flag is set by setCalculation, and the target id must then name a TextView in the
		// entry layout.
		if(config.isCalculationPresent){
			Calculation calculation = config.getCalculation();
			String output = doCalculation(calculation, rows.get(position));
			TextView v = inflatedView.findViewById(config.getCalculationTargetId());
			v.setText(output);
		}
		
		return inflatedView;
	}
	
	/**
	 * Resolves each side to a string, from a mapped column of the row, from a literal, or by
	 * recursing into a nested Calculation with the same row, then applies the operand to the two
	 * strings.
	 */
	private String doCalculation(Calculation calc, DataBundle payload){
		String leftValue = null;
		String rightValue = null;
		String finalValue = null;
		
		
		//Resolve the left hand side
		switch(calc.getLhs().getType()){
			case DB_COLUMN:
					// The column name must be one of the mapped columns; its mapping index matches
					// its position in data.
					leftValue = payload.data[config.getMappingIndex((String)calc.getLhs().getContent())];
				break;
			case NUMBER:
					leftValue = calc.getLhs().getContent() + "";
				break;
			case CALCULATION:
					leftValue = doCalculation((Calculation)calc.getLhs().getContent(), payload);
		}
		
		//Resolve the right hand side
		switch(calc.getRhs().getType()){
			case DB_COLUMN:
				rightValue = payload.data[config.getMappingIndex((String)calc.getRhs().getContent())];
				break;
			case NUMBER:
				rightValue = calc.getRhs().getContent() + "";
				break;
			case CALCULATION:
				rightValue = doCalculation((Calculation)calc.getRhs().getContent(), payload);
		}	
		
		//we now have both values we can perform the operantion
		switch(calc.getOperand()){
			case ADD :
					// A plain integer string, with optional leading minus, gets .0 appended before
					// parsing, so -12 becomes -12.0; 3 and 4.5 add to 7.5.
					finalValue = (Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) + Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case SUBTRACT :
					finalValue = (Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) - Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case MULTIPLY :
					finalValue = (Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) * Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case DIVIDE :
					finalValue = (Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) / Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case CONCAT :
					// The raw strings are joined, so 3 and 4 give 34.
					finalValue = leftValue + rightValue;
				break;
			case ROOT :
					// Raises the left value to one over the right value, so 16 and 2 give 4.0.
					finalValue = Math.pow(Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")), 1/Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case POWER :
					finalValue = Math.pow(Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")), Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
			case MOD :
					// The double remainder keeps the sign of the left value, so -7 and 3 give
					// -1.0.
					finalValue = Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) % Double.parseDouble(rightValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0")) + "";
				break;
			case ROUND :
					// Only the left value is used, and Math.round returns a long, so 2.5 gives 3
					// with no decimal part.
					finalValue = Math.round(Double.parseDouble(leftValue.replaceAll("^(-{0,1})(\\d+)$", "$1$2.0"))) + "";
				break;
		}
		//We finished our calculation
		return finalValue;
	}

}
