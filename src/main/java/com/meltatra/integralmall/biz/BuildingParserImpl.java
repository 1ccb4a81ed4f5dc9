/*
 * Turns an XML stream into BuildingLocation objects with Android's pull parser. It keeps the
 * address, contact name and phone, and steps past the other known child tags. A buildingLocation
 * start tag opens an object, the child tags fill it, and the matching end tag appends it to the
 * list.
 */
package com.meltatra.integralmall.biz;

import android.util.Xml;

import com.meltatra.integralmall.domain.BuildingLocation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class BuildingParserImpl implements IBuildingParser {

	@Override
	public List<BuildingLocation> parse(InputStream is) throws Exception {
		// Created on START_DOCUMENT, which the parser reports first, so the list exists before any
		// end tag adds to it.
		List<BuildingLocation> list = null;
		BuildingLocation buildingLocatin = null;

		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式

		int event = pullParser.getEventType(); // 获取初始的事件类型

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<BuildingLocation>();
				break;

			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("buildingLocation")) {
					buildingLocatin = new BuildingLocation();
				} else if (pullParser.getName().equals("address")){
					// One step moves from the start tag to its text, so for <address>X</address>
					// getText gives X. The loop's next() then lands on the address end tag, which
					// is ignored.
					event = pullParser.next(); // 让解析器指向下一个元素
					buildingLocatin.address = pullParser.getText();
				} else if (pullParser.getName().equals("authen")) {
					// Tags with no matching BuildingLocation field are stepped past the same way,
					// and their text is dropped.
					event = pullParser.next(); // 让解析器指向下一个元素
				} else if (pullParser.getName().equals("buildingId")) {
					event = pullParser.next(); // 让解析器指向下一个元素
				} else if (pullParser.getName().equals("contactName")) {
					event = pullParser.next(); // 让解析器指向下一个元素
					buildingLocatin.contactName = pullParser.getText();
				} else if (pullParser.getName().equals("contactTel")) {
					event = pullParser.next(); // 让解析器指向下一个元素
					buildingLocatin.contactTel = pullParser.getText();
				} else if (pullParser.getName().equals("isDefault")) {
					event = pullParser.next(); // 让解析器指向下一个元素
				} else if (pullParser.getName().equals("location")) {
					event = pullParser.next(); // 让解析器指向下一个元素
				} else if (pullParser.getName().equals("projectId")) {
					event = pullParser.next(); // 让解析器指向下一个元素
				} else if (pullParser.getName().equals("projectName")) {
					event = pullParser.next(); // 让解析器指向下一个元素
				}
				break;

			case XmlPullParser.END_TAG:
				// Each closing buildingLocation tag appends exactly one entry, in document order.
				if (pullParser.getName().equals("buildingLocation")) {
					list.add(buildingLocatin);
			         buildingLocatin = null; 
				}
				break;
			}

			event = pullParser.next();
		}

		return list;
	}

	@Override
	public String serialize(List<BuildingLocation> books) throws Exception {

		return null;
	}
}
