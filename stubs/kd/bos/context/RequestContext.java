/*
 * Stand-in for the host platform's request context: the current user of this thread, set by the
 * host's part.
 */
package kd.bos.context;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private String userId;

    public static RequestContext getOrCreate() {
        if (CURRENT.get() == null) {
            CURRENT.set(new RequestContext());
        }
        return CURRENT.get();
    }

    /**
     * The context of this thread, null before one is created.
     */
    public static RequestContext get() {
        return CURRENT.get();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
