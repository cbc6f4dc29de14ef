package io.lanrara.cms.entity.domain;

import java.io.Serializable;

/**
 * An entity defined in the admin: an id and a name.
 */
public interface CustomEntity extends Serializable {

    /**
     * Stored in column NAME; the admin list grid shows it as the record's main column.
     */
    String getName();
}
