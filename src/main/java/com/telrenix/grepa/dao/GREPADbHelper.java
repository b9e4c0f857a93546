/*
 * Creates the GREPA.db SQLite database by running SQL statements kept in the raw words XML
 * resource. onCreate parses that XML and runs the text of each statement element in order.
 * onUpgrade drops the words table and then runs onCreate again. With the version at 1, onUpgrade
 * runs only after the version constant is raised.
 */
package com.telrenix.grepa.dao;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telrenix.grepa.R;
import com.telrenix.grepa.util.ApplicationConstants;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GREPADbHelper extends SQLiteOpenHelper {

	private static final String TAG = GREPADbHelper.class.getSimpleName();

	private Context context = null;

	private static final String DATABASE_NAME = "GREPA.db";

	private static final int DATABASE_VERSION = 1;

	public GREPADbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		InputStream wordIs = null;
		// No failure is rethrown; each one is only logged. The database therefore still counts as
		// created even when only the statements before the failure ran.
		try {
			wordIs = context.getResources().openRawResource(R.raw.words);

			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(wordIs, null);

			NodeList statementList = doc.getElementsByTagName("statement");
			for (int i = 0; i < statementList.getLength(); i++) {
				// Each statement element must hold its SQL as its first child node; the text is
				// trimmed of surrounding whitespace before it runs.
				String query = statementList.item(i).getChildNodes().item(0).getNodeValue();
				db.execSQL(query.trim());
			}
		} catch (Resources.NotFoundException nfe) {
			Log.e(TAG, "NotFoundException while parsing words.xml");
			nfe.printStackTrace();
		} catch (DOMException dome) {
			Log.e(TAG, "DOMException while parsing words.xml");
			dome.printStackTrace();
		} catch (SQLException sqle) {
			Log.e(TAG, "SQLException while parsing words.xml");
			sqle.printStackTrace();
		} catch (ParserConfigurationException pce) {
			Log.e(TAG, "ParserConfigurationException while parsing words.xml");
			pce.printStackTrace();
		} catch (SAXException saxe) {
			Log.e(TAG, "SAXException while parsing words.xml");
			saxe.printStackTrace();
		} catch (IOException ioe) {
			Log.e(TAG, "IOException while parsing words.xml");
			ioe.printStackTrace();
		} finally {
			// The stream is closed on both the success path and the failure path.
			if (wordIs != null) {
				try {
					wordIs.close();
				} catch (IOException e) {
					Log.e(TAG, "Error closing the input stream of words.xml");
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.i(TAG, String.format("Upgrading database from %d to %d", oldVersion, newVersion));
		// The words table is dropped first so that onCreate can build it again.
		db.execSQL(ApplicationConstants.WordsTable.QUERY_DROP);
		onCreate(db);
	}
}
