package de.peldevel.apk.ownorientation;

/**
 * Swipe refresh action that reloads the log file view.
 */
class SectionRunnable implements Runnable {

  final SwipeRefreshListener owner;

  SectionRunnable(SwipeRefreshListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.logfile.startLoad();
  }
  
}
