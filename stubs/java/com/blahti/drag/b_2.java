// Stand-in for the drag-and-drop library's drag listener (com.blahti.drag.b_2, "DragListener"): told
// when a drag starts and when it ends. Written from its callers in com.lanrito.androidwebviewselection.
package com.blahti.drag;

public interface b_2 {

	/** A drag started: the source, the info object and the drag action given to the controller. */
	void a(c source, Object info, int action);

	/** The drag ended (the dragged view has its new position). */
	void a();
}
