/*
 * Checks getResult against each constructor. It is true with no arguments or with an error-free
 * ErrorDTO. It is false with an ErrorDTO built from a message and code, and false from the
 * three-value constructor.
 */
package io.lanrara.crm.admin.inquiry.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;

import org.junit.Test;

import static org.junit.Assert.*;

public class InquiryDetailResultTest {

    @Test
    public void resultFollowsConstructors() {
        assertTrue(new InquiryDetailResult().getResult());
        assertTrue(new InquiryDetailResult(new ErrorDTO()).getResult());
        assertFalse(new InquiryDetailResult(new ErrorDTO("Inquiry not found", 404)).getResult());
        assertFalse(new InquiryDetailResult(1L, "Thanks", "2026-12-12").getResult());
    }
}
