// Stand-in for the drag-and-drop library's drag listener (com.blahti.drag.DragListener): told when a
// drag starts and when it ends. Written from its callers in com.lanrito.androidwebviewselection.
package com.blahti.drag;

public interface DragListener {

	/** A drag started: the source, the info object and the drag action given to the controller. */
	void onDragStart(DragSource source, Object info, int action);

	/** The drag ended (the dragged view has its new position). */
	void onDragEnd();
}
