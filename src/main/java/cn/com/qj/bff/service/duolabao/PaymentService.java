/*
 * Wraps a method code and parameter map into a PostParamMap, serialising the map as JSON under
 * "map" and tagging it with channelCode "jdduolabao", then sends it through the inherited
 * htmlIBaseService.
 */
package cn.com.qj.bff.service.duolabao;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PaymentService extends SupperFacade{
	
	public HtmlJsonReBean generalMethod(String method	,Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap<>(method);
		pmap.putParamToJson("map", map);
		pmap.putParam("channelCode", "jdduolabao");
		return htmlIBaseService.sendMesReBean(pmap);
	}
	
}
