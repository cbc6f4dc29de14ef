/*
 * Contract for a persisted record that links one export result to one admin user, with the history
 * fields coming from Historical.
 */
package io.lanrara.framework.admin.export.domain;

import io.lanrara.common.jpa.domain.template.Historical;

import org.broadleafcommerce.openadmin.server.security.domain.AdminUser;

public interface ExportDownloadHistory extends Historical {

    ExportResult getExportResult();

    void setExportResult(ExportResult exportResult);

    AdminUser getAdminUser();

    void setAdminUser(AdminUser adminUser);

}
