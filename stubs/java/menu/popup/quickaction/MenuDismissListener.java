// Stand-in for the quick-action popup menu library's dismiss listener
// (menu.popup.quickaction.MenuDismissListener): told when the menu closes. Written from its callers
// in com.lanrito.androidwebviewselection.
package menu.popup.quickaction;

public interface MenuDismissListener {

	void onDismiss();
}
