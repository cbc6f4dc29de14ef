package io.lanrara.common.util;

import org.broadleafcommerce.common.config.dao.SystemPropertiesDao;
import org.broadleafcommerce.common.config.domain.SystemProperty;
import org.broadleafcommerce.common.util.BLCSystemProperty;
import org.broadleafcommerce.common.util.TransactionUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Writes system properties through the framework's store, which {@link BLCSystemProperty} only
 * reads.
 */
public class SystemPropertyUtil extends BLCSystemProperty {

    /**
     * Saves the value under that name, in a new property when there is none yet, and evicts the
     * cached value so that the next resolve returns it.
     */
    public static void saveSystemProperty(final String name, final String value) {
        // The bean is looked up on every call, so this works only once the framework context has
        // started.
        SystemPropertiesDao systemPropertiesDao = applicationContext.getBean("blSystemPropertiesDao", SystemPropertiesDao.class);
        SystemProperty found = systemPropertiesDao.readSystemPropertyByName(name);
        SystemProperty property = found != null ? found : systemPropertiesDao.createNewSystemProperty();
        property.setName(name);
        property.setValue(value);
        PlatformTransactionManager transactionManager = applicationContext.getBean(TransactionUtils.DEFAULT_TRANSACTION_MANAGER, PlatformTransactionManager.class);
        // TransactionTemplate joins the caller's transaction when there is one; otherwise it
        // commits the save on its own.
        SystemProperty saved = new TransactionTemplate(transactionManager).execute(status -> systemPropertiesDao.saveSystemProperty(property));
        // Evicting the saved instance makes the next resolveSystemProperty read the new value
        // instead of the cached one.
        getSystemPropertiesService().removeFromCache(saved);
    }
}
