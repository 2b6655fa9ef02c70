/*
 * Lombok holder of one SKU's sale state, stock state, area restriction, a flag and its sale price.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CheckGoodsBean {

	private String skuEocode;
	private int saleState;
	private int skuState;
	private boolean areaRestrict;
	private boolean flag;
	private BigDecimal salePrice;

}
