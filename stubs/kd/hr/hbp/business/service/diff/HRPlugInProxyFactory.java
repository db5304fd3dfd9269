/*
 * Stand-in for the HR platform's extension point proxy factory.
 */
package kd.hr.hbp.business.service.diff;

public class HRPlugInProxyFactory {

    /**
     * @param extPoint the extension point's name; no plug-ins are registered under it here
     * @param filter   plug-in filter, unused
     */
    public static <T> HRPluginProxy<T> create(T defaultImpl, Class<T> type, String extPoint, Object filter) {
        return new HRPluginProxy<>(defaultImpl);
    }
}
