/*
 * Lombok holder for the context sent with the promotion check: channel, app, tenant, buyer, user,
 * payment mode and logistics money.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PmCheckBean {

	private String channelCode;
	private String proappCode;
	private String tenantCode;
	private String memberBcode;
	private String memberBname;
	private String userName;
	private String contractPmode;
	/**
	 * getPmCheckBean does not set this, so it stays null unless a caller sets it.
	 */
	private BigDecimal logisMoney;

}
