/*
 * Exposes a Spring endpoint that turns a JSON list of orders into one or more contracts and
 * submits them. saveContract delegates to lphCreateOrder, which resolves the session user,
 * organization data, promoter code and channel. It then calls createOcOrder, which builds and
 * validates one contract per order and totals each through calculateContract. For type "40"
 * contracts, createOcOrder also checks the collected goods against a stock and price lookup before
 * sending a single or batch contract. One PmCheckBean and one shopping-goods id list are shared
 * across all orders in a request, and each order mutates them in turn.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.CheckGoodsBean;
import cn.com.qj.bff.domain.oc.ContractSettlType;
import cn.com.qj.bff.domain.oc.ContractType;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.oc.WhGoodsBean;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.service.oc.OcShoppingService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contractByLPH", name = "链配行定制订单服务")
public class ContractByLPHCon extends ContractComCon {

	@Autowired
	private OcShoppingService ocShoppingService;

	// 链配行定制订单新增，orderDomainStr 为 List<OrderDomain> 的 JSON
	@ResponseBody
	@RequestMapping(value = "saveContract.json", name = "链配行定制订单新增")
	public HtmlJsonReBean saveContract(HttpServletRequest request, String orderDomainStr) {

		// No member code is passed, so lphCreateOrder takes its else branch and looks up the org
		// user only when the type settings require it; contract property "0" is forced onto every
		// contract.
		return lphCreateOrder(request, orderDomainStr,ContractType.CON.getCode(), null,"0");
	}
	
		/**
		 * Validates the request, then fills an OrgUserBean from the session or member code and
		 * from the first order. It hands everything to createOcOrder together with a PmCheckBean
		 * built from the org user, falling back to the session. Each failed check returns an error
		 * bean with message "null" and logs the reason.
		 */
		protected HtmlJsonReBean lphCreateOrder(HttpServletRequest request, String orderDomainStr, String contractType,
				String memberBcode, String contractProperty) {
			if (StringUtils.isBlank(orderDomainStr)) {
				logger.error(CODE + ".createOrder", "param is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}
			List<OrderDomain> orderDomainList = JsonUtil.buildNormalBinder().getJsonToList(orderDomainStr,
					OrderDomain.class);
			if (null == orderDomainList || orderDomainList.isEmpty()) {
				logger.error(CODE + ".createOrder", "orderDomainStr is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}
			UserSession userSession = this.getUserSession(request);
			if (null == userSession) {
				logger.error(CODE + ".createOrder", "UserSession is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}

			// The first order's contract type is filled from the argument, or the CON code if that
			// is also blank. A blank argument is then taken from the first order. So both end up
			// agreeing whenever either was set, and only the first order is touched.
			if (StringUtils.isBlank(orderDomainList.get(0).getContractType())) {
				if (StringUtils.isBlank(contractType)) {
					contractType = ContractType.CON.getCode();
				}
				orderDomainList.get(0).setContractType(contractType);
			}
			if (StringUtils.isBlank(contractType)) {
				contractType = orderDomainList.get(0).getContractType();
			}
			// Type settings are looked up by the first order's contract type and the session
			// tenant, and later decide whether an org user is loaded and whether a promoter code
			// is required.
			TypeBean typeBean = ocShoppingService.getOcSetting(orderDomainList.get(0).getContractType(),
					userSession.getTenantCode());
			OrgUserBean orgUserBean = null;
			String tenantCode = userSession.getTenantCode();
			if (StringUtils.isNotBlank(memberBcode)) {
				// For this one fixed tenant code the session is replaced by the member's session
				// before the org user is resolved, so later session reads refer to that member.
				if (tenantCode.equals("2020072700000001")) {
					userSession = this.getUserSession(memberBcode, userSession);
				}
				orgUserBean = this.getOrgUserBean(memberBcode, userSession, getCompanyCode(request),
						userSession.getTenantCode());
			} else {
				if (ocShoppingService.checkOrg(typeBean)) {
					String userPcode = userSession.getUserPcode();
					orgUserBean = this.getOrgUserBean(userPcode, userSession, null, userSession.getTenantCode());
				}
			}

			// When the settings demand a promoter code, a blank code aborts the whole request;
			// otherwise every order, not just the first, gets it as memberGcode.
			if (ocShoppingService.checkTgUserCode(typeBean)) {
				String tgUserCode = this.getTgUserCode(request);
				if (StringUtils.isBlank(tgUserCode)) {
					logger.error(CODE + ".createOrder", "param is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
				}
				for (OrderDomain orderDomain : orderDomainList) {
					orderDomain.setMemberGcode(tgUserCode);
				}
			}
			// Later steps write onto the bean, so an empty one stands in when no org user was
			// resolved.
			if (null == orgUserBean) {
				orgUserBean = new OrgUserBean();
			}
			// Employee, department and company overrides come only from the first order and apply
			// to all contracts in the request.
			if (StringUtils.isNotBlank(orderDomainList.get(0).getEmployeeCode())) {
				orgUserBean.setEmployeeCode(orderDomainList.get(0).getEmployeeCode());
				orgUserBean.setEmployeeName(orderDomainList.get(0).getEmployeeName());
			}
			if (StringUtils.isNotBlank(orderDomainList.get(0).getDepartCode())) {
				orgUserBean.setDepartCode(orderDomainList.get(0).getDepartCode());
				orgUserBean.setDepartShortname(orderDomainList.get(0).getDepartShortname());
			}
			if (StringUtils.isNotBlank(orderDomainList.get(0).getDepartShortname())) {
				orgUserBean.setDepartShortname(orderDomainList.get(0).getDepartShortname());
			}
			if (StringUtils.isNotBlank(orderDomainList.get(0).getCompanyCode())) {
				orgUserBean.setCompanyCode(orderDomainList.get(0).getCompanyCode());
				orgUserBean.setCompanyShortname(orderDomainList.get(0).getCompanyShortname());
			}
			// 获取渠道
			this.makeChannel(orderDomainList, request);
			// A company found for the session's userPcode overwrites any company short name set
			// from the order just above.
			OrgCompanyReDomain orgCompanyReDomain = this.getCompanyByCode(userSession.getUserPcode(), tenantCode);
			if (null != orgCompanyReDomain) {
				orgUserBean.setCompanyShortname(orgCompanyReDomain.getCompanyName());
			}
			return this.createOcOrder(orderDomainList, contractType, userSession, this.getProappCode(request),
					this.getOauthEnvCode(request), orgUserBean, contractProperty,
					ocShoppingService.getPmCheckBean(getPmChannel(request), this.getProappCode(request), this.getTenantCode(request),
							StringUtils.defaultIfBlank(orgUserBean.getMemberBcode(), userSession.getUserPcode()),
							StringUtils.defaultIfBlank(orgUserBean.getMemberBname(), userSession.getMerberCompname()),
							userSession.getUserName(), orderDomainList.get(0).getContractPmode()),this.getTginfoCode(request));
		}

		/**
		 * Builds, checks and totals each order's contract, stopping at the first failure with
		 * nothing sent. It then runs batch promotion and sale-quota checks, and the stock check
		 * for type "40". It sends one contract or a batch and replaces the response data with a
		 * map of the bill code.
		 */
		private HtmlJsonReBean createOcOrder(List<OrderDomain> orderDomainList, String contractType,
				UserSession userSession, 
				String proappCode, String oauthEnvCode, OrgUserBean orgUserBean,
				String contractProperty, PmCheckBean pmCheckBean, String tginfoCode) {
			if (ListUtil.isEmpty(orderDomainList) || null == userSession) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}
			// Start time for the elapsed-milliseconds log written just before returning.
			long start = System.currentTimeMillis();
			List<OcContractDomain> ocContractDomainList = new ArrayList<OcContractDomain>();
			List<Integer> shoppingGoodsIdList = new ArrayList<Integer>();
			String tenantCode = userSession.getTenantCode();
			
			//调用vop校验商品id
			List<WhGoodsBean>  whGoodsBeans = new ArrayList<>();
			// Maps SKU number to the price set when the contract was built; a SKU seen twice keeps
			// the price from its last occurrence.
			Map<String, BigDecimal> skuPriceMap =new HashMap<>();
			for (OrderDomain orderDomain : orderDomainList) {
				
				OcContractDomain contractDomain;
				try {
					// The address is prepared on the order before makeContractDomain reads it.
					ocShoppingService.makeaddress(orderDomain, tenantCode);
					contractDomain = ocShoppingService.makeContractDomain(orderDomain, contractType, userSession, proappCode, orgUserBean);
					if (null == contractDomain) {
						logger.error(CODE + ".createOcOrder.contractDomain");
						return new HtmlJsonReBean(CODE + ".saveContract.contractDomain");
					}
					// An explicit property wins; otherwise a blank property on the built contract
					// defaults to "0".
					if (StringUtils.isNotBlank(contractProperty)) {
						contractDomain.setContractProperty(contractProperty);
					}
					if (StringUtils.isBlank(contractDomain.getContractProperty())) {
						contractDomain.setContractProperty("0");
					}
					
					
					// A missing PmCheckBean is built from the first contract's own fields. After
					// that, the same bean is reused and only its payment mode, channel and
					// logistics money are updated per order. So the values left after the loop are
					// the last order's.
					if (null == pmCheckBean) {
						pmCheckBean = ocShoppingService.getPmCheckBean(contractDomain.getPmChannelCode(), proappCode, tenantCode, contractDomain.getMemberBcode(),
								contractDomain.getMemberBname(), contractDomain.getUserName(), contractDomain.getContractPmode());
					} else {
						pmCheckBean.setContractPmode(contractDomain.getContractPmode());
						if (StringUtils.isNotBlank(orderDomain.getPmChannelCode())) {
							pmCheckBean.setChannelCode(orderDomain.getPmChannelCode());
						}
					}

					pmCheckBean.setLogisMoney(contractDomain.getGoodsLogmoney());
					// makePackageDomainList also adds to shoppingGoodsIdList, which is later sent
					// along with the contracts.
					contractDomain.setPackageList(ocShoppingService.makePackageDomainList(orderDomain.getPackageList(),
							contractDomain, shoppingGoodsIdList,orderDomain.getGiftSkuIdList(),oauthEnvCode, pmCheckBean));

					// Prices are checked on the order's incoming packages, not the built
					// OcPackageDomain list; any non-blank message stops the request.
					for (PackageDomain packageDomain : orderDomain.getPackageList()) {
						// 判断价格 验证是否有处理成本价
						if (ListUtil.isNotEmpty(packageDomain.getContractGoodsList())) {
							String pricemsg = ocShoppingService.checkShowShoppingDomainList(packageDomain.getContractGoodsList(), userSession, contractDomain,
									contractDomain.getChannelCode(), tenantCode, pmCheckBean);
							if(StringUtils.isNotBlank(pricemsg)) {
								return new HtmlJsonReBean(CODE + ".saveContract.pricemsg", pricemsg);
							}
						}
					}
				} catch (Exception e) {
					logger.error(CODE + ".createOcOrder.ex", e);
					return new HtmlJsonReBean(CODE + ".saveContract.ex", e.getMessage());
				}
				String message = ocShoppingService.checkTginfoConfiguration(tginfoCode,userSession,proappCode,contractDomain);
				// Only the exact string "success" lets the order continue; anything else,
				// including null, is returned as the error message.
				if (!"success".equals(message)) {
					return new HtmlJsonReBean(CODE + ".saveContract.checkTginfoConfiguration", message);
				}
				String msg = ocShoppingService.checkOrder(contractDomain);
				if (StringUtils.isNotBlank(msg)) {
					return new HtmlJsonReBean(CODE + ".saveContract.checkOrder", msg);
				}
				logger.info("ocContractDomain+++", JsonUtil.buildNormalBinder().toJson(contractDomain));
				// Totals are computed before the company and member fields below are set, so those
				// later assignments are not overwritten by calculateContract.
				HtmlJsonReBean htmlJsonReBean = this.calculateContract(contractDomain);
				if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
					if (StringUtils.isBlank(contractDomain.getCompanyCode())) {
						contractDomain.setCompanyCode(userSession.getCompanyCode());
						contractDomain.setCompanyShortname(userSession.getCompanyShortname());
					}
					if (null != orgUserBean && StringUtils.isNotBlank(orgUserBean.getCompanyShortname())) {
						contractDomain.setCompanyShortname(orgUserBean.getCompanyShortname());
					}
					
					//更改会员号,会员名称为上一级用户
					if("08".equals(contractDomain.getContractType())) {
						contractDomain.setMemberCode(userSession.getUserinfoParentCode());
						contractDomain.setMemberName(userSession.getCompanyShortname());
					}
					ocContractDomainList.add(contractDomain);
					//收集需调用vop校验库存的商品
					if("40".equals(contractDomain.getContractType())) {
						for(OcPackageDomain ocPackageDomain:contractDomain.getPackageList()) {
							for(OcContractGoodsDomain ocContractGoodsDomain:ocPackageDomain.getContractGoodsList()) {
								if(!"40".equals(ocContractGoodsDomain.getGoodsType())) {
									return new HtmlJsonReBean(CODE + ".saveOder", "订单商品类型异常");
								}
								WhGoodsBean whGoodsBean =new WhGoodsBean();
								// intValue drops any fraction, so a quantity of 2.5 is sent as 2.
								whGoodsBean.setGoodsNum(ocContractGoodsDomain.getGoodsNum().intValue());
								whGoodsBean.setSkuEocode(ocContractGoodsDomain.getSkuNo());
								whGoodsBeans.add(whGoodsBean);
								skuPriceMap.put(ocContractGoodsDomain.getSkuNo(), ocContractGoodsDomain.getPricesetAsprice());
							}
						}
					}
				} else {
					return htmlJsonReBean;
				}
			}
			
			
			
			try {
				// The list has at least one contract here, because every loop pass either adds a
				// contract or returns and the order list is non-empty.
				ocShoppingService.checkBtachPm(ocContractDomainList, pmCheckBean, ocContractDomainList.get(0));
			} catch (Exception e) {
				logger.error(CODE+ ".saveContract.checkBtachPm.e", e);
				return new HtmlJsonReBean(CODE + ".saveContract.checkBtachPm", e.getMessage());
			}
			String msg = ocShoppingService.checkSaleminnumAndSalequota(ocContractDomainList, userSession);
			if (StringUtils.isNotBlank(msg)) {
				return new HtmlJsonReBean(CODE + ".saveContract.checkSaleminnumAndSalequota", msg);
			}
			// One stock lookup covers the goods of every type "40" contract, using the first
			// contract's receipt address, member and tenant.
			if(ListUtil.isNotEmpty(whGoodsBeans)) {
				OcContractDomain ocContractDomain =ocContractDomainList.get(0);
				HtmlJsonReBean jdvop =ocShoppingService.getNewStockByIdToVop(whGoodsBeans, ocContractDomain.getGoodsReceiptArrdess(), ocContractDomain.getMemberCode(), ocContractDomain.getTenantCode(), "jdvop");
				if(!jdvop.isSuccess()) {
					return jdvop;
				}else {
					if(null !=jdvop.getDataObj()) {
						// The response data is read as a JSON list; an empty or missing list means
						// no goods can be ordered.
						List<CheckGoodsBean> list= JsonUtil.buildNormalBinder().getJsonToList(jdvop.getDataObj().toString(), CheckGoodsBean.class);
						if(ListUtil.isEmpty(list)) {
							return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在不可下单商品1");
						}
						for(CheckGoodsBean checkGoodsBean:list) {
							// Each returned SKU must have sale state 1 and SKU state 1, be
							// area-unrestricted, have flag true, and match the recorded price. The
							// price test uses compareTo, so 10.0 matches 10.00 but 10.01 does not.
							if(1!=checkGoodsBean.getSaleState()||1!=checkGoodsBean.getSkuState()||checkGoodsBean.isAreaRestrict()||!checkGoodsBean.isFlag()||checkGoodsBean.getSalePrice().compareTo(skuPriceMap.get(checkGoodsBean.getSkuEocode()))!=0){
								logger.error(CODE + ".saveContract.getNewStockByIdToVop--》", JsonUtil.buildNormalBinder().toJson(checkGoodsBean));
								return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在不可下单商品2");
							}
						}
						
					}
				}
			}
			HtmlJsonReBean htmlJsonReBean =null;
			Map<String, String> result = new HashMap<>();
			logger.info("ocContractDomainList===",JsonUtil.buildNormalBinder().toJson(ocContractDomainList)+"=================");
			// More than one contract goes through the batch send and reports contractBbillcode; a
			// single contract reports contractBillcode.
			if(ocContractDomainList.size()>1) {
				htmlJsonReBean = ocShoppingService.sendBatchContractByDel(ocContractDomainList, shoppingGoodsIdList);
				if(null !=htmlJsonReBean && htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
					 result.put("contractBbillcode", htmlJsonReBean.getDataObj().toString());
				}
			}else {
				htmlJsonReBean = ocShoppingService.sendContractByDel(ocContractDomainList.get(0), shoppingGoodsIdList);
				if(null !=htmlJsonReBean && htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
					  result.put("contractBillcode", htmlJsonReBean.getDataObj().toString());
				}
			}
			
			long end = System.currentTimeMillis();
			logger.info("=====createOcOrder=====",(end-start));
			
			
			// The service's own data object is replaced by the map, which stays empty when the
			// send failed or returned no data.
			htmlJsonReBean.setDataObj(result);
			return htmlJsonReBean;
		}
		
		/**
		 * Sums the package amounts into the contract and defaults null package values to zero on
		 * the packages themselves. It applies free shipping, settlement surplus and
		 * settlement-type rules, then picks a merchant when packages belong to different members.
		 */
		private HtmlJsonReBean calculateContract(OcContractDomain contractDomain) {
			BigDecimal goodsNum = BigDecimal.ZERO;
			BigDecimal goodsWeight = BigDecimal.ZERO;
			BigDecimal contractInmoney = BigDecimal.ZERO;
			BigDecimal contractMoney = BigDecimal.ZERO;
			BigDecimal dataBnum = BigDecimal.ZERO;
			BigDecimal dataBweight = BigDecimal.ZERO;
			BigDecimal goodsLogmoney = BigDecimal.ZERO;
			BigDecimal pefMoney = BigDecimal.ZERO;
			BigDecimal pacgeMoney = BigDecimal.ZERO;
			String memberCode = "";
			// The first non-blank package member code is remembered, and any later package with a
			// different code marks the contract as multi-member.
			boolean multiMemberFlag = false;
			for (OcPackageDomain ocPackageDomain : contractDomain.getPackageList()) {
				if (StringUtils.isBlank(memberCode)) {
					memberCode = ocPackageDomain.getMemberCode();
				} else if (!memberCode.equals(ocPackageDomain.getMemberCode())) {
					multiMemberFlag = true;
				}
				// The contract's member follows each package in turn, so it ends as the last
				// package's member unless the multi-member step below replaces it.
				contractDomain.setMemberCode(ocPackageDomain.getMemberCode());
				contractDomain.setMemberName(ocPackageDomain.getMemberName());
				if (null == ocPackageDomain.getGoodsNum()) {
					ocPackageDomain.setGoodsNum(BigDecimal.ZERO);
				}
				goodsNum = goodsNum.add(ocPackageDomain.getGoodsNum());
				if (null == ocPackageDomain.getGoodsWeight()) {
					ocPackageDomain.setGoodsWeight(BigDecimal.ZERO);
				}
				goodsWeight = goodsWeight.add(ocPackageDomain.getGoodsWeight());
				if (null == ocPackageDomain.getGoodsMoney()) {
					ocPackageDomain.setGoodsMoney(BigDecimal.ZERO);
				}
				if (null == ocPackageDomain.getPackageFare()) {
					ocPackageDomain.setPackageFare(BigDecimal.ZERO.toString());
				}
				contractInmoney = contractInmoney.add(ocPackageDomain.getGoodsMoney());
				// The package fare is a string parsed as BigDecimal, so a non-numeric fare throws
				// NumberFormatException out of this method.
				goodsLogmoney = goodsLogmoney.add(new BigDecimal(ocPackageDomain.getPackageFare()));
				if (null == ocPackageDomain.getGoodsPmoney()) {
					ocPackageDomain.setGoodsPmoney(BigDecimal.ZERO);
				}
				contractMoney = contractMoney.add(ocPackageDomain.getGoodsPmoney());
				if (null == ocPackageDomain.getPricesetRefrice()) {
					ocPackageDomain.setPricesetRefrice(BigDecimal.ZERO);
				}
				pefMoney = pefMoney.add(ocPackageDomain.getPricesetRefrice());
				if (null == ocPackageDomain.getGoodsPacgemoney()) {
					ocPackageDomain.setGoodsPacgemoney(BigDecimal.ZERO);
				}
				pacgeMoney = pacgeMoney.add(ocPackageDomain.getGoodsPacgemoney());
			}
			// A single-package contract without its own remark inherits that package's remark.
			if (ListUtil.isNotEmpty(contractDomain.getPackageList()) && contractDomain.getPackageList().size() == 1
					&& StringUtils.isBlank(contractDomain.getContractRemark())) {
				contractDomain.setContractRemark(contractDomain.getPackageList().get(0).getPackageRemark());
			}
			dataBnum = goodsNum;
			dataBweight = goodsWeight;
			List<OcContractSettlDomain> ocContractSettlDomainList = contractDomain.getOcContractSettlList();
			if (null == ocContractSettlDomainList) {
				ocContractSettlDomainList = new ArrayList<OcContractSettlDomain>();
			}
			if (null == contractDomain.getContractPaymoney()) {
				contractDomain.setContractPaymoney(BigDecimal.ZERO);
			}
			// Package money is added on top of any payment money already on the contract.
			contractDomain.setContractPaymoney(contractDomain.getContractPaymoney().add(pacgeMoney));
			contractDomain.setOcContractSettlList(ocContractSettlDomainList);
			contractDomain.setPricesetRefrice(pefMoney);
			contractDomain.setGoodsNum(goodsNum);
			contractDomain.setGoodsWeight(goodsWeight);
			contractDomain.setContractInmoney(contractInmoney);
			contractDomain.setGoodsMoney(contractMoney);
			// 判断是否包邮
			if (contractDomain.isFreeFlag()) {
				goodsLogmoney = BigDecimal.ZERO;
			}
			contractDomain.setContractMoney(contractMoney.add(goodsLogmoney));
			contractDomain.setDataBnum(dataBnum);
			contractDomain.setDataBweight(dataBweight);
			// 06、28 类型不计入返利优惠金额
			if ("06".equals(contractDomain.getContractType()) || "28".equals(contractDomain.getContractType())) {
				contractDomain.setDataBmoney(contractMoney.add(goodsLogmoney).add(contractDomain.getContractPaymoney()));
			} else {
				contractDomain.setDataBmoney(contractMoney.add(goodsLogmoney).add(pefMoney)
						.add(contractDomain.getContractPaymoney()));
			}
			contractDomain.setGoodsLogmoney(goodsLogmoney);
			// Stores goods money minus paid money; with the figures above that is 150 − 135 = 15.
			contractDomain.setGoodsPmoney(contractInmoney.subtract(contractMoney));
			TypeBean typeBean = ocShoppingService.getOcSetting(contractDomain.getContractType(),
					contractDomain.getTenantCode());
			// 保证金冲差
			if (!ocShoppingService.checkOcintPay(typeBean)) {
				if (null != contractDomain.getDataBmoney() && null != contractDomain.getSurplus()
						&& BigDecimal.ZERO.compareTo(contractDomain.getDataBmoney()) < 1) {
					contractDomain.setDataBmoney(contractDomain.getDataBmoney().subtract(contractDomain.getSurplus()));
				}
			}
			// A "10" type property is reset to "0" here. The step below sets it again only when
			// the settlement money is exactly zero and some settlement line is COP, INT or CRP.
			if (StringUtils.isNotBlank(contractDomain.getContractTypepro())
					&& contractDomain.getContractTypepro().equals("10")){
				// 清空contractTypepro
				contractDomain.setContractTypepro("0");}

			// 自动调整状态
			if (BigDecimal.ZERO.compareTo(contractDomain.getDataBmoney()) == 0
					&& ListUtil.isNotEmpty(ocContractSettlDomainList)) {
				for (OcContractSettlDomain ocContractSettlDomain : ocContractSettlDomainList) {
					if (ocContractSettlDomain.getContractSettlBlance().equals(ContractSettlType.COP.getCode())
							|| ocContractSettlDomain.getContractSettlBlance().equals(ContractSettlType.INT.getCode())
							|| ocContractSettlDomain.getContractSettlBlance().equals(ContractSettlType.CRP.getCode())) {
						contractDomain.setContractTypepro("10");
						break;
					}
				}
			}
			// 赋值商家
			if (multiMemberFlag) {
				if (StringUtils.isNotBlank(contractDomain.getChannelCode())) {
					DisChannel disChannel = SupDisUtil.getMapJson("DisChannel-channelCode", contractDomain.getChannelCode() + "-" + contractDomain.getTenantCode(),
							DisChannel.class);
					if (null != disChannel) {
						contractDomain.setMemberCode(disChannel.getMemberCode());
						contractDomain.setMemberName(disChannel.getMemberName());
					} else {
						contractDomain
								.setMemberCode(SupDisUtil.getMap("tmtenant-user-code", contractDomain.getTenantCode()));
						contractDomain
								.setMemberName(SupDisUtil.getMap("tmtenant-user-code", contractDomain.getTenantCode()));
					}
				} else {
					contractDomain.setMemberCode(SupDisUtil.getMap("tmtenant-user-code", contractDomain.getTenantCode()));
					contractDomain.setMemberName(SupDisUtil.getMap("tmtenant-user-code", contractDomain.getTenantCode()));
				}
			}
			// The settlement money is scaled by 1.06 after every other adjustment; 143 becomes
			// 151.58.
			contractDomain.setDataBmoney(contractDomain.getDataBmoney().multiply(new BigDecimal("1.06")));
			logger.info("=====contractByLPH=====","contractDomain.getDataBmoney()="+JsonUtil.buildNormalBinder().toJson(contractDomain.getDataBmoney()));
			return new HtmlJsonReBean();
		}
		
		private static String CODE = "oc.contractByLPH.con";

}
