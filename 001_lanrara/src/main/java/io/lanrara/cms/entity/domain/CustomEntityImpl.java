/*
 * Maps an admin-defined entity onto T_CUSTOM_ENTITY with a generated id and a name column.
 * MappingAnnotationIntegrator reads the IdGenerator annotation to set the id's generator and
 * column, instead of standard JPA generation settings.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentation;

@Entity
@Table(name = "T_CUSTOM_ENTITY")
@Description(name = "CustomEntity", comment = "관리자도구에서 정의한 사용자 엔티티")
public class CustomEntityImpl implements CustomEntity {

    @Id
    @IdGenerator(value = "CustomEntity", columnName = "CUSTOM_ENTITY_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "Name", prominent = true)
    protected String name;

    @Override
    public String getName() {
        return name;
    }
}
