package app.ui.alarm;

import c.m.u;

/**
 * Holds no state; construction has no side effects.
 */
public class AlarmViewModel extends u {

  public AlarmViewModel() {

  }
}
