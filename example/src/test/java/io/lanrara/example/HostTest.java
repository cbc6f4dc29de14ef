/*
 * Runs end-to-end checks against one context booted through AdminExample and filled from
 * input.sql, with an HTTP stub for token refresh on a free loopback port. The tests share that
 * context, its database and its system properties, and each token test saves the properties it
 * reads before reading them. Admin behavior goes through MockMvc and AdminEntityService.
 * Persistence checks use fresh EntityManagers from the same factory. Token handling goes through
 * SystemPropertyUtil and InstagramApiHelper.
 */
package io.lanrara.example;

import io.lanrara.cms.admin.server.handler.PageTemplateValidatePersistenceEventHandler;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.SystemPropertyUtil;
import io.lanrara.core.review.domain.ReviewAssetImpl;
import io.lanrara.core.review.dto.ReviewDTO;
import io.lanrara.framework.admin.config.dto.SectionType;
import io.lanrara.framework.admin.export.domain.ExportDownloadHistory;
import io.lanrara.framework.admin.export.domain.ExportDownloadHistoryImpl;
import io.lanrara.framework.admin.export.domain.ExportResultImpl;
import io.lanrara.social.instagram.InstagramApiHelper;
import io.lanrara.social.instagram.service.InstagramVariableExpression;
import io.lanrara.social.instagram.service.dto.ResponseRefreshTokenDTO;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.lang3.StringUtils;
import org.broadleafcommerce.common.exception.ServiceException;
import org.broadleafcommerce.common.util.BLCSystemProperty;
import org.broadleafcommerce.common.web.expression.BroadleafVariableExpressionEvaluator;
import org.broadleafcommerce.openadmin.dto.Entity;
import org.broadleafcommerce.openadmin.dto.Property;
import org.broadleafcommerce.openadmin.server.domain.PersistencePackageRequest;
import org.broadleafcommerce.openadmin.server.service.AdminEntityService;
import org.broadleafcommerce.openadmin.web.form.component.ListGridRecord;
import org.broadleafcommerce.openadmin.web.form.entity.EntityForm;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.servlet.ModelAndView;
import org.thymeleaf.context.IProcessingContext;

import stubs.InstagramGraphStub;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * The jobs run in the framework host as the example boots it, on the example's input rows, with
 * the Instagram stand-in on loopback.
 */
public class HostTest {

    /**
     * Property names that the token tests save and check: the access token, the JSON of the last
     * token response, and the refresh endpoint URL.
     */
    static final String TOKEN = "platform.config.social.instagram.access.token";
    static final String TOKEN_STORE = "platform.config.social.instagram.access.token.store";
    static final String REFRESH_URL = "platform.config.social.instagram.refresh.token.url";

    /**
     * Set once in boot and shared by every test.
     */
    static ApplicationContext context;
    static MockMvc mvc;
    static AdminEntityService adminEntityService;
    static HttpServer instagramStub;
    static String refreshUrl;

    @BeforeClass
    public static void boot() throws Exception {
        context = AdminExample.boot();
        // Resolved against the working directory, because runSql reads it as a file.
        AdminExample.runSql(context, "input.sql");
        mvc = AdminExample.adminMvc(context);
        adminEntityService = context.getBean("blAdminEntityService", AdminEntityService.class);
        // Port 0 lets the system pick a free port; refreshUrl then ends at grant_type= so that
        // tests append the grant type they want.
        instagramStub = InstagramGraphStub.start(0);
        refreshUrl = "http://localhost:" + instagramStub.getAddress().getPort() + "/refresh_access_token?grant_type=";
    }

    @AfterClass
    public static void stopStub() {
        instagramStub.stop(0);
    }

    /**
     * Expects the default container view, the product_review view type and review 1's DTO. The
     * assets grid holds two records, each with its item.imageUrl, in the order read.
     */
    @Test
    public void reviewScreenAddsReviewAndAssetImageUrls() throws Exception {
        ModelAndView mav = mvc.perform(get("/review/1")).andReturn().getModelAndView();
        assertEquals("modules/defaultContainer", mav.getViewName());
        assertEquals("product_review", mav.getModel().get("viewType"));
        ReviewDTO review = (ReviewDTO) mav.getModel().get("review");
        assertEquals(Long.valueOf(1), review.getReviewId());
        assertEquals("Soft fabric, true to size.", review.getContents());
        List<ListGridRecord> assets = ((EntityForm) mav.getModel().get("entityForm")).findListGrid("assets").getRecords();
        assertEquals(2, assets.size());
        assertEquals("/review/1-front.jpg", assets.get(0).getField("item.imageUrl").getValue());
        assertEquals("/review/1-back.jpg", assets.get(1).getField("item.imageUrl").getValue());
    }

    /**
     * The customer-rank key reaches the shared entity form. With no entity behind it, the fetch
     * fails with a message naming that key, and MockMvc passes the exception out of perform.
     */
    @Test
    public void customerRankSectionHandsItsKeyToTheSharedForm() throws Exception {
        try {
            mvc.perform(get("/customer-rank/1"));
            fail("no customer-rank entity exists");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Unable to fetch results for customer-rank"));
        }
    }

    /**
     * Without ADMIN_CRITERIA_REVIEW_ASSET no record has item.imageUrl. With it the property is
     * present, and the third record, whose url is an absolute address, gets an empty value.
     */
    @Test
    public void reviewAssetImageUrlOnlyForItsCriteria() throws Exception {
        PersistencePackageRequest request = PersistencePackageRequest.standard().withCeilingEntityClassname(ReviewAssetImpl.class.getName());
        for (Entity asset : adminEntityService.getRecords(request).getDynamicResultSet().getRecords()) {
            assertNull(asset.findProperty("item.imageUrl"));
        }
        Entity[] assets = adminEntityService.getRecords(request.withCustomCriteria(new String[] { "ADMIN_CRITERIA_REVIEW_ASSET" })).getDynamicResultSet().getRecords();
        assertEquals("https://images.example.com/review/2.jpg", assets[2].findProperty("url").getValue());
        assertEquals("", assets[2].findProperty("item.imageUrl").getValue());
    }

    /**
     * ADMIN_CRITERIA_CUSTOM_ENTITY routes the add to a handler that claims it and refuses it with
     * a ServiceException. In the next test the same add without the criteria succeeds.
     */
    @Test
    public void customEntityAddIsClaimedOnlyWithItsCriteria() throws Exception {
        try {
            adminEntityService.add(customEntityRequest(null, "claimed").withCustomCriteria(new String[] { "ADMIN_CRITERIA_CUSTOM_ENTITY" }));
            fail("the adapter refuses the add it claimed");
        } catch (ServiceException e) {
            assertEquals("Add not supported", e.getMessage());
        }
    }

    /**
     * Checks that the page-template validation handler is registered among the persistence event
     * handlers, then that add and update still reach the database. Each read uses a fresh
     * EntityManager, so a cached instance cannot hide the stored name.
     */
    @Test
    public void pageTemplateHookPassesAddAndUpdateThrough() throws Exception {
        assertTrue(((List<?>) context.getBean("blPersistenceManagerEventHandlers")).contains(context.getBean(PageTemplateValidatePersistenceEventHandler.class)));
        Entity added = adminEntityService.add(customEntityRequest(null, "first")).getEntity();
        String id = added.findProperty("id").getValue();
        assertEquals("first", customEntity(id).getName());
        adminEntityService.update(customEntityRequest(id, "second"));
        assertEquals("second", customEntity(id).getName());
    }

    /**
     * Persists an export with a section type and 5000 characters of request data (a 10-character
     * fragment repeated 500 times), an export without a type, and two download histories pointing
     * at the first. It then rereads them in a new EntityManager.
     */
    @Test
    public void exportIsSavedWithGeneratedIdsAndReadBack() {
        ExportResultImpl export = new ExportResultImpl();
        export.setTitle("Reviews");
        export.setSectionType(SectionType.CUSTOMER_RANK);
        export.setRequestData(StringUtils.repeat("{\"page\":1}", 500));
        ExportResultImpl untyped = new ExportResultImpl();
        EntityManager em = newEntityManager();
        em.getTransaction().begin();
        em.persist(export);
        em.persist(untyped);
        for (int i = 0; i < 2; i++) {
            ExportDownloadHistoryImpl history = new ExportDownloadHistoryImpl();
            history.setExportResult(export);
            em.persist(history);
        }
        em.getTransaction().commit();
        em.close();

        em = newEntityManager();
        ExportResultImpl read = em.find(ExportResultImpl.class, export.getId());
        // The section type, the long request data and the inverse history list must come back from
        // the database, since the writing EntityManager is closed.
        assertEquals(SectionType.CUSTOMER_RANK, read.getSectionType());
        assertEquals("Reviews", read.getMainEntityName());
        assertEquals(5000, read.getRequestData().length());
        assertEquals(2, read.getExportDownloadHistories().size());
        for (ExportDownloadHistory history : read.getExportDownloadHistories()) {
            assertNotNull(history.getId());
            assertSame(read, history.getExportResult());
        }
        // An export saved without a type reads back with a null section type.
        assertNull(em.find(ExportResultImpl.class, untyped.getId()).getSectionType());
        // The history row stores its export in EXPORT_ID of T_ADMIN_EXPORT_HISTORY. The
        // ExportDownloadHistory row in SEQUENCE_GENERATOR shows that the ids came from the table
        // generator.
        assertEquals(1, em.createNativeQuery("SELECT EXPORT_ID FROM T_ADMIN_EXPORT_HISTORY WHERE HISTORY_ID = ?1")
                .setParameter(1, read.getExportDownloadHistories().get(0).getId()).getResultList().size());
        assertFalse(em.createNativeQuery("SELECT ID_VAL FROM SEQUENCE_GENERATOR WHERE ID_NAME = 'ExportDownloadHistory'").getResultList().isEmpty());

        em.getTransaction().begin();
        // Replaces the collection with a copy of its first element inside a transaction;
        // afterwards only the in-memory list size is checked.
        read.setExportDownloadHistories(new ArrayList<>(read.getExportDownloadHistories().subList(0, 1)));
        em.getTransaction().commit();
        assertEquals(1, read.getExportDownloadHistories().size());
        em.close();
    }

    /**
     * Whatever is saved under TOKEN, including the empty string, is what getToken returns next,
     * because saving evicts the cached property.
     */
    @Test
    public void tokenFromSystemPropertyElseInjected() {
        SystemPropertyUtil.saveSystemProperty(TOKEN, "storedToken");
        assertEquals("storedToken", InstagramApiHelper.getToken());
        SystemPropertyUtil.saveSystemProperty(TOKEN, "");
        assertEquals("", InstagramApiHelper.getToken());
    }

    /**
     * The steps run in order, and each depends on the properties left by the one before.
     */
    @Test
    public void refreshTokenOnlyNearExpiry() {
        SystemPropertyUtil.saveSystemProperty(REFRESH_URL, refreshUrl + "ig_refresh_token");
        SystemPropertyUtil.saveSystemProperty(TOKEN, "");
        // With an empty token the helper returns an error DTO with code 500 and that message.
        ResponseRefreshTokenDTO noToken = InstagramApiHelper.refreshToken();
        assertEquals(Integer.valueOf(500), noToken.getError().getCode());
        assertEquals("No Instagram access token is set.", noToken.getError().getMessage());

        SystemPropertyUtil.saveSystemProperty(TOKEN, "oldToken");
        // A stored response with expires_in 172900 is not treated as near expiry, so the stored
        // token comes back unchanged. With 86300 below, a refresh happens, and the stub's new
        // token replaces both TOKEN and TOKEN_STORE.
        SystemPropertyUtil.saveSystemProperty(TOKEN_STORE, StringUtil.toJson(new ResponseRefreshTokenDTO("oldToken", "bearer", "172900")));
        assertEquals("oldToken", InstagramApiHelper.refreshToken().getAccess_token());

        SystemPropertyUtil.saveSystemProperty(TOKEN_STORE, StringUtil.toJson(new ResponseRefreshTokenDTO("oldToken", "bearer", "86300")));
        ResponseRefreshTokenDTO refreshed = InstagramApiHelper.refreshToken();
        assertNull(refreshed.getError());
        assertNotEquals("oldToken", refreshed.getAccess_token());
        assertFalse(refreshed.isRefreshNeeded());
        assertEquals(refreshed.getAccess_token(), BLCSystemProperty.resolveSystemProperty(TOKEN));
        assertEquals(StringUtil.toJson(refreshed), BLCSystemProperty.resolveSystemProperty(TOKEN_STORE));

        // With expires_in 0 a refresh is due, but the wrong grant type makes the call fail. The
        // error is returned, and both properties keep the values from the previous step.
        String storedJson = StringUtil.toJson(new ResponseRefreshTokenDTO("oldToken", "bearer", "0"));
        SystemPropertyUtil.saveSystemProperty(TOKEN_STORE, storedJson);
        SystemPropertyUtil.saveSystemProperty(REFRESH_URL, refreshUrl + "wrong");
        assertTrue(InstagramApiHelper.refreshToken().getError().isError());
        assertEquals(refreshed.getAccess_token(), BLCSystemProperty.resolveSystemProperty(TOKEN));
        assertEquals(storedJson, BLCSystemProperty.resolveSystemProperty(TOKEN_STORE));
    }

    @Test
    public void templateVariableInstagram() throws Exception {
        // computeAdditionalExpressionObjects is not public, so reflection calls it with a null
        // processing context to get the expression objects keyed by name.
        Method expressions = BroadleafVariableExpressionEvaluator.class.getDeclaredMethod("computeAdditionalExpressionObjects", IProcessingContext.class);
        expressions.setAccessible(true);
        Object instagram = ((Map<?, ?>) expressions.invoke(context.getBean("blVariableExpressionEvaluator"), (Object) null)).get("instagram");
        // Saving after the expression was obtained still changes its result, so getToken reads the
        // property on each call.
        SystemPropertyUtil.saveSystemProperty(TOKEN, "templateToken");
        assertEquals("templateToken", ((InstagramVariableExpression) instagram).getToken());
    }

    /**
     * An id property is added only for updates; the entity type and the ceiling class are both
     * CustomEntityImpl.
     */
    static PersistencePackageRequest customEntityRequest(String id, String name) {
        Entity entity = new Entity();
        entity.setType(new String[] { CustomEntityImpl.class.getName() });
        entity.setProperties(id == null ? new Property[] { property("name", name) } : new Property[] { property("name", name), property("id", id) });
        return PersistencePackageRequest.standard().withCeilingEntityClassname(CustomEntityImpl.class.getName()).withEntity(entity);
    }

    static Property property(String name, String value) {
        Property property = new Property();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * The row is read through a new EntityManager and detached by close, so the returned name is
     * the committed one.
     */
    static CustomEntityImpl customEntity(String id) {
        EntityManager em = newEntityManager();
        CustomEntityImpl customEntity = em.find(CustomEntityImpl.class, Long.valueOf(id));
        em.close();
        return customEntity;
    }

    /**
     * Each call opens a new EntityManager that the caller must close. It is not the one boot bound
     * to the test thread.
     */
    static EntityManager newEntityManager() {
        return context.getBean("entityManagerFactory", EntityManagerFactory.class).createEntityManager();
    }
}
