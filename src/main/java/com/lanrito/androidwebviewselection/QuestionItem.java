package com.lanrito.androidwebviewselection;

/**
 * One quiz question of the book: the page element id that reports it and the expected answer.
 */
class QuestionItem {
	private final String id;
	private final String answer;

	QuestionItem(String id, int lesson, int number, String answer) {
		this.id = id;
		this.answer = answer;
	}

	String getId() {
		return id;
	}

	String getAnswer() {
		return answer;
	}
}
