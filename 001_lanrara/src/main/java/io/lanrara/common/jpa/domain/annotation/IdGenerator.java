package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id is generated from the sequence table under the segment {@link #value()} and stored in the
 * column {@link #columnName()} (see {@link MappingAnnotationIntegrator}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IdGenerator {

    /**
     * Entities that name the same segment draw their ids from one counter row.
     */
    String value();

    /**
     * This name replaces the one the id field would otherwise map to.
     */
    String columnName();
}
