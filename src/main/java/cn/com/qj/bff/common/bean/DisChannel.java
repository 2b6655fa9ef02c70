/*
 * Lombok data holder pairing a channel code with a member's code and name.
 */
package cn.com.qj.bff.common.bean;

import lombok.Data;

@Data
public class DisChannel {

	private String channelCode;
	private String memberCode;
	private String memberName;

}
