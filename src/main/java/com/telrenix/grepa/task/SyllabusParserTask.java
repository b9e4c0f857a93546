/*
 * Reads the bundled syllabus XML on a background thread and hands the parsed sections to the
 * application when it is done. doInBackground builds one SyllabusItem per item element.
 * onPostExecute, which AsyncTask runs on the main thread, then stores the array through
 * setSyllabus, even when it is null.
 */
package com.telrenix.grepa.task;

import android.os.AsyncTask;
import android.util.Log;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.vo.SyllabusItem;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses raw/syllabus.xml off the UI thread. Each item element gives one SyllabusItem from the
 * text of its title and content elements, in document order; the result is handed to the
 * application.
 */
public class SyllabusParserTask extends AsyncTask<Void, Void, SyllabusItem[]> {

	private static final String TAG = SyllabusParserTask.class.getSimpleName();

	private GREPApplication application = null;

	public SyllabusParserTask(GREPApplication application) {
		super();
		this.application = application;
	}

	@Override
	protected SyllabusItem[] doInBackground(Void... params) {

		SyllabusItem[] syllabus = null;
		InputStream syllabusIs = null;
		try {
			syllabusIs = application.getResources().openRawResource(R.raw.syllabus);
			// Document.getElementsByTagName searches the whole tree, so item elements count
			// wherever they are nested, and they are taken in document order.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(syllabusIs);

			NodeList itemList = doc.getElementsByTagName("item");
			// The array is sized from the node count up front, so a file with no item elements
			// gives an empty array rather than null.
			SyllabusItem[] items = new SyllabusItem[itemList.getLength()];
			for (int i = 0; i < itemList.getLength(); i++) {
				Element item = (Element) itemList.item(i);
				// Only the first title and the first content inside each item are read, and trim
				// drops the whitespace that indentation leaves around the text. An item missing
				// either element throws, and the catch then leaves the whole result null.
				items[i] = new SyllabusItem(
						item.getElementsByTagName("title").item(0).getTextContent().trim(),
						item.getElementsByTagName("content").item(0).getTextContent().trim());
			}
			syllabus = items;
		} catch (Exception e) {
			// As with words.xml, a failure is only logged; the syllabus then stays unset.
			Log.e(TAG, "Exception while parsing syllabus.xml", e);
		} finally {
			// The stream is closed here so that it is released whether parsing succeeded or threw.
			if (syllabusIs != null) {
				try {
					syllabusIs.close();
				} catch (IOException e) {
					Log.e(TAG, "Error closing the input stream of syllabus.xml", e);
				}
			}
		}
		return syllabus;
	}

	@Override
	protected void onPostExecute(SyllabusItem[] result) {
		super.onPostExecute(result);
		// A null result from a failed parse is passed on as it is.
		application.setSyllabus(result);
	}
}
