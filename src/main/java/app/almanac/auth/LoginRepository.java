/*
 * Single shared entry point for login that forwards to a LoginDataSource and, when the result is a
 * Success, passes the user to setLoggedInUser before returning the result unchanged.
 */
package app.almanac.auth;

import app.almanac.auth.user.LoggedInUser;

/**
 * Class that requests authentication and user information from the data source.
 */

public class LoginRepository {

    private static volatile LoginRepository instance;

    private LoginDataSource dataSource;


    // private constructor : singleton access
    private LoginRepository( LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

   public static LoginRepository getInstance(LoginDataSource dataSource) {
        // Created lazily on the first call; later calls return the existing instance and ignore
        // their dataSource argument.
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    public Result<LoggedInUser> login(String username, String password) {
        // handle login
        Result<LoggedInUser> result = dataSource.login(username, password);
        if (result instanceof Result.Success) {
            setLoggedInUser(((Result.Success<LoggedInUser>) result).getData());
        }
        return result;
    }

    private void setLoggedInUser(LoggedInUser user) {

    }
}
