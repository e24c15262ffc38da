package com.lantemex.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an action's target that remembers its action.
 */
final class ActionReference<T> extends WeakReference<T> {
  /**
   * Held strongly, so the action is still reachable after the target is collected and this
   * reference is queued.
   */
  final ImageAction<T> action;

  ActionReference(ImageAction<T> action, T target, ReferenceQueue<? super T> queue) {
    super(target, queue);
    this.action = action;
  }
}
