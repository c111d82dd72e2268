/*
 * Carries a UserInfo on success or a string-resource id on failure; each constructor leaves the
 * other field null.
 */
package app.ui.login;

/**
 * Authentication result : success (user details) or error message.
 */
public class LoginResult {
  public UserInfo user;
  public Integer errorMessage;

  public LoginResult(Integer errorMessage) {
    this.errorMessage = errorMessage;
  }

  public Integer getErrorMessage() {
    return errorMessage;
  }

  public UserInfo getUser() {
    return user;
  }

  public LoginResult(UserInfo user) {
    this.user = user;
  }
}
