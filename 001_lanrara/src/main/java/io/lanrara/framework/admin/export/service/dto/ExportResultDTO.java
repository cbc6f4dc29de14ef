/*
 * Response holder that carries an export result's id along with an error slot; neither setter
 * checks the other field.
 */
package io.lanrara.framework.admin.export.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class ExportResultDTO implements ResponseHolder {

    protected ErrorDTO error;
    /**
     * Id of the ExportResult that this response refers to.
     */
    protected Long exportResultId;

    public ErrorDTO getError() {
        return error;
    }

    public Long getExportResultId() {
        return exportResultId;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    public void setExportResultId(final Long exportResultId) {
        this.exportResultId = exportResultId;
    }
}
