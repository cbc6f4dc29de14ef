/*
 * Accepts admin add requests only when the ceiling entity class is CustomEntity or
 * CustomEntityImpl and the request carries the custom-entity criterion, and declines every other
 * add.
 */
package io.lanrara.framework.admin.admin.server.handler;

import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.CustomEntityImpl;

import org.apache.commons.lang3.ArrayUtils;
import org.broadleafcommerce.openadmin.dto.PersistencePackage;
import org.broadleafcommerce.openadmin.server.service.handler.CustomPersistenceHandlerAdapter;
import org.springframework.stereotype.Component;

@Component("rcmCustomEntityCustomPersistenceHandler")
public class CustomEntityCustomPersistenceHandler extends CustomPersistenceHandlerAdapter {

    @Override
    public Boolean canHandleAdd(PersistencePackage persistencePackage) {
        // Both checks must pass. For example, a CustomEntityImpl add without
        // "ADMIN_CRITERIA_CUSTOM_ENTITY" returns false. ArrayUtils.contains returns false for null
        // criteria, so a request with none is declined.
        if (!(persistencePackage.getCeilingEntityFullyQualifiedClassname().equals(CustomEntity.class.getName()) ||
                persistencePackage.getCeilingEntityFullyQualifiedClassname().equals(CustomEntityImpl.class.getName())) ||
                !ArrayUtils.contains(persistencePackage.getCustomCriteria(), "ADMIN_CRITERIA_CUSTOM_ENTITY")){
            return false;
        }
        return true;
    }
}
