/*
 * Called by DragableView when a dragged row is released or the touch is cancelled.
 */
package org.sytavik.wbpalmstar.platform.myspace;

interface RemovalListener {
	void onRemove();
}
