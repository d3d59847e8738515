// Stand-in for the quick-action popup menu library (menu.popup.quickaction.QuickActionMenu): a row of
// titled items in a popup window shown above (or, without room, below) a rectangle of an anchor
// view; choosing an item tells the item listener and closes the menu, and closing it tells the
// dismiss listener. Written from its callers in com.lanrito.androidwebviewselection.
package menu.popup.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickActionMenu {

	/** Told which item was chosen: its position in the menu and its action id. */
	public interface OnActionItemClickListener {
		void onItemClick(QuickActionMenu source, int pos, int actionId);
	}

	private final Context context;

	private final LinearLayout track;

	private final PopupWindow window;

	private OnActionItemClickListener itemClickListener;

	private MenuDismissListener dismissListener;

	public QuickActionMenu(Context context) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.HORIZONTAL);
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0xEE333333));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null)
					dismissListener.onDismiss();
			}
		});
	}

	public void addActionItem(final ActionItem item) {
		final int pos = track.getChildCount();
		TextView button = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		button.setPadding(padding, padding, padding, padding);
		button.setTextColor(Color.WHITE);
		button.setText(item.getTitle());
		button.setClickable(true);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onItemClick(QuickActionMenu.this, pos, item.getActionId());
				dismiss();
			}
		});
		track.addView(button);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(MenuDismissListener listener) {
		dismissListener = listener;
	}

	/** Shows the menu centred over rect (in anchor's coordinates), above it when there is room. */
	public void show(View anchor, Rect rect) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		track.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = track.getMeasuredWidth();
		int height = track.getMeasuredHeight();
		int x = location[0] + rect.centerX() - width / 2;
		x = Math.max(0, Math.min(x, anchor.getRootView().getWidth() - width));
		int y = location[1] + rect.top - height;
		if (y < 0)
			y = location[1] + rect.bottom;
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
