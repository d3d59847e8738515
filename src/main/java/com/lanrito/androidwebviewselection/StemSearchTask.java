/*
 * Finds dictionary entries for the word selected in popoverMenu's webView and hands them back to
 * that view for display. A single result list is threaded through every tier, and each later
 * lookup replaces it, so whatever the last lookup returned is what gets shown. Stems made while
 * stripping suffixes are recorded in the nine-slot select array and reused by the final prefix
 * pass. The list then goes to showAnswerList on screen sizes 3 and 4. On other sizes it is turned
 * into HTML for delegate.onDefineWord.
 */
package com.lanrito.androidwebviewselection;

import com.soldedor.DictionaryEntry;

import java.util.ArrayList;

/**
 * Looks up popoverMenu.webView.selectedWord and, when nothing matches, retries with affixes cut off. The
 * order is suffix tiers of 1 to 6 characters, then prefix tiers of 1 to 4 characters, then the
 * prefix tiers again on each stem a suffix tier produced. The first lookup that returns entries
 * ends the search.
 */
class StemSearchTask implements Runnable {

    /**
     * Gives access to the webView whose selectedWord, currentRect, screenSize and delegate are
     * used. run reads them when it executes, not when the task is created.
     */
    final PopoverMenuListener popoverMenu;

    /**
     * Only stores the listener; no lookup happens until run is called.
     */
    StemSearchTask(PopoverMenuListener inst) {
        this.popoverMenu = inst;
    }

    @Override
    public void run() {
        // The first lookup uses the selected word unchanged. A non-empty result skips every
        // stripping tier below and goes straight to display.
        ArrayList list = popoverMenu.webView.lookupWords(popoverMenu.webView.selectedWord);

        // Prefix tables by cut length: prefixArray1 entries cut 4 characters, prefixArray2 cut 3,
        // prefixArray3 cut 2 and prefixArray4 cut 1. They are tried from prefixArray4 up to
        // prefixArray1, so the shortest cut comes first.
        String[] prefixArray1 = new String[]{"ولسا", "ولسي", "ولست", "ولسن", "وفسا", "وفسي", "وفست", "وفسن", "وفلي", "وفلا", "وفلت", "وفلن"};
        String[] prefixArray2 = new String[]{"وسل", "وسي", "وسن", "وست", "فسا", "فسي", "فسن", "فست", "فلي", "فلت", "فلن", "فلا", "لسا", "لسي", "لسن", "لست", "وفب"};
        String[] prefixArray3 = new String[]{"فب", "ست", "سي", "سن", "سا", "وا", "وي", "ون", "وت", "وك", "وب", "ول", "فا", "فن", "فت", "في", "لن", "لت", "لي", "لا"};
        String[] prefixArray4 = new String[]{"ا", "و", "ي", "ن", "ت", "ك", "ف", "ل", "ب"};
        // stems left after removing a suffix, searched again for prefixes at the end
        String[] select = new String[]{"", "", "", "", "", "", "", "", ""};
        // Suffix tables by cut length: suffixArray10 cuts 1 character, suffixArray9 cuts 2,
        // suffixArray8 cuts 3, suffixArray7 cuts 4, suffixArray6 cuts 5 and suffixArray5 cuts 6,
        // tried in that order. The cut depends only on the table, not on which entry in it
        // matched.
        String[] suffixArray5 = new String[]{"تموها", "تماها", "ـتماها", "ـتماها"};
        String[] suffixArray6 = new String[]{"تاهما", "تاكما", "تماهم", "تماها", "تماهن", "تموها", "تموهن", "تموهم", "تنهما", "ناهما", "ونهما", "انكما", "انهما", "ينهما", "تماني", "تمانا", "تموني", "تمونل", "ناكما", "ونكما", "اتكما", "اتهما"};
        String[] suffixArray7 = new String[]{"تننا", "تنني", "تنهم", "تنها", "تنهن", "ناهم", "ناكم", "ناها", "ناكن", "ناهن", "انني", "اننا", "انكم", "انكن", "انهم", "انهن", "ونني", "وننا", "ونكم", "ونكن", "ونهم", "ونها", "ونهن", "يهما", "ينني", "يننا", "ينهم", "تهما", "تكما", "اهما", "اكما", "تاهم", "تاها", "تاهن", "تاكم", "تاكن", "تاني", "تانا", "وهما", "وكما", "تماه", "تموه", "نهما", "نكما", "اتنا", "اتكم", "اتكن", "اتها", "اتهن"};
        String[] suffixArray8 = new String[]{"تنه", "ناه", "ناك", "انك", "انه", "ونك", "ونه", "ينه", "ينا", "يني", "يهم", "يها", "يهن", "هما", "كما", "تما", "تهم", "تها", "تهن", "تكم", "تكن", "تاه", "تاك", "اهم", "اها", "اهن", "اكم", "اكن", "ونا", "وني", "وكم", "وكن", "وهم", "وهن", "وها", "نهم", "نهن", "نها", "نكم", "نكن", "ننا", "نني", "تنا", "تني", "اته", "اتك", "اتي", };
        String[] suffixArray9 = new String[]{"هم", "ها", "هن", "كم", "كن", "تم", "تن", "وا", "تا", "ته", "تك", "اه", "اك", "وه", "وك", "نه", "نك", "ان", "ني", "يه", "ين", "ات", "ون", "نا", "ات", "ؤه", "ئه"};
        String[] suffixArray10 = new String[]{"ت", "ة", "ه", "ن", "ك", "ا", "ي"};

        if (list.isEmpty()) {// if not found
            System.out.println("list is empty");
            // Matching uses this normalized form, but every cut is taken from the raw selectedWord.
            String normalized = popoverMenu.webView.normalizeArabic(popoverMenu.webView.selectedWord);
            // An empty suffixFound means no table entry matched in the current tier. Each tier
            // resets suffixFound and wordToTry before scanning, so a stem from a failed tier never
            // carries into the next.
            String suffixFound = "";
            String wordToTry = "";
            // checking for suffix Start
            for (int p = 0; p < suffixArray10.length; p++) {
                // The test is endsWith, so an entry counts only at the end of the word.
                if (normalized.endsWith(suffixArray10[p])) {
                    // Example: with a 5-character selectedWord the first 4 characters are kept.
                    suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 1);
                    System.out.println("selectedsuf1: " + suffixFound);
                    select[0] = suffixFound; // to check that we got the suffix
                    // The first matching entry in table order wins, so at most one plain stem is
                    // looked up per tier, even when several entries end the word.
                    break;
                }
            }
            // Guarded by length because a one-character word equal to a table entry leaves an
            // empty stem. That empty stem is handled as no match and falls through to the next
            // tier.
            if (suffixFound.length() != 0) {//if found try searching the word without suffix
                list = popoverMenu.webView.lookupWords(suffixFound);
            }
            // The next tier runs when no entry matched or the stem lookup came back empty; the
            // same test chains every tier below.
            if (suffixFound.length() == 0 || list.isEmpty()) {// if not found
                System.out.println("checking suffix 2 ");
                suffixFound = "";
                wordToTry = "";
                for (int p = 0; p < suffixArray9.length; p++) {
                    if (normalized.endsWith(suffixArray9[p])) {
                        // Example: a 6-character word leaves a 4-character stem in select[1].
                        suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 2);
                        System.out.println("selectedsuf2: " + suffixFound);
                        select[1] = suffixFound;
                        if (suffixArray9[p].equals("نه") || suffixArray9[p].equals("ات")) {
                            wordToTry = suffixFound + "\ufe93";
                            select[2] = wordToTry;
                            list = popoverMenu.webView.lookupWords(wordToTry);
                        }
                        break;
                    }
                }
                if (suffixFound.length() != 0 && list.isEmpty()) {//if found try searching the word without suffix
                    list = popoverMenu.webView.lookupWords(suffixFound);
                }
                if (suffixFound.length() == 0 || list.isEmpty()) {// if not found
                    System.out.println("checking suffix 3 ");
                    suffixFound = "";
                    wordToTry = "";
                    for (int p = 0; p < suffixArray8.length; p++) {
                        if (normalized.endsWith(suffixArray8[p])) {
                            // Example: a 7-character selectedWord leaves a 4-character stem in
                            // select[3].
                            suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 3);
                            System.out.println("selectedsuf3: " + suffixFound);
                            select[3] = suffixFound; // to check that we got the suffix
                            if (suffixArray8[p].equals("تها") || suffixArray8[p].equals("تهم") || suffixArray8[p].equals("تهن")) {
                                wordToTry = suffixFound + "\ufe93";
                                select[4] = wordToTry;
                                list = popoverMenu.webView.lookupWords(wordToTry);
                            }
                            break;
                        }

                    }
                    // Same order as tier 2: the variant first, then the plain 3-character-cut stem
                    // only if list is still empty.
                    if (suffixFound.length() != 0 && list.isEmpty()) {// if found try searching the word without suffix
                        list = popoverMenu.webView.lookupWords(suffixFound);
                    }
                    if (suffixFound.length() == 0 || list.isEmpty()) {// if not found
                        System.out.println("checking suffix 4 ");
                        suffixFound = "";
                        wordToTry = "";
                        for (int p = 0; p < suffixArray7.length; p++) {
                            if (normalized.endsWith(suffixArray7[p])) {
                                // Example: an 8-character word leaves a 4-character stem in
                                // select[5].
                                suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 4);
                                System.out.println("selectedsuf3: " + suffixFound);
                                select[5] = suffixFound; // to check that we got the suffix

                                if (suffixArray7[p].equals("تهما")) {
                                    wordToTry = suffixFound + "\ufe93";
                                    select[6] = wordToTry;
                                    list = popoverMenu.webView.lookupWords(wordToTry);
                                }
                                break;
                            }
                        }
                        if (suffixFound.length() != 0 && list.isEmpty()) {// if found try searching the word without suffix
                            // The plain 4-character-cut stem is tried only if the variant was not
                            // tried or found nothing.
                            list = popoverMenu.webView.lookupWords(suffixFound);
                        }
                        if (suffixFound.length() == 0 || list.isEmpty()) {// if not found
                            System.out.println("checking suffix 5 ");
                            System.out.println("selected " + popoverMenu.webView.selectedWord);
                            suffixFound = "";
                            wordToTry = "";
                            for (int p = 0; p < suffixArray6.length; p++) {
                                if (normalized.endsWith(suffixArray6[p])) {
                                    suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 5);
                                    System.out.println("selectedsuf5: " + suffixFound);
                                    select[7] = suffixFound; // to check that we got the suffix
                                    break;
                                }
                            }
                            // Unlike tiers 2 to 4, this lookup has no list.isEmpty() guard, since
                            // no variant lookup can have filled list in this tier.
                            if (suffixFound.length() != 0) {// try searching for word again with suffix removed
                                list = popoverMenu.webView.lookupWords(suffixFound);
                            }
                            if (suffixFound.length() == 0 || list.isEmpty()) {// if not found
                                System.out.println("checking suffix 6 ");
                                suffixFound = "";
                                for (int p = 0; p < suffixArray5.length; p++) {
                                    if (normalized.endsWith(suffixArray5[p]) && popoverMenu.webView.selectedWord.length() >= 6) {
                                        // Cuts six characters. A selectedWord shorter than that is
                                        // skipped.
                                        suffixFound = popoverMenu.webView.selectedWord.substring(0, popoverMenu.webView.selectedWord.length() - 6);
                                        // select[8] is written only when the length test passed,
                                        // so it stays empty for words under six characters.
                                        select[8] = suffixFound; // to check that we got the suffix
                                        break;
                                    }
                                }
                                if (suffixFound.length() != 0) {// if found search for word without suffix
                                    list = popoverMenu.webView.lookupWords(suffixFound);
                                }
                                // Reached only when all six suffix tiers failed to produce
                                // entries.
                                if (suffixFound.length() == 0 || list.isEmpty()) {// if not found checking prefix
                                    System.out.println("checking prefix 1 ");
                                    // An empty selectedPref means no prefix entry matched in the
                                    // current tier.
                                    String selectedPref = "";

                                    // The prefix tiers start again from the full selectedWord, not from
                                    // any suffix stem.
                                    for (int p = 0; p < prefixArray4.length; p++) {
                                        if (normalized.startsWith(prefixArray4[p])) {
                                            // Drops the first character. A one-character word
                                            // gives an empty string, which the check below treats
                                            // as no match.
                                            selectedPref = popoverMenu.webView.selectedWord.substring(1, popoverMenu.webView.selectedWord.length());
                                            break;
                                        }
                                    }
                                    // Lookup for the 1-character cut; an empty result leads to the
                                    // 2-character prefix tier.
                                    if (selectedPref.length() != 0) {// if found search for word with new ID
                                        list = popoverMenu.webView.lookupWords(selectedPref);
                                    }
                                    // The next prefix tier runs on no match or an empty lookup, as
                                    // in the suffix chain.
                                    if (selectedPref.length() == 0 || list.isEmpty()) {// if not found
                                        System.out.println("checking prefix 2 ");
                                        selectedPref = "";

                                        for (int p = 0; p < prefixArray3.length; p++) {
                                            if (normalized.startsWith(prefixArray3[p])) {
                                                // Example: a 6-character selectedWord keeps its last 4
                                                // characters.
                                                selectedPref = popoverMenu.webView.selectedWord.substring(2, popoverMenu.webView.selectedWord.length());
                                                System.out.println("checking prefix 2 selectedPref " + selectedPref);
                                                break;
                                            }
                                        }
                                        if (selectedPref.length() != 0) { // if found search for word with new ID
                                            list = popoverMenu.webView.lookupWords(selectedPref);
                                        }
                                        if (selectedPref.length() == 0 || list.isEmpty()) { // if not found
                                            System.out.println("checking prefix 3 ");
                                            selectedPref = "";
                                            for (int p = 0; p < prefixArray2.length; p++) {
                                                if (normalized.startsWith(prefixArray2[p])) {
                                                    // Example: a 7-character word keeps its last 4
                                                    // characters.
                                                    selectedPref = popoverMenu.webView.selectedWord.substring(3, popoverMenu.webView.selectedWord.length());
                                                    break;
                                                }
                                            }
                                            // A 3-character word leaves an empty string here and
                                            // is not looked up.
                                            if (selectedPref.length() != 0) {// if found search for word with new ID
                                                list = popoverMenu.webView.lookupWords(selectedPref);
                                            }
                                            if (selectedPref.length() == 0 || list.isEmpty()) { // if not found
                                                System.out.println("checking prefix 4 ");
                                                selectedPref = "";
                                                for (int p = 0; p < prefixArray1.length; p++) {
                                                    if (normalized.startsWith(prefixArray1[p])) {
                                                        // Example: a 9-character word keeps its last 5
                                                        // characters.
                                                        selectedPref = popoverMenu.webView.selectedWord.substring(4, popoverMenu.webView.selectedWord.length());
                                                        break;
                                                    }
                                                }
                                                if (selectedPref.length() != 0) {// if found search for word with new ID
                                                    list = popoverMenu.webView.lookupWords(selectedPref);
                                                }
                                                if (selectedPref.length() == 0 || list.isEmpty()) { // checking for prefix in other stringsWithoutSuffix
                                                    // True only when no lookup so far has returned
                                                    // entries, which gates the pass over the stored
                                                    // suffix stems.
                                                    if (list.isEmpty()) {

                                                        String stringsWithoutSuffix;
                                                        for (int i = 0; i < select.length; i++) {
                                                            stringsWithoutSuffix = select[i];
                                                            System.out.println("stringsWithoutSuffix " + stringsWithoutSuffix);
                                                            // Matching uses the normalized stem, while the cuts
                                                            // below are taken from the raw select[i], the same
                                                            // split as for the full word.
                                                            String compare1 = popoverMenu.webView.normalizeArabic(stringsWithoutSuffix);
                                                            String selectedPref1 = "";
                                                            System.out.println("compare1 " + compare1);
                                                            for (int k = 0; k < prefixArray4.length; k++) {
                                                                System.out.println("compare1.indexOf(prefixArray1[i]) > 0 " + compare1.indexOf(prefixArray4[k]));
                                                                if (compare1.startsWith(prefixArray4[k])) {
                                                                    // Example: a 4-character stem from select[3] keeps
                                                                    // its last 3 characters.
                                                                    selectedPref1 = select[i].substring(1, select[i].length());

                                                                    System.out.println("selectedPref1 after suffix: " + selectedPref1);
                                                                    break;
                                                                }
                                                            }
                                                            // The list.isEmpty() guard keeps the first hit. Once
                                                            // any lookup in this pass returns entries, later
                                                            // stems and tiers are still scanned, but no further
                                                            // lookup runs and list is not replaced.
                                                            if (selectedPref1.length() != 0 && list.isEmpty()) {
                                                                list = popoverMenu.webView.lookupWords(selectedPref1);
                                                            }
                                                            // Tiers 2 to 4 run for a stem only when tier 1 did
                                                            // not match it or found nothing. After tier 4 the
                                                            // loop moves on to the next slot.
                                                            if (selectedPref1.length() == 0 || list.isEmpty()) {
                                                                System.out.println("checking prefix 2 ");
                                                                selectedPref1 = "";

                                                                for (int p = 0; p < prefixArray3.length; p++) {
                                                                    if (compare1.startsWith(prefixArray3[p])) {
                                                                        // Example: a 4-character stem keeps its last 2
                                                                        // characters.
                                                                        selectedPref1 = select[i].substring(2, select[i].length());
                                                                        System.out.println("selectedPref2 after suffix: " + selectedPref1);
                                                                        break;
                                                                    }
                                                                }
                                                                if (selectedPref1.length() != 0 && list.isEmpty()) {
                                                                    // Looked up only while list is still empty, so an
                                                                    // earlier hit in this pass survives.
                                                                    list = popoverMenu.webView.lookupWords(selectedPref1);
                                                                }
                                                                if (selectedPref1.length() == 0 || list.isEmpty()) {
                                                                    System.out.println("checking prefix 3 ");
                                                                    selectedPref1 = "";

                                                                    for (int p = 0; p < prefixArray2.length; p++) {
                                                                        if (compare1.startsWith(prefixArray2[p])) {
                                                                            // Cuts 3 characters from the stored stem. A
                                                                            // 3-character stem becomes empty and is not looked
                                                                            // up.
                                                                            selectedPref1 = select[i].substring(3, select[i].length());
                                                                            System.out.println("selectedPref3 after suffix: " + selectedPref1);
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (selectedPref1.length() != 0 && list.isEmpty()) {
                                                                        list = popoverMenu.webView.lookupWords(selectedPref1);
                                                                    }
                                                                    if (selectedPref1.length() == 0 || list.isEmpty()) {
                                                                        System.out.println("checking prefix 4 ");
                                                                        selectedPref1 = "";

                                                                        for (int p = 0; p < prefixArray1.length; p++) {
                                                                            if (compare1.startsWith(prefixArray1[p])) {
                                                                                // Cuts 4 characters, so a 6-character stem keeps 2.
                                                                                selectedPref1 = select[i].substring(4, select[i].length());
                                                                                System.out.println("selectedPref4 after suffix: " + selectedPref1);
                                                                                break;
                                                                            }
                                                                        }
                                                                        if (selectedPref1.length() != 0 && list.isEmpty()) {
                                                                            list = popoverMenu.webView.lookupWords(selectedPref1);
                                                                        }
                                                                        if (selectedPref1.length() != 0 && list.isEmpty()) {

                                                                        }

                                                                    }

                                                                }

                                                            }
                                                        }
                                                    }

                                                }
                                            }

                                        }

                                    }
                                    //end of prefix search

                                }
                            }
                        }
                    }
                }
            }
        }
        //end of suffix
        boolean found = false;
        // html collects one paragraph per entry and is used only on the normal and small screen
        // branch.
        String html = "";
        if (popoverMenu.webView.screenSize == 3 || popoverMenu.webView.screenSize == 4) { // large or extra large screens
            // On screen sizes 3 and 4 the list is passed as it is, even when empty. No HTML is
            // built on this branch and the delegate is not called.
            popoverMenu.webView.showAnswerList(popoverMenu.webView.selectedWord, list, popoverMenu.webView.currentRect);
        } else { // Normal , small
            // found records whether list had entries before the loop below empties it.
            if (list.isEmpty()) {
                found = false;

            } else {
                found = true;
            }

            // Entries are taken from the front and removed, so they appear in list order and list
            // ends empty.
            while (!list.isEmpty()) {
                DictionaryEntry inst = (DictionaryEntry) list.get(0);
                String key = inst.getTerm();
                String value = inst.getDefinition();
                // Each entry becomes one paragraph: the term in bold at font size 6, followed by a
                // colon, then the definition in italics at font size 5, both inserted as returned.
                html +=
                        "<p><b><font size='6'>" + key
                                + ": </font></b><i><font size='5'>"
                                + value + "</font></i></p>";
                list.remove(0);
            }

            // The third argument is true when nothing was found, and html is then an empty string.
            popoverMenu.webView.delegate.onDefineWord(popoverMenu.webView.selectedWord, html, !found);

        }

    }
}
