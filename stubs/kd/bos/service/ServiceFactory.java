/*
 * Stand-in for the host platform's service locator. It serves the base data service alone, whose
 * filter keeps the base data created by the organisation.
 */
package kd.bos.service;

import kd.bos.orm.query.QFilter;

public class ServiceFactory {

    private static final IBaseDataService BASE_DATA_SERVICE = (entityId, orgId) -> new QFilter("createorg", "=", orgId);

    public static Object getService(Class<?> type) {
        if (type == IBaseDataService.class) {
            return BASE_DATA_SERVICE;
        }
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
