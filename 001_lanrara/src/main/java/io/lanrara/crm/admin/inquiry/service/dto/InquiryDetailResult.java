/*
 * Response object that holds an error descriptor, a boolean result flag, and an inquiry detail's
 * ID, contents and creation time as a string. Each constructor sets the flag its own way: the
 * empty one sets true, the ErrorDTO one derives it from the error, and the detail one fills the
 * data fields. It implements ResponseHolder, and setters leave every field open to change.
 */
package io.lanrara.crm.admin.inquiry.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class InquiryDetailResult implements ResponseHolder {
    protected ErrorDTO error;
    protected Boolean result;
    protected Long inquiryDetailId;
    protected String contents;
    protected String createdAt;

    /**
     * Begins with result true and a new, default ErrorDTO.
     */
    public InquiryDetailResult() {
        this.error = new ErrorDTO();
        this.result = true;
    }

    /**
     * The result flag is the inverse of error.isError(), so a null error throws
     * NullPointerException here.
     */
    public InquiryDetailResult(ErrorDTO error) {
        this.error = error;
        this.result = !error.isError();
    }

    /**
     * The error slot gets a new ErrorDTO instead of null; createdAt is kept as the string passed
     * in, with no parsing.
     */
    public InquiryDetailResult(Long inquiryDetailId, String contents, String createdAt) {
        this.error = new ErrorDTO();
        this.inquiryDetailId = inquiryDetailId;
        this.contents = contents;
        this.createdAt = createdAt;
        this.result = false;
    }

    public ErrorDTO getError() {
        return this.error;
    }

    public Boolean getResult() {
        return this.result;
    }

    public Long getInquiryDetailId() {
        return this.inquiryDetailId;
    }

    public String getContents() {
        return this.contents;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    /**
     * The error object is left as it is, so the flag and the error can disagree unless callers
     * update both.
     */
    public void setResult(final Boolean result) {
        this.result = result;
    }

    public void setInquiryDetailId(final Long inquiryDetailId) {
        this.inquiryDetailId = inquiryDetailId;
    }

    public void setContents(final String contents) {
        this.contents = contents;
    }

    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }
}
