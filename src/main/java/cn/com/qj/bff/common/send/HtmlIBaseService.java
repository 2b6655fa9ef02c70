/*
 * Sends a router call as a URL-encoded form POST and maps the reply onto HtmlJsonReBean.
 */
package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class HtmlIBaseService {

	/**
	 * Single endpoint for every call; the method field in the form decides which service runs.
	 */
	@Value("${laser.router.url}")
	private String routerUrl;

	private final RestTemplate restTemplate = new RestTemplate();

	// 调用路由：方法名与参数作为表单字段提交
	public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> paramMap) {
		// A MultiValueMap of strings makes RestTemplate write a form body rather than JSON.
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("method", paramMap.getApiCode());
		for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
			// Null values are skipped rather than sent as the text "null"; every other value goes
			// through toString.
			if (null != entry.getValue()) {
				form.add(entry.getKey(), entry.getValue().toString());
			}
		}
		return restTemplate.postForObject(routerUrl, form, HtmlJsonReBean.class);
	}

}
