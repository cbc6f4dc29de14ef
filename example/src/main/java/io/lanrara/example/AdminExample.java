/*
 * All entry points share the context that boot returns. boot must run first on the calling thread
 * because it leaves thread-bound state that later calls on that thread reuse. main passes each
 * argument to runSql, to the MockMvc from adminMvc, or to the expression from instagram, and print
 * turns a controller's model into console lines.
 */
package io.lanrara.example;

import io.lanrara.common.util.StringUtil;
import io.lanrara.social.instagram.service.InstagramVariableExpression;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.broadleafcommerce.common.extensibility.context.MergeClassPathXMLApplicationContext;
import org.broadleafcommerce.common.web.BroadleafRequestContext;
import org.broadleafcommerce.common.web.expression.BroadleafVariableExpression;
import org.broadleafcommerce.openadmin.web.form.component.ListGrid;
import org.broadleafcommerce.openadmin.web.form.component.ListGridRecord;
import org.broadleafcommerce.openadmin.web.form.entity.EntityForm;
import org.broadleafcommerce.openadmin.web.form.entity.Field;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.servlet.ModelAndView;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Does the part of the admin and storefront web applications that hosts this code: boots the
 * framework's contexts with the project's as patches, binds a request context and an EntityManager
 * to the thread as the web filters do, runs the input SQL file given first, then dispatches each
 * further argument: an admin path such as /review/1 as a GET to the project's controllers, or
 * "instagram" to the template variable of that name.
 */
public class AdminExample {

    /**
     * Framework context files, loaded in this order as the base that PATCHES merges into.
     */
    public static final String[] SOURCES = {
            "bl-common-applicationContext-persistence.xml", "bl-common-applicationContext.xml",
            "bl-open-admin-contentClient-applicationContext.xml", "bl-open-admin-contentCreator-applicationContext.xml",
            "bl-cms-contentClient-applicationContext.xml", "bl-cms-contentCreator-applicationContext.xml" };
    /**
     * Project context files whose bean definitions merge over SOURCES, replacing or extending
     * framework beans with the same id.
     */
    public static final String[] PATCHES = { "applicationContext-lanrara.xml", "applicationContext-instagram.xml" };

    public static ApplicationContext boot() {
        ApplicationContext context = new MergeClassPathXMLApplicationContext(SOURCES, PATCHES);
        // Framework services read the request context from a thread-local, so without this call,
        // calls made outside a web request would find none.
        BroadleafRequestContext.setBroadleafRequestContext(new BroadleafRequestContext());
        EntityManagerFactory emf = context.getBean("entityManagerFactory", EntityManagerFactory.class);
        // Binding an EntityManager to the factory makes Spring's shared EntityManager proxies on
        // this thread use this one instance, as an open-entity-manager-in-view filter would. Lazy
        // collections therefore still load after a service call returns. It is never unbound or
        // closed.
        TransactionSynchronizationManager.bindResource(emf, new EntityManagerHolder(emf.createEntityManager()));
        return context;
    }

    public static void runSql(ApplicationContext context, String file) {
        ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
        populator.addScript(new FileSystemResource(file));
        // Runs the script against the webDS data source. With the populator's defaults, the first
        // failing statement stops the run and throws.
        DatabasePopulatorUtils.execute(populator, context.getBean("webDS", DataSource.class));
    }

    public static MockMvc adminMvc(ApplicationContext context) {
        // Standalone setup registers every @Controller bean of the context with MockMvc's default
        // configuration, not the web application's servlet configuration.
        return MockMvcBuilders.standaloneSetup(context.getBeansWithAnnotation(Controller.class).values().toArray()).build();
    }

    @SuppressWarnings("unchecked")
    public static InstagramVariableExpression instagram(ApplicationContext context) {
        // Returns the first blVariableExpressions entry named instagram, or null. On null, main's
        // getToken call throws and is reported as an error line.
        for (BroadleafVariableExpression expression : (List<BroadleafVariableExpression>) context.getBean("blVariableExpressions")) {
            if ("instagram".equals(expression.getName())) {
                return (InstagramVariableExpression) expression;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        ApplicationContext context = boot();
        MockMvc mvc = adminMvc(context);
        for (int i = 0; i < args.length; i++) {
            try {
                // A SQL file is only recognized as the first argument; a later .sql argument is
                // sent as a GET path.
                if (i == 0 && args[i].endsWith(".sql")) {
                    runSql(context, args[i]);
                } else if ("instagram".equals(args[i])) {
                    InstagramVariableExpression instagram = instagram(context);
                    System.out.println("instagram.token = " + instagram.getToken());
                    System.out.println("instagram.refreshedToken = " + StringUtil.toJson(instagram.getRefreshedToken()));
                } else {
                    print(args[i], mvc.perform(get(args[i])).andReturn().getModelAndView());
                }
            } catch (Exception e) {
                System.out.println(args[i] + ": error: " + e.getMessage());
            }
        }
        System.exit(0);
    }

    protected static void print(String path, ModelAndView mav) {
        Map<String, Object> model = mav.getModel();
        // For /review/1 this prints view modules/defaultContainer, viewType product_review and the
        // review DTO as JSON.
        System.out.println(path + ": view " + mav.getViewName() + ", viewType " + model.get("viewType") + ", review " + StringUtil.toJson(model.get("review")));
        // A null ModelAndView or a model without entityForm throws here or below, which main
        // reports as an error line for this path.
        EntityForm entityForm = (EntityForm) model.get("entityForm");
        for (Field field : entityForm.getFields().values()) {
            System.out.println("  " + field.getName() + " = " + field.getValue());
        }
        for (ListGrid listGrid : entityForm.getAllListGrids()) {
            for (ListGridRecord record : listGrid.getRecords()) {
                // Each sub-collection record prints as the grid's field name with the record id in
                // brackets, then its fields, for example assets[id] followed by the asset's url
                // and item.imageUrl.
                System.out.print("  " + listGrid.getSubCollectionFieldName() + "[" + record.getId() + "]");
                for (Field field : record.getFields()) {
                    System.out.print(" " + field.getName() + " = " + field.getValue());
                }
                System.out.println();
            }
        }
    }
}
