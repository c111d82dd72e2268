package app.ui.login;

/**
 * Class exposing authenticated user details to the UI.
 */
public class UserInfo {
  /**
   * Holds the display name of the logged-in user, as supplied by the login step.
   */
  public String userId;

  public UserInfo(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }
}
