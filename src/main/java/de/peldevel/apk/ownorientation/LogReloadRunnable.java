/*
 * When run, starts the log load of the swipe listener's Logfile again.
 */
package de.peldevel.apk.ownorientation;

class LogReloadRunnable implements Runnable {

  final SwipeRefreshListener owner;

  LogReloadRunnable(SwipeRefreshListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.logfile.startLoad();
  }
  
}
