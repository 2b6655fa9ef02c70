/*
 * Lombok holder pairing a SKU with a quantity, sent as a list in the stock query.
 */
package cn.com.qj.bff.domain.oc;

import lombok.Data;

@Data
public class WhGoodsBean {

	private String skuEocode;
	private int goodsNum;

}
