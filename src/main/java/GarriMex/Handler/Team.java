/*
 * Persists one team under "teams", keyed by the lowercased leader name. Member and request names
 * are stored as string lists under "data.members" and "data.reqs"; each read builds a fresh
 * HashSet, and each change writes the whole list back and saves at once. A join goes through
 * receiveReq, which records a request, then accept, which removes it and calls addTeamMembers;
 * that call also writes "team" on the player's own record. disband fires a cancellable event, then
 * unregisters the team from UGAPI.teams, clears each member's team key and deletes the file.
 */
package GarriMex.Handler;

import GarriMex.Events.Team.UGTeamDisbandEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Team {
	
	private final DataLoader data;
	private final String leaderName;
	
	public Team(String leaderName) {
		this.leaderName = leaderName.toLowerCase();
		data = new DataLoader("teams", getLeaderName());
		// The leader passes the same checks as any other joiner, so the leader is added only when
		// they have a Member record and no team yet.
		addTeamMembers(getLeaderName());
	}
	
	public final Player getOwner() {
		return Bukkit.getPlayerExact(getLeaderName());
	}
	
	public final String getLeaderName() {		
		return leaderName;
	}
	
	public Member getMember() {
		return UGAPI.getMember(getLeaderName());
	}
	
	protected Object getValue(String key) {
		return getValue(key, null);
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T getValue(String key, T defaultValue) {		
		try {
			// An exception from the lookup yields null, not the default.
			return (T) data.get("data." + key, defaultValue);
		} catch (Exception e) {			
			return null;
		}		
	}
	
	protected void setValue(String attrName, Object value) {
		// A null value removes "data.<attr>".
		data.set("data." + attrName, value);
		data.forceSave();
	}
	
	public boolean receiveReq(String playerName) {
		if (teamIsFull()) return false;
		
		Member member = UGAPI.getMember(playerName); 
		// The requester needs a Member record and no team, the leader needs a Member record, and
		// the leader's name must appear in the requester's guild member set.
		if (member == null || member.getTeam() != null || getMember() == null || !member.inSameGuild(getLeaderName())) return false;
		
		Set<String> reqs = getReqPlayers();		
		// A repeated request returns false without notifying the leader again.
		if (reqs.add(playerName.toLowerCase())) {
			setReqPlayers(reqs);
			Util.info(getOwner(), "&3" + playerName + "&a申请加入队伍");
			return true;
		}		
		return false;		
	}
	
	public boolean teamIsFull() {
		// The leader counts toward the cap, which comes from Conf with 5 as the default; for
		// example, five stored names with the default cap means the team is full.
		if (getTeamMembers().size() >= (int) Conf.组队.人数上限.getValue(5)) return true;
		return false;
	}
	
	public Set<String> getReqPlayers() {
		// Duplicate names in the stored list collapse into one, and list order is not kept.
		return new HashSet<>(data.getStringList("data.reqs"));		
	}
	
	public void setReqPlayers(Set<String> reqPlayers) {		
		setValue("reqs", new ArrayList<String>(reqPlayers));
	}
	
	public boolean accept(String playerName) {		
		if (teamIsFull()) return false;
		
		Set<String> reqs = getReqPlayers();
		// The request is removed and saved before the add. If addTeamMembers then fails, the
		// request is still gone and false is returned.
		if (reqs.remove(playerName.toLowerCase())) {			 
			setReqPlayers(reqs);
			boolean result = addTeamMembers(playerName);
			if (result) broadcast(playerName + "加入队伍");
			return result;
		}
		return false;
	}
	
	public boolean reject(String playerName) {
		Set<String> reqs = getReqPlayers();		
		if (reqs.remove(playerName.toLowerCase())) {			
			setReqPlayers(reqs);
			Util.info(Bukkit.getPlayerExact(playerName), "&c" + getLeaderName() + "拒绝了你的入队请求");
			return true;
		}
		return false;
	}
	
	public void displayReqPlayers(CommandSender sender) {
		Util.info(sender, "请求入队: " + new ArrayList<>(getReqPlayers()).toString());
	}
	
	public boolean addTeamMembers(String playerName) {
		Member member = UGAPI.getMember(playerName);
		if (member == null || member.getTeam() != null || getMember() == null || !member.inSameGuild(getLeaderName())) return false;
		
		Set<String> members = getTeamMembers();
		// The player's "team" key is set to the leader name only when the name was newly added.
		if (members.add(playerName.toLowerCase())) {
			setTeamMembers(members);
			member.setValue("team", getLeaderName());
			return true;
		} 		
		return false;
	}
	
	/**
	 * The leader can never be removed here. The result says whether the player was removed.
	 */
	public boolean removeTeamMembers(String playerName) {
		// Lowercasing here matches the stored names and the leader check.
		playerName = playerName.toLowerCase();
		if (!playerName.equals(getLeaderName())) {
			Set<String> members = getTeamMembers();
			if (members.remove(playerName)) {
				Member member = UGAPI.getMember(playerName);
				// A player with no Member record is still dropped from the set.
				if (member != null) member.setValue("team", null);			
				setTeamMembers(members);
				return true;
			}			
		}		
		return false;
	}
	
	public Set<String> getTeamMembers() {
		return new HashSet<>(data.getStringList("data.members"));
	}
	
	public void setTeamMembers(Set<String> members) {
		// null removes the "members" key entirely.
		setValue("members", members != null ? new ArrayList<String>(members) : null);
	}
		
	public Set<Player> getOnlineTeamMembers() {
		Set<Player> onlines = new HashSet<>();
		for (String playerName : getTeamMembers()) {
			Player player = Bukkit.getPlayerExact(playerName);
			if (player != null) onlines.add(player);
		}		
		return onlines;
	}
	
	public Set<Player> getNearByTeamMembers(Entity entity, double radius, boolean crossWorld) {
		Set<Player> nears = new HashSet<>(),
					onlines = getOnlineTeamMembers();
		
		// crossWorld returns every online member and ignores the radius.
		if (crossWorld) return onlines;
		
		// A radius of zero or less means any online member in the entity's world.
		if (radius <= 0) {
			for (Player player : onlines)
				if (player.getWorld().equals(entity.getWorld())) nears.add(player);
			return nears;
		} else {
			// Nearby players are kept only if they are online team members.
			for (Entity ent : Util.getEntitysByType(Util.getNearbyEntities(entity, radius), EntityType.PLAYER)) {
				Player player = (Player) ent;
				if (onlines.contains(player)) nears.add(player);				
			}			
		}		
		return nears;
	}
	
	public void broadcast(String msg) {
		for (Player player : getOnlineTeamMembers()) Util.info(player, msg);	
	}
	
	public boolean disband() {		
		UGTeamDisbandEvent event = Util.callEvent(new UGTeamDisbandEvent(this));
		if (!event.isCancelled()) {
			// The team is unregistered first, and the broadcast comes before removal so members
			// still receive it.
			UGAPI.teams.remove(getLeaderName());
			broadcast("§c你所在的队伍已解散");
			// removeTeamMembers always skips the leader, so the leader's team key is cleared
			// separately below.
			for (String playerName : getTeamMembers()) removeTeamMembers(playerName);
			Member member = UGAPI.getMember(getLeaderName());
			if (member != null) member.setValue("team", null);
			// The member list is cleared and saved before the file is deleted.
			setTeamMembers(null);
			deleteFile();
			return true;
		}
		return false;
	}	
	
	public void displayInfo(CommandSender sender) {
		Util.info(sender, "&d====&b" + getLeaderName() + "团队信息&d====");
		Util.info(sender, "所属公会: &6" + getMember().getGuildName());
		Util.info(sender, "团队规模: &6" + getTeamMembers().size());
		Util.info(sender, "请求加入: &6" + getReqPlayers().size());
		Util.info(sender, "团队成员: &6" + new ArrayList<>(getTeamMembers()).toString());
	}
	
	protected void deleteFile() {
		try {
			// Only the file is deleted, and any failure is ignored.
			data.getFile().delete();
		} catch (Exception e) {}		
	}
}
