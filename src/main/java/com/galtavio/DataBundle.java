/*
 * Holds one fetched row, its column values as strings in column order.
 */
package com.galtavio;

public class DataBundle{
		public String[] data;
}
