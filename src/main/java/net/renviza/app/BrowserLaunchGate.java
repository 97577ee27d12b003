/*
 * One-shot latch: only the first claim() succeeds, and after cancel() no claim can.
 */
package net.renviza.app;

final class BrowserLaunchGate {
  private boolean resolved;

  synchronized boolean claim() {
    if (resolved) return false;
    resolved = true;
    return true;
  }

  synchronized boolean isResolved() {
    return resolved;
  }

  synchronized void cancel() {
    resolved = true;
  }
}
