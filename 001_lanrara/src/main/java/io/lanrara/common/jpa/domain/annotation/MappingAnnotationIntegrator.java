/*
 * Rewrites Hibernate's configuration-time mapping from two field annotations. For each mapped
 * class it scans the fields that class itself declares. A class with an IdGenerator field has its
 * identifier switched to the framework's table generator, and Text fields get their columns
 * widened. Only the Configuration-based integrate callback acts; the metamodel integrate and
 * disintegrate callbacks do nothing.
 */
package io.lanrara.common.jpa.domain.annotation;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Properties;

import org.broadleafcommerce.common.persistence.IdOverrideTableGenerator;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.integrator.spi.Integrator;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.metamodel.source.MetadataImplementor;
import org.hibernate.service.spi.SessionFactoryServiceRegistry;

/**
 * Gives {@link IdGenerator} and {@link Text} their effect on the mapping, before Hibernate builds
 * the id generators and the schema.
 */
public class MappingAnnotationIntegrator implements Integrator {

    @Override
    public void integrate(Configuration configuration, SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
        for (Iterator<PersistentClass> classes = configuration.getClassMappings(); classes.hasNext();) {
            PersistentClass persistentClass = classes.next();
            // getDeclaredFields skips inherited fields, so a superclass field's annotation is only
            // seen when that superclass is itself a mapped class.
            for (Field field : persistentClass.getMappedClass().getDeclaredFields()) {
                IdGenerator idGenerator = field.getAnnotation(IdGenerator.class);
                if (idGenerator != null) {
                    // The settings go on the entity's identifier whichever field carries the
                    // annotation. segment_value picks the sequence-table row, so two entities
                    // given the same value share one counter.
                    SimpleValue id = (SimpleValue) persistentClass.getIdentifier();
                    Properties params = new Properties();
                    params.put("segment_value", idGenerator.value());
                    params.put(IdOverrideTableGenerator.ENTITY_NAME_PARAM, persistentClass.getEntityName());
                    params.put(PersistentIdentifierGenerator.IDENTIFIER_NORMALIZER, configuration.createMappings().getObjectNameNormalizer());
                    id.setIdentifierGeneratorStrategy(IdOverrideTableGenerator.class.getName());
                    id.setIdentifierGeneratorProperties(params);
                    id.setNullValue(null);
                    ((Column) id.getColumnIterator().next()).setName(idGenerator.columnName());
                }
                if (field.isAnnotationPresent(Text.class)) {
                    // Every column of the property gets length Integer.MAX_VALUE - 1, far past the
                    // default of 255, so schema generation picks the dialect's large-text type.
                    // getProperty throws when the field is not a mapped property.
                    for (Iterator<?> columns = persistentClass.getProperty(field.getName()).getColumnIterator(); columns.hasNext();) {
                        ((Column) columns.next()).setLength(Integer.MAX_VALUE - 1);
                    }
                }
            }
        }
    }

    @Override
    public void integrate(MetadataImplementor metadata, SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
    }

    @Override
    public void disintegrate(SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
    }
}
