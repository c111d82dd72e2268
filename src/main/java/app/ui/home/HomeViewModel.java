package app.ui.home;

import c.m.o;
import androidx.lifecycle.ViewModel;

/**
 * Holds the fixed home screen text, which is set once at construction.
 */
public class HomeViewModel extends ViewModel {

  public o<String> text;

  public HomeViewModel() {
    text = new o<>();
    text.j("This is home fragment");
  }
}
