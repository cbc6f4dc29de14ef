/*
 * Declares no operations; it only types the rcmReviewFormService bean.
 */
package io.lanrara.core.review.service;

public interface ReviewFormService {
}
