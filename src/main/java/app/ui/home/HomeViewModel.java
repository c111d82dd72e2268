/*
 * Exposes text as LiveData, set to a fixed string at construction for observers to show.
 */
package app.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

  public MutableLiveData<String> text;

  public HomeViewModel() {
    text = new MutableLiveData<>();
    text.setValue("This is home fragment");
  }
}
