package de.robv.android.xposed;

import android.os.Environment;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the Xposed framework's XSharedPreferences (the framework is not served here): reads
 * another app's preferences file, data/PACKAGE/shared_prefs/NAME.xml under the data folder, in
 * Android's format. A missing or unreadable file reads as empty.
 */
public final class XSharedPreferences {

	private final Map<String, String> values = new HashMap<String, String>();

	public XSharedPreferences(final String packageName, final String prefFileName) {
		final File file = new File(Environment.getDataDirectory(), "data" + File.separator + packageName + File.separator
				+ "shared_prefs" + File.separator + prefFileName + ".xml");
		try {
			final NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement()
					.getChildNodes();
			for (int i = 0; i < entries.getLength(); i++) {
				if (entries.item(i) instanceof Element) {
					final Element entry = (Element) entries.item(i);
					values.put(entry.getAttribute("name"), entry.hasAttribute("value") ? entry.getAttribute("value") : entry.getTextContent());
				}
			}
		} catch (Exception e) {
			values.clear();
		}
	}

	public boolean getBoolean(final String key, final boolean defValue) {
		final String value = values.get(key);
		// Any stored type parses here, a non-boolean entry giving false; Xposed throws
		// ClassCastException instead.
		return value == null ? defValue : Boolean.parseBoolean(value);
	}
}
