/*
 * Exposes HTTP JSON endpoints that pass payment-channel operations to a backend service: merchant
 * onboarding, industry and bank lookups, settlement, shops, attachments, declarations, balance,
 * withdrawals and transfers. Each handler builds a parameter map, either from single request
 * parameters or by parsing the JSON string paramStr. It then stores the tenant code taken from the
 * request under "tenantCode" and hands the map, with a fixed method code, to
 * PaymentService.generalMethod. The handlers share no state except the injected service, and the
 * HtmlJsonReBean from that call is returned unchanged as the response body.
 */
package cn.com.qj.bff.controller.duolabao;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.service.duolabao.PaymentService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 京东支付
 *
 */
@Controller
@RequestMapping(value="/web/dlb/duolabao",name="京东哆啦宝")
public class PaymentCon  extends SpringmvcController {
	 
	 /**
	  * Injected service through which every handler forwards its map; besides the inherited
	  * getTenantCode it is the only collaborator the handlers call.
	  */
	 @Autowired
	 private PaymentService paymentService;
	 
	 /**
	  * Overrides the base controller's context hook with the fixed value below.
	  */
	 @Override
	 protected String getContext() {
		 return "duolabao";
	 }
	 
	 /**
	  * Pass-through endpoint where the caller picks the backend method code as well as the
	  * parameters. Unlike the other JSON-taking handlers, it falls back to an empty map when
	  * parsing yields null, so the tenant code can still be stored and the call still made.
	  */
	 @RequestMapping(value = "generalMethod.json", name = "通用方法")
	 @ResponseBody 
	 public HtmlJsonReBean generalMethod(HttpServletRequest request,String method,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 if (null == param) {
			 param=new HashMap<>();
		 }
		 // Put after parsing, so a tenantCode sent inside paramStr is replaced by the request's
		 // own; e.g. {"customerNum":"C1","tenantCode":"T9"} is forwarded with customerNum C1 and
		 // the tenant code from getTenantCode(request).
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod(method, param);
	 }
	 
	 /**
	  * Lookup handlers like this one build a fresh map from plain request parameters; a parameter
	  * absent from the request is bound as null and is still put into the map under its key.
	  */
	 @RequestMapping(value = "customerinfo.json", name = "查询商户信息")
	 @ResponseBody 
	 public HtmlJsonReBean customerinfo(HttpServletRequest request,String customerNum) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("customerNum", customerNum);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.customerinfo", param);
	 }
	 
	 /**
	  * JSON-taking handlers like this one put the tenant code straight into the parsed map with no
	  * null fallback, so paramStr must parse to a map; the fixed method code below selects the
	  * backend operation.
	  */
	 @RequestMapping(value = "merchantCreate.json", name = "商家入驻")
	 @ResponseBody 
	 public HtmlJsonReBean merchantCreate(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.merchantCreate", param);
	 }
	 
	 @RequestMapping(value = "industryList.json", name = "查询行业")
	 @ResponseBody 
	 public HtmlJsonReBean industryList(HttpServletRequest request) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.industryList", param);
	 }
	 
	 @RequestMapping(value = "secondListCode.json", name = "查询二级行业")
	 @ResponseBody 
	 public HtmlJsonReBean secondListCode(HttpServletRequest request,String industryNum) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("industryNum", industryNum);
		 return paymentService.generalMethod("cmc.channelUser.secondListCode", param);
	 }
	 
	 @RequestMapping(value = "queryBankList.json", name = "查询银行")
	 @ResponseBody 
	 public HtmlJsonReBean queryBankList(HttpServletRequest request,String bankName) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("bankName", bankName);
		 return paymentService.generalMethod("cmc.channelBank.queryBankList", param);
	 }
	 
	 @RequestMapping(value = "queryBankSubList.json", name = "查询支行")
	 @ResponseBody 
	 public HtmlJsonReBean queryBankSubList(HttpServletRequest request,String bankName,String bankCode) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("bankName", bankName);
		 param.put("bankCode", bankCode);
		 return paymentService.generalMethod("cmc.channelBank.queryBankSubList", param);
	 }
	 
	 /**
	  * Reads settlement data by customerNum, while settleCreate below sends a whole JSON body to
	  * another method code of the same cmc.channelUser group.
	  */
	 @RequestMapping(value = "settleinfo.json", name = "获取结算信息")
	 @ResponseBody 
	 public HtmlJsonReBean settleinfo(HttpServletRequest request,String customerNum) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("customerNum", customerNum);
		 return paymentService.generalMethod("cmc.channelUser.settleinfo", param);
	 }
	 
	 @RequestMapping(value = "settleCreate.json", name = "设置结算信息")
	 @ResponseBody 
	 public HtmlJsonReBean settleCreate(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.settleCreate", param);
	 }
	 
	 @RequestMapping(value = "shopCreate.json", name = "设置店铺信息")
	 @ResponseBody 
	 public HtmlJsonReBean shopCreate(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.shopCreate", param);
	 }
	 
	 /**
	  * shopList and attachList below key on customerNum, as customerinfo and settleinfo do.
	  */
	 @RequestMapping(value = "shopList.json", name = "查询店铺信息")
	 @ResponseBody 
	 public HtmlJsonReBean shopList(HttpServletRequest request,String customerNum) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("customerNum", customerNum);
		 return paymentService.generalMethod("cmc.channelUser.shopList", param);
	 }
	 
	 @RequestMapping(value = "attachList.json", name = "附件查询")
	 @ResponseBody 
	 public HtmlJsonReBean attachList(HttpServletRequest request,String customerNum) {
		 Map<String , Object> param=new HashMap<>();
		 param.put("tenantCode", getTenantCode(request));
		 param.put("customerNum", customerNum);
		 return paymentService.generalMethod("cmc.channelUser.attachList", param);
	 }
	 
	 /**
	  * The upload data arrives as JSON inside paramStr; no multipart file is read from the request
	  * here.
	  */
	 @RequestMapping(value = "fileUpload.json", name = "附件上传")
	 @ResponseBody 
	 public HtmlJsonReBean fileUpload(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.fileUpload", param);
	 }
	 
	 
	 /**
	  * Both declare handlers, the list query included, take their parameters as a JSON string
	  * rather than as single request parameters.
	  */
	 @RequestMapping(value = "declareComplete.json", name = "保单提交")
	 @ResponseBody 
	 public HtmlJsonReBean declareComplete(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.declareComplete", param);
	 }
	 
	 @RequestMapping(value = "declareList.json", name = "保单查询")
	 @ResponseBody 
	 public HtmlJsonReBean declareList(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelUser.declareList", param);
	 }
	 
	 
	 /**
	  * From here on every handler targets the cmc.channelWithdrawal group and takes a JSON body;
	  * the fields each call needs are not checked here and are left to the backend.
	  */
	 @RequestMapping(value = "querybalance.json", name = "查看余额")
	 @ResponseBody 
	 public HtmlJsonReBean querybalance(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.querybalance", param);
	 }
	 
	 @RequestMapping(value = "withdrawalApply.json", name = "提现申请")
	 @ResponseBody 
	 public HtmlJsonReBean withdrawalApply(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.withdrawalApply", param);
	 }
	 
	 @RequestMapping(value = "withdrawalResultQuery.json", name = "提现结果查询")
	 @ResponseBody 
	 public HtmlJsonReBean withdrawalResultQuery(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.withdrawalResultQuery", param);
	 }
	 
	 @RequestMapping(value = "fundDetailQuery.json", name = "提现明细查询")
	 @ResponseBody 
	 public HtmlJsonReBean fundDetailQuery(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.fundDetailQuery", param);
	 }
	 
	 /**
	  * The transfer apply and result-query pair uses the same JSON-plus-tenant pattern as the
	  * withdrawal handlers above.
	  */
	 @RequestMapping(value = "transferApply.json", name = "转账申请")
	 @ResponseBody 
	 public HtmlJsonReBean transferApply(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.transferApply", param);
	 }
	 
	 @RequestMapping(value = "transferResultQuery.json", name = "转账结果查询")
	 @ResponseBody 
	 public HtmlJsonReBean transferResultQuery(HttpServletRequest request,String paramStr) {
		 Map<String , Object> param=JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class);
		 param.put("tenantCode", getTenantCode(request));
		 return paymentService.generalMethod("cmc.channelWithdrawal.transferResultQuery", param);
	 }
	 

}
