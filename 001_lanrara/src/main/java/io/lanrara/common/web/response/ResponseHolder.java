package io.lanrara.common.web.response;

/**
 * Marks a response body returned to callers.
 */
public interface ResponseHolder {
}
