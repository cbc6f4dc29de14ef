package io.lanrara.common.jpa.domain.template;

/**
 * A record kept by its generated id.
 */
public interface Historical {

    Long getId();
}
