// Stand-in for the outside Arabic text shaper the code calls (com.arabic.text.ArabicNormalizer, also
// named com.arabic.reshaper / com.text.arabic ArabicNormalizer, ArabicText and com.a.a.a_2): turns
// Arabic letters into their contextual presentation forms (isolated, initial, medial, final, and the
// lam-alef ligatures) for display, leaving all other text as it is. Hands the work on to
// android.icu.text.ArabicShaping. Written from its callers in this project.
package com.arabic.text;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicNormalizer {

	private static final ArabicShaping SHAPER = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
			| ArabicShaping.LENGTH_GROW_SHRINK | ArabicShaping.TEXT_DIRECTION_LOGICAL);

	/** The text with its Arabic letters shaped; null stays null. */
	public static String normalize(String text) {
		if (text == null)
			return null;
		try {
			return SHAPER.shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
