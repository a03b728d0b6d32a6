/*
 * Wraps one player's stored record: a DataLoader under "players", keyed by the lowercased name,
 * holds every attribute at "data.<name>", and each write is saved at once. The MemberAttribute
 * setter first fires an event through Util.callEvent and stores whatever value the event hands
 * back, so listeners can change it. The string-keyed setter writes directly and keeps the cached
 * guildName in step for the "guild" key. Guild and team lookups go through UGAPI by name, and
 * donate and learn read 贡献度 and then write it back through the event path.
 */
package GarriMex.Handler;

import GarriMex.Events.Member.UGMemberContributionEvent;
import GarriMex.Events.Member.UGMemberLearnEvent;
import GarriMex.Events.Member.UGMemberSpawnEvent;
import GarriMex.Events.Member.UGMemberTitleEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Member {
	
	private final DataLoader data;
	private final String playerName;
	private String guildName;
	
	public Member(String playerName, String guildName) {
		// Lowercasing comes before the DataLoader is built because the name is also the record
		// key, so differently cased names share one record.
		this.playerName = playerName.toLowerCase();
		data = new DataLoader("players", getPlayerName());
		this.guildName = guildName;
	}
	
	public final Player getPlayer() {
		return Bukkit.getPlayerExact(getPlayerName());				
	}
	
	public final String getPlayerName() {
		return playerName;
	}
	
	protected Object getValue(String attrName) {
		return data.get("data." + attrName, null);
	}
	
	protected Object getValue(String attrName, Object defaultValue) {		
		return data.get("data." + attrName, defaultValue);
	}
	
	public Object getValue(MemberAttribute attr) {		
		return getValue(attr.name());		
	}
	
	public Object getValue(MemberAttribute attr, Object defaultValue) {
		return getValue(attr.name(), defaultValue);
	}
	
	public Object getValue(Conf.技能 ability) {
		// The 技能 constant is mapped to the MemberAttribute of the same name; Enum.valueOf throws
		// IllegalArgumentException when there is none.
		return getValue(MemberAttribute.valueOf(ability.name()));		
	}
	
	public Object getValue(Conf.技能 ability, Object defaultValue) {
		return getValue(MemberAttribute.valueOf(ability.name()), defaultValue);
	}
	
	public void setValue(Conf.技能 ability, Object value) {
		setValue(MemberAttribute.valueOf(ability.name()), value);
	}
	
	protected void setValue(String attrName, Object value) {
		// The value must be non-null for the "guild" key, since toString is called on it to
		// refresh the cached field.
		if (attrName.equals("guild")) this.guildName = value.toString();		
		// A null value removes "data.<attr>".
		data.set("data." + attrName, value);
		data.forceSave();
	}
	
	public void setValue(MemberAttribute attr, Object value) {		
		// 贡献度 must be passed as a Long. 称号 may be any object or null and is turned into a string.
		// Every other attribute is treated as an ability level and must be an Integer; a wrong
		// type fails the cast before anything is stored.
		switch (attr) {
			case 贡献度: 
				value = Util.callEvent(new UGMemberContributionEvent(this, (Long) value)).getNewValue();
				break;
			case 称号:
				value = Util.callEvent(new UGMemberTitleEvent(this, value != null ? value.toString() : null)).getNewTitle();	
				break;
			default:
				value = Util.callEvent(new UGMemberLearnEvent(this, UGAPI.getAbilityByName(attr.name()), (Integer) value)).getNewLevel();
		}				
		// The stored value is the one returned by the event, not the argument.
		setValue(attr.name(), value);
	}
	
	public boolean spawnToBase() {
		Player player = getPlayer();
		// Being offline or having a guild with no base fails before the event is fired; a
		// cancelled event also returns false.
		if (getPlayer() == null || getGuild().getBase() == null) return false;		
		UGMemberSpawnEvent event = Util.callEvent(new UGMemberSpawnEvent(this));		
		return !event.isCancelled() ? player.teleport(getGuild().getBase()) : false;		
	}
	
	public boolean toggleChatMode() {
		// An unset flag reads as false, so the first toggle stores and returns true.
		return toggleChatMode(!isGuildChat());
	}
	
	public boolean toggleChatMode(boolean guildChat) {
		setValue("guildchat", guildChat);		
		return guildChat;
	}
	
	public boolean isGuildChat() {
		return (boolean) getValue("guildchat", false);
	}
	
	public String getGuildName() {
		return guildName;
	}
	
	public String getGuildNameFromData() {
		try {
			// Reads the stored value rather than the cached field; a missing key makes toString
			// throw, which is caught and turned into null.
			return getValue("guild").toString();
		} catch (Exception e) {			
			return null;
		}		
	}
	
	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}
	
	public Guild getGuild() {
		return UGAPI.getGuild(getGuildName());
	}
	
	public boolean isOwner() {
		return getGuild().getOwnerName().equalsIgnoreCase(getPlayerName());
	}
	
	public boolean inSameGuild(String playerName) {
		return getGuild().getMembers().contains(playerName.toLowerCase());
	}
	
	public boolean inSameTeam(String playerName) {
		Team team = getTeam();
		if (team != null)
			return team.getTeamMembers().contains(playerName.toLowerCase());
		return false;
	}
	
	public Team getTeam() {		
		return UGAPI.getTeam(getPlayerName());
	}
	
	public boolean isTeamLeader() {
		Team team = getTeam();
		if (team != null) return team.getLeaderName().equalsIgnoreCase(getPlayerName());
		return false;
	}
	
	public long donate(double money) {
		// Whole points bought, rounded down. For example, a price of 2.5 and money of 10 give 4,
		// and money of 9 gives 3.
		long result = (long) (money / (double) Conf.每点贡献度价格.getValue(1D));		
		// Contribution and guild fund change only when money is positive and the payment succeeds.
		// The fund grows by the full amount, including any remainder that bought no points.
		if (money > 0D && EcoUtil.payMoney(getPlayer(), money)) {
			setValue(MemberAttribute.贡献度, result + ((Number) getValue(MemberAttribute.贡献度, 0)).longValue());
			getGuild().setFund(getGuild().getFund() + money);
			return result;
		}		
		return 0L;
	}
	 
	public int learn(Conf.技能 ability) {
		int level = (Integer) getValue(ability, 0);
		 
		// Learning stops once the level reaches the ability's 等级上限 or the guild's level.
		if (level >= (Integer) ability.getValue(Conf.技能.AbilityKey.等级上限, 0) || level >= getGuild().getLevel()) return 0;		
		
		long contribution = ((Number) getValue(MemberAttribute.贡献度, 0)).longValue()
				- ((Number) ability.getValue(Conf.技能.AbilityKey.所需贡献度, 0)).longValue();
		
		// For example, with 50 contribution, a cost of 30 and level 2, contribution becomes 20,
		// the level becomes 3, and 3 is returned; 0 means nothing was learned.
		if (contribution >= 0L) {
			setValue(MemberAttribute.贡献度, contribution);
			setValue(ability, ++level);			
			return level;
		}			
		return 0;
	}	
	 	 
	public void displayInfo(CommandSender sender) {
		Util.info(sender, "&d====&b" + getPlayerName() + "玩家信息&d====");
		Util.info(sender, "所属公会: &6" + (getGuildName() != null ? getGuildName() : "无"));
		Util.info(sender, "贡献度: &6" + getValue(MemberAttribute.贡献度, 0));		
		Util.info(sender, "称号: &6" + getValue(MemberAttribute.称号, "无"));
		for (Conf.技能 ability : Conf.技能.values()) {
			AbilityValue abilityValue = new AbilityValue(ability, this); 
			// A positive duration is shown divided by 20 with 秒; zero or less shows 永久.
			Util.info(sender, 
					abilityValue.getAbility().name() + ": &3等级&f: &6" + 
					abilityValue.getLevel() + "&f, &3数值&f: &6" + abilityValue.getValue() + 
					"&f, &3持续&f: &6" + 					
					(abilityValue.getDuration() > 0 ? abilityValue.getDuration() / 20 + "秒" : "永久"));
		}				
	}
	
	protected void deleteFile() {
		try {
			// Only the file is deleted, and any failure is ignored.
			data.getFile().delete();
		} catch (Exception e) {}		
	}
}
