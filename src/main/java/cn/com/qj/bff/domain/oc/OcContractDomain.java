/*
 * A Lombok @Data bean for one contract. Lombok generates getters, setters, equals, hashCode and
 * toString over every field. The fields hold the codes and names of the parties, money and
 * quantity totals as BigDecimal, and the nested package and settlement lists.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class OcContractDomain {

	private String contractType;
	private String contractTypepro;
	private String contractProperty;
	private String contractPmode;
	private String pmChannelCode;
	private String channelCode;
	private String tenantCode;
	private String proappCode;
	private String userCode;
	private String userName;
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberName;
	private String memberGcode;
	private String employeeCode;
	private String employeeName;
	private String departCode;
	private String departShortname;
	private String companyCode;
	private String companyShortname;
	private String contractRemark;
	private String goodsReceiptArrdess;
	/**
	 * This is a primitive, so it is false until set and can never be null; Lombok names its getter
	 * isFreeFlag.
	 */
	private boolean freeFlag;
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	private BigDecimal goodsMoney;
	private BigDecimal goodsPmoney;
	private BigDecimal goodsLogmoney;
	private BigDecimal contractInmoney;
	private BigDecimal contractMoney;
	private BigDecimal contractPaymoney;
	private BigDecimal pricesetRefrice;
	private BigDecimal dataBnum;
	private BigDecimal dataBweight;
	private BigDecimal dataBmoney;
	private BigDecimal surplus;
	/**
	 * Both lists stay null, not empty, until they are set.
	 */
	private List<OcPackageDomain> packageList;
	private List<OcContractSettlDomain> ocContractSettlList;

}
