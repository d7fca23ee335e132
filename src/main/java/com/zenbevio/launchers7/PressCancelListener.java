package com.zenbevio.launchers7;

/**
 * A view whose pending long press the DragLayer can cancel.
 */
interface PressCancelListener {
	void cancelPendingPress();
}
