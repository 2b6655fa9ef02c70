/*
 * Lombok holder for an order as submitted, grouping its packages under buyer, org, channel and
 * address data.
 */
package cn.com.qj.bff.domain.oc;

import java.util.List;

import lombok.Data;

@Data
public class OrderDomain {

	/**
	 * When this is blank, makeContractDomain uses the contract type passed in by the caller
	 * instead.
	 */
	private String contractType;
	private String contractPmode;
	private String pmChannelCode;
	/**
	 * makeChannel fills this from the request only when it is blank.
	 */
	private String channelCode;
	private String memberGcode;
	private String employeeCode;
	private String employeeName;
	private String departCode;
	private String departShortname;
	private String companyCode;
	private String companyShortname;
	private String contractRemark;
	private String provinceName;
	private String cityName;
	private String areaName;
	/**
	 * Holds the street detail on input; makeaddress then overwrites it with the full joined
	 * address.
	 */
	private String goodsReceiptArrdess;
	private List<PackageDomain> packageList;
	/**
	 * SKUs listed here are left out of each package's goodsPmoney.
	 */
	private List<String> giftSkuIdList;

}
