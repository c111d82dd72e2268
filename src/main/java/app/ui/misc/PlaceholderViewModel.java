/*
 * A ViewModel with no fields or behavior beyond the defaults.
 */
package app.ui.misc;

import androidx.lifecycle.ViewModel;

public class PlaceholderViewModel extends ViewModel {

  public PlaceholderViewModel() {

  }
}
