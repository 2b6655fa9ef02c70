/*
 * Base for order controllers, adding cache and request helpers on top of SpringmvcController and
 * fixing the context to "order". Org user and company records are read from the SupDisUtil cache
 * with keys of the form code-tenantCode. The session helper hands back a copy, so the cached
 * session is never changed. makeChannel fills in only the orders that have no channel yet, using
 * one value taken from the request.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;

public abstract class ContractComCon extends SpringmvcController {

	@Override
	protected String getContext() {
		return "order";
	}

	// 以 memberBcode 为上级用户的会话副本
	protected UserSession getUserSession(String memberBcode, UserSession userSession) {
		// Copying first leaves the caller's session untouched, so only the returned copy carries
		// the new userPcode; makeContractDomain later uses that userPcode as the fallback buyer
		// code.
		UserSession session = new UserSession();
		BeanUtils.copyProperties(userSession, session);
		session.setUserPcode(memberBcode);
		return session;
	}

	protected OrgUserBean getOrgUserBean(String userCode, UserSession userSession, String companyCode,
			String tenantCode) {
		// Key example: user "U1" in tenant "T1" is looked up as "U1-T1".
		OrgUserBean orgUserBean = SupDisUtil.getMapJson("OrgUserBean-userCode", userCode + "-" + tenantCode,
				OrgUserBean.class);
		// A non-blank companyCode from the caller replaces the cached company; a null bean is
		// returned as is.
		if (null != orgUserBean && StringUtils.isNotBlank(companyCode)) {
			orgUserBean.setCompanyCode(companyCode);
		}
		return orgUserBean;
	}

	protected OrgCompanyReDomain getCompanyByCode(String userPcode, String tenantCode) {
		return SupDisUtil.getMapJson("OrgCompany-userCode", userPcode + "-" + tenantCode, OrgCompanyReDomain.class);
	}

	protected String getTgUserCode(HttpServletRequest request) {
		return request.getParameter("tgUserCode");
	}

	protected String getTginfoCode(HttpServletRequest request) {
		return request.getParameter("tginfoCode");
	}

	protected String getPmChannel(HttpServletRequest request) {
		return request.getParameter("pmChannelCode");
	}

	protected void makeChannel(List<OrderDomain> orderDomainList, HttpServletRequest request) {
		// One request value serves every order; if the parameter is absent, blank orders get null.
		String channelCode = request.getParameter("channelCode");
		for (OrderDomain orderDomain : orderDomainList) {
			// A channel already set on the order is kept.
			if (StringUtils.isBlank(orderDomain.getChannelCode())) {
				orderDomain.setChannelCode(channelCode);
			}
		}
	}

}
