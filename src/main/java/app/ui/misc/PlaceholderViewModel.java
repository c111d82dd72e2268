package app.ui.misc;

import c.m.u;

/**
 * Holds no state; construction has no side effects.
 */
public class PlaceholderViewModel extends u {

  public PlaceholderViewModel() {

  }
}
