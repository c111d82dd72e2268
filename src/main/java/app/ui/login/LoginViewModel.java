/*
 * Validates login form input and performs login through LoginRepository, publishing results in two
 * LiveData that callers observe. loginDataChanged checks the username before the password, so each
 * FormState carries at most one error. login turns a Result.Success into a LoginResult holding the
 * user's display name, and any other result into the login_failed string id. Both use setValue, so
 * they run on the main thread, and login waits for the repository call.
 */
package app.ui.login;

import android.util.Patterns;

import androidx.lifecycle.LiveData;

import com.vallezo.fate.R;

import app.almanac.auth.LoginRepository;
import app.almanac.auth.Result;
import app.almanac.auth.user.LoggedInUser;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

  public MutableLiveData<FormState> formState = new MutableLiveData<>();
  public MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
  public LoginRepository loginRepository;

  public LoginViewModel(LoginRepository loginRepository) {
    this.loginRepository = loginRepository;
  }

  public LiveData<FormState> getFormState() {
    return formState;
  }

  public LiveData<LoginResult> getLoginResult() {
    return loginResult;
  }

  public void login(String username, String password) {
    Result<LoggedInUser> result = loginRepository.login(username, password);

    if (result instanceof Result.Success) {
      LoggedInUser data = ((Result.Success<LoggedInUser>) result).getData();
      loginResult.setValue(new LoginResult(new UserInfo(data.getDisplayName())));
    } else {
      loginResult.setValue(new LoginResult(R.string.login_failed));
    }
  }

  public void loginDataChanged(String username, String password) {
    // With "bob" and "abc" the username passes but the three-character password fails, giving only
    // invalid_password.
    if (!isUserNameValid(username)) {
      formState.setValue(new FormState(R.string.invalid_username, null));
    } else if (!isPasswordValid(password)) {
      formState.setValue(new FormState(null, R.string.invalid_password));
    } else {
      formState.setValue(new FormState(true));
    }
  }

  // Accepts a valid e-mail address or any non-blank name
  public final boolean isUserNameValid(String username) {
    if (username == null) {
      return false;
    }
    // Any "@" switches to full e-mail matching, so "bob@" fails.
    if (username.contains("@")) {
      return Patterns.EMAIL_ADDRESS.matcher(username).matches();
    } else {
      return !username.trim().isEmpty();
    }
  }

  // Valid when longer than five characters after trimming
  public final boolean isPasswordValid(String password) {
    return password != null && password.trim().length() > 5;
  }
}
