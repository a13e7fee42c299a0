package standin;

/**
 * An answer other than success: the status and message the app reads from the envelope.
 */
public class ApiError extends RuntimeException {
    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public static ApiError unauthorized() {
        return new ApiError(401, "登录已失效");
    }

    public static ApiError invalid(String msg) {
        return new ApiError(500, msg);
    }
}
