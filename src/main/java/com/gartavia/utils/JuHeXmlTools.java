package com.gartavia.utils;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools {

	/** The text of the first element named tag in the assets XML file, or null. */
	public static String readXmlMsg(Context context, String fileName, String tag) {
		try (InputStream in = context.getAssets().open(fileName)) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(tag);
			return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
		} catch (Exception e) {
			return null;
		}
	}
}
