/*
 * Shows each WordDefinition as one row_word row holding only its word text. getView reuses
 * recycled rows and keeps each row's TextView in a ViewHolder stored as the row tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.telrenix.grepa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrenix.grepa.R;
import com.telrenix.grepa.vo.WordDefinition;

public class WordDefinitionAdapter extends ArrayAdapter<WordDefinition> {

	private Activity	context			= null;
	private WordDefinition[]	wordDefinitions		= null;

	public WordDefinitionAdapter(Activity context, WordDefinition[] wordDefinitions) {

		super(context, R.layout.row_word, wordDefinitions);

		this.context = context;
		this.wordDefinitions = wordDefinitions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder;

		if (row == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.row_word, parent, false);

			holder = new ViewHolder();
			holder.tvWord = (TextView) row.findViewById(R.id.text);

			row.setTag(holder);

		} else {

			holder = (ViewHolder) row.getTag();
		}

		// Reads from the array given to the constructor, so position must fall inside that array.
		WordDefinition wordDefinition = wordDefinitions[position];
		holder.tvWord.setText(wordDefinition.getWord());

		return row;
	}

	static class ViewHolder {
		TextView tvWord = null;
	}
}
