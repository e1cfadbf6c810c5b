/*
 * A ListView whose rows can be long-pressed into a floating bitmap copy that follows the finger up
 * and down in its own window. A long press draws the row into a bitmap, adds that bitmap as
 * floatView at the row's screen height and hides the row. While floatView is set, this view
 * consumes every touch: moves update the window's y, and release or cancel hand over to
 * removalListener. resetDragState clears floatView so normal touch handling comes back.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

final class DragableView extends ListView implements AdapterView.OnItemLongClickListener {
	interface OnViewRemovedListener {
		void onViewRemoved();
	}

	final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	final WindowManager.LayoutParams floatParams = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			PixelFormat.TRANSLUCENT);
	final RemovalListener removalListener = new ViewRemover(this);
	ImageView floatView;
	OnViewRemovedListener removedListener;

	DragableView(Context context) {
		super(context);
		// Top-left gravity makes floatParams.y an absolute screen offset, which matches both
		// getLocationOnScreen and getRawY.
		floatParams.gravity = Gravity.TOP | Gravity.LEFT;
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
		// The row must already be laid out, since a zero width or height makes createBitmap throw.
		Bitmap copy = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(copy));
		floatView = new ImageView(getContext());
		floatView.setImageBitmap(copy);
		int[] location = new int[2];
		row.getLocationOnScreen(location);
		floatParams.y = location[1];
		windowManager.addView(floatView, floatParams);
		row.setVisibility(INVISIBLE);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (floatView == null) {
			// Without a drag in progress the list scrolls and clicks as usual.
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Raw y is in screen coordinates, so a move to y 80 puts the copy's top at 80.
			floatParams.y = (int) event.getRawY();
			windowManager.updateViewLayout(floatView, floatParams);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			removalListener.onRemove();
		}
		return true;
	}

	void resetDragState() {
		floatView = null;
	}
}
