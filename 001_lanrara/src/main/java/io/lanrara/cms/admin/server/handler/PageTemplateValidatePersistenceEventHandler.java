/*
 * Spring component that hooks the admin persistence manager's pre-add and pre-update events for
 * page templates. Both overrides hand straight back to the adapter's defaults, so add and update
 * proceed exactly as the adapter's own implementation decides.
 */
package io.lanrara.cms.admin.server.handler;

import org.broadleafcommerce.common.exception.ServiceException;
import org.broadleafcommerce.openadmin.dto.PersistencePackage;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManager;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManagerEventHandlerAdapter;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManagerEventHandlerResponse;
import org.springframework.stereotype.Component;

@Component
public class PageTemplateValidatePersistenceEventHandler extends PersistenceManagerEventHandlerAdapter {

    @Override
    public PersistenceManagerEventHandlerResponse preAdd(PersistenceManager persistenceManager, PersistencePackage persistencePackage) throws ServiceException {
        return super.preAdd(persistenceManager, persistencePackage);
    }

    @Override
    public PersistenceManagerEventHandlerResponse preUpdate(PersistenceManager persistenceManager, PersistencePackage persistencePackage) throws ServiceException {
        return super.preUpdate(persistenceManager, persistencePackage);
    }
}
