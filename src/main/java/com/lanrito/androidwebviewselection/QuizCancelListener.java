/*
 * When the button it is attached to is clicked, it prints one line to standard output and changes
 * nothing else. The stored jsInterface is not read.
 */
package com.lanrito.androidwebviewselection;

import android.content.DialogInterface;

class QuizCancelListener implements DialogInterface.OnClickListener {
    final MyJavaScriptInterface jsInterface;

    QuizCancelListener(MyJavaScriptInterface mjsi) {
        jsInterface = mjsi;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        System.out.println("clicked cancel ");
    }

}
