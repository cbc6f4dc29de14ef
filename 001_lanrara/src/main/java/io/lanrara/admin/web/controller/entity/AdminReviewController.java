/*
 * Serves the admin screens mapped under /review by reusing the generic entity controller's form
 * handling and adding review-specific data. When a form is viewed, the parent builds the standard
 * form and picks the view first. This class then puts a refreshed review DTO from the cache
 * service and a view-type marker into the model. It also supplies a fallback section key and the
 * review implementation as the default entity type.
 */
package io.lanrara.admin.web.controller.entity;

import io.lanrara.core.review.domain.ReviewImpl;
import io.lanrara.core.review.dto.ReviewDTO;
import io.lanrara.core.review.service.ReviewCacheService;
import io.lanrara.core.review.service.ReviewFormService;
import io.lanrara.core.review.service.ReviewService;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.broadleafcommerce.openadmin.web.controller.entity.AdminBasicEntityController;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller("blAdminReviewController")
@RequestMapping("/review")
public class AdminReviewController extends AdminBasicEntityController {

    @Resource(name = "rcmReviewService")
    protected ReviewService reviewService;

    @Resource(name = "rcmReviewCacheService")
    protected ReviewCacheService reviewCacheService;

    @Resource(name = "rcmReviewFormService")
    protected ReviewFormService reviewFormService;

    protected static final String SECTION_KEY = "review";

    @Override
    public String viewEntityForm(HttpServletRequest request, HttpServletResponse response, Model model, @PathVariable Map<String, String> pathVars, @PathVariable(value = "id") String id) throws Exception {
        // The parent runs first so the standard form is already in the model, and its view name is
        // returned unchanged.
        String viewName = super.viewEntityForm(request, response, model, pathVars, id);

        // A non-numeric id makes Long.valueOf throw NumberFormatException here, after the parent
        // has already built the form.
        final ReviewDTO review= reviewCacheService.refreshReview(Long.valueOf(id));
        model.addAttribute("review",review);

        model.addAttribute("viewType","product_review");

        return viewName;
    }

    @Override
    protected String getSectionKey(Map<String, String> pathVars) {
        // A non-null section key from the parent always wins, and "review" is used only when the
        // parent returns null.
        if (super.getSectionKey(pathVars) != null) {
            return super.getSectionKey(pathVars);
        } else {
            return SECTION_KEY;
        }
    }

    @Override
    protected String getDefaultEntityType() {
        // Gives the fully qualified class name rather than the simple name.
        return ReviewImpl.class.getName();
    }
}
