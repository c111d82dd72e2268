/*
 * Holds either string-resource ids for username and password errors with dataValid false, or only
 * a validity flag with both errors null. LoginViewModel.loginDataChanged creates a new one on each
 * input change.
 */
package app.ui.login;

/**
 * Data validation state of the login form.
 */
public class FormState {
  public Integer usernameError;
  public Integer passwordError;

  public boolean dataValid;

  public FormState(Integer usernameError, Integer passwordError) {
    this.usernameError = usernameError;
    this.passwordError = passwordError;
    this.dataValid = false;
  }

  public FormState(boolean dataValid) {
    this.usernameError = null;
    this.passwordError = null;
    this.dataValid = dataValid;
  }

  public Integer getPasswordError() {
    return passwordError;
  }

  public Integer getUsernameError() {
    return usernameError;
  }

  public boolean isDataValid() {
    return dataValid;
  }
}
