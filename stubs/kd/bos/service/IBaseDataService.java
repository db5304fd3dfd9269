/*
 * Stand-in for the host platform's base data service.
 */
package kd.bos.service;

import kd.bos.orm.query.QFilter;

public interface IBaseDataService {

    /**
     * A filter keeping the base data of the entity that the organisation may use.
     */
    QFilter getBaseDataFilter(String entityId, Long orgId);
}
