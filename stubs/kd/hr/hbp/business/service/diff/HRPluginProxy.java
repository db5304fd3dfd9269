/*
 * Stand-in for the HR platform's extension point proxy. No plug-ins are loaded here, so a call runs
 * on the default implementation.
 */
package kd.hr.hbp.business.service.diff;

import java.util.function.Function;

public class HRPluginProxy<T> {

    private final T defaultImpl;

    HRPluginProxy(T defaultImpl) {
        this.defaultImpl = defaultImpl;
    }

    public <R> R callReplaceIfPresent(Function<T, R> call) {
        return call.apply(defaultImpl);
    }
}
