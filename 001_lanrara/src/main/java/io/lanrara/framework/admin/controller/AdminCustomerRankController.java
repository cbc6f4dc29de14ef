/*
 * Serves admin pages under "/customer-rank" through the inherited generic entity-editing
 * controller, supplying a fixed section key whenever the inherited lookup yields none.
 */
package io.lanrara.framework.admin.controller;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.broadleafcommerce.openadmin.web.controller.entity.AdminBasicEntityController;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/customer-rank")
public class AdminCustomerRankController extends AdminBasicEntityController {

	/**
	 * Fallback section key, equal to the mapped request path.
	 */
	public final static String SECTION_KEY = "customer-rank";

	@Override
	public String viewEntityForm(HttpServletRequest request, HttpServletResponse response, Model model, Map<String, String> pathVars, String id) throws Exception {
		// Delegates unchanged; the override adds no behavior of its own.
		return super.viewEntityForm(request, response, model, pathVars, id);
	}

	@Override
	protected String getSectionKey(Map<String, String> pathVars) {
		// The inherited key wins when non-null; only a null result falls back, giving
		// "customer-rank".
		if (super.getSectionKey(pathVars) != null) {
			return super.getSectionKey(pathVars);
		} else {
			return SECTION_KEY;
		}
	}

}
