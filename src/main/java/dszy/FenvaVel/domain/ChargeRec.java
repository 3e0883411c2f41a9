/*
 * Plain record of one coin purchase, with every value kept as a server string.
 */
package dszy.FenvaVel.domain;

/**
 * 购买邮币记录（SearchUserVoucherList 的一行）
 */
public class ChargeRec {

	// 购买金额
	public String VoucherMoney;
	// 得到的邮币数
	public String CoinNum;
	public String AddTime;
}
