package com.yqbsoft.laser.service.suppercore.cache.dis;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Stand-in for the platform's distributed cache, read-only: the entries of dis-cache.json, {key: {field: value}}.
 */
public class SupDisUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static final JsonNode CACHE = load();

	private static JsonNode load() {
		try (InputStream in = SupDisUtil.class.getResourceAsStream("/dis-cache.json")) {
			return MAPPER.readTree(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static JsonNode get(String key, String field) {
		return null == field ? null : CACHE.path(key).get(field);
	}

	public static String getMap(String key, String field) {
		JsonNode value = get(key, field);
		if (null == value) {
			return null;
		}
		return value.isTextual() ? value.asText() : value.toString();
	}

	public static <T> T getMapJson(String key, String field, Class<T> clazz) {
		JsonNode value = get(key, field);
		return null == value ? null : MAPPER.convertValue(value, clazz);
	}

}
