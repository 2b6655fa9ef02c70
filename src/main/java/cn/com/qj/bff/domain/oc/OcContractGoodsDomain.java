/*
 * Lombok holder for one goods line in an order, with its quantity, unit weight, prices and order
 * limits.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OcContractGoodsDomain {

	private String skuNo;
	private String goodsName;
	private String goodsType;
	private Integer shoppingGoodsId;
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	/**
	 * Unit price that the order totals are multiplied from; it is checked against pricesetAsprice.
	 */
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetAsprice;
	/**
	 * goodsMinnum and goodsMaxnum are compared with the SKU's total across all orders, not with
	 * this line alone.
	 */
	private BigDecimal goodsMinnum;
	private BigDecimal goodsMaxnum;

}
