/*
 * Checks a typed answer when a dialog button is clicked. It takes the EditText's text and finds
 * the QuestionItem in BTWebView.questions whose id equals webView.selectedText. It compares that
 * item's stored answer with the typed text and shows a custom-view toast reading Correct Answer!
 * or Incorrect Answer!. The view, both contexts and the selected id all come through
 * jsInterface.webView.
 */
package com.lanrito.androidwebviewselection;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelin.ikitab.R;

class AnswerCheckListener implements DialogInterface.OnClickListener {
    final MyJavaScriptInterface jsInterface;
    private final EditText input;

    AnswerCheckListener(MyJavaScriptInterface mjsi, EditText inpt) {
        jsInterface = mjsi;
        input = inpt;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String answer = input.getText().toString();
        System.out.println("clicked ok ");
        System.out.println("correct answer with id: " + jsInterface.webView.selectedText);
        View toast = ((LayoutInflater) jsInterface.webView.popoverContext.getSystemService("layout_inflater")).inflate(R.layout.toast_result, (ViewGroup) jsInterface.webView.findViewById(R.id.relativeLayout1));
        TextView text = (TextView) toast.findViewById(R.id.textView2);
        int b = 0;
        // check qstn in list
        for(b=0; b< BTWebView.questions.length; b++){ // get qstn from list
            QuestionItem ansCurrent = BTWebView.questions[b];
            if(ansCurrent.getId().equals(jsInterface.webView.selectedText)){ // we have found the correct question
                // The comparison is exact and case-sensitive, with no trimming, so a stored Paris
                // against a typed paris, or Paris with a trailing space, counts as incorrect.
                if(ansCurrent.getAnswer().equals(answer)){ // user's answer
                    System.out.println("correct answer !");
                    text.setText("Correct Answer!");
                }else{
                    System.out.println("incorrect answer !");
                    text.setText("Incorrect Answer!");
                }
                // The loop stops at the first question with a matching id. When none matches, the
                // toast is still shown and textView2 keeps whatever the layout gave it.
                break; // break the loop
            }

        }

        Toast toUi = new Toast(jsInterface.webView.appContext);
        toUi.setView(toast);
        toUi.show();
    }

}
