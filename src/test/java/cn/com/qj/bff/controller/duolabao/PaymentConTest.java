/*
 * Calls the duolabao endpoints and checks which method, channel code and parameter map reached the
 * router. For these methods the router puts the form fields it received into dataObj as JSON text.
 * Parsing that text therefore gives back the request it was sent. The map field is JSON text in
 * turn and needs a second parse.
 */
package cn.com.qj.bff.controller.duolabao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.com.qj.bff.RouterTestBase;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class PaymentConTest extends RouterTestBase {

	// the fields that the router received, as it replies them
	private JsonNode routerFields(JsonNode reply) throws Exception {
		assertTrue(reply.path("success").asBoolean(), reply.toString());
		// dataObj is a string, so its text is parsed rather than walked with path.
		JsonNode fields = MAPPER.readTree(reply.path("dataObj").asText());
		assertEquals("jdduolabao", fields.path("channelCode").asText());
		return fields;
	}

	@Test
	void customerinfoReachesRouterWithTenant() throws Exception {
		JsonNode fields = routerFields(call(get("/web/dlb/duolabao/customerinfo.json").param("customerNum", "C1001")));
		assertEquals("cmc.channelUser.customerinfo", fields.path("method").asText());
		JsonNode map = MAPPER.readTree(fields.path("map").asText());
		assertEquals("C1001", map.path("customerNum").asText());
		// The request carries no tenant code, yet the forwarded map must contain this one.
		assertEquals("2020072700000001", map.path("tenantCode").asText());
	}

	@Test
	void generalMethodForwardsItsMethodAndMap() throws Exception {
		// The method and paramStr sent here come out as the router's method and map, with the
		// tenant code added.
		JsonNode fields = routerFields(call(post("/web/dlb/duolabao/generalMethod.json")
				.param("method", "cmc.channelUser.shopList").param("paramStr", "{\"customerNum\":\"C2002\"}")));
		assertEquals("cmc.channelUser.shopList", fields.path("method").asText());
		JsonNode map = MAPPER.readTree(fields.path("map").asText());
		assertEquals("C2002", map.path("customerNum").asText());
		assertEquals("2020072700000001", map.path("tenantCode").asText());
	}

}
