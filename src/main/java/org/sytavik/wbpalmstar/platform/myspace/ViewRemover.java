/*
 * Removes the floating view from the window manager immediately and resets the drag state. It then
 * notifies the removed listener if one is set.
 */
package org.sytavik.wbpalmstar.platform.myspace;

final class ViewRemover implements RemovalListener {
	final DragableView view;

	ViewRemover(DragableView view) {
		this.view = view;
	}

	@Override
	public final void onRemove() {
		view.windowManager.removeViewImmediate(view.floatView);
		view.resetDragState();
		if (view.removedListener != null) {
			view.removedListener.onViewRemoved();
		}
	}
}
