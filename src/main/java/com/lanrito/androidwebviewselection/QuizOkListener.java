/*
 * On a button click, it reads the EditText's current text into a local and prints one line to
 * standard output.
 */
package com.lanrito.androidwebviewselection;

import android.content.DialogInterface;
import android.widget.EditText;

class QuizOkListener implements DialogInterface.OnClickListener {
    final MyJavaScriptInterface jsInterface;
    private final EditText input;

    QuizOkListener(MyJavaScriptInterface mjsi, EditText inpt) {
        jsInterface = mjsi;
        input = inpt;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // getText is read at click time, so it holds whatever the user typed before pressing the
        // button.
        String answerUser = input.getText().toString();
        System.out.println("clicked ok ");

    }

}
