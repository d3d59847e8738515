package reader.callback;

import com.soldelin.ikitab.BookRecord;
import com.soldelin.ikitab.ReadingPosition;
import com.soldelin.sdl.epub.Spine;

/**
 * What the reader screen offers its web view (BTWebView, its JavaScript bridge and the dictionary
 * lookup). BookReader implements it.
 */
public interface ReaderListener {

	void onDefineWord(String word, String definition, boolean noWord);

	void changeFontSize(int position);

	void loadSpineItemAtIndex(int spineIndex);

	void goToPage(int pageNumber);

	void startTimer();

	void showChapterPercent(int percent);

	void stopTimer();

	void hideControls();

	void showControls();

	ReadingPosition getReadingPosition();

	int getBookId();

	Spine getSpine();

	BookRecord getBookRecord();

	void countPageTurn();

	void incrementPageCounter();

	void decrementPageCounter();

	int getDisplayWidth();

	void onPageChanged(int page);

	void onPopoverDismissed();
}
