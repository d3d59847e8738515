package com.soldelin.ikitab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Two platform behaviours the app relies on that Robolectric's default shadows leave out; use with
 * {@code @Config(shadows = {PlatformShadows.ManagedDialogs.class, PlatformShadows.LegacyToast.class})}.
 */
public class PlatformShadows {

	/**
	 * Activity.showDialog as the platform runs it: a new dialog is created (its content view
	 * installed) before onPrepareDialog, and onPrepareDialog runs on every showing, not only the first.
	 */
	@Implements(Activity.class)
	public static class ManagedDialogs extends ShadowActivity {
		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
			Dialog dialog = dialogs.get(id);
			if (dialog == null) {
				dialog = ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onCreateDialog",
						ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
				if (dialog == null)
					return false;
				dialog.create();
				dialogs.put(id, dialog);
			}
			ReflectionHelpers.setField(this, "lastShownDialogId", id);
			ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onPrepareDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog),
					ClassParameter.from(Bundle.class, args));
			dialog.show();
			return true;
		}
	}

	/** Toast.makeText for apps targeting SDK 10: the toast has the default view, a LinearLayout holding the text. */
	@Implements(Toast.class)
	public static class LegacyToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = new Toast(context);
			toast.setDuration(duration);
			LinearLayout layout = new LinearLayout(context);
			TextView message = new TextView(context);
			message.setText(text);
			layout.addView(message);
			toast.setView(layout);
			ReflectionHelpers.setField(Shadow.extract(toast), "text", text.toString());
			return toast;
		}
	}
}
