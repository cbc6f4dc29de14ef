/*
 * Registers the rcmReviewFormService bean, which adds no behavior of its own.
 */
package io.lanrara.core.review.service;

import org.springframework.stereotype.Service;

@Service("rcmReviewFormService")
public class ReviewFormServiceImpl implements ReviewFormService {
}
