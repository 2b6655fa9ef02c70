/*
 * Posts orders built by small helpers to the saveContract endpoint. Each test then checks either
 * the refusal message or the contract the router kept, looked up in LaserRouter.CONTRACTS by the
 * bill code in the reply. CONTRACTS is static and shared by every test in the JVM, so each lookup
 * goes by code, never by the size of the map.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.com.qj.bff.RouterTestBase;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;

import com.fasterxml.jackson.databind.JsonNode;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import stubs.LaserRouter;

class ContractByLPHConTest extends RouterTestBase {

	private static final String URL = "/web/oc/contractByLPH/saveContract.json";

	/**
	 * Price and cost fill pricesetNprice and pricesetAsprice from strings, so scales such as
	 * 199.00 stay as written; every line weighs 1.5.
	 */
	private static OcContractGoodsDomain goods(String skuNo, String goodsType, int num, String price, String cost) {
		OcContractGoodsDomain goods = new OcContractGoodsDomain();
		goods.setSkuNo(skuNo);
		goods.setGoodsName("goods-" + skuNo);
		goods.setGoodsType(goodsType);
		goods.setGoodsNum(new BigDecimal(num));
		goods.setGoodsWeight(new BigDecimal("1.5"));
		goods.setPricesetNprice(new BigDecimal(price));
		goods.setPricesetAsprice(new BigDecimal(cost));
		return goods;
	}

	/**
	 * Each package holds exactly one goods line.
	 */
	private static PackageDomain pack(String memberCode, String fare, OcContractGoodsDomain goods) {
		PackageDomain packageDomain = new PackageDomain();
		packageDomain.setMemberCode(memberCode);
		packageDomain.setPackageFare(fare);
		packageDomain.setContractGoodsList(Collections.singletonList(goods));
		return packageDomain;
	}

	/**
	 * The address parts are fixed. The first test expects them saved joined without separators, in
	 * the order province, city, area, street.
	 */
	private static OrderDomain order(String contractType, PackageDomain... packages) {
		OrderDomain order = new OrderDomain();
		order.setContractType(contractType);
		order.setChannelCode("CH0001");
		order.setProvinceName("上海市");
		order.setCityName("上海市");
		order.setAreaName("浦东新区");
		order.setGoodsReceiptArrdess("张江路1号");
		order.setPackageList(Arrays.asList(packages));
		return order;
	}

	/**
	 * Every order goes as one JSON array in orderDomainStr with a token header, so single and
	 * batch saves share this path.
	 */
	private JsonNode save(OrderDomain... orders) throws Exception {
		return call(post(URL).header("token", "demo-token").param("orderDomainStr",
				JsonUtil.buildNormalBinder().toJson(Arrays.asList(orders))));
	}

	private static void assertAmount(String expected, JsonNode actual) {
		// This compares with compareTo, so 227.9 matches 227.90 and a difference of scale alone
		// does not fail.
		assertEquals(0, new BigDecimal(expected).compareTo(actual.decimalValue()), expected + " <> " + actual);
	}

	@Test
	void oneOrderIsSavedWithItsComputedTotals() throws Exception {
		OrderDomain order = order(null, pack("S100", "10", goods("G1", "00", 2, "100", "80")),
				pack("S200", "5", goods("G2", "00", 1, "30", "20")));
		// The expected figures keep G2's 30 out of goodsMoney and put it in goodsPmoney.
		order.setGiftSkuIdList(Collections.singletonList("G2"));
		JsonNode reply = save(order);
		assertTrue(reply.path("success").asBoolean(), reply.toString());
		// Here dataObj is an object, and its contractBillcode is the key under which the router
		// kept the contract.
		JsonNode contract = LaserRouter.CONTRACTS.get(reply.path("dataObj").path("contractBillcode").asText());
		// A null contract type in the order is saved as 00.
		assertEquals("00", contract.path("contractType").asText());
		assertEquals("上海市上海市浦东新区张江路1号", contract.path("goodsReceiptArrdess").asText());
		// Neither M0001 nor S0001 appears in the request.
		assertEquals("M0001", contract.path("memberBcode").asText());
		// The figures trace from the arguments: G1 gives 2 × 100 = 200 and G2 gives 1 × 30 = 30,
		// so 230 in. The fares give 10 + 5 = 15, and the contract is 200 + 15 = 215.
		assertAmount("230", contract.path("contractInmoney"));
		assertAmount("200", contract.path("goodsMoney"));
		assertAmount("30", contract.path("goodsPmoney"));
		assertAmount("15", contract.path("goodsLogmoney"));
		assertAmount("215", contract.path("contractMoney"));
		assertAmount("227.9", contract.path("dataBmoney"));
		// packages of different sellers: the channel's member sells
		assertEquals("S0001", contract.path("memberCode").asText());
	}

	@Test
	void severalOrdersAreSavedAsOneBatch() throws Exception {
		JsonNode reply = save(order(null, pack("S100", "0", goods("G1", "00", 1, "100", "80"))),
				order(null, pack("S200", "0", goods("G3", "00", 1, "50", "40"))));
		// Two orders take the batch path, and the reply carries the batch code. Filtering by that
		// code ignores contracts kept by other tests.
		String batchCode = reply.path("dataObj").path("contractBbillcode").asText();
		assertTrue(reply.path("success").asBoolean() && !batchCode.isEmpty(), reply.toString());
		assertEquals(2, LaserRouter.CONTRACTS.values().stream()
				.filter(contract -> batchCode.equals(contract.path("contractBbillcode").asText())).count());
	}

	@Test
	void vopGoodsMustMatchTheCatalogue() throws Exception {
		// Contract type 40 with goods type 40 sends the SKU to the router's wh.vop.getNewStockById
		// check. Price 199.00 with cost 199 is accepted and returns a bill code.
		assertTrue(save(order("40", pack("S100", "0", goods("100012043978", "40", 2, "199.00", "199"))))
				.path("dataObj").has("contractBillcode"));
		// The same SKU and number at price 209 and cost 189 is refused with this message.
		JsonNode reply = save(order("40", pack("S100", "0", goods("100012043978", "40", 2, "209", "189"))));
		assertEquals("存在不可下单商品2", reply.path("msg").asText());
	}

	@Test
	void badOrdersAreRefused() throws Exception {
		// A request with no orderDomainStr at all fails.
		assertFalse(call(post(URL).header("token", "demo-token")).path("success").asBoolean());
		// An order list sent without the token header fails too.
		assertFalse(call(post(URL).param("orderDomainStr", "[{}]")).path("success").asBoolean());
		// A price of 70 under the cost of 80 is refused, naming the goods by its goodsName.
		JsonNode reply = save(order(null, pack("S100", "0", goods("G1", "00", 1, "70", "80"))));
		assertEquals("商品goods-G1价格异常", reply.path("msg").asText());
		OcContractGoodsDomain few = goods("G1", "00", 2, "100", "80");
		// Ordering 2 against a minimum of 5 is refused, and the message carries the minimum.
		few.setGoodsMinnum(new BigDecimal(5));
		reply = save(order(null, pack("S100", "0", few)));
		assertEquals("商品goods-G1起订量为5", reply.path("msg").asText());
	}

}
