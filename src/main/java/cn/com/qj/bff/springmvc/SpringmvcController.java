/*
 * Base for controllers that reads the tenant, the user session and common parameters from the
 * request. The tenant comes from the SupDisUtil cache keyed by the request's server name, and the
 * session from that cache keyed by the "token" header. Subclasses supply the context name through
 * getContext.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SpringmvcController {

	/**
	 * Built from getClass(), so log entries carry the concrete controller's name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	protected abstract String getContext();

	protected String getTenantCode(HttpServletRequest request) {
		// The tenant is picked by host name, so each domain maps to one tenant.
		return SupDisUtil.getMap("tmtenant-domain", request.getServerName());
	}

	protected UserSession getUserSession(HttpServletRequest request) {
		// The "token" header value is the cache key for the session JSON.
		return SupDisUtil.getMapJson("UserSession", request.getHeader("token"), UserSession.class);
	}

	protected String getProappCode(HttpServletRequest request) {
		return request.getParameter("proappCode");
	}

	protected String getOauthEnvCode(HttpServletRequest request) {
		return request.getParameter("oauthEnvCode");
	}

	protected String getCompanyCode(HttpServletRequest request) {
		return request.getParameter("companyCode");
	}

}
