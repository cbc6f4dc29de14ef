/*
 * Mutable, serializable form that carries an inquiry ID and its text contents through setters and
 * getters; neither field is validated, so either may stay null.
 */
package io.lanrara.crm.admin.inquiry.service.dto;

import java.io.Serializable;

public class InquiryDetailForm implements Serializable {
    protected Long inquiryId;
    protected String contents;

    public Long getInquiryId() {
        return this.inquiryId;
    }

    public String getContents() {
        return this.contents;
    }

    public void setInquiryId(final Long inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setContents(final String contents) {
        this.contents = contents;
    }
}
