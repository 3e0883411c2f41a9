package dszy.FenvaVel.domain;

/**
 * 消费记录（SearchUserConsumerList 的一行）
 */
public class PurchaseRec {

	// 购买的服务月数
	public String MN;
	// 使用的邮币数
	public String CM;
	// 购买时间
	public String AT;
}
