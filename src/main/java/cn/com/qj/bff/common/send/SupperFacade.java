/*
 * Base for facades, giving subclasses a Spring-injected htmlIBaseService.
 */
package cn.com.qj.bff.common.send;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class SupperFacade {

	@Autowired
	protected HtmlIBaseService htmlIBaseService;

}
