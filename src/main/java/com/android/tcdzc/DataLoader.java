/*
 * Turns a row-based XML stream into an XmlData table: each row element becomes one int array
 * holding its attribute values in document order.
 */
package com.android.tcdzc;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/*
 * 读取 res/raw/output*.xml：每个 row 元素的属性依次为一行的各列
 */
public class DataLoader {

	public XmlData loadData(InputStream is) {
		XmlData data = new XmlData();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("row")) {
					int[] row = new int[parser.getAttributeCount()];
					for (int i = 0; i < row.length; i++) {
						// A non-numeric attribute throws and ends the loop; the rows added before
						// it stay in the returned data.
						row[i] = Integer.parseInt(parser.getAttributeValue(i));
					}
					data.addRow(row);
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
