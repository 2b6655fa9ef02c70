/*
 * Subclasses send requests through call and get the response body back as a Jackson tree. The
 * router's address reaches the Spring context only through the laser.router.url system property.
 */
package cn.com.qj.bff;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import stubs.LaserRouter;

/**
 * The real spring-mvc.xml under MockMvc, its router pointed at a router stand-in started once for the test JVM.
 */
@SpringJUnitWebConfig(locations = "classpath:spring-mvc.xml")
public abstract class RouterTestBase {

	protected static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		try {
			// Port 0 lets the operating system pick a free port. The static block runs at class
			// initialization, so the property is already set before Spring builds the context.
			int port = LaserRouter.start(0).getAddress().getPort();
			System.setProperty("laser.router.url", "http://localhost:" + port + "/laser/router");
		} catch (IOException e) {
			// A static initializer cannot throw a checked exception. A failure here leaves the
			// class unusable for every later test in the JVM.
			throw new ExceptionInInitializerError(e);
		}
	}

	private MockMvc mockMvc;

	@BeforeEach
	void setUpMockMvc(WebApplicationContext context) {
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// This throws if the body is not JSON; the HTTP status is never checked.
		return MAPPER.readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray());
	}

}
