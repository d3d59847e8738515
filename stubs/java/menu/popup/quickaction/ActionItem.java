// Stand-in for the quick-action popup menu library's item (menu.popup.quickaction.ActionItem): a
// title and the id handed to the item listener when it is chosen. Written from its callers in
// com.lanrito.androidwebviewselection.
package menu.popup.quickaction;

public class ActionItem {

	private String title;

	private int actionId;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public int getActionId() {
		return actionId;
	}
}
