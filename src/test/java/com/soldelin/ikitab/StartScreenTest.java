/*
 * Checks that iKitab, launched with no signed-in user stored, stays open and shows the sign-in
 * form, comparing each label with its string resource. The app's service is not started here, so
 * the check covers only the first screen built from resources.
 */
package com.soldelin.ikitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.arabic.text.ArabicNormalizer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void withNoStoredUserTheSignInFormShows() {
        iKitab activity = Robolectric.buildActivity(iKitab.class).setup().get();

        // The launcher is expected to stay open here rather than finish and hand over to another
        // screen.
        assertFalse(activity.isFinishing());
        TextView prompt = activity.findViewById(R.id.signinPromptTV);
        // The screen shows its texts in Arabic presentation forms, so each resource string is
        // normalized the same way before it is compared; the raw resource text would not match.
        assertEquals(ArabicNormalizer.normalize(activity.getString(R.string.signin_prompt)), prompt.getText().toString());
        EditText email = activity.findViewById(R.id.emailET);
        EditText password = activity.findViewById(R.id.passwordET);
        assertEquals(ArabicNormalizer.normalize(activity.getString(R.string.email_placeholder)), email.getHint().toString());
        assertEquals(ArabicNormalizer.normalize(activity.getString(R.string.password_placeholder)), password.getHint().toString());
        Button signIn = activity.findViewById(R.id.signinBut);
        Button recover = activity.findViewById(R.id.recoverPassBut);
        assertEquals(ArabicNormalizer.normalize(activity.getString(R.string.signin)), signIn.getText().toString());
        assertEquals(ArabicNormalizer.normalize(activity.getString(R.string.recoverPass)), recover.getText().toString());
    }
}
