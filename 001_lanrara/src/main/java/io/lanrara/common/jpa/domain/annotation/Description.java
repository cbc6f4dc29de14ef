package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names and explains an entity or a column for readers of the schema.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {

    /**
     * Kept at runtime, so both values can be read by reflection.
     */
    String name();

    String comment();
}
