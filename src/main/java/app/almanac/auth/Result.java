package app.almanac.auth;

/**
 * A generic class that holds a result success w/ data or an error exception.
 */
@SuppressWarnings("rawtypes")
public class Result<T> {
    // hide the private constructor to limit subclass types (Success, Error)
    private Result() {
    }

    @Override
    public String toString() {
        // Prints Success[data=...] or Error[exception=...] using the held value's toString(). The
        // empty fallback is only reached by a subclass other than these two, which the private
        // constructor limits.
        if (this instanceof Result.Success) {
            T data = ((Success<T>) this).getData();
            return "Success[data=" + data.toString() + "]";
        } else if (this instanceof Result.Error) {
            Exception exception = ((Error) this).getException();
            return "Error[exception=" + exception.toString() + "]";
        }
        return "";
    }

    // Success sub-class
    public final static class Success<T> extends Result {
        private T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return this.data;
        }
    }

    // Error sub-class
    public final static class Error extends Result {
        private Exception error;

        public Error(Exception error) {
            this.error = error;
        }

        public Exception getException() {
            return this.error;
        }
    }
}
