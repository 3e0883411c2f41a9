package dszy.FenvaVel.domain;

/**
 * 邀请记录（SearchUserInvateList 的一行）
 */
public class Promote {

	// 被邀请的手机号
	public String IP;
	// 被邀请人是否已开通
	public boolean IS;
	// 邀请时间
	public String IDate;
	// 是否已发放奖励
	public boolean IR;
}
