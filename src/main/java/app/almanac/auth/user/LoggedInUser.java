package app.almanac.auth.user;

/**
 * Data class that captures user information for logged in users.
 */
public class LoggedInUser {
    /**
     * Only the display name is kept, and getDisplayName returns it.
     */
    private String displayName;

    public LoggedInUser(String userId, String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
