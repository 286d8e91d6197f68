/*
 * A growable table of int rows, filled by DataLoader and read by column and row index.
 */
package com.android.tcdzc;

import java.util.Vector;

/*
 * 关卡数据：每行若干整数列
 */
public class XmlData {

	private Vector rows = new Vector();

	void addRow(int[] row) {
		rows.addElement(row);
	}

	/**  一列，每行一个值  */
	public int[] getIntDataArray(int col) {
		// An empty table gives an empty array.
		int[] data = new int[rows.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = getIntData(col, i);
		}
		return data;
	}

	public int getIntData(int col, int row) {
		// Throws when the row, or the column for that row, is out of range; rows may differ in
		// length.
		return ((int[]) rows.elementAt(row))[col];
	}
}
