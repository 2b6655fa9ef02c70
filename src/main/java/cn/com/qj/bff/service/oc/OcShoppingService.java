/*
 * Turns submitted orders into contract domains, checks them, and calls the router to check
 * promotions, query stock and save contracts. A typical flow reads the tenant's TypeBean settings
 * and builds a PmCheckBean. It then joins the address, makes the contract with makeContractDomain
 * and totals its packages with makePackageDomainList, which also collects the cart line ids. Next
 * come the check methods; most of them return null or an error message, and checkBtachPm throws
 * instead. Finally sendContractByDel or sendBatchContractByDel saves the orders together with the
 * collected cart ids. Remote calls go through the inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.oc.WhGoodsBean;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

@Repository
public class OcShoppingService extends SupperFacade {

	public TypeBean getOcSetting(String contractType, String tenantCode) {
		// Cache key example: type "00" in tenant "T1" is "00-T1"; the result may be null, which
		// the three check methods below allow for.
		return SupDisUtil.getMapJson("TypeBean-contractType", contractType + "-" + tenantCode, TypeBean.class);
	}

	public boolean checkOrg(TypeBean typeBean) {
		// A missing setting counts as false, so features stay off when no TypeBean is cached.
		return null != typeBean && typeBean.isOrgFlag();
	}

	public boolean checkTgUserCode(TypeBean typeBean) {
		return null != typeBean && typeBean.isTgUserCodeFlag();
	}

	public boolean checkOcintPay(TypeBean typeBean) {
		return null != typeBean && typeBean.isOcintPayFlag();
	}

	public PmCheckBean getPmCheckBean(String channelCode, String proappCode, String tenantCode, String memberBcode,
			String memberBname, String userName, String contractPmode) {
		// Fills only the fields passed in; logisMoney stays null.
		PmCheckBean pmCheckBean = new PmCheckBean();
		pmCheckBean.setChannelCode(channelCode);
		pmCheckBean.setProappCode(proappCode);
		pmCheckBean.setTenantCode(tenantCode);
		pmCheckBean.setMemberBcode(memberBcode);
		pmCheckBean.setMemberBname(memberBname);
		pmCheckBean.setUserName(userName);
		pmCheckBean.setContractPmode(contractPmode);
		return pmCheckBean;
	}

	// 收货地址 = 省 + 市 + 区 + 详细地址
	public void makeaddress(OrderDomain orderDomain, String tenantCode) {
		StringBuilder address = new StringBuilder();
		// Blank parts are skipped with no separator, so province "A", blank city, area "C" and
		// detail "D" give "ACD".
		for (String part : new String[] { orderDomain.getProvinceName(), orderDomain.getCityName(),
				orderDomain.getAreaName(), orderDomain.getGoodsReceiptArrdess() }) {
			if (StringUtils.isNotBlank(part)) {
				address.append(part);
			}
		}
		orderDomain.setGoodsReceiptArrdess(address.toString());
	}

	public OcContractDomain makeContractDomain(OrderDomain orderDomain, String contractType, UserSession userSession,
			String proappCode, OrgUserBean orgUserBean) {
		// An order without packages gives null rather than a contract, so callers must check for
		// null.
		if (ListUtil.isEmpty(orderDomain.getPackageList())) {
			return null;
		}
		OcContractDomain contractDomain = new OcContractDomain();
		// packageList is excluded from the copy, so the contract's package list has to be set
		// separately.
		BeanUtils.copyProperties(orderDomain, contractDomain, "packageList");
		// The order's own type wins; the contractType argument is only a fallback.
		contractDomain.setContractType(StringUtils.defaultIfBlank(orderDomain.getContractType(), contractType));
		contractDomain.setTenantCode(userSession.getTenantCode());
		contractDomain.setUserCode(userSession.getUserCode());
		contractDomain.setUserName(userSession.getUserName());
		contractDomain.setProappCode(proappCode);
		// An empty bean stands in for a missing org user, so every field below keeps the value
		// copied from the order.
		OrgUserBean org = null == orgUserBean ? new OrgUserBean() : orgUserBean;
		// Org values win when non-blank; for example, a blank org employeeCode keeps the order's
		// employeeCode.
		contractDomain.setEmployeeCode(StringUtils.defaultIfBlank(org.getEmployeeCode(), contractDomain.getEmployeeCode()));
		contractDomain.setEmployeeName(StringUtils.defaultIfBlank(org.getEmployeeName(), contractDomain.getEmployeeName()));
		contractDomain.setDepartCode(StringUtils.defaultIfBlank(org.getDepartCode(), contractDomain.getDepartCode()));
		contractDomain.setDepartShortname(
				StringUtils.defaultIfBlank(org.getDepartShortname(), contractDomain.getDepartShortname()));
		contractDomain.setCompanyCode(StringUtils.defaultIfBlank(org.getCompanyCode(), contractDomain.getCompanyCode()));
		contractDomain.setCompanyShortname(
				StringUtils.defaultIfBlank(org.getCompanyShortname(), contractDomain.getCompanyShortname()));
		// With no org buyer, the buyer falls back to the session's userPcode and merberCompname,
		// which ContractComCon.getUserSession can set.
		contractDomain.setMemberBcode(StringUtils.defaultIfBlank(org.getMemberBcode(), userSession.getUserPcode()));
		contractDomain.setMemberBname(StringUtils.defaultIfBlank(org.getMemberBname(), userSession.getMerberCompname()));
		return contractDomain;
	}

	public List<OcPackageDomain> makePackageDomainList(List<PackageDomain> packageList, OcContractDomain contractDomain,
			List<Integer> shoppingGoodsIdList, List<String> giftSkuIdList, String oauthEnvCode, PmCheckBean pmCheckBean) {
		// The returned list holds the same package objects passed in, now with their totals set,
		// not copies.
		List<OcPackageDomain> ocPackageDomainList = new ArrayList<OcPackageDomain>();
		for (PackageDomain packageDomain : packageList) {
			// Totals restart at zero for each package; a package with no goods ends with all four
			// totals at zero.
			BigDecimal goodsNum = BigDecimal.ZERO;
			BigDecimal goodsWeight = BigDecimal.ZERO;
			BigDecimal goodsMoney = BigDecimal.ZERO;
			BigDecimal goodsPmoney = BigDecimal.ZERO;
			if (ListUtil.isNotEmpty(packageDomain.getContractGoodsList())) {
				for (OcContractGoodsDomain goods : packageDomain.getContractGoodsList()) {
					// A null quantity, price or weight counts as zero, so no line throws.
					BigDecimal num = zero(goods.getGoodsNum());
					BigDecimal money = zero(goods.getPricesetNprice()).multiply(num);
					goodsNum = goodsNum.add(num);
					// Weight is unit weight times quantity; for example, quantity 2, weight 0.5
					// and price 10 add 2, 1.0 and 20 to the totals.
					goodsWeight = goodsWeight.add(zero(goods.getGoodsWeight()).multiply(num));
					goodsMoney = goodsMoney.add(money);
					// 赠品不计金额
					if (null == giftSkuIdList || !giftSkuIdList.contains(goods.getSkuNo())) {
						goodsPmoney = goodsPmoney.add(money);
					}
					if (null != goods.getShoppingGoodsId()) {
						// shoppingGoodsIdList must be non-null and mutable; ids from all packages
						// are added to it in order, for the cart deletion later.
						shoppingGoodsIdList.add(goods.getShoppingGoodsId());
					}
				}
			}
			packageDomain.setGoodsNum(goodsNum);
			packageDomain.setGoodsWeight(goodsWeight);
			packageDomain.setGoodsMoney(goodsMoney);
			packageDomain.setGoodsPmoney(goodsPmoney);
			ocPackageDomainList.add(packageDomain);
		}
		return ocPackageDomainList;
	}

	// 售价为空或低于成本价的商品不可下单
	public String checkShowShoppingDomainList(List<OcContractGoodsDomain> goodsList, UserSession userSession,
			OcContractDomain contractDomain, String channelCode, String tenantCode, PmCheckBean pmCheckBean) {
		// Returns on the first bad line, so only one message is reported; an empty list gives
		// null.
		for (OcContractGoodsDomain goods : goodsList) {
			// With price 8 and pricesetAsprice 10 the line fails; a null pricesetAsprice only
			// fails a null price.
			if (null == goods.getPricesetNprice() || (null != goods.getPricesetAsprice()
					&& goods.getPricesetNprice().compareTo(goods.getPricesetAsprice()) < 0)) {
				return "商品" + goods.getGoodsName() + "价格异常";
			}
		}
		return null;
	}

	public String checkTginfoConfiguration(String tginfoCode, UserSession userSession, String proappCode,
			OcContractDomain contractDomain) {
		// Unlike the other checks, a pass returns "success" rather than null; a blank code passes
		// without a cache lookup.
		if (StringUtils.isBlank(tginfoCode)
				|| null != SupDisUtil.getMap("TgInfo-tginfoCode", tginfoCode + "-" + userSession.getTenantCode())) {
			return "success";
		}
		return "推广信息" + tginfoCode + "不存在";
	}

	public String checkOrder(OcContractDomain contractDomain) {
		// Address and buyer are checked first, so their messages come before any package message.
		if (StringUtils.isBlank(contractDomain.getGoodsReceiptArrdess())) {
			return "收货地址为空";
		}
		if (StringUtils.isBlank(contractDomain.getMemberBcode())) {
			return "买家为空";
		}
		// Each package must have at least one goods line; checkSaleminnumAndSalequota iterates
		// these lists without a null check, so this check should run first.
		for (OcPackageDomain ocPackageDomain : contractDomain.getPackageList()) {
			if (ListUtil.isEmpty(ocPackageDomain.getContractGoodsList())) {
				return "包裹商品为空";
			}
		}
		return null;
	}

	public void checkBtachPm(List<OcContractDomain> contractList, PmCheckBean pmCheckBean,
			OcContractDomain contractDomain) {
		PostParamMap<String, Object> paramMap = new PostParamMap<String, Object>("pm.promotion.checkBtachPm");
		paramMap.putParamToJson("ocContractDomainList", contractList);
		paramMap.putParamToJson("pmCheckBean", pmCheckBean);
		// A failed promotion check is turned into an IllegalStateException carrying the reply
		// message, so callers see no return value.
		HtmlJsonReBean htmlJsonReBean = htmlIBaseService.sendMesReBean(paramMap);
		if (!htmlJsonReBean.isSuccess()) {
			throw new IllegalStateException(htmlJsonReBean.getMsg());
		}
	}

	// 起订量与限购量按全部订单中同一商品的数量合计校验
	public String checkSaleminnumAndSalequota(List<OcContractDomain> contractList, UserSession userSession) {
		// LinkedHashMaps keep the order in which SKUs are first seen, so the first failing SKU in
		// that order is the one reported.
		Map<String, BigDecimal> numMap = new LinkedHashMap<String, BigDecimal>();
		Map<String, OcContractGoodsDomain> goodsMap = new LinkedHashMap<String, OcContractGoodsDomain>();
		for (OcContractDomain contractDomain : contractList) {
			for (OcPackageDomain ocPackageDomain : contractDomain.getPackageList()) {
				for (OcContractGoodsDomain goods : ocPackageDomain.getContractGoodsList()) {
					// Example: SKU A with 3 in one order and 4 in another totals 7; with
					// goodsMaxnum 5 it returns the limit message.
					numMap.merge(goods.getSkuNo(), zero(goods.getGoodsNum()), BigDecimal::add);
					// Limits come from the first line seen for a SKU; later lines of the same SKU
					// with other limits are ignored.
					goodsMap.putIfAbsent(goods.getSkuNo(), goods);
				}
			}
		}
		for (OcContractGoodsDomain goods : goodsMap.values()) {
			BigDecimal num = numMap.get(goods.getSkuNo());
			// The minimum is checked before the maximum, so a SKU breaking both reports only the
			// minimum.
			if (null != goods.getGoodsMinnum() && num.compareTo(goods.getGoodsMinnum()) < 0) {
				return "商品" + goods.getGoodsName() + "起订量为" + goods.getGoodsMinnum();
			}
			if (null != goods.getGoodsMaxnum() && num.compareTo(goods.getGoodsMaxnum()) > 0) {
				return "商品" + goods.getGoodsName() + "限购" + goods.getGoodsMaxnum();
			}
		}
		return null;
	}

	public HtmlJsonReBean getNewStockByIdToVop(List<WhGoodsBean> whGoodsBeans, String address, String memberCode,
			String tenantCode, String channelCode) {
		// Sends the SKU list as JSON and the other values as plain fields; the reply goes back
		// unchecked, so the caller must look at its success flag.
		PostParamMap<String, Object> paramMap = new PostParamMap<String, Object>("wh.vop.getNewStockById");
		paramMap.putParamToJson("whGoodsBeanList", whGoodsBeans);
		paramMap.putParam("address", address);
		paramMap.putParam("memberCode", memberCode);
		paramMap.putParam("tenantCode", tenantCode);
		paramMap.putParam("channelCode", channelCode);
		return htmlIBaseService.sendMesReBean(paramMap);
	}

	public HtmlJsonReBean sendContractByDel(OcContractDomain contract, List<Integer> shoppingGoodsIdList) {
		// The single and batch variants differ only in router method and parameter key; both send
		// the same cart id list.
		return sendContract("oc.contract.sendContractByDel", "ocContractDomain", contract, shoppingGoodsIdList);
	}

	public HtmlJsonReBean sendBatchContractByDel(List<OcContractDomain> contractList, List<Integer> shoppingGoodsIdList) {
		return sendContract("oc.contract.sendBatchContractByDel", "ocContractDomainList", contractList,
				shoppingGoodsIdList);
	}

	// 保存订单并删除购物车商品，dataObj 为单号
	private HtmlJsonReBean sendContract(String method, String key, Object contract, List<Integer> shoppingGoodsIdList) {
		// The method name picks the router service; the contract and the cart ids are both sent as
		// JSON.
		PostParamMap<String, Object> paramMap = new PostParamMap<String, Object>(method);
		paramMap.putParamToJson(key, contract);
		paramMap.putParamToJson("shoppingGoodsIdList", shoppingGoodsIdList);
		return htmlIBaseService.sendMesReBean(paramMap);
	}

	private BigDecimal zero(BigDecimal value) {
		// Turns null into zero so the BigDecimal arithmetic above never meets null.
		return null == value ? BigDecimal.ZERO : value;
	}

}
