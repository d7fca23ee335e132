/*
 * A frame layout that detects long presses on itself through a LongPressHelper and, on each touch
 * down, registers with the launcher's drag layer as its press-cancel listener. Once a long press
 * has fired, the next intercepted event cancels the helper and returns true, taking the gesture
 * away from the children. Up and cancel events clear any pending check.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class DraggableFrameLayout extends FrameLayout
  implements PressCancelListener
{
  private DragLayer dragLayer;
  private LongPressHelper longPressHelper;

  public DraggableFrameLayout(Context context)
  {
    super(context);
    longPressHelper = new LongPressHelper(this);
    // The context must be the Launcher activity, or this cast fails.
    dragLayer = ((Launcher)context).getDragLayer();
  }

  public void cancelLongPress()
  {
    super.cancelLongPress();
    longPressHelper.cancelLongPress();
  }

  public final void cancelPendingPress()
  {
    longPressHelper.cancelLongPress();
  }

  public int getDescendantFocusability()
  {
    // Children never receive focus, so the whole frame acts as a single target.
    return FOCUS_BLOCK_DESCENDANTS;
  }

  public boolean onInterceptTouchEvent(MotionEvent motionevent)
  {
    boolean flag = longPressHelper.hasPerformedLongPress();
    boolean flag1 = false;
    if(flag)
    {
      longPressHelper.cancelLongPress();
      flag1 = true;
    } else
    {
      switch(motionevent.getAction())
      {
      case MotionEvent.ACTION_MOVE:
      default:
        break;

      case MotionEvent.ACTION_DOWN:
        longPressHelper.postCheckForLongPress();
        dragLayer.setPressCancelListener(this);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        longPressHelper.cancelLongPress();
        break;
      }
    }
    return flag1;
  }

  /**
   * Returns false for every action, so touches are not consumed here; up and cancel only clear the
   * pending long press.
   */
  public boolean onTouchEvent(MotionEvent motionevent)
  {
    switch(motionevent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_MOVE:
    default:
      break;

    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      longPressHelper.cancelLongPress();
      return false;
    }
    return false;
  }
}
