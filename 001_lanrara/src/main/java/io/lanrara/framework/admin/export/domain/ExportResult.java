/*
 * Contract for a stored admin data export that ties the requesting admin user and request data to
 * the URL of the produced asset. It tracks downloads both as a counter and as history records that
 * point back to it.
 */
package io.lanrara.framework.admin.export.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.framework.admin.config.dto.SectionType;

import java.util.List;

import org.broadleafcommerce.openadmin.server.security.domain.AdminUser;

public interface ExportResult extends Historical {

    String getTitle();

    void setTitle( final String title );

    SectionType getSectionType();

    void setSectionType(final SectionType sectionType );

    AdminUser getAdminUser();

    void setAdminUser(final AdminUser adminUser );

    String getRequestData();

    void setRequestData(final String requestData );

    String getAssetUrl();

    void setAssetUrl(final String assetUrl);

    Integer getDownloadCount();

    void setDownloadCount(final Integer downloadCount);

    /**
     * Records whose getExportResult returns this export.
     */
    List<ExportDownloadHistory> getExportDownloadHistories();

    void setExportDownloadHistories(final List<ExportDownloadHistory> exportDownloadHistories );
}
