package stubs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's laser service router and the order, stock, promotion and payment services behind it:
 * one endpoint, /laser/router, taking the method and its parameters as form fields and replying
 * {"success":…,"msg":…,"dataObj":"<text>"}. Saved contracts are kept in memory; VOP stock comes from vop-goods.json;
 * every other method succeeds and replies with the fields it received.
 */
public class LaserRouter {

	/** contracts kept by oc.contract.sendContractByDel / sendBatchContractByDel, by bill code */
	public static final Map<String, JsonNode> CONTRACTS = new ConcurrentHashMap<>();

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

	private static final AtomicLong SEQUENCE = new AtomicLong();

	private static final JsonNode VOP_GOODS = load("/vop-goods.json");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		start(port);
		System.out.println("laser router stand-in on http://localhost:" + port + "/laser/router");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/laser/router", LaserRouter::handle);
		server.start();
		return server;
	}

	private static JsonNode load(String resource) {
		try (InputStream in = LaserRouter.class.getResourceAsStream(resource)) {
			return MAPPER.readTree(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		System.out.println("router <- " + MAPPER.writeValueAsString(fields));
		ObjectNode reply = MAPPER.createObjectNode();
		try {
			String dataObj = call(fields.get("method"), fields);
			reply.put("success", true).put("msg", "success").put("dataObj", dataObj);
		} catch (RuntimeException | IOException e) {
			reply.put("success", false).put("msg", fields.get("method") + ": " + e);
		}
		byte[] out = MAPPER.writeValueAsBytes(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static String call(String method, Map<String, String> fields) throws IOException {
		if ("oc.contract.sendContractByDel".equals(method)) {
			return keep((ObjectNode) MAPPER.readTree(fields.get("ocContractDomain")), null);
		}
		if ("oc.contract.sendBatchContractByDel".equals(method)) {
			String batchCode = "B" + SEQUENCE.incrementAndGet();
			for (JsonNode contract : MAPPER.readTree(fields.get("ocContractDomainList"))) {
				keep((ObjectNode) contract, batchCode);
			}
			return batchCode;
		}
		if ("wh.vop.getNewStockById".equals(method)) {
			return MAPPER.writeValueAsString(checkStock(fields));
		}
		return MAPPER.writeValueAsString(fields);
	}

	private static String keep(ObjectNode contract, String batchCode) {
		String billCode = "C" + SEQUENCE.incrementAndGet();
		contract.put("contractBillcode", billCode).put("contractBbillcode", batchCode);
		CONTRACTS.put(billCode, contract);
		System.out.println("router kept contract " + billCode + ": " + contract);
		return billCode;
	}

	// each asked SKU: price and states from the catalogue (0 when unknown), flag = stock covers the number,
	// areaRestrict = the address names its restricted area
	private static List<Map<String, Object>> checkStock(Map<String, String> fields) throws IOException {
		String address = String.valueOf(fields.get("address"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonNode asked : MAPPER.readTree(fields.get("whGoodsBeanList"))) {
			JsonNode goods = VOP_GOODS.path(asked.path("skuEocode").asText());
			String restrictArea = goods.path("restrictArea").asText();
			Map<String, Object> bean = new LinkedHashMap<>();
			bean.put("skuEocode", asked.path("skuEocode").asText());
			bean.put("salePrice", goods.path("salePrice").decimalValue());
			bean.put("saleState", goods.path("saleState").asInt());
			bean.put("skuState", goods.path("skuState").asInt());
			bean.put("flag", goods.path("stock").asInt() >= asked.path("goodsNum").asInt());
			bean.put("areaRestrict", !restrictArea.isEmpty() && address.contains(restrictArea));
			list.add(bean);
		}
		return list;
	}

}
