// Stand-in for the drag-and-drop library's drag source (com.blahti.drag.DragSource): a view whose
// children can be dragged; handed to the drag listener when a drag starts. Written from its callers
// in com.lanrito.androidwebviewselection.
package com.blahti.drag;

public interface DragSource {
}
