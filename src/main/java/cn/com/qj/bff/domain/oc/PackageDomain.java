/*
 * Package type used in OrderDomain, adding nothing to OcPackageDomain, so its instances can go
 * straight into OcPackageDomain lists.
 */
package cn.com.qj.bff.domain.oc;

public class PackageDomain extends OcPackageDomain {

}
