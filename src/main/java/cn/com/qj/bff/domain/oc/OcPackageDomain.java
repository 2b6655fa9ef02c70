/*
 * Lombok holder for one package of an order, with its goods lines and the totals worked out from
 * them.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class OcPackageDomain {

	private String memberCode;
	private String memberName;
	private String packageRemark;
	private String packageFare;
	/**
	 * makePackageDomainList fills goodsNum, goodsWeight, goodsMoney and goodsPmoney; the other
	 * amounts are not set there.
	 */
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	private BigDecimal goodsMoney;
	/**
	 * Same as goodsMoney, except that goods whose SKU is in the gift list are left out.
	 */
	private BigDecimal goodsPmoney;
	private BigDecimal pricesetRefrice;
	private BigDecimal goodsPacgemoney;
	private List<OcContractGoodsDomain> contractGoodsList;

}
