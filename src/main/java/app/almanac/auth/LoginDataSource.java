/*
 * Produces a login result without checking the credentials: every call wraps a new LoggedInUser
 * with a random UUID and a fixed name in Result.Success.
 */
package app.almanac.auth;

import app.almanac.auth.user.LoggedInUser;

import java.io.IOException;
import java.util.UUID;

/**
 * Class that handles login and returns the logged-in user.
 */
public class LoginDataSource {

    public Result<LoggedInUser> login(String username, String password) {

        try {
            // TODO: handle loggedInUser authentication
            LoggedInUser fakeUser =
                    new LoggedInUser(
                            java.util.UUID.randomUUID().toString(),
                            "Jane Doe");
            return new Result.Success<>(fakeUser);
        } catch (Exception e) {
            // Any exception while building the user is returned as an Error wrapping an
            // IOException, never thrown.
            return new Result.Error(new IOException("Error logging in", e));
        }
    }


}
