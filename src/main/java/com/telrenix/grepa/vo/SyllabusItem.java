/*
 * Immutable value that holds one syllabus section's title and content and travels between
 * components as a Parcelable.
 */
package com.telrenix.grepa.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One section of the exam syllabus: a title and its HTML content.
 */
public class SyllabusItem implements Parcelable {

	private final String title;
	private final String content;

	public SyllabusItem(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public static final Parcelable.Creator<SyllabusItem> CREATOR = new Parcelable.Creator<SyllabusItem>() {

		@Override
		public SyllabusItem createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the first string read becomes the title,
			// matching the order in which writeToParcel writes them.
			return new SyllabusItem(in.readString(), in.readString());
		}

		@Override
		public SyllabusItem[] newArray(int size) {
			return new SyllabusItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order, title then content, must stay in step with createFromParcel, because a
		// Parcel carries no field names.
		dest.writeString(title);
		dest.writeString(content);
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
