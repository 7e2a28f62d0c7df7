/*
 * Declares the single callback used to cancel initialization that is still pending.
 */
package com.brivira.actitens.core.programs.interfaces;

public interface CancelableInitialization {
  void cancelPendingInitialization();
}
