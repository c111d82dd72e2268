/*
 * A ViewModel with no state or behavior of its own.
 */
package app.ui.alarm;

import androidx.lifecycle.ViewModel;

public class AlarmViewModel extends ViewModel {

  public AlarmViewModel() {

  }
}
