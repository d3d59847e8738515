package com.soldelin.ikitab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;
import com.foound.widget.AmazingAdapter;
import com.soldelin.sdl.epub.NavPoint;

import java.util.ArrayList;

/**
 * Lists the search hits under their chapter titles: the first hit of each chapter carries the
 * chapter header, which the list also pins at its top while the chapter scrolls by.
 */
class SearchResultAdapter extends AmazingAdapter {

	final SearchActivity activity;
	ArrayList hits = new ArrayList();

	SearchResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return hits.size();
	}

	public Object getItem(int position) {
		return hits.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHit hit = (SearchHit) hits.get(position);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		if (position == 0 || ((SearchHit) hits.get(position - 1)).spineIndex != hit.spineIndex) {
			View header = LayoutInflater.from(activity).inflate(R.layout.table_item_header, row, false);
			configurePinnedHeader(header, position);
			row.addView(header);
		}
		TextView text = new TextView(activity);
		// -1 means no printed page marker follows the hit.
		text.setText(ArabicNormalizer.normalize(hit.title) + (hit.page == -1 ? "" : " \u0635 " + hit.page));
		row.addView(text);
		return row;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		SearchHit hit = (SearchHit) hits.get(position);
		String href = activity.chapterRepository.getItem(activity.bookRepository.getItemRef(hit.spineIndex).getIdRef()).getHref();
		NavPoint chapter = ((iKitabApp) activity.getApplication()).getTableOfContents().findNavPointByContent(href);
		((TextView) header).setText(ArabicNormalizer.normalize(chapter == null ? href : chapter.getLabel()));
	}
}
