package app.ui.login;

import app.almanac.auth.LoginDataSource;
import app.almanac.auth.LoginRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
public class LoginViewModelFactory implements ViewModelProvider.Factory {

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // This also accepts any supertype of LoginViewModel. Each call builds a new LoginDataSource
    // and passes it to LoginRepository.getInstance.
    if (modelClass.isAssignableFrom(LoginViewModel.class)) {
      return (T) new LoginViewModel(LoginRepository.getInstance(new LoginDataSource()));
    } else {
      // Any class this factory does not handle is rejected.
      throw new IllegalArgumentException("Unknown ViewModel class");
    }
  }
}
