package com.soldelin.ikitab;

/**
 * One occurrence of the searched text: the chapter (spine index) it is in, the printed page, a
 * snippet around it, and its offset as a fraction of the chapter text.
 */
class SearchHit {
	int spineIndex;
	int page;
	String title;
	double percent;
}
