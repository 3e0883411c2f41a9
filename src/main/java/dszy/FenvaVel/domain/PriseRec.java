package dszy.FenvaVel.domain;

/**
 * 奖励记录（SearchUserRewardLogList 的一行）
 */
public class PriseRec {

	// 发放奖励人数
	public String IC;
	// 奖励邮币数
	public String RC;
	// 奖励时间
	public String RT;
}
